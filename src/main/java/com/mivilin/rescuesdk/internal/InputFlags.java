/*
 * Integer flag constants; some values coincide, and PRESSED, RELEASED and REPEAT are separate
 * bits.
 */
package com.mivilin.rescuesdk.internal;

public interface InputFlags {
    int FLAG_NONE = 0;

    int FLAG_ENABLED = 1;

    int FLAG_EXTENDED = 0x10004;

    int FLAG_DEFAULT = 0;

    int FLAG_PRESSED = 1;

    int FLAG_RELEASED = 1 << 1;

    int FLAG_REPEAT = 1 << 2;

}
