/*
 * Form for a transfer extension point that contributes a multi-select of transfer events on top of
 * the transfer-type parent form, supplied through the addEventsField hook.
 */
package org.alnovel.client.app.system.extensionpoints;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.extensionpoints.ExtensionPointWithTransferTypeData;
import org.alnovel.model.system.extensionpoints.TransferExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.TransferExtensionPointEvent;

public class TransferExtensionPointForm extends ExtensionPointWithTransferTypeForm {

    private MultiSelectionField<TransferExtensionPointEvent> events;

    public TransferExtensionPointForm(ExtensionPointWithTransferTypeData extensionPointData) {
        super(extensionPointData);
    }

    @Override
    protected void addEventsField() {
        // The field is bound under the DTO's EVENTS key and offers every
        // TransferExtensionPointEvent constant, in enum declaration order, before being added to
        // the form.
        events = bind(TransferExtensionPointDTO.EVENTS, new MultiSelectionField<TransferExtensionPointEvent>(message(SystemKeys.ExtensionPoints.EVENTS)));
        events.setOptions(Arrays.asList(TransferExtensionPointEvent.values()));
        add(events);
    }
}
