/*
 * Defines the voucher configuration results table, with removal support inherited from its base
 * class. Selecting a row navigates to the details page for that record's id. The columns show
 * name, redeem type and buy type.
 */
package org.alnovel.client.app.banking.voucherconfigurations;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDetailedVO;
import org.alnovel.model.general.GeneralKeys;

public class VoucherConfigurationsResults extends DataTableWithRemove<VoucherConfigurationDetailedVO> {

	public VoucherConfigurationsResults() {
		
		setRecordSelectedListener(new NavigateOnRecordSelected<VoucherConfigurationDetailedVO>() {
			@Override
			protected String resolveHistoryToken(VoucherConfigurationDetailedVO record) {
				// This passes id, unlike the currencyId parameter that the add-new actions use for
				// a new record.
				return Pages.token(VoucherConfigurationsPageAnchor.DETAILS, "id", record.getId());
			}
		});
		
		addColumn(new PropertyColumn<VoucherConfigurationDetailedVO>(GeneralKeys.Ui.NAME,
				VoucherConfigurationDetailedVO.NAME));
		
		addColumn(new PropertyColumn<VoucherConfigurationDetailedVO>(BankingKeys.VoucherConfigurations.REDEEM_TYPE,
				VoucherConfigurationDetailedVO.REDEEM_TYPE));
		
		addColumn(new PropertyColumn<VoucherConfigurationDetailedVO>(BankingKeys.VoucherConfigurations.BUY_TYPE,
				VoucherConfigurationDetailedVO.BUY_TYPE));
	}

}
