/*
 * Serves the transfer REST operations by turning string keys and query parameters into model
 * objects, calling the banking services and wrapping each result with the base-class response
 * helpers. Search, summary and export of many transfers share one path: the request parameters are
 * copied into TransferQueryFilters by ClassHelper.convert, then turned into an
 * AccountHistoriesOverviewQuery by transfersApiHelper, so all three read the same filters over the
 * account histories overview. Single-transfer operations (view, export, chargeback) instead parse
 * the key into a TransferVO with ModelHelper.voFromString. Apart from the injected services and
 * helpers, no state is shared between calls.
 */
package org.alnovel.server.rest.api;

import java.io.InputStream;
import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.model.banking.accounts.AccountHistoriesOverviewData;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewStatusVO;
import org.alnovel.model.banking.accounts.AccountHistoryOverviewEntryVO;
import org.alnovel.model.banking.transfers.TransferActionDTO;
import org.alnovel.model.banking.transfers.TransferData;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.AccountsApiHelper;
import org.alnovel.server.rest.helpers.ApiHelper;
import org.alnovel.server.rest.helpers.TransfersApiHelper;
import org.alnovel.server.rest.model.CurrencyAmountSummary;
import org.alnovel.server.rest.model.TransferDataForSearch;
import org.alnovel.server.rest.model.TransferQueryFilters;
import org.alnovel.server.rest.model.TransferResult;
import org.alnovel.server.rest.model.TransferView;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.services.banking.AccountService;
import org.alnovel.services.banking.ChargebackService;
import org.alnovel.services.banking.TransferService;
import org.alnovel.utils.CollectionHelper;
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
	@Autowired
	private AccountsApiHelper accountsApiHelper;

	/**
	 * Chargeback needs both the transfer and the confirmation password in one TransferActionDTO.
	 * The returned id is used both as the response body and in the location URI, which is built
	 * under the "transactions" path, not under transfers.
	 */
	public ResponseEntity<String> chargebackTransfer(final String key, final String confirmationPassword) {
		TransferActionDTO action = new TransferActionDTO();
		action.setTransfer(ModelHelper.voFromString(TransferVO.class, key));
		action.setConfirmationPassword(confirmationPassword);
		String id = ApiHelper.toId(chargebackService.chargeback(action));
		return created(apiHelper.uriFromApi("transactions", id), id);
	}

	/**
	 * Both the export format and the transfer come in as strings and are parsed here before the
	 * service produces the file that writeFile sends back.
	 */
	public ResponseEntity<InputStream> exportTransfer(final String key, final String format) {
		ExportFormatVO exportFormat = ModelHelper.voFromString(ExportFormatVO.class, format);
		TransferVO transfer = ModelHelper.voFromString(TransferVO.class, key);
		FileInfo file = transferService.exportTransfer(exportFormat, transfer);
		return writeFile(file);
	}

	/**
	 * Uses the same filter-to-query conversion as searchTransfers, so an export selects by the
	 * same criteria as a search with equal parameters; only the format is read separately from
	 * params.format.
	 */
	public ResponseEntity<InputStream> exportTransfers(final TransfersApi.ExportTransfersParams params) {
		TransferQueryFilters filters = ClassHelper.convert(params, TransferQueryFilters.class);
		AccountHistoriesOverviewQuery query = transfersApiHelper.toAccountHistoriesOverviewQuery(filters);
		ExportFormatVO format = ModelHelper.voFromString(ExportFormatVO.class, params.format);
		FileInfo file = accountService.exportAccountHistoriesOverview(format, query);
		return writeFile(file);
	}

	/**
	 * Needs no input besides the requested fields: the overview data the account service returns
	 * is reshaped into the search form data.
	 */
	public ResponseEntity<TransferDataForSearch> getTransferDataForSearch(final List<String> fields) {
		AccountHistoriesOverviewData data = accountService.getAccountHistoriesOverviewData();
		TransferDataForSearch result = transfersApiHelper.toTransferDataForSearch(data);
		return ok(result, fields);
	}

	/**
	 * The service returns one page of overview entries; pageResponse converts each entry with
	 * toTransferResult and applies the requested fields.
	 */
	public ResponseEntity<List<TransferResult>> searchTransfers(final TransfersApi.SearchTransfersParams params) {
		TransferQueryFilters filters = ClassHelper.convert(params, TransferQueryFilters.class);
		AccountHistoriesOverviewQuery query = transfersApiHelper.toAccountHistoriesOverviewQuery(filters);
		Page<AccountHistoryOverviewEntryVO> result = accountService.searchAccountHistoriesOverview(query);
		return pageResponse(result, transfersApiHelper::toTransferResult, params.fields);
	}

	/**
	 * Builds the totals for a search: the same query as searchTransfers goes to
	 * getAccountHistoriesOverviewStatus instead of the search.
	 */
	public ResponseEntity<List<CurrencyAmountSummary>> searchTransfersSummary(final TransfersApi.SearchTransfersSummaryParams params) {
		TransferQueryFilters filters = ClassHelper.convert(params, TransferQueryFilters.class);
		AccountHistoriesOverviewQuery query = transfersApiHelper.toAccountHistoriesOverviewQuery(filters);
		AccountHistoriesOverviewStatusVO summaries = accountService.getAccountHistoriesOverviewStatus(query);
		// Each status in the returned status object becomes one CurrencyAmountSummary, keeping the
		// list order.
		List<CurrencyAmountSummary> result = CollectionHelper.orEmpty(summaries.getStatuses()).stream()
				.map(accountsApiHelper::toCurrencyAmountSummary)
				.collect(Collectors.toList());
		return ok(result, params.fields);
	}

	/**
	 * Loads the full transfer data by key and converts it to the REST view, limited to the
	 * requested fields.
	 */
	public ResponseEntity<TransferView> viewTransfer(final String key, final List<String> fields) {
		TransferVO transfer = ModelHelper.voFromString(TransferVO.class, key);
		TransferData data = transferService.getData(transfer);
		return ok(transfersApiHelper.toTransferView(data), fields);
	}
}
