/*
 * Implements the transaction service: it checks whether a payer may pay a receiver with a payment
 * type, validates amounts against per-type, per-operator and maturity limits, builds the data
 * behind payment and receive-payment forms, and searches, loads, prints and converts transactions.
 * Most public methods work on LocateAccountOwnerResult values made by locateForPayment,
 * locateForReceiving or the account handler, and read the current SessionData for channel,
 * principal type and logged user. Payment type lookups go through listPaymentTypes and
 * countPaymentTypes, which pick the transfer type service search that fits the payment operation.
 * getMaturityTable replays an account's rated transfers, and getWinnerFromMaturityTable reuses
 * that table to cap amounts under the HISTORY maturity policy. Receiving a payment runs the
 * caller's action as the payer on the POS channel and rethrows the first AlnovelException found in
 * any failure.
 */
package org.alnovel.impl.banking;

import com.querydsl.core.Tuple;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.AuthorizationLevel;
import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.Chargeback;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.ExternalPayment;
import org.alnovel.entities.banking.HasTransactionStatus;
import org.alnovel.entities.banking.ManualTransferType;
import org.alnovel.entities.banking.Payment;
import org.alnovel.entities.banking.PaymentRequest;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QBasePayment;
import org.alnovel.entities.banking.QPayment;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.entities.banking.QScheduledPaymentInstallment;
import org.alnovel.entities.banking.QTransaction;
import org.alnovel.entities.banking.QTransactionAuthorization;
import org.alnovel.entities.banking.QTransactionCustomFieldValue;
import org.alnovel.entities.banking.RecurringPayment;
import org.alnovel.entities.banking.ScheduledPayment;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.Ticket;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.TransactionAuthorization;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.OperatorGroupPaymentType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.AgreementLogServiceLocal;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.DirectUserSessionData;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.access.PasswordServiceLocal;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.TokenServiceLocal;
import org.alnovel.impl.access.UrgentSituation;
import org.alnovel.impl.access.UserChannelServiceLocal;
import org.alnovel.impl.banking.PaymentServiceImpl.PaymentOperation;
import org.alnovel.impl.locks.LockHandler;
import org.alnovel.impl.locks.LockType;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.impl.users.ContactServiceLocal;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.ToStringComparator;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.GeneralValidations;
import org.alnovel.model.AlnovelException;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.channels.IdentificationMethod;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.MaxAmountPerDayExceededException;
import org.alnovel.model.banking.MaxAmountPerMonthExceededException;
import org.alnovel.model.banking.MaxAmountPerWeekExceededException;
import org.alnovel.model.banking.MaxPaymentsPerDayExceededException;
import org.alnovel.model.banking.MaxPaymentsPerMonthExceededException;
import org.alnovel.model.banking.MaxPaymentsPerWeekExceededException;
import org.alnovel.model.banking.MinTimeBetweenPaymentsException;
import org.alnovel.model.banking.PosPayerNotInChannelException;
import org.alnovel.model.banking.PosPayerNotOperativeException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeLimitType;
import org.alnovel.model.banking.authorizations.TransactionAuthorizationVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.rates.RateVisibility;
import org.alnovel.model.banking.transactions.AbstractPaymentTypeData;
import org.alnovel.model.banking.transactions.BasePaymentData;
import org.alnovel.model.banking.transactions.BaseTransactionQuery;
import org.alnovel.model.banking.transactions.ChargebackEntryVO;
import org.alnovel.model.banking.transactions.ExternalPaymentEntryVO;
import org.alnovel.model.banking.transactions.ImportedTransactionData;
import org.alnovel.model.banking.transactions.MaturityTableItemData;
import org.alnovel.model.banking.transactions.MaturityTableQuery;
import org.alnovel.model.banking.transactions.PaymentAuthorizationLevelData;
import org.alnovel.model.banking.transactions.PaymentEntryVO;
import org.alnovel.model.banking.transactions.PaymentRequestEntryVO;
import org.alnovel.model.banking.transactions.PerformInternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PerformPaymentData;
import org.alnovel.model.banking.transactions.PerformPaymentToOwnerData;
import org.alnovel.model.banking.transactions.PerformPaymentTypeData;
import org.alnovel.model.banking.transactions.PerformTransactionDTO;
import org.alnovel.model.banking.transactions.ReceivePaymentData;
import org.alnovel.model.banking.transactions.ReceivePaymentFromUserData;
import org.alnovel.model.banking.transactions.RecurringPaymentEntryVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentEntryVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentStatus;
import org.alnovel.model.banking.transactions.TicketEntryVO;
import org.alnovel.model.banking.transactions.TicketStatus;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionData;
import org.alnovel.model.banking.transactions.TransactionDetailedVO;
import org.alnovel.model.banking.transactions.TransactionEntryVO;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transactions.TransactionQuery;
import org.alnovel.model.banking.transactions.TransactionSearchData;
import org.alnovel.model.banking.transactions.TransactionStatus;
import org.alnovel.model.banking.transactions.TransactionSubjects;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.banking.transfertypes.MaturityPolicy;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeQuery;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.sms.SmsSendingException;
import org.alnovel.model.system.extensionpoints.TransactionExtensionPointEvent;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.scripts.LoadValuesScriptFunction;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserDetailedVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.CallableRunnable;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.SortHelper;
import org.alnovel.server.utils.SortSpecifier;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring component implementing TransactionServiceLocal; every collaborator is field injected, and
 * the per-nature services below are where getData and print hand work off to.
 */
@Component
public class TransactionServiceImpl extends BaseServiceImpl implements TransactionServiceLocal {

    /**
     * Result holder of getWinnerFromMaturityTable: maxAmount is the winning row's max amount, or
     * zero when no row won, and winnerTransferId stays null in that no-winner case, which is what
     * callers test to tell the two apart.
     */
    private class MaturityTableWinnerData {
        private BigDecimal maxAmount;
        private Long winnerTransferId;
    }

    /**
     * Maps each transaction entity class to the entry VO class toEntry converts into;
     * findEntryClass walks the superclass chain, so an unlisted subclass gets the entry of its
     * nearest listed ancestor, and TransactionEntryVO when no ancestor is listed.
     */
    private static final Map<Class<? extends Transaction>, Class<? extends TransactionEntryVO>> ENTRY_MAP = new HashMap<Class<? extends Transaction>, Class<? extends TransactionEntryVO>>();

    static {
        // Filled once when the class loads; no method in this class writes to the map afterwards,
        // so requests only read it.
        ENTRY_MAP.put(Payment.class, PaymentEntryVO.class);
        ENTRY_MAP.put(RecurringPayment.class, RecurringPaymentEntryVO.class);
        ENTRY_MAP.put(ScheduledPayment.class, ScheduledPaymentEntryVO.class);
        ENTRY_MAP.put(PaymentRequest.class, PaymentRequestEntryVO.class);
        ENTRY_MAP.put(Chargeback.class, ChargebackEntryVO.class);
        ENTRY_MAP.put(ExternalPayment.class, ExternalPaymentEntryVO.class);
        ENTRY_MAP.put(Ticket.class, TicketEntryVO.class);
    }

    /**
     * The recurring, scheduled, payment, payment request, external payment and chargeback
     * services, together with the ticket service, are the targets getData and print dispatch to by
     * nature or entity class.
     */
    @Autowired
    private RecurringPaymentServiceLocal recurringPaymentService;
    @Autowired
    private ScheduledPaymentServiceLocal scheduledPaymentService;
    @Autowired
    private PaymentServiceLocal paymentService;
    @Autowired
    private PaymentRequestServiceLocal paymentRequestService;
    @Autowired
    private ExternalPaymentServiceLocal externalPaymentService;
    @Autowired
    private ChargebackServiceLocal chargebackService;
    @Autowired
    private AgreementLogServiceLocal agreementLogService;

    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    private TokenServiceLocal tokenService;
    @Autowired
    private TransferTypeServiceLocal transferTypeService;
    /**
     * Generates the transaction number per currency of the transfer type in fill.
     */
    @Autowired
    private TransactionNumberHandler transactionNumberHandler;
    @Autowired
    private RateHandler rateHandler;
    /**
     * D rate handler: tells whether D rates are enabled or visible for a currency, converts
     * between expiration dates and rate values at a date, gives creation values and merges
     * incoming transfers into carried rates in the maturity table.
     */
    @Autowired
    private DRateTypeHandler dRateHandler;
    @Autowired
    private TransactionAuthorizationServiceLocal transactionAuthorizationService;
    @Autowired
    private PasswordHandler passwordHandler;
    /**
     * Used to lock the source account before limit and minimum-interval queries, so sums and
     * counts are read without parallel payments changing them.
     */
    @Autowired
    private LockHandler lockHandler;
    @Autowired
    private PasswordServiceLocal passwordService;
    @Autowired
    private CustomFieldValueHandler customFieldValueHandler;
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private ChannelServiceLocal channelService;
    @Autowired
    private PrincipalTypeServiceLocal principalTypeService;
    @Autowired
    private UserChannelServiceLocal userChannelService;
    @Autowired
    private TransferServiceLocal transferService;
    @Autowired
    private TransactionCustomFieldServiceLocal transactionCustomFieldService;
    @Autowired
    private UserServiceLocal userService;
    @Autowired
    private ContactServiceLocal contactService;
    @Autowired
    private BeanHandler beanHandler;
    @Autowired
    private TicketServiceLocal ticketService;
    @Autowired
    private ExtensionPointServiceLocal extensionPointService;

    /**
     * Restricts only rows of the given nature: the condition is nature differs OR status in set,
     * so rows of every other nature pass untouched. Statuses are compared by enum name; e.g.
     * {PROCESSED} for TICKET keeps tickets whose status is named PROCESSED plus all non-ticket
     * rows. A null or empty set adds no condition, and the same query object is returned so calls
     * can be chained.
     */
    @Override
    public <Q extends DBQuery<?>> Q applyStatusesFilter(final TransactionNature nature, QTransaction t, final Set<? extends Enum<?>> statuses, final Q query) {
        if (CollectionHelper.isNotEmpty(statuses)) {
            query.where(t.nature.ne(nature).or(t.status.in(statuses.stream().map(s -> s.name()).collect(Collectors.toSet()))));
        }
        return query;
    }

    @Override
    public void check(final LocateAccountOwnerResult from, final LocateAccountOwnerResult to) {
        // Passing a null type means doCheck skips the channel and principal type comparison, which
        // needs a payment type.
        check(from, to, null);
    }

    @Override
    public void check(final LocateAccountOwnerResult from, final LocateAccountOwnerResult to, final TransferType transferType) {
        // Full check: permissions first, then the session channel and principal type against the
        // type.
        doCheck(from, to, transferType, true);
    }

    @Override
    public void check(final PerformInternalTransactionDTO parameters) {
        // The payer is found with locateOrCurrent and the receiver with locateForPayment, so the
        // receiver follows the same channel rules as a payment form; the DTO type is converted to
        // a PaymentTransferType before checking.
        check(accountHandler.locateOrCurrent(parameters.getFrom()), locateForPayment(parameters.getTo()), conversionHandler.convert(PaymentTransferType.class, parameters.getType()));
    }

    @Override
    public void checkIgnoringSessionData(final LocateAccountOwnerResult from, final LocateAccountOwnerResult to, final TransferType transferType) {
        // Same permission and restricted-operator checks as check, but the session channel and
        // principal type are not compared with the type.
        doCheck(from, to, transferType, false);
    }

    /**
     * Throws a bare ValidationException on the first broken rule: an inactive payer or receiver
     * account owner, acting for another user who is not a member, a disabled type, a type whose
     * direction differs from the one resolved from both owners, or, outside script and system
     * sessions, a type the operation's search does not return for these owners.
     */
    @Override
    public void checkPaymentParameters(final LocateAccountOwnerResult from, final LocateAccountOwnerResult to, final PaymentOperation paymentOperation, final PaymentTransferType paymentType) {
        accountService.checkActive(from.getInternalAccountOwner());
        accountService.checkActive(to.getInternalAccountOwner());
        final SessionData sessionData = getSessionData();
        User asTheUser = null;
        // True when the payer is a user other than the logged user, i.e. the logged user acts on
        // another user's account.
        final boolean asUser = from.isUser() && !from.getAccountOwner().equals(sessionData.getLoggedUser());
        if (asUser) {
            asTheUser = from.getUser();
        }
        // asTheUser is only assigned when asUser is true, so the short circuit means isMember is
        // only called on the located payer.
        if (asUser && !asTheUser.isMember()) {
            throw new ValidationException();
        }
        if (!paymentType.isEnabled()) {
            throw new ValidationException();
        }
        // Direction is resolved from the two internal owners and must equal the type's own
        // direction, e.g. a type meant for user-to-system payments is rejected for a user-to-user
        // pair.
        final TransferTypeDirection direction = transferTypeService.resolveDirection(from.getInternalAccountOwner(), to.getInternalAccountOwner());
        if (paymentType.getDirection() != direction) {
            throw new ValidationException();
        }
        // Script and system sessions skip the availability search; any other session must find
        // this exact type among those searchable for the two owners and the operation.
        if (!sessionData.isScript() && !sessionData.isSystem()) {
            final PaymentTransferTypeQuery query = new PaymentTransferTypeQuery();
            query.setFromOwner(from.getInternalAccountOwner());
            query.setToOwner(to.getInternalAccountOwner());
            // Restricting the possible types to this one id means a count of zero can only mean
            // the type is unavailable for this operation and pair of owners.
            query.setPossibleTransferTypes(Collections.singleton(new TransferTypeVO(paymentType.getId())));
            if (countPaymentTypes(paymentOperation, query).getFirst() == 0) {
                throw new ValidationException();
            }
        }
    }

    @Override
    public DBQuery<?> createQuery(final TransactionNature nature, final QTransaction t, final BaseTransactionQuery params) throws FrameworkException {
        // Delegates to a freshly autowired TransactionQueryBuilder; nature may be null, as search
        // passes it.
        return getQueryBuilder(t).build(nature, params, t);
    }

    @Override
    public PaymentTransferType fill(final AbstractPaymentTypeData data, final LocateAccountOwnerResult from, final LocateAccountOwnerResult to, final PaymentTransferType paymentType) {
        // Returns null and leaves data untouched when a side or the type is missing;
        // getPaymentTypeData relies on this null to return null itself.
        if (from == null || to == null || paymentType == null) {
            return null;
        }
        // Custom fields are left out of the bulk copy because the form receives the filtered,
        // script-filled list built below instead of the type's own set.
        conversionHandler.fillExcluding(paymentType, data, QPaymentTransferType.paymentTransferType.customFields);

        // Fill the custom fields
        final List<TransactionCustomField> customFields = transactionCustomFieldService.listRelated(paymentType);
        if (CollectionHelper.isNotEmpty(customFields)) {
            // Fields flagged hide-in-form are removed before conversion, so the form never lists
            // them; prepareValidation can skip validating them when its parameter asks to exclude
            // hide-in-form fields.
            customFields.removeIf(customField -> customField.isHideInForm());
            final List<CustomFieldDetailedVO> customFieldVOs = conversionHandler.convertList(CustomFieldDetailedVO.class, customFields);
            data.setCustomFields(customFieldVOs);
            // Same keys as getCustomFieldValidationBindings, so load-values scripts and validation
            // scripts see the same variable names for type, owners and locate results.
            final Map<String, Object> fieldVariables = new HashMap<String, Object>();
            fieldVariables.put("paymentType", paymentType);
            fieldVariables.put("fromOwner", from.getAccountOwner());
            fieldVariables.put("fromOwnerResult", from);
            fieldVariables.put("toOwner", to.getAccountOwner());
            fieldVariables.put("toOwnerResult", to);
            customFieldValueHandler.fillValuesFromScript(TransactionCustomField.class, LoadValuesScriptFunction.ENTITY, fieldVariables, customFieldVOs);
        }
        data.setRequiresDescription(paymentType.isRequiresDescription());
        return paymentType;
    }

    @Override
    public void fill(final Transaction transaction, final TransactionData data) throws FrameworkException {
        // A data object that already holds a transaction VO has been filled, so returning keeps
        // the first result and avoids converting and querying again.
        if (data.getTransaction() != null) {
            // Seems we are been called again
            return;
        }
        // May be null; the payer and receiver tests below check for null before comparing.
        final User loggedUser = getLoggedUser();

        // The detailed VO is set before the other fields so the guard above recognises a filled
        // object on any later call.
        final TransactionDetailedVO vo = conversionHandler.convert(TransactionDetailedVO.class, transaction);
        data.setTransaction(vo);

        // Fill the confirmation PIN for payer and receiver
        // Check if a confirmation PIN is available for the user
        data.setConfirmationPasswordInput(passwordHandler.getConfirmationPasswordInput());

        // Check whether the payer and receiver can be added to contacts
        final boolean canAddFromToContacts = contactService.canAddToContacts(loggedUser, transaction.getFromUser());
        final boolean canAddToToContacts = contactService.canAddToContacts(loggedUser, transaction.getToUser());
        // One flag per side, payer first then receiver, matching the from/to order of the two
        // checks above.
        data.setUsersWhichCanAddToContacts(TransactionSubjects.of(canAddFromToContacts, canAddToToContacts));

        // Check whether the payer and receiver can be add have their profile viewed
        final boolean canViewFromProfile = userService.canViewProfile(transaction.getFromUser());
        final boolean canViewToProfile = userService.canViewProfile(transaction.getToUser());
        data.setUsersWhichCanViewProfile(TransactionSubjects.of(canViewFromProfile, canViewToProfile));

        // Resolve fields from the base payment
        if (transaction instanceof BasePayment) {
            final BasePayment payment = (BasePayment) transaction;
            final BasePaymentData paymentData = (BasePaymentData) data;
            // One pending flag drives all three actions; the flags are not narrowed by the logged
            // user here, only the level data below says which roles may act.
            final boolean isPending = payment.isPendingAuthorization();
            paymentData.setCanAuthorize(isPending);
            paymentData.setCanDeny(isPending);
            paymentData.setCanCancelAuthorization(isPending);
            if (isPending) {
                // While pending, the roles allowed at the next level (broker, payer, receiver,
                // admin) are copied into the level data for the view.
                final AuthorizationLevel level = payment.getNextAuthorizationLevel();
                final PaymentAuthorizationLevelData levelData = new PaymentAuthorizationLevelData();
                levelData.setAllowBroker(level.isBroker());
                levelData.setAllowPayer(level.isPayer());
                levelData.setAllowReceiver(level.isReceiver());
                levelData.setAllowAdmin(level.isAdmin());
                paymentData.setAuthorizationLevelData(levelData);
                // Brokers are listed only for broker levels with a user payer, sorted by their
                // toString text; a system payer gives no list.
                if (level.isBroker()) {
                    final InternalAccountOwner payer = payment.getFromOwner();
                    if (payer instanceof User) {
                        final List<UserVO> brokers = conversionHandler.convertList(UserVO.class, ((User) payer).getBrokers());
                        paymentData.setAuthorizingBrokers(CollectionHelper.sort(brokers, ToStringComparator.instance()));
                    }
                }
            }
            // The authorization status is null when fill found no first authorization level for
            // the type, so no history is built for such payments.
            if (payment.getAuthorizationStatus() != null) {
                // Fill the authorization history
                final List<TransactionAuthorization> authorizations = SortHelper.sortBy(payment.getAuthorizations(), SortSpecifier.desc(QTransactionAuthorization.transactionAuthorization.date));
                final boolean isPayer = loggedUser != null && loggedUser.equals(transaction.getFromUser());
                final boolean isReceiver = loggedUser != null && loggedUser.equals(transaction.getToUser());
                List<TransactionAuthorizationVO> authVOs = null;
                // Comments are removed from the converted VO only, so the stored authorization
                // keeps its text; the payer or receiver still sees comments they wrote themselves.
                if (isPayer || isReceiver) {
                    // The payer and receiver only see comments of levels showing them to users, or their own comments
                    authVOs = new ArrayList<TransactionAuthorizationVO>(authorizations.size());
                    for (final TransactionAuthorization auth : authorizations) {
                        final TransactionAuthorizationVO authVO = conversionHandler.convert(TransactionAuthorizationVO.class, auth);
                        if (!auth.getLevel().isShowCommentsToUsers() && !auth.getBy().equals(loggedUser)) {
                            authVO.setComments(null);
                        }
                        authVOs.add(authVO);
                    }
                } else {
                    // Other users can see without checking exhibit comments
                    authVOs = conversionHandler.convertList(TransactionAuthorizationVO.class, authorizations);
                }
                paymentData.setAuthorizations(authVOs);
            }
        }
    }

    /**
     * Populates a new transaction before it is persisted: amount, date, owners, names, type,
     * session channel, principal type and access client, authorization state, by and bySelf, a
     * fresh number and custom values. Custom values are set last because their session depends on
     * the payment operation.
     */
    @Override
    public void fill(final Transaction transaction, final TransferType type, final PaymentOperation paymentOperation, final LocateAccountOwnerResult from, final LocateAccountOwnerResult to, final String fromName, final String toName, BigDecimal amount, final String description, final Collection<CustomFieldValueDTO> customValues) {
        // Round the amount
        amount = BigDecimalHelper.round(amount, type.getCurrency().getPrecision());

        // If we have a fixed amount, set it, as sent amount is ignored
        if (type instanceof PaymentTransferType) {
            final PaymentTransferType paymentType = (PaymentTransferType) type;
            // A fixed amount replaces whatever was sent and is stored as configured, without the
            // rounding above.
            if (paymentType.isUseFixedAmount()) {
                amount = paymentType.getFixedAmount();
            }
        }
        transaction.setAmount(amount);

        // Set data from the parameters
        transaction.setDate(DateHelper.now());
        transaction.setFromOwner(from.getInternalAccountOwner());
        transaction.setToOwner(to.getInternalAccountOwner());
        transaction.setType(type);
        transaction.setFromName(fromName);
        transaction.setToName(toName);

        // Set the channel and access client from the session data
        final SessionData sessionData = getSessionData();
        transaction.setChannel(sessionData.getChannel());
        transaction.setPrincipalType(sessionData.getPrincipalType());
        transaction.setAccessClient(sessionData.getAccessClient());

        // Set the authorization status if required by the payment type
        if (transaction instanceof BasePayment && type instanceof ManualTransferType) {
            final BasePayment direct = (BasePayment) transaction;
            final AuthorizationLevel authorizationLevel = transactionAuthorizationService.firstAuthorizationLevel((ManualTransferType) type);
            direct.setAuthorizationStatus(authorizationLevel == null ? null : TransactionAuthorizationStatus.PENDING_AUTHORIZATION);
            direct.setNextAuthorizationLevel(authorizationLevel);

            // Set the received by from the "to" operator, if not set yet
            if (direct.getReceivedBy() == null) {
                direct.setReceivedBy(to.getOperator());
            }
        }

        // Set the description
        transaction.setDescription(description);

        // If the logged user is not the payer, set the "by" user and bySelf
        final BasicUser loggedBasicUser = sessionData.getLoggedBasicUser();
        // Without a logged basic user neither bySelf nor by is set. When the logged user is not
        // the payer user, bySelf is false and by records who performed the payment.
        if (loggedBasicUser != null) {
            final boolean bySelf = loggedBasicUser.equals(from.getUser());
            transaction.setBySelf(bySelf);
            if (!bySelf) {
                transaction.setBy(loggedBasicUser);
            }
        }

        // Generate the transaction number
        transaction.setTransactionNumber(transactionNumberHandler.generate(type.getCurrency()));

        if (type instanceof PaymentTransferType) {
            // Fill custom field values
            final PaymentTransferType paymentType = (PaymentTransferType) type;

            // Wrapped in a Runnable so the same step can run under the session the operation
            // needs: system for payment requests, the receiver for received payments, otherwise
            // the current session. Visible fields are read through getSessionData() when it runs,
            // so they come from whichever session is active at that moment.
            final Runnable setCustomValues = () -> {
                final Set<TransactionCustomField> customFields = paymentType.getCustomFields();
                final List<TransactionCustomField> visibleFields = getSessionData().getProducts().product().getVisibleTransactionFields();
                customFieldValueHandler.setCustomValues(transaction, customFields, visibleFields, customValues);
            };
            if (paymentOperation == PaymentOperation.PAYMENT_REQUEST) {
                // When payment request, run as system
                invokerHandler.runAs(InvocationContext.system(), new CallableRunnable(setCustomValues));
            } else if (paymentOperation == PaymentOperation.RECEIVE_PAYMENT) {
                // When receiving payment, run as the receiver
                final BasicUser receiver = to.getBasicUser();
                // Without a basic user behind the receiver the values are set in the current
                // session.
                if (receiver == null) {
                    setCustomValues.run();
                } else {
                    // The receiver session wraps the current session data, so the visible-field
                    // list read inside the Runnable is the receiver's.
                    final SessionData receiverSessionData = new DirectUserSessionData(receiver, sessionData);
                    invokerHandler.runAs(receiverSessionData, new CallableRunnable(setCustomValues));
                }
            } else {
                setCustomValues.run();
            }
        }
    }

    @Override
    public Transaction findByTransactionNumber(final String transactionNumber) throws FrameworkException {
        final QTransaction t = QTransaction.transaction1;
        // Read through an invocation context attribute keyed by "transaction:" plus the number,
        // whose supplier runs a case-insensitive query; e.g. "abc" and "ABC" match the same row
        // but use different keys.
        final Transaction transaction = InvocationContext.ensure().getAttribute("transaction:" + transactionNumber, () -> from(t).where(t.transactionNumber.equalsIgnoreCase(transactionNumber)).singleResult(t));
        try {
            if (transaction == null) {
                throw new EntityNotFoundException();
            }
            // Access is checked after the lookup; the catch turns a not-found from here, like the
            // null case above, into one naming the transaction class and number.
            entityManagerHandler.checkAccess(transaction);
            return transaction;
        } catch (final EntityNotFoundException e) {
            throw new EntityNotFoundException(Transaction.class, transactionNumber);
        }
    }

    @Override
    public Map<String, Object> getCustomFieldValidationBindings(final LocateAccountOwnerResult from, final LocateAccountOwnerResult to, final PaymentTransferType paymentType) {
        final Map<String, Object> bindings = new HashMap<String, Object>();
        bindings.put("paymentType", paymentType);
        // A null side yields a null owner entry instead of a missing key, so scripts can test the
        // variable.
        bindings.put("fromOwner", from == null ? null : from.getAccountOwner());
        bindings.put("fromOwnerResult", from);
        bindings.put("toOwner", to == null ? null : to.getAccountOwner());
        bindings.put("toOwnerResult", to);
        return bindings;
    }

    @Override
    public TransactionData getData(final TransactionVO vo) throws FrameworkException {
        // The VO is converted back to the entity so its nature can choose the service that builds
        // the data.
        final Transaction transaction = conversionHandler.convert(Transaction.class, vo);
        switch (transaction.getNature()) {
            // PAYMENT and ORDER_PAYMENT share the payment service's data; imports get only the
            // common fill; tickets pass the entity, the others its id. Any other nature throws
            // IllegalStateException.
            case PAYMENT:
            case ORDER_PAYMENT:
                return paymentService.getData(transaction.getId());
            case SCHEDULED_PAYMENT:
                return scheduledPaymentService.getData(transaction.getId());
            case RECURRING_PAYMENT:
                return recurringPaymentService.getData(transaction.getId());
            case IMPORT:
                final ImportedTransactionData data = new ImportedTransactionData();
                fill(transaction, data);
                return data;
            case CHARGEBACK:
                return chargebackService.getData(transaction.getId());
            case PAYMENT_REQUEST:
                return paymentRequestService.getData(transaction.getId());
            case EXTERNAL_PAYMENT:
                return externalPaymentService.getData(transaction.getId());
            case TICKET:
                return ticketService.getData((Ticket) transaction);
            default:
                throw new IllegalStateException("Unhandled transaction nature: " + transaction.getNature());
        }
    }

    @Override
    public Page<MaturityTableItemData> getMaturityTable(final MaturityTableQuery query) {
        MaturityTableItemData resultItem;
        TransferType tt = conversionHandler.convert(TransferType.class, query.getTransferType());
        // An empty page unless the type exists, D rates are enabled for its currency and it is a
        // manual type; the next check also requires the HISTORY maturity policy.
        if (!(tt != null && dRateHandler.isEnabled(tt.getCurrency().getId(), null) && tt instanceof ManualTransferType)) {
            return PageImpl.empty();
        }
        final ManualTransferType mtt = (ManualTransferType) tt;
        final MaturityPolicy policy = mtt.getMaturityPolicy();
        if (!(policy == MaturityPolicy.HISTORY)) {
            return PageImpl.empty();
        }
        final Currency currency = tt.getCurrency();
        // The owner's account of the type's source account type, whose balance and rates are
        // replayed.
        final Account ownerAccount = accountService.load(query.getOwner(), tt.getFrom());
        final List<MaturityTableItemData> resultList = new ArrayList<MaturityTableItemData>();
        // At most the type's maturity history size of rated transfers; the loop treats the first
        // as the oldest, since it seeds the starting state and the list is reversed afterwards to
        // put the newest first.
        final List<Transfer> transfers = transferService.getRatedTransfers(ownerAccount, mtt.getMaturityHistorySize());

        // Nothing to do without transfers
        if (transfers.size() > 0) {
            final Date now = DateHelper.now();

            // Start the process
            // Initial information is not due to the transfers, but to the initial status of the account
            Date previousTime = new Date(transfers.get(0).getDate().getTime() - 1);
            BigDecimal previousBalance = accountService.getBalance(ownerAccount, previousTime);
            RatesData previousRates = rateHandler.getRates(ownerAccount, previousBalance, previousTime, RateVisibility.ALL);
            for (final Transfer transfer : transfers) {
                resultItem = new MaturityTableItemData();
                final Date date = transfer.getDate();
                resultItem.setDate(conversionHandler.convert(DateTime.class, date));

                // Account status before the remote transfer
                resultItem.setBeforeBalance(previousBalance);
                // The expiration date carried from the previous step is turned into a rate value
                // at this transfer's date.
                final BigDecimal beforeMaturity = dRateHandler.convert(previousRates.getExpirationDate(), date);
                resultItem.setBeforeMaturity(beforeMaturity);

                // Remote transfer
                final boolean outgoing = ownerAccount.equals(transfer.getFrom());
                final BigDecimal transferAmount = outgoing ? transfer.getAmount().negate() : transfer.getAmount();
                resultItem.setTransferAmount(transferAmount);
                final BigDecimal transferDRate = dRateHandler.convert(transfer.getExpirationDate(), date);
                resultItem.setTransferMaturity(transferDRate);

                // Maturity of remote transfer from the point of view of "now" (i.e. we know how much in terms of maturity it will age by now)
                resultItem.setWouldBeMaturity(dRateHandler.convert(previousRates.getExpirationDate(), now));

                // Account status after the remote transfer
                final BigDecimal balanceAfter = previousBalance.add(transferAmount);
                resultItem.setAfterBalance(balanceAfter);
                BigDecimal rateAfter = null;
                // A transfer with no parent and no children is recomputed from scratch at the new
                // balance, and those rates become the carried state; otherwise the carried state
                // is adjusted in place.
                if (transfer.getParent() == null && CollectionHelper.size(transfer.getChildren()) == 0) {
                    // Full, non annulled transfer. Simple calculation.
                    final RatesData allRatesAfter = rateHandler.getRates(ownerAccount, balanceAfter, date, RateVisibility.ALL);
                    rateAfter = allRatesAfter.getDRate();
                    // Set as starting point for next round
                    previousRates = allRatesAfter;
                } else {
                    if (outgoing) {
                        // For outgoing transfers the virtual rated balance drops by the amount; at
                        // zero or below the rate restarts at the currency's creation value and the
                        // balance is set to zero, e.g. 20 minus 30 gives -10, stored as zero.
                        // Either way the expiration date is recomputed from the new rate.
                        final BigDecimal newVRB = previousRates.getVirtualRatedBalance().add(transferAmount);
                        if (BigDecimalHelper.isNegativeOrZero(newVRB)) {
                            rateAfter = dRateHandler.getCreationValue(currency, date);
                            previousRates.setVirtualRatedBalance(BigDecimal.ZERO);
                        } else {
                            rateAfter = dRateHandler.convert(previousRates.getExpirationDate(), date);
                            previousRates.setVirtualRatedBalance(newVRB);
                        }
                        previousRates.setExpirationDate(dRateHandler.convert(rateAfter, date));
                    } else {
                        // Incoming transfers are merged by the D rate handler, which updates
                        // previousRates in place; the rate is then read back from the updated
                        // expiration date.
                        dRateHandler.applyIncomingTransfer(previousRates, transfer);
                        rateAfter = dRateHandler.convert(previousRates.getExpirationDate(), date);
                    }
                }
                resultItem.setAfterMaturity(rateAfter);
                // Days since is calculated from the point of view of "right now". This will be used for graphical presentation
                resultItem.setDaysSince(new Integer((int) Math.round(DateHelper.daysBetween(date, now))));

                // If we have a winning transfer identifier, check it
                if (query.getWinningTransfer() != null && query.getWinningTransfer().equals(transfer.getId())) {
                    resultItem.setWinningTransfer(transfer.getId());
                }
                resultList.add(resultItem);
                // Carried to the next row, so each before-balance equals the previous
                // after-balance.
                previousBalance = balanceAfter;
                previousTime = date;
            }
        }
        // Reverse so that most recent is first and oldest last
        Collections.reverse(resultList);
        // Calculate sum of outs going backwards, trying to find winner
        BigDecimal sumOfOuts = BigDecimal.ZERO;
        Integer winner = null;
        BigDecimal biggestMaxAmount = null;
        // Walking newest to oldest, sumOfOuts adds the negative amounts of this row and every
        // newer one, and maxAmount is the before-balance plus that sum, floored at zero. E.g.
        // amounts -10, +50, -20 with before-balances 100, 50, 70 give sums -10, -10, -30 and max
        // amounts 90, 40, 40.
        for (int i = 0; i < resultList.size(); i++) {
            resultItem = resultList.get(i);
            final BigDecimal transferAmount = resultItem.getTransferAmount();
            // Add outs (negatives)
            if (BigDecimalHelper.isNegative(transferAmount)) {
                sumOfOuts = sumOfOuts.add(resultItem.getTransferAmount());
            }
            resultItem.setSumOfOuts(sumOfOuts.negate());
            final BigDecimal maxAmount = resultItem.getBeforeBalance().add(sumOfOuts).max(BigDecimal.ZERO);
            resultItem.setMaxAmount(maxAmount);

            // Check if this would be a candidate for winner
            if (BigDecimalHelper.isZero(resultItem.getWouldBeMaturity())) {
                final BigDecimal thisMaxAmount = resultItem.getMaxAmount();
                if (biggestMaxAmount == null || thisMaxAmount.compareTo(biggestMaxAmount) > 0) {
                    biggestMaxAmount = thisMaxAmount;
                    winner = new Integer(i);
                }
            }
        }
        // We have a winner! Check if it's new or not
        if (query.getWinningTransfer() == null && winner != null) {
            // New winner!
            resultItem = resultList.get(winner);
            resultItem.setWinningTransfer(transfers.get(transfers.size() - winner.intValue() - 1).getId());
        }
        // Cut pages
        return convertMaturityTableToPage(resultList, query);
    }

    @Override
    public PerformPaymentData getPaymentData(final InternalAccountOwner from, final InternalAccountOwner to, final TransferTypeVO paymentTypeVO) {
        final SessionData sessionData = getSessionData();
        final User loggedUser = sessionData.getLoggedUser();
        final PerformPaymentData data = new PerformPaymentData();
        final LocateAccountOwnerResult fromLocator = accountHandler.locateOrCurrent(from);
        final LocateAccountOwnerResult toLocator = locateForPayment(to);
        final PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, paymentTypeVO);
        fill(data, fromLocator, toLocator, paymentType);
        data.setFrom(accountHandler.toAccountOwnerVO(from));

        // Fill the list of possible payment types
        final Collection<TransferTypeWithCurrencyVO> possiblePaymentTypes;
        // Without a receiver the possible types are all types available from the payer; with a
        // receiver they are the list the fill call already put into data.
        if (to == null) {
            // There is no "to" owner - list the possible payment types from the from owner
            possiblePaymentTypes = conversionHandler.convertList(TransferTypeWithCurrencyVO.class, listPaymentTypes(fromLocator, null, false));

            // Set the "allowedUsers" field as possible "to" owners for restricted operator
            if (sessionData.isRestrictedOperator()) {
                final Operator operator = (Operator) sessionData.getLoggedBasicUser();
                final Set<User> restrictedUsers = CollectionHelper.orEmpty(operator.getGroup().getRestrictPaymentsToUsers());
                data.setAllowedUsers(restrictedUsers.stream().filter(u -> authHandler.relatesTo(operator, u))
                        .map(conversionHandler.convertingFunction(UserDetailedVO.class))
                        .sorted(ToStringComparator.instance()).collect(Collectors.toList()));
            }
        } else {
            // There is a "to" owner - when a member pays from the own account, keep only the accessible payment types
            if (from.equals(loggedUser) && isMember()) {
                final List<TransferType> allTransferTypes = conversionHandler.convertList(TransferType.class, data.getPaymentTypes());
                final List<TransferType> accessibleTransferTypes = transferTypeService.filterAccessibleTransferTypes(allTransferTypes, from);
                data.setPaymentTypes(conversionHandler.convertList(TransferTypeWithCurrencyVO.class, accessibleTransferTypes));
            }
            possiblePaymentTypes = data.getPaymentTypes();
        }

        // Collect the available "from" account types
        final Set<Long> availableFromAccountTypeIds = new HashSet<Long>();
        for (final TransferTypeVO ttVO : possiblePaymentTypes) {
            availableFromAccountTypeIds.add(ttVO.getFrom().getId());
        }

        if (CollectionHelper.isEmpty(data.getAllowedUsers())) {
            // Fill the principal types for the "to" account (member)
            final ChannelConfiguration channelConfiguration = sessionData.getChannelConfiguration();

            // Exclude the hidden payment principal types
            final List<PrincipalType> principalTypes = new ArrayList<PrincipalType>(channelConfiguration.getPaymentPrincipalTypes());
            principalTypes.removeAll(channelConfiguration.getHidePaymentPrincipalTypes());
            principalTypeService.sort(principalTypes);
            data.setPrincipalTypes(conversionHandler.convertList(PrincipalTypeInputVO.class, principalTypes));

            // Fill the contacts
            if (loggedUser != null) {
                // Contacts need the session network to equal the user's network (both null counts
                // as equal), the contacts permission, and the channel's contacts-on-payment
                // setting.
                boolean allowContacts = ObjectHelper.equalsOrBothNull(sessionData.getNetwork(), loggedUser.getNetwork());
                if (allowContacts) {
                    allowContacts = sessionData.hasPermission(Permission.MY_CONTACTS_ENABLE);
                }
                data.setAllowContacts(channelConfiguration.isContactsOnPayment() && allowContacts);
            }
            data.setAllowAutocomplete(channelConfiguration.isAutocompleteOnPayment());
            data.setDefaultIdMethod(channelConfiguration.getDefaultPaymentIdMethod());
            // A default principal type is sent only when the default identification method is by
            // principal type.
            if (data.getDefaultIdMethod() == IdentificationMethod.PRINCIPAL_TYPE) {
                final PrincipalType defaultPrincipalType = channelConfiguration.getDefaultPaymentPrincipalType();
                data.setDefaultPrincipalType(conversionHandler.convert(PrincipalTypeInputVO.class, defaultPrincipalType));
            }
        }

        // Read once and passed to every account conversion below.
        final boolean showRates = rateHandler.isVisible(null, null);

        // List the available accounts
        // Collect the account types from the possible account types
        final List<AccountWithStatusVO> accountWithStatusVOs = new ArrayList<AccountWithStatusVO>();
        final List<Account> accounts = accountService.list(from);
        for (final Account account : accounts) {
            if (availableFromAccountTypeIds.contains(account.getType().getId())) {
                accountWithStatusVOs.add(accountService.toAccountWithStatus(account, null, null, showRates));
            }
        }
        data.setAccounts(accountWithStatusVOs);
        return data;
    }

    @Override
    public PerformPaymentToOwnerData getPaymentToOwnerData(final InternalAccountOwner from, final InternalAccountOwner to, final TransferTypeVO transferTypeVO) throws FrameworkException {
        // Delegates to the private fill overload, which lists types and the selected type's data
        // only when a receiver is located.
        final PerformPaymentToOwnerData data = new PerformPaymentToOwnerData();
        final PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, transferTypeVO);
        fill(data, accountHandler.locateOrCurrent(from), locateForPayment(to), paymentType);
        return data;
    }

    @Override
    public PerformPaymentTypeData getPaymentTypeData(final InternalAccountOwner from, final InternalAccountOwner to, final TransferTypeVO transferTypeVO) {
        // Locates the payer with locateOrCurrent and the receiver with locateForPayment, then
        // builds the data; null when the type or a side is missing.
        return getPaymentTypeData(accountHandler.locateOrCurrent(from), locateForPayment(to), transferTypeVO);
    }

    @Override
    public ReceivePaymentData getReceivePaymentData() throws FrameworkException {
        // Receive payment is only allowed to members
        final SessionData sessionData = getSessionData();
        if (!sessionData.isMember()) {
            throw new IllegalActionException();
        }
        final ReceivePaymentData data = new ReceivePaymentData();
        final List<PaymentTransferType> paymentTypes = sessionData.getProducts().member().getReceivePayments();
        data.setPaymentTypes(conversionHandler.convertList(TransferTypeWithCurrencyVO.class, paymentTypes));
        final Set<AccountType> accountTypes = new HashSet<AccountType>();
        for (final PaymentTransferType paymentType : paymentTypes) {
            // Destination account types of the receive types; only accounts of these types are
            // offered.
            accountTypes.add(paymentType.getTo());
        }
        final List<Account> accounts = accountService.list(sessionData.getLoggedUser());
        final List<AccountWithCurrencyVO> accountVOs = new ArrayList<AccountWithCurrencyVO>();
        for (final Account account : accounts) {
            if (accountTypes.contains(account.getType())) {
                accountVOs.add(conversionHandler.convert(AccountWithCurrencyVO.class, account));
            }
        }
        data.setAccounts(accountVOs);
        final ChannelConfiguration channelConfiguration = sessionData.getChannelConfiguration();
        // Copied into a new list so sorting does not reorder the channel configuration's
        // collection.
        final ArrayList<PrincipalType> posPrincipalTypes = new ArrayList<PrincipalType>(channelConfiguration.getReceivePaymentPrincipalTypes());
        principalTypeService.sort(posPrincipalTypes);
        data.setPrincipalTypes(conversionHandler.convertList(PrincipalTypeInputVO.class, posPrincipalTypes));
        final boolean allowContacts = sessionData.hasPermission(Permission.MY_CONTACTS_ENABLE);
        data.setAllowContacts(channelConfiguration.isContactsOnReceivePayment() && allowContacts);
        data.setAllowAutocomplete(channelConfiguration.isAutocompleteOnReceivePayment());
        data.setDefaultIdMethod(channelConfiguration.getDefaultReceivePaymentIdMethod());
        if (data.getDefaultIdMethod() == IdentificationMethod.PRINCIPAL_TYPE) {
            final PrincipalType defaultPrincipalType = channelConfiguration.getDefaultReceivePaymentPrincipalType();
            data.setDefaultPrincipalType(conversionHandler.convert(PrincipalTypeInputVO.class, defaultPrincipalType));
        }
        return data;
    }

    @Override
    public ReceivePaymentFromUserData getReceivePaymentFromUserData(final UserLocatorVO locator, final TransferTypeVO paymentTypeVO) throws FrameworkException {
        final SessionData sessionData = getSessionData();
        if (!sessionData.isMember()) {
            // Only members can receive payments from other users
            throw new IllegalActionException();
        }
        final LocateAccountOwnerResult locateResult = locateForReceiving(locator);
        final User user = locateResult.getUser();
        // Receiving from oneself is reported as a missing user, not as an action error.
        if (user.equals(sessionData.getLoggedUser())) {
            // Payments from self is not allowed
            throw new EntityNotFoundException(User.class);
        }
        final ReceivePaymentFromUserData data = new ReceivePaymentFromUserData();
        if (sessionData.relatesTo(locateResult.getUser())) {
            data.setFrom((BasicUserVO) locateResult.getVO());
        }
        final LocateAccountOwnerResult accountOwner = accountHandler.locateOrCurrent(null);
        // receive set to true makes listPaymentTypes filter by the POS channel instead of the
        // session channel.
        final List<PaymentTransferType> paymentTypes = listPaymentTypes(locateResult, accountOwner, true);
        PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, paymentTypeVO);
        if (paymentType != null && !paymentTypes.contains(paymentType)) {
            throwInvalidTransferType();
        }
        // Set all payment types
        final List<TransferTypeWithCurrencyVO> paymentTypeVOs = conversionHandler.convertList(TransferTypeWithCurrencyVO.class, paymentTypes);
        data.setPaymentTypes(paymentTypeVOs);
        // Set the data of the selected (or first) payment type
        if (paymentType == null) {
            paymentType = CollectionHelper.first(paymentTypes);
        }
        if (paymentType != null) {
            data.setPaymentTypeData(getReceivePaymentTypeData(locateResult, new TransferTypeVO(paymentType.getId())));
        }
        return data;
    }

    @Override
    public PerformPaymentTypeData getReceivePaymentTypeData(final UserLocatorVO locator, final TransferTypeVO transferTypeVO) throws FrameworkException {
        // Member only; locateForReceiving can still fail for channel access or pending agreements.
        if (!isMember()) {
            throw new IllegalActionException();
        }
        final LocateAccountOwnerResult result = locateForReceiving(locator);
        return getReceivePaymentTypeData(result, transferTypeVO);
    }

    @Override
    public TransactionSearchData getSearchData(InternalAccountOwner owner) throws FrameworkException {
        owner = accountHandler.locateOrCurrent(owner).getInternalAccountOwner();
        final TransactionSearchData data = new TransactionSearchData();
        accountService.fillTransSearchData(data, null, owner);
        data.setAccountOwner(accountHandler.toAccountOwnerVO(owner));
        // Set the query default values
        final TransactionQuery query = QueryHelper.newQuery(TransactionQuery.class);
        query.setOwner(data.getAccountOwner());
        data.setQuery(query);
        return data;
    }

    @Override
    public boolean isCheckConfirmationPassword(final PaymentTransferType paymentType, final InternalAccountOwner owner, final BigDecimal amount, final Date date) {
        Boolean isRequired = null;
        // First check for static amounts
        final BigDecimal maxAmount = paymentType.getMaxAmountPinless();
        if (BigDecimalHelper.isPositive(maxAmount)) {
            isRequired = BigDecimalHelper.compareTo(amount, maxAmount) > 0;
        }
        final BigDecimal maxAmountPerDay = paymentType.getMaxAmountPerDayPinless();
        // Check for max amount per day
        if (date != null) {
            // The daily check runs only with a date and when the static check did not already
            // require the password.
            if ((isRequired == null || !isRequired) && BigDecimalHelper.isPositive(maxAmountPerDay)) {
                final BigDecimal sum = paymentsAndInstallments(owner, null, paymentType, date, TimeInterval.ONE_DAY).getFirst();
                isRequired = BigDecimalHelper.compareTo(amount.add(sum), maxAmountPerDay) > 0;
            }
        }
        if (isRequired != null && !isRequired) {
            // It certainly won't be required
            return false;
        }
        return true;
    }

    @Override
    public List<PaymentTransferType> listPaymentTypes(final LocateAccountOwnerResult from, final LocateAccountOwnerResult to, final boolean receive) {
        final SessionData sessionData = getSessionData();

        final PaymentTransferTypeQuery query = new PaymentTransferTypeQuery();
        query.setUnlimited();
        if (from != null) {
            final UserAccount account = from.getAccount();
            if (account != null) {
                query.setFromAccount(new AccountVO(account.getId()));
                query.setFromOwner(account.getOwner());
            } else {
                query.setFromOwner(from.getInternalAccountOwner());
            }
        }
        if (to != null) {
            final UserAccount account = to.getAccount();
            if (account != null) {
                query.setToAccount(new AccountVO(account.getId()));
                query.setToOwner(account.getOwner());
            } else {
                query.setToOwner(to.getAccountOwner());
            }
        }
        query.setReceive(receive);
        // Limit the payment types for the channel and principal type
        if (receive) {
            query.setChannel(new ChannelVO(channelService.getPos().getId()));
        } else {
            query.setChannel(new ChannelVO(sessionData.getChannel().getId()));
        }
        // The principal type the payer was located by, if any, narrows the types further.
        final PrincipalType principalType = from == null ? null : from.getPrincipalType();
        if (principalType != null) {
            query.setPrincipalType(new PrincipalTypeVO(principalType.getId()));
        }

        return transferTypeService.searchPayment(query).getPageItems();
    }

    @Override
    public TransactionVO load(final Long id) throws FrameworkException {
        final Transaction transaction = find(Transaction.class, id);
        return conversionHandler.convert(TransactionVO.class, transaction);
    }

    @Override
    public TransactionVO loadByTransactionNumber(final String transactionNumber) throws FrameworkException {
        return conversionHandler.convert(TransactionVO.class, findByTransactionNumber(transactionNumber));
    }

    @Override
    public LocateAccountOwnerResult locateForPayment(final InternalAccountOwner owner) {
        final SessionData sessionData = getSessionData();
        final Channel channel = sessionData.getChannel();
        if (channel.isPos()) {
            // On POS, locate the owner directly
            return accountHandler.locate(owner);
        } else {
            // Other channels like admin, should check using payment principal types
            final ChannelConfiguration channelConfiguration = sessionData.getChannelConfiguration();
            final boolean allowOperators = sessionData.hasPermission(Permission.USER_OPERATORS_PAY) || sessionData.hasPermission(Permission.USER_OPERATORS_VIEW);
            return accountHandler.locate(owner, true, true, allowOperators, channelConfiguration.getPaymentPrincipalTypes(), channelConfiguration.getDefaultPaymentPrincipalType(), false);
        }
    }

    @Override
    public LocateAccountOwnerResult locateForReceiving(final InternalAccountOwner owner) {
        final SessionData sessionData = getSessionData();
        final ChannelConfiguration channelConfiguration = sessionData.getChannelConfiguration();
        final boolean allowOperators = sessionData.hasPermission(Permission.USER_OPERATORS_PAY);

        final LocateAccountOwnerResult result = accountHandler
                .locate(owner, channelConfiguration.isAutocompleteOnReceivePayment(),
                        channelConfiguration.isContactsOnReceivePayment(),
                        allowOperators, channelConfiguration.getReceivePaymentPrincipalTypes(),
                        channelConfiguration.getDefaultReceivePaymentPrincipalType(), true);
        if (!result.isUser()) {
            // Cannot find a operative user from where to receive
            throw new EntityNotFoundException(User.class);
        }
        // Check if the POS channel is accessible for the user. If not accessible, complain
        final boolean posIsAccessible = userChannelService.isChannelAccessible(result.getUser(), channelService.getPos());
        if (!posIsAccessible) {
            throw new PosPayerNotInChannelException();
        }
        // Check if the user has pending agreements. If so, he cannot pay
        if (agreementLogService.hasPendingAgreements(result.getUser())) {
            throw new PosPayerNotOperativeException();
        }
        return result;
    }

    @Override
    public void persist(final Transaction transaction) {
        // Order matters: the after-save processing of custom values runs only once the entity is
        // persisted.
        entityManagerHandler.persist(transaction);
        customFieldValueHandler.processAfterSave(transaction);
    }

    @Override
    public TransactionValidationData prepareValidation(final PrepareValidationParameter parameter) throws FrameworkException {
        final InternalAccountOwner from = parameter.getFrom().getInternalAccountOwner();
        final AccountOwner to = parameter.getTo().getAccountOwner();

        final SessionData sessionData = getSessionData();

        final Validator validator = new Validator();

        // Validate the NFC challenge, if requested
        if (parameter.isValidateNFCChallenge()) {
            // Runs as a general validation when the validator runs; a ValidationException is
            // logged and becomes the invalid-challenge error instead of propagating.
            validator.general(object -> {
                try {
                    tokenService.validateNFCChallenge(parameter.getNfcChallenge());
                    return null;
                } catch (final ValidationException e) {
                    getLogger().error("Error validating NFC challenge: " + e.getMessage());
                    return new ValidationError(BankingKeys.Transactions.INVALID_NFCCHALLENGE);
                }
            });
        }

        // Resolve the payment type
        PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, parameter.getType());
        // A type is searched only when none was given, the receiver is known, the payer is known
        // or not needed, and searching is allowed; it is used only if exactly one type matches,
        // and is then written back to the DTO.
        if (paymentType == null && (from != null || !parameter.getPaymentOperation().isRequirePayer()) && to != null && parameter.isAllowSearchingTTWhenNoneIsGiven()) {
            paymentType = resolvePaymentType(parameter);
            if (paymentType != null) {
                parameter.setTypeToDTO(new TransferTypeVO(paymentType.getId()));
            }
        }

        if (parameter.isFromRequired()) {
            validator.property(PerformPaymentDTO.FROM, BankingKeys.Transactions.FROM).required();
        }
        if (parameter.isInternal()) {
            validator.property(PerformPaymentDTO.TO, BankingKeys.Transactions.TO).required();
        }
        final Property type = validator.property(PerformPaymentDTO.TYPE, BankingKeys.Transactions.TYPE);
        // The type is required only when both sides are known.
        if (from != null && to != null) {
            type.required();
        }
        final Property descriptionProp = validator.property(PerformPaymentDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION);
        // Description limited to 4000 characters; it becomes required below only when the type
        // says so.
        descriptionProp.maxLength(4000);

        if (paymentType != null) {
            // Custom from/to only valid if their flags are set
            if (!paymentType.isAllowFromCustomName() && StringHelper.isNotBlank(parameter.getFromName())) {
                validator.property(PerformPaymentDTO.FROM_NAME, BankingKeys.Transactions.FROM_NAME).invalid();
            }
            if (!paymentType.isAllowToCustomName() && StringHelper.isNotBlank(parameter.getToName())) {
                validator.property(PerformPaymentDTO.TO_NAME, BankingKeys.Transactions.TO_NAME).invalid();
            }
            if (paymentType.isRequiresDescription()) {
                // Description is required for this payment type
                descriptionProp.required();
            }

            if (from != null && to != null) {
                // Validate the transfer type direction
                final TransferTypeDirection direction = transferTypeService.resolveDirection(from, to);
                if (paymentType.getDirection() != direction) {
                    type.invalid();
                } else if (!parameter.isIgnoreChannelForPaymentType()) {
                    // The session channel must be among the type's channels, and a session
                    // principal type must be listed too unless the type lists none. E.g. a type
                    // limited to one principal type fails for a session using another one.
                    if (!paymentType.getChannels().contains(sessionData.getChannel()) || (sessionData.getPrincipalType() != null && CollectionHelper.isNotEmpty(paymentType.getPrincipalTypes()) && !paymentType.getPrincipalTypes().contains(sessionData.getPrincipalType()))) {
                        type.invalid();
                    }
                }
            }

            if (parameter.isValidateCustomFields()) {
                // Validate custom field values
                final Map<String, Object> dynamicValueBindings = getCustomFieldValidationBindings(parameter.getFrom(), parameter.getTo(), paymentType);
                // Collect the visible fields
                final List<TransactionCustomField> visibleFields;
                // Visible fields come from the payer, or the receiver when the parameter is
                // inverse; with receiver session data they are listed while running as the
                // receiver.
                if (parameter.getReceiverSessionData() == null) {
                    // Default behavior - take the visible fields for the correct side
                    visibleFields = transactionCustomFieldService.listVisible(parameter.isInverse() ? to : from);
                } else {
                    // Take the visible fields as the receiver
                    visibleFields = invokerHandler.runAs(parameter.getReceiverSessionData(), () -> transactionCustomFieldService.listVisible(to));
                }
                // Fields not visible are not validated. Visible ones get an empty value DTO when
                // absent, so the value list has an entry for each, and hide-in-form fields skip
                // validation when the parameter excludes them.
                for (final TransactionCustomField field : paymentType.getCustomFields()) {
                    if (!visibleFields.contains(field)) {
                        continue;
                    }
                    // Create empty value DTOs for the fields that are not sent (not posted at all)
                    CustomFieldHelper.findValueOrNew(conversionHandler.convert(CustomFieldDetailedVO.class, field), parameter.getCustomValues());
                    final boolean exclude = (parameter.isExcludeHideInForm() && field.isHideInForm());
                    if (!exclude) {
                        customFieldValueHandler.addValueValidation(validator, field, QTransactionCustomFieldValue.transactionCustomFieldValue, dynamicValueBindings);
                    }
                }
            }
            if (parameter.isValidateAmount()) {
                // Add static amount validations
                addStaticAmountValidations(validator, paymentType, parameter.getFrom(), parameter.getAmount());
            }
        }

        if (parameter.isValidateConfirmationPassword()) {
            // If required, validate the PIN
            final PasswordType confirmationPasswordType = passwordHandler.getConfirmationPasswordType();
            // The password is required only when a confirmation password type is configured.
            if (confirmationPasswordType != null) {
                validator.property(PerformPaymentDTO.CONFIRMATION_PASSWORD, confirmationPasswordType).required();
            }
        }

        return new TransactionValidationData(validator, parameter.getFrom(), parameter.getTo(), paymentType);
    }

    @Override
    public SerializableInputStream print(final Long id) throws FrameworkException {
        // Dispatches by entity class; any other transaction raises IllegalActionException.
        final Transaction transaction = find(Transaction.class, id);
        if (transaction instanceof Payment) {
            return paymentService.print(id);
        }
        if (transaction instanceof ScheduledPayment) {
            return scheduledPaymentService.print(id);
        }
        if (transaction instanceof RecurringPayment) {
            return recurringPaymentService.print(id);
        }
        throw new IllegalActionException("No print available for this transaction");
    }

    /**
     * Receives a payment from the given user
     */
    @Override
    public <T> T receive(final InternalAccountOwner from, final Callable<T> action) throws FrameworkException {
        // Run the action as the payer at the POS channel
        InvocationContext.get().setAttribute("tempOwner", getLoggedUser());
        // The logged user is stored under "tempOwner" in the invocation context just before this;
        // the payer is then located with the receive rules, and the action runs as that payer on
        // POS with the token and principal type used to locate it.
        final LocateAccountOwnerResult result = locateForReceiving(from);
        final BasicUser user = result.getBasicUser();
        final Token token = result.getLocateUserResult().getToken();
        final PrincipalType principalType = result.getPrincipalType();
        return runAsUserToReceivePayment(user, principalType, token, action);
    }

    /**
     * Requests a new OTP for the payer of a received payment, sent by the given medium
     */
    @Override
    public void requestNewOTPForReceive(final PerformInternalTransactionDTO parameters, final SendMedium medium) throws FrameworkException, SmsSendingException {
        final InternalAccountOwner from = parameters.getFrom();
        // Runs as the payer, so the allowed OTP mediums and the request belong to the payer; a
        // medium the payer may not use fails the check before any OTP is requested.
        final LocateAccountOwnerResult result = locateForReceiving(from);
        final BasicUser user = result.getBasicUser();
        final Token token = result.getLocateUserResult().getToken();
        final PrincipalType principalType = result.getPrincipalType();
        runAsUserToReceivePayment(user, principalType, token, () -> {
            final Set<SendMedium> allowedMediums = passwordService.getAllowedOTPSendMediums(getLoggedBasicUser(), passwordHandler.getConfirmationPasswordType());
            PermissionHelper.checkContains(allowedMediums, medium);
            passwordService.requestNewOTP(medium);
            return null;
        });
    }

    @Override
    public PaymentTransferType resolvePaymentType(final InternalAccountOwner from, final AccountOwner to, final CurrencyVO currency, final Channel channel, final PrincipalType principalType, final PaymentOperation paymentOperation) throws FrameworkException {
        // Returns a type only when the search finds exactly one; page size 2 is enough to tell one
        // from several. Zero or several matches, voucher operations (which report 2), a missing
        // receiver, or a missing payer when the operation requires one all give null.
        if ((from != null || !paymentOperation.isRequirePayer()) && to != null) {
            final PaymentTransferTypeQuery query = new PaymentTransferTypeQuery();
            query.setFromOwner(from);
            query.setToOwner(to);
            query.setReceive(paymentOperation == PaymentOperation.RECEIVE_PAYMENT);
            query.setCurrency(currency);
            query.setChannel(conversionHandler.convert(ChannelVO.class, channel));
            query.setPrincipalType(conversionHandler.convert(PrincipalTypeVO.class, principalType));
            query.setPageSize(2);
            final Pair<Integer, PaymentTransferType> pair = countPaymentTypes(paymentOperation, query);
            if (pair.getFirst() == 1) {
                return pair.getSecond();
            }
        }
        return null;
    }

    @Override
    public Page<TransactionEntryVO> search(final TransactionQuery params) throws FrameworkException {
        // Built with no nature, so status filters per nature and the optional nature list narrow
        // the rows.
        final QTransaction t = QTransaction.transaction1;

        final DBQuery<?> query = createQuery(null, t, params);
        applyStatusesFilter(t, params, query);
        if (CollectionHelper.isNotEmpty(params.getNatures())) {
            query.where(t.nature.in(params.getNatures()));
        }
        // Paged before conversion; each row is then turned into an entry seen from the owner
        // located from the query.
        final Page<Transaction> page = query.page(params, t);

        // Resolve the owner
        final InternalAccountOwner owner = accountHandler.locate(params.getOwner()).getInternalAccountOwner();

        // Returned the transformed page
        return PageImpl.transformed(page, transaction -> toEntry(owner, transaction));
    }

    @Override
    public <T extends Transaction & HasTransactionStatus<S>, S extends TransactionStatus> ExtensionPointAccessor setStatusAndGetExtensionPoint(final T transaction, final S newStatus) {
        // Creates a CHANGE_STATUS accessor filtered by the transaction type, carrying the
        // transaction, old and new status. The validated phase fires before the status changes, so
        // an extension that throws leaves the old status; the accessor is returned to the caller.
        final ExtensionPointAccessor extensionPoint = extensionPointService.newAccessor(TransactionExtensionPointEvent.CHANGE_STATUS, new ExtensionPointFilter(transaction.getType())).
                attribute("transaction", transaction).attribute("oldStatus", transaction.getStatus()).attribute("newStatus", newStatus);
        extensionPoint.fireValidated();
        transaction.setStatus(newStatus);
        return extensionPoint;
    }

    @Override
    public TransactionEntryVO toEntry(final InternalAccountOwner owner, final Transaction transaction) {
        InternalAccountOwner fromOwner = transaction.getFromOwner();
        AccountOwner toOwner = transaction.getToOwner();
        if (transaction instanceof Ticket) {
            final Ticket ticket = (Ticket) transaction;
            // For processed tickets the to side is the ticket payment's payer, so an owner on the
            // from side sees that payer as the related owner.
            if (ticket.getStatus() == TicketStatus.PROCESSED) {
                toOwner = ticket.getPayment().getFromOwner();
            }
        }
        // Get the other side
        final AccountOwner relatedOwner = owner.equals(fromOwner) ? toOwner : fromOwner;
        final TransferType type = transaction.getType();
        // Discover from the entry map which entry to render
        final Class<? extends TransactionEntryVO> entryClass = findEntryClass(transaction);
        final TransactionEntryVO entry = conversionHandler.convert(entryClass, transaction);
        entry.setType(conversionHandler.convert(TransferTypeWithCurrencyVO.class, type));
        entry.setRelatedOwner(accountHandler.toAccountOwnerVO(relatedOwner));

        // Set the amount as seen by the owner
        entry.setAmount(transaction.getActualAmount(owner));

        if (StringHelper.isBlank(entry.getDescription())) {
            entry.setDescription(getTranslatedName(type));
        }
        return entry;
    }

    @Override
    public void updatePerformAfterPreview(final PerformTransactionDTO dto, final LocateAccountOwnerResult from, final LocateAccountOwnerResult to, final TransferType paymentType) {
        dto.setFrom(from.getInternalVO());
        if (dto instanceof PerformInternalTransactionDTO) {
            ((PerformInternalTransactionDTO) dto).setTo(to.getInternalVO());
        }
        dto.setType(conversionHandler.convert(TransferTypeVO.class, paymentType));
        dto.setCustomValues(customFieldValueHandler.resolveValues(TransactionCustomField.class, dto.getCustomValues()));
    }

    @Override
    public void validateMinTimeBetweenPayments(final LocateAccountOwnerResult owner, final PaymentTransferType paymentType) throws FrameworkException, TransferException {
        final TimeInterval minTimeBetweenPayments = paymentType.getMinTimeBetweenTransfers();

        if (minTimeBetweenPayments == null || !minTimeBetweenPayments.isValid()) {
            return;
        }

        final Account account = owner.getAccount(paymentType.getFrom());
        // Lock the source account while collecting payment information, so there won't be changes in the payments that can create wrong calculations
        lockHandler.lock(LockType.ACCOUNT, account.getId());

        final Date begin = DateHelper.subtract(new Date(), minTimeBetweenPayments);
        final QBasePayment p = QBasePayment.basePayment;
        // System owners match payments with no from user; user owners match their own.
        final boolean hasPayments = from(p).where(owner.isSystem() ? p.fromUser().isNull() : p.fromUser().eq(owner.getUser())).
                where(p.type().eq(paymentType)).
                where(p.authorizationStatus.isNull().or(p.authorizationStatus.in(TransactionAuthorizationStatus.AUTHORIZED, TransactionAuthorizationStatus.PENDING_AUTHORIZATION))).
                where(p.date.after(begin)).hasResults();
        if (hasPayments) {
            throw new MinTimeBetweenPaymentsException();
        }
    }

    @Override
    public void validatePaymentAmount(final LocateAccountOwnerResult from, final LocateAccountOwnerResult to, final PaymentTransferType paymentType, final BigDecimal amount, Date date) throws FrameworkException, TransferException {
        if (date == null) {
            date = DateHelper.now();
        }
        final SessionData sessionData = getSessionData();
        // Find the limits
        final BigDecimal maxAmountPerDay = paymentType.getMaxAmountPerDay();
        final BigDecimal maxAmountPerWeek = paymentType.getMaxAmountPerWeek();
        final BigDecimal maxAmountPerMonth = paymentType.getMaxAmountPerMonth();
        final Integer maxTransfersPerDay = paymentType.getMaxTransfersPerDay();
        final Integer maxTransfersPerWeek = paymentType.getMaxTransfersPerWeek();
        final Integer maxTransfersPerMonth = paymentType.getMaxTransfersPerMonth();
        final boolean hasMaxTransfersPerDay = maxTransfersPerDay != null && maxTransfersPerDay > 0;
        final boolean hasMaxTransfersPerWeek = maxTransfersPerWeek != null && maxTransfersPerWeek > 0;
        final boolean hasMaxTransfersPerMonth = maxTransfersPerMonth != null && maxTransfersPerMonth > 0;
        final boolean hasMaxAmountPerMonth = BigDecimalHelper.isPositive(maxAmountPerMonth);
        final boolean hasMaxAmountPerWeek = BigDecimalHelper.isPositive(maxAmountPerWeek);
        final boolean hasMaxAmountPerDay = BigDecimalHelper.isPositive(maxAmountPerDay);
        // If any limit is to be validated, ensure that the account cannot be operated in parallel, since the validation would be prone to race conditions
        if (hasMaxTransfersPerDay || hasMaxTransfersPerWeek || hasMaxTransfersPerMonth || hasMaxAmountPerDay || hasMaxAmountPerWeek || hasMaxAmountPerMonth) {
            final Account fromAccount = accountService.load(from.getInternalAccountOwner(), paymentType.getFrom());
            // Lock the source account while collecting payment information, so there won't be changes in the payments that can create wrong calculations
            lockHandler.lock(LockType.ACCOUNT, fromAccount.getId());
        }
        // Per day
        if (hasMaxAmountPerDay || hasMaxTransfersPerDay) {
            final Pair<BigDecimal, Integer> result = paymentsAndInstallments(from.getInternalAccountOwner(), null, paymentType, date, TimeInterval.ONE_DAY);
            final BigDecimal sum = result.getFirst();
            final Integer count = result.getSecond();
            // The new amount is included: limit 100, 70 already paid, 40 new gives 110 > 100 and
            // fails, while exactly 100 passes. Counts compare existing payments with >=, so with
            // limit 3 and 3 made the fourth fails.
            if (hasMaxAmountPerDay && BigDecimalHelper.compareTo(amount.add(sum), maxAmountPerDay) > 0) {
                final CurrencyAmountDTO amountDTO = new CurrencyAmountDTO();
                amountDTO.setAmount(maxAmountPerDay);
                amountDTO.setCurrency(conversionHandler.convert(CurrencyVO.class, paymentType.getCurrency()));
                throw new MaxAmountPerDayExceededException(amountDTO);
            }
            if (hasMaxTransfersPerDay && count >= maxTransfersPerDay) {
                throw new MaxPaymentsPerDayExceededException(maxTransfersPerDay);
            }
        }
        // Per day for the operator, in the operator level
        final BasicUser loggedBasicUser = sessionData.getLoggedBasicUser();
        // Operators also face their group's daily limit for this type, summing only payments they
        // performed for their user.
        if (loggedBasicUser instanceof Operator) {
            final Operator operator = (Operator) loggedBasicUser;
            final OperatorGroup group = operator.getGroup();
            BigDecimal operatorMax = null;
            if (group != null) {
                final OperatorGroupPaymentType groupPaymentType = group.getPaymentType(paymentType);
                if (groupPaymentType != null) {
                    operatorMax = groupPaymentType.getMaxAmountPerDay();
                }
            }
            if (BigDecimalHelper.isPositive(operatorMax)) {
                // by is the operator, so payments made by others on the same user do not count
                // toward the operator's limit.
                Pair<BigDecimal, Integer> result = paymentsAndInstallments(operator.getUser(), operator, paymentType, date, TimeInterval.ONE_DAY);
                final BigDecimal sum = result.getFirst();
                if (BigDecimalHelper.compareTo(amount.add(sum), operatorMax) > 0) {
                    final CurrencyAmountDTO amountDTO = new CurrencyAmountDTO();
                    amountDTO.setAmount(operatorMax);
                    amountDTO.setCurrency(conversionHandler.convert(CurrencyVO.class, paymentType.getCurrency()));
                    throw new MaxAmountPerDayExceededException(amountDTO);
                }
            }
        }
        // Per week
        if (hasMaxAmountPerWeek || hasMaxTransfersPerWeek) {
            // Same rules as the daily check, over the week including the date.
            final Pair<BigDecimal, Integer> result = paymentsAndInstallments(from.getInternalAccountOwner(), null, paymentType, date, TimeInterval.ONE_WEEK);
            final BigDecimal sum = result.getFirst();
            final Integer count = result.getSecond();
            if (hasMaxAmountPerWeek && BigDecimalHelper.compareTo(amount.add(sum), maxAmountPerWeek) > 0) {
                final CurrencyAmountDTO amountDTO = new CurrencyAmountDTO();
                amountDTO.setAmount(maxAmountPerWeek);
                amountDTO.setCurrency(conversionHandler.convert(CurrencyVO.class, paymentType.getCurrency()));
                throw new MaxAmountPerWeekExceededException(amountDTO);
            }
            if (hasMaxTransfersPerWeek && count >= maxTransfersPerWeek) {
                throw new MaxPaymentsPerWeekExceededException(maxTransfersPerWeek);
            }
        }
        // Per month
        if (hasMaxAmountPerMonth || hasMaxTransfersPerMonth) {
            // Same rules again, over the month including the date.
            final Pair<BigDecimal, Integer> result = paymentsAndInstallments(from.getInternalAccountOwner(), null, paymentType, date, TimeInterval.ONE_MONTH);
            final BigDecimal sum = result.getFirst();
            final Integer count = result.getSecond();
            if (hasMaxAmountPerMonth && BigDecimalHelper.compareTo(amount.add(sum), maxAmountPerMonth) > 0) {
                final CurrencyAmountDTO amountDTO = new CurrencyAmountDTO();
                amountDTO.setAmount(maxAmountPerMonth);
                amountDTO.setCurrency(conversionHandler.convert(CurrencyVO.class, paymentType.getCurrency()));
                throw new MaxAmountPerMonthExceededException(amountDTO);
            }
            if (hasMaxTransfersPerMonth && count >= maxTransfersPerMonth) {
                throw new MaxPaymentsPerMonthExceededException(maxTransfersPerMonth);
            }
        }
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Links transactions to a network through type, source account type and currency.
        networkPathRegistry.register(QTransaction.transaction1.type().from().currency().network(), true);
    }

    /**
     * Adds amount rules: with a fixed amount a sent amount must equal it, null allowed; otherwise
     * the amount is required, positive, and within min and max. Under ZERO or HISTORY maturity
     * with D rates enabled, a non-positive balance is an error; with a positive D rate ZERO fails,
     * and without a maturity table winner so does HISTORY, otherwise the winner's max amount caps
     * the amount.
     */
    private void addStaticAmountValidations(final Validator validator, final PaymentTransferType transferType, final LocateAccountOwnerResult from, final BigDecimal amount) {
        final Property amountProperty = validator.property(PerformPaymentDTO.AMOUNT, BankingKeys.Transactions.AMOUNT);
        if (transferType.isUseFixedAmount()) {
            // If the payment type has a fixed amount, the parameter amount must be null or equals to the fixed amount
            if (amount != null && !BigDecimalHelper.areEquals(amount, transferType.getFixedAmount())) {
                amountProperty.invalid();
            }
        } else {
            amountProperty.required().positiveNonZero(transferType);
            final BigDecimal minAmount = transferType.getMinAmount();
            // Min and max are each applied only when set, in the type's currency.
            if (minAmount != null) {
                amountProperty.greaterEquals(new CurrencyAmount(transferType.getCurrency(), minAmount));
            }
            final BigDecimal maxAmount = transferType.getMaxAmount();
            if (maxAmount != null) {
                amountProperty.lessEquals(new CurrencyAmount(transferType.getCurrency(), maxAmount));
            }
        }
        final Date now = DateHelper.now();
        if (from.getInternalAccountOwner() != null && dRateHandler.isEnabled(transferType.getCurrency().getId(), now) && (transferType.getMaturityPolicy() == MaturityPolicy.ZERO || transferType.getMaturityPolicy() == MaturityPolicy.HISTORY)) {
            // From an user's account of the appropiate currency
            final Account fromAccount = from.getAccount(transferType.getFrom());
            // There can't be negatives
            if (BigDecimalHelper.isNegativeOrZero(accountService.getBalance(fromAccount, now))) {
                validator.general(GeneralValidations.invalid(BankingKeys.Transfers.ERROR_MATURITY_POLICY_NO_NEGATIVES));
            }
            // Rates are read with all visibility, whatever the user may see.
            final BigDecimal dRate = rateHandler.getRates(fromAccount, RateVisibility.ALL).getDRate();
            if (BigDecimalHelper.isPositive(dRate)) {
                if (transferType.getMaturityPolicy() == MaturityPolicy.ZERO) {
                    validator.general(GeneralValidations.invalid(BankingKeys.Transfers.ERROR_MATURITY_POLICY_VIOLATION));
                }
                final MaturityTableWinnerData winnerData = getWinnerFromMaturityTable(from.getInternalAccountOwner(), transferType);
                if (winnerData.winnerTransferId == null) {
                    validator.general(GeneralValidations.invalid(BankingKeys.Transfers.ERROR_MATURITY_POLICY_VIOLATION));
                } else {
                    if (winnerData.maxAmount != null) {
                        amountProperty.lessEquals(new CurrencyAmount(transferType.getCurrency(), winnerData.maxAmount));
                    }
                }
            }
        }
    }

    /**
     * Applies the statuses filter
     */
    private <Q extends DBQuery<?>> Q applyStatusesFilter(final QTransaction t, final TransactionQuery params, final Q query) {
        // One filter per nature with status criteria; the conditions are joined, so each nature's
        // statuses only restrict rows of that nature.
        applyStatusesFilter(TransactionNature.EXTERNAL_PAYMENT, t, params.getExternalPaymentStatuses(), query);
        applyStatusesFilter(TransactionNature.PAYMENT_REQUEST, t, params.getPaymentRequestStatuses(), query);
        applyStatusesFilter(TransactionNature.RECURRING_PAYMENT, t, params.getRecurringPaymentStatuses(), query);
        applyStatusesFilter(TransactionNature.SCHEDULED_PAYMENT, t, params.getScheduledPaymentStatuses(), query);
        applyStatusesFilter(TransactionNature.TICKET, t, params.getTicketStatuses(), query);
        return query;
    }

    /**
     * Converts the maturity table rows into a page
     */
    private Page<MaturityTableItemData> convertMaturityTableToPage(final List<MaturityTableItemData> resultList, final MaturityTableQuery query) {
        // Null or negative page numbers become 0 and null or negative sizes become 40; e.g. page
        // -1 with null size returns the first 40 rows.
        final int currentPage = query.getCurrentPage() == null || query.getCurrentPage() < 0 ? 0 : query.getCurrentPage();
        final int pageSize = query.getPageSize() == null || query.getPageSize() < 0 ? 40 : query.getPageSize();
        return CollectionHelper.asPage(resultList, pageSize, currentPage);
    }

    /**
     * Returns the total matching count and the single item when the page holds exactly one; an
     * operation not covered leaves page null and throws IllegalArgumentException.
     */
    private Pair<Integer, PaymentTransferType> countPaymentTypes(final PaymentOperation paymentOperation, final PaymentTransferTypeQuery query) {
        Page<PaymentTransferType> page = null;
        switch (paymentOperation) {
            case PAYMENT:
            case EASY_INVOICE:
            case RECEIVE_PAYMENT:
            case IMPORT:
                page = transferTypeService.searchPayment(query);
                break;
            case PAYMENT_REQUEST:
                page = transferTypeService.searchPaymentRequest(query);
                break;
            case EXTERNAL_PAYMENT:
                page = transferTypeService.searchExternalPayment(query);
                break;
            case VOUCHER_BUYING:
            case VOUCHER_REDEEMING:
                // Return 2 as the count, so that the payment type will never be resolved
                return Pair.create(2, null);
            case TICKET:
                page = transferTypeService.searchTicket(query);
                break;
        }
        if (page == null) {
            throw new IllegalArgumentException("Can't search for payment types. Unknown payment operation" + paymentOperation);
        }
        // E.g. total 1 with one item gives (1, type); total 3 with two items on the page gives (3,
        // null).
        return Pair.create(page.getTotalCount(), CollectionHelper.size(page.getPageItems()) == 1 ? CollectionHelper.first(page.getPageItems()) : null);
    }

    /**
     * Checks whether the given transaction can be executed, given the given logged user and parameters
     */
    private void doCheck(final LocateAccountOwnerResult from, final LocateAccountOwnerResult to, final TransferType transferType, final boolean checkSessionData) {
        // Rejects non-payment types, then checks permissions with the type as value: system payers
        // need pay-to-system or pay-to-user, user payers need my or user permissions chosen by
        // self, system or user receiver. Restricted operators may pay only users in their group's
        // non-empty list. With checkSessionData, channel and principal type must fit the type.
        if (transferType != null && !(transferType instanceof PaymentTransferType)) {
            throw new ValidationException();
        }
        final SessionData sessionData = getSessionData();
        final PaymentTransferType paymentType = (PaymentTransferType) transferType;
        if (from.isSystem()) {
            if (to != null && to.isSystem()) {
                permissionOptionalValue(Permission.SYSTEM_PAYMENTS_PAY_TO_SYSTEM).value(paymentType).check();
            } else {
                permissionOptionalValue(Permission.SYSTEM_PAYMENTS_PAY_TO_USER).value(paymentType).check();
            }
        } else if (to != null) {
            final User fromUser = conversionHandler.convert(User.class, from);
            // Paying between accounts of the same owner counts as a self payment.
            final boolean isSelfPayment = from.getAccountOwner().equals(to.getAccountOwner());
            permissionOptionalValue(fromUser)
                    .my(isSelfPayment ? Permission.MY_PAYMENTS_PAY_TO_SELF : to.isSystem() ? Permission.MY_PAYMENTS_PAY_TO_SYSTEM : Permission.MY_PAYMENTS_PAY_TO_USER)
                    .user(isSelfPayment ? Permission.USER_PAYMENTS_PAY_TO_SELF : to.isSystem() ? Permission.USER_PAYMENTS_PAY_TO_SYSTEM : Permission.USER_PAYMENTS_PAY_TO_USER)
                    .value(paymentType).check();
            // Check if there is restricted access of the users which the operator can pay
            if (!isSelfPayment && !to.isSystem() && sessionData.getLoggedBasicUser().isRestrictedOperator()) {
                final Operator operator = (Operator) sessionData.getLoggedBasicUser();
                final Set<User> allowedUsers = operator.getGroup().getRestrictPaymentsToUsers();
                final User user = to.getUser();
                // An empty restriction list puts no limit on receivers, and system receivers are
                // not checked.
                if (CollectionHelper.isNotEmpty(allowedUsers) && user != null && !allowedUsers.contains(user)) {
                    throw new ValidationException();
                }
            }
        }

        if (paymentType != null && checkSessionData) {
            final Channel channel = sessionData.getChannel();
            final PrincipalType principalType = sessionData.getPrincipalType();
            // Same rule as in prepareValidation: a session principal type must be listed unless
            // the type lists none.
            if (!paymentType.getChannels().contains(channel) || (principalType != null && !paymentType.getPrincipalTypes().isEmpty() && !paymentType.getPrincipalTypes().contains(principalType))) {
                final String typeLabel = message(BankingKeys.Transactions.TYPE);
                throw new ValidationException(PerformTransactionDTO.TYPE.getName(), message(GeneralKeys.Errors.INVALID, typeLabel));
            }
        }
    }

    private void fill(final PerformPaymentToOwnerData data, final LocateAccountOwnerResult from, final LocateAccountOwnerResult to, PaymentTransferType paymentType) {
        // Without a receiver nothing is filled. Otherwise the receiver, all types from payer to
        // receiver and the data of the given or first type are set; a given type not in the list
        // fails as invalid.
        if (to != null) {
            data.setTo(to.getInternalVO());
            final List<PaymentTransferType> paymentTypes = listPaymentTypes(from, to, false);
            if (paymentType != null && !paymentTypes.contains(paymentType)) {
                throwInvalidTransferType();
            }
            // Set all payment types
            final List<TransferTypeWithCurrencyVO> paymentTypeVOs = conversionHandler.convertList(TransferTypeWithCurrencyVO.class, paymentTypes);
            data.setPaymentTypes(paymentTypeVOs);
            // Set the data of the selected (or first) payment type
            if (paymentType == null) {
                paymentType = CollectionHelper.first(paymentTypes);
            }
            if (paymentType != null) {
                data.setPaymentTypeData(getPaymentTypeData(from, to, new TransferTypeVO(paymentType.getId())));
            }
        }
    }

    private Class<? extends TransactionEntryVO> findEntryClass(final Transaction transaction) {
        // E.g. an unlisted subclass of Payment resolves to PaymentEntryVO through its superclass;
        // reaching Object ends the walk with no match.
        for (Class<?> current = transaction.getClass(); current != null; current = current.getSuperclass()) {
            final Class<? extends TransactionEntryVO> entryClass = ENTRY_MAP.get(current);
            if (entryClass != null) {
                return entryClass;
            }
        }
        return TransactionEntryVO.class;
    }

    private PerformPaymentTypeData getPaymentTypeData(final LocateAccountOwnerResult from, final LocateAccountOwnerResult to, final TransferTypeVO transferTypeVO) {
        // Builds the data of one type: the common fill, then A and D rates for HISTORY or ZERO
        // maturity, the limited-authorization flag, the visible D rate creation value, the
        // maturity policy, a no-negatives flag and, for HISTORY, the maturity table winner and max
        // amount.
        final PerformPaymentTypeData data = new PerformPaymentTypeData();
        final PaymentTransferType tt = conversionHandler.convert(PaymentTransferType.class, transferTypeVO);
        final PaymentTransferType paymentType = fill(data, from, to, tt);
        if (paymentType == null) {
            return null;
        }
        final boolean dRateEnabled = dRateHandler.isEnabled(paymentType.getCurrency().getId(), null);
        // Stays null when D rates are disabled, which turns off every maturity block below.
        MaturityPolicy maturityPolicy = null;
        if (dRateEnabled) {
            maturityPolicy = paymentType.getMaturityPolicy();
        }
        // For maturity historical payments, get the account and rates
        if (maturityPolicy == MaturityPolicy.HISTORY || maturityPolicy == MaturityPolicy.ZERO) {
            try {
                // The account is read as system; when it does not exist the rates are left unset.
                final Account account = invokerHandler.runAs(InvocationContext.system(), () -> from.getAccount(paymentType.getFrom()));
                final RatesData ratesData = rateHandler.getRates(account, RateVisibility.PARAM_NO_UNLIMITED);
                data.setARate(ratesData.getARate());
                data.setDRate(ratesData.getDRate());
            } catch (final EntityNotFoundException e) {
                // The needed account doesn't exist
            }
        }

        // Payments requiring authorization from limited system accounts
        if (paymentType.isRequiresAuthorization()) {
            final AccountType fromType = paymentType.getFrom();
            if (fromType instanceof SystemAccountType) {
                if (((SystemAccountType) fromType).getLimitType() == AccountTypeLimitType.LIMITED) {
                    data.setLimitedAwaitingAuthorization(true);
                }
            }
        }

        // D rates enabled and visible
        if (dRateEnabled && dRateHandler.isVisibleToUser(paymentType.getCurrency().getId(), null)) {
            if (paymentType.getdRateCreationValue() != null) {
                data.setDRateCreationValue(paymentType.getdRateCreationValue().getCreationValue());
            }
        }
        data.setMaturityPolicy(maturityPolicy);
        if (maturityPolicy == MaturityPolicy.HISTORY || maturityPolicy == MaturityPolicy.ZERO) {
            // Uses the located account when present, otherwise loads the payer's account of the
            // type's source type.
            Account ownerAccount = from.getAccount();
            if (ownerAccount == null) {
                ownerAccount = accountService.load(from.getInternalAccountOwner(), paymentType.getFrom());
            }
            // Do we have negatives there already?
            if (BigDecimalHelper.isNegativeOrZero(accountService.getBalance(ownerAccount, DateHelper.now()))) {
                data.setNoNegativesMaturityPolicy(true);
            }
            if (maturityPolicy == MaturityPolicy.HISTORY) {
                // Ok, we have history. Can we override the max amount ?
                if (from.isUser() && getSessionData().manages(from.getUser())) {
                    final RatesData rates = rateHandler.getRates(ownerAccount, RateVisibility.ALL);
                    if (BigDecimalHelper.isPositive(rates.getDRate())) {
                        // Ok, so lets override the max amount
                        final MaturityTableWinnerData winnerData = getWinnerFromMaturityTable(from.getInternalAccountOwner(), paymentType);
                        data.setMaturityTableWinnerId(winnerData.winnerTransferId);
                        final CurrencyVO currencyVO = conversionHandler.convert(CurrencyVO.class, paymentType.getCurrency());
                        data.setMaxAmountByMaturityPolicy(ModelHelper.currencyAmount(currencyVO, winnerData.maxAmount));
                    }
                }
            }
        }
        return data;
    }

    private TransactionQueryBuilder getQueryBuilder(final QTransaction t) {
        // A new autowired builder is returned for each call.
        return beanHandler.autowire(TransactionQueryBuilder.class);
    }

    private PerformPaymentTypeData getReceivePaymentTypeData(final LocateAccountOwnerResult from, final TransferTypeVO transferTypeVO) {
        // The receiver side is located with locateOrCurrent and a null owner.
        return getPaymentTypeData(from, accountHandler.locateOrCurrent(null), transferTypeVO);
    }

    private MaturityTableWinnerData getWinnerFromMaturityTable(final InternalAccountOwner from, final PaymentTransferType paymentType) {
        // Get all rows of the table
        final MaturityTableQuery query = new MaturityTableQuery();
        query.setOwner(from);
        query.setTransferType(conversionHandler.convert(TransferTypeVO.class, paymentType));
        query.setUnlimited();
        final Iterable<MaturityTableItemData> maturityTable = getMaturityTable(query);
        BigDecimal maxAmount = null;
        Long winningTransferId = null;
        for (final MaturityTableItemData item : maturityTable) {
            if (item.getWinningTransfer() != null) {
                // Ok, we have the winner
                maxAmount = item.getMaxAmount();
                winningTransferId = item.getWinningTransfer();
                break;
            }
        }
        final MaturityTableWinnerData result = new MaturityTableWinnerData();
        if (winningTransferId == null) {
            maxAmount = BigDecimal.ZERO;
        } else {
            result.winnerTransferId = winningTransferId;
        }
        result.maxAmount = maxAmount;
        return result;
    }

    private Pair<BigDecimal, Integer> paymentsAndInstallments(final InternalAccountOwner from, final BasicUser by, final TransferType transferType, final Date date, final TimeInterval interval) {
        // Turns the interval into a period: the day from shiftToBegin to shiftToEnd in the
        // configured time zone, or the week or month including the date. Any other interval throws
        // IllegalActionException.
        final TimeZone timeZone = getConfiguration().getTimeZone();
        final Date begin = DateHelper.shiftToBegin(date, timeZone);
        final Date end = DateHelper.shiftToEnd(date, timeZone);
        final DatePeriod period;
        if (interval == TimeInterval.ONE_DAY) {
            period = new DatePeriod(begin, end);
        } else if (interval == TimeInterval.ONE_WEEK) {
            // Calculate the week including the date
            final TimeInterval oneWeek = new TimeInterval(1, TimeField.WEEKS);
            period = DatePeriod.periodIncluding(oneWeek, date);
        } else if (interval == TimeInterval.ONE_MONTH) {
            // Calculate the month including the date
            final TimeInterval oneMonth = new TimeInterval(1, TimeField.MONTHS);
            period = DatePeriod.periodIncluding(oneMonth, date);
        } else {
            throw new IllegalActionException();
        }
        return paymentsAndInstallments(from, by, transferType, period);
    }

    private Pair<BigDecimal, Integer> paymentsAndInstallments(final InternalAccountOwner from, final BasicUser by, final TransferType transferType, final DatePeriod period) {
        final QPayment p = QPayment.payment;
        // Sums and counts the owner's payments of the type in the period with no authorization
        // status, authorized or pending; a null by uses id is not null, which matches every row,
        // otherwise only payments performed by that user count.
        final Tuple paymentResult = from(p)
                .where(from instanceof SystemAccountOwner ? p.fromUser().isNull() : p.fromUser().eq((User) from))
                .where(by == null ? p.id.isNotNull() : p.by().eq(by)).where(p.type().eq(transferType))
                .where(p.authorizationStatus.isNull().or(p.authorizationStatus.in(TransactionAuthorizationStatus.AUTHORIZED, TransactionAuthorizationStatus.PENDING_AUTHORIZATION))).where(p.date.period(period)).singleResult(p.amount.sum(), p.count());
        // Null aggregates, e.g. when no row matches, count as zero.
        BigDecimal sum = BigDecimalHelper.zeroWhenNull(paymentResult.get(p.amount.sum()));
        Integer count = (int) (paymentResult.get(p.count()) == null ? 0 : paymentResult.get(p.count()));
        // Also check scheduled payments installments
        final QScheduledPaymentInstallment i = QScheduledPaymentInstallment.scheduledPaymentInstallment;
        // Installments due in the period count when processed or scheduled, or when their
        // scheduled payment is pending. E.g. payments 30 and 20 plus one installment of 10 give
        // (60, 3).
        final Tuple installmentResult = from(i)
                .where(from instanceof SystemAccountOwner ? i.scheduledPayment().fromUser().isNull() : i.scheduledPayment().fromUser().eq((User) from))
                .where(i.scheduledPayment().type().eq(transferType)).where(by == null ? i.id.isNotNull() : i.scheduledPayment().by().eq(by))
                .where(i.status.in(ScheduledPaymentInstallmentStatus.PROCESSED, ScheduledPaymentInstallmentStatus.SCHEDULED).or(i.scheduledPayment().authorizationStatus.eq(TransactionAuthorizationStatus.PENDING_AUTHORIZATION))).where(i.dueDate.period(period)).singleResult(i.amount.sum(), i.count());
        sum = sum.add(BigDecimalHelper.zeroWhenNull(installmentResult.get(i.amount.sum())));
        count += (int) (installmentResult.get(i.count()) == null ? 0 : installmentResult.get(i.count()));
        return new Pair<BigDecimal, Integer>(sum, count);
    }

    private PaymentTransferType resolvePaymentType(final PrepareValidationParameter parameter) {
        // An explicit channel in the parameter wins, with no principal type; otherwise the session
        // channel and principal type are used unless the channel is to be ignored, leaving both
        // null.
        Channel channel = null;
        PrincipalType principalType = null;
        if (parameter.getChannel() != null) {
            channel = parameter.getChannel();
        } else if (!parameter.isIgnoreChannelForPaymentType()) {
            final SessionData sessionData = getSessionData();
            channel = sessionData.getChannel();
            principalType = sessionData.getPrincipalType();
        }

        final InternalAccountOwner from = parameter.getFrom().getInternalAccountOwner();
        final AccountOwner to = parameter.getTo().getAccountOwner();
        return resolvePaymentType(from, to, parameter.getCurrency(), channel, principalType, parameter.getPaymentOperation());
    }

    /**
     * Runs the action as the payer on the POS channel. If any AlnovelException is in the cause
     * chain, the first one is thrown unwrapped, so callers see the domain error and not the runAs
     * wrapper.
     */
    private <T> T runAsUserToReceivePayment(final BasicUser user, final PrincipalType principalType, final Token token, final Callable<T> action) {
        // Impersonate the user
        final DirectUserSessionData sessionData = new DirectUserSessionData(BuiltInChannel.POS.getInternalName(), user, principalType, token, getSessionData().getAccessClient(), getSessionData().getRequestData(), EnumSet.allOf(UrgentSituation.class));
        try {
            return invokerHandler.runAs(sessionData, action);
        } catch (final Exception e) {
            // indexOfType matches subclasses and gives the position in the cause chain, e.g. 1
            // when the direct cause is an AlnovelException; getThrowables lists the chain in the
            // same order.
            final int index = ExceptionUtils.indexOfType(e, AlnovelException.class);
            if (index < 0) {
                if (e instanceof RuntimeException) {
                    throw (RuntimeException) e;
                } else {
                    // Checked exceptions with no AlnovelException inside are wrapped, because this
                    // method declares none.
                    throw new RuntimeException(e);
                }
            } else {
                throw (AlnovelException) ExceptionUtils.getThrowables(e)[index];
            }
        }
    }

    private void throwInvalidTransferType() {
        // Same message as doCheck's channel failure: the invalid-value error labelled with the
        // type name, attached to the type property.
        final String typeLabel = message(BankingKeys.Transactions.TYPE);
        final String message = message(GeneralKeys.Errors.INVALID, typeLabel);
        throw new ValidationException(PerformPaymentDTO.TYPE.getName(), message);
    }
}
