/*
 * Extends the group editing data with lists of user groups, administrator groups, networks and
 * configurations, plus a product-viewing flag. Each value is reached through a static property
 * descriptor passed to the inherited get and set. Every accessor is a one-line delegation, so the
 * descriptor constants are the single place that ties a property name and value type to this
 * class. getDto narrows the inherited DTO to the administrator variant.
 */
package org.alnovel.model.users.groups;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.system.networks.NetworkVO;

/**
 * Data for editing an administrator group.
 */
public class AdminGroupData extends GroupData {

    private static final long serialVersionUID = 1L;

    /**
     * Each descriptor pairs a name string with the element type and the owning class;
     * UserGroupData also uses the name "userGroups", but with its own class as owner.
     */
    public static final ListProperty<BasicGroupVO, AdminGroupData> USER_GROUPS = new ListProperty<BasicGroupVO, AdminGroupData>("userGroups", BasicGroupVO.class,
            AdminGroupData.class);
    public static final ListProperty<AdminGroupVO, AdminGroupData> ADMIN_GROUPS = new ListProperty<AdminGroupVO, AdminGroupData>("adminGroups", AdminGroupVO.class,
            AdminGroupData.class);
    public static final ListProperty<NetworkVO, AdminGroupData> NETWORKS = new ListProperty<NetworkVO, AdminGroupData>("networks", NetworkVO.class, AdminGroupData.class);
    public static final ListProperty<ConfigurationDetailedVO, AdminGroupData> CONFIGURATIONS = new ListProperty<ConfigurationDetailedVO, AdminGroupData>("configurations",
            ConfigurationDetailedVO.class, AdminGroupData.class);
    /**
     * Declared with false as an extra constructor argument, as every Boolean descriptor in these
     * files is.
     */
    public static final BasicProperty<Boolean, AdminGroupData> CAN_VIEW_PRODUCT = new BasicProperty<Boolean, AdminGroupData>("canViewProduct", Boolean.class,
            AdminGroupData.class, false);

    /**
     * Narrows the inherited result with a cast, so a DTO of any other BasicGroupDTO subclass
     * stored here throws ClassCastException, while null passes through the cast as null.
     */
    @Override
    public AdminGroupDTO getDto() {
        return (AdminGroupDTO) super.getDto();
    }

    public List<AdminGroupVO> getAdminGroups() {
        return get(ADMIN_GROUPS);
    }

    public List<ConfigurationDetailedVO> getConfigurations() {
        return get(CONFIGURATIONS);
    }

    public List<NetworkVO> getNetworks() {
        return get(NETWORKS);
    }

    public List<BasicGroupVO> getUserGroups() {
        return get(USER_GROUPS);
    }

    /**
     * Unboxes the stored Boolean, so this relies on get never yielding null for the property.
     */
    public boolean isCanViewProduct() {
        return get(CAN_VIEW_PRODUCT);
    }

    public void setAdminGroups(final List<AdminGroupVO> adminGroups) {
        set(ADMIN_GROUPS, adminGroups);
    }

    /**
     * The primitive parameter is boxed before storing, so this setter never stores null.
     */
    public void setCanViewProduct(final boolean canViewProduct) {
        set(CAN_VIEW_PRODUCT, canViewProduct);
    }

    public void setConfigurations(final List<ConfigurationDetailedVO> configurations) {
        set(CONFIGURATIONS, configurations);
    }

    public void setNetworks(final List<NetworkVO> networks) {
        set(NETWORKS, networks);
    }

    public void setUserGroups(final List<BasicGroupVO> userGroups) {
        set(USER_GROUPS, userGroups);
    }
}
