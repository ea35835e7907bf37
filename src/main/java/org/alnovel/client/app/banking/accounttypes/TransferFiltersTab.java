/*
 * Lists the transfer filters owned by one account type. initialize renders the filters already
 * held in EditAccountTypeData without a server call. onSearch reloads them from the filter service
 * and writes them back into that data, so both stay in step. The new and remove actions exist only
 * when the data is editable.
 */
package org.alnovel.client.app.banking.accounttypes;

import org.alnovel.client.app.banking.transferfilters.TransferFiltersPageAnchor;
import org.alnovel.client.app.banking.transferfilters.TransferFiltersResults;
import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.accounttypes.EditAccountTypeData;
import org.alnovel.model.banking.transferfilters.TransferFilterQuery;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.banking.TransferFilterRpcService;
import org.alnovel.utils.Page;

public class TransferFiltersTab extends ListPageTab<TransferFilterVO> {

    private TransferFilterRpcService transferFilterService = TransferFilterRpcService.get();
    private EditAccountTypeData data;

    public TransferFiltersTab(EditAccountTypeData data) {
        super("transferFilters");
        this.data = data;
    }

    @Override
    protected void initialize() {
        final boolean editable = data.isEditable();
        if (editable) {
            // The new action opens the filter details page, passing the owning account type id as
            // the accountTypeId parameter.
            addAction(message(GeneralKeys.Ui.NEW),
                    () -> Navigation.push(TransferFiltersPageAnchor.DETAILS, "accountTypeId", data.getDto().getId()));
        }
        TransferFiltersResults transferFiltersResults = new TransferFiltersResults(editable);
        if (editable) {
            // Removing sends only the record id; updateCallback comes from ListPageTab.
            transferFiltersResults.setRemoveListener(record -> transferFilterService.remove(record.getId(), updateCallback));
        }
        transferFiltersResults.render(data.getTransferFilters());
        initResults(transferFiltersResults);
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<TransferFilterVO>> callback) {
        TransferFilterQuery query = new TransferFilterQuery();
        // The query is unlimited so that every filter of the account type comes back in a single
        // page.
        query.setUnlimited();
        query.setOwnerAccountType(new AccountTypeVO(data.getDto().getId()));
        transferFilterService.search(query, new RpcCallback<Page<TransferFilterVO>>() {
            @Override
            public void onSuccess(Page<TransferFilterVO> result) {
                // The result is stored in the shared data, so a later initialize renders the
                // refreshed list.
                data.setTransferFilters(result.getPageItems());
                // The Page itself is passed on as the Iterable of filters.
                callback.onSuccess(result);
            }
        });
    }
}
