/*
 * Base for mount filters: subclasses decide per mount in accept, and removeRejected applies that
 * decision to a list in place.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Iterator;
import java.util.List;

public abstract class VolumeFilter {

    public abstract boolean accept(MountInfo volume);

    public void removeRejected(List<MountInfo> volumes) {
        // Removing through the iterator avoids a ConcurrentModificationException; the list must
        // support removal.
        Iterator<MountInfo> iterator = volumes.iterator();
        while (iterator.hasNext()) {
            MountInfo volume = iterator.next();
            if (!accept(volume)) {
                iterator.remove();
            }
        }
    }
}
