/*
 * Builds the editing form for an import extension point: two multi-selection fields are bound to
 * the DTO's import-type and event properties, offer every constant of their enum, and are added
 * through the two overridden hooks.
 */
package org.alnovel.client.app.system.extensionpoints;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.extensionpoints.ImportExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.ImportExtensionPointData;
import org.alnovel.model.system.extensionpoints.ImportExtensionPointEvent;
import org.alnovel.model.system.imports.ImportType;

/**
 * Form for the import extension points
 */
public class ImportExtensionPointForm extends ExtensionPointForm {

    private MultiSelectionField<ImportType> importTypes = bind(ImportExtensionPointDTO.IMPORT_TYPES, new MultiSelectionField<ImportType>(message(SystemKeys.ExtensionPoints.IMPORT_TYPES)));
    private MultiSelectionField<ImportExtensionPointEvent> events;

    public ImportExtensionPointForm(ImportExtensionPointData data) {
        super(data);
        // Every ImportType constant is offered; the field initializer has already created and
        // bound importTypes, since it runs right after super(data) returns.
        importTypes.setOptions(Arrays.asList(ImportType.values()));
        events = bind(ImportExtensionPointDTO.EVENTS, new MultiSelectionField<ImportExtensionPointEvent>(message(SystemKeys.ExtensionPoints.EVENTS)));
        events.setOptions(Arrays.asList(ImportExtensionPointEvent.values()));
    }

    @Override
    protected void addApplicabilityFields() {
        // Import types are the only applicability field this form adds.
        add(importTypes);
    }

    @Override
    protected void addEventsField() {
        add(events);
    }

}
