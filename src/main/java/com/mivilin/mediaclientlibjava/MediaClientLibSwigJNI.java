/*
 * Declares the static native entry points behind the audio-option, session-video-constraint,
 * session-features and traffic-report wrappers. Objects cross as long native addresses: new_
 * functions return a newly allocated address, delete_ functions free one, and accessors take the
 * address plus the Java wrapper it belongs to. Calls that yield an object, such as the
 * AudioOptions setters and SessionFeatures_getSessionVideoConstraint, return a raw address that
 * the calling wrapper must wrap itself. Every method is static and no state is kept here.
 */
package com.mivilin.mediaclientlibjava;

import java.math.BigInteger;

public class MediaClientLibSwigJNI {

    /**
     * Allocates a default native audio-options object and returns its address, which AudioOptions
     * wraps as owning.
     */
    public final static native long new_AudioOptions();

    /**
     * Frees the object at the given address; the AudioOptions wrapper calls this at most once for
     * each address it owns.
     */
    public final static native void delete_AudioOptions(long jarg1);

    /**
     * Each accessor takes the address first and the wrapper second, so the wrapper stays reachable
     * while the native call reads its memory.
     */
    public final static native boolean AudioOptions_isSet(long jarg1, AudioOptions jarg1_);

    public final static native boolean AudioOptions_getEchoCancellation(long jarg1, AudioOptions jarg1_);

    public final static native boolean AudioOptions_getGoogEchoCancellation(long jarg1, AudioOptions jarg1_);

    public final static native boolean AudioOptions_getExtendedFilterEchoCancellation(long jarg1, AudioOptions jarg1_);

    public final static native boolean AudioOptions_getDAEchoCancellation(long jarg1, AudioOptions jarg1_);

    public final static native boolean AudioOptions_getAutoGainControl(long jarg1, AudioOptions jarg1_);

    public final static native boolean AudioOptions_getExperimentalAutoGainControl(long jarg1, AudioOptions jarg1_);

    public final static native boolean AudioOptions_getNoiseSuppression(long jarg1, AudioOptions jarg1_);

    public final static native boolean AudioOptions_getExperimentalNoiseSuppression(long jarg1, AudioOptions jarg1_);

    public final static native boolean AudioOptions_getHighpassFilter(long jarg1, AudioOptions jarg1_);

    public final static native boolean AudioOptions_getTypingNoiseDetection(long jarg1, AudioOptions jarg1_);

    public final static native boolean AudioOptions_getAudioMirroring(long jarg1, AudioOptions jarg1_);

    /**
     * Setters return an address instead of a boolean. AudioOptions wraps that address without
     * ownership, so freeing the memory stays with the original wrapper.
     */
    public final static native long AudioOptions_setEchoCancellation(long jarg1, AudioOptions jarg1_, boolean jarg2);

    public final static native long AudioOptions_setGoogEchoCancellation(long jarg1, AudioOptions jarg1_, boolean jarg2);

    public final static native long AudioOptions_setExtendedFilterEchoCancellation(long jarg1, AudioOptions jarg1_, boolean jarg2);

    public final static native long AudioOptions_setDAEchoCancellation(long jarg1, AudioOptions jarg1_, boolean jarg2);

    public final static native long AudioOptions_setAutoGainControl(long jarg1, AudioOptions jarg1_, boolean jarg2);

    public final static native long AudioOptions_setExperimentalAutoGainControl(long jarg1, AudioOptions jarg1_, boolean jarg2);

    public final static native long AudioOptions_setNoiseSuppression(long jarg1, AudioOptions jarg1_, boolean jarg2);

    public final static native long AudioOptions_setExperimentalNoiseSuppression(long jarg1, AudioOptions jarg1_, boolean jarg2);

    public final static native long AudioOptions_setHighpassFilter(long jarg1, AudioOptions jarg1_, boolean jarg2);

    public final static native long AudioOptions_setTypingNoiseDetection(long jarg1, AudioOptions jarg1_, boolean jarg2);

    public final static native long AudioOptions_setAudioMirroring(long jarg1, AudioOptions jarg1_, boolean jarg2);

    /**
     * Four constructor variants take three, two, one and no int arguments; each variant drops the
     * last argument of the one before it. The getters below read back the max width, max height
     * and max fps.
     */
    public final static native long new_SessionVideoConstraint__SWIG_0(int jarg1, int jarg2, int jarg3);

    public final static native long new_SessionVideoConstraint__SWIG_1(int jarg1, int jarg2);

    public final static native long new_SessionVideoConstraint__SWIG_2(int jarg1);

    public final static native long new_SessionVideoConstraint__SWIG_3();

    public final static native void delete_SessionVideoConstraint(long jarg1);

    public final static native boolean SessionVideoConstraint_isSet(long jarg1, SessionVideoConstraint jarg1_);

    public final static native int SessionVideoConstraint_getMaxWidth(long jarg1, SessionVideoConstraint jarg1_);

    public final static native int SessionVideoConstraint_getMaxHeight(long jarg1, SessionVideoConstraint jarg1_);

    public final static native int SessionVideoConstraint_getMaxFps(long jarg1, SessionVideoConstraint jarg1_);

    /**
     * Thirteen variants take from twelve logical arguments down to none, each dropping the
     * trailing argument. The second logical argument is a SessionVideoConstraint sent as an
     * address plus its wrapper, which is why jarg2 appears twice. Variant 10 stops right after
     * that argument, variant 11 takes only the leading boolean and variant 12 takes nothing.
     */
    public final static native long new_SessionFeatures__SWIG_0(boolean jarg1, long jarg2, SessionVideoConstraint jarg2_, boolean jarg3, boolean jarg4, boolean jarg5, boolean jarg6, boolean jarg7, boolean jarg8, int jarg9, boolean jarg10, int jarg11, int jarg12);

    public final static native long new_SessionFeatures__SWIG_1(boolean jarg1, long jarg2, SessionVideoConstraint jarg2_, boolean jarg3, boolean jarg4, boolean jarg5, boolean jarg6, boolean jarg7, boolean jarg8, int jarg9, boolean jarg10, int jarg11);

    public final static native long new_SessionFeatures__SWIG_2(boolean jarg1, long jarg2, SessionVideoConstraint jarg2_, boolean jarg3, boolean jarg4, boolean jarg5, boolean jarg6, boolean jarg7, boolean jarg8, int jarg9, boolean jarg10);

    public final static native long new_SessionFeatures__SWIG_3(boolean jarg1, long jarg2, SessionVideoConstraint jarg2_, boolean jarg3, boolean jarg4, boolean jarg5, boolean jarg6, boolean jarg7, boolean jarg8, int jarg9);

    public final static native long new_SessionFeatures__SWIG_4(boolean jarg1, long jarg2, SessionVideoConstraint jarg2_, boolean jarg3, boolean jarg4, boolean jarg5, boolean jarg6, boolean jarg7, boolean jarg8);

    public final static native long new_SessionFeatures__SWIG_5(boolean jarg1, long jarg2, SessionVideoConstraint jarg2_, boolean jarg3, boolean jarg4, boolean jarg5, boolean jarg6, boolean jarg7);

    public final static native long new_SessionFeatures__SWIG_6(boolean jarg1, long jarg2, SessionVideoConstraint jarg2_, boolean jarg3, boolean jarg4, boolean jarg5, boolean jarg6);

    public final static native long new_SessionFeatures__SWIG_7(boolean jarg1, long jarg2, SessionVideoConstraint jarg2_, boolean jarg3, boolean jarg4, boolean jarg5);

    public final static native long new_SessionFeatures__SWIG_8(boolean jarg1, long jarg2, SessionVideoConstraint jarg2_, boolean jarg3, boolean jarg4);

    public final static native long new_SessionFeatures__SWIG_9(boolean jarg1, long jarg2, SessionVideoConstraint jarg2_, boolean jarg3);

    public final static native long new_SessionFeatures__SWIG_10(boolean jarg1, long jarg2, SessionVideoConstraint jarg2_);

    public final static native long new_SessionFeatures__SWIG_11(boolean jarg1);

    public final static native long new_SessionFeatures__SWIG_12();

    /**
     * Frees a native SessionFeatures object; only the address is passed, with no wrapper.
     */
    public final static native void delete_SessionFeatures(long jarg1);

    public final static native boolean SessionFeatures_isScreenShare(long jarg1, SessionFeatures jarg1_);

    /**
     * Returns the constraint's address, not a Java object, so the caller must wrap it.
     */
    public final static native long SessionFeatures_getSessionVideoConstraint(long jarg1, SessionFeatures jarg1_);

    public final static native boolean SessionFeatures_isBlockPrivateIPEnabled(long jarg1, SessionFeatures jarg1_);

    public final static native boolean SessionFeatures_isHwVideoDecodingEnabled(long jarg1, SessionFeatures jarg1_);

    public final static native boolean SessionFeatures_isHwVideoEncodingEnabled(long jarg1, SessionFeatures jarg1_);

    public final static native boolean SessionFeatures_isIPv6Enabled(long jarg1, SessionFeatures jarg1_);

    public final static native boolean SessionFeatures_isMinimisePlayoutDelayEnabled(long jarg1, SessionFeatures jarg1_);

    public final static native boolean SessionFeatures_isPeriodicReportSendingEnabled(long jarg1, SessionFeatures jarg1_);

    /**
     * The int accessors carry the numeric settings: data bandwidth limit, ICE checking timeout and
     * video frame resend rate.
     */
    public final static native int SessionFeatures_getDataBandwidthLimit(long jarg1, SessionFeatures jarg1_);

    public final static native boolean SessionFeatures_isUseDefaultStreamForAudio(long jarg1, SessionFeatures jarg1_);

    public final static native int SessionFeatures_getIceCheckingTimeout(long jarg1, SessionFeatures jarg1_);

    public final static native int SessionFeatures_getVideoFrameResendRate(long jarg1, SessionFeatures jarg1_);

    /**
     * TrafficReport exposes four fields, bandwidth and byte counts for both received and sent
     * data, as get/set pairs. Each value is read and written as a BigInteger.
     */
    public final static native long new_TrafficReport();

    public final static native void delete_TrafficReport(long jarg1);

    public final static native BigInteger TrafficReport_bandwidthReceived_get(long jarg1, TrafficReport jarg1_);

    public final static native void TrafficReport_bandwidthReceived_set(long jarg1, TrafficReport jarg1_, BigInteger jarg2);

    public final static native BigInteger TrafficReport_bandwidthSent_get(long jarg1, TrafficReport jarg1_);

    public final static native void TrafficReport_bandwidthSent_set(long jarg1, TrafficReport jarg1_, BigInteger jarg2);

    public final static native BigInteger TrafficReport_bytesReceived_get(long jarg1, TrafficReport jarg1_);

    public final static native void TrafficReport_bytesReceived_set(long jarg1, TrafficReport jarg1_, BigInteger jarg2);

    public final static native BigInteger TrafficReport_bytesSent_get(long jarg1, TrafficReport jarg1_);

    public final static native void TrafficReport_bytesSent_set(long jarg1, TrafficReport jarg1_, BigInteger jarg2);

}
