/*
 * A country held as two String bean properties, code and name. Each accessor only passes CODE or
 * NAME to the inherited get and set, so the state is kept through these descriptors rather than in
 * fields.
 */
package org.alnovel.model.utils;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * A country, identified by its ISO code
 */
public class CountryVO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, CountryVO> CODE = new BasicProperty<String, CountryVO>("code", String.class, CountryVO.class);
    public static final BasicProperty<String, CountryVO> NAME = new BasicProperty<String, CountryVO>("name", String.class, CountryVO.class);

    public String getCode() {
        return get(CODE);
    }

    public String getName() {
        return get(NAME);
    }

    public void setCode(final String code) {
        set(CODE, code);
    }

    public void setName(final String name) {
        set(NAME, name);
    }
}
