package com.mivilin.rescuesdk.api.deviceinfo;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * Base of the events telling that the technician requested device information.
 */
public class DeviceInfoRequestedEvent extends Event {
}
