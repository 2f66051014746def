package com.mivilin.rescuesdk.api.deviceinfo.system;

import com.mivilin.rescuesdk.api.deviceinfo.DeviceInfoSentEvent;

/**
 * Indicates the system information was sent to the technician.
 */
public class SystemInfoSentEvent extends DeviceInfoSentEvent {
}
