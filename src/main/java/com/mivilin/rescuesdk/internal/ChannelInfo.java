/*
 * Immutable pair of channel name and company ID, which a ChannelNameRequest copies field by field;
 * toString renders both as "channelName = …, companyId = …".
 */
package com.mivilin.rescuesdk.internal;

public final class ChannelInfo {

    private final String channelName;
    private final String companyId;

    public ChannelInfo(String channelName, String companyId) {
        this.channelName = channelName;
        this.companyId = companyId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getCompanyId() {
        return companyId;
    }

    @Override
    public String toString() {
        return String.format("channelName = %s, companyId = %s", channelName, companyId);
    }
}
