/*
 * Extends the generic SMS operation edit data with the account types an editor can pick for the
 * account information operation, held in ACCOUNT_TYPES and accessed by getAccountTypes and
 * setAccountTypes.
 */
package org.alnovel.model.system.smsoperationconfigurations;

import java.util.List;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;

/**
 * Data for editing the account information SMS operation: the account types to choose from.
 */
public class AccountInformationSmsOperationConfigurationData extends SmsOperationConfigurationData {

    private static final long serialVersionUID = 1L;

    /**
     * The element type AccountTypeVO matches the ACCOUNT_TYPE property of the DTO these choices
     * are for.
     */
    public static final ListProperty<AccountTypeVO, AccountInformationSmsOperationConfigurationData> ACCOUNT_TYPES = new ListProperty<AccountTypeVO, AccountInformationSmsOperationConfigurationData>(
            "accountTypes", AccountTypeVO.class, AccountInformationSmsOperationConfigurationData.class);

    public List<AccountTypeVO> getAccountTypes() {
        return get(ACCOUNT_TYPES);
    }

    public void setAccountTypes(final List<AccountTypeVO> accountTypes) {
        set(ACCOUNT_TYPES, accountTypes);
    }
}
