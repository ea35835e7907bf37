/*
 * Abstract base of the group and group-set DTOs, holding the nature and the configuration through
 * descriptors read and written via the inherited get and set. GroupDTO and GroupSetDTO extend it,
 * so both fields reach every concrete group DTO, including BrokerGroupDTO and MemberGroupDTO.
 */
package org.alnovel.model.users.groups;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;

/**
 * Holds the fields common to groups and group sets.
 */
public abstract class BasicGroupDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Uses the same name, "nature", as BasicGroupVO.NATURE, but with this class as owner.
     */
    public static final BasicProperty<BasicGroupNature, BasicGroupDTO> NATURE = new BasicProperty<BasicGroupNature, BasicGroupDTO>("nature", BasicGroupNature.class,
            BasicGroupDTO.class);
    public static final BasicProperty<ConfigurationDetailedVO, BasicGroupDTO> CONFIGURATION = new BasicProperty<ConfigurationDetailedVO, BasicGroupDTO>("configuration",
            ConfigurationDetailedVO.class, BasicGroupDTO.class);

    public ConfigurationDetailedVO getConfiguration() {
        return get(CONFIGURATION);
    }

    public BasicGroupNature getNature() {
        return get(NATURE);
    }

    public void setConfiguration(final ConfigurationDetailedVO configuration) {
        set(CONFIGURATION, configuration);
    }

    public void setNature(final BasicGroupNature nature) {
        set(NATURE, nature);
    }
}
