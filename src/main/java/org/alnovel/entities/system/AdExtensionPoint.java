/*
 * Entity subclass of ExtensionPointWithGroup for advertisement extension points, stored with
 * discriminator AD. It holds a set of advertisement events and reports the AD nature.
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

import org.alnovel.model.system.extensionpoints.AdExtensionPointEvent;
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;

/**
 * An extension point for advertisements
 */
@Entity
@DiscriminatorValue("AD")
public class AdExtensionPoint extends ExtensionPointWithGroup {

    private static final long serialVersionUID = -6963246550770661638L;

    /**
     * Each event is a row in extension_points_ad_events keyed by extension_point_id and stored by
     * enum name, so renaming a constant breaks existing rows. Because this is a set, an event
     * appears at most once.
     */
    @ElementCollection
    @CollectionTable(name = "extension_points_ad_events", joinColumns = @JoinColumn(name = "extension_point_id"))
    @Column(name = "event")
    @Enumerated(EnumType.STRING)
    private Set<AdExtensionPointEvent> events = new HashSet<AdExtensionPointEvent>();

    public Set<AdExtensionPointEvent> getEvents() {
        return events;
    }

    /**
     * Replaces the collection reference itself, so later changes to the passed set show up here.
     */
    public void setEvents(final Set<AdExtensionPointEvent> events) {
        this.events = events;
    }

    @Override
    public ExtensionPointNature getNature() {
        return ExtensionPointNature.AD;
    }
}
