/*
 * A locale split into language, country and variant codes plus a display name, each a String bean
 * property set independently. Nothing here builds a java.util.Locale or checks that the codes form
 * a valid one, so any of them may be null.
 */
package org.alnovel.model.utils;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * A locale: its language, country and variant codes, and its display name
 */
public class LocaleVO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, LocaleVO> LANGUAGE = new BasicProperty<String, LocaleVO>("language", String.class, LocaleVO.class);
    public static final BasicProperty<String, LocaleVO> COUNTRY = new BasicProperty<String, LocaleVO>("country", String.class, LocaleVO.class);
    public static final BasicProperty<String, LocaleVO> VARIANT = new BasicProperty<String, LocaleVO>("variant", String.class, LocaleVO.class);
    public static final BasicProperty<String, LocaleVO> NAME = new BasicProperty<String, LocaleVO>("name", String.class, LocaleVO.class);

    public String getCountry() {
        return get(COUNTRY);
    }

    public String getLanguage() {
        return get(LANGUAGE);
    }

    /**
     * The name is stored, not derived from the codes, so it can disagree with them if only one
     * side is updated.
     */
    public String getName() {
        return get(NAME);
    }

    public String getVariant() {
        return get(VARIANT);
    }

    public void setCountry(final String country) {
        set(COUNTRY, country);
    }

    public void setLanguage(final String language) {
        set(LANGUAGE, language);
    }

    public void setName(final String name) {
        set(NAME, name);
    }

    public void setVariant(final String variant) {
        set(VARIANT, variant);
    }
}
