/*
 * Drops mounts whose total size is 0, including those StatFs could not measure.
 */
package com.mivilin.rescuesdk.internal;

public class NonEmptyFilter extends VolumeFilter {
    @Override
    public boolean accept(MountInfo mount) {
        return mount.totalBytes > 0;
    }
}
