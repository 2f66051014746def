/*
 * Forwards each incoming media message string, together with the native handle held by the
 * superclass, to one native method.
 */
package com.mivilin.mediaclientlibjava;

final class NetworkListenerImpl extends ABaseReferenceHolder implements NetworkListener {

    protected NetworkListenerImpl(long pReference) {
        super(pReference);
    }

    @Override
    public void onMediaMessage(String message) {
        nativeOnMediaMessage(getReference(), message);
    }

    private native void nativeOnMediaMessage(long reference, String message);
}
