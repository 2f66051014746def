/*
 * Decodes standard-alphabet Base64 text into bytes through Guava, which throws
 * IllegalArgumentException on malformed input.
 */
package com.mivilin.rescuesdk.internal;

import com.google.common.io.BaseEncoding;

public class Base64Decoder implements StringDecoder {

    @Override
    public byte[] decode(String string) {
        return BaseEncoding.base64().decode(string);
    }
}
