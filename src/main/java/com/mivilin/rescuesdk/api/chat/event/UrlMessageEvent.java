package com.mivilin.rescuesdk.api.chat.event;

import com.mivilin.rescuesdk.api.event.Event;
import java.net.URL;

/**
 * Indicates the technician pushed a URL.
 */
public class UrlMessageEvent extends Event {
    private final URL url;

    public UrlMessageEvent(URL url) {
        this.url = url;
    }

    public URL getUrl() {
        return url;
    }
}
