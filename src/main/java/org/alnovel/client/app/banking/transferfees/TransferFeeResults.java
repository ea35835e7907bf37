/*
 * Lists transfer fees in a table with row removal. Selecting a row navigates to the fee details
 * page, and the amount column is formatted according to each row's charge mode.
 */
package org.alnovel.client.app.banking.transferfees;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transferfees.TransferFeeVO;
import org.alnovel.model.general.GeneralKeys;

public class TransferFeeResults extends DataTableWithRemove<TransferFeeVO> {

	public TransferFeeResults(final CurrencyVO currency) {
		// Selecting a row builds a details-page history token that carries the fee id as the "id"
		// parameter.
		setRecordSelectedListener(new NavigateOnRecordSelected<TransferFeeVO>() {
			@Override
			protected String resolveHistoryToken(final TransferFeeVO record) {
				return Pages.token(TransferFeesPageAnchor.DETAILS, "id", record.getId());
			}
		});

		addColumn(new PropertyColumn<TransferFeeVO>(BankingKeys.TransferFees.ENABLED, TransferFeeVO.ENABLED));
		addColumn(new PropertyColumn<TransferFeeVO>(GeneralKeys.Ui.NAME, TransferFeeVO.NAME));
		addColumn(new PropertyColumn<TransferFeeVO>(BankingKeys.TransferFees.AMOUNT, TransferFeeVO.AMOUNT) {
			@Override
			public String resolveText(final TransferFeeVO row, final int index, final boolean last) {
				// Uses the constructor's currency precision for every row: PERCENTAGE and FIXED
				// amounts are formatted with that precision, and CUSTOM shows a label instead of a
				// number.
				int precision = currency.getPrecision();
				switch (row.getChargeMode()) {
					case PERCENTAGE:
						return ClientFormatter.getInstance().formatPercentage(row.getAmount(), precision);
					case FIXED:
						return ClientFormatter.getInstance().format(row.getAmount(), precision);
					case CUSTOM:
						return TransferFeeResults.this.message(BankingKeys.TransferFees.CHARGE_MODE_CUSTOM);
					default:
						// Any charge mode without a case above makes rendering fail with the
						// mode's name.
						throw new IllegalStateException(row.getChargeMode().name());
				}
			}
		});
		addColumn(new PropertyColumn<TransferFeeVO>(BankingKeys.TransferFees.GENERATED_TRANSFER_TYPE, TransferFeeVO.GENERATED_TRANSFER_TYPE));

	}


}
