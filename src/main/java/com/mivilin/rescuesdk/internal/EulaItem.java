package com.mivilin.rescuesdk.internal;

/**
 * A EULA disclosure whose accepted state is stored by its identifier.
 */
public class EulaItem {
    /**
     * Null until setPolicy runs. A null policy falls through to the stored-state check in
     * isRequired, whereas setPolicy(null) stores NEVER.
     */
    private TermsDisplayMode policy;
    private EulaPreferences prefs;
    private String identifier;
    private String url;

    /**
     * Create eula item instance
     *
     * @param prefs preferences instance
     */
    public EulaItem(EulaPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Determine whether the EULA needs to be displayed. This is done based on the associated
     * policy, as well as previously stored preferences
     *
     * @return true if required, false otherwise
     */
    public boolean isRequired() {
        if (TermsDisplayMode.ALWAYS.equals(policy)) {
            return true;
        } else if (TermsDisplayMode.NEVER.equals(policy)) {
            return false;
        } else {
            // Any other policy depends on stored state: the item is required until accepted, and
            // required again after decline.
            return !prefs.isAccepted(identifier);
        }
    }

    /**
     * Accepts the EULA and stores acceptance state to persistent storage
     */
    public void accept() {
        // Writes under the current identifier, so setIdentifier must run first or the wrong entry
        // is changed.
        prefs.setAccepted(identifier);
    }

    /**
     * Declines eula, and clears previously accepted state
     */
    public void decline() {
        prefs.clearAccepted(identifier);
    }

    /**
     * Sets display policy of EULA
     *
     * @param displayMode policy for display, NEVER if null
     */
    public void setPolicy(TermsDisplayMode displayMode) {
        policy = displayMode != null ? displayMode : TermsDisplayMode.NEVER;
    }

    /**
     * Set eula url
     *
     * @param url url to be displayed
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns eula url associated with the disclosure
     *
     * @return url associated with disclosure
     */
    public String getUrl() {
        return url;
    }

    /**
     * Set identifier used for storage of the eula disclosure
     *
     * @param identifier Identifier of eula disclosure
     */
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * Returns identifier used to store state of the eula disclosure
     *
     * @return eula disclosure identifier
     */
    public String getIdentifier() {
        return identifier;
    }
}
