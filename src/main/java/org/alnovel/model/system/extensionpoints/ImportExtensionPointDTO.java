/*
 * Configures an extension point on imports. It extends ExtensionPointDTO directly, so it has no
 * group or transfer-type restriction, and is instead narrowed by a set of ImportType values plus a
 * set of ImportExtensionPointEvent values. ImportExtensionPointData declares no properties of its
 * own, so editing it relies only on the nature and scripts of ExtensionPointData.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.Set;
import org.alnovel.model.SetProperty;
import org.alnovel.model.system.imports.ImportType;

/**
 * An extension point for imports.
 */
public class ImportExtensionPointDTO extends ExtensionPointDTO {

    private static final long serialVersionUID = 1L;

    public static final SetProperty<ImportType, ImportExtensionPointDTO> IMPORT_TYPES = new SetProperty<ImportType, ImportExtensionPointDTO>(
            "importTypes", ImportType.class, ImportExtensionPointDTO.class);
    public static final SetProperty<ImportExtensionPointEvent, ImportExtensionPointDTO> EVENTS = new SetProperty<ImportExtensionPointEvent, ImportExtensionPointDTO>(
            "events", ImportExtensionPointEvent.class, ImportExtensionPointDTO.class);

    public Set<ImportExtensionPointEvent> getEvents() {
        return get(EVENTS);
    }

    public Set<ImportType> getImportTypes() {
        return get(IMPORT_TYPES);
    }

    public void setEvents(final Set<ImportExtensionPointEvent> events) {
        set(EVENTS, events);
    }

    public void setImportTypes(final Set<ImportType> importTypes) {
        set(IMPORT_TYPES, importTypes);
    }
}
