package com.mivilin.rescuesdk.api.deviceinfo.memory;

import com.mivilin.rescuesdk.api.deviceinfo.DeviceInfoRequestedEvent;

/**
 * Indicates the technician requested the memory information.
 */
public class MemoryInfoRequestedEvent extends DeviceInfoRequestedEvent {
}
