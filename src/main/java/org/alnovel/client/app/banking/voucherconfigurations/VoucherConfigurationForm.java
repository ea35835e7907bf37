/*
 * Builds the edit form for a voucher configuration from its loaded data, entirely in the
 * constructor. It first adds a read-only currency label. It then binds each DTO property to a
 * widget: two required transfer-type selections whose choices come from the data, a required mask
 * text field, two boolean flags, and an optional day count wrapped in a checkbox. Fields are shown
 * in the order they are added.
 */
package org.alnovel.client.app.banking.voucherconfigurations;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.EntityData;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDTO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationData;

public class VoucherConfigurationForm extends ConfigurationEntityDTOForm<VoucherConfigurationDTO, VoucherConfigurationData> {

	private LabelField currency;
	private SingleSelectionField<TransferTypeVO> redeemType;
	private SingleSelectionField<TransferTypeVO> buyType;
	private TextField mask;
	private BooleanField showPlainToken;
	private BooleanField showQrCode;
	private CheckBoxWrapperField<Integer> daysBeforeExpirationToNotify;

	public VoucherConfigurationForm(VoucherConfigurationData data) {
		super(data);
		
		VoucherConfigurationDTO dto = data.getDto();
		
		// The currency is shown as a label and is never bound, so this form cannot change it.
		currency = new LabelField(BankingKeys.VoucherConfigurations.CURRENCY, dto.getCurrency());
		add(currency);
		
		redeemType = bind(VoucherConfigurationDTO.REDEEM_TYPE, new SingleSelectionField<TransferTypeVO>(message(BankingKeys.VoucherConfigurations.REDEEM_TYPE)));
		redeemType.setRequired(true);
		// Redeem and buy choices come from separate lists in the data. An empty list leaves
		// nothing to pick for a field that is required.
		redeemType.setOptions(data.getRedeemTypes());
		add(redeemType);
		
		buyType = bind(VoucherConfigurationDTO.BUY_TYPE, new SingleSelectionField<TransferTypeVO>(message(BankingKeys.VoucherConfigurations.BUY_TYPE)));
		buyType.setRequired(true);
		buyType.setOptions(data.getBuyTypes());
		add(buyType);
		
		mask = bind(VoucherConfigurationDTO.MASK, new TextField(message(BankingKeys.VoucherConfigurations.MASK)));
		mask.setRequired(true);
		add(mask);
		
		showPlainToken = bind(VoucherConfigurationDTO.SHOW_PLAIN_TOKEN, new BooleanField(message(BankingKeys.VoucherConfigurations.SHOW_PLAIN_TOKEN)));
		add(showPlainToken);
		
		showQrCode = bind(VoucherConfigurationDTO.SHOW_QR_CODE, new BooleanField(message(BankingKeys.VoucherConfigurations.SHOW_QR_CODE)));
		add(showQrCode);
		
		// The IntegerField itself is not bound. The checkbox wrapper is bound to
		// DAYS_BEFORE_EXPIRATION_TO_NOTIFY and carries the day count.
		final IntegerField days = new IntegerField(message(BankingKeys.VoucherConfigurations.DAYS_BEFORE_EXPIRATION_TO_NOTIFY));
		daysBeforeExpirationToNotify = bind(VoucherConfigurationDTO.DAYS_BEFORE_EXPIRATION_TO_NOTIFY, new CheckBoxWrapperField<Integer>(days));
		// The wrapper starts enabled only when the DTO already holds a day count. A null value
		// leaves it disabled.
		daysBeforeExpirationToNotify.setEnabled(dto.getDaysBeforeExpirationToNotify() != null);
		add(daysBeforeExpirationToNotify);
	}

}
