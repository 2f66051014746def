package com.mivilin.rescuesdk.internal;

/**
 * A single-method callback that receives one String, so a lambda can supply it.
 */
public interface StringCallback {
    void onString(String string);
}
