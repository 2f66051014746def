package com.mivilin.rescuesdk.api.deviceinfo.mobilenetwork;

import com.mivilin.rescuesdk.api.deviceinfo.DeviceInfoRequestedEvent;

/**
 * Indicates the technician requested the telephony line information.
 */
public class TelephonyInfoRequestedEvent extends DeviceInfoRequestedEvent {
}
