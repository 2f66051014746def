/*
 * Screen capture source: it reports whether it is active and when it stops, and supplies frames
 * and their format. By default it supplies a HighPriorityController scaler, and createFrame
 * ignores the requested quality.
 */
package com.mivilin.rescuesdk.internal;

public interface ScreenCapturer {

    default QualityListener createScaler() {
        return new HighPriorityController();
    }

    default Frame createFrame(QualityLevel quality) {
        return getFrame();
    }

    void setStopListener(StopListener listener);

    boolean isActive();

    void destroy();

    Frame getFrame();

    FrameFormat getFrameSource();

    public interface StopListener {
        void onStop();
    }
}
