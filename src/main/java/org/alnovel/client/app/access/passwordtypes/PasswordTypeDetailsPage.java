/*
 * Details page for creating or editing a password type, which hands loading and saving to the
 * generic details page through the password type service. Before saving, a model that uses virtual
 * keyboard input has its four character-class settings cleared.
 */
package org.alnovel.client.app.access.passwordtypes;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.passwordtypes.PasswordInputMethod;
import org.alnovel.model.access.passwordtypes.PasswordTypeDTO;
import org.alnovel.model.access.passwordtypes.PasswordTypeData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.access.PasswordTypeRpcService;
import org.alnovel.utils.Submodule;

public class PasswordTypeDetailsPage extends DetailsPage<PasswordTypeDTO, PasswordTypeData, Void> {
	private PasswordTypeRpcService passwordTypeService = PasswordTypeRpcService.get();

	@Override
	public Submodule requiredTranslation() {
		return AccessSubmodule.PASSWORD_TYPES;
	}

	@Override
	protected Void getDataParamsForNew() {
		// New password types need no extra parameters to load their data, so the Void parameter is
		// always null.
		return null;
	}

	@Override
	protected CRUDRpcService<PasswordTypeDTO, PasswordTypeData, Void> getService() {
		// A raw cast adapts the specific service to the generic CRUD type the base class expects.
		return (CRUDRpcService) passwordTypeService;
	}

	@Override
	protected void initialize() {
		PasswordTypeForm form = new PasswordTypeForm(data);
		initForm(form);
	}

	@Override
	protected String resolveHeadingForDetails() {
		return message(AccessKeys.PasswordTypes.HEADING_DETAILS);
	}

	@Override
	protected String resolveHeadingForNew() {
		return message(AccessKeys.PasswordTypes.HEADING_NEW);
	}

	@Override
	protected void save() {
		// With virtual keyboard input, the four character-class fields are set to null before
		// super.save runs, so they are not saved; other input methods keep the values as entered.
		if (getModel().getInputMethod() == PasswordInputMethod.VIRTUAL_KEYBOARD) {
			getModel().setNumbers(null);
			getModel().setLowerCaseLetters(null);
			getModel().setUpperCaseLetters(null);
			getModel().setSpecialCharacters(null);
		}
		super.save();
	}
}
