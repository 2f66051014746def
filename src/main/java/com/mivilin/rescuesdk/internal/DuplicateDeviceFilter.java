/*
 * Stateful filter that keeps only the first mount seen for each major/minor pair, so one instance
 * serves one filtering pass over one list.
 */
package com.mivilin.rescuesdk.internal;

import java.util.HashSet;
import java.util.Set;

public class DuplicateDeviceFilter extends VolumeFilter {

    private Set<Integer> seen = new HashSet<>();

    @Override
    public boolean accept(MountInfo mount) {
        // Major is shifted above bit 16 and minor fills the low bits, e.g. 179:1 becomes
        // 179*65536+1 = 11730945.
        int id = mount.device.major << 16 | mount.device.minor;
        if (!seen.contains(id)) {
            seen.add(id);
            return true;
        } else {
            return false;
        }
    }
}
