/*
 * Extends the active-configuration data with a group and a list of further configurations, both
 * read and written through the inherited get and set using the two descriptor constants declared
 * here.
 */
package org.alnovel.model.system.configurations;

import java.util.List;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * The configuration in effect for a group, with the configurations it may use instead.
 */
public class ActiveConfigurationForGroupsData extends ActiveConfigurationData {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BasicGroupVO, ActiveConfigurationForGroupsData> BASIC_GROUP = new BasicProperty<BasicGroupVO, ActiveConfigurationForGroupsData>(
            "basicGroup", BasicGroupVO.class, ActiveConfigurationForGroupsData.class);
    /**
     * A List keeps insertion order and allows the same configuration twice; the descriptor's value
     * class is ConfigurationDetailedVO, matching the element type that the getter and setter use.
     */
    public static final ListProperty<ConfigurationDetailedVO, ActiveConfigurationForGroupsData> POSSIBLE_CONFIGURATIONS = new ListProperty<ConfigurationDetailedVO, ActiveConfigurationForGroupsData>(
            "possibleConfigurations", ConfigurationDetailedVO.class, ActiveConfigurationForGroupsData.class);

    public BasicGroupVO getBasicGroup() {
        return get(BASIC_GROUP);
    }

    public List<ConfigurationDetailedVO> getPossibleConfigurations() {
        return get(POSSIBLE_CONFIGURATIONS);
    }

    public void setBasicGroup(final BasicGroupVO basicGroup) {
        set(BASIC_GROUP, basicGroup);
    }

    public void setPossibleConfigurations(final List<ConfigurationDetailedVO> possibleConfigurations) {
        set(POSSIBLE_CONFIGURATIONS, possibleConfigurations);
    }
}
