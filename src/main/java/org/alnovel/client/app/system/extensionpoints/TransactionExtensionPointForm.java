/*
 * Supplies the events field for the transaction extension point form, which inherits the transfer
 * type selection; the base initialize calls addEventsField right after the transfer types field is
 * added.
 */
package org.alnovel.client.app.system.extensionpoints;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.extensionpoints.ExtensionPointWithTransferTypeData;
import org.alnovel.model.system.extensionpoints.TransactionExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.TransactionExtensionPointEvent;

public class TransactionExtensionPointForm extends ExtensionPointWithTransferTypeForm {
	private MultiSelectionField<TransactionExtensionPointEvent> events;

	public TransactionExtensionPointForm(final ExtensionPointWithTransferTypeData data) {
		super(data);
	}

	@Override
	protected void addEventsField() {
		events = bind(TransactionExtensionPointDTO.EVENTS, new MultiSelectionField<TransactionExtensionPointEvent>(message(SystemKeys.ExtensionPoints.EVENTS)));
		// The options are all transaction event constants in enum order, built locally rather than
		// taken from the data object.
		events.setOptions(Arrays.asList(TransactionExtensionPointEvent.values()));
		add(events);
	}

}
