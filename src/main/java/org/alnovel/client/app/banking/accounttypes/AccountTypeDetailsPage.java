/*
 * Builds the create and edit page for an account type from its data object. The required "nature"
 * parameter, which the list page's create actions pass, decides the data for a new type. A USER
 * nature gets the user form and any other nature the system form. Only when editing does the page
 * add transfer type and transfer filter tabs, plus a fee tab when the data is user account type
 * data. The translations of all five submodules are loaded because those tabs show their texts.
 */
package org.alnovel.client.app.banking.accounttypes;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounttypes.AccountTypeDTO;
import org.alnovel.model.banking.accounttypes.AccountTypeData;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.EditAccountTypeData;
import org.alnovel.model.banking.accounttypes.UserAccountTypeData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.banking.AccountTypeRpcService;
import org.alnovel.utils.Submodule;

public class AccountTypeDetailsPage extends DetailsPage<AccountTypeDTO, AccountTypeData, AccountTypeNature> {

    private AccountTypeRpcService accountTypeService = AccountTypeRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(BankingSubmodule.ACCOUNT_TYPES, BankingSubmodule.TRANSFER_TYPES, BankingSubmodule.TRANSFER_FILTERS,
                BankingSubmodule.ACCOUNT_FEES, BankingSubmodule.ACCOUNTS);
    }

    @Override
    protected AccountTypeNature getDataParamsForNew() {
        // A missing or unknown "nature" value is not defaulted; the parameter is read as required.
        return parameters.getRequiredEnum("nature", AccountTypeNature.class);
    }

    @Override
    protected CRUDRpcService<AccountTypeDTO, AccountTypeData, AccountTypeNature> getService() {
        return (CRUDRpcService) accountTypeService;
    }

    @Override
    protected void initialize() {
        AccountTypeDTO dto = data.getDto();
        // The form is chosen from the nature in the DTO, so any nature other than USER gets the
        // system form.
        AccountTypeForm form = dto.getNature() == AccountTypeNature.USER ? new UserAccountTypeForm(data) : new SystemAccountTypeForm(data);
        initForm(form);

        // When editing an account type, show the additional tabs
        if (data instanceof EditAccountTypeData) {
            EditAccountTypeData editData = (EditAccountTypeData) data;
            addTab(message(BankingKeys.TransferTypes.HEADING_LIST), new TransferTypesTab(editData));
            addTab(message(BankingKeys.TransferFilters.HEADING_LIST), new TransferFiltersTab(editData));
            // The fee tab needs UserAccountTypeData, which AccountFeesTab takes as its only
            // constructor argument.
            if (data instanceof UserAccountTypeData) {
                UserAccountTypeData userData = (UserAccountTypeData) data;
                addTab(message(BankingKeys.AccountFees.HEADING_LIST), new AccountFeesTab(userData));
            }
        }
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(BankingKeys.AccountTypes.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(BankingKeys.AccountTypes.HEADING_NEW);
    }
}
