/*
 * One row of the block-device table (major and minor numbers, size in blocks and a name), with
 * helpers that recognise MMC names and extract their device index.
 */
package com.mivilin.rescuesdk.internal;

public class BlockDevice {

    private static final String MMC_PATTERN = "mmcblk[0-9]+(p[0-9]+)?";
    public final int major;
    public final int minor;
    public final long sizeBlocks;
    public final String name;

    public BlockDevice(int major, int minor, long sizeBlocks, String name) {
        this.major = major;
        this.minor = minor;
        this.sizeBlocks = sizeBlocks;
        this.name = name;
    }

    public boolean isMmcBlock() {
        // matches requires the whole name to fit, so "mmcblk0p1" passes but "xmmcblk0" does not; a
        // null name is rejected.
        return name != null && name.matches(MMC_PATTERN);
    }

    public int parseMmcIndex() {
        if (isMmcBlock()) {
            // Strips "mmcblk" and any "pN" suffix, so "mmcblk1p2" leaves "1" and returns 1;
            // non-MMC names return -1.
            String numberStrWithoutPartition = name.replaceAll("mmcblk", "")
                                                   .replaceAll("p[0-9]+", "");
            try {
                return Integer.parseInt(numberStrWithoutPartition);
            } catch (NumberFormatException e) {
                // ignored
            }
        }
        return -1;
    }
}
