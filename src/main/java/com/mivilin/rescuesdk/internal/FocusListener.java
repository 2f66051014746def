/*
 * Callbacks for gaining and losing audio focus, implemented by the focus manager and its clients.
 */
package com.mivilin.rescuesdk.internal;

public interface FocusListener {

    public abstract void onFocusLost();

    public abstract void onFocusGained();

}
