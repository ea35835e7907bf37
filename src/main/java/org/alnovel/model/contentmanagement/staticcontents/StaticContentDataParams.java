/*
 * Names the configuration and nature for which the data of a new static content is requested, both
 * held through property keys on the plain bean base. The nature picks the kind of content, and
 * through StaticContentNature.type the user interface it belongs to.
 */
package org.alnovel.model.contentmanagement.staticcontents;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * Parameters for getting the data for a new static content.
 */
public class StaticContentDataParams extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ConfigurationVO, StaticContentDataParams> CONFIGURATION =
            new BasicProperty<ConfigurationVO, StaticContentDataParams>("configuration", ConfigurationVO.class, StaticContentDataParams.class);
    /**
     * Uses the same nature enum as the DTO and the list entries, so a value can be copied between
     * them.
     */
    public static final BasicProperty<StaticContentNature, StaticContentDataParams> NATURE =
            new BasicProperty<StaticContentNature, StaticContentDataParams>("nature", StaticContentNature.class, StaticContentDataParams.class);

    public ConfigurationVO getConfiguration() {
        return get(CONFIGURATION);
    }

    public StaticContentNature getNature() {
        return get(NATURE);
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        set(CONFIGURATION, configuration);
    }

    public void setNature(final StaticContentNature nature) {
        set(NATURE, nature);
    }
}
