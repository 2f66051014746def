/*
 * Contract for picking a camera device and a format, either within a target bound or by defaults.
 */
package com.mivilin.rescuesdk.internal;

import org.webrtc_lmi.CameraEnumerator;

public interface CameraSelector {
    CameraDeviceFormat selectDevice(TrafficCounter target, CameraEnumerator cameraEnumerator);

    CameraDeviceFormat selectDefaultDevice(CameraEnumerator cameraEnumerator);
}
