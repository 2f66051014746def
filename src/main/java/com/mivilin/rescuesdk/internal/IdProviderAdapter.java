/*
 * Exposes DeviceIdHolder as an IdProvider, so getId returns the persisted device id, creating it
 * on first use.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

public class IdProviderAdapter implements IdProvider {

    private final DeviceIdHolder idHolder;

    @Inject
    public IdProviderAdapter(DeviceIdHolder idHolder){
        this.idHolder=idHolder;
    }

    @Override
    public String getId(){
        return idHolder.getId();
    }
}
