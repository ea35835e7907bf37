/*
 * Supplies the events field for the authorization extension point form, which inherits the
 * transfer type selection from its parent; the base initialize calls addEventsField right after
 * the transfer types field is added, so the events field appears in that position.
 */
package org.alnovel.client.app.system.extensionpoints;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.extensionpoints.AuthorizationExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.AuthorizationExtensionPointEvent;
import org.alnovel.model.system.extensionpoints.ExtensionPointWithTransferTypeData;

public class AuthorizationExtensionPointForm extends ExtensionPointWithTransferTypeForm {
	private MultiSelectionField<AuthorizationExtensionPointEvent> events;

	public AuthorizationExtensionPointForm(final ExtensionPointWithTransferTypeData data) {
		super(data);
	}

	@Override
	protected void addEventsField() {
		events = bind(AuthorizationExtensionPointDTO.EVENTS, new MultiSelectionField<AuthorizationExtensionPointEvent>(message(SystemKeys.ExtensionPoints.EVENTS)));
		// The options are all authorization event constants in enum order, built locally rather
		// than taken from the data object.
		events.setOptions(Arrays.asList(AuthorizationExtensionPointEvent.values()));
		add(events);
	}

}
