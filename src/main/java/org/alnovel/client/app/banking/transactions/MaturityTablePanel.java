/*
 * Panel that shows an explanation containing the formatted max amount, a currency-units label and
 * a MaturityTable, loading rows through the transaction service. The constructor starts the first
 * load for page 0, and the table's search handler routes later page or page-size changes to
 * update. After each render the two labels are shown only when rows exist, and then the optional
 * search callback runs. The query object is kept and changed in place by every update.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;

import org.alnovel.client.ui.SearchHandler;
import org.alnovel.client.ui.panels.VerticalFlowPanel;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.MaturityTableItemData;
import org.alnovel.model.banking.transactions.MaturityTableQuery;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.rpc.banking.TransactionRpcService;
import org.alnovel.utils.Page;

/**
 * Panel for maturity table. Includes the DataTable and a label for explaining the table
 */
public class MaturityTablePanel extends VerticalFlowPanel {

    private MaturityTable table;
    private HTML label;
    private Label unitsLabel;
    private MaturityTableQuery query;
    private Runnable searchCallback;

    private TransactionRpcService transactionService = TransactionRpcService.get();

    public MaturityTablePanel(MaturityTableQuery query, CurrencyAmountDTO maxAmount) {
        this.query = query;
        // The max amount is formatted and inserted into the explanation message, which is shown as
        // HTML.
        String maxAmountString = ClientFormatter.getInstance().format(maxAmount);
        label = new HTML(Translation.message(BankingKeys.Rates.MATURITY_TABLE_EXPLANATION, maxAmountString));
        add(label);

        // The query's currency must be set, because its name fills the units label and its
        // precision drives the table.
        unitsLabel = new Label(Translation.message(BankingKeys.Rates.MATURITY_TABLE_CURRENCY_UNITS, query.getCurrency().getName()));
        add(unitsLabel);

        table = new MaturityTable(query.getCurrency().getPrecision());
        add(table);

        table.setSearchHandler(new SearchHandler() {

            @Override
            protected void doSearch(Integer page, Integer pageSize) {
                MaturityTablePanel.this.update(page, pageSize);
            }
        });
        // The first load starts at page 0 with no page-size change, so it uses the query's current
        // page size.
        update(0, null);
    }

    /**
     * Sets a callback to run after the table results are rendered.
     */
    public void setSearchCallback(Runnable searchCallback) {
        // The field is read only when results arrive, so a callback set right after construction
        // applies to any response that has not come back yet.
        this.searchCallback = searchCallback;
    }

    protected RpcCallback<Page<MaturityTableItemData>> asPageCallback(
            RpcCallback<Iterable<MaturityTableItemData>> callback) {
        // The cast goes through Object because the two callback types are unrelated at compile
        // time; at runtime the same callback object is handed to the service.
        @SuppressWarnings("unchecked")
        RpcCallback<Page<MaturityTableItemData>> result = (RpcCallback<Page<MaturityTableItemData>>) (Object) callback;
        return result;
    }

    protected void update(Integer page, Integer pageSize) {
        table.setClean(false);
        // With a null query, update does nothing and no request is made.
        if (query != null) {
            // A new page size resets the current page to null and ignores any page argument. For
            // example, a size of 10 changed to 20 clears the page, while a size kept at 10 with
            // page 3 sets the current page to 3.
            if (pageSize != null && !pageSize.equals(query.getPageSize())) {
                query.setPageSize(pageSize);
                query.setCurrentPage(null);
            } else if (page != null) {
                query.setCurrentPage(page);
            }
            // This holds the size in effect for the request, captured after any change above, and
            // it is written back to the query right after the request is issued.
            Integer previousPageSize = query.getPageSize();
            RpcCallback<Iterable<MaturityTableItemData>> callback = (rows -> {
                table.render(rows);
                // Both labels are hidden when the rendered table has no records, leaving only the
                // table's no-records text.
                label.setVisible(table.getRecords().size() > 0);
                unitsLabel.setVisible(table.getRecords().size() > 0);
                // Runs only if a search callback has been set through setSearchCallback.
                if (searchCallback != null) {
                    searchCallback.run();
                }
            });

            transactionService.getMaturityTable(query, asPageCallback(callback));
            // Restore the page size
            query.setPageSize(previousPageSize);
        }
    }
}
