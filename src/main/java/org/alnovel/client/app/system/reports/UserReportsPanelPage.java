/*
 * Shows the user reports heading and a browse panel for picking a report.
 */
package org.alnovel.client.app.system.reports;

import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.model.system.SystemKeys.Reports;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.utils.Submodule;

public class UserReportsPanelPage extends Page {

	@Override
	public Submodule requiredTranslation() {
		return SystemSubmodule.REPORTS;
	}

	@Override
	public IsForm resolveCurrentForm() {
		return null;
	}

	@Override
	protected void initializeComponents() {
		// The page holds no state of its own; all report navigation happens inside this panel.
		UserReportsBrowsePanel userReportsBrowsePanel = new UserReportsBrowsePanel();
		add(userReportsBrowsePanel);
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(Reports.HEADING_USER));
	}
}
