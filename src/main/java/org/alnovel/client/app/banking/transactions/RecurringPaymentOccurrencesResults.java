/*
 * A table of a recurring payment's occurrences with columns for number, due date, status, amount,
 * processed-by and actions. The actions cell links to the transfer details when a row has a
 * transfer id. Otherwise it holds the widget built by a resolver set from outside, but only when
 * the data allows processing failures. The owning page supplies that resolver and turns the
 * processed-by and actions columns on or off through the setters.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Widget;

import java.util.function.Function;

import org.alnovel.client.app.banking.transfers.TransfersPageAnchor;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.DateColumn;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.RecurringPaymentData;
import org.alnovel.model.banking.transactions.RecurringPaymentOccurrenceVO;

/**
 * Table used to display the occurrences of a recurring payment
 * 
 */
public class RecurringPaymentOccurrencesResults extends DataTable<RecurringPaymentOccurrenceVO> {

    /**
     * Optional. While it is null, rows without a transfer get an empty panel; when set, it is
     * applied to every such row whenever the data permits processing failures, whatever the row's
     * status.
     */
    private Function<RecurringPaymentOccurrenceVO, Widget> processInstallmentResolver;
    /**
     * Kept as a field, like the actions column below, so visibility can be changed after
     * construction.
     */
    private ProfileLinkColumn<RecurringPaymentOccurrenceVO> processedByColumn;
    private WidgetColumn<RecurringPaymentOccurrenceVO> actionsColumn;

    public RecurringPaymentOccurrencesResults(final RecurringPaymentData data) {
        super();

        // The number column is fixed at a tenth of the table width; the other columns are given no
        // width.
        PropertyColumn<RecurringPaymentOccurrenceVO> number = new PropertyColumn<>(BankingKeys.Transactions.INSTALLMENT_NUMBER, RecurringPaymentOccurrenceVO.NUMBER);
        number.setWidth("10%");
        addColumn(number);
        DateColumn<RecurringPaymentOccurrenceVO> date = new DateColumn<>(BankingKeys.Transactions.DUE_DATE, RecurringPaymentOccurrenceVO.DATE);
        date.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        addColumn(date);
        PropertyColumn<RecurringPaymentOccurrenceVO> status = new PropertyColumn<>(BankingKeys.Transactions.STATUS, RecurringPaymentOccurrenceVO.STATUS);
        status.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        addColumn(status);
        PropertyColumn<RecurringPaymentOccurrenceVO> amount = new PropertyColumn<>(BankingKeys.Transactions.AMOUNT, RecurringPaymentOccurrenceVO.CURRENCY_AMOUNT);
        amount.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
        addColumn(amount);
        processedByColumn = new ProfileLinkColumn<>(message(BankingKeys.Transactions.ACTION_BY), RecurringPaymentOccurrenceVO.PROCESSED_BY);
        processedByColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        addColumn(processedByColumn);

        // An anonymous column subclass whose instance initializer sets the alignment and whose
        // resolveWidget builds each row's cell.
        actionsColumn = new WidgetColumn<RecurringPaymentOccurrenceVO>(message(BankingKeys.Transactions.ACTIONS)) {
            {
                setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
            }

            @Override
            public Widget resolveWidget(final RecurringPaymentOccurrenceVO object, final int index, final boolean last) {
                FlowPanel flowPanel;
                if (object.getTransferId() != null) {
                    // Calls message() explicitly on the enclosing table instance from inside the
                    // anonymous column. The link opens the transfer details page for this
                    // occurrence's transfer id.
                    final HyperlinkPanel viewTransfer = new HyperlinkPanel(RecurringPaymentOccurrencesResults.this.message(BankingKeys.Transactions.ACTION_VIEW_TRANSFER));
                    viewTransfer.setPage(TransfersPageAnchor.DETAILS, "id", object.getTransferId());
                    return viewTransfer;
                } else {
                    flowPanel = new FlowPanel();
                    // The permission flag comes from the data captured at construction, while the
                    // resolver is read each time a cell renders. A resolver set after construction
                    // but before render is therefore used.
                    if (data.isCanProcessFailed() && processInstallmentResolver != null) {
                        flowPanel.add(processInstallmentResolver.apply(object));
                    }
                    return flowPanel;
                }
            }
        };
        addColumn(actionsColumn);
    }

    /**
     * Shows or hides the whole actions column, regardless of what each row's cell would contain.
     */
    public void setActionsVisible(boolean visible) {
        actionsColumn.setVisible(visible);
    }

    public void setProcessedByVisible(boolean visible) {
        processedByColumn.setVisible(visible);
    }

    /**
     * Stores the factory that builds a row's process-failure widget; it takes effect for cells
     * rendered after this call.
     */
    public void setProcessFailureResolver(final Function<RecurringPaymentOccurrenceVO, Widget> processInstallmentResolver) {
        this.processInstallmentResolver = processInstallmentResolver;
    }
}
