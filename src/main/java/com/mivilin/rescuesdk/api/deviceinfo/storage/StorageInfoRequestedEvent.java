package com.mivilin.rescuesdk.api.deviceinfo.storage;

import com.mivilin.rescuesdk.api.deviceinfo.DeviceInfoRequestedEvent;

/**
 * Indicates the technician requested the storage information.
 */
public class StorageInfoRequestedEvent extends DeviceInfoRequestedEvent {
}
