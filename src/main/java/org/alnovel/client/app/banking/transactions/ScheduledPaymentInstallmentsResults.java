/*
 * Builds the table of one scheduled payment's installments, one row per installment, with columns
 * for number, due date, status, amount, the user who acted, and actions. The status and actions
 * columns read the ScheduledPaymentData given to the constructor, so every row is judged against
 * the same payment. Once an installment has a transfer, its actions cell links to that transfer.
 * Otherwise the cell asks the caller-supplied resolver functions for process and settle widgets,
 * gated by per-row flags in the data. Callers set the resolvers and the visibility of the "by" and
 * actions columns after construction.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

import java.util.function.Function;

import org.alnovel.client.app.banking.transfers.TransfersPageAnchor;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.DateColumn;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.BasePaymentVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentData;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentStatus;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentVO;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;

public class ScheduledPaymentInstallmentsResults extends DataTable<ScheduledPaymentInstallmentVO> {
    /**
     * Both resolvers stay null until their setters run, and a null resolver leaves its action out
     * of every row. Each one is called again whenever an actions cell is built.
     */
    private Function<ScheduledPaymentInstallmentVO, Widget> processInstallmentResolver, settleInstallmentResolver;
    private ProfileLinkColumn<ScheduledPaymentInstallmentVO> byColumn;
    private WidgetColumn<ScheduledPaymentInstallmentVO> actionsColumn;

    public ScheduledPaymentInstallmentsResults(final ScheduledPaymentData data) {
        PropertyColumn<ScheduledPaymentInstallmentVO> number = new PropertyColumn<ScheduledPaymentInstallmentVO>(BankingKeys.Transactions.INSTALLMENT_NUMBER, ScheduledPaymentInstallmentVO.NUMBER);
        addColumn(number);

        DateColumn<ScheduledPaymentInstallmentVO> date = new DateColumn<ScheduledPaymentInstallmentVO>(BankingKeys.Transactions.DUE_DATE, ScheduledPaymentInstallmentVO.DUE_DATE);
        date.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        addColumn(date);

        TextColumn<ScheduledPaymentInstallmentVO> status = new TextColumn<ScheduledPaymentInstallmentVO>(BankingKeys.Transactions.STATUS) {
            @Override
            public String resolveText(final ScheduledPaymentInstallmentVO installment, final int index, final boolean last) {
                ScheduledPaymentInstallmentStatus schedStatus = installment.getStatus();
                if (schedStatus == null) {
                    // An installment without its own status shows the authorization status of the
                    // whole payment, so every status-less row shows the same text. The cast
                    // requires the payment's transaction to be a BasePaymentVO.
                    TransactionAuthorizationStatus authStatus = ((BasePaymentVO) data.getTransaction()).getAuthorizationStatus();
                    return message(authStatus.getMessageKey());
                } else {
                    return message(schedStatus.getMessageKey());
                }
            }
        };
        status.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        addColumn(status);

        PropertyColumn<ScheduledPaymentInstallmentVO> amount = new PropertyColumn<ScheduledPaymentInstallmentVO>(BankingKeys.Transactions.AMOUNT, ScheduledPaymentInstallmentVO.CURRENCY_AMOUNT);
        amount.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
        addColumn(amount);

        // Kept in a field, together with actionsColumn, so that setByVisible and setActionsVisible
        // can toggle these columns later.
        byColumn = new ProfileLinkColumn<ScheduledPaymentInstallmentVO>(message(BankingKeys.Transactions.ACTION_BY), ScheduledPaymentInstallmentVO.BY);
        byColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        addColumn(byColumn);

        actionsColumn = new WidgetColumn<ScheduledPaymentInstallmentVO>(message(BankingKeys.Transactions.ACTIONS)) {
            {
                // This instance initializer of the anonymous column sets its alignment, because
                // the column is built inline with no separate constructor call.
                setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
            }

            @Override
            public Widget resolveWidget(final ScheduledPaymentInstallmentVO installment, final int index, final boolean last) {
                // An installment that already has a transfer id shows only the "view transfer"
                // link and never the process or settle actions.
                if (installment.getTransferId() != null) {
                    HyperlinkPanel viewTransfer = new HyperlinkPanel(message(BankingKeys.Transactions.ACTION_VIEW_TRANSFER));
                    viewTransfer.setPage(TransfersPageAnchor.DETAILS, "id", installment.getTransferId());
                    return viewTransfer;
                } else {
                    FlowPanel panel = new FlowPanel();
                    // The row index is also the position in the data's flag lists, so those lists
                    // must follow the table's row order and have an entry for each row. The action
                    // appears only when the flag is set and a resolver exists.
                    if (data.getCanProcessInstallment().get(index) && processInstallmentResolver != null) {
                        panel.add(processInstallmentResolver.apply(installment));
                    }
                    if (data.getCanSettleInstallment().get(index) && settleInstallmentResolver != null) {
                        // The separator goes in only when the process widget was added first. When
                        // both actions apply the cell reads "process | settle", and when only
                        // settle applies it shows the settle widget alone.
                        if (panel.getWidgetCount() > 0) {
                            panel.add(new InlineLabel(" | "));
                        }
                        panel.add(settleInstallmentResolver.apply(installment));
                    }
                    // When neither action applies, the cell is an empty panel rather than null.
                    return panel;
                }
            }
        };
        addColumn(actionsColumn);
    }

    public void setActionsVisible(final boolean visible) {
        // Hides or shows the whole actions column, whatever the per-row flags say.
        actionsColumn.setVisible(visible);
    }

    public void setByVisible(final boolean visible) {
        byColumn.setVisible(visible);
    }

    /**
     * Sets the function that resolves the widget that process an installment
     */
    public void setProcessInstallmentResolver(final Function<ScheduledPaymentInstallmentVO, Widget> processInstallmentResolver) {
        this.processInstallmentResolver = processInstallmentResolver;
    }

    /**
     * Sets the function that resolves the widget that settles an installment
     */
    public void setSettleInstallmentResolver(final Function<ScheduledPaymentInstallmentVO, Widget> settleInstallmentResolver) {
        this.settleInstallmentResolver = settleInstallmentResolver;
    }

}
