/*
 * Parsed error body of a failed session request. The serialized names bind the JSON fields
 * ErrorCode, ErrorMessage and NoTechnicianAvailableUrl to what ErrorEventDispatcher reads.
 */
package com.mivilin.rescuesdk.internal;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {
    @SerializedName("ErrorCode")
    private int code;
    @SerializedName("ErrorMessage")
    private String message;
    @SerializedName("NoTechnicianAvailableUrl")
    private String noTechnicianUrl;

    public ErrorResponse(int code, String message, String noTechnicianUrl) {
        this.code = code;
        this.message = message;
        this.noTechnicianUrl = noTechnicianUrl;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getNoTechnicianUrl() {
        return noTechnicianUrl;
    }
}
