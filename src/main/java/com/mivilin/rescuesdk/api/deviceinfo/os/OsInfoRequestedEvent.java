package com.mivilin.rescuesdk.api.deviceinfo.os;

import com.mivilin.rescuesdk.api.deviceinfo.DeviceInfoRequestedEvent;

/**
 * Indicates the technician requested the operating system information.
 */
public class OsInfoRequestedEvent extends DeviceInfoRequestedEvent {
}
