// Part of the stand-in for the native media libraries (libMediaClientLib, libmediaclientlibjava:
// vendor binaries that can't be had): MediaClientLibImpl's natives in Java. The library makes Java
// media sessions (MediaSessionBackend). Robolectric turns the System.loadLibrary calls of a shadowed
// class into no-ops, so no native code is loaded.
package com.mivilin.shadows;

import android.content.Context;

import com.mivilin.mediaclientlibjava.AudioOptions;
import com.mivilin.mediaclientlibjava.Network;
import com.mivilin.mediaclientlibjava.SessionFeatures;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.mivilin.mediaclientlibjava.MediaClientLibImpl", isInAndroidSdk = false)
public class ShadowMediaClientLibImpl {

    @Implementation
    protected static long nativeCreateMediaClientLib(Context appContext) {
        return NativeHandles.register(new Object());
    }

    @Implementation
    protected long nativeCreateMSMMediaSession(long pObject, Network network, SessionFeatures sessionFeatures,
                                               AudioOptions audioOptions, String sessionType) {
        NativeHandles.get(pObject, Object.class);
        if (network == null) {
            return 0;
        }
        int maxFps = sessionFeatures == null ? 0 : ShadowMediaClientLibSwigJNI.maxFps(sessionFeatures);
        return new MediaSessionBackend(network, sessionType, maxFps).handle;
    }

    @Implementation
    protected void nativeRelease(long pObject) {
        NativeHandles.delete(pObject);
    }
}
