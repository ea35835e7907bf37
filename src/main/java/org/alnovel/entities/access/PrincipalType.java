/*
 * Maps the abstract root of principal types to principal_types, with all subclasses stored in that
 * single table and told apart by the subclass column. The same column is also read into nature as
 * a read-only enum, so nature reflects the stored discriminator. Public getters and setters do not
 * touch fields directly. Instead they go through _persistence_get_/_persistence_set_ methods that
 * first run a fetch check and, on set, report the old and new value for change tracking. The
 * generic _persistence_get and _persistence_set give name-based access to the three fields
 * declared here and defer to the superclass for any other name.
 */
package org.alnovel.entities.access;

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
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationOrderableEntity;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;

/**
 * A type of principal, that is, a way to identify users: built-in ones (login name, e-mail, mobile
 * phone, account number), custom fields, tokens and access clients
 */
@Entity
@Cacheable(true)
@Table(name = "principal_types")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class PrincipalType extends ConfigurationOrderableEntity implements DefinesNetwork, PersistenceWeaved,
        PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    private static final long serialVersionUID = 8717863321426069218L;

    /**
     * Inverse of ChannelConfiguration.principalTypes, so the link is saved only when it is changed
     * on the owning ChannelConfiguration side.
     */
    @ManyToMany(mappedBy = "principalTypes")
    private Set<ChannelConfiguration> channelConfigurations = new HashSet<ChannelConfiguration>();

    /**
     * Reads the same subclass column used as discriminator; insertable and updatable are false, so
     * it mirrors the stored subclass and is never written from here.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "subclass", insertable = false, updatable = false)
    private PrincipalTypeNature nature;

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Goes through the fetch check rather than reading the field, so that check runs before the
     * value is returned.
     */
    public Set<ChannelConfiguration> getChannelConfigurations() {
        return _persistence_get_channelConfigurations();
    }

    public PrincipalTypeNature getNature() {
        return _persistence_get_nature();
    }

    @Override
    public Network getNetwork() {
        return _persistence_get_network();
    }

    /**
     * Routes through change tracking so the new set is reported; assigning the field directly
     * would skip that.
     */
    public void setChannelConfigurations(final Set<ChannelConfiguration> channelConfigurations) {
        _persistence_set_channelConfigurations(channelConfigurations);
    }

    @Override
    public void setNetwork(final Network network) {
        _persistence_set_network(network);
    }

    /**
     * Returns whether principals of this type can identify the receiver of an external payment
     */
    public abstract boolean isUsedExternalPayment();

    /**
     * Runs the superclass's post-clone step and returns this same object.
     */
    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        return this;
    }

    /**
     * Name-based read: the three attributes declared here are answered from their fields, and any
     * other name goes to the superclass.
     */
    @Override
    public Object _persistence_get(final String attribute) {
        if (attribute == "channelConfigurations") {
            return this.channelConfigurations;
        }
        if (attribute == "nature") {
            return this.nature;
        }
        if (attribute == "network") {
            return this.network;
        }
        return super._persistence_get(attribute);
    }

    @Override
    public void _persistence_set(final String attribute, final Object value) {
        if (attribute == "channelConfigurations") {
            // Raw cast; the element type of the set is not checked at runtime.
            this.channelConfigurations = (Set) value;
            return;
        }
        if (attribute == "nature") {
            this.nature = (PrincipalTypeNature) value;
            return;
        }
        if (attribute == "network") {
            this.network = (Network) value;
            return;
        }
        super._persistence_set(attribute, value);
    }

    public Set<ChannelConfiguration> _persistence_get_channelConfigurations() {
        _persistence_checkFetched("channelConfigurations");
        return channelConfigurations;
    }

    /**
     * Order matters: the fetch check runs first, then the change is reported while the field still
     * holds the old value, and only then is the field assigned.
     */
    public void _persistence_set_channelConfigurations(final Set<ChannelConfiguration> channelConfigurations) {
        _persistence_checkFetchedForSet("channelConfigurations");
        _persistence_propertyChange("channelConfigurations", this.channelConfigurations, channelConfigurations);
        this.channelConfigurations = channelConfigurations;
    }

    public PrincipalTypeNature _persistence_get_nature() {
        _persistence_checkFetched("nature");
        return nature;
    }

    /**
     * Changes nature in memory and reports the change, but the column mapping above keeps it from
     * being written.
     */
    public void _persistence_set_nature(final PrincipalTypeNature nature) {
        _persistence_checkFetchedForSet("nature");
        _persistence_propertyChange("nature", this.nature, nature);
        this.nature = nature;
    }

    public Network _persistence_get_network() {
        _persistence_checkFetched("network");
        return network;
    }

    public void _persistence_set_network(final Network network) {
        _persistence_checkFetchedForSet("network");
        _persistence_propertyChange("network", this.network, network);
        this.network = network;
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.PRINCIPAL_TYPE;
    }
}
