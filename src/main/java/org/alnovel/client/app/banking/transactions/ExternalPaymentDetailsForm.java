/*
 * Shows an external payment's details on top of the generic transaction details: the status label
 * text comes from the status message key, and the comments are added. The destination is shown as
 * its principal type name and value instead of an account, and the expiration date is added only
 * while the payment is PENDING.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.transactions.ExternalPaymentData;
import org.alnovel.model.banking.transactions.ExternalPaymentStatus;
import org.alnovel.model.banking.transactions.ExternalPaymentVO;

public class ExternalPaymentDetailsForm extends TransDetailsForm {

    public ExternalPaymentDetailsForm(final ExternalPaymentData data) {
        super(data);
    }

    @Override
    public void initialize() {
        super.initialize();
        // The transaction must be an ExternalPaymentVO, or this cast fails.
        final ExternalPaymentVO externalPayment = (ExternalPaymentVO) transaction;
        final String statusValue = message(externalPayment.getStatus().getMessageKey());
        setStatusLabelText(statusValue);
        addValue(BankingKeys.Transactions.COMMENTS, externalPayment.getComments());
    }

    @Override
    protected AccountVO addAccount(final boolean from) {
        if (from) {
            return super.addAccount(from);
        } else {
            final ExternalPaymentVO externalPayment = (ExternalPaymentVO) transaction;
            addValue(externalPayment.getToPrincipalType().getName(), externalPayment.getToPrincipalValue());
            // No destination account exists, so null is returned after the principal value is
            // shown.
            return null;
        }
    }

    @Override
    protected void addDates() {
        super.addDates();
        final ExternalPaymentVO externalPayment = (ExternalPaymentVO) transaction;
        if (externalPayment.getStatus() == ExternalPaymentStatus.PENDING) {
            addValue(BankingKeys.Transactions.EXPIRATION_DATE, externalPayment.getExpirationDate());
        }
    }

}
