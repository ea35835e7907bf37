/*
 * Persists a transfer-nature extension point and the transfer events it is bound to. Rows carrying
 * the TRANSFER discriminator load as this class, and getNature returns the matching nature for
 * code that only sees the base type.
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
import org.alnovel.model.system.extensionpoints.TransferExtensionPointEvent;

/**
 * Represents an extension point of type {@link ExtensionPointNature#TRANSFER}
 */
@Entity
@DiscriminatorValue("TRANSFER")
public class TransferExtensionPoint extends ExtensionPointWithTransferType {

    /**
     * Stored in transfer_ep_events, one row per event, keyed by extension_point_id and holding the
     * enum constant name, so constant names must stay stable.
     */
    @ElementCollection
    @CollectionTable(name = "transfer_ep_events", joinColumns = @JoinColumn(name = "extension_point_id"))
    @Enumerated(EnumType.STRING)
    @Column(name = "value")
    private Set<TransferExtensionPointEvent> events = new HashSet<TransferExtensionPointEvent>();

    public Set<TransferExtensionPointEvent> getEvents() {
        return events;
    }

    @Override
    public ExtensionPointNature getNature() {
        return ExtensionPointNature.TRANSFER;
    }

    public void setEvents(final Set<TransferExtensionPointEvent> events) {
        this.events = events;
    }
}
