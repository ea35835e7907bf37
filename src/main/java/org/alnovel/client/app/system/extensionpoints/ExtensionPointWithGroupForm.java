/*
 * Adds a group multi-selection as the applicability field for natures tied to user groups;
 * concrete subclasses still supply the events field.
 */
package org.alnovel.client.app.system.extensionpoints;

import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.extensionpoints.ExtensionPointWithGroupDTO;
import org.alnovel.model.system.extensionpoints.ExtensionPointWithGroupData;

public abstract class ExtensionPointWithGroupForm extends ExtensionPointForm {
	protected GroupMultiSelectionField groups;

	public ExtensionPointWithGroupForm(final ExtensionPointWithGroupData data) {
		super(data);
	}

	@Override
	protected void addApplicabilityFields() {
		// Groups
		groups = bind(ExtensionPointWithGroupDTO.GROUPS, new GroupMultiSelectionField(message(SystemKeys.ExtensionPoints.GROUPS)));
		// The cast holds because the constructor only accepts ExtensionPointWithGroupData.
		groups.setOptions(((ExtensionPointWithGroupData) data).getGroups());
		add(groups);
	}
}
