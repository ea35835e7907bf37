/*
 * Handles installment REST operations by converting request parameters into installment queries or
 * action objects, calling TransactionService, and mapping the results back to REST models. Search
 * and export share one path: ClassHelper.convert copies the params into a filters type, then
 * InstallmentsApiHelper builds a query from it. Plain searches also take an owner; overview
 * searches do not. Exports add a format parsed from its string form and return the file through
 * writeFile. Searches return a page through pageResponse, and process and settle build an
 * InstallmentActionDTO from the key and the confirmation password.
 */
package org.alnovel.server.rest.api;

import java.io.InputStream;
import java.util.List;

import org.alnovel.model.banking.transactions.InstallmentActionDTO;
import org.alnovel.model.banking.transactions.InstallmentOverviewQuery;
import org.alnovel.model.banking.transactions.InstallmentOverviewSearchData;
import org.alnovel.model.banking.transactions.InstallmentQuery;
import org.alnovel.model.banking.transactions.InstallmentResultVO;
import org.alnovel.model.banking.transactions.InstallmentSearchData;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.InstallmentsApiHelper;
import org.alnovel.server.rest.helpers.TransfersApiHelper;
import org.alnovel.server.rest.model.InstallmentDataForSearch;
import org.alnovel.server.rest.model.InstallmentOverviewDataForSearch;
import org.alnovel.server.rest.model.InstallmentOverviewQueryFilters;
import org.alnovel.server.rest.model.InstallmentOverviewResult;
import org.alnovel.server.rest.model.InstallmentQueryFilters;
import org.alnovel.server.rest.model.InstallmentResult;
import org.alnovel.server.rest.model.Transfer;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.services.banking.TransactionService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class InstallmentsApiImpl extends BaseApiImpl {

    @Autowired
    private TransactionService transactionService;
    @Autowired
    private InstallmentsApiHelper installmentsApiHelper;
    @Autowired
    private TransfersApiHelper transfersApiHelper;

    /**
     * The params are copied into InstallmentQueryFilters by ClassHelper.convert, the same way
     * searchInstallments does it, so equal filter values give an equal query.
     */
    public ResponseEntity<InputStream> exportInstallments(final InstallmentsApi.ExportInstallmentsParams params) {
        InstallmentQueryFilters filters = ClassHelper.convert(params, InstallmentQueryFilters.class);
        InstallmentQuery query = installmentsApiHelper.toInstallmentQuery(params.owner, filters);
        ExportFormatVO format = ModelHelper.voFromString(ExportFormatVO.class, params.format);
        FileInfo file = transactionService.exportInstallments(format, query);
        return writeFile(file);
    }

    /**
     * Follows the same pipeline as exportInstallments, but with overview filters and no owner.
     */
    public ResponseEntity<InputStream> exportInstallmentsOverview(final InstallmentsApi.ExportInstallmentsOverviewParams params) {
        InstallmentOverviewQueryFilters filters = ClassHelper.convert(params, InstallmentOverviewQueryFilters.class);
        InstallmentOverviewQuery query = installmentsApiHelper.toInstallmentOverviewQuery(filters);
        ExportFormatVO format = ModelHelper.voFromString(ExportFormatVO.class, params.format);
        FileInfo file = transactionService.exportInstallmentsOverview(format, query);
        return writeFile(file);
    }

    /**
     * The owner string is parsed by ModelHelper.accountOwner before the search data is loaded and
     * converted.
     */
    public ResponseEntity<InstallmentDataForSearch> getInstallmentsDataForSearch(final String owner, final List<String> fields) {
        InstallmentSearchData data = transactionService.getInstallmentsSearchData(ModelHelper.accountOwner(owner));
        InstallmentDataForSearch result = installmentsApiHelper.toInstallmentDataForSearch(data);
        return ok(result, fields);
    }

    public ResponseEntity<InstallmentOverviewDataForSearch> getInstallmentsOverviewDataForSearch(final List<String> fields) {
        InstallmentOverviewSearchData data = transactionService.getInstallmentsOverviewSearchData();
        InstallmentOverviewDataForSearch result = installmentsApiHelper.toInstallmentOverviewDataForSearch(data);
        return ok(result, fields);
    }

    /**
     * Processing returns the resulting transfer, converted by TransfersApiHelper.
     * settleInstallment builds the same action but answers 204 with no body.
     */
    public ResponseEntity<Transfer> processInstallment(final String key, final List<String> fields, final String confirmationPassword) {
        InstallmentActionDTO action = installmentsApiHelper.toInstallmentActionDTO(key, confirmationPassword);
        TransferVO transferVO = transactionService.processInstallment(action);
        Transfer transfer = transfersApiHelper.toTransfer(transferVO);
        return ok(transfer, fields);
    }

    /**
     * pageResponse receives the page and a mapper that converts each InstallmentResultVO with
     * toInstallmentResult.
     */
    public ResponseEntity<List<InstallmentResult>> searchInstallments(final InstallmentsApi.SearchInstallmentsParams params) {
        InstallmentQueryFilters filters = ClassHelper.convert(params, InstallmentQueryFilters.class);
        InstallmentQuery query = installmentsApiHelper.toInstallmentQuery(params.owner, filters);
        Page<InstallmentResultVO> page = transactionService.searchInstallments(query);
        return pageResponse(page, installmentsApiHelper::toInstallmentResult, params.fields);
    }

    /**
     * Overview results arrive as the same InstallmentResultVO type but are mapped with
     * toInstallmentOverviewResult.
     */
    public ResponseEntity<List<InstallmentOverviewResult>> searchInstallmentsOverview(final InstallmentsApi.SearchInstallmentsOverviewParams params) {
        InstallmentOverviewQueryFilters filters = ClassHelper.convert(params, InstallmentOverviewQueryFilters.class);
        InstallmentOverviewQuery query = installmentsApiHelper.toInstallmentOverviewQuery(filters);
        Page<InstallmentResultVO> page = transactionService.searchInstallmentsOverview(query);
        return pageResponse(page, installmentsApiHelper::toInstallmentOverviewResult, params.fields);
    }

    /**
     * Nothing about the settled installment is returned; success is a bare 204 No Content.
     */
    public ResponseEntity<Void> settleInstallment(final String key, final String confirmationPassword) {
        InstallmentActionDTO action = installmentsApiHelper.toInstallmentActionDTO(key, confirmationPassword);
        transactionService.settleInstallment(action);
        return ResponseEntity.noContent().build();
    }
}
