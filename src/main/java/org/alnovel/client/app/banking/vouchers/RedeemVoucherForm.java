/*
 * Builds the second redeem step: a read-only token, the buyer only when one is set, and the amount
 * in the voucher type's currency, followed by editable custom fields attached to the DTO's custom
 * values.
 */
package org.alnovel.client.app.banking.vouchers;

import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.ProfileLinkField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.vouchers.RedeemVoucherDTO;
import org.alnovel.model.banking.vouchers.RedeemVoucherData;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.CustomFieldHelper;

/**
 * Form for the final step of the vouchers redeem action.
 */
public class RedeemVoucherForm extends BaseVoucherActionForm<RedeemVoucherDTO> {
	public RedeemVoucherForm(final RedeemVoucherData data, final RedeemVoucherDTO dto) {
		// The third argument is whether any of the custom fields carries information text.
		super(data, dto, CustomFieldHelper.hasAnyFieldWithInformation(data.getCustomFields()));

		// Add the non-editable fields
		add(new LabelField(BankingKeys.Vouchers.TOKEN, data.getToken()));
		if (data.getBuyer() != null) {
			add(new ProfileLinkField(message(BankingKeys.Vouchers.BUYER), data.getBuyer()));
		}
		add(new LabelField(BankingKeys.Vouchers.AMOUNT, ModelHelper.currencyAmount(data.getType().getConfiguration()
				.getCurrency(), data.getAmount())));

		// Add the custom fields
		addCustomValues(dto.getCustomValues(), data.getCustomFields());
	}

}
