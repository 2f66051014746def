package com.mivilin.rescuesdk.api.deviceinfo.system;

import com.mivilin.rescuesdk.api.deviceinfo.DeviceInfoRequestedEvent;

/**
 * Indicates the technician requested the system information.
 */
public class SystemInfoRequestedEvent extends DeviceInfoRequestedEvent {
}
