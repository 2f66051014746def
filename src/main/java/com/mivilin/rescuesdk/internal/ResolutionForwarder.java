/*
 * Forwards resolution changes to the current MediaEventListener as setResolution calls. It starts
 * with a proxy, and RescueSessionController swaps in the UI listener in startSession and back to a
 * proxy in stop.
 */
package com.mivilin.rescuesdk.internal;

class ResolutionForwarder implements ResolutionListener {


    private MediaEventListener listener;

    public ResolutionForwarder() {
        listener = NullObjectFactory.createProxy(MediaEventListener.class);
    }

    public void setListener(MediaEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNewResolution(int width, int height) {
        // A null listener just drops the update.
        if (listener != null) {
            listener.setResolution(width, height);
        }
    }
}
