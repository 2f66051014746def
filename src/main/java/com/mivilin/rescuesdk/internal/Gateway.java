/*
 * Immutable gateway entry holding a host name and a weight. Gson reads them from JSON under the
 * names HostName and Weighted. Two entries are equal only when both values match, and a null host
 * equals only another null host.
 */
package com.mivilin.rescuesdk.internal;

import com.google.gson.annotations.SerializedName;

public final class Gateway {

    @SerializedName("HostName")
    private final String host;

    @SerializedName("Weighted")
    private final int weight;

    public Gateway(String host, int weight) {
        this.host = host;
        this.weight = weight;
    }

    public String getHost() {
        return host;
    }

    public int getWeight() {
        return weight;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes the same two fields that equals compares, so equal gateways share a hash;
        // Gateway("a",1) and Gateway("a",2) are not equal.
        result = prime * result + ((host == null) ? 0 : host.hashCode());
        result = prime * result + weight;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof Gateway)) {
            return false;
        }

        Gateway other = (Gateway) obj;
        if (host == null) {
            if (other.host != null) {
                return false;
            }
        } else if (!host.equals(other.host)) {
            return false;
        }

        if (weight != other.weight) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return String.format("Gateway [host=%s, weight=%s]", host, weight);
    }

}
