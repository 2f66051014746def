/*
 * Lists storage volumes as MountInfo records, choosing between two methods by API level. From API
 * 24 it walks the app's external cache directories and climbs from each to its filesystem root. It
 * then builds synthetic records whose device name encodes removability. Below API 24 it joins
 * /proc/partitions with /proc/self/mountinfo, filters the mounts and sorts them largest first.
 */
package com.mivilin.rescuesdk.internal;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.annimon.stream.Stream;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class StorageScanner {

    private final Context context;

    @Inject
    public StorageScanner(Context context) {
        this.context = context;
    }

    public List<MountInfo> listVolumes() throws IOException {
        // N is API 24, which also provides StorageManager.getStorageVolume(File) used by
        // describeDevice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return scanMounts();
        } else {
            return scanPartitions();
        }
    }

    private List<MountInfo> scanPartitions() throws IOException {
        // Partitions are read first because MountInfoParser matches each mount against them.
        List<BlockDevice> partitions = new PartitionParser().readEntries();
        List<MountInfo> mounts = new MountInfoParser(partitions).readEntries();
        // Filters run in this order on the same list, so DuplicateDeviceFilter sees only mounts
        // with a size and keeps the first such mount per device.
        for (VolumeFilter filter : createFilters()) {
            filter.removeRejected(mounts);
        }
        // MountInfo's ordering puts the largest volume first.
        Collections.sort(mounts);
        return mounts;
    }

    private List<VolumeFilter> createFilters() throws IOException {
        List<VolumeFilter> filters = new ArrayList<>();
        filters.add(new NonEmptyFilter());
        filters.add(new DuplicateDeviceFilter());
        filters.add(new DataDirFilter());
        return filters;
    }

    /**
     * These records are neither filtered nor sorted; they follow the order of
     * getExternalCacheDirs.
     */
    private List<MountInfo> scanMounts() {
        List<MountInfo> scanned = new ArrayList<>();
        Stream.of(listCacheDirs())
                .map(this::toMountRecord)
                .forEach(scanned::add);
        return scanned;
    }

    private List<File> listCacheDirs() {
        List<File> cacheDirs = new ArrayList<>();
        File[] externalCacheDirs = context.getExternalCacheDirs();
        if (externalCacheDirs != null && externalCacheDirs.length != 0) {
            // With a single entry, a missing or unmounted primary directory returns an empty list
            // at once.
            if (externalCacheDirs.length == 1) {
                if (externalCacheDirs[0] == null) {
                    return cacheDirs;
                }
                String storageState = Environment.getStorageState(externalCacheDirs[0]);
                if (!Environment.MEDIA_MOUNTED.equals(storageState)) {
                    return cacheDirs;
                }
            }
            // Entry 0 is the primary storage and is added only when present and mounted.
            if (externalCacheDirs[0] != null &&
                Environment.MEDIA_MOUNTED.equals(Environment.getStorageState(externalCacheDirs[0]))) {
                cacheDirs.add(rootOf(externalCacheDirs[0]));
            }

            // Secondary entries may be null; only non-null, mounted ones are added.
            for (int i = 1; i < externalCacheDirs.length; i++) {
                File cacheDir = externalCacheDirs[i];
                if (cacheDir != null &&
                    Environment.MEDIA_MOUNTED.equals(Environment.getStorageState(cacheDir))) {
                    cacheDirs.add(rootOf(externalCacheDirs[i]));
                }
            }
        }
        return cacheDirs;
    }

    /**
     * Walks up while the parent reports the same total space and takes the highest such directory
     * as the volume root. For example, a cache directory climbs until its parent lies on a
     * filesystem of another size.
     */
    private static File rootOf(File dir) {
        if (dir == null) {
            return null;
        }
        long totalSize = dir.getTotalSpace();
        File parent = dir.getParentFile();
        while (parent != null && parent.getTotalSpace() == totalSize) {
            dir = parent;
            parent = dir.getParentFile();
        }
        return dir;
    }

    private MountInfo toMountRecord(File dir) {
        // The name is the only meaningful field. "mmcblk111" parses to index 111, so
        // MountInfo.isExternal is true; "1" fails the MMC pattern, gives -1 and reads as internal.
        BlockDevice dummyDevice = new BlockDevice(
                0,
                0,
                0,
                describeDevice(dir)
        );
        String path = dir.getAbsolutePath();
        long total = dir.getTotalSpace();
        long free = dir.getFreeSpace();
        return new MountInfo(
                0,
                dummyDevice,
                path,
                "",
                "",
                total,
                free
        );
    }

    /**
     * Removable volumes get the external-looking name; non-removable ones, and directories
     * StorageManager cannot place, get the internal one.
     */
    private String describeDevice(File dir) {
        StorageManager storageManager = context.getSystemService(StorageManager.class);
        StorageVolume storageVolume = storageManager.getStorageVolume(dir);
        if (storageVolume != null && storageVolume.isRemovable()) {
            return "mmcblk111";
        } else {
            return "1";
        }
    }
}
