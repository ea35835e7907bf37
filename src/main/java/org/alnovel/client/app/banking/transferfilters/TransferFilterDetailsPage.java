/*
 * Shows the details page of a transfer filter, both for viewing an existing filter and for
 * creating a new one. It supplies the generic DetailsPage with the transfer filter RPC service,
 * the parameters for a new record and the two headings. Once data is loaded, initialize builds a
 * TransferFilterForm from it.
 */
package org.alnovel.client.app.banking.transferfilters;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transferfilters.TransferFilterDTO;
import org.alnovel.model.banking.transferfilters.TransferFilterData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.banking.TransferFilterRpcService;
import org.alnovel.utils.Submodule;

public class TransferFilterDetailsPage extends DetailsPage<TransferFilterDTO, TransferFilterData, AccountTypeVO> {

    private TransferFilterRpcService transferFilterService = TransferFilterRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return BankingSubmodule.TRANSFER_FILTERS;
    }

    @Override
    protected AccountTypeVO getDataParamsForNew() {
        // A new filter belongs to an account type, so the accountTypeId page parameter is wrapped
        // in an AccountTypeVO and used as the data parameter for a new record.
        return new AccountTypeVO(parameters.getRequiredLong("accountTypeId"));
    }

    @Override
    protected CRUDRpcService<TransferFilterDTO, TransferFilterData, AccountTypeVO> getService() {
        return transferFilterService;
    }

    @Override
    protected void initialize() {
        // The form constructor reads the transfer type options from data, so data must already be
        // set when initialize runs.
        TransferFilterForm form = new TransferFilterForm(data);
        initForm(form);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(BankingKeys.TransferFilters.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(BankingKeys.TransferFilters.HEADING_NEW);
    }
}
