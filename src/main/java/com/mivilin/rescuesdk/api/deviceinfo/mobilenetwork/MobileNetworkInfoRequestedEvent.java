package com.mivilin.rescuesdk.api.deviceinfo.mobilenetwork;

import com.mivilin.rescuesdk.api.deviceinfo.DeviceInfoRequestedEvent;

/**
 * Indicates the technician requested the mobile network information.
 */
public class MobileNetworkInfoRequestedEvent extends DeviceInfoRequestedEvent {
}
