package com.mivilin.rescuesdk.api.deviceinfo;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * Base of the events telling that device information was sent to the technician.
 */
public class DeviceInfoSentEvent extends Event {
}
