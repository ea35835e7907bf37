/*
 * Builds the editing form for payment transfer types on top of the inherited manual transfer type
 * form. initialize creates each payment-specific field, binds it to a PaymentTransferTypeDTO
 * property, adds it to the layout in display order, and finally runs the update methods to set
 * initial visibility. Change handlers on checkboxes, selections and the inherited direction and
 * destination fields re-run those update methods, so which fields show always follows the current
 * values. All fields share the DTO returned by getModel; restrict-to-users changes are written
 * straight into that DTO's set, and selecting fixed amounts nulls the amount limits on it.
 */
package org.alnovel.client.app.banking.transfertypes;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.AbstractMultiSelectionWrapperField;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckBoxWrapperCurrencyAmountField;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.MultipleUserSelectionField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TimeIntervalField;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transfertypes.MaturityPolicy;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeDTO;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeRestrictTo;
import org.alnovel.model.banking.transfertypes.TransferTypeData;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.TransactionFeedbackSetting;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.utils.BigDecimalHelper;

/**
 * Form for payment transfer types
 * 
 */
public class PaymentTransferTypeForm extends ManualTransferTypeForm {

    /**
     * Warns when the maturity policy is combined with scheduled payments, recurring payments or
     * authorization. Instances are registered on the recurring and scheduled checkboxes and on the
     * inherited maturityPolicy field, so the check re-runs whichever of those changes. It reads
     * allowsRecurringPayments and allowsScheduledPayments, which is fine because it only runs on
     * later change events, after initialize has assigned both.
     */
    private class MaturityPolicyCombinationChangeHandler implements ChangeHandler {
        @Override
        public void onChange(ChangeEvent event) {
            // No conflict if there is no maturity policy field, the policy is ALWAYS, or none of
            // the three options is on; e.g. policy not ALWAYS with only scheduled payments on
            // gives true in the inner OR, so the error is shown.
            if (maturityPolicy == null || maturityPolicy.getValue() == MaturityPolicy.ALWAYS
                    || !(allowsScheduledPayments.getValue() || allowsRecurringPayments.getValue() || requiresAuthorization.getValue())) {
                // Hides the notification, so fixing the combination clears the earlier error.
                Notification.hide();
            } else {
                Notification.error(message(BankingKeys.TransferTypes.ERROR_MATURITY_POLICY_WRONG_COMBINATION));
            }

        }
    }

    /**
     * Chooses who may use the type; updateRestrictToFields shows restrictToGroups only for
     * SPECIFIC_GROUPS and restrictToUsersSection only for SPECIFIC_USERS.
     */
    protected SingleSelectionField<PaymentTransferTypeRestrictTo> restrictTo;
    protected GroupMultiSelectionField restrictToGroups;
    protected MultipleUserSelectionField restrictToUsers;
    /**
     * Section that holds restrictToUsers; its visibility is switched as a whole rather than hiding
     * the field itself.
     */
    protected TableFlowPanel.Section restrictToUsersSection;
    /**
     * When checked, updateFixedAmount shows fixedAmount and hides and nulls the min, max and
     * per-period amount limits.
     */
    protected BooleanField useFixedAmount;
    protected CurrencyAmountField fixedAmount;
    protected CheckBoxWrapperCurrencyAmountField maxAmountPerDay;
    protected CheckBoxWrapperCurrencyAmountField maxAmountPerWeek;
    protected CheckBoxWrapperCurrencyAmountField maxAmountPerMonth;
    protected IntegerField maxTransfersPerDay;
    protected IntegerField maxTransfersPerWeek;
    protected IntegerField maxTransfersPerMonth;
    /**
     * Checkbox wrappers around the transfer-count fields; each starts ticked only when the DTO
     * already holds a count.
     */
    protected CheckBoxWrapperField<Integer> maxTransfersPerDayWrapper;
    protected CheckBoxWrapperField<Integer> maxTransfersPerWeekWrapper;
    protected CheckBoxWrapperField<Integer> maxTransfersPerMonthWrapper;
    protected TimeIntervalField minTimeBetweenTransfers;
    protected CheckBoxWrapperField<TimeIntervalDTO> minTimeBetweenTransfersWrapper;
    protected CheckBoxWrapperCurrencyAmountField maxAmount;
    protected CheckBoxWrapperCurrencyAmountField minAmount;
    protected CheckBoxWrapperCurrencyAmountField maxAmountPerDayPinless;
    protected CheckBoxWrapperCurrencyAmountField maxAmountPinless;
    protected MultiSelectionField<ChannelVO> channels;
    protected MultiSelectionField<PrincipalTypeVO> principalTypes;
    protected BooleanField allowFromCustomName;
    protected BooleanField allowToCustomName;
    protected BooleanField priority;

    /**
     * Controls whether showRecurringPaymentsToReceiver is visible.
     */
    protected BooleanField allowsRecurringPayments;
    protected BooleanField showRecurringPaymentsToReceiver;

    /**
     * Controls maxInstallments, showScheduledPaymentsToReceiver and
     * reserveTotalAmountOnScheduledPayments visibility via updateScheduledPayments.
     */
    protected BooleanField allowsScheduledPayments;
    protected IntegerField maxInstallments;
    protected BooleanField reserveTotalAmountOnScheduledPayments;
    protected BooleanField showScheduledPaymentsToReceiver;

    /**
     * Shows or hides feedbackSection, and together with feedbackSettings decides whether the
     * default level, comments and reply deadline apply.
     */
    protected BooleanField requiresFeedback;
    protected TableFlowPanel.Section feedbackSection;
    protected SingleSelectionField<TransactionFeedbackSetting> feedbackSettings;
    protected IntegerField feedbackExpirationDays;
    protected IntegerField feedbackReminderDays;
    protected IntegerField feedbackExpirationReminderDays;
    protected IntegerField feedbackReplyExpirationDays;
    protected IntegerField maxDaysToChangeFeedback;
    protected SingleSelectionField<ReferenceLevel> defaultFeedbackLevel;
    protected TextAreaField defaultFeedbackComments;

    /**
     * Wrapped by a checkbox; when it holds a valid value, hidePaymentRequestExpirationDate is
     * shown.
     */
    protected TimeIntervalField defaultPaymentRequestExpirationPeriod;
    protected CheckBoxWrapperField<TimeIntervalDTO> defaultPaymentRequestExpirationPeriodWrapper;
    protected BooleanField hidePaymentRequestExpirationDate;

    /**
     * Only stores the data through the superclass; all payment fields are built later in
     * initialize.
     */
    public PaymentTransferTypeForm(final TransferTypeData data) {
        super(data);
    }

    /**
     * Narrows the inherited model to PaymentTransferTypeDTO; a model of another class would throw
     * ClassCastException here.
     */
    @Override
    public PaymentTransferTypeDTO getModel() {
        return (PaymentTransferTypeDTO) super.getModel();
    }

    @Override
    public void initialize() {
        // Runs the inherited setup before the payment-specific fields are created and added after
        // it.
        super.initialize();
        // Used only at the end to make the restrict-to-users list read-only for users without the
        // manage permission.
        final boolean hasManagePermission = LoggedUser.hasPermission(Permission.ACCOUNT_CONFIGURATION_MANAGE);
        final PaymentTransferTypeDTO transferType = (PaymentTransferTypeDTO) data.getDto();
        // Only new, not yet saved types get this handler, so changing the destination re-evaluates
        // whether the restrict-to fields apply.
        if (!transferType.isPersistent()) {
            // The handler calls updateRestrictToFields, which uses restrictTo and
            // restrictToUsersSection; those are assigned later in this method, which is fine since
            // it only fires on later user changes.
            to.addChangeHandler(event -> updateRestrictToFields());
        }

        restrictTo = bind(PaymentTransferTypeDTO.RESTRICT_TO, new SingleSelectionField<>(message(BankingKeys.TransferTypes.RESTRICT_TO)));
        restrictTo.setOptions(Arrays.asList(PaymentTransferTypeRestrictTo.values()));
        restrictTo.addChangeHandler((event) -> updateRestrictToFields());
        restrictToGroups = bind(PaymentTransferTypeDTO.RESTRICT_TO_GROUPS, new GroupMultiSelectionField(message(BankingKeys.TransferTypes.RESTRICT_TO_GROUPS)));
        restrictToGroups.setOptions(data.getGroups());
        // Anonymous subclass so adding or removing a user in the widget also updates the DTO's
        // restrict-to-users set, besides the binding.
        restrictToUsers = bind(PaymentTransferTypeDTO.RESTRICT_TO_USERS, new MultipleUserSelectionField(AbstractMultiSelectionWrapperField.ItemsPosition.BOTTOM) {
            @Override
            protected void onAddItem(final UserVO value) {
                super.onAddItem(value);
                addUserToRestrictToUsersList(value);
            }

            @Override
            protected void onRemoveItem(UserVO value) {
                super.onRemoveItem(value);
                removeUserFromRestrictToUsersList(value);
            }
        });

        restrictToUsers.setLabel(BankingKeys.TransferTypes.RESTRICT_TO_USER);
        useFixedAmount = bind(PaymentTransferTypeDTO.USE_FIXED_AMOUNT, new BooleanField(message(BankingKeys.TransferTypes.USE_FIXED_AMOUNT)));
        useFixedAmount.addChangeHandler(event -> updateFixedAmount());

        // Bound with bindDecimal on the model instead of bind; required and limited to the data's
        // single currency, and shown only while useFixedAmount is checked.
        fixedAmount = new CurrencyAmountField(message(BankingKeys.TransferTypes.FIXED_AMOUNT));
        fixedAmount.bindDecimal(getModel(), PaymentTransferTypeDTO.FIXED_AMOUNT);
        fixedAmount.setRequired(true);
        fixedAmount.setSingleCurrency(data.getCurrency());

        maxAmountPerDay = new CheckBoxWrapperCurrencyAmountField(message(BankingKeys.TransferTypes.MAX_AMOUNT_PER_DAY));
        maxAmountPerDay.getWrapped().setSingleCurrency(data.getCurrency());
        maxAmountPerDay.getWrapped().bindDecimal(transferType, PaymentTransferTypeDTO.MAX_AMOUNT_PER_DAY);
        // The checkbox starts ticked only for a strictly positive stored amount: null or zero,
        // including 0.00 since compareTo ignores scale, leaves it unticked.
        maxAmountPerDay.setEnabled(transferType.getMaxAmountPerDay() != null && transferType.getMaxAmountPerDay().compareTo(BigDecimal.ZERO) > 0);

        maxAmountPerWeek = new CheckBoxWrapperCurrencyAmountField(message(BankingKeys.TransferTypes.MAX_AMOUNT_PER_WEEK));
        maxAmountPerWeek.getWrapped().setSingleCurrency(data.getCurrency());
        maxAmountPerWeek.getWrapped().bindDecimal(transferType, PaymentTransferTypeDTO.MAX_AMOUNT_PER_WEEK);
        maxAmountPerWeek.setEnabled(transferType.getMaxAmountPerWeek() != null && transferType.getMaxAmountPerWeek().compareTo(BigDecimal.ZERO) > 0);

        maxAmountPerMonth = new CheckBoxWrapperCurrencyAmountField(message(BankingKeys.TransferTypes.MAX_AMOUNT_PER_MONTH));
        maxAmountPerMonth.getWrapped().setSingleCurrency(data.getCurrency());
        maxAmountPerMonth.getWrapped().bindDecimal(transferType, PaymentTransferTypeDTO.MAX_AMOUNT_PER_MONTH);
        maxAmountPerMonth.setEnabled(transferType.getMaxAmountPerMonth() != null && transferType.getMaxAmountPerMonth().compareTo(BigDecimal.ZERO) > 0);

        maxTransfersPerDay = bind(PaymentTransferTypeDTO.MAX_TRANSFERS_PER_DAY, new IntegerField(message(BankingKeys.TransferTypes.MAX_TRANSFERS_PER_DAY)));
        maxTransfersPerDayWrapper = new CheckBoxWrapperField<>(maxTransfersPerDay);
        // Count limits are ticked on any non-null value, so a stored 0 keeps the box ticked,
        // unlike the amount limits.
        maxTransfersPerDayWrapper.setEnabled(getModel().getMaxTransfersPerDay() != null);

        maxTransfersPerWeek = bind(PaymentTransferTypeDTO.MAX_TRANSFERS_PER_WEEK, new IntegerField(message(BankingKeys.TransferTypes.MAX_TRANSFERS_PER_WEEK)));
        maxTransfersPerWeekWrapper = new CheckBoxWrapperField<>(maxTransfersPerWeek);
        maxTransfersPerWeekWrapper.setEnabled(getModel().getMaxTransfersPerWeek() != null);

        maxTransfersPerMonth = bind(PaymentTransferTypeDTO.MAX_TRANSFERS_PER_MONTH, new IntegerField(message(BankingKeys.TransferTypes.MAX_TRANSFERS_PER_MONTH)));
        maxTransfersPerMonthWrapper = new CheckBoxWrapperField<>(maxTransfersPerMonth);
        maxTransfersPerMonthWrapper.setEnabled(getModel().getMaxTransfersPerMonth() != null);

        maxAmountPerDayPinless = new CheckBoxWrapperCurrencyAmountField(message(BankingKeys.TransferTypes.MAX_AMOUNT_PER_DAY_PINLESS));
        maxAmountPerDayPinless.getWrapped().setSingleCurrency(data.getCurrency());
        maxAmountPerDayPinless.getWrapped().bindDecimal(transferType, PaymentTransferTypeDTO.MAX_AMOUNT_PER_DAY_PINLESS);
        // The pinless limits use BigDecimalHelper.isPositive for the initial ticked state instead
        // of the inline null and compareTo test.
        maxAmountPerDayPinless.setEnabled(BigDecimalHelper.isPositive(transferType.getMaxAmountPerDayPinless()));

        maxAmountPinless = new CheckBoxWrapperCurrencyAmountField(message(BankingKeys.TransferTypes.MAX_AMOUNT_PINLESS));
        maxAmountPinless.getWrapped().setSingleCurrency(data.getCurrency());
        maxAmountPinless.getWrapped().bindDecimal(transferType, PaymentTransferTypeDTO.MAX_AMOUNT_PINLESS);
        maxAmountPinless.setEnabled(BigDecimalHelper.isPositive(transferType.getMaxAmountPinless()));

        TimeIntervalField intervalField = new TimeIntervalField(message(BankingKeys.TransferTypes.MIN_TIME_BETWEEN_TRANSFERS));
        // Limits the minimum interval's units to days, hours, minutes and seconds before the field
        // is bound.
        intervalField.getField().setOptions(Arrays.asList(new TimeField[] { TimeField.DAYS, TimeField.HOURS, TimeField.MINUTES, TimeField.SECONDS }));
        minTimeBetweenTransfers = bind(PaymentTransferTypeDTO.MIN_TIME_BETWEEN_TRANSFERS, intervalField);
        minTimeBetweenTransfersWrapper = new CheckBoxWrapperField<>(minTimeBetweenTransfers);
        minTimeBetweenTransfersWrapper.setEnabled(getModel().getMinTimeBetweenTransfers() != null);

        maxAmount = new CheckBoxWrapperCurrencyAmountField(message(BankingKeys.TransferTypes.MAX_AMOUNT));
        maxAmount.getWrapped().setSingleCurrency(data.getCurrency());
        maxAmount.getWrapped().bindDecimal(transferType, PaymentTransferTypeDTO.MAX_AMOUNT);
        maxAmount.setEnabled(transferType.getMaxAmount() != null && transferType.getMaxAmount().compareTo(BigDecimal.ZERO) > 0);

        minAmount = new CheckBoxWrapperCurrencyAmountField(message(BankingKeys.TransferTypes.MIN_AMOUNT));
        minAmount.getWrapped().setSingleCurrency(data.getCurrency());
        minAmount.getWrapped().bindDecimal(transferType, PaymentTransferTypeDTO.MIN_AMOUNT);
        minAmount.setEnabled(transferType.getMinAmount() != null && transferType.getMinAmount().compareTo(BigDecimal.ZERO) > 0);

        // Direction affects both the feedback checkbox and the restrict-to fields through the
        // USER_TO_SELF check, so both are re-evaluated on each change.
        direction.addChangeHandler(event -> {
            updateTransactionFeedbackSection();
            updateRestrictToFields();
        });

        channels = bind(PaymentTransferTypeDTO.CHANNELS, new MultiSelectionField<>(message(BankingKeys.TransferTypes.CHANNELS)));
        channels.setOptions(data.getChannels());
        principalTypes = bind(PaymentTransferTypeDTO.PRINCIPAL_TYPES, new MultiSelectionField<>(message(BankingKeys.TransferTypes.PRINCIPAL_TYPES)));
        principalTypes.setEmptyLabel(message(GeneralKeys.Ui.SEARCH_ALL));
        principalTypes.setOptions(data.getPrincipalTypes());
        priority = bind(PaymentTransferTypeDTO.PRIORITY, new BooleanField(message(BankingKeys.TransferTypes.PRIORITY)));
        allowFromCustomName = bind(PaymentTransferTypeDTO.ALLOW_FROM_CUSTOM_NAME, new BooleanField(message(BankingKeys.TransferTypes.ALLOW_FROM_CUSTOM_NAME)));
        allowToCustomName = bind(PaymentTransferTypeDTO.ALLOW_TO_CUSTOM_NAME, new BooleanField(message(BankingKeys.TransferTypes.ALLOW_TO_CUSTOM_NAME)));

        allowsRecurringPayments = bind(PaymentTransferTypeDTO.ALLOWS_RECURRING_PAYMENTS, new BooleanField(message(BankingKeys.TransferTypes.ALLOWS_RECURRING_PAYMENTS)));
        allowsRecurringPayments.addChangeHandler(event -> updateRecurringPayments());
        // Two handlers on the same checkbox: one for visibility, one for the maturity policy
        // combination check.
        allowsRecurringPayments.addChangeHandler(new MaturityPolicyCombinationChangeHandler());
        showRecurringPaymentsToReceiver = bind(PaymentTransferTypeDTO.SHOW_RECURRING_PAYMENTS_TO_RECEIVER, new BooleanField(message(BankingKeys.TransferTypes.SHOW_RECURRING_PAYMENTS_TO_RECEIVER)));

        allowsScheduledPayments = bind(PaymentTransferTypeDTO.ALLOWS_SCHEDULED_PAYMENTS, new BooleanField(message(BankingKeys.TransferTypes.ALLOWS_SCHEDULED_PAYMENTS)));
        allowsScheduledPayments.addChangeHandler(event -> updateScheduledPayments());
        allowsScheduledPayments.addChangeHandler(new MaturityPolicyCombinationChangeHandler());
        // The maturity policy field may be absent, so the combination check is registered on it
        // only when it exists.
        if (maturityPolicy != null) {
            maturityPolicy.addChangeHandler(new MaturityPolicyCombinationChangeHandler());
        }
        maxInstallments = bind(PaymentTransferTypeDTO.MAX_INSTALLMENTS, new IntegerField(message(BankingKeys.TransferTypes.MAX_INSTALLMENTS)));
        // Required, but updateScheduledPayments hides it unless scheduled payments are allowed and
        // no fixed amount is used.
        maxInstallments.setRequired(true);
        showScheduledPaymentsToReceiver = bind(PaymentTransferTypeDTO.SHOW_SCHEDULED_PAYMENTS_TO_RECEIVER, new BooleanField(message(BankingKeys.TransferTypes.SHOW_SCHEDULED_PAYMENTS_TO_RECEIVER)));
        reserveTotalAmountOnScheduledPayments = bind(PaymentTransferTypeDTO.RESERVE_TOTAL_AMOUNT_ON_SCHEDULED_PAYMENTS, new BooleanField(message(BankingKeys.TransferTypes.RESERVE_TOTAL_AMOUNT_ON_SCHEDULED_PAYMENTS)));

        requiresFeedback = bind(PaymentTransferTypeDTO.REQUIRES_FEEDBACK, new BooleanField(message(BankingKeys.TransferTypes.ENABLE_FEEDBACK)));
        requiresFeedback.addChangeHandler(event -> updateTransactionFeedbackSection());
        feedbackSettings = bind(PaymentTransferTypeDTO.FEEDBACK_SETTING, new SingleSelectionField<>(message(BankingKeys.TransferTypes.FEEDBACK_SETTING)));
        // Applies the optional or mandatory rule when the setting changes; unlike
        // updateTransactionFeedbackSection it does not look at requiresFeedback, since the whole
        // section is hidden when feedback is off.
        feedbackSettings.addChangeHandler(event -> {
            // The fields touched here are assigned further down; the handler only runs on later
            // changes, after they exist.
            if (feedbackSettings.getValue() == TransactionFeedbackSetting.OPTIONAL) {
                // It's optional. Default level / comments / reply deadline is not used
                hide(defaultFeedbackLevel);
                hide(defaultFeedbackComments);
                feedbackReplyExpirationDays.setRequired(false);
            } else {
                // Default level / comments / reply deadline is required when feedback is mandatory
                show(defaultFeedbackLevel);
                show(defaultFeedbackComments);
                feedbackReplyExpirationDays.setRequired(true);
            }
        });
        // Options are set after the handler is registered.
        feedbackSettings.setOptions(Arrays.asList(TransactionFeedbackSetting.values()));
        feedbackExpirationDays = bind(PaymentTransferTypeDTO.FEEDBACK_EXPIRATION_DAYS, new IntegerField(message(BankingKeys.TransferTypes.FEEDBACK_EXPIRATION_DAYS)));
        feedbackExpirationDays.setRequired(true);
        feedbackReminderDays = bind(PaymentTransferTypeDTO.FEEDBACK_REMINDER_DAYS, new IntegerField(message(BankingKeys.TransferTypes.FEEDBACK_REMINDER_DAYS)));
        feedbackReminderDays.setRequired(true);
        feedbackExpirationReminderDays = bind(PaymentTransferTypeDTO.FEEDBACK_EXPIRATION_REMINDER_DAYS, new IntegerField(message(BankingKeys.TransferTypes.FEEDBACK_EXPIRATION_REMINDER_DAYS)));
        feedbackExpirationReminderDays.setRequired(true);
        feedbackReplyExpirationDays = bind(PaymentTransferTypeDTO.FEEDBACK_REPLY_EXPIRATION_DAYS, new IntegerField(message(BankingKeys.TransferTypes.FEEDBACK_REPLY_EXPIRATION_DAYS)));
        feedbackReplyExpirationDays.setRequired(true);
        maxDaysToChangeFeedback = bind(PaymentTransferTypeDTO.MAX_DAYS_TO_CHANGE_FEEDBACK, new IntegerField(message(BankingKeys.TransferTypes.MAX_DAYS_TO_CHANGE_FEEDBACK)));
        maxDaysToChangeFeedback.setRequired(true);

        defaultFeedbackLevel = bind(PaymentTransferTypeDTO.DEFAULT_FEEDBACK_LEVEL, new SingleSelectionField<>(message(BankingKeys.TransferTypes.DEFAULT_FEEDBACK_LEVEL)));
        // Offers every ReferenceLevel except NA as a default.
        defaultFeedbackLevel.setOptions(EnumSet.complementOf(EnumSet.of(ReferenceLevel.NA)));
        // Must run after defaultFeedbackLevel is assigned, because it writes that field's value.
        setDefaultFeedbackValue();

        defaultFeedbackComments = bind(PaymentTransferTypeDTO.DEFAULT_FEEDBACK_COMMENTS, new TextAreaField(message(BankingKeys.TransferTypes.DEFAULT_FEEDBACK_COMMENTS)));
        defaultFeedbackComments.setRequired(true);
        defaultPaymentRequestExpirationPeriod = bind(PaymentTransferTypeDTO.DEFAULT_PAYMENT_REQUEST_EXPIRATION_PERIOD, new TimeIntervalField(message(BankingKeys.TransferTypes.DEFAULT_PAYMENT_REQUEST_EXPIRATION_PERIOD), TimeField.DAYS, TimeField.MONTHS));
        defaultPaymentRequestExpirationPeriodWrapper = new CheckBoxWrapperField<>(defaultPaymentRequestExpirationPeriod);
        // Both the enabling checkbox and the period itself re-run updatePaymentRequestExpiration,
        // so the hide-date option follows either change.
        defaultPaymentRequestExpirationPeriodWrapper.getEnabledField().addChangeHandler(e -> updatePaymentRequestExpiration());
        defaultPaymentRequestExpirationPeriod.addChangeHandler(e -> updatePaymentRequestExpiration());
        // The order of add calls is the on-screen order; the expiration fields are placed first,
        // before the restrict-to fields.
        add(defaultPaymentRequestExpirationPeriodWrapper);
        hidePaymentRequestExpirationDate = bind(PaymentTransferTypeDTO.HIDE_PAYMENT_REQUEST_EXPIRATION_DATE, new BooleanField(message(BankingKeys.TransferTypes.HIDE_PAYMENT_REQUEST_EXPIRATION_DATE)));
        add(hidePaymentRequestExpirationDate);

        add(restrictTo);
        add(restrictToGroups);

        add(useFixedAmount);
        add(fixedAmount);
        // The inherited ignoreAccountLimits field is placed between the fixed amount and the
        // minimum amount.
        add(ignoreAccountLimits);
        add(minAmount);
        add(maxAmount);
        add(maxAmountPinless);
        add(maxAmountPerDay);
        add(maxAmountPerDayPinless);
        add(maxAmountPerWeek);
        add(maxAmountPerMonth);
        add(maxTransfersPerDayWrapper);
        add(maxTransfersPerWeekWrapper);
        add(maxTransfersPerMonthWrapper);
        add(minTimeBetweenTransfersWrapper);
        add(channels);
        add(principalTypes);
        add(priority);
        add(allowFromCustomName);
        add(allowToCustomName);
        add(allowsRecurringPayments);
        add(showRecurringPaymentsToReceiver);
        add(allowsScheduledPayments);
        add(maxInstallments);
        add(showScheduledPaymentsToReceiver);
        add(reserveTotalAmountOnScheduledPayments);
        add(requiresFeedback);

        // Add all the stuff related to feedback enabling
        feedbackSection = startSection(message(BankingKeys.TransferTypes.FEEDBACK_SECTION));
        add(feedbackSettings);
        add(feedbackExpirationDays);
        add(feedbackReminderDays);
        add(feedbackExpirationReminderDays);
        add(maxDaysToChangeFeedback);

        add(feedbackReplyExpirationDays);
        add(defaultFeedbackLevel);
        add(defaultFeedbackComments);
        endSection();

        // Add labels to the fields that have a reference to payment date
        addFeedbackLabel(feedbackReminderDays);
        addFeedbackLabel(feedbackExpirationReminderDays);

        // Kept in its own section so updateRestrictToFields can show it only for SPECIFIC_USERS.
        restrictToUsersSection = startSection(message(BankingKeys.TransferTypes.RESTRICT_TO_USERS));
        add(restrictToUsers);
        restrictToUsers.setReadOnly(!hasManagePermission);
        endSection();

        // Finally, update the visibility of particular controls.
        updateFixedAmount();
        updateRecurringPayments();
        updateScheduledPayments();
        updateRestrictToFields();
        updateTransactionFeedbackSection();
        updatePaymentRequestExpiration();
    }

    /**
     * Payment types answer true; updateRestrictToFields and updateTransactionFeedbackSection
     * handle the USER_TO_SELF direction separately.
     */
    @Override
    protected boolean allowUserToSelf() {
        return true;
    }

    /**
     * Puts the field and a "days after payment" label into one FlowPanel and sets that panel in
     * the field's grid cell, so the label sits inline after the field.
     */
    private void addFeedbackLabel(Field field) {
        // prepare the label
        InlineLabel feedbackLabel = new InlineLabel(message(BankingKeys.TransferTypes.DAYS_AFTER_PAYMENT_MADE));
        feedbackLabel.setStyleName("leftPadded");

        // prepare the container
        FlowPanel container = new FlowPanel();
        container.add(field);
        container.add(feedbackLabel);
        setWidget(field.getWidgetData().getRow(), field.getWidgetData().getColumn(), container);
    }

    /**
     * Creates the DTO's set on first use when it is null; a HashSet ignores a user that is already
     * present, as judged by UserVO equality.
     */
    private void addUserToRestrictToUsersList(final UserVO user) {
        PaymentTransferTypeDTO paymentTransferTypeDTO = getModel();
        if (paymentTransferTypeDTO.getRestrictToUsers() == null) {
            paymentTransferTypeDTO.setRestrictToUsers(new HashSet<>());
        }
        paymentTransferTypeDTO.getRestrictToUsers().add(user);
    }

    /**
     * Counterpart of addUserToRestrictToUsersList, removing the user from the DTO's set so it
     * matches the widget.
     */
    private void removeUserFromRestrictToUsersList(final UserVO user) {
        PaymentTransferTypeDTO paymentTransferTypeDTO = getModel();
        paymentTransferTypeDTO.getRestrictToUsers().remove(user);
    }

    /**
     * Preselects NEUTRAL for a new transfer type or for a saved one with no stored default level;
     * otherwise the bound value is left as loaded.
     */
    private void setDefaultFeedbackValue() {
        PaymentTransferTypeDTO paymentTransferType = null;
        if (getModel() instanceof PaymentTransferTypeDTO) {
            paymentTransferType = getModel();
        }
        if (getModel().isTransient() || (paymentTransferType != null && paymentTransferType.getDefaultFeedbackLevel() == null)) {
            defaultFeedbackLevel.setValue(ReferenceLevel.NEUTRAL);
        }

    }

    /**
     * Only runs when initialize finishes and when useFixedAmount changes; unchecking it later does
     * not restore limits cleared here.
     */
    private void updateFixedAmount() {
        boolean fixed = useFixedAmount.isChecked();
        if (fixed) {
            // When using fixed amount, set other amount controls to not use
            final PaymentTransferTypeDTO dto = getModel();
            // Each limit is nulled on the DTO and its wrapper cleared, so hidden limits are not
            // saved alongside a fixed amount.
            dto.setMaxAmount(null);
            maxAmount.clearAndUpdate();

            dto.setMinAmount(null);
            minAmount.clearAndUpdate();

            dto.setMaxAmountPerDay(null);
            maxAmountPerDay.clearAndUpdate();

            dto.setMaxAmountPerWeek(null);
            maxAmountPerWeek.clearAndUpdate();

            dto.setMaxAmountPerMonth(null);
            maxAmountPerMonth.clearAndUpdate();

            dto.setMaxAmountPinless(null);
            maxAmountPinless.clearAndUpdate();
        }
        // Only these six amount limits are hidden; maxAmountPerDayPinless and the transfer-count
        // limits stay visible either way.
        setVisible(fixedAmount, fixed);
        setVisible(minAmount, !fixed);
        setVisible(maxAmount, !fixed);
        setVisible(maxAmountPerDay, !fixed);
        setVisible(maxAmountPerWeek, !fixed);
        setVisible(maxAmountPerMonth, !fixed);
        setVisible(maxAmountPinless, !fixed);
    }

    private void updatePaymentRequestExpiration() {

        // The wrapper's value decides, so the hide-date option shows only when that value passes
        // ModelHelper.isValid.
        boolean hasPeriod = ModelHelper.isValid(defaultPaymentRequestExpirationPeriodWrapper.getValue());
        setVisible(hidePaymentRequestExpirationDate, hasPeriod);
    }

    private void updateRecurringPayments() {
        final boolean allows = allowsRecurringPayments.isChecked();
        setVisible(showRecurringPaymentsToReceiver, allows);
    }

    private void updateRestrictToFields() {
        // Restrict-to choices are hidden for global admins, for transfers from or to the system,
        // and for USER_TO_SELF direction.
        if (LoggedUser.isGlobalAdmin() || isFromSystem() || isToSystem() || getModel().getDirection() == TransferTypeDirection.USER_TO_SELF) {
            hide(restrictTo);
            hide(restrictToGroups);
            restrictToUsersSection.setVisible(false);
        } else {
            show(restrictTo);
            PaymentTransferTypeRestrictTo restrictValue = restrictTo.getValue();
            // E.g. SPECIFIC_USERS hides the groups field and shows the users section; any other
            // value hides both.
            setVisible(restrictToGroups, restrictValue == PaymentTransferTypeRestrictTo.SPECIFIC_GROUPS);

            restrictToUsersSection.setVisible(restrictValue == PaymentTransferTypeRestrictTo.SPECIFIC_USERS);
        }
    }

    private void updateScheduledPayments() {
        final boolean allows = allowsScheduledPayments.isChecked();
        final boolean fixed = useFixedAmount.isChecked();
        // Scheduled allowed with a fixed amount hides maxInstallments; toggling useFixedAmount
        // alone does not re-run this method.
        setVisible(maxInstallments, allows && !fixed);
        setVisible(showScheduledPaymentsToReceiver, allows);
        setVisible(reserveTotalAmountOnScheduledPayments, allows);
    }

    /**
     * Updates the visibility of that "requires feedback" and feedback sections
     */
    private void updateTransactionFeedbackSection() {
        // Toggle the visibility of feedback checkbox
        if (isFromSystem() || isToSystem() || getModel().getDirection() == TransferTypeDirection.USER_TO_SELF) {
            // The checkbox is hidden and cleared before its value is read below, so the section
            // visibility follows the cleared value.
            hideAndClear(requiresFeedback);
        } else {
            show(requiresFeedback);
        }

        // The whole feedback section follows the checkbox.
        feedbackSection.setVisible(requiresFeedback.getValue());

        // Default level, comments and a required reply deadline apply only when feedback is on and
        // not OPTIONAL; e.g. feedback on with OPTIONAL hides both and makes the deadline optional.
        if (requiresFeedback.getValue() && feedbackSettings.getValue() != TransactionFeedbackSetting.OPTIONAL) {
            show(defaultFeedbackLevel);
            show(defaultFeedbackComments);
            feedbackReplyExpirationDays.setRequired(true);
        } else {
            hide(defaultFeedbackLevel);
            hide(defaultFeedbackComments);
            feedbackReplyExpirationDays.setRequired(false);
        }
    }

}
