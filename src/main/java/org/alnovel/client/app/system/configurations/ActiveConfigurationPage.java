/*
 * Shows the active configuration for the "id" page parameter in a read-only view.
 * initializeComponents asks the configuration RPC service for it and installs an
 * ActiveConfigurationView once the result arrives. The page reports no current form and reuses the
 * translation submodule of the configuration details page.
 */
package org.alnovel.client.app.system.configurations;

import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.rpc.system.ConfigurationRpcService;
import org.alnovel.utils.Submodule;

public class ActiveConfigurationPage extends Page {
	private ConfigurationRpcService configurationService = ConfigurationRpcService.get();
	private ActiveConfigurationView view;

	@Override
	public Submodule requiredTranslation() {
		return ConfigurationDetailsPage.getRequiredTranslation();
	}

	@Override
	public IsForm resolveCurrentForm() {
		return null;
	}

	@Override
	protected void initializeComponents() {
		// A required parameter, so the page cannot load without an "id" in its history token.
		Long id = parameters.getRequiredLong("id");
		configurationService.getActiveConfiguration(new ConfigurationVO(id),
				result -> {
					view = new ActiveConfigurationView(result);
					setWidget(view);
				});
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(SystemKeys.Configurations.HEADING_ACTIVE));
	}
}
