/*
 * Form for a user address extension point that contributes a multi-select of user address events
 * on top of the group-based parent form, supplied through the addEventsField hook.
 */
package org.alnovel.client.app.system.extensionpoints;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.extensionpoints.ExtensionPointWithGroupData;
import org.alnovel.model.system.extensionpoints.UserAddressExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.UserAddressExtensionPointEvent;

public class UserAddressExtensionPointForm extends ExtensionPointWithGroupForm {

    private MultiSelectionField<UserAddressExtensionPointEvent> events;

    public UserAddressExtensionPointForm(ExtensionPointWithGroupData extensionPointData) {
        super(extensionPointData);
    }

    @Override
    protected void addEventsField() {
        // The field is bound under the DTO's EVENTS key and offers every
        // UserAddressExtensionPointEvent constant, in enum declaration order, before being added
        // to the form.
        events = bind(UserAddressExtensionPointDTO.EVENTS, new MultiSelectionField<UserAddressExtensionPointEvent>(message(SystemKeys.ExtensionPoints.EVENTS)));
        events.setOptions(Arrays.asList(UserAddressExtensionPointEvent.values()));
        add(events);
    }
}
