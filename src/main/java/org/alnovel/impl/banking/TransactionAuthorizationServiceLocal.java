package org.alnovel.impl.banking;

import java.util.List;
import java.util.function.Consumer;

import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.AuthorizationLevel;
import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.ManualTransferType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.authorizations.AuthorizationAction;
import org.alnovel.services.banking.TransactionAuthorizationService;

/**
 * Local extension of the transaction authorization service, holding the operations used inside the
 * implementation: first-level authorization, notifying and cancelling pending payments, per-action
 * and per-payment-type callbacks, and listing account types and the first authorization level.
 */
public interface TransactionAuthorizationServiceLocal extends TransactionAuthorizationService {

    /**
     * Processes the first level authorizations if needed
     */
    void authorizeFirstLevelIfNeeded(BasePayment payment);

    /**
     * Notifies about a pending authorization of the given payment
     */
    void notifyPendingAuthorization(BasePayment payment);

    /**
     * Cancels a pending payment
     */
    void cancel(BasePayment payment, String description);

    /**
     * Registers a handler for the given authorization action and payment type
     * 
     * @param <T> The type of payment
     * @param action The authorization action
     * @param type The payment type
     * @param callback The handler
     */
    <T extends BasePayment> void registerHandler(AuthorizationAction action, Class<T> type, Consumer<T> callback);

    /**
     * Cancels all pending payments of the given account
     * 
     * @return The number of cancelled payments
     */
    int cancelAll(UserAccount account);

    /**
     * Returns the list of {@link AccountType}s to show when listing all authorizations, for the given
     * owner
     */
    List<AccountType> listAccountTypes(InternalAccountOwner owner);

    /** Returns the first authorization level of the specified transfer type */
    AuthorizationLevel firstAuthorizationLevel(ManualTransferType transferType);
}
