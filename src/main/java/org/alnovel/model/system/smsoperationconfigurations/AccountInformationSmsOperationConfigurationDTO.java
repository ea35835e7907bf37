/*
 * Adds to WithPasswordSmsOperationConfigurationDTO a single account type property, read and
 * written through the inherited get and set.
 */
package org.alnovel.model.system.smsoperationconfigurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;

/**
 * The SMS operation which answers with the status of an account.
 */
public class AccountInformationSmsOperationConfigurationDTO extends WithPasswordSmsOperationConfigurationDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Holds one AccountTypeVO; AccountInformationSmsOperationConfigurationData lists the choices
     * for it.
     */
    public static final BasicProperty<AccountTypeVO, AccountInformationSmsOperationConfigurationDTO> ACCOUNT_TYPE = new BasicProperty<AccountTypeVO, AccountInformationSmsOperationConfigurationDTO>(
            "accountType", AccountTypeVO.class, AccountInformationSmsOperationConfigurationDTO.class);

    public AccountTypeVO getAccountType() {
        return get(ACCOUNT_TYPE);
    }

    public void setAccountType(final AccountTypeVO accountType) {
        set(ACCOUNT_TYPE, accountType);
    }
}
