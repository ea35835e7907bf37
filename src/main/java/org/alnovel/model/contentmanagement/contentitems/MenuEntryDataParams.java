/*
 * Holds two inputs, a configuration and a MenuEntryNature, stored through the inherited get and
 * set under descriptors owned by this class. The nature is one of GROUP, ITEM or FLOATING_PAGE,
 * and the configuration is the same ConfigurationVO type that ContentItemDTO records for each
 * item.
 */
package org.alnovel.model.contentmanagement.contentitems;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * Parameters for getting the data for a new menu entry.
 */
public class MenuEntryDataParams extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ConfigurationVO, MenuEntryDataParams> CONFIGURATION =
            new BasicProperty<ConfigurationVO, MenuEntryDataParams>("configuration", ConfigurationVO.class, MenuEntryDataParams.class);
    public static final BasicProperty<MenuEntryNature, MenuEntryDataParams> NATURE =
            new BasicProperty<MenuEntryNature, MenuEntryDataParams>("nature", MenuEntryNature.class, MenuEntryDataParams.class);

    public ConfigurationVO getConfiguration() {
        return get(CONFIGURATION);
    }

    public MenuEntryNature getNature() {
        return get(NATURE);
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        set(CONFIGURATION, configuration);
    }

    public void setNature(final MenuEntryNature nature) {
        set(NATURE, nature);
    }
}
