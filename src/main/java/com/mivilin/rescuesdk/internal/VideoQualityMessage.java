package com.mivilin.rescuesdk.internal;

import java.util.Locale;

/**
 * VIDEOQUALITY:<quality>{LF}
 * -The video quality this end starts with, lower case
 */
public class VideoQualityMessage implements ProtocolMessage {

    @Override
    public String serialize() {
        return String.format(Locale.US, "VIDEOQUALITY:%s\n", QualityLevel.DEFAULT().name().toLowerCase(Locale.US));
    }
}
