/*
 * Extends the configuration entity DTO with what a network adds: an enabled flag, a
 * default-network flag, the parent configuration and the creation date. Each value is kept under a
 * static property key that its getter and setter share.
 */
package org.alnovel.model.system.networks;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.utils.DateTime;

/**
 * Holds a network, which has its own users, configurations and data.
 */
public class NetworkDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The two flags pass false as a fourth argument to their keys, unlike the configuration and
     * date keys.
     */
    public static final BasicProperty<Boolean, NetworkDTO> ENABLED = new BasicProperty<Boolean, NetworkDTO>(
            "enabled", Boolean.class, NetworkDTO.class, false);
    public static final BasicProperty<Boolean, NetworkDTO> DEFAULT_NETWORK = new BasicProperty<Boolean, NetworkDTO>(
            "defaultNetwork", Boolean.class, NetworkDTO.class, false);
    public static final BasicProperty<ConfigurationDetailedVO, NetworkDTO> PARENT_CONFIGURATION = new BasicProperty<ConfigurationDetailedVO, NetworkDTO>(
            "parentConfiguration", ConfigurationDetailedVO.class, NetworkDTO.class);
    public static final BasicProperty<DateTime, NetworkDTO> CREATION_DATE = new BasicProperty<DateTime, NetworkDTO>(
            "creationDate", DateTime.class, NetworkDTO.class);

    public DateTime getCreationDate() {
        return get(CREATION_DATE);
    }

    public ConfigurationDetailedVO getParentConfiguration() {
        return get(PARENT_CONFIGURATION);
    }

    /**
     * Both boolean getters unbox what get returns, so a null stored value would throw
     * NullPointerException. The primitive setters below can only store true or false.
     */
    public boolean isDefaultNetwork() {
        return get(DEFAULT_NETWORK);
    }

    public boolean isEnabled() {
        return get(ENABLED);
    }

    public void setCreationDate(final DateTime creationDate) {
        set(CREATION_DATE, creationDate);
    }

    public void setDefaultNetwork(final boolean defaultNetwork) {
        set(DEFAULT_NETWORK, defaultNetwork);
    }

    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }

    public void setParentConfiguration(final ConfigurationDetailedVO parentConfiguration) {
        set(PARENT_CONFIGURATION, parentConfiguration);
    }
}
