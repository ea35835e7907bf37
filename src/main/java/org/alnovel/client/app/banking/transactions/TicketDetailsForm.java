/*
 * Adapts the transaction details form to tickets by overriding TransDetailsForm hooks. Account
 * rows are left out. The expiration date is added after the base dates, and a link to the
 * generated payment is added when one exists. Open tickets also get a right-floated QR code image,
 * and the status label shows the ticket status message.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.user.client.ui.Image;

import org.alnovel.client.utils.ContentHelper;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.transactions.PaymentVO;
import org.alnovel.model.banking.transactions.TicketData;
import org.alnovel.model.banking.transactions.TicketStatus;
import org.alnovel.model.banking.transactions.TicketVO;

/**
 * Ticket details
 */
public class TicketDetailsForm extends TransDetailsForm {

    public TicketDetailsForm(TicketData data) {
        super(data);
    }

    @Override
    public void initialize() {
        TicketVO ticket = (TicketVO) data.getTransaction();
        // The QR image appears only for OPEN tickets. It is added before super.initialize(), so it
        // comes ahead of the base form's content in this container.
        if (ticket.getStatus() == TicketStatus.OPEN) {
            Image image = new Image(ContentHelper.contentUrl(true, "/tickets/qrcode/" + ticket.getId()));
            image.addStyleName("rightFloat");
            add(image);
        }
        super.initialize();
        // Set after super.initialize(), using the message key of the ticket's own status.
        String statusValue = message(ticket.getStatus().getMessageKey());
        setStatusLabelText(statusValue);
    }

    @Override
    protected AccountVO addAccount(boolean from) {
        // For tickets, there's no account
        return null;
    }

    @Override
    protected void addDates() {
        super.addDates();

        // Reads the base class's transaction field, which is cast to a ticket just as
        // data.getTransaction() is in initialize.
        TicketVO ticket = (TicketVO) transaction;
        addValue(BankingKeys.Transactions.EXPIRATION_DATE, ticket.getExpirationDate());
    }

    @Override
    protected void addFieldsAfterTransactionNumber() {
        TicketVO ticket = (TicketVO) data.getTransaction();
        PaymentVO paymentVO = ticket.getPayment();
        // The payment link row is added only when the ticket has a payment attached.
        if (paymentVO != null) {
            addEntity(BankingKeys.Transactions.GENERATED_PAYMENT, TransactionsPageAnchor.details(paymentVO), paymentVO);
        }
    }

    @Override
    protected boolean areTransferTypeAccountsSwapped() {
        return true;
    }
}
