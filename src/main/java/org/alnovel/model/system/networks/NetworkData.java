/*
 * Bundles a NetworkDTO, through EntityData, with what editing it needs: the configurations, the
 * admin groups that manage the network, whether it may be set as default and whether service
 * interceptors are enabled. List values use ListProperty keys and flags use BasicProperty keys,
 * each shared by one getter and setter.
 */
package org.alnovel.model.system.networks;

import java.util.List;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.users.groups.AdminGroupVO;

/**
 * Data for editing a network: the configurations and the admin groups managing it.
 */
public class NetworkData extends EntityData<NetworkDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * CONFIGURATIONS and MANAGED_BY_GROUPS are ListProperty keys, which carry the element class
     * rather than a List class.
     */
    public static final ListProperty<ConfigurationDetailedVO, NetworkData> CONFIGURATIONS = new ListProperty<ConfigurationDetailedVO, NetworkData>(
            "configurations", ConfigurationDetailedVO.class, NetworkData.class);
    public static final ListProperty<AdminGroupVO, NetworkData> MANAGED_BY_GROUPS = new ListProperty<AdminGroupVO, NetworkData>(
            "managedByGroups", AdminGroupVO.class, NetworkData.class);
    public static final BasicProperty<Boolean, NetworkData> CAN_SET_DEFAULT = new BasicProperty<Boolean, NetworkData>(
            "canSetDefault", Boolean.class, NetworkData.class, false);
    public static final BasicProperty<Boolean, NetworkData> HAS_ENABLED_SERVICE_INTERCEPTORS = new BasicProperty<Boolean, NetworkData>(
            "hasEnabledServiceInterceptors", Boolean.class, NetworkData.class, false);

    /**
     * The element type is ConfigurationDetailedVO, the same type NetworkDTO uses for its parent
     * configuration.
     */
    public List<ConfigurationDetailedVO> getConfigurations() {
        return get(CONFIGURATIONS);
    }

    public List<AdminGroupVO> getManagedByGroups() {
        return get(MANAGED_BY_GROUPS);
    }

    /**
     * These boolean getters unbox the stored Boolean and would throw NullPointerException on null.
     * Their setters take primitives and so never store null.
     */
    public boolean isCanSetDefault() {
        return get(CAN_SET_DEFAULT);
    }

    public boolean isHasEnabledServiceInterceptors() {
        return get(HAS_ENABLED_SERVICE_INTERCEPTORS);
    }

    public void setCanSetDefault(final boolean canSetDefault) {
        set(CAN_SET_DEFAULT, canSetDefault);
    }

    public void setConfigurations(final List<ConfigurationDetailedVO> configurations) {
        set(CONFIGURATIONS, configurations);
    }

    public void setHasEnabledServiceInterceptors(final boolean hasEnabledServiceInterceptors) {
        set(HAS_ENABLED_SERVICE_INTERCEPTORS, hasEnabledServiceInterceptors);
    }

    public void setManagedByGroups(final List<AdminGroupVO> managedByGroups) {
        set(MANAGED_BY_GROUPS, managedByGroups);
    }
}
