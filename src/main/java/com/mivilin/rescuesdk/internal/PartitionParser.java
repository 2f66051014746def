/*
 * Reads /proc/partitions into BlockDevice rows of major number, minor number, block count and
 * name, skipping lines that do not parse.
 */
package com.mivilin.rescuesdk.internal;

public class PartitionParser extends LineFileParser {
    private static final String PARTITIONS_PATH = "/proc/partitions";

    @Override
    protected Object parseLine(String line) {
        return parsePartition(line);
    }

    /**
     * Rows look like "179 0 7634944 mmcblk0". The header also has four fields, but "major" fails
     * parseInt; a blank line splits into a single field. Both return null and are skipped.
     */
    protected BlockDevice parsePartition(String line) {
        String[] parts = line.trim().split("\\s+");
        if (parts.length >= 4) {
            try {
                int major = Integer.parseInt(parts[0]);
                int minor = Integer.parseInt(parts[1]);
                // Parsed as long, so a block count beyond int range is kept.
                long sizeBlocks = Long.parseLong(parts[2]);
                String name = parts[3];

                return new BlockDevice(major, minor, sizeBlocks, name);
            } catch (NumberFormatException e) {
                /*ignored*/
            }
        }
        return null;
    }

    @Override
    protected String getFilePath() {
        return PARTITIONS_PATH;
    }
}
