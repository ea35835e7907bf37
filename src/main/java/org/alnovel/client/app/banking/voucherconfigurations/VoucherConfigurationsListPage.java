/*
 * Lists voucher configurations and, where allowed, lets the user create or remove them. Automatic
 * search on load is switched off. Instead, initializeComponents fetches the list data once, and
 * its callback builds the table and the buttons. Creation is offered per currency: each currency
 * in the data's create list becomes an action that opens the details page with that currency's id.
 */
package org.alnovel.client.app.banking.voucherconfigurations;

import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDetailedVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationListData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.banking.VoucherConfigurationRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

public class VoucherConfigurationsListPage extends ListPage<VoucherConfigurationDetailedVO> {

	private VoucherConfigurationRpcService voucherConfigurationService = VoucherConfigurationRpcService.get();
	/**
	 * This field is null until getListData returns. initialize reads it, so it must only run from
	 * that callback.
	 */
	private VoucherConfigurationListData data;


	@Override
	public Submodule requiredTranslation() {
		return BankingSubmodule.VOUCHER_CONFIGURATIONS;
	}

	@Override
	protected void initializeComponents() {
		voucherConfigurationService.getListData(new RpcCallback<VoucherConfigurationListData>() {
			public void onSuccess(VoucherConfigurationListData result) {
				data = result;
				initialize();
			}
		});		
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(BankingKeys.VoucherConfigurations.HEADING_LIST));
	}

	@Override
	protected void onSearch(RpcCallback<Iterable<VoucherConfigurationDetailedVO>> callback) {
		voucherConfigurationService.list(asListCallback(callback));
	}

	@Override
	protected boolean shouldInitiallyUpdate() {
		// Rows are rendered from the list data fetched in initializeComponents, not from an
		// initial search.
		return false;
	}
	
	private void initialize() {
		VoucherConfigurationsResults results = new VoucherConfigurationsResults();
		// With no currencies to create on, no add-new button is added and the table is rendered
		// without removal.
		if (CollectionHelper.isNotEmpty(data.getCreateOnCurrencies())) {
			MultiActionButton newButton = new MultiActionButton(message(GeneralKeys.Ui.ADD_NEW));
			// The loop variable currency is final, so each Runnable keeps its own entry. With two
			// currencies, the button gets two actions, and each one pushes its own currency id.
			for (final CurrencyVO currency: data.getCreateOnCurrencies()) {
				newButton.addAction(currency.getName(), new Runnable() {
					@Override
					public void run() {
						Navigation.push(VoucherConfigurationsPageAnchor.DETAILS, "currencyId", currency.getId());
					}
				});
			}
			addAction(newButton, ActionPanel.Position.LEFT);
			results.initializeRemove((CRUDRpcService) voucherConfigurationService, afterRemoveCallback);
		}		
		results.render(data.getVoucherConfigurations());
		initResults(results);
	}
	
}
