/*
 * A JPA entity extension point, stored under discriminator value PHONE. It holds the set of phone
 * events that trigger it, on top of the group-based settings inherited from
 * ExtensionPointWithGroup.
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
import org.alnovel.model.system.extensionpoints.PhoneExtensionPointEvent;

/**
 * An extension point to be called on phone-related events
 */
@Entity
@DiscriminatorValue("PHONE")
public class PhoneExtensionPoint extends ExtensionPointWithGroup {
    static final long serialVersionUID = 7391865012808522874L;

    /**
     * Stored as an element collection in table phone_ep_events, one row per event keyed by
     * extension_point_id. Each enum is saved by its constant name in column value, so renaming a
     * constant leaves old rows unreadable.
     */
    @ElementCollection
    @CollectionTable(name = "phone_ep_events", joinColumns = @JoinColumn(name = "extension_point_id"))
    @Enumerated(EnumType.STRING)
    @Column(name = "value")
    private Set<PhoneExtensionPointEvent> events = new HashSet<PhoneExtensionPointEvent>();

    @Override
    public ExtensionPointNature getNature() {
        return ExtensionPointNature.PHONE;
    }

    public Set<PhoneExtensionPointEvent> getEvents() {
        return events;
    }

    /**
     * Swaps in the given set reference. The getter also returns the live field, so callers may
     * change the events in place.
     */
    public void setEvents(final Set<PhoneExtensionPointEvent> events) {
        this.events = events;
    }
}
