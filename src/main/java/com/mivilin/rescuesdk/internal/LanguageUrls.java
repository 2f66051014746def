package com.mivilin.rescuesdk.internal;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

/**
 * Helper class. Adds a language query param to an URL and checks whether the URL is of an expected and supported host. 
 */
public final class LanguageUrls {

    /**
     * The whole host must match, ignoring case. The first alternative must end the host, and the
     * second must be followed by a dot and at least one more character.
     */
    private static final Pattern HOST_PATTERN = Pattern.compile(
            ".*(3amlabs\\.net|logmeinrescue\\..+)",
            Pattern.CASE_INSENSITIVE);

    public static final String LANG_PARAM = "lang=";

    private LanguageUrls() {
    } // all members are static

    /**
     * Picks "?" or "&" from the existing query. A URL ending in a bare "?" has an empty, non-null
     * query, so it gets "&".
     */
    public static String appendQuery(String url, String lang) throws MalformedURLException {
        StringBuilder builder = new StringBuilder(url);

        String query = new URL(url).getQuery();
        builder.append(query == null ? "?" : "&");
        builder.append(lang);

        return builder.toString();
    }

    public static String appendLanguage(String url, String language) throws MalformedURLException {
        return appendQuery(url, LANG_PARAM + language);
    }

    public static boolean isSupportedHost(URL url) {
        return HOST_PATTERN.matcher(url.getHost()).matches();
    }

}
