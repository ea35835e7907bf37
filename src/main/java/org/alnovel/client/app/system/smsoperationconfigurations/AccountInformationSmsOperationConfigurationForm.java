/*
 * Form for the account information operation: after the inherited fields it appends one required
 * account type selector, whose choices come from the data object passed in.
 */
package org.alnovel.client.app.system.smsoperationconfigurations;

import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.smsoperationconfigurations.AccountInformationSmsOperationConfigurationDTO;
import org.alnovel.model.system.smsoperationconfigurations.AccountInformationSmsOperationConfigurationData;

public class AccountInformationSmsOperationConfigurationForm extends WithPasswordSmsOperationConfigurationForm {
    /**
     * Bound in the field initialiser, which runs after super(data) returns and before the
     * constructor body sets the options.
     */
    protected SingleSelectionField<AccountTypeVO> accountType = bind(AccountInformationSmsOperationConfigurationDTO.ACCOUNT_TYPE, new SingleSelectionField<AccountTypeVO>(message(SystemKeys.SmsOperationConfigurations.ACCOUNT_TYPE)));

    public AccountInformationSmsOperationConfigurationForm(AccountInformationSmsOperationConfigurationData data) {
        super(data);

        accountType.setRequired(true);
        accountType.setOptions(data.getAccountTypes());

        // Added after super(data) has added the shared fields, so the selector is the last field
        // of the form.
        add(accountType);
    }
}
