/*
 * Result holding the volume array; ReportWriter reads the private field by reflection, so the
 * setter is its only accessor.
 */
package com.mivilin.rescuesdk.internal;

public class StorageList extends ActionResult {

    private StorageVolumeInfo[] volumes;

    public void setVolumes(StorageVolumeInfo[] volumes) {
        this.volumes = volumes;
    }
}
