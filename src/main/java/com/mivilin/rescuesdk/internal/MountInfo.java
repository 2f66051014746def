/*
 * Immutable record of one mounted filesystem, its backing block device and its byte counts.
 * Natural ordering is by total size, largest first, which StorageScanner uses to sort its list.
 */
package com.mivilin.rescuesdk.internal;

public class MountInfo implements Comparable {

    public final int mountId;
    public final BlockDevice device;
    public final String mountPoint;
    public final String source;
    public final String fsType;
    public final long totalBytes;
    public final long freeBytes;

    @Override
    public int compareTo(Object o) {
        MountInfo other = (MountInfo) o;
        return compareSize(other);
    }

    public MountInfo(
            int mountId,
            BlockDevice device,
            String mountPoint,
            String source,
            String fsType,
            long totalBytes,
            long freeBytes) {
        this.mountId = mountId;
        this.device = device;
        this.mountPoint = mountPoint;
        this.source = source;
        this.fsType = fsType;
        this.totalBytes = totalBytes;
        this.freeBytes = freeBytes;
    }

    /**
     * The comparison is reversed: a larger volume gives -1, so 8 GB sorts before 4 GB; equal sizes
     * give 0.
     */
    public int compareSize(MountInfo other) {
        if (this.totalBytes < other.totalBytes) {
            return 1;
        } else if (this.totalBytes == other.totalBytes) {
            return 0;
        } else {
            return -1;
        }
    }

    public boolean isExternal() {
        // mmcblk0 gives index 0 and so counts as internal. mmcblk1 and above count as external,
        // and a null device or a non-MMC name never does.
        return device != null && device.parseMmcIndex() > 0;
    }
}
