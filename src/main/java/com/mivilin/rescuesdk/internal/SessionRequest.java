/*
 * Shared JSON body for the session-start requests: Gson writes the customer name, session type
 * code, component name and component version under the keys given. Subclasses add their own keys
 * and implement accept, so a SessionRequestVisitor can choose behaviour by request type without
 * casts.
 */
package com.mivilin.rescuesdk.internal;

import com.google.gson.annotations.SerializedName;

public abstract class SessionRequest {

    @SerializedName("Name")
    String customerName = "Customer";

    @SerializedName("SessionType")
    final byte sessionType;

    @SerializedName("ComponentName")
    String componentName;

    @SerializedName("ComponentVersion")
    String componentVersion;

    protected SessionRequest(final byte sessionType, final ComponentInfo info) {
        this.sessionType = sessionType;
        this.componentName = info.getComponentName();
        this.componentVersion = info.getComponentVersion();
    }

    public void setCustomerName(final String customerName) {
        this.customerName = customerName;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so a ChannelRequest never equals a PinRequest even with
        // the same session type.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SessionRequest that = (SessionRequest) o;
        return sessionType == that.sessionType;
    }

    @Override
    public int hashCode() {
        // The hash is the type code itself, e.g. 14 gives 14; subclasses mix it with their own
        // fields.
        return (int) sessionType;
    }

    public abstract void accept(SessionRequestVisitor visitor);

    public static interface SessionRequestVisitor {
        void visitChannel(ChannelRequest channelRequest);

        void visitChannelName(ChannelNameRequest channelNameRequest);

        void visitPin(PinRequest pinRequest);
    }
}
