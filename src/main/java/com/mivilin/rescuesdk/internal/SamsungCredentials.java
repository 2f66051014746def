/*
 * Value object holding two key strings that Gson reads under the field names given. equals and
 * hashCode cover both keys, and the class is Serializable so it can travel inside SessionDetails.
 */
package com.mivilin.rescuesdk.internal;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class SamsungCredentials implements Serializable {

    private static final long serialVersionUID = 5421499854442659577L;

    @SerializedName("SamsungKnoxKey")
    String samsungKnoxKey;

    @SerializedName("SamsungBackwardCompatibityKey")
    String samsungBackwardCompatKey;

    public SamsungCredentials(String samsungKnoxKey, String samsungBackwardCompatKey) {
        this.samsungKnoxKey = samsungKnoxKey;
        this.samsungBackwardCompatKey = samsungBackwardCompatKey;
    }

    public String getSamsungKnoxKey() {
        return samsungKnoxKey;
    }

    public String getSamsungBackwardCompatKey() {
        return samsungBackwardCompatKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // A null or any other class is unequal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        SamsungCredentials that = (SamsungCredentials) obj;
        return Objects.equal(this.samsungKnoxKey, that.samsungKnoxKey)
                && Objects.equal(this.samsungBackwardCompatKey, that.samsungBackwardCompatKey);
    }

    @Override
    public int hashCode() {
        // Both keys feed the hash, matching equals, so equal objects get equal hashes.
        return Objects.hashCode(samsungKnoxKey, samsungBackwardCompatKey);
    }
}
