/*
 * Persists a user-nature extension point, built on ExtensionPointWithGroup, plus the user events
 * it responds to. Rows tagged USER load as this class, and getNature returns the same nature for
 * code handling the base type.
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
import org.alnovel.model.system.extensionpoints.UserExtensionPointEvent;

/**
 * Represents an extension point of type {@link ExtensionPointNature#USER}
 */
@Entity
@DiscriminatorValue("USER")
public class UserExtensionPoint extends ExtensionPointWithGroup {

    /**
     * Stored as enum names in user_ep_events.value, one row per event; because a set is used, an
     * event can appear at most once.
     */
    @ElementCollection
    @CollectionTable(name = "user_ep_events", joinColumns = @JoinColumn(name = "extension_point_id"))
    @Enumerated(EnumType.STRING)
    @Column(name = "value")
    private Set<UserExtensionPointEvent> events = new HashSet<UserExtensionPointEvent>();

    public Set<UserExtensionPointEvent> getEvents() {
        return events;
    }

    @Override
    public ExtensionPointNature getNature() {
        return ExtensionPointNature.USER;
    }

    public void setEvents(final Set<UserExtensionPointEvent> events) {
        this.events = events;
    }
}
