/*
 * Shows one agreement log in a read-only form, loaded by the id taken from the page parameters.
 */
package org.alnovel.client.app.access.agreementlogs;

import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.agreementlogs.AgreementLogVO;
import org.alnovel.rpc.access.AgreementLogRpcService;
import org.alnovel.utils.Submodule;

/**
 * Page used to display the details of a given agreement log
 */
public class AgreementLogDetailsPage extends Page {

	private AgreementLogRpcService agreementLogService = AgreementLogRpcService.get();
	private AgreementLogForm form;

	@Override
	public Submodule requiredTranslation() {
		// Both submodules are needed because the form mixes agreement keys, such as version and
		// content, with agreement-log keys.
		return Submodules.aggregate(AccessSubmodule.AGREEMENT_LOGS, AccessSubmodule.AGREEMENTS);
	}

	@Override
	public IsForm resolveCurrentForm() {
		return form;
	}

	@Override
	protected void initializeComponents() {
		// The id arrives in the DETAILS history token that AgreementLogResults builds when a row
		// is selected.
		Long id = parameters.getRequiredLong("id");
		// Loading is asynchronous, so the form is created and added only when the log arrives.
		// Until then resolveCurrentForm returns null.
		agreementLogService.load(id, log -> initialize(log));
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(AccessKeys.AgreementLogs.HEADING_DETAILS));
	}

	private void initialize(AgreementLogVO log) {
		form = new AgreementLogForm(log);
		form.setEditable(false);
		add(form);
	}
}
