/*
 * Runs a search over payment requests. It first fetches overview data asynchronously and only then
 * builds its filters and results, because both need that data. One query object is shared by the
 * filters, the results, and the CSV download, and the default preselected period from the data is
 * set on it. Searches go to the payment request service through a paged callback. Selecting a row
 * opens the transaction details page for that request's id.
 */
package org.alnovel.client.app.banking.accounts;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import org.alnovel.client.app.Pages;
import org.alnovel.client.app.banking.transactions.TransactionsPageAnchor;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.widgets.CustomizableResults;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounts.PaymentRequestSearchOverviewData;
import org.alnovel.model.banking.transactions.PaymentRequestOverviewQuery;
import org.alnovel.model.banking.transactions.PaymentRequestVO;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.utils.PeriodPreselectorOptionData;
import org.alnovel.rpc.banking.PaymentRequestRpcService;
import org.alnovel.utils.Submodule;

public class PaymentRequestOverviewPage extends SearchPage<PaymentRequestOverviewQuery, PaymentRequestVO> {

    private PaymentRequestRpcService paymentRequestService = PaymentRequestRpcService.get();
    private PaymentRequestSearchOverviewData data;
    /**
     * The same instance is handed to the filters, the results container and the CSV export, so the
     * export uses the same query object the screen works with.
     */
    private PaymentRequestOverviewQuery query;
    private PaymentRequestOverviewResults paymentRequests;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(BankingSubmodule.ACCOUNTS, BankingSubmodule.TRANSACTIONS, BankingSubmodule.TRANSFERS, UsersSubmodule.USERS);
    }

    @Override
    protected void initializeComponents() {
        query = new PaymentRequestOverviewQuery();
        // initializeComponents returns before the data arrives, so filters and results are created
        // later, inside this callback.
        paymentRequestService.getSearchOverviewData(new RpcCallback<PaymentRequestSearchOverviewData>() {
            @Override
            public void onSuccess(PaymentRequestSearchOverviewData result) {
                data = result;

                // Use the default preselected period
                for (PeriodPreselectorOptionData periodData : data.getPreselectedPeriods()) {
                    if (periodData.isDefaultOption()) {
                        query.setPreselectedPeriod(periodData);
                        break;
                    }
                }

                initialize();
            }
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(BankingKeys.Transactions.PAYMENT_REQUEST_HEADING_OVERVIEW));
    }

    @Override
    protected void initializeMenuToken() {
        // PAYMENT_REQUEST_OVERVIEW is mapped to itself as a menu entry.
        setMenuTokenFromAnchor(AccountsPageAnchor.PAYMENT_REQUEST_OVERVIEW);
    }

    @Override
    protected void onSearch(PaymentRequestOverviewQuery query, RpcCallback<Iterable<PaymentRequestVO>> callback) {
        // The query parameter here, passed in by the base class, shadows the field of the same
        // name.
        paymentRequestService.searchOverview(query, asPageCallback(callback));
    }

    /**
     * Must run only after the data field is set, since both the filters and the results are built
     * from it.
     */
    private void initialize() {
        // Create filters
        PaymentRequestOverviewSearchFilters filters = new PaymentRequestOverviewSearchFilters(query, data);
        initFilters(filters);

        // Create results
        paymentRequests = new PaymentRequestOverviewResults(data);
        CustomizableResults<PaymentRequestOverviewQuery, PaymentRequestVO> results = new CustomizableResults<PaymentRequestOverviewQuery, PaymentRequestVO>(query);
        results.registerList(paymentRequests);

        // Result actions
        results.addResultAction(Icon.SAVE_CSV, new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                getResults().notifyIfMaximumResultsExceeded();
                getResults().notifyIfMaximumResultsExceeded();
                // Sends the shared query as the "query" parameter of the CSV export download.
                ContentHelper.download("paymentRequests/exportToCSV", "query", query);
            }
        });

        // Records
        results.setRecordSelectedListener(new NavigateOnRecordSelected<PaymentRequestVO>() {
            @Override
            protected String resolveHistoryToken(PaymentRequestVO record) {
                // Payment requests open on the transaction details page, keyed by the request's
                // id.
                return Pages.token(TransactionsPageAnchor.DETAILS, "id", record.getId());
            }
        });

        initResults(results);
    }

}
