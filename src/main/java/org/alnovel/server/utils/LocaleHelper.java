/*
 * Keeps a two-way map between the built-in languages and Java locales, built once at class load,
 * and turns locale strings such as "en_US" into Locale objects. Lookups work in both directions.
 * Language to locale falls back to US English, and locale to language retries with the language
 * code alone.
 */
package org.alnovel.server.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections15.BidiMap;
import org.apache.commons.collections15.bidimap.DualHashBidiMap;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.utils.StringHelper;

/**
 * Provides methods to map locales between client one and server ones
 */
public class LocaleHelper {

    /**
     * The map is bidirectional, so each locale maps back to a single language; if two languages
     * produced the same locale, the later put would replace the earlier pairing.
     */
    private static BidiMap<BuiltinLanguage, Locale> LOCALES = new DualHashBidiMap<BuiltinLanguage, Locale>();

    static {
        for (BuiltinLanguage lang : BuiltinLanguage.values()) {
            String language = lang.getIsoLanguage();
            String country = lang.getIsoCountry();
            // Trimming keeps stray whitespace out of the locale codes, where it would stop the
            // reverse lookup from matching.
            Locale locale = new Locale(StringHelper.trim(language), StringHelper.trim(country));
            LOCALES.put(lang, locale);
        }
    }

    public static Locale mapLocale(final BuiltinLanguage language) {
        Locale locale = LOCALES.get(language);
        if (locale == null) {
            locale = Locale.US;
        }
        return locale;
    }

    /**
     * Tries the exact locale first, then a locale built only from its language code; for example,
     * a pt_PT locale matches a language registered as plain pt. Returns null when neither matches.
     */
    public static BuiltinLanguage mapLocale(final Locale locale) {
        BuiltinLanguage lang = LOCALES.getKey(locale);
        if (lang != null) {
            return lang;
        }

        // Try less restrictive case
        lang = LOCALES.getKey(new Locale(locale.getLanguage()));
        if (lang != null) {
            return lang;
        }
        return null;
    }

    public static Locale toLocale(final String string) {
        String str = StringHelper.trimToNull(string);
        if (str == null) {
            return null;
        }
        // Splits on underscores only: "en_US" gives language en and country US, "de" gives a
        // language alone, and any parts beyond the third are ignored.
        final String[] parts = str.split("\\_");
        final String language = parts[0];
        final String country = parts.length <= 1 ? "" : parts[1];
        final String variant = parts.length <= 2 ? "" : parts[2];
        return new Locale(language, country, variant);
    }

    public static List<Locale> toLocales(final Collection<String> localesStr) {
        // Converts them to actual locales
        if (localesStr == null) {
            return Collections.emptyList();
        } else {
            final List<Locale> result = new ArrayList<Locale>(localesStr.size());
            for (final String string : localesStr) {
                final Locale locale = LocaleHelper.toLocale(string);
                if (locale != null) {
                    result.add(locale);
                }
            }
            return result;
        }
    }

}
