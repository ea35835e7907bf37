/*
 * Lists transaction custom fields. Users with the account-configuration manage permission can also
 * add, reorder and remove fields. Rows come from the field RPC service through onSearch. After a
 * drag, the whole current order of ids is sent back to the server in one call.
 */
package org.alnovel.client.app.banking.transactionfields;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.SilentAsyncCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldDetailedVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.banking.TransactionCustomFieldRpcService;
import org.alnovel.utils.Submodule;

public class TransactionCustomFieldsListPage extends ListPage<TransactionCustomFieldDetailedVO> {

	private TransactionCustomFieldRpcService transactionCustomFieldRpcService = TransactionCustomFieldRpcService.get();

	@Override
	public Submodule requiredTranslation() {
		return Submodules.aggregate(SystemSubmodule.FIELDS, BankingSubmodule.TRANSACTION_FIELDS, BankingSubmodule.TRANSFER_TYPES);
	}

	@Override
	protected void initializeComponents() {
		// The permission is checked once, when the page is built. Without it the table is
		// read-only, with no add action, no order columns and no remove controls.
		boolean editable = LoggedUser.hasPermission(Permission.ACCOUNT_CONFIGURATION_MANAGE);
		if (editable) {
			addAction(message(GeneralKeys.Ui.ADD_NEW), () -> Navigation.push(TransactionFieldsPageAnchor.DETAILS));
		}
		final TransactionCustomFieldsResults results = new TransactionCustomFieldsResults(editable);
		if (editable) {
			// The listener ignores which row moved and where it went. saveOrder always sends the
			// full list instead.
			results.addOrderListener((object, oldPosition, newPosition) -> saveOrder());
			results.addOrderColumns();
			// initializeRemove is given the service as a CRUDRpcService, together with the
			// afterRemoveCallback inherited from ListPage.
			results.initializeRemove((CRUDRpcService) transactionCustomFieldRpcService, afterRemoveCallback);
		}
		initResults(results);
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(BankingKeys.TransactionFields.HEADING_LIST));
	}

	@Override
	protected void onSearch(final RpcCallback<Iterable<TransactionCustomFieldDetailedVO>> callback) {
		transactionCustomFieldRpcService.list(asListCallback(callback));
	}

	/**
	 * Collects the row ids in their displayed order and sends them in one call. For example, rows
	 * B, A, C after a drag give [idB, idA, idC]. The reply goes to a SilentAsyncCallback and is
	 * not handled here.
	 */
	private void saveOrder() {
		List<? extends TransactionCustomFieldDetailedVO> rows = getResults().getRecords();
		// Sized to the row count, since exactly one id is added per row.
		List<Long> ids = new ArrayList<Long>(rows.size());
		for (TransactionCustomFieldDetailedVO vo : rows) {
			ids.add(vo.getId());
		}
		transactionCustomFieldRpcService.saveOrder(ids, SilentAsyncCallback.<Void> instance());
	}

}
