/*
 * Serializable bundle of data for an OIDC consent step. It holds the requesting client, the
 * requested scopes, expiry text, a login hint and a resource cache key. It also holds custom
 * fields for country, language, account type and a payment, plus configuration data for branding
 * and a theme. Every field is a plain property with no validation or derivation. The payment
 * amount and expiry are kept as strings, so this class neither parses nor formats them.
 */
package org.alnovel.server.model.access.oidc;

import java.io.Serializable;
import java.util.Set;

import org.alnovel.model.access.oidcclients.OidcClientDTO;
import org.alnovel.model.access.oidcclients.Scope;
import org.alnovel.model.system.images.ImageVO;

public class ConsentData implements Serializable {
    private static final long serialVersionUID = 1L;

    private OidcClientDTO client;
    /**
     * Held as a Set, so each scope appears at most once; iteration order depends on the Set
     * implementation passed in.
     */
    private Set<Scope> scopes;
    /**
     * A free-form string rather than a date or interval, so no format is enforced here.
     */
    private String expiresAfter;
    private String loginHint;
    /**
     * Stored as given; this class does not look anything up with it.
     */
    private String resourceCacheKey;

    // custom data
    private String country;
    private String language;
    private String accountType;
    private String paymentTo;
    /**
     * Kept as text, so a value such as "10.50" is stored exactly as given, with no rounding or
     * currency check.
     */
    private String paymentAmount;
    /**
     * Defaults to false and is independent of paymentTo and paymentAmount, either of which may be
     * set or null whatever this flag holds.
     */
    private boolean singlePayment;

    // configuration data
    private ImageVO shortcutIcon;
    private ImageVO applicationLogo;
    private String applicationName;

    /**
     * Colour settings for rendering the consent screen; null until setTheme is called.
     */
    private ConsentTheme theme;

    public String getAccountType() {
        return accountType;
    }

    public ImageVO getApplicationLogo() {
        return applicationLogo;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public OidcClientDTO getClient() {
        return client;
    }

    public String getCountry() {
        return country;
    }

    public String getExpiresAfter() {
        return expiresAfter;
    }

    public String getLanguage() {
        return language;
    }

    public String getLoginHint() {
        return loginHint;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public String getPaymentTo() {
        return paymentTo;
    }

    public String getResourceCacheKey() {
        return resourceCacheKey;
    }

    public Set<Scope> getScopes() {
        return scopes;
    }

    public ImageVO getShortcutIcon() {
        return shortcutIcon;
    }

    public ConsentTheme getTheme() {
        return theme;
    }

    public boolean isSinglePayment() {
        return singlePayment;
    }

    public void setAccountType(final String accountType) {
        this.accountType = accountType;
    }

    public void setApplicationLogo(final ImageVO applicationLogo) {
        this.applicationLogo = applicationLogo;
    }

    public void setApplicationName(final String applicationName) {
        this.applicationName = applicationName;
    }

    public void setClient(final OidcClientDTO client) {
        this.client = client;
    }

    public void setCountry(final String country) {
        this.country = country;
    }

    public void setExpiresAfter(final String expiresAfter) {
        this.expiresAfter = expiresAfter;
    }

    public void setLanguage(final String language) {
        this.language = language;
    }

    public void setLoginHint(final String loginHint) {
        this.loginHint = loginHint;
    }

    public void setPaymentAmount(final String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentTo(final String paymentTo) {
        this.paymentTo = paymentTo;
    }

    public void setResourceCacheKey(final String resourceCacheKey) {
        this.resourceCacheKey = resourceCacheKey;
    }

    public void setScopes(final Set<Scope> scopes) {
        this.scopes = scopes;
    }

    public void setShortcutIcon(final ImageVO shortcutIcon) {
        this.shortcutIcon = shortcutIcon;
    }

    public void setSinglePayment(final boolean singlePayment) {
        this.singlePayment = singlePayment;
    }

    public void setTheme(final ConsentTheme theme) {
        this.theme = theme;
    }

}
