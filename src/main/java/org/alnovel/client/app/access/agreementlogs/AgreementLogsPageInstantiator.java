/*
 * A singleton that creates a new page for each agreement-log anchor. AccessPageFactory hands it
 * over inside its shared Channels split point.
 */
package org.alnovel.client.app.access.agreementlogs;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.access.AccessSubmodule;

public class AgreementLogsPageInstantiator extends BasePageInstantiator<AgreementLogsPageAnchor> {
	private static final AgreementLogsPageInstantiator INSTANCE = new AgreementLogsPageInstantiator();

	public static AgreementLogsPageInstantiator instance() {
		return INSTANCE;
	}

	private AgreementLogsPageInstantiator() {
		super(AccessSubmodule.AGREEMENT_LOGS, AgreementLogsPageAnchor.class);
	}

	@Override
	protected Page doInstantiate(AgreementLogsPageAnchor pageAnchor) {
		// Each call creates a fresh page. For PENDING, creating UserAgreementsPage immediately
		// starts its pending-agreements request.
		switch (pageAnchor) {
			case DETAILS:
				return new AgreementLogDetailsPage();
			case LIST:
				return new AgreementLogListPage();
			case PENDING:
				return new UserAgreementsPage();
		}
		// Reached only for an anchor that has no case above.
		return null;
	}
}
