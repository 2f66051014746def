package com.mivilin.rescuesdk.internal;

import android.content.Context;
import android.content.res.Configuration;

import com.google.inject.Inject;

/**
 * Tells a tablet (large screen) from a phone: {@link #TABLET} or {@link #PHONE}.
 */
public class DefaultDeviceType implements DeviceType {
    static final int PHONE = 1;
    static final int TABLET = 2;

    private final Context context;

    @Inject
    public DefaultDeviceType(Context context) {
        this.context = context;
    }

    @Override
    public int getId() {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? TABLET : PHONE;
    }
}
