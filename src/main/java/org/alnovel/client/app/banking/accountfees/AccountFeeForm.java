/*
 * Builds the edit form for an account fee, binding each input to a property of the fee model and
 * showing only the inputs that fit the current choices. Change handlers on charge mode, payment
 * direction, run mode, enabled and the recurrence unit call private methods that show or hide
 * dependent fields or swap an option list. The constructor calls four of those methods once, so
 * the first render matches the loaded values. The two amount inputs write the same AMOUNT
 * property, and the charge mode decides which one is visible. Once the fee is persistent, charge
 * mode, run mode and recurrence become read-only.
 */
package org.alnovel.client.app.banking.accountfees;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckBoxWrapperCurrencyAmountField;
import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.DateField;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.PercentageField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TimeIntervalField;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accountfees.AccountFeeBalanceHandling;
import org.alnovel.model.banking.accountfees.AccountFeeChargeMode;
import org.alnovel.model.banking.accountfees.AccountFeeDTO;
import org.alnovel.model.banking.accountfees.AccountFeeData;
import org.alnovel.model.banking.accountfees.AccountFeePaymentDirection;
import org.alnovel.model.banking.accountfees.AccountFeeRunMode;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.TimeField;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.IntegerSequence;
import org.alnovel.utils.WeekDay;

/**
 * Form used to view/add/modify account fee
 */
public class AccountFeeForm extends ConfigurationEntityDTOForm<AccountFeeDTO, AccountFeeData> {
    /**
     * Its change handler runs onEnabledChanged, which decides whether enabledSince is shown.
     */
    private BooleanField enabled;
    private DateField enabledSince;
    private SingleSelectionField<AccountFeeChargeMode> chargeMode;
    private SingleSelectionField<AccountFeeBalanceHandling> balanceHandling;
    private SingleSelectionField<AccountFeePaymentDirection> paymentDirection;
    private CurrencyAmountField amountCurrency;
    private PercentageField amountPercentage;
    private SingleSelectionField<CustomScriptVO> customScript;
    private TextAreaField customScriptParameters;
    private CheckBoxWrapperCurrencyAmountField freeBase;
    private SingleSelectionField<TransferTypeVO> transferType;
    private SingleSelectionField<AccountFeeRunMode> runMode;
    private TimeIntervalField recurrence;
    private SingleSelectionField<Integer> day;
    private SingleSelectionField<WeekDay> dayWeek;
    private SingleSelectionField<Integer> hour;

    public AccountFeeForm(final AccountFeeData data) {
        super(data);
        // Only used at the end, to check whether the fee is already saved.
        AccountFeeDTO accountFee = data.getDto();

        // Transform the account fee fields into form fields
        transferType = bind(AccountFeeDTO.TRANSFER_TYPE, new SingleSelectionField<TransferTypeVO>(message(BankingKeys.AccountFees.TRANSFER_TYPE)));
        transferType.setRequired(true);

        chargeMode = bind(AccountFeeDTO.CHARGE_MODE, new SingleSelectionField<AccountFeeChargeMode>(message(BankingKeys.AccountFees.CHARGE_MODE)));
        chargeMode.setRequired(true);
        // Every charge mode is offered, and each change re-runs onChargeModeChanged, which reads
        // the selection to pick the visible amount and script fields.
        chargeMode.setOptions(Arrays.asList(AccountFeeChargeMode.values()));
        chargeMode.addChangeHandler(event -> onChargeModeChanged());

        balanceHandling = bind(AccountFeeDTO.BALANCE_HANDLING, new SingleSelectionField<AccountFeeBalanceHandling>(message(BankingKeys.AccountFees.BALANCE_HANDLING)));
        balanceHandling.setRequired(true);
        balanceHandling.setOptions(Arrays.asList(AccountFeeBalanceHandling.values()));

        paymentDirection = bind(AccountFeeDTO.PAYMENT_DIRECTION, new SingleSelectionField<AccountFeePaymentDirection>(message(BankingKeys.AccountFees.PAYMENT_DIRECTION)));
        paymentDirection.setOptions(Arrays.asList(AccountFeePaymentDirection.values()));
        // A direction change swaps the transfer type options, so the selected transfer type must
        // be one of the new list.
        paymentDirection.addChangeHandler(event -> onDirectionChanged());

        runMode = bind(AccountFeeDTO.RUN_MODE, new SingleSelectionField<AccountFeeRunMode>(message(BankingKeys.AccountFees.RUN_MODE)));
        runMode.setOptions(Arrays.asList(AccountFeeRunMode.values()));
        runMode.addChangeHandler(event -> onRunModeChanged());

        enabled = bind(AccountFeeDTO.ENABLED, new BooleanField(message(BankingKeys.AccountFees.ENABLED)));
        enabled.addChangeHandler(event -> {});

        enabledSince = bind(AccountFeeDTO.ENABLED_SINCE, new DateField(message(BankingKeys.AccountFees.ENABLED_SINCE)));
        enabled.addChangeHandler(event -> onEnabledChanged());

        // Bound to the same AMOUNT property as amountCurrency below; only one of the two is
        // visible for a given charge mode, so the same number is entered as a percentage or as a
        // currency amount.
        amountPercentage = bind(AccountFeeDTO.AMOUNT, new PercentageField(message(BankingKeys.AccountFees.PERCENTAGE)));
        amountPercentage.setRequired(true);

        CurrencyVO currency = data.getCurrency();
        amountCurrency = new CurrencyAmountField(message(BankingKeys.AccountFees.AMOUNT));
        amountCurrency.setSingleCurrency(currency);
        amountCurrency.setRequired(true);
        // Bound through bindDecimal to AMOUNT, and locked to the single currency taken from data.
        amountCurrency.bindDecimal(getModel(), AccountFeeDTO.AMOUNT);

        customScript = bind(AccountFeeDTO.CUSTOM_SCRIPT, new SingleSelectionField<CustomScriptVO>(message(BankingKeys.AccountFees.CUSTOM_SCRIPT)));
        customScript.setAllowEmpty(true);
        customScript.setEmptyLabel(message(GeneralKeys.Ui.PLEASE_SELECT));
        customScript.setOptions(data.getCustomScripts());
        // Offers an empty "please select" entry while still being marked required, so the empty
        // entry works only as a prompt.
        customScript.setRequired(true);

        customScriptParameters = bind(AccountFeeDTO.CUSTOM_SCRIPT_PARAMETERS, new TextAreaField(message(BankingKeys.AccountFees.CUSTOM_SCRIPT_PARAMETERS)));

        freeBase = new CheckBoxWrapperCurrencyAmountField(message(BankingKeys.AccountFees.FREE_BASE));
        freeBase.getWrapped().setSingleCurrency(currency);
        // The wrapped currency field holds the FREE_BASE value, and the surrounding checkbox
        // decides whether it is used.
        freeBase.getWrapped().bindDecimal(getModel(), AccountFeeDTO.FREE_BASE);
        // The checkbox starts ticked only when the model already holds a free base.
        freeBase.setEnabled(getModel().getFreeBase() != null);
        // Ticking the box with no amount yet fills in zero in the fee currency, so enabling free
        // base starts at 0 rather than at an empty value.
        freeBase.getEnabledField().addChangeHandler(event -> {
            if (freeBase.isEnabled() && freeBase.getValue() == null) {
                freeBase.setValue(ModelHelper.currencyAmount(currency, BigDecimal.ZERO));
            }
        });

        recurrence = bind(AccountFeeDTO.RECURRENCE, new TimeIntervalField(message(BankingKeys.AccountFees.RECURRENCE)));
        // The handler sits on the unit selector inside the interval field, so changing the unit
        // re-evaluates which day field is shown.
        recurrence.getField().addChangeHandler(event -> onRecurrenceChanged());
        day = bind(AccountFeeDTO.DAY_MONTH, new SingleSelectionField<Integer>(message(BankingKeys.AccountFees.DAY)));
        // Day-of-month options are bounded by 1 and 28, as given to IntegerSequence, and are shown
        // only for monthly recurrence.
        day.setOptions(new IntegerSequence(1, 28));
        dayWeek = bind(AccountFeeDTO.DAY_WEEK, new SingleSelectionField<WeekDay>(message(BankingKeys.AccountFees.DAY)));
        dayWeek.setOptions(Arrays.asList(WeekDay.values()));
        hour = bind(AccountFeeDTO.HOUR, new SingleSelectionField<Integer>(message(BankingKeys.AccountFees.HOUR)));
        // Labels each hour by taking the current date-time, setting that hour with minutes,
        // seconds and milliseconds at zero, and formatting it as a time, so option 14 shows as the
        // formatter's form of 14:00.
        LabelResolver<Integer> hourLabelResolver = value -> {
            DateTime d = Alnovel.now();
            d.setHours(value);
            d.setMinutes(0);
            d.setSeconds(0);
            d.setMilliseconds(0);
            return ClientFormatter.getInstance().formatAsTime(d);
        };
        hour.setOptionResolver(new ValueOptionResolver<Integer>(hourLabelResolver));
        hour.setOptions(new IntegerSequence(0, 23));

        // Add all fields to the form
        add(enabled);
        add(chargeMode);
        add(balanceHandling);
        add(paymentDirection);
        add(transferType);
        add(amountCurrency);
        add(amountPercentage);
        add(customScript);
        add(customScriptParameters);
        add(freeBase);
        add(runMode);
        add(recurrence);
        add(day);
        add(dayWeek);
        add(hour);
        add(enabledSince);

        // Applies the visibility rules once for the loaded values. onRunModeChanged runs after
        // onEnabledChanged and also sets enabledSince, so right after construction that field
        // follows the run mode alone; later toggles of enabled reapply the enabled-and-scheduled
        // rule.
        onChargeModeChanged();
        onEnabledChanged();
        onDirectionChanged();
        onRunModeChanged();

        // A saved fee keeps its charge mode, run mode and recurrence; the other settings stay
        // editable.
        if (accountFee.isPersistent()) {
            setReadOnly(chargeMode, true);
            setReadOnly(runMode, true);
            setReadOnly(recurrence, true);
        }
    }

    /**
     * Hides every mode-dependent field first, then shows the percentage for balance or volume, the
     * currency amount for fixed, free base for any non-custom mode, and script plus parameters for
     * custom. Example: fixed ends with amountCurrency and freeBase visible.
     */
    private void onChargeModeChanged() {
        hide(amountPercentage, amountCurrency, freeBase, customScript, customScriptParameters);
        AccountFeeChargeMode mode = chargeMode.getValue();
        setVisible(amountPercentage, mode.isBalance() || mode.isVolume());
        setVisible(amountCurrency, mode.isFixed());
        setVisible(freeBase, !mode.isCustom());
        setVisible(customScript, mode.isCustom());
        setVisible(customScriptParameters, mode.isCustom());
    }

    /**
     * TO_USER loads the to-user transfer types and hides balance handling; any other value,
     * including no selection, loads the to-system types and shows balance handling.
     */
    private void onDirectionChanged() {
        AccountFeePaymentDirection direction = paymentDirection.getValue();
        boolean toUser = direction == AccountFeePaymentDirection.TO_USER;
        List<TransferTypeVO> transferTypes;
        if (toUser) {
            transferTypes = data.getToUserTransferTypes();
        } else {
            transferTypes = data.getToSystemTransferTypes();
        }
        transferType.setOptions(transferTypes);
        setVisible(balanceHandling, !toUser);
    }

    /**
     * enabledSince is shown only when the fee is enabled and its run mode is SCHEDULED.
     */
    private void onEnabledChanged() {
        boolean visible = enabled.isChecked() && runMode.getValue() == AccountFeeRunMode.SCHEDULED;
        setVisible(enabledSince, visible);
    }

    /**
     * Both day fields are hidden first; for scheduled fees a MONTHS unit shows the day of month,
     * WEEKS shows the weekday, and any other unit shows neither.
     */
    private void onRecurrenceChanged() {
        hide(day, dayWeek);
        if (runMode.getValue() == AccountFeeRunMode.SCHEDULED) {
            TimeField field = recurrence.getField().getValue();
            setVisible(day, field == TimeField.MONTHS);
            setVisible(dayWeek, field == TimeField.WEEKS);
        }
    }

    /**
     * Scheduled fees show recurrence, hour and enabledSince. onRecurrenceChanged is then re-run so
     * the day fields follow the new run mode as well.
     */
    private void onRunModeChanged() {
        boolean scheduled = runMode.getValue() == AccountFeeRunMode.SCHEDULED;
        setVisible(recurrence, scheduled);
        setVisible(hour, scheduled);
        setVisible(enabledSince, scheduled);
        onRecurrenceChanged();
    }

}
