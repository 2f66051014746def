/*
 * Decides which survey URL a session offers. The constructor picks one strategy from the session
 * details: a custom survey URL is fetched remotely, otherwise a plain survey URL is used directly,
 * otherwise there is no survey. requestUrl consults the strategy only after onConnected has
 * received a ConnectedEvent, and passes the outcome on to the listener. A successful URL clears
 * the connected flag, so a later request reports no survey until the next connection.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.event.ConnectedEvent;

import java.net.MalformedURLException;
import java.net.URL;

import org.slf4j.Logger;

public class SurveySourceImpl implements SurveySource {

    private final Logger logger;

    private final DeviceIdentity settings;

    private boolean connected;

    private SurveyStrategy strategy;

    @Inject
    public SurveySourceImpl(SurveyFetcher surveyFetcher, DeviceIdentity settings,
                            @Assisted SessionDetails sessionDetails) {
        this.logger = InternalLoggerFactory.getLogger(getClass());
        this.settings = settings;
        // The custom survey URL is checked first, so it wins when both URLs are present.
        if (sessionDetails.getCustomSurveyUrl() != null) {
            strategy = new RemoteUrlStrategy(sessionDetails.getCustomSurveyUrl(), surveyFetcher);
        } else if (sessionDetails.getSurveyUrl() != null) {
            strategy = new StaticUrlStrategy(sessionDetails.getSurveyUrl());
        } else {
            strategy = new NoSurveyStrategy();
        }
    }

    @Override
    public void requestUrl(final SurveyListener listener) {
        // Without a prior ConnectedEvent, or with the no-survey strategy, no fetch happens and the
        // listener receives onNoSurvey at once.
        if (connected && strategy.isAvailable()) {
            strategy.fetch(new StrategyCallback() {
                @Override
                public void onSuccess(String url) {
                    // Clearing the flag means a second requestUrl after a success gets onNoSurvey
                    // until another ConnectedEvent arrives.
                    connected = false;
                    listener.onSurveyUrl(url);
                }

                @Override
                public void onFailure() {
                    // A failure leaves connected set, so a later request can try again.
                    listener.onNoSurvey();
                    logger.debug("Failed to fetch customer survey.");
                }
            }, settings.getLanguage());
        } else {
            listener.onNoSurvey();
        }
    }

    @Subscribe
    public void onConnected(ConnectedEvent event) {
        connected = true;
    }

    class RemoteUrlStrategy implements SurveyStrategy {

        private final String customSurveyUrl;

        private final SurveyFetcher fetcher;

        public RemoteUrlStrategy(String customSurveyUrl, SurveyFetcher fetcher) {
            this.customSurveyUrl = customSurveyUrl;
            this.fetcher = fetcher;
        }

        @Override
        public void fetch(final StrategyCallback callback, String language) {
            try {
                String that = LanguageUrls.appendLanguage(new URL(customSurveyUrl).toString(), language);

                fetcher.fetch(new SurveyFetcher.FetchCallback() {
                    @Override
                    public void onFailure() {
                        callback.onFailure();
                    }

                    @Override
                    public void onSuccess(String finalUrl) {
                        callback.onSuccess(finalUrl);
                    }
                }, that);

                logger.trace("Fetching customer survey from request url: {}", that);
            } catch (MalformedURLException e) {
                logger.debug("Unable to enrich customer survey request url with language parameter.");
                callback.onFailure();
            }
        }

        @Override
        public boolean isAvailable() {
            return true;
        }
    }

    class StaticUrlStrategy implements SurveyStrategy {

        private final String surveyUrl;

        public StaticUrlStrategy(String surveyUrl) {
            this.surveyUrl = surveyUrl;
        }

        @Override
        public void fetch(StrategyCallback callback, String language) {
            try {
                URL url = new URL(surveyUrl);

                // Only hosts that match the LanguageUrls host pattern get the lang parameter; any
                // other valid URL is passed on unchanged.
                if (LanguageUrls.isSupportedHost(url)) {
                    callback.onSuccess(LanguageUrls.appendLanguage(url.toString(), language));
                } else {
                    callback.onSuccess(surveyUrl);
                }

            } catch (MalformedURLException e) {
                callback.onFailure();
                logger.error("Survey URL handling exception: {}", e);
            }
        }

        @Override
        public boolean isAvailable() {
            return true;
        }
    }

    class NoSurveyStrategy implements SurveyStrategy {

        private NoSurveyStrategy() {
        }

        @Override
        public void fetch(StrategyCallback callback, String language) {
            callback.onFailure();
        }

        @Override
        public boolean isAvailable() {
            // Returning false makes requestUrl answer onNoSurvey without calling fetch.
            return false;
        }
    }

    interface SurveyStrategy {

        void fetch(StrategyCallback callback, String language);

        boolean isAvailable();
    }

    interface StrategyCallback {

        void onSuccess(String url);

        void onFailure();
    }
}
