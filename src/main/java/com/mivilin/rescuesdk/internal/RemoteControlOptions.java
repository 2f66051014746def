/*
 * Mutable result of one option negotiation: a default quality level, a flag that requests a
 * CONNTYPE reply, and the set of accepted RemoteOption values. The setters are package-private, so
 * only code in this package fills it in, while the getters are public. Equality and hashing cover
 * all three fields.
 */
package com.mivilin.rescuesdk.internal;

import com.google.common.base.Objects;

import java.util.HashSet;
import java.util.Set;

public class RemoteControlOptions {

    /**
     * Stays null when no DEFAULTQUALITY option was applied.
     */
    private QualityLevel defaultQuality;

    private boolean sendConnType;

    private Set<RemoteOption> options = new HashSet<RemoteOption>();

    public QualityLevel getDefaultQuality() {
        return defaultQuality;
    }

    void setDefaultQuality(QualityLevel defaultQuality) {
        this.defaultQuality = defaultQuality;
    }

    public boolean isSendConnType() {
        return sendConnType;
    }

    void setSendConnType(boolean sendConnType) {
        this.sendConnType = sendConnType;
    }

    void addOption(RemoteOption option) {
        this.options.add(option);
    }

    /**
     * Returns the internal set itself, so a change made through it changes this object and its
     * equality.
     */
    public Set<RemoteOption> getOptions() {
        return options;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RemoteControlOptions)) {
            return false;
        }

        RemoteControlOptions that = (RemoteControlOptions) other;

        // Quality is compared with ==, so two levels match only when they are the same instance.
        return isSendConnType() == that.isSendConnType() &&
                getDefaultQuality() == that.getDefaultQuality() &&
                Objects.equal(options, that.options);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(isSendConnType(), getDefaultQuality(), options);
    }
}
