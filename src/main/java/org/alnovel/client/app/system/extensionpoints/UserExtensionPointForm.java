/*
 * Form for a user extension point that contributes a multi-select of user events on top of the
 * group-based parent form, supplied through the addEventsField hook.
 */
package org.alnovel.client.app.system.extensionpoints;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.extensionpoints.ExtensionPointWithGroupData;
import org.alnovel.model.system.extensionpoints.UserExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.UserExtensionPointEvent;

public class UserExtensionPointForm extends ExtensionPointWithGroupForm {

    private MultiSelectionField<UserExtensionPointEvent> events;

    public UserExtensionPointForm(ExtensionPointWithGroupData extensionPointData) {
        super(extensionPointData);
    }

    @Override
    protected void addEventsField() {
        // The field is bound under the DTO's EVENTS key and offers every UserExtensionPointEvent
        // constant, in declaration order, before being added.
        events = bind(UserExtensionPointDTO.EVENTS, new MultiSelectionField<UserExtensionPointEvent>(message(SystemKeys.ExtensionPoints.EVENTS)));
        events.setOptions(Arrays.asList(UserExtensionPointEvent.values()));
        add(events);
    }
}
