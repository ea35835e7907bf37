/*
 * Stores, as a persisted subtype of ExtensionPointWithGroup, which record events and which record
 * types an extension point reacts to. Both collections live in their own tables keyed by
 * extension_point_id. getNature reports RECORD, which matches the discriminator value the row is
 * stored under.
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

import org.alnovel.entities.users.RecordType;
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;
import org.alnovel.model.system.extensionpoints.RecordExtensionPointEvent;

/**
 * An extension point for records
 */
@Entity
@DiscriminatorValue("RECORD")
public class RecordExtensionPoint extends ExtensionPointWithGroup {

    private static final long serialVersionUID = -1878590832202540120L;

    /**
     * Events are kept by enum constant name, so renaming a RecordExtensionPointEvent constant
     * leaves stored rows that no longer map to any value.
     */
    @ElementCollection
    @CollectionTable(name = "extension_points_record_events", joinColumns = @JoinColumn(name = "extension_point_id"))
    @Column(name = "event")
    @Enumerated(EnumType.STRING)
    private Set<RecordExtensionPointEvent> events = new HashSet<RecordExtensionPointEvent>();

    @ManyToMany
    @JoinTable(name = "extension_points_record_types", joinColumns = @JoinColumn(name = "extension_point_id"), inverseJoinColumns = @JoinColumn(name = "record_type_id"))
    private Set<RecordType> recordTypes = new HashSet<RecordType>();

    public Set<RecordExtensionPointEvent> getEvents() {
        return events;
    }

    public Set<RecordType> getRecordTypes() {
        return recordTypes;
    }

    /**
     * Replaces the collection outright instead of copying into it, and getEvents then hands out
     * this same set.
     */
    public void setEvents(final Set<RecordExtensionPointEvent> events) {
        this.events = events;
    }

    public void setRecordTypes(final Set<RecordType> recordTypes) {
        this.recordTypes = recordTypes;
    }

    @Override
    public ExtensionPointNature getNature() {
        return ExtensionPointNature.RECORD;
    }
}
