/*
 * Shows voucher search results in a table whose columns depend on the search context. Redeemed
 * searches show the redeem date and, when asked, an operator link. Other searches show the
 * creation date, the expiration date and the status. Every context then adds the voucher type and
 * the pack amount. Selecting a row navigates to the voucher details page for that voucher's id.
 */
package org.alnovel.client.app.banking.vouchers;

import com.google.gwt.user.client.ui.HasHorizontalAlignment;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.DateColumn;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.NestedProperty;
import org.alnovel.model.banking.BankingKeys.Vouchers;
import org.alnovel.model.banking.vouchers.VoucherPackVO;
import org.alnovel.model.banking.vouchers.VoucherSearchContext;
import org.alnovel.model.banking.vouchers.VoucherVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.DateTime;

public class VouchersResults extends DataTable<VoucherVO> {

	/**
	 * The showOperators flag is read only in the REDEEMED branch. In the other contexts it has no
	 * effect.
	 */
	public VouchersResults(VoucherSearchContext type, boolean showOperators) {
		setRecordSelectedListener(new NavigateOnRecordSelected<VoucherVO>() {
			@Override
			protected String resolveHistoryToken(VoucherVO record) {
				// The details token carries the record id as the "id" parameter, so the details
				// page can locate the voucher.
				return Pages.token(VouchersPageAnchor.DETAILS, "id", record.getId());
			}
		});

		// Columns show in the order they are added: the context-specific columns first, then type
		// and amount.
		if (type == VoucherSearchContext.REDEEMED) {
			// Redeemed vouchers search
			addColumn(new DateColumn<VoucherVO>(Vouchers.REDEEM_DATE, VoucherVO.REDEEM_DATE));
			if (showOperators) {
				// Display the operator
				addColumn(new ProfileLinkColumn<VoucherVO>(message(Vouchers.OPERATOR), VoucherVO.REDEEM_BY) {
					@Override
					public boolean isWidgetVisible(VoucherVO voucher, int rowIndex, boolean forExport) {
						// The link widget is hidden in any row whose redeemer is not an
						// OperatorVO, so only operator redemptions show a link.
						return voucher.getRedeemBy() instanceof OperatorVO;
					}
				});
			}
		} else {
			// General or bought vouchers search
			addColumn(new DateColumn<VoucherVO>(Vouchers.CREATION_DATE, NestedProperty.nested(VoucherVO.PACK, VoucherPackVO.CREATION_DATE)));
			TextColumn<VoucherVO> expirationDate = new TextColumn<VoucherVO>(Vouchers.EXPIRATION_DATE) {
				@Override
				public String resolveText(VoucherVO voucher, int rowIndex, boolean forExport) {
					VoucherPackVO pack = voucher.getPack();
					// The voucher's own expiration date wins over the pack's. For example, a null
					// voucher date on a pack expiring at the end of the month shows the pack's
					// date. The pack is dereferenced, so it must be non-null.
					DateTime expirationDate = voucher.getExpirationDate() == null ? pack.getExpirationDate() : voucher.getExpirationDate();
					return ClientFormatter.getInstance().format(expirationDate);
				}
			};
			expirationDate.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
			addColumn(expirationDate);
			addColumn(new PropertyColumn<VoucherVO>(Vouchers.STATUS, VoucherVO.STATUS));
		}

		// Show common columns
		addColumn(new PropertyColumn<VoucherVO>(Vouchers.TYPE, NestedProperty.nested(VoucherVO.PACK, VoucherPackVO.TYPE)));

		// Amount
		TextColumn<VoucherVO> amount = new TextColumn<VoucherVO>(Vouchers.AMOUNT) {
			@Override
			public String resolveText(VoucherVO voucher, int rowIndex, boolean forExport) {
				VoucherPackVO pack = voucher.getPack();
				// Both the currency (from the pack type's configuration) and the amount come from
				// the pack, so every voucher in one pack shows the same amount.
				CurrencyAmountDTO currencyAmount = ModelHelper.currencyAmount(pack.getType().getConfiguration().getCurrency(), pack.getAmount());
				return ClientFormatter.getInstance().format(currencyAmount);
			}
		};
		// Amounts are right-aligned so that figures line up in the column.
		amount.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
		addColumn(amount);
	}

}
