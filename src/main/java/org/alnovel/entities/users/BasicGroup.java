/*
 * Abstract root of the groups table, where single-table inheritance keeps every group kind in one
 * table, told apart by the subclass column. The same column is also mapped read-only to nature, so
 * the enum mirrors the discriminator without being writable. Each group carries a many-to-many
 * product set, edited in place by addProduct and removeProduct. It also links to a network and a
 * configuration. The entity is marked cacheable, and getAllProducts is left to subclasses.
 */
package org.alnovel.entities.users;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;

/**
 * Base class for groups and group sets
 */
@Entity
@Cacheable(true)
@Table(name = "groups")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class BasicGroup extends ConfigurationEntity implements ProductOwner, DefinesNetwork {

    private static final long serialVersionUID = -4675710711194258729L;

    /**
     * Protected, so subclasses can assign it directly instead of through the setter. It is stored
     * by constant name.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "admin_group_type")
    protected AdminGroupType adminType;

    @ManyToOne
    @JoinColumn(name = "configuration_id")
    private Configuration configuration;

    /**
     * New groups start enabled, and the column rejects null.
     */
    @Basic
    @Column(name = "enabled", nullable = false)
    private boolean enabled = true;

    /**
     * Read-only view of the discriminator column: insertable and updatable are false, so setting
     * this field never changes the row. Loading only succeeds when each stored discriminator
     * string is the name of a BasicGroupNature constant.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "subclass", insertable = false, updatable = false)
    private BasicGroupNature nature;

    /**
     * Nullable foreign key; getNetwork and setNetwork fulfil the DefinesNetwork contract.
     */
    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Owning side of groups_products, so changes to this set are written when the group is saved.
     */
    @ManyToMany
    @JoinTable(name = "groups_products", joinColumns = @JoinColumn(name = "group_id"), inverseJoinColumns = @JoinColumn(name = "product_id"))
    private Set<Product> products = new HashSet<Product>();

    public AdminGroupType getAdminType() {
        return adminType;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public BasicGroupNature getNature() {
        return nature;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    @Override
    public Set<Product> getProducts() {
        return products;
    }

    public void setAdminType(final AdminGroupType adminType) {
        this.adminType = adminType;
    }

    public void setConfiguration(final Configuration configuration) {
        this.configuration = configuration;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setProducts(final Set<Product> products) {
        this.products = products;
    }

    @Override
    public boolean addProduct(final Product product) {
        // Returns the result of Set.add, which is false when the product is already present, so a
        // duplicate is ignored rather than stored twice.
        return getProducts().add(product);
    }

    /**
     * Returns the products of this group and, for groups in a group set, the products of the set
     */
    @Override
    public abstract Set<Product> getAllProducts();

    @Override
    public boolean removeProduct(final Product product) {
        // Returns false when the product was not in the set, leaving the set unchanged.
        return getProducts().remove(product);
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        // Fixed to GROUPS for every group kind, regardless of subclass.
        return DataTranslationType.GROUPS;
    }
}
