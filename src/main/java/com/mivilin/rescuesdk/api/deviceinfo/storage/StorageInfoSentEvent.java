package com.mivilin.rescuesdk.api.deviceinfo.storage;

import com.mivilin.rescuesdk.api.deviceinfo.DeviceInfoSentEvent;

/**
 * Indicates the storage information was sent to the technician.
 */
public class StorageInfoSentEvent extends DeviceInfoSentEvent {
}
