/*
 * Editing data built around a BasicGroupDTO, the DTO type fixed by the EntityData type parameter.
 * It adds the configurations a group may take, the configuration hierarchy and the product
 * collections. GroupData and GroupSetData extend it, so every group editor shares these three
 * properties.
 */
package org.alnovel.model.users.groups;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * Data for editing a group or group set.
 */
public class BasicGroupData extends EntityData<BasicGroupDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * Holds detailed configuration entries, whereas the hierarchy below holds the plainer
     * ConfigurationVO, so the two lists cannot be swapped without converting elements.
     */
    public static final ListProperty<ConfigurationDetailedVO, BasicGroupData> POSSIBLE_CONFIGURATIONS =
            new ListProperty<ConfigurationDetailedVO, BasicGroupData>("possibleConfigurations", ConfigurationDetailedVO.class, BasicGroupData.class);
    public static final ListProperty<ConfigurationVO, BasicGroupData> CONFIGURATION_HIERARCHY = new ListProperty<ConfigurationVO, BasicGroupData>("configurationHierarchy",
            ConfigurationVO.class, BasicGroupData.class);
    /**
     * Wraps the product lists in GroupProductsCollections, a subclass of ProductsCollections that
     * adds no members of its own.
     */
    public static final BasicProperty<GroupProductsCollections, BasicGroupData> PRODUCTS = new BasicProperty<GroupProductsCollections, BasicGroupData>("products",
            GroupProductsCollections.class, BasicGroupData.class);

    public List<ConfigurationVO> getConfigurationHierarchy() {
        return get(CONFIGURATION_HIERARCHY);
    }

    public List<ConfigurationDetailedVO> getPossibleConfigurations() {
        return get(POSSIBLE_CONFIGURATIONS);
    }

    public GroupProductsCollections getProducts() {
        return get(PRODUCTS);
    }

    public void setConfigurationHierarchy(final List<ConfigurationVO> configurationHierarchy) {
        set(CONFIGURATION_HIERARCHY, configurationHierarchy);
    }

    /**
     * Replaces the whole list in one call; this class offers no per-entry add or remove.
     */
    public void setPossibleConfigurations(final List<ConfigurationDetailedVO> possibleConfigurations) {
        set(POSSIBLE_CONFIGURATIONS, possibleConfigurations);
    }

    public void setProducts(final GroupProductsCollections products) {
        set(PRODUCTS, products);
    }
}
