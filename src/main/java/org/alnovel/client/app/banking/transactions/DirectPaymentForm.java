/*
 * Builds the scheduling part of a direct payment form, where one scheduling type selector decides
 * which field group is shown: a single future date, recurring settings, or multiple installments.
 * The constructor creates every field once, renderFieldsUnderPaymentType adds them hidden
 * according to the payment type's flags, and change handlers toggle their visibility.
 * newPerformDTO turns the selected type and the current field values into the matching perform
 * DTO. An installment preview goes out through the handler given to
 * setCalculateInstallmentsHandler, which can read getCalculateInstallmentsDTO and return results
 * through setInstallments. Any change to the installment count or first date discards that
 * preview, and a maturity check can disable the payment with a warning.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.AmountField;
import org.alnovel.client.ui.widgets.BooleanLabelResolver;
import org.alnovel.client.ui.widgets.DateField;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TimeBasedRateField;
import org.alnovel.client.ui.widgets.TimeIntervalField;
import org.alnovel.client.ui.widgets.TimeMode;
import org.alnovel.client.ui.widgets.WidgetField;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.access.principaltypes.HasPrincipalTypeInputsWithIdMethods;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.CalculateInstallmentsDTO;
import org.alnovel.model.banking.transactions.PerformInternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PerformPaymentTypeData;
import org.alnovel.model.banking.transactions.PerformRecurringPaymentDTO;
import org.alnovel.model.banking.transactions.PerformScheduledPaymentDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentDTO;
import org.alnovel.model.banking.transactions.SchedulingType;
import org.alnovel.model.banking.transfertypes.MaturityPolicy;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.TimeField;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

/**
 * An abstract payment form for direct payments, which adds support for scheduled, future, recurring payments.
 */
@SuppressWarnings("serial")
public abstract class DirectPaymentForm extends BasePaymentForm<PerformPaymentTypeData> {

    // Scheduling
    protected SingleSelectionField<SchedulingType> schedulingType;

    // Future (unique placement)
    protected DateField schedulingDate;

    // Recurring
    protected RadioButtonGroupField<Boolean> firstOccurrenceIsNow;
    protected DateField firstOccurrenceDate;
    protected RadioButtonGroupField<Boolean> untilCanceled;
    protected IntegerField occurrencesCount;
    protected TimeIntervalField occurrenceInterval;

    // Installments

    protected RadioButtonGroupField<Boolean> firstInstallmentIsNow;
    protected DateField firstInstallmentDate;
    protected IntegerField installmentsCount;
    /**
     * Holds the last list given to setInstallments and becomes null after clearInstallments; the
     * MULTIPLE_INSTALLMENTS case of newPerformDTO sends it as it stands.
     */
    protected List<ScheduledPaymentInstallmentDTO> installments;
    protected WidgetField installmentsField;
    protected TableFlowPanel installmentsTable;
    protected ActionButton calculateInstallments;

    /**
     * Starts at zero and is shown read-only by checkMaturityPolicy only when dRate has a value and
     * the maturity policy is ZERO or HISTORY.
     */
    protected TimeBasedRateField dRateUsed;
    protected TimeBasedRateField dRate;
    protected TimeBasedRateField aRate;

    public DirectPaymentForm(final UserVO asUser, final InternalAccountOwner fixedSubject, final HasPrincipalTypeInputsWithIdMethods data) {
        super(asUser, fixedSubject, data);

        // Scheduling
        schedulingType = new SingleSelectionField<SchedulingType>(message(BankingKeys.Transactions.SCHEDULING_TYPE));
        // Both groups depend on the selected type, so both are refreshed on every change.
        schedulingType.addChangeHandler(event -> {
            updateRecurringFields();
            updateSchedulingFields();
        });
        // Defaults to NOT_SCHEDULED, so newPerformDTO builds a plain PerformPaymentDTO until
        // another type is chosen.
        schedulingType.setValue(SchedulingType.NOT_SCHEDULED);

        // Unique payment
        schedulingDate = new DateField(message(BankingKeys.Transactions.SCHEDULING_DATE));
        schedulingDate.setRequired(true);
        // Only the date is used here, so the time is hidden
        schedulingDate.setTimeMode(TimeMode.HIDDEN);

        // Recurring settings
        firstOccurrenceIsNow = new RadioButtonGroupField<Boolean>(message(BankingKeys.Transactions.FIRST_OCCURRENCE));
        // The now and future-date labels use the first-installment message keys.
        firstOccurrenceIsNow.setLabelResolver(new BooleanLabelResolver(BankingKeys.Transactions.FIRST_INSTALLMENT_NOW, BankingKeys.Transactions.FIRST_INSTALLMENT_FUTURE_DATE));
        firstOccurrenceIsNow.setOptions(Arrays.asList(true, false));
        firstOccurrenceIsNow.addChangeHandler(event -> updateFirstOccurrenceDate());
        // Defaults to now, so firstOccurrenceDate stays hidden.
        firstOccurrenceIsNow.setValue(Boolean.TRUE);
        firstOccurrenceDate = new DateField(message(BankingKeys.Transactions.FIRST_OCCURRENCE_DATE));
        firstOccurrenceDate.setTimeMode(TimeMode.HIDDEN);
        firstOccurrenceDate.setRequired(true);
        untilCanceled = new RadioButtonGroupField<Boolean>(message(BankingKeys.Transactions.PROCESS_UNTIL));
        untilCanceled.setLabelResolver(new BooleanLabelResolver(BankingKeys.Transactions.PROCESS_UNTIL_CANCEL, BankingKeys.Transactions.PROCESS_UNTIL_NUMBER));
        untilCanceled.setOptions(Arrays.asList(true, false));
        untilCanceled.addChangeHandler(event -> updateOccurrencesCount());
        // Defaults to until canceled, so occurrencesCount stays hidden.
        untilCanceled.setValue(Boolean.TRUE);
        occurrencesCount = new IntegerField(message(BankingKeys.Transactions.OCCURRENCE_COUNT));
        occurrencesCount.setRequired(true);
        occurrenceInterval = new TimeIntervalField(message(BankingKeys.Transactions.OCCURRENCE_INTERVAL));
        occurrenceInterval.setRequired(true);

        // Installments
        firstInstallmentIsNow = new RadioButtonGroupField<Boolean>(message(BankingKeys.Transactions.FIRST_INSTALLMENT));
        firstInstallmentIsNow.setLabelResolver(new BooleanLabelResolver(BankingKeys.Transactions.FIRST_INSTALLMENT_NOW, BankingKeys.Transactions.FIRST_INSTALLMENT_FUTURE_DATE));
        firstInstallmentIsNow.setOptions(Arrays.asList(true, false));
        // The preview depends on whether the first installment is now, because that decides
        // whether the first row's date is read-only, so it is discarded before visibility and
        // focus are reapplied.
        firstInstallmentIsNow.addChangeHandler(event -> {
            clearInstallments();
            updateSchedulingFields();
            updateFirstInstallmentDate();
        });
        firstInstallmentIsNow.setValue(Boolean.TRUE);
        firstInstallmentDate = new DateField(message(BankingKeys.Transactions.FIRST_INSTALLMENT_DATE));
        firstInstallmentDate.setTimeMode(TimeMode.HIDDEN);
        firstInstallmentDate.setRequired(true);
        firstInstallmentDate.addChangeHandler(event -> clearInstallments());
        installmentsCount = new IntegerField(message(BankingKeys.Transactions.INSTALLMENTS_COUNT));
        installmentsCount.setRequired(true);
        // Reacts to each edit rather than on commit, so a preview is never kept next to a count
        // that has since changed.
        installmentsCount.addInstantChangeHandler(event -> clearInstallments());
        calculateInstallments = new ActionButton(message(BankingKeys.Transactions.PREVIEW_INSTALLMENTS));
        calculateInstallments.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(final ClickEvent event) {
                // The delegate is the handler passed to setCalculateInstallmentsHandler, so that
                // setter must be called before the button can be clicked.
                clearValidationResult();
                calculateInstallmentsHandler.onClick(event);
            }
        });
        // Two columns, because setInstallments adds a date and then an amount for each
        // installment, giving one row per installment.
        installmentsTable = new TableFlowPanel(2);
        // The field starts out showing only the preview button; setInstallments swaps in the table
        // and clearInstallments swaps the button back.
        installmentsField = new WidgetField(message(BankingKeys.Transactions.INSTALLMENTS), calculateInstallments);

        dRate = new TimeBasedRateField(message(BankingKeys.Rates.D_RATE));
        aRate = new TimeBasedRateField(message(BankingKeys.Rates.A_RATE));
        dRateUsed = new TimeBasedRateField(message(BankingKeys.Transactions.MATURITY_USED));
        dRateUsed.setValue(BigDecimal.ZERO);
    }

    /**
     * Returns the DTO for calculating installments to show a preview
     */
    public final CalculateInstallmentsDTO getCalculateInstallmentsDTO() {
        // Reads the values as they are when called, so the preview reflects the current form; the
        // destination is cast to InternalAccountOwner.
        final CalculateInstallmentsDTO dto = new CalculateInstallmentsDTO();
        dto.setFrom(getFrom());
        dto.setTo((InternalAccountOwner) getTo());
        dto.setType(paymentType.getValue());
        dto.setInstallmentsCount(installmentsCount.getValue());
        dto.setFirstInstallmentIsNow(firstInstallmentIsNow.getValue());
        dto.setFirstInstallmentDate(firstInstallmentDate.getValue());
        final CurrencyAmountDTO amountValue = amount.getValue();
        // An empty amount field gives a null amount instead of failing.
        dto.setAmount(amountValue == null ? null : amountValue.getAmount());
        return dto;
    }

    /**
     * Sets the button handler for previewing the installments
     */
    public final void setCalculateInstallmentsHandler(final ClickHandler handler) {
        calculateInstallmentsHandler = handler;
    }

    /**
     * Sets the installments fixed values to show
     */
    public final void setInstallments(final List<ScheduledPaymentInstallmentDTO> installments) {
        // The list is stored even when null or empty, but only then is the table left with its
        // earlier rows, and it still replaces the button below.
        this.installments = installments;
        if (CollectionHelper.isNotEmpty(installments)) {
            installmentsTable.clear();
            // Only the first row can be read-only: with now selected and 3 installments, row 1's
            // date is locked and rows 2 and 3 stay editable, because the flag is reset after the
            // first pass.
            boolean readonlyDate = firstInstallmentIsNow.getValue();
            for (final ScheduledPaymentInstallmentDTO dto : installments) {
                final DateField date = new DateField();
                date.addStyleDependentName("spaced");
                date.setTimeMode(TimeMode.HIDDEN);
                date.bind(dto, ScheduledPaymentInstallmentDTO.DUE_DATE);
                if (readonlyDate) {
                    // The first installment date cannot be changed when it is set to now
                    date.getTextField().getTextBox().setReadOnly(true);
                    readonlyDate = false;
                }
                installmentsTable.add(date);
                final AmountField amount = new AmountField();
                amount.addStyleDependentName("spaced");
                // this.amount is the form's amount field, not the local widget; its currency must
                // be set, and its precision sets the decimals of each installment amount.
                final CurrencyVO selectedCurrency = this.amount.getCurrency();
                amount.setDecimalDigits(selectedCurrency.getPrecision());
                amount.bind(dto, ScheduledPaymentInstallmentDTO.AMOUNT);
                installmentsTable.add(amount);
            }
        }
        installmentsField.setWidget(installmentsTable);
    }

    @Override
    protected MessageKey asUserKey() {
        return BankingKeys.Transactions.FROM;
    }

    /**
     * Adds the read-only maturity field and may warn and set paymentEnabled to false. Under the
     * ZERO policy with a positive dRate it reports the time left, and under a no-negatives policy
     * it always does so; when both apply, two warnings are shown.
     */
    protected void checkMaturityPolicy() {
        add(dRateUsed);
        setReadOnly(dRateUsed, true);
        final PerformPaymentTypeData performPaymentTypeData = paymentTypeData;
        final boolean zeroOrHistoryPolicy = performPaymentTypeData.getMaturityPolicy() == MaturityPolicy.ZERO || performPaymentTypeData.getMaturityPolicy() == MaturityPolicy.HISTORY;
        setVisible(dRateUsed, dRate.getValue() != null && zeroOrHistoryPolicy);
        if (performPaymentTypeData.getMaturityPolicy() == MaturityPolicy.ZERO && BigDecimalHelper.isPositive(dRate.getValue())) {
            // dRate is rounded to whole days, so 2.6 becomes 3.
            final long timeLeft = Math.round(dRate.getValue().doubleValue());
            Notification.warning(message(BankingKeys.Transactions.MATURITY_WARNING, getTimeFieldString(timeLeft)));
            paymentEnabled = false;
        }
        if (performPaymentTypeData.isNoNegativesMaturityPolicy()) {
            Notification.warning(message(BankingKeys.Transfers.ERROR_MATURITY_POLICY_NO_NEGATIVES));
            paymentEnabled = false;
        }
    }

    /**
     * The argument only chooses the unit: above 3 it is shown as days, otherwise hours are
     * computed again from dRate. For example, dRate 2.6 gives 3, which is not above 3, so
     * round(62.4) gives "62" with the plural hours label; dRate 0.04 gives round(0.96) = 1 with
     * the singular label.
     */
    protected String getTimeFieldString(final long timeLeft) {

        final StringBuilder result = new StringBuilder();
        if (timeLeft > 3) {
            return result.append(timeLeft).append(" ").append(message(GeneralKeys.Ui.TIME_FIELD_PLURAL_DAYS)).toString();
        }
        final long hours = Math.round(dRate.getValue().doubleValue() * 24);
        result.append(hours).append(" ");
        return hours == 1 ? result.append(message(GeneralKeys.Ui.TIME_FIELD_SINGULAR_HOURS)).toString() : result.append(message(GeneralKeys.Ui.TIME_FIELD_PLURAL_HOURS)).toString();
    }

    @Override
    protected PerformInternalTransactionDTO newPerformDTO() {
        PerformInternalTransactionDTO transaction = null;
        // A null scheduling type would make this enum switch throw NullPointerException; the
        // constructor and updatePaymentTypeData both set NOT_SCHEDULED.
        switch (schedulingType.getValue()) {
            case NOT_SCHEDULED:
                transaction = new PerformPaymentDTO();
                break;

            case FUTURE_DATE:
                final PerformScheduledPaymentDTO scheduledPayment = new PerformScheduledPaymentDTO();
                scheduledPayment.setFirstInstallmentDate(schedulingDate.getValue());
                // A future-date payment is sent as a scheduled payment with one installment that
                // does not start now.
                scheduledPayment.setFirstInstallmentIsNow(false);
                scheduledPayment.setInstallmentsCount(1);
                transaction = scheduledPayment;
                break;

            case RECURRING:
                final PerformRecurringPaymentDTO recurring = new PerformRecurringPaymentDTO();
                recurring.setFirstOccurrenceIsNow(firstOccurrenceIsNow.getValue());
                recurring.setFirstOccurrenceDate(firstOccurrenceDate.getValue());
                recurring.setUntilCanceled(untilCanceled.getValue());
                // The count and the first date are copied even while hidden, so they go out even
                // when the payment runs until canceled or starts now.
                recurring.setOccurrencesCount(occurrencesCount.getValue());
                recurring.setOccurrenceInterval(occurrenceInterval.getValue());
                transaction = recurring;
                break;

            case MULTIPLE_INSTALLMENTS:
                final PerformScheduledPaymentDTO installmentsPayment = new PerformScheduledPaymentDTO();
                installmentsPayment.setFirstInstallmentDate(firstInstallmentDate.getValue());
                installmentsPayment.setFirstInstallmentIsNow(firstInstallmentIsNow.getValue());
                installmentsPayment.setInstallmentsCount(installmentsCount.getValue());
                // This is null when no preview was run or when one was discarded.
                installmentsPayment.setInstallments(installments);
                transaction = installmentsPayment;
                break;
        }
        // Reached only for a scheduling type constant without a case above.
        if (transaction == null) {
            throw new IllegalStateException();
        }
        return transaction;
    }

    @Override
    protected void renderFieldsUnderPaymentType() {
        if (!paymentEnabled) {
            // Nothing to configure, since the payment cannot be performed
            return;
        }
        // The maturity check may set paymentEnabled to false, but the scheduling fields are still
        // rendered afterwards.
        checkMaturityPolicy();
        final boolean allowRecurring = paymentTypeData.isAllowsRecurringPayments();
        final int maxInstallments = paymentTypeData.getMaxInstallments();
        // Scheduling needs at least one installment, and multiple installments need more than one.
        // For example, maxInstallments 1 offers NOT_SCHEDULED and FUTURE_DATE, plus RECURRING when
        // allowed.
        final boolean allowScheduling = maxInstallments > 0;

        if (allowScheduling || allowRecurring) {
            // The options are rebuilt on each render, so a previous type's options do not remain;
            // the cursor and the value are reset before NOT_SCHEDULED is added as the first
            // option.
            schedulingType.clearOptions();
            // Reset the selected scheduling type
            schedulingType.getOptionList().setCursor(-1);
            schedulingType.setValue(SchedulingType.NOT_SCHEDULED);
            schedulingType.addOptions(Arrays.asList(SchedulingType.NOT_SCHEDULED));
            add(schedulingType);

            if (allowRecurring) {
                schedulingType.addOptions(Arrays.asList(SchedulingType.RECURRING));
                // Added hidden; the scheduling type change handler shows them when RECURRING is
                // chosen.
                addHidden(firstOccurrenceIsNow);
                addHidden(firstOccurrenceDate);
                addHidden(untilCanceled);
                addHidden(occurrencesCount);
                addHidden(occurrenceInterval);
            }

            if (allowScheduling) {
                schedulingType.addOptions(Arrays.asList(SchedulingType.FUTURE_DATE));
                addHidden(schedulingDate);

                // Multiple installments
                if (maxInstallments > 1) {
                    schedulingType.addOptions(Arrays.asList(SchedulingType.MULTIPLE_INSTALLMENTS));
                    addHidden(installmentsCount);
                    addHidden(firstInstallmentIsNow);
                    addHidden(firstInstallmentDate);
                    addHidden(installmentsField);
                }
            }
        }
    }

    /**
     * The parameter shadows the paymentEnabled field. When the payment is disabled, the earlier
     * limitedAwaitingAuthorization and dRate values are kept.
     */
    protected void renderFromRateFields(final boolean paymentEnabled) {
        add(dRate);
        setReadOnly(dRate, true);
        // instanceof is also false for null, so missing type data skips the update.
        if (paymentEnabled && paymentTypeData instanceof PerformPaymentTypeData) {
            final PerformPaymentTypeData pptd = paymentTypeData;
            limitedAwaitingAuthorization = pptd.isLimitedAwaitingAuthorization();
            if (pptd.getDRateCreationValue() != null) {
                // A null creation value leaves dRate's previous value in place.
                dRate.setValue(pptd.getDRateCreationValue());
            }
        }
        // Either rate is shown only when it has a value and authorization is not limited.
        setVisible(dRate, dRate.getValue() != null && !limitedAwaitingAuthorization);

        add(aRate);
        setReadOnly(aRate, true);
        setVisible(aRate, aRate.getValue() != null && !limitedAwaitingAuthorization);
    }

    @Override
    protected void updatePaymentTypeData(final Collection<CustomFieldDetailedVO> customFields) {
        // Disable scheduling fields
        schedulingType.setValue(SchedulingType.NOT_SCHEDULED);
        super.updatePaymentTypeData(customFields);
    }

    /**
     * Discards the preview and restores the button; installments becomes null, so newPerformDTO
     * sends no installments until a new preview is run.
     */
    private void clearInstallments() {
        installmentsTable.clear();
        installmentsField.setWidget(calculateInstallments);
        installments = null;
    }

    private void updateFirstInstallmentDate() {
        // Unboxed, which relies on the TRUE default set in the constructor.
        final boolean isNow = firstInstallmentIsNow.getValue();
        setVisible(firstInstallmentDate, !isNow);
        if (!isNow) {
            firstInstallmentDate.setFocus(true);
        }
    }

    private void updateFirstOccurrenceDate() {
        final boolean isRecurring = schedulingType.getValue() == SchedulingType.RECURRING;
        // Boolean.TRUE.equals treats a null selection as not now, which shows the date when
        // recurring.
        setVisible(firstOccurrenceDate, isRecurring && !Boolean.TRUE.equals(firstOccurrenceIsNow.getValue()));
    }

    private void updateOccurrencesCount() {
        final boolean isRecurring = schedulingType.getValue() == SchedulingType.RECURRING;
        setVisible(occurrencesCount, isRecurring && !Boolean.TRUE.equals(untilCanceled.getValue()));
    }

    private void updateRecurringFields() {
        final boolean isRecurring = schedulingType.getValue() == SchedulingType.RECURRING;

        // When recurring, set 1 month for the interval
        if (isRecurring) {
            // Every switch to RECURRING overwrites the interval with one month.
            occurrenceInterval.setValue(ModelHelper.timeInterval(1, TimeField.MONTHS));
        }

        setVisible(firstOccurrenceIsNow, isRecurring);
        setVisible(untilCanceled, isRecurring);
        setVisible(occurrenceInterval, isRecurring);
        // These run after the group is shown or hidden, so the dependent count and date follow
        // both the scheduling type and their own radio choice.
        updateOccurrencesCount();
        updateFirstOccurrenceDate();
    }

    private void updateSchedulingFields() {
        final boolean isSingle = schedulingType.getValue() == SchedulingType.FUTURE_DATE;
        final boolean isMultiple = schedulingType.getValue() == SchedulingType.MULTIPLE_INSTALLMENTS;
        setVisible(schedulingDate, isSingle);
        setVisible(installmentsCount, isMultiple);
        setVisible(firstInstallmentIsNow, isMultiple);
        setVisible(installmentsField, isMultiple);
        (isSingle ? schedulingDate : installmentsCount).setFocus(true);

        // Any type other than NOT_SCHEDULED counts as scheduled, which hides the rate fields,
        // except for a payment from an unlimited account.
        boolean scheduled = schedulingType.getValue() != SchedulingType.NOT_SCHEDULED;
        if (scheduled && isFromUnlimitedAccount()) {
            // With an unlimited account, the rates are shown even when scheduled
            scheduled = false;
        }
        setVisible(dRate, !scheduled && dRate.getValue() != null && !limitedAwaitingAuthorization);
        setVisible(aRate, !scheduled && aRate.getValue() != null && !limitedAwaitingAuthorization);
    }
}
