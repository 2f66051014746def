// Stand-in for the renamed WebRTC's CapturerObserver (org.webrtc_lmi, not served): where a
// capturer reports its start, its stop and each frame.
package org.webrtc_lmi;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);
}
