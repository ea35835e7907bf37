/*
 * Names the choices for building a new theme: its theme type, its configuration and the id of a
 * theme to base it on. Each is stored through the inherited Bean get and set via its property
 * constant. The three constants match ThemeDTO's TYPE, CONFIGURATION and BASED_ON_ID in name and
 * value type.
 */
package org.alnovel.model.contentmanagement.themes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * Parameters for getting the data for a new theme.
 */
public class ThemeDataParams extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ConfigurationVO, ThemeDataParams> CONFIGURATION =
            new BasicProperty<ConfigurationVO, ThemeDataParams>("configuration", ConfigurationVO.class, ThemeDataParams.class);
    /**
     * ThemeDefinition.values(getType()) selects the definitions a theme of this type has.
     */
    public static final BasicProperty<ThemeType, ThemeDataParams> TYPE =
            new BasicProperty<ThemeType, ThemeDataParams>("type", ThemeType.class, ThemeDataParams.class);
    public static final BasicProperty<Long, ThemeDataParams> BASED_ON_ID =
            new BasicProperty<Long, ThemeDataParams>("basedOnId", Long.class, ThemeDataParams.class);

    public Long getBasedOnId() {
        return get(BASED_ON_ID);
    }

    public ConfigurationVO getConfiguration() {
        return get(CONFIGURATION);
    }

    public ThemeType getType() {
        return get(TYPE);
    }

    public void setBasedOnId(final Long basedOnId) {
        set(BASED_ON_ID, basedOnId);
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        set(CONFIGURATION, configuration);
    }

    public void setType(final ThemeType type) {
        set(TYPE, type);
    }
}
