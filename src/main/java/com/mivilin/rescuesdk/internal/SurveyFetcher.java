package com.mivilin.rescuesdk.internal;

/**
 * Interface to fetch customer survey URL. This fetcher might fail.
 */
public interface SurveyFetcher {

    interface FetchCallback {
        /**
         * A seemingly valid survey URL was fetched.
         * @param url to display
         */
        void onSuccess(String url);

        /**
         * Fetching failed.
         */
        void onFailure();
    }

    /**
     * The outcome is reported only through the callback, so callers must not assume it runs on the
     * calling thread.
     */
    void fetch(FetchCallback callback, String url);
}
