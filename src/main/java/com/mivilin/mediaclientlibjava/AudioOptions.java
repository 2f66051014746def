/*
 * Wraps a native audio-options object behind a Java handle: swigCPtr holds the native address and
 * swigCMemOwn records whether this wrapper must free it. Each getter and setter passes the address
 * and the wrapper to a static native method in MediaClientLibSwigJNI. The public constructor
 * creates a new native object and owns it. Setters return a second wrapper that does not own the
 * address the native side hands back, so only the original wrapper's delete() or finalization
 * frees the memory.
 */
package com.mivilin.mediaclientlibjava;

public class AudioOptions {
  /**
   * Native address of the wrapped object; it is 0 after delete() or when the wrapper was built
   * from a null address.
   */
  private transient long swigCPtr;
  /**
   * True only for a wrapper that must free the native object. It is cleared before the native
   * delete, so a second delete() call cannot free the memory twice.
   */
  protected transient boolean swigCMemOwn;

  protected AudioOptions(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Lets other wrappers pass this object to native calls; a null wrapper maps to address 0.
   */
  protected static long getCPtr(AudioOptions obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees owned native memory if delete() was never called explicitly.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that finalization and an explicit call cannot interleave. The pointer is
   * zeroed whether or not the memory was owned, so later calls see address 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MediaClientLibSwigJNI.delete_AudioOptions(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public AudioOptions() {
    // Allocates a fresh native object and takes ownership of it.
    this(MediaClientLibSwigJNI.new_AudioOptions(), true);
  }

  public boolean isSet() {
    return MediaClientLibSwigJNI.AudioOptions_isSet(swigCPtr, this);
  }

  public boolean getEchoCancellation() {
    return MediaClientLibSwigJNI.AudioOptions_getEchoCancellation(swigCPtr, this);
  }

  public boolean getGoogEchoCancellation() {
    return MediaClientLibSwigJNI.AudioOptions_getGoogEchoCancellation(swigCPtr, this);
  }

  public boolean getExtendedFilterEchoCancellation() {
    return MediaClientLibSwigJNI.AudioOptions_getExtendedFilterEchoCancellation(swigCPtr, this);
  }

  public boolean getDAEchoCancellation() {
    return MediaClientLibSwigJNI.AudioOptions_getDAEchoCancellation(swigCPtr, this);
  }

  public boolean getAutoGainControl() {
    return MediaClientLibSwigJNI.AudioOptions_getAutoGainControl(swigCPtr, this);
  }

  public boolean getExperimentalAutoGainControl() {
    return MediaClientLibSwigJNI.AudioOptions_getExperimentalAutoGainControl(swigCPtr, this);
  }

  public boolean getNoiseSuppression() {
    return MediaClientLibSwigJNI.AudioOptions_getNoiseSuppression(swigCPtr, this);
  }

  public boolean getExperimentalNoiseSuppression() {
    return MediaClientLibSwigJNI.AudioOptions_getExperimentalNoiseSuppression(swigCPtr, this);
  }

  public boolean getHighpassFilter() {
    return MediaClientLibSwigJNI.AudioOptions_getHighpassFilter(swigCPtr, this);
  }

  public boolean getTypingNoiseDetection() {
    return MediaClientLibSwigJNI.AudioOptions_getTypingNoiseDetection(swigCPtr, this);
  }

  public boolean getAudioMirroring() {
    return MediaClientLibSwigJNI.AudioOptions_getAudioMirroring(swigCPtr, this);
  }

  /**
   * Forwards the new value and wraps the returned address with ownership false, so deleting the
   * result never frees the native object. Because the result wraps the returned address, further
   * setters can be called on it.
   */
  public AudioOptions setEchoCancellation(boolean value) {
    return new AudioOptions(MediaClientLibSwigJNI.AudioOptions_setEchoCancellation(swigCPtr, this, value), false);
  }

  public AudioOptions setGoogEchoCancellation(boolean value) {
    return new AudioOptions(MediaClientLibSwigJNI.AudioOptions_setGoogEchoCancellation(swigCPtr, this, value), false);
  }

  public AudioOptions setExtendedFilterEchoCancellation(boolean value) {
    return new AudioOptions(MediaClientLibSwigJNI.AudioOptions_setExtendedFilterEchoCancellation(swigCPtr, this, value), false);
  }

  public AudioOptions setDAEchoCancellation(boolean value) {
    return new AudioOptions(MediaClientLibSwigJNI.AudioOptions_setDAEchoCancellation(swigCPtr, this, value), false);
  }

  public AudioOptions setAutoGainControl(boolean value) {
    return new AudioOptions(MediaClientLibSwigJNI.AudioOptions_setAutoGainControl(swigCPtr, this, value), false);
  }

  public AudioOptions setExperimentalAutoGainControl(boolean value) {
    return new AudioOptions(MediaClientLibSwigJNI.AudioOptions_setExperimentalAutoGainControl(swigCPtr, this, value), false);
  }

  public AudioOptions setNoiseSuppression(boolean value) {
    return new AudioOptions(MediaClientLibSwigJNI.AudioOptions_setNoiseSuppression(swigCPtr, this, value), false);
  }

  public AudioOptions setExperimentalNoiseSuppression(boolean value) {
    return new AudioOptions(MediaClientLibSwigJNI.AudioOptions_setExperimentalNoiseSuppression(swigCPtr, this, value), false);
  }

  public AudioOptions setHighpassFilter(boolean value) {
    return new AudioOptions(MediaClientLibSwigJNI.AudioOptions_setHighpassFilter(swigCPtr, this, value), false);
  }

  public AudioOptions setTypingNoiseDetection(boolean value) {
    return new AudioOptions(MediaClientLibSwigJNI.AudioOptions_setTypingNoiseDetection(swigCPtr, this, value), false);
  }

  public AudioOptions setAudioMirroring(boolean value) {
    return new AudioOptions(MediaClientLibSwigJNI.AudioOptions_setAudioMirroring(swigCPtr, this, value), false);
  }

}
