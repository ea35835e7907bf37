/*
 * Persists a transaction-nature extension point with the set of transaction events it reacts to.
 * The discriminator maps its rows to this class, and getNature reports the same kind to callers
 * holding the base type.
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
import org.alnovel.model.system.extensionpoints.TransactionExtensionPointEvent;

/**
 * Represents an extension point of type {@link ExtensionPointNature#TRANSACTION}
 */
@Entity
@DiscriminatorValue("TRANSACTION")
public class TransactionExtensionPoint extends ExtensionPointWithTransferType {

    /**
     * Events are saved by enum constant name in transaction_ep_events.value, one row per event, so
     * renaming a constant breaks stored rows while reordering constants does not.
     */
    @ElementCollection
    @CollectionTable(name = "transaction_ep_events", joinColumns = @JoinColumn(name = "extension_point_id"))
    @Enumerated(EnumType.STRING)
    @Column(name = "value")
    private Set<TransactionExtensionPointEvent> events = new HashSet<TransactionExtensionPointEvent>();

    public Set<TransactionExtensionPointEvent> getEvents() {
        return events;
    }

    @Override
    public ExtensionPointNature getNature() {
        return ExtensionPointNature.TRANSACTION;
    }

    /**
     * Replaces the whole collection reference rather than copying the given elements into the
     * existing set.
     */
    public void setEvents(final Set<TransactionExtensionPointEvent> events) {
        this.events = events;
    }
}
