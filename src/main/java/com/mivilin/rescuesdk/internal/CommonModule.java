package com.mivilin.rescuesdk.internal;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.Multibinder;

/**
 * Client parameters that the device does not report get the default value "0".
 */
public class CommonModule extends AbstractModule {

    @Override
    protected void configure() {
        bindConstant().annotatedWith(DefaultParamValue.class).to(IdProvider.DEFAULT_ID);
        Multibinder<String> defaulted = Multibinder.newSetBinder(binder(), String.class, DefaultedParams.class);
        for (String key : new String[]{ProtocolConstants.EMBEDDED_SCRIPT, ProtocolConstants.CCK_MSP,
                ProtocolConstants.CCK_PASSCODE, ProtocolConstants.OS_64_BIT, ProtocolConstants.UAC,
                ProtocolConstants.MY_AGENT, ProtocolConstants.CC, ProtocolConstants.UNATTENDED}) {
            defaulted.addBinding().toInstance(key);
        }
    }
}
