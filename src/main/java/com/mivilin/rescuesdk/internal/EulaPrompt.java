package com.mivilin.rescuesdk.internal;

import java.util.Locale;

/**
 * The prompt step for eula disclosures. Generates the url of the eula text from the host and
 * the content language, and keeps its accepted state in the preferences.
 */
public class EulaPrompt  {
    private static final String EULA_URL_FORMAT = "http://%s/Customer/MobileEULAText.aspx?language=%s";

    private EulaPreferences prefs;
    private String url;
    /**
     * Held in memory only. When true, isRequired skips the stored check, and accept never sets it.
     */
    private boolean alreadyAccepted;

    public EulaPrompt(EulaPreferences prefs, String host, String language) {
        this.prefs = prefs;
        // Locale.US keeps the formatting independent of the device locale. Host and language are
        // inserted as given, without encoding.
        this.url = String.format(Locale.US, EULA_URL_FORMAT, host, language);
    }

    /**
     * Check whether the EULA needs to be displayed. This is done based on the stored state
     * in the preferences.
     *
     * @return true if required, false otherwise
     */
    public boolean isRequired() {
        if (alreadyAccepted)
            return false;
        return !prefs.isStoredAccepted();
    }

    /**
     * Saves terms of use accepted state to persistent storage
     */
    public void accept() {
        // Writes only the shared stored flag in the preferences. alreadyAccepted is left
        // unchanged.
        prefs.acceptStored();
    }

    /**
     * Marks EULA as already accepted, so that it is not required
     *
     * @param accepted true if participant has accepted EULA, false otherwise
     */
    public void setAlreadyAccepted(boolean accepted) {
        alreadyAccepted = accepted;
    }

    /**
     * Returns url associated with disclosure
     *
     * @return url associated with disclosure
     */
    public String getUrl() {
        return url;
    }
}
