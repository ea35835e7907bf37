/*
 * Details page for creating or editing one account fee, wired to AccountFeeRpcService through the
 * generic DetailsPage. A new fee is tied to the account type named by the accountTypeId page
 * parameter. initialize builds an AccountFeeForm over the page's data. The heading text depends on
 * whether the page shows an existing fee or a new one.
 */
package org.alnovel.client.app.banking.accountfees;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accountfees.AccountFeeDTO;
import org.alnovel.model.banking.accountfees.AccountFeeData;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.banking.AccountFeeRpcService;
import org.alnovel.utils.Submodule;

public class AccountFeeDetailsPage extends DetailsPage<AccountFeeDTO, AccountFeeData, AccountTypeVO> {
    private AccountFeeRpcService accountFeeService = AccountFeeRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return BankingSubmodule.ACCOUNT_FEES;
    }

    @Override
    protected AccountTypeVO getDataParamsForNew() {
        // Only the id is filled in; the rest of the account type is left unset when the new-fee
        // parameters are built.
        return new AccountTypeVO(parameters.getRequiredLong("accountTypeId"));
    }

    @Override
    protected CRUDRpcService<AccountFeeDTO, AccountFeeData, AccountTypeVO> getService() {
        // The raw cast fits AccountFeeRpcService to the CRUDRpcService parameterisation that
        // DetailsPage asks for.
        return (CRUDRpcService) accountFeeService;
    }

    @Override
    protected void initialize() {
        AccountFeeForm form = new AccountFeeForm(data);
        initForm(form);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(BankingKeys.AccountFees.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(BankingKeys.AccountFees.HEADING_NEW);
    }
}
