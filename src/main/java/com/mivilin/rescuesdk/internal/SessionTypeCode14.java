/*
 * Supplies the fixed session type code 14 as a SessionTypeSource.
 */
package com.mivilin.rescuesdk.internal;

public class SessionTypeCode14 implements SessionTypeSource {

    private static final byte typeCode = 14;

    @Override
    public byte getTypeCode() {
        return typeCode;
    }
}
