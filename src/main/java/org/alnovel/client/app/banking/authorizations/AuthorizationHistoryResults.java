/*
 * Shows authorization history as a table without pagination, one row per
 * TransactionAuthorizationVO, with columns for level, date, action, acting profile and comments.
 * The level column is held in a field so callers can hide or show it after construction.
 */
package org.alnovel.client.app.banking.authorizations;

import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.authorizations.TransactionAuthorizationVO;

public class AuthorizationHistoryResults extends DataTable<TransactionAuthorizationVO> {

    /**
     * Kept as a field, unlike the other columns, so setLevelVisible can reach it after the
     * constructor has built it.
     */
    private PropertyColumn<TransactionAuthorizationVO> level;

    public AuthorizationHistoryResults() {
        setSuppressPagination(true);

        level = new PropertyColumn<TransactionAuthorizationVO>(BankingKeys.Authorizations.LEVEL, TransactionAuthorizationVO.LEVEL_NUMBER);
        level.setWidth("5%");
        addColumn(level);

        PropertyColumn<TransactionAuthorizationVO> date = new PropertyColumn<TransactionAuthorizationVO>(BankingKeys.Authorizations.DATE, TransactionAuthorizationVO.DATE);
        date.setWidth("17%");
        addColumn(date);

        PropertyColumn<TransactionAuthorizationVO> action = new PropertyColumn<TransactionAuthorizationVO>(BankingKeys.Authorizations.ACTION, TransactionAuthorizationVO.ACTION);
        action.setWidth("15%");
        addColumn(action);

        // Uses a profile link column, and its header is passed through message() as resolved text
        // rather than a key as with the PropertyColumn headers.
        addColumn(new ProfileLinkColumn<TransactionAuthorizationVO>(message(BankingKeys.Authorizations.BY), TransactionAuthorizationVO.BY));

        addColumn(new PropertyColumn<TransactionAuthorizationVO>(BankingKeys.Authorizations.COMMENTS, TransactionAuthorizationVO.COMMENTS));
    }

    /**
     * Changes only the level column; the other columns keep their visibility.
     */
    public void setLevelVisible(boolean visible) {
        level.setVisible(visible);
    }
}
