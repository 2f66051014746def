/*
 * Parses lines of /proc/self/mountinfo into MountInfo records, tying each mount to a block device
 * from the partition list given at construction. Each parsed mount is remembered by its mount
 * point. A later line whose source is an earlier mount point inherits that mount's device, so
 * results depend on line order and the parser keeps state across lines. Sizes come from StatFs on
 * the mount point and fall back to 0 when it cannot be queried.
 */
package com.mivilin.rescuesdk.internal;

import android.os.Build;
import android.os.StatFs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MountInfoParser extends LineFileParser {

    private static final String MOUNT_INFO_PATH = "/proc/self/mountinfo";
    /**
     * Filled only by parseMountLine, in file order; read by findDevice.
     */
    private Map<String, MountInfo> mountsByPath = new HashMap<>();

    private List<BlockDevice> partitions;

    @Override
    public Object parseLine(String line) {
        return parseMountLine(line);
    }

    public MountInfoParser(List<BlockDevice> partitions) {
        this.partitions = partitions;
    }

    public MountInfo parseMountLine(String line) {
        // A line looks like "36 35 98:0 /mnt1 /mnt2 rw,noatime master:1 - ext3 /dev/root
        // rw,errors=continue". For that line, firstPart gives mount id 36, device 98:0 and mount
        // point /mnt2, and secondPart gives type ext3 and source /dev/root.
        String[] mainParts = line.split("\\s+-\\s+");
        if (mainParts.length >= 2) {
            String[] firstPart = mainParts[0].split("\\s");
            String[] secondPart = mainParts[1].split("\\s");
            if (firstPart.length >= 5 && secondPart.length >= 2) {
                // A NumberFormatException from the mount id or from findDevice drops only this
                // line.
                try {
                    String majorMinor = firstPart[2];
                    String mountSource = secondPart[1];
                    BlockDevice device = findDevice(majorMinor, mountSource);
                    // If no device matches, the line yields null and is left out.
                    if (device != null) {
                        int mountId = Integer.parseInt(firstPart[0]);
                        String mountPoint = firstPart[4];
                        String fsType = secondPart[0];
                        long totalBytes = totalBytesOf(mountPoint);
                        long freeBytes = freeBytesOf(mountPoint);
                        MountInfo mountInfo =
                                new MountInfo(
                                        mountId,
                                        device,
                                        mountPoint,
                                        mountSource,
                                        fsType,
                                        totalBytes,
                                        freeBytes);
                        // The mount is registered before returning, so later lines can resolve
                        // against this mount point.
                        mountsByPath.put(mountPoint, mountInfo);
                        return mountInfo;
                    }
                } catch (NumberFormatException ex) {
                    //ignoring line
                }
            }
        }
        return null;
    }

    /**
     * First matches major:minor against the partition list. Failing that, it treats the source as
     * a path and returns the device of a mount already parsed there, or null.
     */
    private BlockDevice findDevice(String majorMinor, String mountSource) {
        String[] majorMinorParts = majorMinor.split(":");
        if (majorMinorParts.length == 2) {
            int major = Integer.parseInt(majorMinorParts[0]);
            int minor = Integer.parseInt(majorMinorParts[1]);

            for (BlockDevice partition : partitions) {
                if (major == partition.major && minor == partition.minor) {
                    return partition;
                }
            }
        }
        MountInfo rootMount = mountsByPath.get(mountSource);
        if (rootMount != null) {
            return rootMount.device;
        } else {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    long totalBytesOf(String mountPoint) {
        try {
            StatFs statFs = new StatFs(mountPoint);
            // getTotalBytes exists from API 18; older releases multiply block count by block size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return statFs.getTotalBytes();
            } else {
                // Casting the first operand to long makes the whole product long, so large block
                // counts do not overflow int arithmetic.
                return (long) statFs.getBlockCount() * statFs.getBlockSize();
            }
        } catch (IllegalArgumentException e) {
            //in some cases we can not determine the size of mount point
        }
        // 0 is returned when StatFs rejects the path, and NonEmptyFilter later drops such mounts.
        return 0;
    }

    @SuppressWarnings("deprecation")
    long freeBytesOf(String mountPoint) {
        try {
            StatFs statFs = new StatFs(mountPoint);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return statFs.getFreeBytes();
            } else {
                // Uses the same API split and long product as totalBytesOf, with free blocks
                // instead of total blocks.
                return (long) statFs.getFreeBlocks() * statFs.getBlockSize();
            }
        } catch (IllegalArgumentException e) {
            //in some cases we can not determine the size of mount point
        }
        return 0;
    }

    @Override
    protected String getFilePath() {
        return MOUNT_INFO_PATH;
    }
}
