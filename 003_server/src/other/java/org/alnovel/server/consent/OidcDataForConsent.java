/*
 * Carries the data that a consent screen needs for an OIDC authorization request: the client being
 * authorized, the requested scopes, login and locale hints, payment details and branding such as
 * the logo, icon, application name and theme. It is a plain bean that other code fills through the
 * setters and that is read through the getters, most of which are tied to a JSON property of the
 * same name. No field is checked or derived from another; each setter stores its argument as
 * given. toString gives a readable multi-line dump for logging.
 */
package org.alnovel.server.consent;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.server.rest.model.Image;

public class OidcDataForConsent {
  private OidcClient client;
  /**
   * Starts as an empty list so a fresh instance reports no scopes rather than null; setScopes can
   * still replace it with any list, null included.
   */
  private List<String> scopes = new ArrayList<String>();
  private String expiresAfter;
  private String loginHint;
  private String resourceCacheKey;
  private String language;
  private String country;
  private String accountType;
  private String paymentTo;
  private String paymentAmount;
  /**
   * A primitive, so it reads false until set and can never be absent, unlike the other fields.
   */
  private boolean singlePayment;
  private Image shortcutIcon;
  private Image applicationLogo;
  private String applicationName;
  private OidcConsentTheme theme;

  @JsonProperty("accountType")
  public String getAccountType() {
    return accountType;
  }

  @JsonProperty("applicationLogo")
  public Image getApplicationLogo() {
    return applicationLogo;
  }

  @JsonProperty("applicationName")
  public String getApplicationName() {
    return applicationName;
  }

  /**
   * Client to be authorized
   **/
  @JsonProperty("client")
  public OidcClient getClient() {
    return client;
  }

  @JsonProperty("country")
  public String getCountry() {
    return country;
  }

  public String getExpiresAfter() {
    return expiresAfter;
  }

  @JsonProperty("language")
  public String getLanguage() {
    return language;
  }

  @JsonProperty("loginHint")
  public String getLoginHint() {
    return loginHint;
  }

  @JsonProperty("paymentAmount")
  public String getPaymentAmount() {
    return paymentAmount;
  }

  @JsonProperty("paymentTo")
  public String getPaymentTo() {
    return paymentTo;
  }

  @JsonProperty("resourceCacheKey")
  public String getResourceCacheKey() {
    return resourceCacheKey;
  }

  /**
   * Scopes to be authorized
   **/
  @JsonProperty("scopes")
  public List<String> getScopes() {
    // Returns the stored list itself, so a caller that adds or removes scopes changes this
    // object's scopes too.
    return scopes;
  }

  @JsonProperty("shortcutIcon")
  public Image getShortcutIcon() {
    return shortcutIcon;
  }

  @JsonProperty("theme")
  public OidcConsentTheme getTheme() {
    return theme;
  }

  @JsonProperty("singlePayment")
  public boolean isSinglePayment() {
    return singlePayment;
  }

  public void setAccountType(String accountType) {
    this.accountType = accountType;
  }

  public void setApplicationLogo(Image applicationLogo) {
    this.applicationLogo = applicationLogo;
  }

  public void setApplicationName(String applicationName) {
    this.applicationName = applicationName;
  }

  public void setClient(OidcClient client) {
    this.client = client;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  public void setExpiresAfter(String expiresAfter) {
    this.expiresAfter = expiresAfter;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public void setLoginHint(String loginHint) {
    this.loginHint = loginHint;
  }

  public void setPaymentAmount(String paymentAmount) {
    this.paymentAmount = paymentAmount;
  }

  public void setPaymentTo(String paymentTo) {
    this.paymentTo = paymentTo;
  }

  public void setResourceCacheKey(String resourceCacheKey) {
    this.resourceCacheKey = resourceCacheKey;
  }

  public void setScopes(List<String> scopes) {
    this.scopes = scopes;
  }

  public void setShortcutIcon(Image shortcutIcon) {
    this.shortcutIcon = shortcutIcon;
  }

  public void setSinglePayment(boolean singlePayment) {
    this.singlePayment = singlePayment;
  }

  public void setTheme(OidcConsentTheme theme) {
    this.theme = theme;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class OidcDataForConsent {\n");

    sb.append("    client: ").append(toIndentedString(client)).append("\n");
    sb.append("    scopes: ").append(toIndentedString(scopes)).append("\n");
    sb.append("    loginHint: ").append(toIndentedString(loginHint)).append("\n");
    sb.append("    resourceCacheKey: ").append(toIndentedString(resourceCacheKey)).append("\n");
    sb.append("    language: ").append(toIndentedString(language)).append("\n");
    sb.append("    country: ").append(toIndentedString(country)).append("\n");
    sb.append("    shortcutIcon: ").append(toIndentedString(shortcutIcon)).append("\n");
    sb.append("    applicationLogo: ").append(toIndentedString(applicationLogo)).append("\n");
    sb.append("    applicationName: ").append(toIndentedString(applicationName)).append("\n");
    sb.append("    theme: ").append(toIndentedString(theme)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents every line after the first, so a value printing as "a\nb" becomes "a\n    b" and
    // stays inside the block opened by toString.
    return o.toString().replace("\n", "\n    ");
  }
}
