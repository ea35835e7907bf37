/*
 * Builds a table of transfers in which each row shows the source and destination account owners,
 * the transfer type name and the currency amount. Selecting a row navigates to the transfer
 * details page, passing the row's id. The inner column class serves both owner columns. It reads
 * the account through the property it was given, then picks per row between a profile link for
 * user owners and a plain label with the account type's name for any other owner.
 */
package org.alnovel.client.app.banking.transfers;

import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.model.NestedProperty;
import org.alnovel.model.Property;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.MessageKey;

/**
 * Results used to display child transfers.
 */
public class ChildTransfersResults extends DataTable<TransferVO> {
    /**
     * One class serves both the FROM and TO columns: the property passed in decides which side of
     * the transfer each row reads, and the message key gives the header.
     */
    private class AccountOwnerColumn extends WidgetColumn<TransferVO> {
        private Property<AccountVO, TransferVO> property;

        public AccountOwnerColumn(final Property<AccountVO, TransferVO> property, final MessageKey key) {
            super(ChildTransfersResults.this.message(key));
            this.property = property;
        }

        @Override
        public Widget resolveWidget(final TransferVO row, final int index, final boolean last) {
            final AccountVO account = row.get(property);
            final InternalAccountOwner owner = account.getOwner();

            // Only a UserVO owner gets a profile; any other owner kind falls back to the account
            // type's name. For example, a row whose source is not user-owned shows that account's
            // type name in the FROM column.
            if (owner instanceof UserVO) {
                final ProfileLink profileLink = new ProfileLink((UserVO) owner);

                // The profile link is built with linking turned off, so the cell shows the user
                // without acting as its own link.
                profileLink.setLinkEnabled(false);
                return profileLink;
            } else {
                return new Label(account.getType().getName());
            }
        }
    }

    public ChildTransfersResults() {
        // The token targets the DETAILS anchor with the transfer id under "id", which
        // TransferDetailsPage reads back with getRequiredLong.
        setRecordSelectedListener(new NavigateOnRecordSelected<TransferVO>() {
            @Override
            protected String resolveHistoryToken(final TransferVO record) {
                return Pages.token(TransfersPageAnchor.DETAILS, "id", record.getId());
            }
        });
        // Columns
        addColumn(new AccountOwnerColumn(TransferVO.FROM, BankingKeys.Transactions.FROM));
        addColumn(new AccountOwnerColumn(TransferVO.TO, BankingKeys.Transactions.TO));
        addColumn(new PropertyColumn<TransferVO>(BankingKeys.Transactions.TYPE, NestedProperty.nested(TransferVO.TYPE, TransferTypeVO.NAME)));
        addColumn(new PropertyColumn<TransferVO>(BankingKeys.Transactions.AMOUNT, TransferVO.CURRENCY_AMOUNT));
    }
}
