package org.alnovel.server.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.apache.commons.collections4.BidiMap;
import org.apache.commons.collections4.bidimap.DualHashBidiMap;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.utils.StringHelper;

/**
 * Contains utility methods to work with locales
 */
public class LocaleHelper {


    /**
     * A bidirectional map, so each locale must belong to only one language. When two languages
     * share a locale, the earlier entry is dropped.
     */
    private static BidiMap<BuiltinLanguage, Locale> LOCALES = new DualHashBidiMap<BuiltinLanguage, Locale>();

    static {
        // Set the locales used by each language
        for (final BuiltinLanguage lang : BuiltinLanguage.values()) {
            final String language = lang.getIsoLanguage();
            String country = lang.getIsoCountry();
            final Locale locale = new Locale(StringHelper.trim(language), StringHelper.trim(country));
            LOCALES.put(lang, locale);
        }
    }

    private static List<Locale> LOCALES_LIST;
    private static List<String> LOCALES_STR_LIST; 
    static {
        // Must run after the static block above fills LOCALES; static initializers run in textual
        // order.
        LOCALES_LIST = Collections.unmodifiableList(new ArrayList<Locale>(LOCALES.values()));
        LOCALES_STR_LIST = LOCALES_LIST.stream().map(Object::toString).collect(Collectors.toUnmodifiableList());
    }

    
    /**
     * Returns a list of the locales available 
     */
    public static List<Locale> locales() {
        return LOCALES_LIST;
    }
    
    /**
     * Returns a list of the {@link Locale#toString() string representations} of the locales available 
     */
    public static List<String> localesStr() {
        return LOCALES_STR_LIST;
    }

    /**
     * Maps a language to its corresponding locale, defaulting to {@link Locale#US}
     */
    public static Locale mapLocale(final BuiltinLanguage language) {
        Locale locale = LOCALES.get(language);
        if (locale == null) {
            locale = Locale.US;
        }
        return locale;
    }

    /**
     * Maps a locale to its corresponding language. Returns null when no language matches.
     */
    public static BuiltinLanguage mapLocale(final Locale locale) {
        BuiltinLanguage lang;
        // Try matching by the full locale
        lang = LOCALES.getKey(locale);
        if (lang != null) {
            return lang;
        }
        // Try matching by the language only
        lang = LOCALES.getKey(new Locale(locale.getLanguage()));
        if (lang != null) {
            return lang;
        }
        // Could not match
        return null;
    }

    /**
     * Converts from a string to a Locale
     */
    public static Locale toLocale(String string) {
        string = StringHelper.trimToNull(string);
        if (string == null) {
            return null;
        }
        // Splits on underscores, so "pt_BR" gives language pt and country BR. Parts after the
        // third are ignored, and hyphenated tags such as "pt-BR" stay in the language.
        final String[] parts = string.split("\\_");
        final String language = parts[0];
        final String country = parts.length <= 1 ? "" : parts[1];
        final String variant = parts.length <= 2 ? "" : parts[2];
        return new Locale(language, country, variant);
    }

    /**
     * Converts from a collection of string to a list of locales
     */
    public static List<Locale> toLocales(final Collection<String> localesStr) {
        if (localesStr == null) {
            return Collections.emptyList();
        }
        final List<Locale> result = new ArrayList<Locale>(localesStr.size());
        for (final String string : localesStr) {
            final Locale locale = toLocale(string);
            if (locale != null) {
                result.add(locale);
            }
        }
        return result;
    }
}
