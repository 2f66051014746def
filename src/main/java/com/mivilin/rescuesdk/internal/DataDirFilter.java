/*
 * Volume filter that keeps external mounts (MMC index above 0) and the mount sitting exactly on
 * the system data directory, dropping every other internal mount.
 */
package com.mivilin.rescuesdk.internal;

import android.os.Environment;

public class DataDirFilter extends VolumeFilter {
    private static final String DATA_DIR = Environment.getDataDirectory().getAbsolutePath();

    @Override
    public boolean accept(MountInfo mount) {
        if (mount.isExternal()) {
            return true;
        }
        return DATA_DIR.equals(mount.mountPoint);
    }
}
