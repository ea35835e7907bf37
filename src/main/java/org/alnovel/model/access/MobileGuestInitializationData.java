/*
 * Carries what a mobile app needs before anyone logs in: login form data, login header and footer
 * text, a theme id, number, date and time formats, and phone and account number examples, on top
 * of BaseMobileInitializationData. A MobileGuestDTO in version travels with it. All members are
 * plain fields with setters and getters and no checks.
 */
package org.alnovel.model.access;

import org.alnovel.model.system.languages.DateFormat;
import org.alnovel.model.system.languages.NumberFormat;
import org.alnovel.model.system.languages.TimeFormat;

/**
 * Mobile initialization data for guests.
 */
public class MobileGuestInitializationData extends BaseMobileInitializationData {

    private static final long serialVersionUID = 1L;

    private String accountNumberMask;
    private DateFormat dateFormat;
    private LoginData loginData;
    /**
     * loginFooter and loginHeader hold the content as strings, while the matching ids and versions
     * sit in the MobileGuestDTO kept in version; this class does not keep the two in step.
     */
    private String loginFooter;
    private String loginHeader;
    private String mobilePhoneExample;
    private NumberFormat numberFormat;
    private Long themeId;
    private TimeFormat timeFormat;
    /**
     * Null until setVersion is called, so readers must check before use.
     */
    private MobileGuestDTO version;

    public String getAccountNumberMask() {
        return accountNumberMask;
    }

    public DateFormat getDateFormat() {
        return dateFormat;
    }

    public LoginData getLoginData() {
        return loginData;
    }

    public String getLoginFooter() {
        return loginFooter;
    }

    public String getLoginHeader() {
        return loginHeader;
    }

    public String getMobilePhoneExample() {
        return mobilePhoneExample;
    }

    public NumberFormat getNumberFormat() {
        return numberFormat;
    }

    public Long getThemeId() {
        return themeId;
    }

    public TimeFormat getTimeFormat() {
        return timeFormat;
    }

    public MobileGuestDTO getVersion() {
        return version;
    }

    public void setAccountNumberMask(final String accountNumberMask) {
        this.accountNumberMask = accountNumberMask;
    }

    public void setDateFormat(final DateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    /**
     * Stores the LoginData by reference, so later changes to that object show here.
     */
    public void setLoginData(final LoginData loginData) {
        this.loginData = loginData;
    }

    public void setLoginFooter(final String loginFooter) {
        this.loginFooter = loginFooter;
    }

    public void setLoginHeader(final String loginHeader) {
        this.loginHeader = loginHeader;
    }

    public void setMobilePhoneExample(final String mobilePhoneExample) {
        this.mobilePhoneExample = mobilePhoneExample;
    }

    public void setNumberFormat(final NumberFormat numberFormat) {
        this.numberFormat = numberFormat;
    }

    public void setThemeId(final Long themeId) {
        this.themeId = themeId;
    }

    public void setTimeFormat(final TimeFormat timeFormat) {
        this.timeFormat = timeFormat;
    }

    public void setVersion(final MobileGuestDTO version) {
        this.version = version;
    }
}
