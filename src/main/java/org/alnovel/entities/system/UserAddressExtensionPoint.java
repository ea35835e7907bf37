/*
 * Persists a user-address extension point, built on ExtensionPointWithGroup, and the address
 * events it fires on. The USER_ADDRESS discriminator selects this class on load, and getNature
 * reports that nature to generic callers.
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

import org.alnovel.model.system.extensionpoints.ExtensionPointNature;
import org.alnovel.model.system.extensionpoints.UserAddressExtensionPointEvent;

/**
 * Represents an extension point of type {@link ExtensionPointNature#USER_ADDRESS}
 */
@Entity
@DiscriminatorValue("USER_ADDRESS")
public class UserAddressExtensionPoint extends ExtensionPointWithGroup {

    /**
     * Each event becomes one row of address_ep_events keyed by extension_point_id, holding the
     * constant name rather than its ordinal.
     */
    @ElementCollection
    @CollectionTable(name = "address_ep_events", joinColumns = @JoinColumn(name = "extension_point_id"))
    @Enumerated(EnumType.STRING)
    @Column(name = "value")
    private Set<UserAddressExtensionPointEvent> events = new HashSet<UserAddressExtensionPointEvent>();

    /**
     * Returns the field itself, so callers change the persisted events by adding to or removing
     * from this set.
     */
    public Set<UserAddressExtensionPointEvent> getEvents() {
        return events;
    }

    @Override
    public ExtensionPointNature getNature() {
        return ExtensionPointNature.USER_ADDRESS;
    }

    public void setEvents(final Set<UserAddressExtensionPointEvent> events) {
        this.events = events;
    }
}
