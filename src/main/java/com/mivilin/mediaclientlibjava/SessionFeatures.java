/*
 * Wraps a natively allocated feature set for a session, holding only a pointer and an ownership
 * flag in Java. Each constructor calls a native factory that returns the pointer, and every getter
 * reads the value back through that pointer, so nothing is cached on the Java side. delete frees
 * the native object at most once, and finalize calls delete for instances the caller never
 * released. The nested SessionVideoConstraint is passed to native code as its own pointer and
 * wrapper.
 */
package com.mivilin.mediaclientlibjava;

public class SessionFeatures {
    /**
     * Public constants for the int parameters of the longer constructors; the constructors pass
     * callers' values through without comparing them to these.
     */
    public static final int DATA_BANDWIDTH_LIMIT_NOT_GIVEN = -1;
    public static final int DEFAULT_VIDEO_FRAME_RESEND_RATE = 5;
    public static final int DEFAULT_ICE_CHECKING_TIMEOUT_MS = 10000;
    /**
     * Address of the native object; delete sets it to 0, after which getters pass 0 to native
     * code.
     */
    private transient long swigCPtr;
    /**
     * True when this wrapper must free the native object; delete clears it before freeing, so a
     * second delete cannot free it again.
     */
    protected transient boolean swigCMemOwn;

    /**
     * Used by the public constructors with ownership true and by getters that wrap returned native
     * objects.
     */
    protected SessionFeatures(long swigCPtr, boolean swigCMemOwn) {
        this.swigCMemOwn = swigCMemOwn;
        this.swigCPtr = swigCPtr;
    }

    protected static long getCPtr(SessionFeatures obj) {
        // A null wrapper maps to pointer 0, which is how a missing SessionVideoConstraint reaches
        // the native factories.
        return obj == null ? 0L : obj.swigCPtr;
    }

    @Override
    protected void finalize() {
        delete();
    }

    /**
     * Synchronized so an explicit delete and the finalizer cannot both pass the checks and free
     * the native object twice. A non-owning wrapper only forgets its pointer: with swigCMemOwn
     * false, the pointer becomes 0 and no native delete is made. A second call finds the pointer
     * already 0 and does nothing.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                MediaClientLibSwigJNI.delete_SessionFeatures(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    /**
     * The constructors form a chain in which each one drops the last parameter of the one above,
     * and the argument count selects the native factory. For example, passing ten arguments,
     * ending at screenShare, calls SWIG_2, and the no-argument constructor calls SWIG_12.
     * Parameters left out are not supplied from Java, so their values come from the native
     * factory.
     */
    public SessionFeatures(boolean blockPrivateIPEnabled, SessionVideoConstraint sessionVideoConstraint, boolean ipV6Enabled, boolean periodicReportSending, boolean useDefaultStreamForAudio, boolean hwVideoEncoding, boolean hwVideoDecoding, boolean minimisePlayoutDelayEnabled, int videoFrameResendRate, boolean screenShare, int dataBandwidthLimit, int iceCheckingTimeout) {
        // The constraint is passed both as its pointer and as the Java object; a null constraint
        // gives pointer 0.
        this(MediaClientLibSwigJNI.new_SessionFeatures__SWIG_0(blockPrivateIPEnabled, SessionVideoConstraint.getCPtr(sessionVideoConstraint), sessionVideoConstraint, ipV6Enabled, periodicReportSending, useDefaultStreamForAudio, hwVideoEncoding, hwVideoDecoding, minimisePlayoutDelayEnabled, videoFrameResendRate, screenShare, dataBandwidthLimit, iceCheckingTimeout), true);
    }

    public SessionFeatures(boolean blockPrivateIPEnabled, SessionVideoConstraint sessionVideoConstraint, boolean ipV6Enabled, boolean periodicReportSending, boolean useDefaultStreamForAudio, boolean hwVideoEncoding, boolean hwVideoDecoding, boolean minimisePlayoutDelayEnabled, int videoFrameResendRate, boolean screenShare, int dataBandwidthLimit) {
        this(MediaClientLibSwigJNI.new_SessionFeatures__SWIG_1(blockPrivateIPEnabled, SessionVideoConstraint.getCPtr(sessionVideoConstraint), sessionVideoConstraint, ipV6Enabled, periodicReportSending, useDefaultStreamForAudio, hwVideoEncoding, hwVideoDecoding, minimisePlayoutDelayEnabled, videoFrameResendRate, screenShare, dataBandwidthLimit), true);
    }

    public SessionFeatures(boolean blockPrivateIPEnabled, SessionVideoConstraint sessionVideoConstraint, boolean ipV6Enabled, boolean periodicReportSending, boolean useDefaultStreamForAudio, boolean hwVideoEncoding, boolean hwVideoDecoding, boolean minimisePlayoutDelayEnabled, int videoFrameResendRate, boolean screenShare) {
        this(MediaClientLibSwigJNI.new_SessionFeatures__SWIG_2(blockPrivateIPEnabled, SessionVideoConstraint.getCPtr(sessionVideoConstraint), sessionVideoConstraint, ipV6Enabled, periodicReportSending, useDefaultStreamForAudio, hwVideoEncoding, hwVideoDecoding, minimisePlayoutDelayEnabled, videoFrameResendRate, screenShare), true);
    }

    public SessionFeatures(boolean blockPrivateIPEnabled, SessionVideoConstraint sessionVideoConstraint, boolean ipV6Enabled, boolean periodicReportSending, boolean useDefaultStreamForAudio, boolean hwVideoEncoding, boolean hwVideoDecoding, boolean minimisePlayoutDelayEnabled, int videoFrameResendRate) {
        this(MediaClientLibSwigJNI.new_SessionFeatures__SWIG_3(blockPrivateIPEnabled, SessionVideoConstraint.getCPtr(sessionVideoConstraint), sessionVideoConstraint, ipV6Enabled, periodicReportSending, useDefaultStreamForAudio, hwVideoEncoding, hwVideoDecoding, minimisePlayoutDelayEnabled, videoFrameResendRate), true);
    }

    public SessionFeatures(boolean blockPrivateIPEnabled, SessionVideoConstraint sessionVideoConstraint, boolean ipV6Enabled, boolean periodicReportSending, boolean useDefaultStreamForAudio, boolean hwVideoEncoding, boolean hwVideoDecoding, boolean minimisePlayoutDelayEnabled) {
        this(MediaClientLibSwigJNI.new_SessionFeatures__SWIG_4(blockPrivateIPEnabled, SessionVideoConstraint.getCPtr(sessionVideoConstraint), sessionVideoConstraint, ipV6Enabled, periodicReportSending, useDefaultStreamForAudio, hwVideoEncoding, hwVideoDecoding, minimisePlayoutDelayEnabled), true);
    }

    public SessionFeatures(boolean blockPrivateIPEnabled, SessionVideoConstraint sessionVideoConstraint, boolean ipV6Enabled, boolean periodicReportSending, boolean useDefaultStreamForAudio, boolean hwVideoEncoding, boolean hwVideoDecoding) {
        this(MediaClientLibSwigJNI.new_SessionFeatures__SWIG_5(blockPrivateIPEnabled, SessionVideoConstraint.getCPtr(sessionVideoConstraint), sessionVideoConstraint, ipV6Enabled, periodicReportSending, useDefaultStreamForAudio, hwVideoEncoding, hwVideoDecoding), true);
    }

    public SessionFeatures(boolean blockPrivateIPEnabled, SessionVideoConstraint sessionVideoConstraint, boolean ipV6Enabled, boolean periodicReportSending, boolean useDefaultStreamForAudio, boolean hwVideoEncoding) {
        this(MediaClientLibSwigJNI.new_SessionFeatures__SWIG_6(blockPrivateIPEnabled, SessionVideoConstraint.getCPtr(sessionVideoConstraint), sessionVideoConstraint, ipV6Enabled, periodicReportSending, useDefaultStreamForAudio, hwVideoEncoding), true);
    }

    public SessionFeatures(boolean blockPrivateIPEnabled, SessionVideoConstraint sessionVideoConstraint, boolean ipV6Enabled, boolean periodicReportSending, boolean useDefaultStreamForAudio) {
        this(MediaClientLibSwigJNI.new_SessionFeatures__SWIG_7(blockPrivateIPEnabled, SessionVideoConstraint.getCPtr(sessionVideoConstraint), sessionVideoConstraint, ipV6Enabled, periodicReportSending, useDefaultStreamForAudio), true);
    }

    public SessionFeatures(boolean blockPrivateIPEnabled, SessionVideoConstraint sessionVideoConstraint, boolean ipV6Enabled, boolean periodicReportSending) {
        this(MediaClientLibSwigJNI.new_SessionFeatures__SWIG_8(blockPrivateIPEnabled, SessionVideoConstraint.getCPtr(sessionVideoConstraint), sessionVideoConstraint, ipV6Enabled, periodicReportSending), true);
    }

    public SessionFeatures(boolean blockPrivateIPEnabled, SessionVideoConstraint sessionVideoConstraint, boolean ipV6Enabled) {
        this(MediaClientLibSwigJNI.new_SessionFeatures__SWIG_9(blockPrivateIPEnabled, SessionVideoConstraint.getCPtr(sessionVideoConstraint), sessionVideoConstraint, ipV6Enabled), true);
    }

    public SessionFeatures(boolean blockPrivateIPEnabled, SessionVideoConstraint sessionVideoConstraint) {
        this(MediaClientLibSwigJNI.new_SessionFeatures__SWIG_10(blockPrivateIPEnabled, SessionVideoConstraint.getCPtr(sessionVideoConstraint), sessionVideoConstraint), true);
    }

    public SessionFeatures(boolean blockPrivateIPEnabled) {
        this(MediaClientLibSwigJNI.new_SessionFeatures__SWIG_11(blockPrivateIPEnabled), true);
    }

    public SessionFeatures() {
        this(MediaClientLibSwigJNI.new_SessionFeatures__SWIG_12(), true);
    }

    public boolean isBlockPrivateIPEnabled() {
        // Each getter passes the pointer and this wrapper, and reads the current native value on
        // every call.
        return MediaClientLibSwigJNI.SessionFeatures_isBlockPrivateIPEnabled(this.swigCPtr, this);
    }

    public SessionVideoConstraint getSessionVideoConstraint() {
        // Builds a new owning wrapper on every call, so each returned SessionVideoConstraint frees
        // its own native copy when deleted or finalized, independently of this object.
        return new SessionVideoConstraint(MediaClientLibSwigJNI.SessionFeatures_getSessionVideoConstraint(this.swigCPtr, this), true);
    }

    public boolean isIPv6Enabled() {
        return MediaClientLibSwigJNI.SessionFeatures_isIPv6Enabled(this.swigCPtr, this);
    }

    public boolean isPeriodicReportSendingEnabled() {
        return MediaClientLibSwigJNI.SessionFeatures_isPeriodicReportSendingEnabled(this.swigCPtr, this);
    }

    public boolean isUseDefaultStreamForAudio() {
        return MediaClientLibSwigJNI.SessionFeatures_isUseDefaultStreamForAudio(this.swigCPtr, this);
    }

    public boolean isHwVideoEncodingEnabled() {
        return MediaClientLibSwigJNI.SessionFeatures_isHwVideoEncodingEnabled(this.swigCPtr, this);
    }

    public boolean isHwVideoDecodingEnabled() {
        return MediaClientLibSwigJNI.SessionFeatures_isHwVideoDecodingEnabled(this.swigCPtr, this);
    }

    public boolean isMinimisePlayoutDelayEnabled() {
        return MediaClientLibSwigJNI.SessionFeatures_isMinimisePlayoutDelayEnabled(this.swigCPtr, this);
    }

    public int getVideoFrameResendRate() {
        return MediaClientLibSwigJNI.SessionFeatures_getVideoFrameResendRate(this.swigCPtr, this);
    }

    public boolean isScreenShare() {
        return MediaClientLibSwigJNI.SessionFeatures_isScreenShare(this.swigCPtr, this);
    }

    public int getDataBandwidthLimit() {
        return MediaClientLibSwigJNI.SessionFeatures_getDataBandwidthLimit(this.swigCPtr, this);
    }

    public int getIceCheckingTimeout() {
        return MediaClientLibSwigJNI.SessionFeatures_getIceCheckingTimeout(this.swigCPtr, this);
    }
}
