// Stand-in for the renamed WebRTC's CameraEnumerator (org.webrtc_lmi, not served): lists cameras,
// their capture formats, and makes a capturer for one of them.
package org.webrtc_lmi;

import java.util.List;

public interface CameraEnumerator {
    String[] getDeviceNames();

    List<CameraEnumerationAndroid.CaptureFormat> getSupportedFormats(String deviceName);

    CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler);
}
