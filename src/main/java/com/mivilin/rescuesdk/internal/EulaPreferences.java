package com.mivilin.rescuesdk.internal;

import android.content.Context;

/**
 * Stores the accepted state of EULA disclosures by identifier.
 */
public class EulaPreferences extends PrefStore {
    private static final String PREFS_NAME = "EULA_PREFS";

    /**
     * The single key used by acceptStored and isStoredAccepted. It lives in the same store as the
     * per-identifier entries, so an identifier equal to key writes the same entry.
     */
    private String key;

    /**
     * Create eula preferences instance
     *
     * @param context Android application context
     * @param key preference key for internal items
     */
    public EulaPreferences(Context context, String key) {
        super(context, PREFS_NAME);
        this.key = key;
    }

    /**
     * Marks a eula identifier as accepted
     *
     * @param identifier arbitrary identifier of the eula
     */
    public void setAccepted(String identifier) {
        putBoolean(identifier, true);
    }

    /**
     * Marks a eula identifier as not accepted
     *
     * @param identifier arbitrary identifier of the eula
     */
    public void clearAccepted(String identifier) {
        putBoolean(identifier, false);
    }

    /**
     * Returns whether a eula identifier has been accepted
     *
     * @param identifier eula identifier
     * @return true if identifier is accepted, false otherwise
     */
    public boolean isAccepted(String identifier) {
        // An identifier that was never stored reads as not accepted.
        return getBoolean(identifier, false);
    }

    public void acceptStored() {
        putBoolean(key, true);
    }

    public boolean isStoredAccepted() {
        return getBoolean(key, false);
    }
}
