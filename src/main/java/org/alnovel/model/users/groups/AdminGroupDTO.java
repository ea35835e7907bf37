/*
 * Extends GroupDTO with what only an administrator group has: its admin type, whether it may
 * register networks, the networks it manages with an optional cap on their number, the
 * configurations allowed as parents, and an admin product. Each value is one property descriptor
 * reached through the inherited get and set. No accessor here checks one value against another.
 */
package org.alnovel.model.users.groups;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.model.users.products.ProductVO;

/**
 * Holds the fields of an administrator group.
 */
public class AdminGroupDTO extends GroupDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<AdminGroupType, AdminGroupDTO> ADMIN_TYPE = new BasicProperty<AdminGroupType, AdminGroupDTO>("adminType", AdminGroupType.class,
            AdminGroupDTO.class);
    public static final BasicProperty<Boolean, AdminGroupDTO> CAN_REGISTER_NETWORKS = new BasicProperty<Boolean, AdminGroupDTO>("canRegisterNetworks", Boolean.class,
            AdminGroupDTO.class, false);
    /**
     * Held as a Set of NetworkVO, so each network is listed once and in no fixed order. Its size
     * is not compared with MAX_MANAGED_NETWORKS anywhere in this class.
     */
    public static final SetProperty<NetworkVO, AdminGroupDTO> MANAGED_NETWORKS = new SetProperty<NetworkVO, AdminGroupDTO>("managedNetworks", NetworkVO.class,
            AdminGroupDTO.class);
    /**
     * The cap is split in two: this Boolean flag, with a trailing false, and the Integer count
     * below. The flag's getter unboxes to boolean, so the value it reads must not be null.
     */
    public static final BasicProperty<Boolean, AdminGroupDTO> LIMIT_MAX_MANAGED_NETWORKS = new BasicProperty<Boolean, AdminGroupDTO>("limitMaxManagedNetworks",
            Boolean.class, AdminGroupDTO.class, false);
    /**
     * Typed Integer with no trailing argument, and getMaxManagedNetworks returns the boxed Integer
     * without unboxing it. Callers that need an int must do that unboxing, and its null check,
     * themselves.
     */
    public static final BasicProperty<Integer, AdminGroupDTO> MAX_MANAGED_NETWORKS = new BasicProperty<Integer, AdminGroupDTO>("maxManagedNetworks", Integer.class,
            AdminGroupDTO.class);
    /**
     * A Set, so each ConfigurationVO counts once and no order is kept.
     */
    public static final SetProperty<ConfigurationVO, AdminGroupDTO> POSSIBLE_PARENT_CONFIGURATIONS = new SetProperty<ConfigurationVO, AdminGroupDTO>("possibleParentConfigurations",
            ConfigurationVO.class, AdminGroupDTO.class);
    public static final BasicProperty<ProductVO, AdminGroupDTO> ADMIN_PRODUCT = new BasicProperty<ProductVO, AdminGroupDTO>("adminProduct", ProductVO.class,
            AdminGroupDTO.class);

    public ProductVO getAdminProduct() {
        return get(ADMIN_PRODUCT);
    }

    public AdminGroupType getAdminType() {
        return get(ADMIN_TYPE);
    }

    public Set<NetworkVO> getManagedNetworks() {
        return get(MANAGED_NETWORKS);
    }

    public Integer getMaxManagedNetworks() {
        return get(MAX_MANAGED_NETWORKS);
    }

    public Set<ConfigurationVO> getPossibleParentConfigurations() {
        return get(POSSIBLE_PARENT_CONFIGURATIONS);
    }

    public boolean isCanRegisterNetworks() {
        return get(CAN_REGISTER_NETWORKS);
    }

    public boolean isLimitMaxManagedNetworks() {
        return get(LIMIT_MAX_MANAGED_NETWORKS);
    }

    public void setAdminProduct(final ProductVO adminProduct) {
        set(ADMIN_PRODUCT, adminProduct);
    }

    public void setAdminType(final AdminGroupType adminType) {
        set(ADMIN_TYPE, adminType);
    }

    public void setCanRegisterNetworks(final boolean canRegisterNetworks) {
        set(CAN_REGISTER_NETWORKS, canRegisterNetworks);
    }

    public void setLimitMaxManagedNetworks(final boolean limitMaxManagedNetworks) {
        set(LIMIT_MAX_MANAGED_NETWORKS, limitMaxManagedNetworks);
    }

    public void setManagedNetworks(final Set<NetworkVO> managedNetworks) {
        set(MANAGED_NETWORKS, managedNetworks);
    }

    public void setMaxManagedNetworks(final Integer maxManagedNetworks) {
        set(MAX_MANAGED_NETWORKS, maxManagedNetworks);
    }

    public void setPossibleParentConfigurations(final Set<ConfigurationVO> possibleParentConfigurations) {
        set(POSSIBLE_PARENT_CONFIGURATIONS, possibleParentConfigurations);
    }
}
