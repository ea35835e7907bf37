/*
 * Supplies the events field for the ad extension point form; the group selection comes from the
 * parent's applicability step, and the base initialize calls addEventsField right after it.
 */
package org.alnovel.client.app.system.extensionpoints;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.extensionpoints.AdExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.AdExtensionPointEvent;
import org.alnovel.model.system.extensionpoints.ExtensionPointWithGroupData;

public class AdExtensionPointForm extends ExtensionPointWithGroupForm {
	private MultiSelectionField<AdExtensionPointEvent> events;

	public AdExtensionPointForm(final ExtensionPointWithGroupData data) {
		super(data);
	}

	@Override
	protected void addEventsField() {
		events = bind(AdExtensionPointDTO.EVENTS, new MultiSelectionField<AdExtensionPointEvent>(message(SystemKeys.ExtensionPoints.EVENTS)));
		// Every ad event constant is offered in enum declaration order, so the choices come from
		// the enum and not from the data object.
		events.setOptions(Arrays.asList(AdExtensionPointEvent.values()));
		add(events);
	}

}
