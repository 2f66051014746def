/*
 * Builds a StorageList from the scanned volumes, or returns an ErrorDeviceInfo when the volume
 * list cannot be read.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;

import javax.inject.Inject;

import org.slf4j.Logger;

public class StorageProvider implements ActionProvider {

    private final Logger logger = InternalLoggerFactory.getLogger(getClass());
    private final StorageScanner storageScanner;

    @Inject
    public StorageProvider(StorageScanner storageScanner) {
        this.storageScanner = storageScanner;
    }

    @Override
    public ActionResult createResult() {
        try {
            StorageVolumeInfo[] volumes =
                    StorageVolumeInfo.fromRecords(storageScanner.listVolumes());
            StorageList storageList = new StorageList();
            storageList.setVolumes(volumes);
            return storageList;
        } catch (IOException e) {
            logger.info("Failed to read storage list");
            return new ErrorDeviceInfo();
        }
    }
}
