package com.mivilin.rescuesdk.api.deviceinfo.mobilenetwork;

import com.mivilin.rescuesdk.api.deviceinfo.DeviceInfoSentEvent;

/**
 * Indicates the mobile network information was sent to the technician.
 */
public class MobileNetworkInfoSentEvent extends DeviceInfoSentEvent {
}
