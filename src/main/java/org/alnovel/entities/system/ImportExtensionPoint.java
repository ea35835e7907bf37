/*
 * Extension point of nature IMPORT, stored under the discriminator IMPORT. It holds two sets of
 * enums, each in its own collection table keyed by extension_point_id: the import events it
 * handles and the import types it applies to.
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
import javax.persistence.UniqueConstraint;

import org.alnovel.model.system.extensionpoints.ExtensionPointNature;
import org.alnovel.model.system.extensionpoints.ImportExtensionPointEvent;
import org.alnovel.model.system.imports.ImportType;

/**
 * Extension point to perform additional import operations
 * 
 */
@Entity
@DiscriminatorValue("IMPORT")
public class ImportExtensionPoint extends ExtensionPoint {

    static final long serialVersionUID = 3957092257787170541L;
    /**
     * Events are stored by enum name in the value column of import_ep_events. Unlike importTypes,
     * this table declares no unique constraint.
     */
    @ElementCollection
    @CollectionTable(name = "import_ep_events", joinColumns = @JoinColumn(name = "extension_point_id"))
    @Column(name = "value")
    @Enumerated(EnumType.STRING)
    private Set<ImportExtensionPointEvent> events = new HashSet<ImportExtensionPointEvent>();
    /**
     * The unique constraint on (extension_point_id, type) keeps the database from holding the same
     * import type twice for one extension point.
     */
    @ElementCollection
    @CollectionTable(name = "extension_points_import_types", joinColumns = @JoinColumn(name = "extension_point_id"), uniqueConstraints = @UniqueConstraint(columnNames = {
            "extension_point_id", "type" }))
    @Column(name = "type")
    @Enumerated(EnumType.STRING)
    private Set<ImportType> importTypes = new HashSet<ImportType>();

    public Set<ImportExtensionPointEvent> getEvents() {
        return events;
    }

    public Set<ImportType> getImportTypes() {
        return importTypes;
    }

    @Override
    public ExtensionPointNature getNature() {
        return ExtensionPointNature.IMPORT;
    }

    /**
     * Replaces the whole set with the caller's instance instead of copying elements into the
     * existing set.
     */
    public void setEvents(final Set<ImportExtensionPointEvent> events) {
        this.events = events;
    }

    public void setImportTypes(final Set<ImportType> importTypes) {
        this.importTypes = importTypes;
    }
}
