/*
 * Entity subclass of ExtensionPointWithTransferType for transaction authorization extension
 * points, stored with discriminator AUTHORIZATION. It keeps a set of authorization events and
 * reports the AUTHORIZATION nature.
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

import org.alnovel.model.system.extensionpoints.AuthorizationExtensionPointEvent;
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;

/**
 * An extension point for transaction authorizations
 */
@Entity
@DiscriminatorValue("AUTHORIZATION")
public class AuthorizationExtensionPoint extends ExtensionPointWithTransferType {

    private static final long serialVersionUID = 8734844095108231748L;

    /**
     * Each event is a row in extension_points_authorization_events, joined by extension_point_id
     * and saved by enum name; the set holds each event at most once.
     */
    @ElementCollection
    @CollectionTable(name = "extension_points_authorization_events", joinColumns = @JoinColumn(name = "extension_point_id"))
    @Column(name = "event")
    @Enumerated(EnumType.STRING)
    private Set<AuthorizationExtensionPointEvent> events = new HashSet<AuthorizationExtensionPointEvent>();

    /**
     * Returns the live set, so adding or removing events through it changes what is persisted for
     * this entity.
     */
    public Set<AuthorizationExtensionPointEvent> getEvents() {
        return events;
    }

    public void setEvents(final Set<AuthorizationExtensionPointEvent> events) {
        this.events = events;
    }

    @Override
    public ExtensionPointNature getNature() {
        return ExtensionPointNature.AUTHORIZATION;
    }
}
