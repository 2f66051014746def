package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import java.util.concurrent.Executor;

import org.slf4j.Logger;

/**
 * Abstracts away the different ways the SDK tries to find a suitable survey link.
 * Currently three flow is supported:
 * 1. No passed in URL and no customer URL - no survey is shown at all
 * 2. Passed in URL, but the customer has no custom survey - the passed in URL is used
 * 3. Customer URL - the custom survey URL is queried for a suitable URL - hopefully.
 */
public class SurveyUrlProvider extends DisconnectableBase {
    private final Logger logger = InternalLoggerFactory.getLogger(Logger.class);

    /**
     * An empty string means no survey. It is overwritten only when the source reports back.
     */
    private String url = "";
    private final SurveySource surveySource;
    private final Executor executor;

    @Inject
    public SurveyUrlProvider(SurveySource surveySource, Executor executor) {
        this.surveySource = surveySource;
        this.executor = executor;
    }

    /**
     * The survey lookup is part of disconnecting. notifyDisconnected is called only from the
     * listener, once the URL or its absence is known.
     */
    @Override
    protected void doDisconnect() {
        logger.debug("Checking for customer survey.");
        executor.execute(new FetchTask());
    }

    /**
     * Holds the fetched URL only after the disconnect has finished. Before that it holds "" or an
     * earlier result.
     */
    public String getUrl() {
        return url;
    }

    class FetchTask implements Runnable {
        private FetchTask() {
        }

        @Override
        public void run() {
            surveySource.requestUrl(new SurveySource.SurveyListener() {
                @Override
                public void onSurveyUrl(String url) {
                    // Written on whichever thread the survey source calls back on.
                    SurveyUrlProvider.this.url = url;
                    logger.debug("Customer survey link acquired.");
                    SurveyUrlProvider.this.notifyDisconnected();
                }

                @Override
                public void onNoSurvey() {
                    SurveyUrlProvider.this.url = "";
                    logger.debug("No customer survey is required.");
                    SurveyUrlProvider.this.notifyDisconnected();
                }
            });
        }
    }


}
