/*
 * Request body for starting a session by channel ID, which Gson writes under the key ChannelId
 * next to the inherited SessionRequest fields. The constructor is private, so requests come from
 * the nested builder, whose createRequest lets it stand in wherever a SessionRequestFactory is
 * expected. accept routes the request to the visitor's channel branch.
 */
package com.mivilin.rescuesdk.internal;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

public final class ChannelRequest extends SessionRequest {

    @SerializedName("ChannelId")
    private final String channelId;

    private ChannelRequest(final ChannelId channel, final byte sessionType, final ComponentInfo componentInfo) {
        super(sessionType, componentInfo);
        this.channelId = channel.getChannelId();
    }

    @Override
    public void accept(final SessionRequestVisitor visitor) {
        visitor.visitChannel(this);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChannelRequest)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        ChannelRequest that = (ChannelRequest) o;
        // Together with the base check, two requests are equal when class, session type and
        // channel ID all match; hashCode combines the same values.
        return Objects.equal(channelId, that.channelId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), channelId);
    }

    public static class ChannelRequestBuilder implements SessionRequestFactory {
        private final ChannelId channel;
        private String customerName = null;

        @Override
        public SessionRequest createRequest(byte sessionType, ComponentInfo componentInfo) {
            return buildChannelRequest(sessionType, componentInfo);
        }

        public ChannelRequestBuilder(final ChannelId channel) {
            this.channel = channel;
        }

        public void setCustomerName(final String customerName) {
            this.customerName = customerName;
        }

        public ChannelRequest buildChannelRequest(final byte sessionType, final ComponentInfo componentInfo) {
            ChannelRequest channelRequest = new ChannelRequest(channel, sessionType, componentInfo);
            // When no name is set (null), the inherited default name "Customer" stays.
            if (customerName != null) {
                channelRequest.setCustomerName(customerName);
            }
            return channelRequest;
        }

    }
}
