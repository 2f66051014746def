// Stand-in for the renamed WebRTC's flashlight capability of a camera enumerator (org.webrtc_lmi.b,
// not served). The SDK binds it but calls none of its members; the torch switch below is what a
// flashlight controller needs from it.
package org.webrtc_lmi;

public interface b {
    /**
     * Switches the torch of the camera that is capturing; false when no camera is capturing.
     */
    boolean setTorch(boolean on);

    boolean isTorchOn();
}
