package com.mivilin.rescuesdk.internal;

/**
 * Name and version of this SDK, sent with each session request.
 */
public interface ComponentInfo {

    String getComponentName();

    String getComponentVersion();
}
