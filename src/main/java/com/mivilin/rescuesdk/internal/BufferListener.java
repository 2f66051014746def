/*
 * Callback that receives a ByteBuffer of data through onData.
 */
package com.mivilin.rescuesdk.internal;

import java.nio.ByteBuffer;

public interface BufferListener {

    void onData(ByteBuffer buffer);
}
