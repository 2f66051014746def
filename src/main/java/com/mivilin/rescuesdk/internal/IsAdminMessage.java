/*
 * Serializes to the fixed line "ISADMIN:1:1\n", with both fields taken from FLAG_TRUE and written
 * as 1.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Locale;

public class IsAdminMessage implements ProtocolMessage {

    private static final boolean FLAG_TRUE = true;
    private static final boolean FLAG_FALSE = false;

    @Override
    public String serialize() {
        return String.format(Locale.US, "ISADMIN:%d:%d\n", FLAG_TRUE ? 1 : 0, FLAG_TRUE ? 1 : 0);
    }
}
