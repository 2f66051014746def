package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import java.util.Locale;

/**
 * The device id kept by the IdProvider, and the language of the default locale.
 */
public class DefaultDeviceIdentity implements DeviceIdentity {
    private final IdProvider idProvider;

    @Inject
    public DefaultDeviceIdentity(IdProvider idProvider) {
        this.idProvider = idProvider;
    }

    @Override
    public String getDeviceId() {
        return idProvider.getId();
    }

    @Override
    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
