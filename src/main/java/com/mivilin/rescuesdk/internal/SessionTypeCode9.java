/*
 * Supplies the fixed session type code 9 as a SessionTypeSource.
 */
package com.mivilin.rescuesdk.internal;

public class SessionTypeCode9 implements SessionTypeSource {

    private static final byte typeCode = 9;

    @Override
    public byte getTypeCode() {
        return typeCode;
    }
}
