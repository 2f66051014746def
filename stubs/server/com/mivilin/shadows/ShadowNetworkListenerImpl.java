// Part of the stand-in for the native media libraries (libMediaClientLib, libmediaclientlibjava:
// vendor binaries that can't be had): hands each signalling message that arrives to the Java
// session (MediaSessionBackend) behind the listener's address.
package com.mivilin.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.mivilin.mediaclientlibjava.NetworkListenerImpl", isInAndroidSdk = false)
public class ShadowNetworkListenerImpl {

    @Implementation
    protected void nativeOnMediaMessage(long reference, String message) {
        NativeHandles.get(reference, MediaSessionBackend.class).onMediaMessage(message);
    }
}
