package com.mivilin.rescuesdk.api.deviceinfo.battery;

import com.mivilin.rescuesdk.api.deviceinfo.DeviceInfoRequestedEvent;

/**
 * Indicates the technician requested the battery information.
 */
public class BatteryInfoRequestedEvent extends DeviceInfoRequestedEvent {
}
