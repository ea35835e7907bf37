/*
 * Declares the events on which administrators are notified, one method per event, each taking the
 * entity that triggered it. Unlike AccountNotificationsHandler, none of these methods carries a
 * notification annotation or a DateFormat marker.
 */
package org.alnovel.impl.utils.notifications;

import java.util.Date;

import org.alnovel.entities.banking.ExternalPayment;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.Voucher;
import org.alnovel.entities.banking.VoucherType;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.messaging.ErrorLog;
import org.alnovel.entities.messaging.SystemAlert;
import org.alnovel.entities.messaging.UserAlert;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.UserImportedFile;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.CurrencyAmount;

/**
 * Interface used to mark the methods used to notify the administrators of interesting events
 * 
 * 
 */
public interface AdminNotificationsHandler {

    void adPendingAuthorization(BasicAd ad);

    void applicationError(ErrorLog errorLog);

    /**
     * Takes the ExternalPayment itself, whereas the account-side method of the same name takes a
     * Transaction.
     */
    void externalPaymentExpired(ExternalPayment externalPayment, String description);

    void externalPaymentPerformedFailed(ExternalPayment externalPayment, String description);

    /**
     * daysUntilExpiration and expiresOn are both plain Date values with no format marker to tell
     * them apart, so their order matters.
     */
    void generatedVouchersAboutToExpire(Voucher voucher, CurrencyAmount amount, int numberOfVouchers, Date daysUntilExpiration, Date expiresOn);

    void generatedVouchersExpired(Voucher voucher, CurrencyAmount amount, int numberOfVouchers);

    void networkCreated(Network network);

    void paymentAwaitingAuthorization(Transaction transaction);

    void paymentPerformed(Transaction performedPayment);

    /**
     * Extra arguments arrive as varargs with no fixed count or types; userAlert takes the same
     * form.
     */
    void systemAlert(SystemAlert alert, Object... args);

    void userAlert(UserAlert alert, Object... args);

    void userImportRegistration(UserImportedFile importedFile);

    void userRegistration(User user);

    void voucherBuyingAboutToExpire(VoucherType voucherType, Date currentDate);

}
