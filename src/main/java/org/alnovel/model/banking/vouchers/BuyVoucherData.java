/*
 * Adds buy-related properties to the basic voucher data: the account with its status, an amount
 * range and a fixed amount, the minimum time before redeeming, custom field definitions, the user
 * and a password input for confirmation. Each is one static descriptor, a BasicProperty for single
 * values and a ListProperty for the custom fields. Each descriptor is paired with a getter and
 * setter that call the inherited get and set.
 */
package org.alnovel.model.banking.vouchers;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.users.UserDetailedVO;
import org.alnovel.model.utils.DecimalRangeDTO;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * Data for buy voucher.
 */
public class BuyVoucherData extends BasicVoucherData {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<AccountWithStatusVO, BuyVoucherData> ACCOUNT = new BasicProperty<AccountWithStatusVO, BuyVoucherData>("account", AccountWithStatusVO.class, BuyVoucherData.class);
    /**
     * AMOUNT_RANGE and FIXED_AMOUNT are separate properties, and this class does not keep them
     * consistent, so either one can be set or left unset on its own.
     */
    public static final BasicProperty<DecimalRangeDTO, BuyVoucherData> AMOUNT_RANGE = new BasicProperty<DecimalRangeDTO, BuyVoucherData>("amountRange", DecimalRangeDTO.class, BuyVoucherData.class);
    /**
     * Holds a password input descriptor, not a password, whereas the cancel DTO carries its
     * confirmation password as a plain String.
     */
    public static final BasicProperty<PasswordInputDTO, BuyVoucherData> CONFIRMATION_PASSWORD_INPUT = new BasicProperty<PasswordInputDTO, BuyVoucherData>("confirmationPasswordInput", PasswordInputDTO.class, BuyVoucherData.class);
    /**
     * The only list property here; it holds field definitions as CustomFieldDetailedVO, while the
     * buy request DTO carries entered values as CustomFieldValueDTO.
     */
    public static final ListProperty<CustomFieldDetailedVO, BuyVoucherData> CUSTOM_FIELDS = new ListProperty<CustomFieldDetailedVO, BuyVoucherData>("customFields", CustomFieldDetailedVO.class, BuyVoucherData.class);
    /**
     * BigDecimal keeps the amount exact, with none of the binary rounding a double would bring.
     */
    public static final BasicProperty<BigDecimal, BuyVoucherData> FIXED_AMOUNT = new BasicProperty<BigDecimal, BuyVoucherData>("fixedAmount", BigDecimal.class, BuyVoucherData.class);
    public static final BasicProperty<TimeIntervalDTO, BuyVoucherData> MINIMUM_TIME_TO_REDEEM = new BasicProperty<TimeIntervalDTO, BuyVoucherData>("minimumTimeToRedeem", TimeIntervalDTO.class, BuyVoucherData.class);
    /**
     * Holds the user as a UserDetailedVO, while the buy parameters and the buy DTO identify the
     * user through a UserLocatorVO.
     */
    public static final BasicProperty<UserDetailedVO, BuyVoucherData> USER = new BasicProperty<UserDetailedVO, BuyVoucherData>("user", UserDetailedVO.class, BuyVoucherData.class);

    public AccountWithStatusVO getAccount() {
        return get(ACCOUNT);
    }

    public void setAccount(final AccountWithStatusVO account) {
        set(ACCOUNT, account);
    }

    public DecimalRangeDTO getAmountRange() {
        return get(AMOUNT_RANGE);
    }

    public void setAmountRange(final DecimalRangeDTO amountRange) {
        set(AMOUNT_RANGE, amountRange);
    }

    public PasswordInputDTO getConfirmationPasswordInput() {
        return get(CONFIRMATION_PASSWORD_INPUT);
    }

    public void setConfirmationPasswordInput(final PasswordInputDTO confirmationPasswordInput) {
        set(CONFIRMATION_PASSWORD_INPUT, confirmationPasswordInput);
    }

    public List<CustomFieldDetailedVO> getCustomFields() {
        return get(CUSTOM_FIELDS);
    }

    public void setCustomFields(final List<CustomFieldDetailedVO> customFields) {
        set(CUSTOM_FIELDS, customFields);
    }

    public BigDecimal getFixedAmount() {
        return get(FIXED_AMOUNT);
    }

    public void setFixedAmount(final BigDecimal fixedAmount) {
        set(FIXED_AMOUNT, fixedAmount);
    }

    public TimeIntervalDTO getMinimumTimeToRedeem() {
        return get(MINIMUM_TIME_TO_REDEEM);
    }

    public void setMinimumTimeToRedeem(final TimeIntervalDTO minimumTimeToRedeem) {
        set(MINIMUM_TIME_TO_REDEEM, minimumTimeToRedeem);
    }

    public UserDetailedVO getUser() {
        return get(USER);
    }

    public void setUser(final UserDetailedVO user) {
        set(USER, user);
    }
}
