/*
 * Gson maps the SurveyUrl member of the JSON into surveyUrl, and getSurveyUrl returns it, or null
 * when the member is absent.
 */
package com.mivilin.rescuesdk.internal;

import com.google.gson.annotations.SerializedName;

public class SurveyResponse {

    @SerializedName("SurveyUrl")
    String surveyUrl;

    public SurveyResponse() {
    } // Needed for GSON deserialization

    public SurveyResponse(String surveyUrl) {
        this.surveyUrl = surveyUrl;
    }

    public String getSurveyUrl() {
        return surveyUrl;
    }


}
