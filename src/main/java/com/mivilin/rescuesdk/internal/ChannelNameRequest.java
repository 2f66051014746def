/*
 * Request body for starting a session by channel name and company ID. Gson writes it under the
 * keys CompanyId and ChannelName, next to the inherited SessionRequest fields. Only the nested
 * builder creates instances. The builder also acts as a SessionRequestFactory: createRequest
 * builds a request from a session type and component info, and applies the customer name if one
 * was set. accept hands the request to the visitor's channel-name branch.
 */
package com.mivilin.rescuesdk.internal;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

public final class ChannelNameRequest extends SessionRequest {

    @SerializedName("CompanyId")
    private final String companyId;

    @SerializedName("ChannelName")
    private final String channelName;

    private ChannelNameRequest(final ChannelInfo channelInfo, final byte sessionType, final ComponentInfo componentInfo) {
        super(sessionType, componentInfo);
        this.companyId = channelInfo.getCompanyId();
        this.channelName = channelInfo.getChannelName();
    }

    @Override
    public void accept(final SessionRequestVisitor visitor) {
        visitor.visitChannelName(this);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChannelNameRequest)) {
            return false;
        }
        // The base check requires the exact same class and session type; the customer name and
        // component fields never take part in equality.
        if (!super.equals(o)) {
            return false;
        }

        ChannelNameRequest that = (ChannelNameRequest) o;
        return Objects.equal(this.companyId, that.companyId) &&
                Objects.equal(this.channelName, that.channelName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), companyId, channelName);
    }

    /**
     * Holds the channel info and an optional customer name, so one builder can produce many
     * requests that differ only in session type or component info.
     */
    public static class ChannelNameRequestBuilder implements SessionRequestFactory {
        private final ChannelInfo channelInfo;
        private String customerName = null;

        @Override
        public SessionRequest createRequest(byte sessionType, ComponentInfo componentInfo) {
            return buildChannelNameRequest(sessionType, componentInfo);
        }

        public ChannelNameRequestBuilder(final ChannelInfo channelInfo) {
            this.channelInfo = channelInfo;
        }

        public void setCustomerName(final String customerName) {
            this.customerName = customerName;
        }

        public ChannelNameRequest buildChannelNameRequest(final byte sessionType, final ComponentInfo componentInfo) {
            ChannelNameRequest channelNameRequest = new ChannelNameRequest(channelInfo, sessionType, componentInfo);
            // A null name leaves the base default "Customer" in place.
            if (customerName != null) {
                channelNameRequest.setCustomerName(customerName);
            }
            return channelNameRequest;
        }

    }
}
