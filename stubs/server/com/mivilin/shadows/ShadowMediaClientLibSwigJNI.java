// Part of the stand-in for the native media libraries (libMediaClientLib, libmediaclientlibjava:
// vendor binaries that can't be had): the SWIG value objects the SDK makes (AudioOptions,
// SessionVideoConstraint, SessionFeatures, TrafficReport) as Java objects behind handles. Natives
// no job reaches are left out.
package com.mivilin.shadows;

import com.mivilin.mediaclientlibjava.MediaClientLibSwigJNI;
import com.mivilin.mediaclientlibjava.SessionFeatures;
import com.mivilin.mediaclientlibjava.SessionVideoConstraint;
import com.mivilin.mediaclientlibjava.TrafficReport;

import java.math.BigInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@Implements(value = MediaClientLibSwigJNI.class, isInAndroidSdk = false)
public class ShadowMediaClientLibSwigJNI {

    /**
     * Audio processing options: the defaults of every option, nothing set.
     */
    static final class AudioOptionsValue {
    }

    /**
     * A video constraint: only its frame-rate limit changes what the Java session does.
     */
    static final class VideoConstraintValue {
        final int maxFps;

        VideoConstraintValue(int maxFps) {
            this.maxFps = maxFps;
        }
    }

    /**
     * The features a session is created with; the constraint is copied, as its wrapper may be
     * deleted first. The other features do not change what the Java session does.
     */
    static final class FeaturesValue {
        final VideoConstraintValue constraint;

        FeaturesValue(VideoConstraintValue constraint) {
            this.constraint = constraint;
        }
    }

    static final class TrafficValue {
        final BigInteger bytesSent;
        final BigInteger bytesReceived;

        TrafficValue(long bytesSent, long bytesReceived) {
            this.bytesSent = BigInteger.valueOf(bytesSent);
            this.bytesReceived = BigInteger.valueOf(bytesReceived);
        }
    }

    /**
     * The frame-rate limit of the features a session is created with; 0 for none.
     */
    static int maxFps(SessionFeatures features) {
        long address = ReflectionHelpers.getField(features, "swigCPtr");
        VideoConstraintValue constraint = NativeHandles.get(address, FeaturesValue.class).constraint;
        return constraint == null ? 0 : constraint.maxFps;
    }

    static TrafficReport newTrafficReport(long bytesSent, long bytesReceived) {
        long address = NativeHandles.register(new TrafficValue(bytesSent, bytesReceived));
        return ReflectionHelpers.callConstructor(TrafficReport.class,
                ReflectionHelpers.ClassParameter.from(long.class, address),
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    @Implementation
    protected static long new_AudioOptions() {
        return NativeHandles.register(new AudioOptionsValue());
    }

    @Implementation
    protected static void delete_AudioOptions(long address) {
        NativeHandles.delete(address);
    }

    @Implementation
    protected static long new_SessionVideoConstraint__SWIG_0(int maxWidth, int maxHeight, int maxFps) {
        return NativeHandles.register(new VideoConstraintValue(maxFps));
    }

    @Implementation
    protected static void delete_SessionVideoConstraint(long address) {
        NativeHandles.delete(address);
    }

    @Implementation
    protected static long new_SessionFeatures__SWIG_5(boolean blockPrivateIp, long constraintAddress,
                                                      SessionVideoConstraint constraint, boolean ipV6,
                                                      boolean periodicReportSending, boolean useDefaultStreamForAudio,
                                                      boolean hwVideoEncoding, boolean hwVideoDecoding) {
        VideoConstraintValue value = constraintAddress == 0 ? null : NativeHandles.get(constraintAddress, VideoConstraintValue.class);
        return NativeHandles.register(new FeaturesValue(value));
    }

    @Implementation
    protected static void delete_SessionFeatures(long address) {
        NativeHandles.delete(address);
    }

    @Implementation
    protected static BigInteger TrafficReport_bytesSent_get(long address, TrafficReport report) {
        return NativeHandles.get(address, TrafficValue.class).bytesSent;
    }

    @Implementation
    protected static BigInteger TrafficReport_bytesReceived_get(long address, TrafficReport report) {
        return NativeHandles.get(address, TrafficValue.class).bytesReceived;
    }

    @Implementation
    protected static void delete_TrafficReport(long address) {
        NativeHandles.delete(address);
    }
}
