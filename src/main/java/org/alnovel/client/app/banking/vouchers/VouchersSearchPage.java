/*
 * Runs a voucher search whose context (general, bought or redeemed) comes from the page anchor.
 * Setup is asynchronous: the search data for the context and user is fetched first. Only when it
 * arrives are the filters and results built, so data, sort and summary stay null until then. The
 * general context searches with a per-status summary and adds a sort menu and CSV or print
 * exports. The other contexts run a plain search.
 */
package org.alnovel.client.app.banking.vouchers;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import java.util.HashMap;
import java.util.Map;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.ui.widgets.NotificationPopup;
import org.alnovel.client.ui.widgets.SimpleTable;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.BankingKeys.Vouchers;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.vouchers.VoucherOrderBy;
import org.alnovel.model.banking.vouchers.VoucherQuery;
import org.alnovel.model.banking.vouchers.VoucherSearchContext;
import org.alnovel.model.banking.vouchers.VoucherStatus;
import org.alnovel.model.banking.vouchers.VoucherVO;
import org.alnovel.model.banking.vouchers.VouchersResultsWithSummaryVO;
import org.alnovel.model.banking.vouchers.VouchersSearchData;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.AmountSummaryVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.rpc.banking.VoucherRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

public class VouchersSearchPage extends SearchPage<VoucherQuery, VoucherVO> {

	private VoucherRpcService voucherService = VoucherRpcService.get();
	/**
	 * This is set only in the getSearchData success callback. Everything that reads it runs after
	 * that point.
	 */
	private VouchersSearchData data;
	/**
	 * sort and summary are created only in the GENERAL context. updateSortLabel and updateSummary
	 * are reached only from code in that context.
	 */
	private MultiActionButton sort;
	private SimpleTable summary;

	@Override
	public Submodule requiredTranslation() {
		return BankingSubmodule.VOUCHERS;
	}

	@Override
	protected void initializeComponents() {
		// Components are built in initialize, called only after the search data has been received.
		voucherService.getSearchData(getContext(), getUserLocator(), new RpcCallback<VouchersSearchData>() {
			@Override
			public void onSuccess(VouchersSearchData result) {
				data = result;
				initialize();
			}
		});
	}

	@Override
	protected void initializeHeading() {
		MessageKey key = null;
		// getContext only yields these three values. Each one selects its own heading key.
		switch (getContext()) {
			case GENERAL:
				key = Vouchers.HEADING_SEARCH;
				break;
			case BOUGHT:
				key = Vouchers.HEADING_SEARCH_BOUGHT;
				break;
			case REDEEMED:
				key = Vouchers.HEADING_SEARCH_REDEEMED;
				break;
			default:
				throw new IllegalArgumentException();
		}
		setHeading(message(key));
	}

	@Override
	protected void onSearch(VoucherQuery query, final RpcCallback<Iterable<VoucherVO>> callback) {
		if (getContext() == VoucherSearchContext.GENERAL) {
			voucherService.searchWithSummary(query, new RpcCallback<VouchersResultsWithSummaryVO>() {
				@Override
				public void onSuccess(VouchersResultsWithSummaryVO result) {
					// The results are handed to the table first, then the summary table is rebuilt
					// from the same response.
					callback.onSuccess(result.getVouchers());
					updateSummary(result.getSummary());
				}
			});
		} else {
			// The bought and redeemed contexts use the plain search, with no summary.
			voucherService.search(query, asPageCallback(callback));
		}
	}

	private ClickHandler createExportHandler(final String path) {
		return new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Asks whether the exported vouchers should be marked as printed. Cancel only
				// hides the popup. Yes and No both export, passing true or false as the flag.
				final NotificationPopup popup = Notification.confirmCustom(message(Vouchers.MARK_AS_PRINTED));
				popup.addAction(message(GeneralKeys.Ui.CANCEL), () -> popup.setVisible(false), ActionPanel.Position.LEFT);
				popup.addAction(message(GeneralKeys.Ui.YES), () -> {
					export(path, true);
					popup.setVisible(false);
				}, ActionPanel.Position.RIGHT);
				popup.addAction(message(GeneralKeys.Ui.NO), () -> {
					export(path, false);
					popup.setVisible(false);
				}, ActionPanel.Position.RIGHT);
			}
		};
	}

	private void export(String path, boolean maskAsPrinted) {
		// The user is notified first if the results exceed the maximum, and the download still
		// proceeds.
		getResults().notifyIfMaximumResultsExceeded();

		Map<String, Object> params = new HashMap<String, Object>();
		// The query is read from the search data. The export therefore uses that query object,
		// including any order chosen through the sort menu.
		params.put("voucherQuery", data.getQuery());
		params.put("maskAsPrinted", maskAsPrinted);
		ContentHelper.download(path, params);
	}

	/**
	 * SEARCH maps to GENERAL, and MY_BOUGHT or USER_BOUGHT map to BOUGHT. Any other anchor falls
	 * through to REDEEMED.
	 */
	private VoucherSearchContext getContext() {
		PageAnchor<?> anchor = getPageAnchor();
		if (anchor == VouchersPageAnchor.SEARCH) {
			return VoucherSearchContext.GENERAL;
		} else if (anchor == VouchersPageAnchor.MY_BOUGHT || anchor == VouchersPageAnchor.USER_BOUGHT) {
			return VoucherSearchContext.BOUGHT;
		} else {
			return VoucherSearchContext.REDEEMED;
		}
	}

	/**
	 * The general search is not tied to a user, so it gets a null locator. The "my" pages use the
	 * logged user's id. Other pages require a userId parameter.
	 */
	private UserLocatorVO getUserLocator() {
		if (getContext() == VoucherSearchContext.GENERAL) {
			return null;
		}
		final Long userId;
		if (isMy()) {
			userId = LoggedUser.getUserId();
		} else {
			userId = parameters.getRequiredLong("userId");
		}
		return new UserLocatorVO(userId);
	}

	private void initialize() {
		VoucherSearchContext type = getContext();

		VouchersSearchFilters filters = new VouchersSearchFilters(type, data);

		initFilters(filters);

		// This uses the same condition as the operator filter, so the column appears exactly when
		// the filter does.
		boolean showOperators = type == VoucherSearchContext.REDEEMED && CollectionHelper.isNotEmpty(data.getOperators());
		VouchersResults results = new VouchersResults(type, showOperators);

		if (type == VoucherSearchContext.GENERAL) {
			// Add the summary
			summary = new SimpleTable();
			summary.addStyleName("bottomSpace-large");
			add(summary);

			// The button starts with empty text. updateSortLabel then sets its text from the
			// query's current order.
			sort = new MultiActionButton("");
			updateSortLabel();
			sort.setStylePrimaryName("resultsToolbarButton");
			sort.addStyleDependentName("left");
			for (final VoucherOrderBy orderBy : VoucherOrderBy.values()) {
				String label = message(orderBy.getMessageKey());
				// Each action stores its order in the query, refreshes the button label and reruns
				// the search.
				sort.addAction(label, () -> {
					data.getQuery().setOrderBy(orderBy);
					updateSortLabel();
					update();
				});
			}
			results.addAction(sort);
			results.addResultAction(Icon.SAVE_CSV, createExportHandler("vouchers/exportToCSV"));
			results.addResultAction(Icon.SAVE_PRINT, createExportHandler("vouchers/printAll"));
		}

		initResults(results);
	}

	private boolean isMy() {
		return getPageAnchor() == VouchersPageAnchor.MY_BOUGHT || getPageAnchor() == VouchersPageAnchor.MY_REDEEMED;
	}

	private void updateSortLabel() {
		// This assumes the query always has a non-null orderBy. The order label is inserted into
		// the SORT_BY message and the result is capitalized.
		String label = message(data.getQuery().getOrderBy().getMessageKey());
		sort.setText(StringHelper.capitalize(message(GeneralKeys.Ui.SORT_BY, label)));
	}

	/**
	 * The parameter shadows the data field and holds only the per-status summary map.
	 */
	private void updateSummary(Map<VoucherStatus, AmountSummaryVO> data) {
		ClientFormatter formatter = ClientFormatter.getInstance();
		// The table is cleared first, so repeated searches do not pile up rows.
		summary.clear();

		summary.addRow(message(Vouchers.STATUS), 0, 0, true);
		summary.addRow(message(Vouchers.STATUS_SUMMARY_COUNT), 0, 1, true);
		summary.addRow(message(Vouchers.STATUS_SUMMARY_AMOUNT), 0, 2, true);

		// Row 0 holds the headers. Statuses are walked in enum order, and only those present in
		// the map get a row. For example, two present statuses fill rows 1 and 2 with no gaps.
		int row = 1;
		for (VoucherStatus status : VoucherStatus.values()) {
			AmountSummaryVO amountSummary = data.get(status);
			if (amountSummary == null) {
				continue;
			}

			summary.addRow(message(status.getMessageKey()), row, 0, true);
			summary.addRow(formatter.format(amountSummary.getCount()), row, 1);
			summary.addRow(formatter.format(ModelHelper.currencyAmount(amountSummary.getCurrency(), amountSummary.getSum())), row, 2);
			row++;
		}
	}

}
