/*
 * Administrator group in the group hierarchy, stored under discriminator ADMIN_GROUP and always
 * reporting the ADMIN role. It owns one AdminProduct, which is also its entire product set. It
 * also holds the networks it manages and the configurations it may use as parents. An optional cap
 * on managed networks is persisted, while canRegisterNetworks lives only in memory.
 */
package org.alnovel.entities.users;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToOne;
import javax.persistence.Transient;

import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.utils.CollectionHelper;

@SuppressWarnings("serial")
@Entity
@DiscriminatorValue("ADMIN_GROUP")
public class AdminGroup extends Group {

    /**
     * The REMOVE cascade deletes the admin product together with the group. updatable=false stops
     * later updates from rewriting the foreign key after the insert.
     */
    @OneToOne(optional = false, cascade = CascadeType.REMOVE)
    @ReadOnlyFromDTO
    @JoinColumn(name = "admin_product_id", updatable = false, nullable = true)
    private AdminProduct adminProduct;

    /**
     * The join table pairs group ids with network ids; the set starts empty rather than null.
     */
    @ManyToMany
    @JoinTable(
            name = "admin_groups_networks",
            joinColumns = @JoinColumn(name = "group_id"),
            inverseJoinColumns = @JoinColumn(name = "network_id"))
    private Set<Network> managedNetworks = new HashSet<Network>();

    @ManyToMany
    @JoinTable(
            name = "admin_possible_parent_configurations",
            joinColumns = @JoinColumn(name = "group_id"),
            inverseJoinColumns = @JoinColumn(name = "configuration_id"))
    private Set<Configuration> possibleParentConfigurations = new HashSet<Configuration>();

    @Basic
    @Column(name = "admin_max_registered_networks")
    private Integer maxManagedNetworks;

    /**
     * Not persisted, so a group loaded from the database has false here until a caller sets it.
     */
    @Transient
    private boolean canRegisterNetworks;

    public AdminProduct getAdminProduct() {
        return this.adminProduct;
    }

    public AdminGroupType getAdminType() {
        return adminType;
    }

    /**
     * An admin group's products are just its admin product, wrapped by CollectionHelper.asSet.
     */
    @Override
    public Set<Product> getAllProducts() {
        return CollectionHelper.asSet(adminProduct);
    };

    public Set<Network> getManagedNetworks() {
        return managedNetworks;
    }

    public Integer getMaxManagedNetworks() {
        return maxManagedNetworks;
    }

    @Override
    public BasicGroupNature getNature() {
        return BasicGroupNature.ADMIN_GROUP;
    }

    public Set<Configuration> getPossibleParentConfigurations() {
        return possibleParentConfigurations;
    }

    @Override
    public Role getRole() {
        return Role.ADMIN;
    }

    public boolean isCanRegisterNetworks() {
        return canRegisterNetworks;
    }

    /**
     * A null maximum means no cap: a cap of 3 gives true, and null gives false.
     */
    public boolean isLimitMaxManagedNetworks() {
        return maxManagedNetworks != null;
    }

    public void setAdminProduct(final AdminProduct adminProduct) {
        this.adminProduct = adminProduct;
    }

    public void setAdminType(final AdminGroupType adminType) {
        this.adminType = adminType;
    }

    public void setCanRegisterNetworks(final boolean canRegisterNetworks) {
        this.canRegisterNetworks = canRegisterNetworks;
    }

    public void setManagedNetworks(final Set<Network> managedNetworks) {
        this.managedNetworks = managedNetworks;
    }

    /**
     * Passing null removes the limit, because isLimitMaxManagedNetworks treats null as unlimited.
     */
    public void setMaxManagedNetworks(final Integer maxRegisteredNetworks) {
        maxManagedNetworks = maxRegisteredNetworks;
    }

    public void setPossibleParentConfigurations(final Set<Configuration> possibleParentConfigurations) {
        this.possibleParentConfigurations = possibleParentConfigurations;
    }

}
