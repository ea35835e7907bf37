/*
 * Extends the shared mobile initialization data with what a logged-in user's client needs: date,
 * number and time formats, countries, an account number mask, allowed operations, content pages,
 * token types, help text and a theme id. Every field is a plain property whose getter and setter
 * do no checks, so any field left unset stays null. Lists are stored and returned by reference.
 * The client time and translations come from BaseMobileInitializationData, and serializability
 * comes through it as well.
 */
package org.alnovel.model.access;

import java.util.List;

import org.alnovel.model.access.principaltypes.TokenType;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageVO;
import org.alnovel.model.system.languages.DateFormat;
import org.alnovel.model.system.languages.NumberFormat;
import org.alnovel.model.system.languages.TimeFormat;
import org.alnovel.model.utils.CountryVO;

/**
 * Mobile initialization data for logged users.
 */
public class BaseMobileUserInitializationData extends BaseMobileInitializationData {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as a plain string, and nothing here checks its format.
     */
    private String accountNumberMask;
    private List<CountryVO> countries;
    /**
     * Boxed Long, so null is a legal value that differs from any real id.
     */
    private Long themeId;
    private List<MobileOperation> allowedOperations;
    private List<MobilePageVO> contentPages;
    private DateFormat dateFormat;
    private String help;
    private String mobilePhoneExample;
    private NumberFormat numberFormat;
    /**
     * Stored as given, so an empty list and null both pass through unchanged.
     */
    private List<TokenType> receiveTokenTypes;
    private TimeFormat timeFormat;
    /**
     * Typed MobileUserDTO and stored by reference like the other fields.
     */
    private MobileUserDTO version;

    public String getAccountNumberMask() {
        return accountNumberMask;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this object's state.
     */
    public List<MobileOperation> getAllowedOperations() {
        return allowedOperations;
    }

    public List<MobilePageVO> getContentPages() {
        return contentPages;
    }

    public List<CountryVO> getCountries() {
        return countries;
    }

    public DateFormat getDateFormat() {
        return dateFormat;
    }

    public String getHelp() {
        return help;
    }

    public String getMobilePhoneExample() {
        return mobilePhoneExample;
    }

    public NumberFormat getNumberFormat() {
        return numberFormat;
    }

    public List<TokenType> getReceiveTokenTypes() {
        return receiveTokenTypes;
    }

    public Long getThemeId() {
        return themeId;
    }

    public TimeFormat getTimeFormat() {
        return timeFormat;
    }

    public MobileUserDTO getVersion() {
        return version;
    }

    public void setAccountNumberMask(final String accountNumberMask) {
        this.accountNumberMask = accountNumberMask;
    }

    public void setAllowedOperations(final List<MobileOperation> allowedOperations) {
        this.allowedOperations = allowedOperations;
    }

    public void setContentPages(final List<MobilePageVO> contentPages) {
        this.contentPages = contentPages;
    }

    public void setCountries(final List<CountryVO> countries) {
        this.countries = countries;
    }

    public void setDateFormat(final DateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    public void setHelp(final String help) {
        this.help = help;
    }

    public void setMobilePhoneExample(final String mobilePhoneExample) {
        this.mobilePhoneExample = mobilePhoneExample;
    }

    public void setNumberFormat(final NumberFormat numberFormat) {
        this.numberFormat = numberFormat;
    }

    public void setReceiveTokenTypes(final List<TokenType> receiveTokenTypes) {
        this.receiveTokenTypes = receiveTokenTypes;
    }

    public void setThemeId(final Long themeId) {
        this.themeId = themeId;
    }

    public void setTimeFormat(final TimeFormat timeFormat) {
        this.timeFormat = timeFormat;
    }

    public void setVersion(final MobileUserDTO version) {
        this.version = version;
    }
}
