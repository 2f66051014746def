/*
 * Builds session features with a frame-rate cap, which defaults to 18 and can be changed. Hardware
 * H264 is turned on only when the JVM's os.arch property contains "arm".
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.mediaclientlibjava.SessionFeatures;
import com.mivilin.mediaclientlibjava.SessionVideoConstraint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StreamingFeaturesProvider implements SessionFeaturesProvider {
    private int fpsLimit = 18;
    private Logger logger = LoggerFactory.getLogger("StreamingFeatures");

    public SessionFeaturesProvider setFpsLimit(int fpsLimit) {
        this.fpsLimit = fpsLimit;
        // Returns this object so the setter can be chained.
        return this;
    }

    @Override
    public SessionFeatures getSessionFeatures() {
        boolean useHardwareH264 = System.getProperty("os.arch").contains("arm");

        logger.info("Hardware video encoding: " + useHardwareH264);
        logger.info("FPS limit: " + fpsLimit);
        // Only the frame-rate cap comes from this object, and the two zero values are passed as
        // given.
        SessionVideoConstraint constraints = new SessionVideoConstraint(0, 0, fpsLimit);
        return new SessionFeatures(true, constraints, true, false, false, false, useHardwareH264);
    }
}
