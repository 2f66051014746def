/*
 * Callback that receives a block of bytes through onData.
 */
package com.mivilin.rescuesdk.internal;

public interface DataListener {
    void onData(byte[] data);
}
