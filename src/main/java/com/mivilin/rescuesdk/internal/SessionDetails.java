/*
 * Session description from the server, which Gson fills from the JSON keys named on each field;
 * the class is Serializable. Besides the wire fields it carries a SessionConfigInternal that
 * callers attach afterwards with setSessionConfig. getSessionConfig throws until a config is set,
 * and getSite reads the site from it. equals and hashCode cover every field including that config,
 * so two responses with the same content but different configs are unequal.
 */
package com.mivilin.rescuesdk.internal;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;
import com.mivilin.rescuesdk.api.session.config.SessionConfig;
import com.mivilin.rescuesdk.internal.session.SessionConfigInternal;

import java.io.Serializable;
import java.util.List;

public class SessionDetails implements Serializable {

    private static final long serialVersionUID = -2760682830588441570L;

    @SerializedName("SessionId")
    String sessionId;

    @SerializedName("Nick")
    String nick;

    @SerializedName("Title")
    String title;

    @SerializedName("SurveyUrl")
    String surveyUrl;

    @SerializedName("CustomSurveyUrl")
    String customSurveyUrl;

    @SerializedName("CustomAppTitle")
    String customAppTitle;

    @SerializedName("IsTrial")
    boolean trial;

    @SerializedName("WebsocketUrl")
    String websocketUrl;

    @SerializedName("CompanyId")
    String companyId;

    @SerializedName("TermsOfServiceUrl")
    String termsOfServiceUrl;

    @SerializedName("EulaDeclineUrl")
    String eulaDeclineUrl;

    @SerializedName("LmiEulaDisabled")
    boolean lmiEulaDisabled;

    @SerializedName("DisplayTermsOfService")
    TermsDisplayMode termsDisplayMode = TermsDisplayMode.NEVER;

    @SerializedName("ResolvedGatewayList")
    List<Gateway> resolvedGateways;

    @SerializedName("SamsungElmKey")
    String samsungElmKey;

    @SerializedName("SamsungCredentials")
    SamsungCredentials samsungCredentials;

    /**
     * Only the session ID is set here; every other field keeps its default until Gson or package
     * code writes it.
     */
    public SessionDetails(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Has no SerializedName; it is attached through setSessionConfig rather than read from the
     * response.
     */
    SessionConfigInternal sessionConfig;

    public SessionConfigInternal getSessionConfig() {
        // The field is read once into a local so the null check and the return see the same value.
        final SessionConfigInternal sessionConfig = this.sessionConfig;
        if (sessionConfig != null) {
            return sessionConfig;
        } else {
            // The message names both classes, e.g. "You must set an instance of SessionConfig in
            // order to use this SessionDetails instance".
            throw new UnsupportedOperationException(
                    String.format("You must set an instance of %s in order to use this %s instance",
                            SessionConfig.class.getSimpleName(), SessionDetails.class.getSimpleName()));
        }
    }

    public SessionDetails setSessionConfig(SessionConfigInternal sessionConfig) {
        this.sessionConfig = sessionConfig;
        // Returns this so calls can be chained, e.g. details.setSessionConfig(config).getSite().
        return this;
    }

    public String getNick() {
        return nick;
    }

    public String getTitle() {
        return title;
    }

    public String getSurveyUrl() {
        return surveyUrl;
    }

    public boolean isTrial() {
        return trial;
    }

    public String getCustomSurveyUrl() {
        return customSurveyUrl;
    }

    public String getCustomAppTitle() {
        return customAppTitle;
    }

    public String getSessionId() {
        return sessionId;
    }

    public TermsDisplayMode getTermsDisplayMode() {
        return termsDisplayMode;
    }

    public String getTermsOfServiceUrl() {
        return termsOfServiceUrl;
    }

    public boolean isLmiEulaDisabled() {
        return lmiEulaDisabled;
    }

    public String getEulaDeclineUrl() {
        return eulaDeclineUrl;
    }

    public String getCompanyId() {
        return companyId;
    }

    /**
     * Reads the site from the attached config, so setSessionConfig must be called first.
     */
    public String getSite() {
        return sessionConfig.getSite();
    }

    public List<Gateway> getResolvedGateways() {
        return resolvedGateways;
    }

    /**
     * A session counts as usable only with a non-empty ID: null and "" give false, "abc" gives
     * true.
     */
    public boolean isValid() {
        return sessionId != null && sessionId.length() > 0;
    }

    public String getWebsocketUrl() {
        return websocketUrl;
    }

    public String getSamsungElmKey() {
        return samsungElmKey;
    }

    public SamsungCredentials getSamsungCredentials() {
        return samsungCredentials;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof, so an instance of a subclass can equal a SessionDetails with the same
        // field values.
        if (!(o instanceof SessionDetails)) {
            return false;
        }

        SessionDetails that = (SessionDetails) o;
        return this.trial == that.trial &&
                this.lmiEulaDisabled == that.lmiEulaDisabled &&
                Objects.equal(this.sessionConfig, that.sessionConfig) &&
                Objects.equal(this.sessionId, that.sessionId) &&
                Objects.equal(this.nick, that.nick) &&
                Objects.equal(this.title, that.title) &&
                Objects.equal(this.surveyUrl, that.surveyUrl) &&
                this.termsDisplayMode == that.termsDisplayMode &&
                Objects.equal(this.termsOfServiceUrl, that.termsOfServiceUrl) &&
                Objects.equal(this.eulaDeclineUrl, that.eulaDeclineUrl) &&
                Objects.equal(this.companyId, that.companyId) &&
                Objects.equal(this.customAppTitle, that.customAppTitle) &&
                Objects.equal(this.customSurveyUrl, that.customSurveyUrl) &&
                Objects.equal(this.websocketUrl, that.websocketUrl) &&
                Objects.equal(this.resolvedGateways, that.resolvedGateways) &&
                Objects.equal(this.samsungElmKey, that.samsungElmKey) &&
                Objects.equal(this.samsungCredentials, that.samsungCredentials);
    }

    @Override
    public int hashCode() {
        // Hashes the same seventeen values that equals compares, so equal objects get equal
        // hashes.
        return Objects.hashCode(sessionConfig, sessionId, nick, title, surveyUrl, trial,
                termsDisplayMode, termsOfServiceUrl, eulaDeclineUrl, companyId, lmiEulaDisabled,
                customAppTitle, customSurveyUrl, websocketUrl, resolvedGateways, samsungElmKey, samsungCredentials);
    }
}
