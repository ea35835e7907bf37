package org.alnovel.model.system.languages;

/**
 * The languages whose translations are built in.
 */
public enum BuiltinLanguage {

    /**
     * The only built-in language, with country US, even though getIsoCountry documents that the
     * country may be null.
     */
    EN("en", "US", "English");

    private final String isoLanguage;
    private final String isoCountry;
    private final String displayName;

    private BuiltinLanguage(final String isoLanguage, final String isoCountry, final String displayName) {
        this.isoLanguage = isoLanguage;
        this.isoCountry = isoCountry;
        this.displayName = displayName;
    }

    /**
     * The language name, in the language itself
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * The ISO 3166 country code, or null
     */
    public String getIsoCountry() {
        return isoCountry;
    }

    /**
     * The ISO 639 language code
     */
    public String getIsoLanguage() {
        return isoLanguage;
    }
}
