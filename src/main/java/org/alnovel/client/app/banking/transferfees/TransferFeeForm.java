/*
 * Builds the edit form for one transfer fee by binding each widget to a TransferFeeDTO property
 * and filling selection options from the TransferFeeData passed in. Choosing a charge mode decides
 * which amount or script inputs are shown. Choosing a payer or receiver decides whether a user
 * picker and the deduct option appear. The constructor runs each of these visibility updates once
 * at its end, so the initial layout matches the loaded model before any change event.
 * updateGeneratedTransferTypes and updateAmountValueSymbol are public so callers can refresh the
 * generated type options and the amount currency later.
 */
package org.alnovel.client.app.banking.transferfees;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.PercentageField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transferfees.TransferFeeChargeMode;
import org.alnovel.model.banking.transferfees.TransferFeeDTO;
import org.alnovel.model.banking.transferfees.TransferFeeData;
import org.alnovel.model.banking.transferfees.TransferFeeSubject;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.scripts.CustomScriptVO;

public class TransferFeeForm extends ConfigurationEntityDTOForm<TransferFeeDTO, TransferFeeData> {
	/**
	 * Field initialisers run right after super(data) returns, so these bindings exist before the
	 * constructor body; the remaining fields are created and bound inside the constructor.
	 */
	private LabelField originalTransferType = bind(TransferFeeDTO.ORIGINAL_TRANSFER_TYPE, new LabelField(message(BankingKeys.TransferFees.ORIGINAL_TRANSFER_TYPE)));
	private BooleanField enabled = bind(TransferFeeDTO.ENABLED, new BooleanField(message(BankingKeys.TransferFees.ENABLED)));
	private SingleSelectionField<TransferFeeChargeMode> chargeType;
	private CurrencyAmountField amountValue;
	private PercentageField percentageValue;
	private SingleSelectionField<CustomScriptVO> customScript;
	private TextAreaField customScriptParameters;
	private BooleanField deductAmount;
	private SingleSelectionField<TransferTypeWithCurrencyVO> generatedTransferType;
	private BooleanField otherCurrency = bind(TransferFeeDTO.OTHER_CURRENCY, new BooleanField(message(BankingKeys.TransferFees.OTHER_CURRENCY)));
	private SingleSelectionField<TransferFeeSubject> payer = bind(TransferFeeDTO.PAYER, new SingleSelectionField<TransferFeeSubject>(message(BankingKeys.TransferFees.PAYER)));
	private UserSelectionField payerUser;
	private SingleSelectionField<TransferFeeSubject> receiver;
	private UserSelectionField receiverUser;
	private CurrencyAmountField higherThanAmountValue;
	private CurrencyAmountField lowerThanAmountValue;
	private GroupMultiSelectionField fromGroups;
	private GroupMultiSelectionField toGroups;

	public TransferFeeForm(final TransferFeeData data) {
		super(data);

		// Payer and receiver both offer every TransferFeeSubject value; a payer change re-runs
		// updateFieldsVisibility because both payerUser and deductAmount depend on it.
		payer.setOptions(Arrays.asList(TransferFeeSubject.values()));
		payer.addChangeHandler(evet -> updateFieldsVisibility());
		payerUser = bind(TransferFeeDTO.PAYER_USER, new UserSelectionField(message(BankingKeys.TransferFees.PAYER_USER)));

		receiver = bind(TransferFeeDTO.RECEIVER, new SingleSelectionField<TransferFeeSubject>(message(BankingKeys.TransferFees.RECEIVER)));
		receiver.setOptions(Arrays.asList(TransferFeeSubject.values()));
		receiver.addChangeHandler(evet -> updateFieldsVisibility());
		receiverUser = bind(TransferFeeDTO.RECEIVER_USER, new UserSelectionField(message(BankingKeys.TransferFees.RECEIVER_USER)));

		generatedTransferType = bind(TransferFeeDTO.GENERATED_TRANSFER_TYPE, new SingleSelectionField<TransferTypeWithCurrencyVO>(message(BankingKeys.TransferFees.GENERATED_TRANSFER_TYPE)));
		// Starts with the options carried by the data; updateGeneratedTransferTypes can replace
		// them later.
		generatedTransferType.setOptions(data.getPossibleGeneratedTransferTypes());
		generatedTransferType.setRequired(true);

		chargeType = bind(TransferFeeDTO.CHARGE_MODE, new SingleSelectionField<TransferFeeChargeMode>(message(
									BankingKeys.TransferFees.CHARGE_MODE)));
		chargeType.setOptions(Arrays.asList(TransferFeeChargeMode.values()));
		chargeType.addChangeHandler(event -> onChargeTypeChanged());

		customScript = bind(TransferFeeDTO.CUSTOM_SCRIPT, new SingleSelectionField<CustomScriptVO>(message(BankingKeys.TransferFees.CUSTOM_SCRIPT)));
		// An empty "please select" entry is offered, but the field is required, so the user sees a
		// placeholder and must still pick a script while the field is shown.
		customScript.setAllowEmpty(true);
		customScript.setEmptyLabel(message(GeneralKeys.Ui.PLEASE_SELECT));
		customScript.setOptions(data.getCustomScripts());
		customScript.setRequired(true);

		// One-element currency list holding the data's currency, shared by the three currency
		// amount fields.
		Collection<CurrencyVO> currencies = new ArrayList<CurrencyVO>();
		currencies.add(data.getCurrency());

		// percentageValue and amountValue both write TransferFeeDTO.AMOUNT; onChargeTypeChanged
		// shows at most one of them, so the amount is edited through the widget that matches the
		// charge mode.
		percentageValue = bind(TransferFeeDTO.AMOUNT, new PercentageField(message(BankingKeys.TransferFees.AMOUNT)));
		percentageValue.setRequired(true);

		amountValue = new CurrencyAmountField(message(BankingKeys.TransferFees.AMOUNT));
		amountValue.setCurrencies(currencies);
		amountValue.setRequired(true);
		amountValue.bindDecimal(getModel(), TransferFeeDTO.AMOUNT);

		customScriptParameters = bind(TransferFeeDTO.CUSTOM_SCRIPT_PARAMETERS, new TextAreaField(message(
									BankingKeys.TransferFees.CUSTOM_SCRIPT_PARAMETERS)));

		deductAmount = bind(TransferFeeDTO.DEDUCT_AMOUNT, new BooleanField(message(BankingKeys.TransferFees.DEDUCT_AMOUNT)));

		higherThanAmountValue = new CurrencyAmountField(message(BankingKeys.TransferFees.HIGHER_THAN_AMOUNT_VALUE));
		higherThanAmountValue.setCurrencies(currencies);
		higherThanAmountValue.bindDecimal(getModel(), TransferFeeDTO.HIGHER_THAN_AMOUNT_VALUE);

		lowerThanAmountValue = new CurrencyAmountField(message(BankingKeys.TransferFees.LOWER_THAN_AMOUNT_VALUE));
		lowerThanAmountValue.setCurrencies(currencies);
		lowerThanAmountValue.bindDecimal(getModel(), TransferFeeDTO.LOWER_THAN_AMOUNT_VALUE);

		// Group filters exist only for a side whose account type nature is USER; otherwise the
		// field stays null and the null checks below leave it out of the form.
		if (getModel().getOriginalTransferType().getFrom().getNature() == AccountTypeNature.USER) {
			fromGroups = bind(TransferFeeDTO.FROM_GROUPS, new GroupMultiSelectionField(message(
										BankingKeys.TransferFees.FROM_GROUPS)));
			fromGroups.setEmptyLabel(message(GeneralKeys.Ui.ALL));
			fromGroups.setOptions(data.getPossibleGroups());
		}
		if (getModel().getOriginalTransferType().getTo().getNature() == AccountTypeNature.USER) {
			toGroups = bind(TransferFeeDTO.TO_GROUPS, new GroupMultiSelectionField(message(
										BankingKeys.TransferFees.TO_GROUPS)));
			toGroups.setEmptyLabel(message(GeneralKeys.Ui.ALL));
			toGroups.setOptions(data.getPossibleGroups());
		}

		// The order of the add calls is the display order, and the amount limits and group filters
		// are grouped inside the applicability section.
		add(originalTransferType);
		addConfigurationEntityFields();
		add(enabled);
		add(otherCurrency);
		add(payer);
		add(payerUser);
		add(receiver);
		add(receiverUser);
		add(generatedTransferType);
		add(chargeType);
		add(customScript);
		add(customScriptParameters);
		add(percentageValue);
		add(amountValue);
		add(deductAmount);
		startSection(message(BankingKeys.TransferFees.APPLICABILITY_SECTION));
		add(higherThanAmountValue);
		add(lowerThanAmountValue);
		if (fromGroups != null) {
			add(fromGroups);
		}
		if (toGroups != null) {
			add(toGroups);
		}
		endSection();

		onChargeTypeChanged();
		updateFieldsVisibility();
		updateAmountValueSymbol();
	}

	/**
	 * Does nothing when the model has no generated transfer type. Otherwise, if that type's
	 * currency differs from the amount field's current currency, the field is restricted to that
	 * single currency.
	 */
	public void updateAmountValueSymbol() {
		TransferTypeWithCurrencyVO ttVO = getModel().getGeneratedTransferType();
		if (ttVO != null && !ttVO.getCurrency().equals(amountValue.getCurrency())) {
			amountValue.setSingleCurrency(ttVO.getCurrency());
		}
	}

	/**
	 * Replaces the generated transfer type options and selects the first entry, so the selection
	 * always comes from the new list.
	 */
	public void updateGeneratedTransferTypes(final List<TransferTypeWithCurrencyVO> transferTypesList) {
		generatedTransferType.setOptions(transferTypesList);
		generatedTransferType.selectFirst();
	}

	@Override
	protected boolean isAddConfigurationEntityFields() {
		return false;
	}

	/**
	 * Reads the mode from the model rather than from the widget. It hides all four mode-dependent
	 * fields and then shows those for the mode: FIXED leaves only amountValue visible, CUSTOM
	 * shows the script and its parameters, and a null mode leaves all four hidden.
	 */
	protected void onChargeTypeChanged() {
		TransferFeeChargeMode chargeType = getModel().getChargeMode();
		hide(percentageValue, amountValue, customScript, customScriptParameters);
		if (chargeType != null) {
			switch (chargeType) {
				case PERCENTAGE:
					show(percentageValue);
					break;
				case FIXED:
					show(amountValue);
					break;
				case CUSTOM:
					show(customScript);
					show(customScriptParameters);
					break;
				default: break;
			}
		}
	}

	private void updateFieldsVisibility() {
		// The payer user picker is shown and required only for FIXED_MEMBER; when hidden, its
		// required flag is cleared so an empty hidden picker does not block the form.
		if (payer.getValue() != TransferFeeSubject.FIXED_MEMBER) {
			payerUser.setRequired(false);
			hide(payerUser);
		} else {
			show(payerUser);
			payerUser.setRequired(true);
		}
		// The deduct-amount option is offered only when the source pays the fee.
		if (payer.getValue() != TransferFeeSubject.SOURCE) {
			hide(deductAmount);
		} else {
			show(deductAmount);
		}
		// Same rule as for the payer: the receiver user picker is shown and required only when the
		// receiver is FIXED_MEMBER.
		if (receiver.getValue() != TransferFeeSubject.FIXED_MEMBER) {
			receiverUser.setRequired(false);
			hide(receiverUser);
		} else {
			show(receiverUser);
			receiverUser.setRequired(true);
		}
	}
}
