/*
 * Declares one method per account notification event, each tagged with @AccountNotification naming
 * its AccountNotificationType, so the event type is readable from the method at runtime. Callers
 * pass the triggering entity together with the amount, a transfer or payment type, and the owner
 * on the other side. Some Date parameters also carry a DateFormat naming how the value is
 * rendered. The link between a method and its type is the annotation value, not the method name,
 * and several names differ from their constants.
 */
package org.alnovel.impl.utils.notifications;

import java.util.Date;

import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.FailedPaymentOccurrence;
import org.alnovel.entities.banking.PaymentRequest;
import org.alnovel.entities.banking.RecurringPayment;
import org.alnovel.entities.banking.RecurringPaymentTransfer;
import org.alnovel.entities.banking.ScheduledPayment;
import org.alnovel.entities.banking.ScheduledPaymentInstallment;
import org.alnovel.entities.banking.Ticket;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.Voucher;
import org.alnovel.entities.banking.VoucherType;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.impl.utils.DateFormat;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.messaging.notifications.AccountNotificationType;

/**
 * Interface used to mark the methods used to notify the account owners of interesting events
 * 
 * 
 */
public interface AccountNotificationsHandler {

    /**
     * Like the other performed-payment and authorization methods, this takes a Transaction and a
     * payment type as a String rather than a TransferType.
     */
    @AccountNotification(AccountNotificationType.ALL_NON_SMS_PERFORMED_PAYMENTS)
    void allNonSmsPerformedPayments(Transaction performedPayment, CurrencyAmount amount, AccountOwner accountOwner, String paymentType, String description);

    /**
     * The names do not match their constants here: the authorizePayment methods map to the
     * AUTHORIZED_PAYMENT types, so look them up by annotation value, not by name.
     */
    @AccountNotification(AccountNotificationType.AUTHORIZED_PAYMENT_CANCELED)
    void authorizePaymentCanceled(Transaction performedPayment, CurrencyAmount amount, AccountOwner accountOwner, String paymentType);

    @AccountNotification(AccountNotificationType.AUTHORIZED_PAYMENT_DENIED)
    void authorizePaymentDenied(Transaction performedPayment, CurrencyAmount amount, AccountOwner accountOwner, String paymentType);

    @AccountNotification(AccountNotificationType.AUTHORIZED_PAYMENT_SUCCEEDED)
    void authorizePaymentSucceeded(Transaction performedPayment, CurrencyAmount amount, AccountOwner accountOwner, String paymentType);

    /**
     * expiresOn is marked DATE and previousExpirationDate DATE_DIFF, so the two Date arguments are
     * formatted differently even though they share a type.
     */
    @AccountNotification(AccountNotificationType.BOUGHT_VOUCHERS_EXPIRATION_DATE_CHANGED)
    void boughtVoucherExpirationDateChanged(Voucher voucher, CurrencyAmount amount, VoucherType voucherType, @DateFormat(NotificationDateFormat.DATE) Date expiresOn, @DateFormat(NotificationDateFormat.DATE_DIFF) Date previousExpirationDate);

    /**
     * daysUntilExpiration is a Date marked DATE_DIFF, and it comes before expiresOn, the reverse
     * of the order of the two markers in the method above, so arguments must be passed in this
     * order.
     */
    @AccountNotification(AccountNotificationType.BOUGHT_VOUCHERS_ABOUT_TO_EXPIRE)
    void boughtVouchersAboutToExpire(Voucher voucher, CurrencyAmount amount, int numberOfVouchers, VoucherType voucherType, @DateFormat(NotificationDateFormat.DATE_DIFF) Date daysUntilExpiration, @DateFormat(NotificationDateFormat.DATE) Date expiresOn);

    /**
     * numberOfVouchers is a primitive int, so a count is always supplied, unlike the boxed Integer
     * counters used by the payment methods below.
     */
    @AccountNotification(AccountNotificationType.BOUGHT_VOUCHERS_EXPIRED)
    void boughtVouchersExpired(Voucher voucher, CurrencyAmount amount, int numberOfVouchers, VoucherType voucherType);

    @AccountNotification(AccountNotificationType.EXTERNAL_PAYMENT_EXPIRED)
    void externalPaymentExpired(Transaction transaction, Date expirationDate, CurrencyAmount amount, TransferType transferType, String description);

    @AccountNotification(AccountNotificationType.EXTERNAL_PAYMENT_PERFORMED_FAILED)
    void externalPaymentPerformedFailed(Transaction transaction, Date date, CurrencyAmount amount, TransferType transferType, String description);

    /**
     * The received variant takes the other owner where the performed variant takes a description.
     */
    @AccountNotification(AccountNotificationType.EXTERNAL_PAYMENT_RECEIVED_FAILED)
    void externalPaymentReceivedFailed(Transaction transaction, Date date, AccountOwner other, CurrencyAmount amount, TransferType transferType);

    /**
     * Incoming methods name the counterpart fromOwner, while the outgoing recurring and scheduled
     * methods call it otherOwner; both are typed AccountOwner.
     */
    @AccountNotification(AccountNotificationType.INCOMING_RECURRING_PAYMENT_CANCELED)
    void incomingRecurringPaymentCanceled(RecurringPayment recurringPayment, CurrencyAmount amount, TransferType transferType, AccountOwner fromOwner);

    /**
     * failures is a boxed Integer, as are the occurrence and installment numbers further down, so
     * it can be null.
     */
    @AccountNotification(AccountNotificationType.INCOMING_RECURRING_PAYMENT_FAILED)
    void incomingRecurringPaymentFailed(FailedPaymentOccurrence failedOccurrence, Integer failures, CurrencyAmount amount, TransferType transferType, AccountOwner fromOwner);

    @AccountNotification(AccountNotificationType.INCOMING_RECURRING_PAYMENT_RECEIVED)
    void incomingRecurringPaymentReceived(RecurringPayment recurringPayment, CurrencyAmount amount, TransferType transferType, AccountOwner fromOwner);

    @AccountNotification(AccountNotificationType.INCOMING_SCHEDULED_PAYMENT_CANCELED)
    void incomingScheduledPaymentCanceled(ScheduledPayment scheduledPayment, CurrencyAmount amount, TransferType transferType, AccountOwner fromOwner);

    @AccountNotification(AccountNotificationType.INCOMING_SCHEDULED_PAYMENT_FAILED)
    void incomingScheduledPaymentFailed(ScheduledPaymentInstallment installment, CurrencyAmount amount, TransferType transferType, AccountOwner fromOwner);

    @AccountNotification(AccountNotificationType.INCOMING_SCHEDULED_PAYMENT_RECEIVED)
    void incomingScheduledPaymentReceived(ScheduledPayment scheduledPayment, CurrencyAmount amount, TransferType transferType, AccountOwner fromOwner);

    /**
     * Takes no entity or owner at all: it reports a limit moving from oldLimit to newLimit for an
     * AccountType.
     */
    @AccountNotification(AccountNotificationType.LIMIT_CHANGE)
    void limitChange(CurrencyAmount oldLimit, CurrencyAmount newLimit, AccountType account);

    /**
     * Takes only the receiving owner, with no payment type or description.
     */
    @AccountNotification(AccountNotificationType.PAYMENT_AWAITING_AUTHORIZATION)
    void paymentAwaitingAuthorization(Transaction transaction, CurrencyAmount amount, AccountOwner toOwner);

    /**
     * Takes a Transfer rather than the Transaction used by the performed-payment methods.
     */
    @AccountNotification(AccountNotificationType.PAYMENT_RECEIVED)
    void paymentReceived(Transfer performedPayment, CurrencyAmount amount, AccountOwner accountOwner, String paymentType, String description);

    @AccountNotification(AccountNotificationType.PAYMENT_REQUEST_CANCELED)
    void paymentRequestCanceled(PaymentRequest paymentRequest, CurrencyAmount amount, TransferType transferType, AccountOwner otherOwner, String description);

    @AccountNotification(AccountNotificationType.PAYMENT_REQUEST_DENIED)
    void paymentRequestDenied(PaymentRequest paymentRequest, CurrencyAmount amount, TransferType transferType, AccountOwner otherOwner, String description);

    /**
     * Shares its parameter list with paymentRequestReceived, so both carry the expiration date,
     * description and comments.
     */
    @AccountNotification(AccountNotificationType.PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED)
    void paymentRequestExpirationDateChanged(PaymentRequest paymentRequest, CurrencyAmount amount, TransferType transferType, AccountOwner otherOwner, Date expirationDate, String description, String comments);

    @AccountNotification(AccountNotificationType.PAYMENT_REQUEST_EXPIRED)
    void paymentRequestExpired(PaymentRequest paymentRequest, CurrencyAmount amount, TransferType transferType, AccountOwner otherOwner, String description);

    @AccountNotification(AccountNotificationType.PAYMENT_REQUEST_PROCESSED)
    void paymentRequestProcessed(PaymentRequest paymentRequest, CurrencyAmount amount, TransferType transferType, AccountOwner otherOwner, String description);

    @AccountNotification(AccountNotificationType.PAYMENT_REQUEST_RECEIVED)
    void paymentRequestReceived(PaymentRequest paymentRequest, CurrencyAmount amount, TransferType transferType, AccountOwner otherOwner, Date expirationDate, String description, String comments);

    /**
     * Mirrors incomingRecurringPaymentFailed, with the counterpart named otherOwner.
     */
    @AccountNotification(AccountNotificationType.RECURRING_PAYMENT_FAILED)
    void recurringPaymentFailed(FailedPaymentOccurrence failedOccurrence, Integer failures, CurrencyAmount amount, TransferType transferType, AccountOwner otherOwner);

    /**
     * occurrenceNumber tells which occurrence of the recurring payment produced this transfer.
     */
    @AccountNotification(AccountNotificationType.RECURRING_PAYMENT_OCCURRENCE_PROCESSED)
    void recurringPaymentOccurrenceProcessed(RecurringPaymentTransfer performedRecurringTransfer, Integer occurrenceNumber, CurrencyAmount amount, TransferType transferType, AccountOwner otherOwner);

    @AccountNotification(AccountNotificationType.SCHEDULED_PAYMENT_FAILED)
    void scheduledPaymentFailed(ScheduledPaymentInstallment installment, CurrencyAmount amount, TransferType transferType, AccountOwner otherOwner);

    /**
     * installmentNumber tells which installment of the scheduled payment was processed.
     */
    @AccountNotification(AccountNotificationType.SCHEDULED_PAYMENT_INSTALLMENT_PROCESSED)
    void scheduledPaymentInstallmentProcessed(ScheduledPaymentInstallment installment, Integer installmentNumber, CurrencyAmount amount, TransferType transferType, AccountOwner otherOwner);

    /**
     * Unlike the other payment request methods, this one takes no description.
     */
    @AccountNotification(AccountNotificationType.SCHEDULED_PAYMENT_REQUEST_FAILED)
    void scheduledPaymentRequestFailed(PaymentRequest paymentRequest, CurrencyAmount amount, TransferType transferType, AccountOwner otherOwner);

    @AccountNotification(AccountNotificationType.SMS_PERFORMED_PAYMENT)
    void smsPerformedPayment(Transaction performedPayment, CurrencyAmount amount, AccountOwner accountOwner, String paymentType, String description);

    /**
     * The owner is an InternalAccountOwner, narrower than the AccountOwner used elsewhere, and
     * status is passed as a plain String.
     */
    @AccountNotification(AccountNotificationType.TICKET_WEBHOOK_FAILED)
    void ticketWebhookFailed(Ticket ticket, String status, CurrencyAmount amount, InternalAccountOwner owner);
}
