/*
 * Defines the table of transactions awaiting feedback, with columns for payment date, recipient,
 * description and amount. Selecting a row navigates to the awaiting-feedback details page with the
 * transaction id, but only when the listed user is the logged user. For anyone else, no selection
 * listener is set here.
 */
package org.alnovel.client.app.users.references;

import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TruncatingLabelResolver;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.UserVO;

/**
 * A table of {@link TransactionVO} objects which are awaiting feedback
 */
public class TransactionsAwaitingFeedbackResults extends DataTable<TransactionVO> {

    public TransactionsAwaitingFeedbackResults(Long listFromUserId) {
        // listFromUserId must be non-null, since equals is called on it; the list page substitutes
        // the logged user's id before constructing this table.
        if (listFromUserId.equals(LoggedUser.getUser().getId())) {
            setRecordSelectedListener(new NavigateOnRecordSelected<TransactionVO>() {
                @Override
                protected String resolveHistoryToken(TransactionVO vo) {
                    return Pages.token(ReferencesPageAnchor.TRANSACTION_AWAITING_FEEDBACK_DETAILS, "transactionId", vo.getId());
                }
            });
        }

        PropertyColumn<TransactionVO> date = new PropertyColumn<TransactionVO>(UsersKeys.References.PAYMENT_DATE, TransactionVO.DATE);
        // The date column takes a fixed fifth of the table width; the other columns get no
        // explicit width here.
        date.setWidth("20%");
        addColumn(date);

        addColumn(new WidgetColumn<TransactionVO>(message(UsersKeys.References.PAYMENT_TO)) {
            @Override
            public Widget resolveWidget(TransactionVO row, int index, boolean running) {
                // Only owners that are users get a profile link; for any other owner type the
                // column returns null instead of a widget.
                if (row.getToOwner() instanceof UserVO) {
                    return new ProfileLink((UserVO) row.getToOwner());
                }
                return null;
            }
        });

        // Long descriptions are shortened by a TruncatingLabelResolver given 100 as its limit.
        addColumn(new PropertyColumn<TransactionVO>(GeneralKeys.Ui.DESCRIPTION, TransactionVO.DESCRIPTION, new TruncatingLabelResolver(100)));

        PropertyColumn<TransactionVO> amount = new PropertyColumn<TransactionVO>(UsersKeys.References.PAYMENT_AMOUNT, TransactionVO.CURRENCY_AMOUNT);
        // Amounts are right-aligned so figures line up down the column.
        amount.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
        addColumn(amount);
    }
}
