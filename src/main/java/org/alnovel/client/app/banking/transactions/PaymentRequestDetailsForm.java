/*
 * Details form for a payment request, built on top of the common transaction details. It replaces
 * the status text with the request's own status message and adds the comments and the expiration
 * comments. In the dates area it shows the expiration date only while the request is neither
 * processed nor denied, and it shows the installment fields only when the request is scheduled. It
 * also reports its transfer-type accounts as swapped to the superclass.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.PaymentRequestData;
import org.alnovel.model.banking.transactions.PaymentRequestStatus;
import org.alnovel.model.banking.transactions.PaymentRequestVO;

public class PaymentRequestDetailsForm extends TransDetailsForm {

    public PaymentRequestDetailsForm(final PaymentRequestData data) {
        super(data);
    }

    @Override
    public void initialize() {
        super.initialize();
        // Casting through Object skips the compile-time check; the transaction must really be a
        // PaymentRequestVO, or a ClassCastException is thrown here.
        PaymentRequestVO paymentRequest = (PaymentRequestVO) (Object) transaction;

        // Set the status
        String statusValue = message(paymentRequest.getStatus().getMessageKey());
        // Overrides whatever status text the superclass set with the payment request status
        // message.
        setStatusLabelText(statusValue);

        addValue(BankingKeys.Transactions.COMMENTS, paymentRequest.getComments());
        addValue(BankingKeys.Transactions.EXPIRATION_DATE_COMMENTS, paymentRequest.getExpirationDateComments());
    }

    @Override
    protected void addDates() {
        super.addDates();
        PaymentRequestVO paymentRequest = (PaymentRequestVO) (Object) transaction;
        // The expiration date is shown for open states such as OPEN or SCHEDULED, and hidden once
        // the request is PROCESSED or DENIED.
        if (paymentRequest.getStatus() != PaymentRequestStatus.PROCESSED && paymentRequest.getStatus() != PaymentRequestStatus.DENIED) {
            addValue(BankingKeys.Transactions.EXPIRATION_DATE, paymentRequest.getExpirationDate());
            // The installment count and the immediate-first-installment flag are meaningful only
            // for scheduled requests.
            if (paymentRequest.isScheduled()) {
                addValue(BankingKeys.Transactions.INSTALLMENTS_COUNT, paymentRequest.getInstallmentsCount());
                addValue(BankingKeys.Transactions.FIRST_INSTALLMENT_IS_IMMEDIATE, paymentRequest.isFirstInstallmentIsImmediate());
            }
        }
    }

    @Override
    protected boolean areTransferTypeAccountsSwapped() {
        return true;
    }
}
