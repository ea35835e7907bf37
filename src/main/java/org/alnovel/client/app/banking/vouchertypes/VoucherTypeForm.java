/*
 * Builds the edit form for one voucher type, binding each widget to a property of the data's
 * voucher type DTO in the order the fields appear. Several fields are shown only for certain
 * choices: the expiration type picks a date or an interval, the redeem restriction picks users or
 * groups, the payment destination can ask for a user, and the buying and per-period toggles show
 * the buy limits. Each toggle's change handler calls an update method that sets visibility, and
 * the constructor calls all five at the end so the first render matches the loaded values. The
 * page sets the image removal handler after construction.
 */
package org.alnovel.client.app.banking.vouchertypes;

import java.util.Arrays;
import java.util.function.Consumer;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckBoxGroupField;
import org.alnovel.client.ui.widgets.CheckBoxWrapperCurrencyAmountField;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.DateField;
import org.alnovel.client.ui.widgets.EnumLabelResolver;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.MultipleUserSelectionField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.SingleImageField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.TimeIntervalField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.access.Role;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.vouchers.VoucherPaymentDestination;
import org.alnovel.model.banking.vouchertypes.VoucherExpirationType;
import org.alnovel.model.banking.vouchertypes.VoucherRedeemRestrictTo;
import org.alnovel.model.banking.vouchertypes.VoucherTypeDTO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeData;
import org.alnovel.model.banking.vouchertypes.VoucherTypeImageVO;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.WeekDay;

public class VoucherTypeForm extends ConfigurationEntityDTOForm<VoucherTypeDTO, VoucherTypeData> {

    private BooleanField enabled;
    private BooleanField allowBuying;
    private TextField voucherTitle;
    /**
     * Null for voucher types that are not stored yet, because the constructor creates this field
     * only for persistent ones.
     */
    private SingleImageField<VoucherTypeImageVO> image;
    private TextAreaField voucherDescription;
    private RadioButtonGroupField<VoucherExpirationType> expirationType;
    private DateField expirationDate;
    private TimeIntervalField expirationInterval;
    /**
     * Optional amount: the checkbox turns the limit on, and the wrapped amount field holds the
     * decimal.
     */
    private CheckBoxWrapperCurrencyAmountField maxTotalOpenAmount;
    private CheckBoxGroupField<WeekDay> redeemOnWeekDays;
    private RadioButtonGroupField<VoucherRedeemRestrictTo> redeemRestrict;
    private MultipleUserSelectionField redeemAllowedUsers;
    private GroupMultiSelectionField redeemAllowedGroups;
    private RadioButtonGroupField<VoucherPaymentDestination> paymentDestination;
    private UserSelectionField paymentDestinationUser;
    /**
     * Wraps a time interval field whose inner field, not this wrapper, is bound to the DTO.
     */
    private CheckBoxWrapperField<TimeIntervalDTO> minimumTimeToRedeem;
    private CheckBoxWrapperCurrencyAmountField minBuyAmount;
    private CheckBoxWrapperCurrencyAmountField maxBuyAmount;
    private CheckBoxWrapperCurrencyAmountField maxOpenAmountPerUser;
    private BooleanField limitBuyAmountPerPeriod;
    private CurrencyAmountField maxBuyAmountPerPeriod;
    private TimeIntervalField maxBuyAmountPeriod;
    private GroupMultiSelectionField buyAllowedGroups;
    /**
     * Unlike minimumTimeToRedeem, the wrapper itself is bound here, so its checked state and date
     * together give the DTO value.
     */
    private CheckBoxWrapperField<DateTime> buyUntilDate;

    public VoucherTypeForm(final VoucherTypeData data) {
        super(data);
        final VoucherTypeDTO voucherType = data.getDto();
        // Every amount field below uses this single currency, taken from the voucher type's
        // configuration.
        CurrencyVO currency = voucherType.getConfiguration().getCurrency();

        enabled = bind(VoucherTypeDTO.ENABLED, new BooleanField(message(BankingKeys.VoucherTypes.ENABLED)));
        add(enabled);
        allowBuying = bind(VoucherTypeDTO.ALLOW_BUYING, new BooleanField(message(BankingKeys.VoucherTypes.ALLOW_BUYING)));
        // Changing this checkbox shows or hides the buy-related fields through updateAllowBuying.
        allowBuying.addChangeHandler(event -> updateAllowBuying());
        add(allowBuying);

        voucherTitle = bind(VoucherTypeDTO.VOUCHER_TITLE, new TextField(message(BankingKeys.VoucherTypes.VOUCHER_TITLE)));
        voucherTitle.setRequired(true);
        add(voucherTitle);

        if (voucherType.isPersistent()) {
            // The upload path uses the stored id and is passed only when the data is editable;
            // read-only data gets null for it.
            image = new SingleImageField<VoucherTypeImageVO>(message(BankingKeys.VoucherTypes.IMAGE), VoucherTypeImageVO.class, data.isEditable() ? "/images/voucherType/" + voucherType.getId() : null);
            // Bound to the data object, not the DTO, since the image belongs to VoucherTypeData.
            image.bind(data, VoucherTypeData.IMAGE);
            add(image);
        }
        voucherDescription = bind(VoucherTypeDTO.VOUCHER_DESCRIPTION, new TextAreaField(
                message(BankingKeys.VoucherTypes.VOUCHER_DESCRIPTION)));
        add(voucherDescription);

        expirationType = bind(VoucherTypeDTO.EXPIRATION_TYPE, new RadioButtonGroupField<>(message(BankingKeys.VoucherTypes.EXPIRATION_TYPE)));
        // Every constant of the enum is offered, in declaration order.
        expirationType.setOptions(Arrays.asList(VoucherExpirationType.values()));
        expirationType.setRequired(true);
        // The handler switches between the expiration date and the expiration interval fields.
        expirationType.addChangeHandler(event -> updateExpiration());
        add(expirationType);

        expirationDate = bind(VoucherTypeDTO.EXPIRATION_DATE, new DateField(message(BankingKeys.VoucherTypes.EXPIRATION_DATE)));
        expirationDate.setRequired(true);
        add(expirationDate);

        expirationInterval = bind(VoucherTypeDTO.EXPIRATION_INTERVAL, new TimeIntervalField(
                message(BankingKeys.VoucherTypes.EXPIRATION_INTERVAL), TimeField.HOURS, TimeField.YEARS));
        expirationInterval.setRequired(true);
        add(expirationInterval);

        maxTotalOpenAmount = new CheckBoxWrapperCurrencyAmountField(message(BankingKeys.VoucherTypes.MAX_TOTAL_OPEN_AMOUNT));
        maxTotalOpenAmount.getWrapped().setSingleCurrency(currency);
        // bindDecimal binds the inner amount field straight to the DTO property; the wrapper's
        // checkbox is not bound.
        maxTotalOpenAmount.getWrapped().bindDecimal(voucherType, VoucherTypeDTO.MAX_TOTAL_OPEN_AMOUNT);
        // The checkbox starts checked when the stored limit is zero or more, so a stored limit of
        // 0 shows as an active zero limit.
        maxTotalOpenAmount.setEnabled(BigDecimalHelper.isPositiveOrZero(voucherType.getMaxTotalOpenAmount()));
        add(maxTotalOpenAmount);

        redeemRestrict = bind(VoucherTypeDTO.REDEEM_RESTRICT,
                new RadioButtonGroupField<>(message(BankingKeys.VoucherTypes.REDEEM_RESTRICT)));
        redeemRestrict.setOptions(Arrays.asList(VoucherRedeemRestrictTo.values()));
        redeemRestrict.setRequired(true);
        redeemRestrict.addChangeHandler(event -> updateRedeemRestrict());
        add(redeemRestrict);
        redeemAllowedUsers = bind(VoucherTypeDTO.REDEEM_ALLOWED_USERS,
                new MultipleUserSelectionField(message(BankingKeys.VoucherTypes.REDEEM_ALLOWED_USERS)));
        add(redeemAllowedUsers);
        redeemAllowedGroups = bind(VoucherTypeDTO.REDEEM_ALLOWED_GROUPS,
                new GroupMultiSelectionField(message(BankingKeys.VoucherTypes.REDEEM_ALLOWED_GROUPS)));
        // Both group fields below take their choices from the same user group list in the data.
        redeemAllowedGroups.setOptions(data.getUserGroups());
        add(redeemAllowedGroups);

        paymentDestination = bind(VoucherTypeDTO.PAYMENT_DESTINATION,
                new RadioButtonGroupField<>(message(BankingKeys.VoucherTypes.PAYMENT_DESTINATION)));
        paymentDestination.setOptions(Arrays.asList(VoucherPaymentDestination.values()));
        paymentDestination.addChangeHandler(event -> updatePaymentDestination());
        add(paymentDestination);
        paymentDestinationUser = bind(VoucherTypeDTO.PAYMENT_DESTINATION_USER,
                new UserSelectionField(message(BankingKeys.VoucherTypes.PAYMENT_DESTINATION_USER)));
        // Only users with the member role can be chosen as the payment destination.
        paymentDestinationUser.setRoles(Role.MEMBER);
        paymentDestinationUser.setRequired(true);
        add(paymentDestinationUser);

        redeemOnWeekDays = bind(VoucherTypeDTO.REDEEM_ON_WEEK_DAYS,
                new CheckBoxGroupField<>(message(BankingKeys.VoucherTypes.REDEEM_ON_WEEK_DAYS)));
        // Week days are labelled with their short names.
        redeemOnWeekDays.setLabelResolver(new EnumLabelResolver<>(WeekDay.resolverForShort()));
        redeemOnWeekDays.setOptions(Arrays.asList(WeekDay.values()));
        redeemOnWeekDays.setRequired(true);
        add(redeemOnWeekDays);

        final TimeIntervalField minimumTimeToRedeemField = bind(VoucherTypeDTO.MINIMUM_TIME_TO_REDEEM, new TimeIntervalField(
                message(BankingKeys.VoucherTypes.MINIMUM_TIME_TO_REDEEM), TimeField.MINUTES, TimeField.YEARS));
        minimumTimeToRedeem = new CheckBoxWrapperField<>(minimumTimeToRedeemField);
        add(minimumTimeToRedeem);

        minBuyAmount = new CheckBoxWrapperCurrencyAmountField(message(BankingKeys.VoucherTypes.MIN_BUY_AMOUNT));
        minBuyAmount.getWrapped().setSingleCurrency(currency);
        minBuyAmount.getWrapped().bindDecimal(voucherType, VoucherTypeDTO.MIN_BUY_AMOUNT);
        // Same rule as the total open amount: the checkbox is checked when the stored minimum is
        // zero or more.
        minBuyAmount.setEnabled(BigDecimalHelper.isPositiveOrZero(voucherType.getMinBuyAmount()));
        add(minBuyAmount);

        maxBuyAmount = new CheckBoxWrapperCurrencyAmountField(message(BankingKeys.VoucherTypes.MAX_BUY_AMOUNT));
        maxBuyAmount.getWrapped().setSingleCurrency(currency);
        maxBuyAmount.getWrapped().bindDecimal(voucherType, VoucherTypeDTO.MAX_BUY_AMOUNT);
        maxBuyAmount.setEnabled(BigDecimalHelper.isPositiveOrZero(voucherType.getMaxBuyAmount()));
        add(maxBuyAmount);

        maxOpenAmountPerUser = new CheckBoxWrapperCurrencyAmountField(message(BankingKeys.VoucherTypes.MAX_OPEN_AMOUNT_PER_USER));
        maxOpenAmountPerUser.getWrapped().setSingleCurrency(currency);
        maxOpenAmountPerUser.getWrapped().bindDecimal(voucherType, VoucherTypeDTO.MAX_OPEN_AMOUNT_PER_USER);
        maxOpenAmountPerUser.setEnabled(BigDecimalHelper.isPositiveOrZero(voucherType.getMaxOpenAmountPerUser()));
        add(maxOpenAmountPerUser);

        limitBuyAmountPerPeriod = bind(VoucherTypeDTO.LIMIT_BUY_AMOUNT_PER_PERIOD,
                new BooleanField(message(BankingKeys.VoucherTypes.LIMIT_BUY_AMOUNT_PER_PERIOD)));
        limitBuyAmountPerPeriod.addChangeHandler(event -> updateMaxBuyPeriod());
        add(limitBuyAmountPerPeriod);

        maxBuyAmountPeriod = bind(VoucherTypeDTO.MAX_BUY_AMOUNT_PERIOD, new TimeIntervalField(
                message(BankingKeys.VoucherTypes.MAX_BUY_AMOUNT_PERIOD)));
        maxBuyAmountPeriod.setRequired(true);
        add(maxBuyAmountPeriod);

        maxBuyAmountPerPeriod = new CurrencyAmountField(message(BankingKeys.VoucherTypes.MAX_BUY_AMOUNT_PER_PERIOD));
        maxBuyAmountPerPeriod.setSingleCurrency(currency);
        // This amount field has no checkbox; it is shown or hidden as a whole with
        // limitBuyAmountPerPeriod.
        maxBuyAmountPerPeriod.bindDecimal(voucherType, VoucherTypeDTO.MAX_BUY_AMOUNT_PER_PERIOD);
        maxBuyAmountPerPeriod.setRequired(true);
        add(maxBuyAmountPerPeriod);

        buyAllowedGroups = bind(VoucherTypeDTO.BUY_ALLOWED_GROUPS, new GroupMultiSelectionField(
                message(BankingKeys.VoucherTypes.BUY_ALLOWED_GROUPS)));
        // The any-groups label is shown when no group is selected.
        buyAllowedGroups.setEmptyLabel(message(BankingKeys.VoucherTypes.BUY_ALLOWED_GROUPS_ANY));
        buyAllowedGroups.setOptions(data.getUserGroups());
        add(buyAllowedGroups);

        DateField buyUntilDateField = new DateField(message(BankingKeys.VoucherTypes.BUY_UNTIL_DATE));
        // The wrapper label is shown for the unchecked state, meaning no date limit.
        buyUntilDate = bind(VoucherTypeDTO.BUY_UNTIL_DATE, new CheckBoxWrapperField<>(
                message(BankingKeys.VoucherTypes.BUY_UNTIL_DATE_UNSELECTED), buyUntilDateField));
        add(buyUntilDate);

        // These run after every field exists, because each reads a field's value and sets the
        // visibility of others; running them earlier would hit null fields.
        updateExpiration();
        updatePaymentDestination();
        updateRedeemRestrict();
        updateAllowBuying();
        updateMaxBuyPeriod();
    }

    /**
     * A no-op when the image field was not created, so calling it for a new voucher type is
     * harmless.
     */
    public void setRemoveImageHandler(Consumer<VoucherTypeImageVO> removeImageCallback) {
        if (image != null) {
            image.setRemoveCallback(removeImageCallback);
        }
    }

    @Override
    protected void addConfigurationEntityFields() {
        add(name);
        add(internalName);
    }

    private void updateAllowBuying() {
        // Shows the minimum, maximum and per-user open amounts, the buying groups and the
        // buy-until date only while buying is allowed; the per-period limit toggle stays visible
        // either way.
        final boolean allow = allowBuying.isChecked();
        setVisible(minBuyAmount, allow);
        setVisible(maxBuyAmount, allow);
        setVisible(maxOpenAmountPerUser, allow);
        setVisible(buyAllowedGroups, allow);
        setVisible(buyUntilDate, allow);
    }

    private void updateExpiration() {
        // Any expiration type other than FIXED_DATE, including none selected, shows the interval
        // instead of the date.
        final boolean fixed = expirationType.getValue() == VoucherExpirationType.FIXED_DATE;
        setVisible(expirationDate, fixed);
        setVisible(expirationInterval, !fixed);
    }

    private void updateMaxBuyPeriod() {
        // The same checkbox shows or hides both the period and the amount allowed per period.
        final boolean allowed = limitBuyAmountPerPeriod.isChecked();
        setVisible(maxBuyAmountPeriod, allowed);
        setVisible(maxBuyAmountPerPeriod, allowed);
    }

    private void updatePaymentDestination() {
        // The user picker appears only for FIXED_USER; for any other destination it is hidden.
        final boolean isUser = paymentDestination.getValue() == VoucherPaymentDestination.FIXED_USER;
        setVisible(paymentDestinationUser, isUser);
    }

    private void updateRedeemRestrict() {
        // Each list is shown only for its own restriction value, so every other value, or none,
        // hides both.
        final boolean users = redeemRestrict.getValue() == VoucherRedeemRestrictTo.SPECIFIC_USERS;
        final boolean groups = redeemRestrict.getValue() == VoucherRedeemRestrictTo.SPECIFIC_GROUPS;
        setVisible(redeemAllowedUsers, users);
        setVisible(redeemAllowedGroups, groups);
    }

}
