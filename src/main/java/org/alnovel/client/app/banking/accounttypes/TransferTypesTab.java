/*
 * Lists the transfer types whose source is one account type. When the data is editable, it offers
 * a "new" button with one entry per allowed transfer type nature, plus removal of listed types.
 * initialize renders the transfer types already held in EditAccountTypeData. onSearch reloads them
 * from the transfer type service and caches the page items back into that data.
 */
package org.alnovel.client.app.banking.accounttypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.banking.transfertypes.TransferTypesPageAnchor;
import org.alnovel.client.app.banking.transfertypes.TransferTypesResults;
import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.accounttypes.AccountTypeDTO;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.accounttypes.EditAccountTypeData;
import org.alnovel.model.banking.transfertypes.TransferTypeNature;
import org.alnovel.model.banking.transfertypes.TransferTypeQuery;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.banking.TransferTypeRpcService;
import org.alnovel.utils.Page;

public class TransferTypesTab extends ListPageTab<TransferTypeVO> {

    private TransferTypeRpcService transferTypeService = TransferTypeRpcService.get();
    private EditAccountTypeData data;

    public TransferTypesTab(EditAccountTypeData data) {
        super("transferTypes");
        this.data = data;
    }

    @Override
    protected void initialize() {
        final boolean editable = data.isEditable();
        final AccountTypeDTO accountType = data.getDto();
        AccountTypeNature accountTypeNature = accountType.getNature();
        List<TransferTypeNature> newTransferTypeNatures = new ArrayList<TransferTypeNature>();
        // USER account types may create only PAYMENT and GENERATED transfer types. Any other
        // nature, null included, gets every TransferTypeNature constant.
        if (accountTypeNature == AccountTypeNature.USER) {
            newTransferTypeNatures.add(TransferTypeNature.PAYMENT);
            newTransferTypeNatures.add(TransferTypeNature.GENERATED);
        } else {
            newTransferTypeNatures.addAll(Arrays.asList(TransferTypeNature.values()));
        }
        if (editable) {
            // A single MultiActionButton holds one entry per allowed nature. For a USER account
            // type that gives two entries: PAYMENT and GENERATED.
            MultiActionButton newTransferTypeAction = new MultiActionButton(message(GeneralKeys.Ui.NEW));
            // The loop variable is final and captured by each lambda, so every entry navigates
            // with its own nature.
            for (final TransferTypeNature transferTypeNature : newTransferTypeNatures) {
                newTransferTypeAction.addAction(message(transferTypeNature.getMessageKey()), () -> {
                    Parameters params = new Parameters();
                    // The details page receives both the account type id and the chosen nature, so
                    // the new transfer type starts from this account type with that nature.
                    params.add("accountTypeId", accountType.getId());
                    params.add("nature", transferTypeNature);
                    Navigation.push(TransferTypesPageAnchor.DETAILS, params);
                });
            }
            addAction(newTransferTypeAction);
        }
        TransferTypesResults results = new TransferTypesResults();
        if (editable) {
            // Removal reuses the generic CRUD remove of the transfer type service;
            // afterRemoveCallback comes from ListPageTab.
            results.initializeRemove((CRUDRpcService) transferTypeService, afterRemoveCallback);
        }

        results.render(data.getTransferTypes());
        initResults(results);
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<TransferTypeVO>> callback) {
        TransferTypeQuery transferTypeQuery = new TransferTypeQuery();
        // The query is unlimited so that all matching transfer types arrive in one page.
        transferTypeQuery.setUnlimited();
        // The set holds just this account type, built from its id alone. The search therefore
        // returns transfer types going from it.
        transferTypeQuery.setFromAccountTypes(new HashSet<AccountTypeVO>(Arrays.asList(new AccountTypeVO(data.getDto().getId()))));
        transferTypeService.search(transferTypeQuery, new RpcCallback<Page<TransferTypeVO>>() {

            @Override
            public void onSuccess(Page<TransferTypeVO> result) {
                // The result is cached in the shared data so the next initialize shows it. Only
                // the page items, not the Page itself, are handed to the caller.
                data.setTransferTypes(result.getPageItems());
                callback.onSuccess(result.getPageItems());
            }
        });

    }
}
