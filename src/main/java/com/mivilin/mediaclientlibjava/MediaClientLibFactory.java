package com.mivilin.mediaclientlibjava;

import android.content.Context;

/**
 * Creates the native media client library for the application.
 */
public class MediaClientLibFactory {
    /**
     * Returns null when the native side fails to create the library.
     */
    public static MediaClientLib create(Context context) {
        long reference = MediaClientLibImpl.nativeCreateMediaClientLib(context.getApplicationContext());
        return reference != 0 ? new MediaClientLibImpl(reference) : null;
    }
}
