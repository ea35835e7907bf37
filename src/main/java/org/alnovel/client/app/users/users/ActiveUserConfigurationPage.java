package org.alnovel.client.app.users.users;

import org.alnovel.client.app.system.configurations.ActiveConfigurationView;
import org.alnovel.client.app.system.configurations.ConfigurationDetailsPage;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.rpc.users.UserRpcService;
import org.alnovel.utils.Submodule;

/**
 * Page that shows the active configuration of the user whose id comes in the required userId
 * parameter. The configuration is fetched asynchronously and the view is set only when the reply
 * arrives, so the page body stays empty until then.
 */
public class ActiveUserConfigurationPage extends Page {

	private UserRpcService userService = UserRpcService.get();
	private ActiveConfigurationView view;

	@Override
	public Submodule requiredTranslation() {
		// Reuses the translation module of the configuration details page, since the same view is
		// shown.
		return ConfigurationDetailsPage.getRequiredTranslation();
	}

	@Override
	public IsForm resolveCurrentForm() {
		// The page has no form of its own.
		return null;
	}

	@Override
	protected void initializeComponents() {
		Long userId = parameters.getRequiredLong("userId");
		// getRequiredLong above means the page cannot load without a userId parameter.
		userService.getActiveConfiguration(UsersHelper.getLocator(userId), data -> {
			view = new ActiveConfigurationView(data);
			setWidget(view);
		});
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(UsersKeys.Users.HEADING_CONFIGURATION));
	}

}
