/*
 * Request body for starting a private session from a PIN code, whose value Gson writes under the
 * key PrivateCode next to the inherited SessionRequest fields. Only the nested builder constructs
 * it, copying the string out of a PinCode. The builder also implements SessionRequestFactory, so
 * callers can supply the session type and component info later. accept sends the request to the
 * visitor's PIN branch.
 */
package com.mivilin.rescuesdk.internal;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

public final class PinRequest extends SessionRequest {

    @SerializedName("PrivateCode")
    private final String pinCode;

    private PinRequest(final PinCode pinInfo, final byte sessionType, final ComponentInfo componentInfo) {
        super(sessionType, componentInfo);
        this.pinCode = pinInfo.getPinCode();
    }

    @Override
    public void accept(final SessionRequestVisitor visitor) {
        visitor.visitPin(this);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PinRequest)) {
            return false;
        }
        // Fails unless the other object has exactly this class and the same session type.
        if (!super.equals(o)) {
            return false;
        }

        PinRequest that = (PinRequest) o;
        return Objects.equal(pinCode, that.pinCode);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), pinCode);
    }

    public static class PinRequestBuilder implements SessionRequestFactory {
        private final PinCode pinInfo;
        private String customerName = null;

        @Override
        public SessionRequest createRequest(byte sessionType, ComponentInfo componentInfo) {
            return buildPinRequest(sessionType, componentInfo);
        }

        public PinRequestBuilder(final PinCode pinInfo) {
            this.pinInfo = pinInfo;
        }

        public void setCustomerName(final String customerName) {
            this.customerName = customerName;
        }

        public PinRequest buildPinRequest(final byte sessionType, final ComponentInfo componentInfo) {
            PinRequest pinRequest = new PinRequest(pinInfo, sessionType, componentInfo);
            // Without a name, the request keeps "Customer" from SessionRequest.
            if (customerName != null) {
                pinRequest.setCustomerName(customerName);
            }
            return pinRequest;
        }

    }
}
