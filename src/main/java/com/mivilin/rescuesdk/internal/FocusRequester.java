/*
 * Registration point for focus listeners; in AudioFocusManager, adding one may start a focus
 * request.
 */
package com.mivilin.rescuesdk.internal;

public interface FocusRequester {

    public abstract void addListener(FocusListener callback);

    public abstract void removeListener(FocusListener callback);

}
