/*
 * Multi-selection field for custom operations whose master label for each operation is the
 * translated message key of that operation's scope, so the entries appear under their scope names.
 */
package org.alnovel.client.app.users.products;

import org.alnovel.client.ui.widgets.MultiSelectionMasterField;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.system.operations.CustomOperationVO;

/**
 * Custom operations selection field, grouped by the operation scope
 */
public class UserManagementProductCustomOperationsField extends MultiSelectionMasterField<CustomOperationVO> {

	public UserManagementProductCustomOperationsField(final String label) {
		super(CustomOperationVO.class, CustomOperationVO.CLASS_NAME);
		setLabel(label);
	}

	@Override
	protected String getMasterLabel(final CustomOperationVO value) {
		CustomOperationScope scope = value.getScope();
		return Translation.message(scope.getMessageKey());
	}

}
