/*
 * Entity DTO holding an account type with currency and a decimal range for a payment amount. It
 * keeps no fields of its own; each getter and setter goes through the inherited get or set with
 * one of the two BasicProperty descriptors declared here.
 */
package org.alnovel.model.messaging.notificationsettings;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.utils.DecimalRangeDTO;

/**
 * Holds the notification settings of an account.
 */
public class AccountNotificationSettingsDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The descriptor binds the property name "accountType" to its value class and to this owner
     * class; getAccountType and setAccountType must pass this same constant to reach the same
     * value.
     */
    public static final BasicProperty<AccountTypeWithCurrencyVO, AccountNotificationSettingsDTO> ACCOUNT_TYPE = new BasicProperty<AccountTypeWithCurrencyVO, AccountNotificationSettingsDTO>(
            "accountType", AccountTypeWithCurrencyVO.class, AccountNotificationSettingsDTO.class);
    public static final BasicProperty<DecimalRangeDTO, AccountNotificationSettingsDTO> PAYMENT_AMOUNT = new BasicProperty<DecimalRangeDTO, AccountNotificationSettingsDTO>(
            "paymentAmount", DecimalRangeDTO.class, AccountNotificationSettingsDTO.class);

    public AccountTypeWithCurrencyVO getAccountType() {
        return get(ACCOUNT_TYPE);
    }

    public DecimalRangeDTO getPaymentAmount() {
        return get(PAYMENT_AMOUNT);
    }

    public void setAccountType(final AccountTypeWithCurrencyVO accountType) {
        set(ACCOUNT_TYPE, accountType);
    }

    public void setPaymentAmount(final DecimalRangeDTO paymentAmount) {
        set(PAYMENT_AMOUNT, paymentAmount);
    }
}
