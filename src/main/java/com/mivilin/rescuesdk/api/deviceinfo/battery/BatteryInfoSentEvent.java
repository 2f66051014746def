package com.mivilin.rescuesdk.api.deviceinfo.battery;

import com.mivilin.rescuesdk.api.deviceinfo.DeviceInfoSentEvent;

/**
 * Indicates the battery information was sent to the technician.
 */
public class BatteryInfoSentEvent extends DeviceInfoSentEvent {
}
