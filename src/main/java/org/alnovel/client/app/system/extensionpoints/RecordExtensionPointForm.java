/*
 * Supplies the form for record extension points, combining a record type selection with the
 * inherited group selection and an events field that lists every record event.
 */
package org.alnovel.client.app.system.extensionpoints;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.extensionpoints.RecordExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.RecordExtensionPointData;
import org.alnovel.model.system.extensionpoints.RecordExtensionPointEvent;
import org.alnovel.model.users.recordtypes.RecordTypeVO;

public class RecordExtensionPointForm extends ExtensionPointWithGroupForm {
	private MultiSelectionField<RecordTypeVO> recordTypes;
	private MultiSelectionField<RecordExtensionPointEvent> events;

	public RecordExtensionPointForm(final RecordExtensionPointData data) {
		super(data);
	}

	@Override
	protected void addApplicabilityFields() {
		// The cast holds because the constructor only accepts RecordExtensionPointData.
		RecordExtensionPointData recordData = (RecordExtensionPointData) data;
		recordTypes = bind(RecordExtensionPointDTO.RECORD_TYPES, new MultiSelectionField<RecordTypeVO>(message(SystemKeys.ExtensionPoints.RECORD_TYPES)));
		recordTypes.setOptions(recordData.getRecordTypes());
		add(recordTypes);

		// Calling super after adding record types puts the record types field above the groups
		// field; leaving out the call would remove the group selection.
		super.addApplicabilityFields();
	}

	@Override
	protected void addEventsField() {
		events = bind(RecordExtensionPointDTO.EVENTS, new MultiSelectionField<RecordExtensionPointEvent>(message(SystemKeys.ExtensionPoints.EVENTS)));
		// All record event constants are offered in enum order.
		events.setOptions(Arrays.asList(RecordExtensionPointEvent.values()));
		add(events);
	}
}
