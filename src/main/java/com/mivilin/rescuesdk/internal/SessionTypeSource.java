/*
 * Supplies a single byte session type code, such as 9 or 14.
 */
package com.mivilin.rescuesdk.internal;

public interface SessionTypeSource {

    byte getTypeCode();
}
