/*
 * Callback for library-wide events: errors reported with a code and a message, and changes in the
 * available audio or video devices, each flagged separately.
 */
package com.mivilin.mediaclientlibjava;

public interface IMediaClientLibListener {
  void OnLibError(ErrorCode errorCode, String errorMessage);
  void OnDevicesChanged(boolean availableAudioDeviceChanged ,
                               boolean availableVideoDeviceChanged);
}
