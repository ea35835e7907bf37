/*
 * Maps a system image category as a cached JPA entity that may belong to a network and is linked
 * to admin products in two ways, as products that can view it and products that can manage it.
 * Both product sets are inverse sides, so the join tables are owned by AdminProduct and changes
 * made only to these sets are not written.
 */
package org.alnovel.entities.contentmanagement;

import java.util.Set;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationOrderableEntity;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.AdminProduct;

/**
 * A category for system images
 */
@Entity
@Cacheable
@Table(name = "system_image_categories")
@SuppressWarnings("serial")
public class SystemImageCategory extends ConfigurationOrderableEntity implements DefinesNetwork {
    // Properties
    @ManyToOne
    @JoinColumn(name = "network_id", nullable = true)
    private Network network;

    @ManyToMany(mappedBy = "systemImageCategoriesView")
    private Set<AdminProduct> visibleOnProducts;

    @ManyToMany(mappedBy = "systemImageCategoriesManage")
    private Set<AdminProduct> managedOnProducts;

    // Accessors
    @Override
    public Network getNetwork() {
        return network;
    }

    /**
     * A null network is allowed, since the network_id join column is nullable.
     */
    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

}
