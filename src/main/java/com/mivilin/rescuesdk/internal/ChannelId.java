/*
 * Immutable holder for a channel ID string, which ChannelRequest's constructor reads; toString
 * renders it as "channelId = <value>".
 */
package com.mivilin.rescuesdk.internal;

public final class ChannelId {

    private final String channelId;

    public ChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    @Override
    public String toString() {
        return String.format("channelId = %s", channelId);
    }
}
