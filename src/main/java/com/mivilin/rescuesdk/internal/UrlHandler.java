package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.chat.event.UrlMessageEvent;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.net.MalformedURLException;
import java.net.URL;

import org.slf4j.Logger;

class UrlHandler implements MessageHandler<UrlMessage> {

    private final Logger logger = InternalLoggerFactory.getLogger(getClass());

    private final EventDispatcher dispatcher;

    @Override
    public void handleMessage(ProtocolMessage message) {
        onUrl((UrlMessage) message);
    }

    @Inject
    public UrlHandler(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void onUrl(UrlMessage message) {
        String urlString = message.getUrl();
        try {
            URL url = new URL(urlString);
            dispatcher.dispatch(new UrlMessageEvent(url));
        } catch (MalformedURLException e) {
            try {
                urlString = "http://" + urlString;
                URL url = new URL(urlString);
                dispatcher.dispatch(new UrlMessageEvent(url));
            } catch (MalformedURLException e1) {
                // The log shows the text as it was received, without the added prefix.
                logger.warn("Malformed URL received: {}", message.getUrl());
            }
        }
    }
}
