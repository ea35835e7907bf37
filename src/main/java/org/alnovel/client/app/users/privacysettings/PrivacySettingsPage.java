/*
 * Shows the privacy settings form either for the logged-in user or for the user named by the
 * userId parameter, depending on the page anchor. The data loads asynchronously and the form is
 * built only when it arrives, with a save action added when the data is editable.
 */
package org.alnovel.client.app.users.privacysettings;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.privacysettings.PrivacySettingsData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.users.PrivacySettingsRpcService;
import org.alnovel.utils.Submodule;

/**
 * Page for viewing and editing the privacy settings of a user
 */
public class PrivacySettingsPage extends Page {
	@Override
	public Submodule requiredTranslation() {
		return UsersSubmodule.PRIVACY_SETTINGS;
	}

	private PrivacySettingsRpcService privacySettingsService = PrivacySettingsRpcService.get();
	private PrivacySettingsData data;
	private PrivacySettingsForm form;

	@Override
	public IsForm resolveCurrentForm() {
		return form;
	}

	@Override
	protected void initializeComponents() {
		// MINE uses the logged-in user; the other anchor requires a userId page parameter.
		final Long userId = getPageAnchor() == PrivacySettingsPageAnchor.MINE ? LoggedUser.getUserId()
				: parameters.getRequiredLong("userId");
		// Nothing is built here; initialize runs in the callback, so resolveCurrentForm returns
		// null until the data arrives.
		privacySettingsService.getData(new UserLocatorVO(userId), (loaded) -> {
			this.data = loaded;
			initialize();
		});
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(UsersKeys.PrivacySettings.HEADING));
	}

	private void initialize() {
		form = new PrivacySettingsForm(data);
		// Editability comes from the loaded data, not from the anchor.
		form.setEditable(data.isEditable());
		if (data.isEditable()) {
			// When the save callback fires, the page calls reset.
			form.addAction(message(GeneralKeys.Ui.SAVE), dto -> privacySettingsService.save(dto, result -> reset()));
		}
		add(new FormContainer(form));
	}

}
