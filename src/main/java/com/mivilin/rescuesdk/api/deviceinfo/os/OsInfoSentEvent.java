package com.mivilin.rescuesdk.api.deviceinfo.os;

import com.mivilin.rescuesdk.api.deviceinfo.DeviceInfoSentEvent;

/**
 * Indicates the operating system information was sent to the technician.
 */
public class OsInfoSentEvent extends DeviceInfoSentEvent {
}
