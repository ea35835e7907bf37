/*
 * Adds to the shared ExtensionPoint record the voucher configurations it applies to and the
 * voucher events it reacts to. The VOUCHER discriminator places its rows alongside other extension
 * point kinds. getNature always reports VOUCHER. Both collections are read and replaced through
 * fetch-checked accessors that fire change events, and unknown attribute names are delegated to
 * the superclass.
 */
package org.alnovel.entities.system;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;

import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;
import org.alnovel.model.system.extensionpoints.VoucherExtensionPointEvent;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * Rows with discriminator VOUCHER are loaded as this class.
 */
@Entity
@DiscriminatorValue("VOUCHER")
public class VoucherExtensionPoint extends ExtensionPoint implements PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {
    /**
     * The many-to-many link lives in extension_points_voucher_configurations, keyed by
     * extension_point_id and voucher_configuration_id. It starts as an empty set, so a new
     * instance returns an empty set rather than null.
     */
    @ManyToMany
    @JoinTable(name = "extension_points_voucher_configurations", joinColumns = @JoinColumn(name = "extension_point_id"), inverseJoinColumns = @JoinColumn(name = "voucher_configuration_id"))
    private Set<VoucherConfiguration> voucherConfigurations = new HashSet<VoucherConfiguration>();

    /**
     * Each event is stored by enum name as one row in voucher_ep_events under the owning
     * extension_point_id. It also starts empty.
     */
    @ElementCollection
    @CollectionTable(name = "voucher_ep_events", joinColumns = @JoinColumn(name = "extension_point_id"))
    @Column(name = "value")
    @Enumerated(EnumType.STRING)
    private Set<VoucherExtensionPointEvent> events = new HashSet<VoucherExtensionPointEvent>();

    static final long serialVersionUID = -3179621339081901960L;

    /**
     * Returns the live set, not a copy. Adding or removing in place does not go through
     * _persistence_set_events, so no change event fires for those edits.
     */
    public Set<VoucherExtensionPointEvent> getEvents() {
        return _persistence_get_events();
    }

    @Override
    public ExtensionPointNature getNature() {
        return ExtensionPointNature.VOUCHER;
    }

    public Set<VoucherConfiguration> getVoucherConfigurations() {
        return _persistence_get_voucherConfigurations();
    }

    /**
     * Replaces the whole set reference; the change event compares the old and new set by identity,
     * not by content.
     */
    public void setEvents(final Set<VoucherExtensionPointEvent> events) {
        _persistence_set_events(events);
    }

    public void setVoucherConfigurations(final Set<VoucherConfiguration> voucherConfigurations) {
        _persistence_set_voucherConfigurations(voucherConfigurations);
    }

    /**
     * Runs the superclass clean-up first, then clears _persistence_primaryKey along with the
     * tracking fields.
     */
    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;
    }

    @Override
    public Object _persistence_new(final PersistenceObject source) {
    	final VoucherExtensionPoint _persistence_new = new VoucherExtensionPoint();
        return _persistence_new;
    }

    /**
     * Returns the raw sets for this class's two attributes without a fetch check; any other name
     * is passed to the superclass.
     */
    @Override
    public Object _persistence_get(final String string) {
        Object result = null;
        if (string == "voucherConfigurations") {
        	return this.voucherConfigurations;
        }
         else if (string == "events") {
        	return this.events;
        }
        else {
        	result = super._persistence_get(string);
        }
        return result;
    }

    /**
     * Casts to a raw Set, so the element type is not checked here. A set of the wrong element type
     * only fails later, when an element is used.
     */
    @Override
    public void _persistence_set(final String string, final Object object) {
        if (string == "voucherConfigurations") {
            this.voucherConfigurations = (java.util.Set)object;
        }
         else if (string == "events") {
            this.events = (java.util.Set)object;
        }
        else {
        	super._persistence_set(string, object);
        }
    }

    /**
     * Raw Set signatures; the public getters and setters supply the typed view over the same
     * fields.
     */
    public Set _persistence_get_voucherConfigurations() {
        _persistence_checkFetched("voucherConfigurations");
        return voucherConfigurations;
    }

    public void _persistence_set_voucherConfigurations(final Set voucherConfigurations) {
        _persistence_checkFetchedForSet("voucherConfigurations");
        _persistence_propertyChange("voucherConfigurations", this.voucherConfigurations, voucherConfigurations);
        this.voucherConfigurations = voucherConfigurations;
    }

    public Set _persistence_get_events() {
        _persistence_checkFetched("events");
        return events;
    }

    public void _persistence_set_events(final Set events) {
        _persistence_checkFetchedForSet("events");
        _persistence_propertyChange("events", this.events, events);
        this.events = events;
    }
}
