/*
 * Supplies the events field for the phone extension point form; the group selection is inherited,
 * and the base initialize calls addEventsField right after it.
 */
package org.alnovel.client.app.system.extensionpoints;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.extensionpoints.ExtensionPointWithGroupData;
import org.alnovel.model.system.extensionpoints.PhoneExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.PhoneExtensionPointEvent;

public class PhoneExtensionPointForm extends ExtensionPointWithGroupForm {
	private MultiSelectionField<PhoneExtensionPointEvent> events;

	public PhoneExtensionPointForm(final ExtensionPointWithGroupData data) {
		super(data);
	}

	@Override
	protected void addEventsField() {
		events = bind(PhoneExtensionPointDTO.EVENTS, new MultiSelectionField<PhoneExtensionPointEvent>(message(SystemKeys.ExtensionPoints.EVENTS)));
		// Every phone event constant is offered in enum order, so the choices come from the enum
		// and not from the data object.
		events.setOptions(Arrays.asList(PhoneExtensionPointEvent.values()));
		add(events);
	}

}
