package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.annotation.Nullable;
import javax.validation.constraints.NotNull;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.banking.HasTransactionStatus;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QTransaction;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.AbstractPaymentTypeData;
import org.alnovel.model.banking.transactions.BaseTransactionQuery;
import org.alnovel.model.banking.transactions.PerformInternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformTransactionDTO;
import org.alnovel.model.banking.transactions.TransactionData;
import org.alnovel.model.banking.transactions.TransactionEntryVO;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transactions.TransactionStatus;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.services.banking.TransactionService;

/**
 * Interface for transaction related methods used local
 */
public interface TransactionServiceLocal extends TransactionService {

    // PaymentValidator related constants
    public static final String IGNORE_MIN_TIME_BETWEEN_PAYMENTS = "ignoreMinTimeBetweenPayments";

    // Extension points related constants
    public static final String ATTR_PERFORM_TRANSACTION = "performTransaction";
    /**
     * Attribute names passed to extension points; renaming one breaks scripts that read it.
     */
    public static final String ATTR_TRANSACTION = "transaction";
    public static final String ATTR_PREVIEW = "preview";
    public static final String ATTR_PAYMENT_TYPE = "paymentType";
    public static final String ATTR_FROM_OWNER = "fromOwner";
    public static final String ATTR_TO_OWNER = "toOwner";
    public static final String ATTR_FROM_OWNER_RESULT = "fromOwnerResult";
    public static final String ATTR_TO_OWNER_RESULT = "toOwnerResult";
    public static final String ATTR_AUTHORIZATION_LEVEL = "authorizationLevel";
    public static final String ATTR_OLD_STATUS = "oldStatus";
    public static final String ATTR_NEW_STATUS = "newStatus";

    /**
     * Apply the given statuses filter in the query, for the given nature
     */
    public <Q extends DBQuery<?>> Q applyStatusesFilter(@NotNull TransactionNature nature, QTransaction t, Set<? extends Enum<?>> statuses, Q query);

    /**
     * Checks the given from and to owners
     */
    public void check(final LocateAccountOwnerResult from, final LocateAccountOwnerResult to);

    /**
     * Check all payment limits
     */
    public void check(LocateAccountOwnerResult from, LocateAccountOwnerResult to, TransferType transferType);

    /**
     * Checks if the payment parameters are valid from
     * the perspective of the logged user
     */
    public void check(PerformInternalTransactionDTO dto);

    /**
     * Check all payment limits. This method does not enforce the logged user limits, only the minTimeBetweenPayments
     */
    public void checkIgnoringSessionData(LocateAccountOwnerResult from, LocateAccountOwnerResult to, TransferType transferType);

    /**
     * Checks the payment parameters.
     */
    public void checkPaymentParameters(LocateAccountOwnerResult from, LocateAccountOwnerResult to, PaymentServiceImpl.PaymentOperation operation, PaymentTransferType paymentType);

    /**
     * Creates a query for payments, history from the visible perpective of an owner
     */
    public DBQuery<?> createQuery(@Nullable TransactionNature nature, QTransaction t, BaseTransactionQuery params);

    /**
     * Fill or replace the given PaymentTypeData with the information from the given payment type
     */
    public PaymentTransferType fill(AbstractPaymentTypeData payment, LocateAccountOwnerResult from, LocateAccountOwnerResult to, PaymentTransferType paymentType);

    /**
     * Fills in a transaction object with the given data
     */
    public void fill(Transaction transaction, TransactionData data);

    /**
     * Fill a new payment object. The returned object is prepared for preview
     */
    public void fill(Transaction payment, TransferType transferType, PaymentServiceImpl.PaymentOperation operation, LocateAccountOwnerResult fromOwner, LocateAccountOwnerResult toOwner, String description, String transactionNumber, BigDecimal amount, String customValuesJson, Collection<CustomFieldValueDTO> customValues);

    /**
     * Find a transaction by its transaction number
     */
    public Transaction findByTransactionNumber(String transactionNumber);

    /**
     * Returns the custom field validation bindings
     */
    public Map<String, Object> getCustomFieldValidationBindings(LocateAccountOwnerResult from, LocateAccountOwnerResult to, PaymentTransferType paymentType);

    /**
     * Whether confirmation password should be checked for this payment type with the given source and amount.
     */
    public boolean isCheckConfirmationPassword(PaymentTransferType paymentType, InternalAccountOwner from, BigDecimal amount, Date date);

    /**
     * Lists available payment types for the given from and to parameters
     */
    public List<PaymentTransferType> listPaymentTypes(LocateAccountOwnerResult from, LocateAccountOwnerResult to, boolean ignorePermissions);

    /**
     * Locate the owner that can be used as from in all payment types.
     */
    public LocateAccountOwnerResult locateForPayment(InternalAccountOwner owner);

    /**
     * Locate the owner that can be used as to in all payment types.
     */
    public LocateAccountOwnerResult locateForReceiving(InternalAccountOwner owner);

    /**
     * Persists the given transaction
     */
    public void persist(Transaction payment);

    /**
     * Perform validations before perform action
     */
    public TransactionValidationData prepareValidation(PrepareValidationParameter parameters);

    /**
     * Invokes the given callback as the given to
     *
     * @param to       The destination owner. Operators will be translated to the group owner
     * @param callable Code to be executed
     * @param <T>      Type returned by callable
     * @return The value returned by callable
     */
    public <T> T receive(InternalAccountOwner to, Callable<T> callable);

    /**
     * Resolves a transfer type, given the source and destination owners and other parameters
     */
    public PaymentTransferType resolvePaymentType(final InternalAccountOwner fromOwner, final AccountOwner toOwner, final CurrencyVO currency, final Channel channel, final PrincipalType principalType, final PaymentServiceImpl.PaymentOperation paymentOperation);

    /**
     * Sets the status and calls the change status extension point
     */
    public <T extends Transaction & HasTransactionStatus<S>, S extends TransactionStatus> ExtensionPointAccessor setStatusAndGetExtensionPoint(T transaction, S status);

    /**
     * Returns the given transaction as an entry, in the visible perspective of the given owner
     */
    public TransactionEntryVO toEntry(InternalAccountOwner owner, Transaction transaction);

    /**
     * Fill the performTransaction with information used in the actual execution
     */
    public void updatePerformAfterPreview(PerformTransactionDTO performTransaction, LocateAccountOwnerResult from, LocateAccountOwnerResult to, TransferType transferType);

    /**
     * Checks the minimum time between payments when performing a payment with any other from and with the given payment type as destination
     */
    public void validateMinTimeBetweenPayments(LocateAccountOwnerResult from, PaymentTransferType paymentType);

    /**
     * Validates the amount against the payment type's limits as of referenceDate, for the given
     * from and to owners.
     */
    public void validatePaymentAmount(LocateAccountOwnerResult from, LocateAccountOwnerResult to, PaymentTransferType paymentType, BigDecimal amount, Date referenceDate);
}
