/*
 * Converts a String country code into a CountryVO whose name is that country shown in the locale
 * mapped from the session configuration's builtin language; every source, String or not, then
 * passes through the generic fill.
 */
package org.alnovel.impl.utils.conversion;

import java.util.Locale;

import org.alnovel.impl.InvocationContext;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.model.utils.CountryVO;
import org.alnovel.server.utils.LocaleHelper;
import org.springframework.stereotype.Component;

/**
 * Converter for {@link CountryVO}
 */
@Component
public class CountryVOConverter extends ObjectConverter<CountryVO> {

    public CountryVOConverter() {
        super(CountryVO.class);
    }

    @Override
    protected void fill(final Object source, final CountryVO country, final Object[] excludingProperties,
            final InvocationContext.ConversionContext context) {
        if (source instanceof String) {
            final BuiltinLanguage builtinLanguage = context.getSessionData().getConfiguration().getLanguage().getTemplate();
            final Locale locale = LocaleHelper.mapLocale(builtinLanguage);
            final String code = (String) source;
            country.setCode(code);
            // A Locale with empty language and only the country set is used just to look up the
            // country's display name in the target locale.
            country.setName(new Locale("", code).getDisplayCountry(locale));
        }
        super.fill(source, country, excludingProperties, context);
    }
}
