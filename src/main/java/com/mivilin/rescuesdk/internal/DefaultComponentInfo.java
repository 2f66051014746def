package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.RescueSDK;

/**
 * Names this SDK and its version as RescueSDK reports it.
 */
public class DefaultComponentInfo implements ComponentInfo {

    @Override
    public String getComponentName() {
        return "RescueSDK";
    }

    @Override
    public String getComponentVersion() {
        return RescueSDK.getSDKVersion();
    }
}
