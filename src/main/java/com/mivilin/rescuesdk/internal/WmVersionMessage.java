/*
 * Serializes "WMVERSION:<os version>:0\n", with the OS version read once from BuildInfoSource when
 * the object is constructed through its injected constructor.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import java.util.Locale;

public class WmVersionMessage implements ProtocolMessage {

    private static final String DEFAULT_VALUE = "0";

    private final String osVersion;

    @Inject
    public WmVersionMessage(BuildInfoSource buildInfoSource) {
        osVersion = buildInfoSource.getOsVersion();
    }

    @Override
    public String serialize() {
        return String.format(Locale.US, "WMVERSION:%s:%s\n", osVersion, DEFAULT_VALUE);
    }
}
