package org.alnovel.client.app.banking.vouchers;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.MaskedField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.vouchers.InitialRedeemVoucherData;
import org.alnovel.model.banking.vouchers.RedeemVoucherDataParams;
import org.alnovel.utils.StringHelper;

/**
 * Initial form for the vouchers redeem action. The user enters a voucher
 * token, which can be fetched to execute the final action
 */
public class InitialRedeemVoucherForm extends Form<RedeemVoucherDataParams> {
	private Field<String> token;

	public InitialRedeemVoucherForm(final InitialRedeemVoucherData initialData, final RedeemVoucherDataParams dto) {
		super(dto);

		// Create the token field, used to select the voucher in order to
		// redeem it
		String mask = initialData.getMask();
		// Without a configured mask, any free text is accepted as token.
		if (StringHelper.isBlank(mask)) {
			token = new TextField();
		} else {
			token = new MaskedField(mask);
		}
		token.setLabel(message(BankingKeys.Vouchers.TOKEN));
		// The token is written into the shared params object, which the page later reads to build
		// the redeem DTO.
		token.bind(dto, RedeemVoucherDataParams.TOKEN);

		add(token);
	}

}
