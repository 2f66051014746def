/*
 * Contract for turning encoded text into the raw bytes it carries.
 */
package com.mivilin.rescuesdk.internal;

public interface StringDecoder {

    byte[]decode(String string);
}
