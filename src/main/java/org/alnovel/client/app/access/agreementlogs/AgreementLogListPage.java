/*
 * Lists the agreement logs of the user whose id is given in the page parameters, in an
 * AgreementLogResults table. onSearch fetches the rows for that user through the agreement log
 * service and returns them through asListCallback.
 */
package org.alnovel.client.app.access.agreementlogs;

import org.alnovel.client.ui.ListPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.agreementlogs.AgreementLogVO;
import org.alnovel.model.general.GeneralSubmodule;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.access.AgreementLogRpcService;
import org.alnovel.utils.Submodule;

/**
 * Page used to list all agreement logs of a user
 */
public class AgreementLogListPage extends ListPage<AgreementLogVO> {

	private AgreementLogRpcService agreementLogService = AgreementLogRpcService.get();

	@Override
	public Submodule requiredTranslation() {
		return Submodules.aggregate(GeneralSubmodule.UI, AccessSubmodule.AGREEMENT_LOGS);
	}

	@Override
	protected void initializeComponents() {
		// The table is registered with the list page through initResults. Rows from onSearch are
		// delivered to the list page from there.
		AgreementLogResults agreementSearchResults = new AgreementLogResults();
		initResults(agreementSearchResults);
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(AccessKeys.AgreementLogs.HEADING_LIST));
	}

	@Override
	protected void onSearch(RpcCallback<Iterable<AgreementLogVO>> callback) {
		// The UserVO only carries the required userId, and the locator is built from that same id.
		// A missing userId parameter is handled by getRequiredLong before any request is sent.
		UserVO userVO = new UserVO(getParameters().getRequiredLong("userId"));
		agreementLogService.list(UsersHelper.getLocator(userVO.getId()), asListCallback(callback));
	}
}
