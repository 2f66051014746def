/*
 * Chooses a camera capture format. Formats whose height is not a multiple of 8 are dropped, and
 * the rest must fit within a bounding width and height. Of the formats that remain, it returns the
 * one whose aspect ratio is closest to the screen's, or null if none remain. Each format is
 * wrapped in a ranked copy that carries its precomputed aspect ratio and pixel count, and that
 * copy drives the ordering.
 */
package com.mivilin.rescuesdk.internal;

import com.annimon.stream.Stream;
import com.annimon.stream.function.BiFunction;
import com.google.inject.Inject;

import java.util.List;

import org.webrtc_lmi.CameraEnumerationAndroid.CaptureFormat;

public class CameraFormatSelector implements CaptureFormatChooser {
    private ScreenAspectSource screenAspectSource;

    @Inject
    public CameraFormatSelector(ScreenAspectSource screenAspectSource) {
        this.screenAspectSource = screenAspectSource;
    }

    @Override
    public CaptureFormat chooseFormat(List<? extends CaptureFormat> captureFormats, TrafficCounter target) {
        float targetAspectRatio = screenAspectSource.getAspectRatio();

        // The sort is ascending by pixel count, and the reduction keeps the earlier format only
        // when it is strictly closer, so ties go to the larger one. For example, with a 16:9
        // screen and formats 640x480, 1280x720 and 1920x1080: 1280x720 beats 640x480, then ties
        // with 1920x1080, so 1920x1080 wins.
        return rankedStream(captureFormats)
                .filter(f -> matchesTarget(target, f))
                .sorted()
                .reduce(closestToAspect(targetAspectRatio))
                .map(RankedCaptureFormat::getCaptureFormat)
                .orElse(null);
    }

    @Override
    public CaptureFormat selectFormat(List<? extends CaptureFormat> captureFormats) {
        // Without a target the bound is the 1920 by 1080 default, not unlimited.
        return chooseFormat(captureFormats, defaultResolution);
    }

    private boolean matchesTarget(TrafficCounter target, RankedCaptureFormat f) {
        // A null target turns off the size bound entirely.
        return target == null || fitsWithin(f, target);
    }

    private boolean fitsWithin(RankedCaptureFormat f, TrafficCounter target) {
        // Width is bounded by the target's getBytesSent and height by its getBytesReceived.
        return f.width <= target.getBytesSent() && f.height <= target.getBytesReceived();
    }

    private Stream<RankedCaptureFormat> rankedStream(List<? extends CaptureFormat> captureFormats) {
        return Stream.of(captureFormats)
                .map(RankedCaptureFormat::new)
                .filter(this::hasEvenHeight);
    }

    private BiFunction<RankedCaptureFormat, RankedCaptureFormat, RankedCaptureFormat> closestToAspect(float targetAspectRatio) {
        return (a, b) -> closerToAspect(targetAspectRatio, a, b);
    }

    private static RankedCaptureFormat closerToAspect(float targetAspectRatio, RankedCaptureFormat a, RankedCaptureFormat b) {
        return (Math.abs(a.aspectRatio - targetAspectRatio) < Math.abs(b.aspectRatio - targetAspectRatio)) ? a : b;
    }

    /**
     * Holds 1920 as the width bound and 1080 as the height bound, which fitsWithin reads back
     * through the two getters.
     */
    private static final TrafficCounter defaultResolution = new TrafficCounterImpl(1920L, 1080L);

    // Height must be a multiple of 8
    private boolean hasEvenHeight(RankedCaptureFormat f) {
        return f.height % 8 == 0;
    }

    static class RankedCaptureFormat extends CaptureFormat implements Comparable {
        private final float aspectRatio;

        private final long size;
        private final CaptureFormat captureFormat;

        @Override
        public int compareTo(Object o) {
            return compareSize((RankedCaptureFormat) o);
        }

        RankedCaptureFormat(CaptureFormat f) {
            super(f.width, f.height, f.framerate.min, f.framerate.max);
            // Width over height as a float. For example, 1280 by 720 gives about 1.78, which is
            // comparable to the screen ratio when width is the longer side.
            this.aspectRatio = (float) f.width / f.height;
            this.size = f.width * f.height;
            this.captureFormat = f;
        }

        public CaptureFormat getCaptureFormat() {
            return captureFormat;
        }

        long getSize() {
            return size;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof RankedCaptureFormat)) return false;
            if (!super.equals(o)) return false;

            RankedCaptureFormat that = (RankedCaptureFormat) o;

            if (Float.compare(that.aspectRatio, aspectRatio) != 0) return false;
            return size == that.size;

        }

        @Override
        public int hashCode() {
            int result = super.hashCode();
            result = 31 * result + (aspectRatio != +0.0f ? Float.floatToIntBits(aspectRatio) : 0);
            result = 31 * result + (int) (size ^ (size >>> 32));
            return result;
        }

        public int compareSize(RankedCaptureFormat o) {
            // Orders by pixel count, smaller first.
            return (int) (size - o.getSize());
        }
    }
}
