/*
 * Turns admin-facing events into calls on the injected NotificationHandlerImpl, one method per
 * event. Each call passes the matching AdminNotificationType, the entity the event concerns, and a
 * NotificationURL built from a Location and an entity. Next comes a user tied to the event, or
 * null where the event has none, followed by event-specific values such as amounts, counts, names
 * or formatted dates. The class declares no state beyond the injected handler, so that handler
 * must be wired before any method runs.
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
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.utils.formatting.FormattedDate;
import org.alnovel.model.messaging.notifications.AdminNotificationType;
import org.alnovel.model.utils.Location;
import org.alnovel.utils.TranslationMessageSpecification;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Implements the handler for admin notifications
 */
@Component
public class AdminNotificationsHandlerImpl extends BaseNetworkedHandlerImpl implements AdminNotificationsHandler {

    /**
     * Injected by Spring and used by every method here; any call made before injection
     * dereferences a null field.
     */
    @Autowired
    private NotificationHandlerImpl notificationsHandler;

    /**
     * The ad's owner goes in twice: once in the user position after the URL and once as the only
     * trailing value.
     */
    @Override
    public void adPendingAuthorization(BasicAd ad) {
        notificationsHandler.notify(
                AdminNotificationType.AD_PENDING_AUTHORIZATION,
                ad,
                new NotificationURL(Location.ADVERTISEMENT, ad),
                ad.getOwner(),
                ad.getOwner());
    }

    /**
     * An error log carries no user here, so the user position is null and the log's recorded
     * method is the single trailing value.
     */
    @Override
    public void applicationError(ErrorLog errorLog) {
        notificationsHandler.notify(
                AdminNotificationType.APPLICATION_ERROR,
                errorLog,
                new NotificationURL(Location.ERROR_LOG, errorLog),
                null,
                errorLog.getMethod());
    }

    /**
     * The URL's Location comes from the payment itself rather than a fixed constant.
     * payeeInformation is passed unchanged as the last value, after date, amount and payment type.
     */
    @Override
    public void externalPaymentExpired(ExternalPayment externalPayment, String payeeInformation) {
        notificationsHandler.notify(
                AdminNotificationType.EXTERNAL_PAYMENT_EXPIRED,
                externalPayment,
                new NotificationURL(externalPayment.getLocation(), externalPayment),
                externalPayment.getFromUser(),
                externalPayment.getDate(),
                externalPayment.getCurrencyAmount(),
                externalPayment.getType(),
                payeeInformation);
    }

    /**
     * Same argument order as externalPaymentExpired with only the type changed, so keep the two in
     * step.
     */
    @Override
    public void externalPaymentPerformedFailed(ExternalPayment externalPayment, String payeeInformation) {
        notificationsHandler.notify(
                AdminNotificationType.EXTERNAL_PAYMENT_PERFORMED_FAILED,
                externalPayment,
                new NotificationURL(externalPayment.getLocation(), externalPayment),
                externalPayment.getFromUser(),
                externalPayment.getDate(),
                externalPayment.getCurrencyAmount(),
                externalPayment.getType(),
                payeeInformation);
    }

    /**
     * Trailing order is amount, count, voucher type, then the maximum expiration date with
     * DATE_DIFF format and the generation date with DATE format. currencyAmount and count come
     * from the caller, not from voucher, which supplies only the URL target and its type.
     */
    @Override
    public void generatedVouchersAboutToExpire(final Voucher voucher, final CurrencyAmount currencyAmount, final int count, final Date dateOfMaxExpiration, final Date generationDate) {
        notificationsHandler.notify(
                AdminNotificationType.GENERATED_VOUCHERS_ABOUT_TO_EXPIRE,
                voucher,
                new NotificationURL(Location.VOUCHER, voucher),
                null,
                currencyAmount,
                count,
                voucher.getType(),
                new FormattedDate(dateOfMaxExpiration, NotificationDateFormat.DATE_DIFF),
                new FormattedDate(generationDate, NotificationDateFormat.DATE));
    }

    /**
     * Matches generatedVouchersAboutToExpire without the two dates, so the first three trailing
     * values line up between both types.
     */
    @Override
    public void generatedVouchersExpired(Voucher voucher, CurrencyAmount currencyAmount, int count) {
        notificationsHandler.notify(
                AdminNotificationType.GENERATED_VOUCHERS_EXPIRED,
                voucher,
                new NotificationURL(Location.VOUCHER, voucher),
                null,
                currencyAmount,
                count,
                voucher.getType());

    }

    @Override
    public void networkCreated(Network network) {
        notificationsHandler.notify(
                AdminNotificationType.NETWORK_CREATED,
                network,
                new NotificationURL(Location.NETWORK, network),
                null,
                network.getName());
    }

    /**
     * Trailing values are the amount and the transaction's from-owner; the URL Location is taken
     * from the transaction.
     */
    @Override
    public void paymentAwaitingAuthorization(Transaction transaction) {
        notificationsHandler.notify(
                AdminNotificationType.PAYMENT_AWAITING_AUTHORIZATION,
                transaction,
                new NotificationURL(transaction.getLocation(), transaction),
                transaction.getFromUser(),
                transaction.getCurrencyAmount(),
                transaction.getFromOwner());
    }

    /**
     * Identical to paymentAwaitingAuthorization apart from the notification type.
     */
    @Override
    public void paymentPerformed(Transaction transaction) {
        notificationsHandler.notify(
                AdminNotificationType.PAYMENT_PERFORMED,
                transaction,
                new NotificationURL(transaction.getLocation(), transaction),
                transaction.getFromUser(),
                transaction.getCurrencyAmount(),
                transaction.getFromOwner());
    }

    /**
     * Both specifications get the same customValues. The first is built from the alert type's
     * message key and the second from its text key.
     */
    @Override
    public void systemAlert(SystemAlert alert, Object... customValues) {
        notificationsHandler.notify(
                AdminNotificationType.SYSTEM_ALERT,
                alert,
                new NotificationURL(Location.SYSTEM_ALERT, alert),
                null,
                new TranslationMessageSpecification(alert.getType().getMessageKey(), customValues),
                new TranslationMessageSpecification(alert.getType().keyForText(), customValues));
    }

    /**
     * The alert's user is read once and appears three times: in the user position and as the last
     * two values after the two specifications.
     */
    @Override
    public void userAlert(UserAlert alert, Object... customValues) {
        User user = alert.getUser();

        notificationsHandler.notify(
                AdminNotificationType.USER_ALERT,
                alert,
                new NotificationURL(Location.USER_ALERT, alert),
                user,
                new TranslationMessageSpecification(alert.getType().getMessageKey(), customValues),
                new TranslationMessageSpecification(alert.getType().keyForText(), customValues),
                user,
                user);
    }

    /**
     * The group, not the file, is the entity passed after the type, while the URL still targets
     * the imported file. The trailing values are the import successes and the group again.
     */
    @Override
    public void userImportRegistration(UserImportedFile importedFile) {
        notificationsHandler.notify(
                AdminNotificationType.USER_IMPORT_REGISTRATION,
                importedFile.getGroup(),
                new NotificationURL(Location.IMPORTS, importedFile),
                null,
                importedFile.getImportSuccesses(),
                importedFile.getGroup());
    }

    /**
     * The group is the entity and the URL targets the user under Location.NEW_USER. The user then
     * fills the user position and the first trailing value, followed by group and username.
     */
    @Override
    public void userRegistration(User user) {
        notificationsHandler.notify(
                AdminNotificationType.USER_REGISTRATION,
                user.getGroup(),
                new NotificationURL(Location.NEW_USER, user),
                user,
                user,
                user.getGroup(),
                user.getUsername());
    }

    /**
     * The voucher type is both the entity and the first trailing value; only the maximum
     * expiration date follows, with DATE_DIFF format.
     */
    @Override
    public void voucherBuyingAboutToExpire(VoucherType voucherType, Date dateOfMaxExpiration) {
        notificationsHandler.notify(
                AdminNotificationType.VOUCHER_BUYING_ABOUT_TO_EXPIRE,
                voucherType,
                new NotificationURL(Location.VOUCHER_TYPE, voucherType),
                null, voucherType,
                new FormattedDate(dateOfMaxExpiration, NotificationDateFormat.DATE_DIFF));
    }
}
