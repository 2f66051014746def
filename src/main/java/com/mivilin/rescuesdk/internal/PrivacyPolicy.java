package com.mivilin.rescuesdk.internal;

/**
 * Provides the privacy policy url
 */
public abstract class PrivacyPolicy {
    /**
     * Fixed value. The class is abstract and has only static members, so it is not instantiated.
     */
    private static final String PRIVACY_URL = "https://www.vendor.example/legal/privacy";

    public static String getUrl() { return PRIVACY_URL; }
}
