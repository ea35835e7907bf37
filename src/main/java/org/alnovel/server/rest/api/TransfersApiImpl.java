/*
 * Turns controller inputs into service calls and turns service results back into REST models for
 * the transfer endpoints. Transfer keys become TransferVO objects through
 * ModelHelper.voFromString. A search goes from the params holder to TransferQueryFilters, then to
 * an AccountHistoriesOverviewQuery, through AccountService, and each resulting entry is mapped
 * back through TransfersApiHelper. Responses are built with created, ok, pageResponse and the
 * apiHelper field, all inherited from BaseApiImpl.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import org.alnovel.model.banking.accounts.AccountHistoriesOverviewData;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoryOverviewEntryVO;
import org.alnovel.model.banking.transfers.TransferActionDTO;
import org.alnovel.model.banking.transfers.TransferData;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.ApiHelper;
import org.alnovel.server.rest.helpers.TransfersApiHelper;
import org.alnovel.server.rest.model.TransferDataForSearch;
import org.alnovel.server.rest.model.TransferQueryFilters;
import org.alnovel.server.rest.model.TransferResult;
import org.alnovel.server.rest.model.TransferView;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.services.banking.AccountService;
import org.alnovel.services.banking.ChargebackService;
import org.alnovel.services.banking.TransferService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class TransfersApiImpl extends BaseApiImpl {

    @Autowired
    private AccountService accountService;
    @Autowired
    private TransferService transferService;
    @Autowired
    private ChargebackService chargebackService;
    @Autowired
    private TransfersApiHelper transfersApiHelper;

    /**
     * The id of the created chargeback serves both as the response body and as the last segment of
     * a URI built under "transactions", not "transfers".
     */
    public ResponseEntity<String> chargebackTransfer(String key, String confirmationPassword) {
        TransferActionDTO action = new TransferActionDTO();
        action.setTransfer(ModelHelper.voFromString(TransferVO.class, key));
        action.setConfirmationPassword(confirmationPassword);
        String id = ApiHelper.toId(chargebackService.chargeback(action));
        return created(apiHelper.uriFromApi("transactions", id), id);
    }

    public ResponseEntity<TransferDataForSearch> getTransferDataForSearch(List<String> fields) {
        AccountHistoriesOverviewData data = accountService.getAccountHistoriesOverviewData();
        TransferDataForSearch result = transfersApiHelper.toTransferDataForSearch(data);
        return ok(result, fields);
    }

    /**
     * Each page entry is cast to TransferVO before it is mapped, so this relies on the query
     * producing only transfer entries. Any other entry type raises ClassCastException.
     * params.fields selects the output fields of each entry.
     */
    public ResponseEntity<List<TransferResult>> searchTransfers(TransfersApi.SearchTransfersParams params) {
        // Map the parameters to a TransferQueryFilters
        TransferQueryFilters filters = ClassHelper.convert(params, TransferQueryFilters.class);

        // Convert to a service filter
        AccountHistoriesOverviewQuery query = transfersApiHelper.toAccountHistoriesOverviewQuery(filters);

        // Perform the search
        Page<AccountHistoryOverviewEntryVO> result = accountService.searchAccountHistoriesOverview(query);

        // Return the page
        return pageResponse(result, entry -> transfersApiHelper.toTransferResult((TransferVO) entry), params.fields);
    }

    /**
     * The key is converted the same way as in chargebackTransfer. The fields list is not used by
     * the service call and is applied only to the response.
     */
    public ResponseEntity<TransferView> viewTransfer(String key, List<String> fields) {
        TransferData data = transferService.getData(ModelHelper.voFromString(TransferVO.class, key));
        return ok(transfersApiHelper.toTransferView(data), fields);
    }

}
