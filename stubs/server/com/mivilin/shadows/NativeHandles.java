// Part of the stand-in for the native media libraries (libMediaClientLib, libmediaclientlibjava:
// vendor binaries that can't be had). The Java objects behind the "native addresses" the SDK's
// SWIG and JNI wrappers hold: each gets a non-zero handle until it is deleted.
package com.mivilin.shadows;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class NativeHandles {
    private static final AtomicLong next = new AtomicLong(0x1000);
    private static final Map<Long, Object> objects = new ConcurrentHashMap<>();

    private NativeHandles() {
    }

    static long register(Object object) {
        long handle = next.getAndAdd(8);
        objects.put(handle, object);
        return handle;
    }

    /**
     * The object behind a live handle; a deleted or unknown one is a fault, as a freed pointer would be.
     */
    static <T> T get(long handle, Class<T> type) {
        Object object = objects.get(handle);
        if (!type.isInstance(object)) {
            throw new IllegalStateException("No live " + type.getSimpleName() + " at 0x" + Long.toHexString(handle));
        }
        return type.cast(object);
    }

    static void delete(long handle) {
        objects.remove(handle);
    }
}
