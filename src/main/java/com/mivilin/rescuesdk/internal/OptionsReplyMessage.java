package com.mivilin.rescuesdk.internal;

/**
 * OPTIONSREPLY:0{LF}
 * -Answers OPTIONS: this end asks for no options
 */
public class OptionsReplyMessage implements ProtocolMessage {
    private static final String PREFIX = "OPTIONSREPLY:0\n";

    @Override
    public String serialize() {
        return PREFIX;
    }
}
