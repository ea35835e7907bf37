/*
 * Fills a LocaleVO from a Locale, a BuiltinLanguage, a Language, or any other object whose text
 * form is parsed as a locale. The locale is named in the language of the session's configuration.
 */
package org.alnovel.impl.utils;

import java.util.Locale;

import org.alnovel.entities.system.Language;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.ObjectConverter;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.model.utils.LocaleVO;
import org.alnovel.server.utils.LocaleHelper;
import org.springframework.stereotype.Component;

@Component
public class LocaleVOConverter extends ObjectConverter<LocaleVO> {

    public LocaleVOConverter() {
        super(LocaleVO.class);
    }

    @Override
    protected void fill(final Object source, final LocaleVO result, final Object[] excludingProperties,
            final InvocationContext.ConversionContext context) {
        final Locale locale;
        // Checks run in order, and anything that is not a Locale, BuiltinLanguage or Language
        // falls through to the string parse, so source must not be null.
        if (source instanceof Locale) {
            locale = (Locale) source;
        } else if (source instanceof BuiltinLanguage) {
            final BuiltinLanguage template = (BuiltinLanguage) source;
            locale = LocaleHelper.mapLocale(template);
        } else if (source instanceof Language) {
            final Language language = (Language) source;
            // A Language is mapped through its template, like a BuiltinLanguage.
            locale = LocaleHelper.mapLocale(language.getTemplate());
        } else {
            // Just a string - parse it as a locale
            locale = LocaleHelper.toLocale(source.toString());
        }

        // Get the display name in the current language
        final Language language = getSessionData().getConfiguration().getLanguage();
        final Locale inLocale = LocaleHelper.mapLocale(language.getTemplate());
        // A de_DE locale shown in an English session language is named German (Germany).
        result.setName(locale.getDisplayName(inLocale));

        // Fill the rest of the properties
        result.setLanguage(locale.getLanguage());
        result.setCountry(locale.getCountry());
        result.setVariant(locale.getVariant());
    }

}
