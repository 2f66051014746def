/*
 * Supplies one device id per install: the first getId reads it from DeviceIdStore or, if none is
 * stored, generates one from a random UUID and saves it, then caches it for later calls.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Singleton;

import java.util.UUID;

import javax.inject.Inject;

@Singleton
public class DeviceIdHolder {

    private String id = null;
    private final DeviceIdStore store;

    @Inject
    public DeviceIdHolder(DeviceIdStore store) {
        this.store = store;
    }


    /**
     * Synchronized so concurrent first calls cannot generate and store different ids.
     */
    public synchronized String getId() {
        if (id == null) {
            String storedDeviceName = store.getDeviceId();
            if (storedDeviceName == null) {
                generateId();
                store.setDeviceId(id);
            } else {
                id = storedDeviceName;
            }
        }
        return id;
    }

    private void generateId() {
        UUID uuid = UUID.randomUUID();
        String uuStr = uuid.toString();
        // Stripping the hyphens leaves 32 hexadecimal characters.
        String uniqueID = uuStr.replace("-", "");
        id = uniqueID;
    }

}
