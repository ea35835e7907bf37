/*
 * Defines the table columns for the payment request overview. The request date is rendered as a
 * formatted date, and the from and to owners appear as text labels built by the client formatter.
 * Status, expiration date and amount are plain property columns.
 */
package org.alnovel.client.app.banking.accounts;

import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.PaymentRequestSearchOverviewData;
import org.alnovel.model.banking.transactions.PaymentRequestVO;
import org.alnovel.utils.DateTime;

public class PaymentRequestOverviewResults extends DataTable<PaymentRequestVO> {

    public PaymentRequestOverviewResults(PaymentRequestSearchOverviewData data) {
        // Handle the formatted date
        PropertyColumn<PaymentRequestVO> date = new PropertyColumn<PaymentRequestVO>(BankingKeys.Transactions.DATE, PaymentRequestVO.DATE);
        // The nested resolver casts the raw property value to DateTime and formats it as a date
        // only, without a time.
        date.getLabelResolver().setNestedLabelResolver(value -> ClientFormatter.getInstance().formatAsDate((DateTime) value));
        // Only this column has a fixed width. The other columns share the remaining space.
        date.setWidth("15%");
        addColumn(date);

        // The from
        addColumn(new WidgetColumn<PaymentRequestVO>(message(BankingKeys.Accounts.FROM)) {
            @Override
            public Widget resolveWidget(PaymentRequestVO row, int index, boolean last) {
                // Each row gets a fresh Label built from the formatted owner. The from owner is
                // cast to AccountOwner before formatting, and the row index and last flag are not
                // used.
                return new Label(ClientFormatter.getInstance().format((AccountOwner) row.getFromOwner()));
            }
        });

        // The to
        addColumn(new WidgetColumn<PaymentRequestVO>(message(BankingKeys.Accounts.TO)) {
            @Override
            public Widget resolveWidget(PaymentRequestVO row, int index, boolean last) {
                return new Label(ClientFormatter.getInstance().format(row.getToOwner()));
            }
        });

        // The status
        addColumn(new PropertyColumn<PaymentRequestVO>(BankingKeys.Transactions.STATUS, PaymentRequestVO.STATUS));

        // The expiration date
        addColumn(new PropertyColumn<PaymentRequestVO>(BankingKeys.Transactions.EXPIRATION_DATE, PaymentRequestVO.EXPIRATION_DATE));

        // The amount
        addColumn(new PropertyColumn<PaymentRequestVO>(BankingKeys.Accounts.AMOUNT, PaymentRequestVO.CURRENCY_AMOUNT));
    }

}
