/*
 * Report that collects OS, rooted device, memory, storage volume, screen and line info results
 * through its setters; each field stays null until its setter is called.
 */
package com.mivilin.rescuesdk.internal;

@DeviceInfoMarker
public class SystemInfoReport extends ActionResult {
    OsInfo options;
    RootedDeviceInfo transport;
    MemoryInfo storage;
    /**
     * Holds the storage volume entries; setSteps stores the given array itself, not a copy.
     */
    StorageVolumeInfo[] steps;
    ScreenSettingsInfo screen;
    LineInfo network;

    public void setOptions(OsInfo options) {
        this.options = options;
    }

    public void setTransport(RootedDeviceInfo transport) {
        this.transport = transport;
    }

    public void setStorage(MemoryInfo storage) {
        this.storage = storage;
    }

    public void setSteps(StorageVolumeInfo[] steps) {
        this.steps = steps;
    }

    public void setScreen(ScreenSettingsInfo screen) {
        this.screen = screen;
    }

    public void setNetwork(LineInfo network) {
        this.network = network;
    }
}
