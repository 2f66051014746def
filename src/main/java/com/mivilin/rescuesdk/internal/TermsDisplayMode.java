/*
 * Terms display modes that Gson reads from the JSON values 0, 1 and 2.
 */
package com.mivilin.rescuesdk.internal;

import com.google.gson.annotations.SerializedName;

public enum TermsDisplayMode {

    @SerializedName("0")
    NEVER,

    @SerializedName("1")
    ONCE,

    @SerializedName("2")
    ALWAYS

}
