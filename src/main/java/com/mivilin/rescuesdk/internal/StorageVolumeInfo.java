/*
 * Report section "STORAGE" for one volume, holding path, size, free bytes and an internal/external
 * type; fromRecords converts scanned MountInfo records into these.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.util.Collection;

@DeviceInfoKey("STORAGE")
public class StorageVolumeInfo extends ActionResult {

    @DeviceInfoKey("PATH")
    String path;

    @DeviceInfoKey("SIZE")
    long size;

    @DeviceInfoKey("FREE")
    long free;

    @DeviceInfoKey("TYPE")
    VolumeType type;

    /**
     * Implements HasValue, so the report shows "external" or "internal" instead of the enum
     * constant's name.
     */
    public enum VolumeType implements HasValue {
        EXTERNAL {
            @Override
            public String getValue() {
                return "external";
            }
        },
        INTERNAL {
            @Override
            public String getValue() {
                return "internal";
            }
        };

        public static VolumeType from(boolean isExternal) {
            if (isExternal) {
                return EXTERNAL;
            } else {
                return INTERNAL;
            }
        }
    }

    public static StorageVolumeInfo[] fromRecords(Collection<MountInfo> records)
            throws IOException {
        // The array is sized from size() and filled in the collection's iteration order, so
        // StorageScanner's sorted order is kept.
        StorageVolumeInfo[] result = new StorageVolumeInfo[records.size()];
        int i = 0;

        for (MountInfo record : records) {
            StorageVolumeInfo volume = new StorageVolumeInfo();
            // External means an MMC device index above 0, as decided by MountInfo.isExternal.
            volume.type = VolumeType.from(record.isExternal());
            volume.path = record.mountPoint;
            volume.size = record.totalBytes;
            volume.free = record.freeBytes;

            result[i] = volume;
            i += 1;
        }
        return result;
    }
}
