/*
 * Maps a row of the networks table as a cacheable JPA entity that takes its configuration handling
 * from ConfigurationEntity. Each network owns a default configuration and an administrators group,
 * and both are removed along with it. It also records the group that registered it and the groups
 * that manage it. Unlike other configuration entities it reports no owning network. The parent
 * configuration is held only in memory and never written to the database, so callers must set it
 * after each load when they need it.
 */
package org.alnovel.entities.system;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.entities.users.AdminGroup;

/**
 * A network, with its own administrators group and default configuration.
 * It is not itself bound to a network.
 */
@Entity
@Table(name = "networks", uniqueConstraints = @UniqueConstraint(columnNames = "internal_name"))
@Cacheable
public class Network extends ConfigurationEntity {

    static final long serialVersionUID = 5185516936494156396L;

    @Basic
    @Column(name = "enabled")
    private boolean enabled;

    /**
     * The column is not nullable, so a creation date must be set before the entity is persisted or
     * the insert fails.
     */
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "creation_date", nullable = false)
    private @ReadOnlyFromDTO Date creationDate;

    @Basic
    @Column(name = "default_network")
    private boolean defaultNetwork;

    /**
     * JPA neither stores nor loads this transient value, so it is null after every fetch until
     * setParentConfiguration is called.
     */
    @Transient
    private @ReadOnlyFromDTO(onInsert = false) Configuration parentConfiguration;

    /**
     * Only removal cascades: deleting the network deletes this configuration, but persist and
     * merge are not cascaded, so the configuration must be saved separately before it is linked
     * here.
     */
    @OneToOne(cascade = CascadeType.REMOVE)
    @JoinColumn(name = "default_configuration_id")
    private Configuration defaultConfiguration;

    /**
     * Removal cascades as with the default configuration, so this administrators group belongs to
     * this one network and disappears with it.
     */
    @OneToOne(cascade = CascadeType.REMOVE)
    @JoinColumn(name = "administrators")
    private AdminGroup administrators;

    /**
     * Many networks may share the registering group, and nothing cascades, so deleting a network
     * leaves that group in place.
     */
    @ManyToOne
    @JoinColumn(name = "registered_by_group_id")
    private AdminGroup registeredByGroup;

    /**
     * This is the inverse side of AdminGroup.managedNetworks. JPA writes the join rows only from
     * the owning side, so adding or removing a group in this set alone changes nothing in the
     * database.
     */
    @ManyToMany(mappedBy = "managedNetworks")
    private Set<AdminGroup> managedByGroups = new HashSet<AdminGroup>();

    public AdminGroup getAdministrators() {
        return administrators;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public Configuration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public Set<AdminGroup> getManagedByGroups() {
        return managedByGroups;
    }

    /**
     * Overrides the inherited accessor to return null, so code that goes from a configuration
     * entity to its network gets null when the entity is a network itself.
     */
    @Override
    public Network getNetwork() {
        return null;
    }

    public Configuration getParentConfiguration() {
        return parentConfiguration;
    }

    public AdminGroup getRegisteredByGroup() {
        return registeredByGroup;
    }

    public boolean isDefaultNetwork() {
        return defaultNetwork;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAdministrators(final AdminGroup administrators) {
        this.administrators = administrators;
    }

    public void setCreationDate(final Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setDefaultConfiguration(final Configuration defaultConfiguration) {
        this.defaultConfiguration = defaultConfiguration;
    }

    public void setDefaultNetwork(final boolean defaultNetwork) {
        this.defaultNetwork = defaultNetwork;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setParentConfiguration(final Configuration parentConfiguration) {
        this.parentConfiguration = parentConfiguration;
    }

    public void setRegisteredByGroup(final AdminGroup registeredByGroup) {
        this.registeredByGroup = registeredByGroup;
    }

}
