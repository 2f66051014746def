/*
 * Sets the contract for getting a survey URL per session through SurveyFactory, with the outcome
 * reported to a SurveyListener as a URL or as no survey.
 */
package com.mivilin.rescuesdk.internal;

public interface SurveySource {
    interface SurveyFactory {
        SurveySource create(SessionDetails details);
    }

    interface SurveyListener {
        void onSurveyUrl(String url);
        void onNoSurvey();
    }

    void requestUrl(SurveyListener listener);
}
