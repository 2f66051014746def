/*
 * Serializes to the fixed line "LOGINASADMINREPLY:7:0\n": the reply code, then the admin flag
 * written as 0.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Locale;

public class LoginAsAdminReply implements ProtocolMessage {

    private static final int REPLY_CODE = 7;
    private static final boolean ADMIN_FLAG = false;

    @Override
    public String serialize() {
        return String.format(Locale.US, "LOGINASADMINREPLY:%d:%d\n", REPLY_CODE, ADMIN_FLAG ? 1 : 0);
    }
}
