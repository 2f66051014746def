/*
 * Implements the library interface over a native object whose handle the base class holds. Each
 * method passes getReference() to a matching private native method. Sessions come back as native
 * handles and are wrapped in MediaSessionImpl.
 */
package com.mivilin.mediaclientlibjava;

import android.content.Context;

/*package*/ class MediaClientLibImpl extends ABaseReferenceHolder implements MediaClientLib {
    static {
        // Loads both native libraries when the class is initialized, before any native method can
        // be bound.
        System.loadLibrary("MediaClientLib");
        System.loadLibrary("mediaclientlibjava");
    }

    protected MediaClientLibImpl(long reference) {
        super(reference);
    }

    public MediaSession createMSMMediaSession(Network network,
                                              SessionFeatures sessionFeatures,
                                              AudioOptions audioOptions,
                                              String sessionType) {
        long retApp = nativeCreateMSMMediaSession(getReference(), network, sessionFeatures, audioOptions, sessionType);
        // A zero handle means the native side created no session; the caller gets null instead of
        // a wrapper around address 0.
        return retApp !=0 ? new MediaSessionImpl(retApp) : null;
    }

    public void release() {
        // Releases the native object first and only then drops the held handle.
        nativeRelease(getReference());
        setReferenceToNull();
    }

    public void setMediaClientLibListener(IMediaClientLibListener mediaClientLibListener){
        nativeSetMediaClientLibListener(getReference(), mediaClientLibListener);
    }

    public void setLoggerListener(ILoggerListener loggerListener){
        nativeSetLoggerListener(getReference(), loggerListener);
    }
    
    public void setJingleLogging(LogLevel level){
        nativeSetJingleLogging(getReference(), level);
    }

    /**
     * Static and package-visible; it returns a native handle of the same long type the constructor
     * accepts.
     */
    static native long nativeCreateMediaClientLib(Context appContext);

    private native long nativeCreateMSMMediaSession(
            long pObject,
            Network network,
            SessionFeatures sessionFeatures,
            AudioOptions audioOptions,
            String sessionType
    );

    private native void nativeRelease(
            long pObject
    );

    private native void nativeSetMediaClientLibListener(
            long pObject,
            IMediaClientLibListener mediaClientLibListener
    );

    private native void nativeSetLoggerListener(
        long pObject,
        ILoggerListener loggerListener
    );

    private native void nativeSetJingleLogging(
            long pObject,
            LogLevel logLevel
    );
}
