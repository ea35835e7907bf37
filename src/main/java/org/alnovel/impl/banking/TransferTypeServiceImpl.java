/*
 * Manages transfer type definitions on top of the generic CRUD base: it creates new payment or
 * generated types, fills the form data, validates DTOs, and normalises entities before and after
 * they are saved. Lookups go through doSearch. It starts from a cached list of types for one
 * currency or for the whole network, filters that list in memory by the criteria of a
 * TransferTypeQuery, sorts it with COMPARATOR and pages it. The payment searches reach doSearch
 * through doSearchPayment. That method first asks a per-search resolver which types the session
 * may use, then narrows them by both parties' accounts, fees and restrict-to rules, and finally
 * sets direction, channel and priority on the query. Saves and removals evict the currency and
 * network cache entries, so later searches reload those lists.
 */
package org.alnovel.impl.banking;

import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.apache.commons.collections15.BidiMap;
import org.apache.commons.collections15.bidimap.DualHashBidiMap;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.AuthorizationLevel;
import org.alnovel.entities.banking.AuthorizationRole;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.GeneratedTransferType;
import org.alnovel.entities.banking.ManualTransferType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QManualTransferType;
import org.alnovel.entities.banking.QTransferType;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.TransferFee;
import org.alnovel.entities.banking.TransferStatus;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.ApplicationHandler;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.DirectUserSessionData;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.UrgentSituation;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.alnovel.impl.users.MemberProductAccessor;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.cache.AccessorCacheValue;
import org.alnovel.impl.utils.cache.Cache;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.cache.TransferTypeCacheKey;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.BasePropertyAccess;
import org.alnovel.impl.utils.validation.GeneralValidation;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.PropertyAccess;
import org.alnovel.impl.utils.validation.PropertyValidation;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.ExternalAccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeLimitType;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transferfees.TransferFeeSubject;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowWithStatusesVO;
import org.alnovel.model.banking.transfertypes.EditTransferTypeData;
import org.alnovel.model.banking.transfertypes.GeneratedTransferTypeDTO;
import org.alnovel.model.banking.transfertypes.ManualTransferTypeDTO;
import org.alnovel.model.banking.transfertypes.MaturityPolicy;
import org.alnovel.model.banking.transfertypes.NewTransferTypeData;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeDTO;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeQuery;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeRestrictTo;
import org.alnovel.model.banking.transfertypes.TransferTypeDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeData;
import org.alnovel.model.banking.transfertypes.TransferTypeDataParams;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.banking.transfertypes.TransferTypeNature;
import org.alnovel.model.banking.transfertypes.TransferTypeQuery;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.references.TransactionFeedbackSetting;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.alnovel.utils.Pair;
import org.alnovel.utils.TranslationMessageSpecification;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The generic parameters bind the CRUD base to the TransferType entity, its root query path ($),
 * the base DTO, the form data class and the data params. Helpers used below but not declared here,
 * such as conversionHandler, accountHandler, productsHandler and groupsHandler, are inherited from
 * that base.
 */
@Service
public class TransferTypeServiceImpl extends CRUDServiceImpl<TransferType, QTransferType, TransferTypeDTO, TransferTypeData, TransferTypeDataParams> implements TransferTypeServiceLocal {

    /**
     * Pairs each concrete entity subclass with its DTO class in both directions. subClassMappings
     * returns this map, so the CRUD base can pick the DTO class for an entity and the entity class
     * for a DTO. The static block below fills it once with the generated and payment pairs.
     */
    private final static BidiMap<Class<? extends TransferType>, Class<? extends TransferTypeDTO>> SUBCLASS_MAPPINGS = new DualHashBidiMap<Class<? extends TransferType>, Class<? extends TransferTypeDTO>>();
    /**
     * Orders transfer types by nature first, then by destination account type, and finally by the
     * entity's own compareTo. For example, two payment types into the same account type fall
     * through to compareTo. doSearch sorts its filtered list with this comparator just before
     * building the page.
     */
    private final static Comparator<TransferType> COMPARATOR = (o1, o2) -> {
        int comp = o1.getNature().compareTo(o2.getNature());
        if (comp == 0) {
            comp = o1.getTo().compareTo(o2.getTo());
        }
        if (comp == 0) {
            comp = o1.compareTo(o2);
        }
        return comp;
    };
    static {
        SUBCLASS_MAPPINGS.put(GeneratedTransferType.class, GeneratedTransferTypeDTO.class);
        SUBCLASS_MAPPINGS.put(PaymentTransferType.class, PaymentTransferTypeDTO.class);
    }
    @Autowired
    private AccountTypeServiceLocal         accountTypeService;
    @Autowired
    private ChannelServiceLocal             channelService;
    @Autowired
    private TransactionCustomFieldServiceLocal transactionCustomFieldService;
    @Autowired
    private TransferFeeServiceLocal         transferFeeService;
    @Autowired
    private ExternalPaymentServiceLocal     externalPaymentService;
    @Autowired
    private TicketServiceLocal              ticketService;
    @Autowired
    private AuthorizationLevelServiceLocal  authorizationLevelService;
    @Autowired
    private DRateTypeHandler                dRateHandler;
    @Autowired
    private AccountServiceLocal             accountService;
    @Autowired
    private TransferStatusFlowServiceLocal  transferStatusFlowService;
    @Autowired
    private NativeQueryHandler              nativeQueryHandler;
    @Autowired
    private PrincipalTypeServiceLocal       principalTypeService;
    @Autowired
    private InvokerHandler                  invokerHandler;
    @Autowired
    private TransactionServiceLocal         transactionService;
    @Autowired
    private CacheHandler                    cacheHandler;
    /**
     * Assigned in initialize after injection. listByCurrency and listByNetwork read this field, so
     * it stays null until the post-construct step has run.
     */
    private Cache<TransferTypeCacheKey, AccessorCacheValue> cache;
    @Autowired
    private ApplicationHandler applicationHandler;

    /**
     * Passes the entity class, the root query path and the base DTO class to the CRUD base.
     * Concrete DTO subclasses are resolved through SUBCLASS_MAPPINGS.
     */
    public TransferTypeServiceImpl() {
        super(TransferType.class, QTransferType.transferType, TransferTypeDTO.class);
    }

    /**
     * Keeps each given type whose source account type equals the type of one of the owner's
     * accounts, comparing every type against every account. An owner with no accounts yields an
     * empty list. The input list itself is not changed, and the result follows the order of the
     * input.
     */
    @Override
    public <T extends TransferType> List<T> filterAccessibleTransferTypes(List<T> transferTypes, InternalAccountOwner from) {
        List<Account> accounts = accountService.list(from);
        List<T> result = new ArrayList<T>();
        for (T transferType : transferTypes) {
            for (Account account : accounts) {
                if (account.getType().equals(transferType.getFrom())) {
                    result.add(transferType);
                }
            }
        }
        return result;
    }

    /**
     * Runs once after dependency injection and binds the transfer type cache region. It must run
     * before any search, because the list helpers dereference the cache field.
     */
    @PostConstruct
    public void initialize() {
        cache = cacheHandler.getCache(CacheType.TRANSFER_TYPES);
    }

    /**
     * Answers whether one specific payment type can be used between two owners. It runs
     * searchPayment as a count-only query restricted to that single type and its currency, after
     * locating both owners so the query carries the resolved owner objects. Because the check goes
     * through searchPayment, the session's permissions, account ownership, fees, restrict-to rules
     * and channel all apply. A total count above zero means the type passed every filter.
     */
    @Override
    public boolean isPaymentTypePossible(InternalAccountOwner from, AccountOwner to, PaymentTransferType paymentType) throws FrameworkException {
        from = accountHandler.locate(from).getInternalAccountOwner();
        to = accountHandler.locate(to).getAccountOwner();
        PaymentTransferTypeQuery query = new PaymentTransferTypeQuery();
        query.setFromOwner(from);
        query.setToOwner(to);
        query.setCurrency(new CurrencyVO(paymentType.getCurrency().getId()));
        query.setPossibleTransferTypes(Collections.singleton(new TransferTypeVO(paymentType.getId())));
        query.setCountOnly();

        Page<PaymentTransferType> page = searchPayment(query);
        if (page.getTotalCount() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds an unsaved transfer type for the nature given in the params. A payment starts with
     * received-payment notification on and the main channel as its only channel. A generated type
     * starts with defaults. Any other nature raises IllegalArgumentException. The source account
     * type is then converted from the params, and an instance that is a ManualTransferType is
     * switched to enabled.
     */
    @Override
    public TransferType newEntity(TransferTypeDataParams params) {
        TransferType transferType;
        switch (params.getNature()) {
            case PAYMENT:
                PaymentTransferType payment = new PaymentTransferType();
                payment.setNotifyPaymentReceived(true);
                payment.setChannels(Collections.singleton(channelService.getMain()));
                transferType = payment;
                break;
            case GENERATED:
                transferType = new GeneratedTransferType();
                break;
            default:
                throw new IllegalArgumentException();
        }
        transferType.setFrom(conversionHandler.convert(AccountType.class, params.getFromAccountType()));
        if (transferType instanceof ManualTransferType) {
            ((ManualTransferType) transferType).setEnabled(true);
        }
        return transferType;
    }

    /**
     * Sets the ALWAYS maturity policy on every manual transfer type whose source account type uses
     * the given currency. It changes the loaded entities in place and calls no save method here.
     */
    @Override
    public void resetAllMaturityPolicy(Currency currency) {
        QManualTransferType mtt = QManualTransferType.manualTransferType;
        DBQuery<?> query = from(mtt);
        query.where(mtt.from().currency().eq(currency));
        List<ManualTransferType> mtts = query.list(mtt);
        for (ManualTransferType transferType : mtts) {
            transferType.setMaturityPolicy(MaturityPolicy.ALWAYS);
        }
    }

    /**
     * Derives the direction from two account types. A system source gives SYSTEM_TO_SYSTEM or
     * SYSTEM_TO_USER, depending on whether the destination is a system type. A user source into a
     * system type gives USER_TO_SYSTEM. Two user types give USER_TO_USER only when they are the
     * same type, or both null. Two different user types give null: onBeforeSave then leaves the
     * direction unset, and the payment validator requires an explicit USER_TO_USER or
     * USER_TO_SELF.
     */
    @Override
    public TransferTypeDirection resolveDirection(AccountType from, AccountType to) {
        if (from instanceof SystemAccountType) {
            if (to instanceof SystemAccountType) {
                return TransferTypeDirection.SYSTEM_TO_SYSTEM;
            } else {
                return TransferTypeDirection.SYSTEM_TO_USER;
            }
        } else {
            if (to instanceof SystemAccountType) {
                return TransferTypeDirection.USER_TO_SYSTEM;
            } else if (ObjectHelper.equalsOrBothNull(from, to)) {
                return TransferTypeDirection.USER_TO_USER;
            } else {
                return null;
            }
        }
    }

    /**
     * Same split for concrete owners, but two non-system owners always resolve, so this overload
     * never returns null. The result is USER_TO_SELF when both are BasicUser instances for the
     * same user, and USER_TO_USER otherwise. An owner that is not a BasicUser, for example an
     * external one, therefore leads to USER_TO_USER.
     */
    @Override
    public TransferTypeDirection resolveDirection(InternalAccountOwner from, AccountOwner to) {
        if (from instanceof SystemAccountOwner) {
            if (to instanceof SystemAccountOwner) {
                return TransferTypeDirection.SYSTEM_TO_SYSTEM;
            } else {
                return TransferTypeDirection.SYSTEM_TO_USER;
            }
        } else {
            if (to instanceof SystemAccountOwner) {
                return TransferTypeDirection.USER_TO_SYSTEM;
            } else if (from instanceof BasicUser && to instanceof BasicUser && ((BasicUser) from).getUser().equals(((BasicUser) to).getUser())) {
                return TransferTypeDirection.USER_TO_SELF;
            } else {
                return TransferTypeDirection.USER_TO_USER;
            }
        }
    }

    /**
     * Runs doSearch once. When the priority parameter is in use and the result is empty, it clears
     * that priority on the caller's query object and searches again. For example, a payment search
     * asking for priority types that finds none returns the ordinary matches instead. Afterwards
     * params.getPriority() is null, so a caller reusing the same query sees the relaxed filter.
     */
    @Override
    public <T> Page<T> search(final Class<T> resultType, final TransferTypeQuery params) {
        Page<T> transferTypes;
        if (QueryHelper.useParameter(params.getPriority())) {
            // Try with the priority set
            transferTypes = doSearch(resultType, params);
            if (CollectionHelper.isEmpty(transferTypes)) {
                // No result found. Try again with the priority null.
                params.setPriority(null);
                transferTypes = doSearch(resultType, params);
            }
        } else {
            transferTypes = doSearch(resultType, params);
        }
        return transferTypes;
    }
    @Override
    public Page<TransferTypeVO> search(TransferTypeQuery query) {
        return search(TransferTypeVO.class, query);
    }

    /**
     * Lists payment types usable for an external payment. The candidates come from the external
     * payment service for the source owner. Passing false means the session's current channel is
     * not enforced.
     */
    @Override
    public Page<PaymentTransferType> searchExternalPayment(PaymentTransferTypeQuery paymentTransferTypeQuery) {
        return doSearchPayment(paymentTransferTypeQuery, false, q -> {
            InternalAccountOwner fromOwner = q.getFromOwner();
            return externalPaymentService.listPossiblePaymentTypesToPerformExternalPayment(fromOwner);
        });
    }

    /**
     * The candidate set depends on who pays and who is logged in. The channel and principal type
     * of the session are enforced only for sends, since a receive passes false. When the resolver
     * returns null, as it does for a non-receive search with nobody logged in, doSearchPayment
     * answers with an empty page.
     */
    @Override
    public Page<PaymentTransferType> searchPayment(PaymentTransferTypeQuery paymentTransferTypeQuery) {
        return doSearchPayment(paymentTransferTypeQuery, !paymentTransferTypeQuery.isReceive(), q -> {
            SessionData sessionData = getSessionData();
            // A receive locates the paying side through the transaction service's receiving
            // lookup; every other search uses the account handler.
            LocateAccountOwnerResult from = q.isReceive() ? transactionService.locateForReceiving(q.getFromOwner()) : accountHandler.locate(q.getFromOwner());
            // A system source uses the system payment types that the logged administrator's
            // products grant.
            if (from.isSystem()) {
                return sessionData.getProducts().admin().getSystemPayments();
            }
            // The from owner is user
            final User loggedUser = sessionData.getLoggedUser();
            if (q.isReceive()) {
                // This is a receive - use the allowed receive payments intersected with those allowed for the payer to the specific recipient
                final List<PaymentTransferType> allowedToReceive = sessionData.getProducts().member().getReceivePayments();

                // Calculate the payer services
                SessionData fromSessionData = new DirectUserSessionData(BuiltInChannel.POS.getInternalName(), from.getBasicUser(), from.getPrincipalType(), sessionData.getRequestData(), EnumSet.allOf(UrgentSituation.class));
                MemberProductAccessor payerProducts = fromSessionData.getProducts().member();
                // Calculate the allowed payments for the payer to the receiver
                final List<PaymentTransferType> allowedToPay = payerProducts.getUserPayments();

                // Intersect both the receive and pay types and return only those
                allowedToReceive.retainAll(allowedToPay);
                return allowedToReceive;
            } else if (loggedUser == null) {
                // The from is not logged in and this is not a receive
                return null;
            } else if (loggedUser.equals(from.getUser())) {
                // If the from is the user itself, just use the MY_PAYMENTS
                return sessionData.getProducts().member().getMyPaymentTypes();
            } else {
                // The from is being managed by a user
                return sessionData.getProducts().userManagement().getPaymentsAsUser();
            }
        });
    }

    /**
     * Finds types for requesting a payment. The to owner is the requester (payee) and the from
     * owner is the payer. When the payer is a user, that user's receive-payment-request types seed
     * the candidates. For a non-system session the seed is then intersected with what the logged
     * user may send, or replaced by that set when there is no seed. The current channel is not
     * enforced.
     */
    @Override
    public Page<PaymentTransferType> searchPaymentRequest(PaymentTransferTypeQuery paymentTransferTypeQuery) throws FrameworkException {
        return doSearchPayment(paymentTransferTypeQuery, false, input -> {
            // The options are the intersection between what the system allows and
            // what the sender/send on behalf allows.
            InternalAccountOwner payer = accountHandler.locate(input.getFromOwner()).getInternalAccountOwner();
            InternalAccountOwner payee = accountHandler.locate(input.getToOwner()).getInternalAccountOwner();

            Collection<PaymentTransferType> possibleTransferTypes = null;
            if (payer instanceof User) {
                // Resolve from the receiver's permissions
                possibleTransferTypes = productsHandler.getAccessor((User) payer).member().getReceivePaymentRequestTypes();
            }

            SessionData sessionData = getSessionData();
            // Check for the payer's permissions
            if (!sessionData.isSystem()) {
                InternalAccountOwner loggedOwner = accountHandler.getAccountOwner();
                Collection<PaymentTransferType> possibleSendTT = null;
                // True when the payee is a user other than the logged owner, meaning the request
                // is sent on that user's behalf and the user-management permissions apply.
                boolean asUser = payee instanceof User && !payee.equals(loggedOwner);
                if (payee == null && payer == null || payer != null && payee != null && payer.equals(payee)) {
                    throw new IllegalActionException();
                } else if (asUser) {
                    if (payer instanceof SystemAccountOwner) {
                        possibleSendTT = sessionData.getProducts().userManagement().getUserPaymentRequestsSendToSystem();
                    } else {
                        possibleSendTT = sessionData.getProducts().userManagement().getUserPaymentRequestsSendToUser();
                    }
                } else {
                    // Otherwise the logged owner requests for itself. A system payee uses the
                    // admin's system-to-user request types. A user payee uses its own member
                    // request types, split by whether the payer is the system or a user.
                    if (payee instanceof SystemAccountOwner) {
                        possibleSendTT = sessionData.getProducts().admin().getSystemPaymentRequestsSendToUser();
                    } else {
                        if (payer instanceof SystemAccountOwner) {
                            possibleSendTT = sessionData.getProducts().member().getMyPaymentRequestsSendToSystem();
                        } else {
                            possibleSendTT = sessionData.getProducts().member().getMyPaymentRequestsSendToUser();
                        }
                    }
                }
                // With no payer seed, the sender's set is used as is. Otherwise only types that
                // both sides allow remain; for example, seed {A, B} and send {B, C} give {B}.
                if (possibleTransferTypes == null) {
                    possibleTransferTypes = possibleSendTT;
                } else {
                    possibleTransferTypes.retainAll(possibleSendTT);
                }
            }
            return possibleTransferTypes;
        });
    }

    /**
     * Ticket payment types come from the ticket service for the payer, converted to a User. The
     * channel is not enforced.
     */
    @Override
    public Page<PaymentTransferType> searchTicket(PaymentTransferTypeQuery query) {
        return doSearchPayment(query, false, q -> {
            User payer = conversionHandler.convert(User.class, query.getFromOwner());
            return ticketService.listPossiblePaymentTypesForCreateTicket(payer);
        });
    }

    /**
     * After the base conversion, a payment DTO flagged to use a fixed amount sets both min and max
     * to that amount and clears the daily, weekly, monthly and pinless limits. For example, a
     * fixed amount of 50 stores min 50 and max 50 with no period limits. The d-rate creation value
     * from the DTO is then applied through the rate handler for every transfer type.
     */
    @Override
    public TransferType toEntity(TransferTypeDTO dto) {
        TransferType transferType = super.toEntity(dto);
        if (dto instanceof PaymentTransferTypeDTO) {
            PaymentTransferTypeDTO paymentDTO = (PaymentTransferTypeDTO) dto;
            PaymentTransferType paymentType = (PaymentTransferType) transferType;
            if (paymentDTO.isUseFixedAmount()) {
                paymentType.setMinAmount(paymentDTO.getFixedAmount());
                paymentType.setMaxAmount(paymentDTO.getFixedAmount());
                paymentType.setMaxAmountPerDay(null);
                paymentType.setMaxAmountPerWeek(null);
                paymentType.setMaxAmountPerMonth(null);
                paymentType.setMaxAmountPinless(null);
            }
        }
        dRateHandler.toEntity(transferType, dto.getDRateCreationValue());
        return transferType;
    }

    /**
     * Assembles the form data. A transient entity gets NewTransferTypeData with the candidate
     * destination account types. A persistent one gets EditTransferTypeData with custom fields,
     * fees and authorization levels looked up by its id. Both kinds share the DTO, the status
     * flows, the currency and the unlimited-source flag. Manual types also receive channels,
     * accessible groups and principal types. The currency is read from the source account type, so
     * a source must be set by this point.
     */
    @Override
    protected TransferTypeData getData(TransferType transferType) {
        AccountType from = transferType.getFrom();
        AccountType to = transferType.getTo();
        // False when no source is set. This flag drives both the d-rate customization switch and
        // setFromUnlimitedAccount.
        boolean fromUnlimited = from != null && from.getLimitType() == AccountTypeLimitType.UNLIMITED;
        TransferTypeData data;
        boolean dRateEnabled = dRateHandler.isEnabled(transferType.getCurrency().getId(), null);
        if (transferType.isTransient()) {
            NewTransferTypeData newData = new NewTransferTypeData();
            List<AccountType> accountTypes = null;
            // Without a source type no destination list is offered, since the candidates are the
            // account types of the source currency.
            if (from != null) {
                accountTypes = accountTypeService.listByCurrency(from.getCurrency());
                if (AccountTypeNature.SYSTEM == from.getNature()) {
                    // Remove the current account type when the nature is system (so it cannot be a destination)
                    accountTypes = new ArrayList<AccountType>(accountTypes);
                    accountTypes.remove(from);
                }
                newData.setDestinationAccountTypes(conversionHandler.convertList(AccountTypeVO.class, accountTypes));
            }
            data = newData;
        } else {
            Long id = transferType.getId();
            TransferTypeVO transferTypeVO = new TransferTypeVO(id);

            EditTransferTypeData editData = new EditTransferTypeData();
            editData.setCustomFields(conversionHandler.convertList(CustomFieldVO.class, transactionCustomFieldService.listAll()));
            editData.setRelatedCustomFields(transactionCustomFieldService.listRelated(transferTypeVO));
            editData.setTransferFees(transferFeeService.list(transferTypeVO));
            editData.setAuthorizationLevels(authorizationLevelService.list(transferTypeVO));
            data = editData;
        }
        data.setDto(toDTO(transferType));
        if (dRateEnabled) {
            data.setDRateEnabled(true);
            // Customizing the d-rate creation value is allowed only from an unlimited source into
            // a limited destination, or while no destination is chosen yet; for example, unlimited
            // to unlimited gives false. onBeforeSave clears the stored value under the matching
            // rule.
            data.setAllowDRateCreationValueCustomization(fromUnlimited && (to == null || to.getLimitType() == AccountTypeLimitType.LIMITED));
        }
        data.setTransferStatusFlows(conversionHandler.convertList(TransferStatusFlowWithStatusesVO.class, transferStatusFlowService.listAll()));
        if (transferType instanceof ManualTransferType) {
            data.setChannels(channelService.list());
            // Uses the basic user groups the session can access, ordered by their hierarchy.
            List<BasicGroupVO> activeGroups = groupsHandler.sortHierarchy(groupsHandler.getAccessibleBasicUserGroups());
            data.setGroups(activeGroups);
            data.setPrincipalTypes(conversionHandler.convertList(PrincipalTypeVO.class, principalTypeService.listAll()));
        }
        data.setCurrency(conversionHandler.convert(CurrencyVO.class, transferType.getFrom().getCurrency()));
        data.setFromUnlimitedAccount(fromUnlimited);
        return data;
    }

    /**
     * On an update, only flows that were not on the pre-save copy get their initial statuses
     * inserted through a native query, so flows already present receive no second insert. Example:
     * copy flows {F1}, saved flows {F1, F2}, and initial statuses s1 in F1 and s2 in F2 insert
     * only s2. On creation, the type is added to its source account type's outgoing collection and
     * its destination account type's incoming collection.
     */
    @Override
    protected void onAfterSave(TransferType transferType, TransferType currentCopy, Object dataFromOnBeforeSave) {
        if (currentCopy != null) {
            // Insert the initial statuses belonging to newly added flows
            Set<TransferStatusFlow> newFlows = new HashSet<TransferStatusFlow>();
            for (TransferStatusFlow flow : transferType.getStatusFlows()) {
                // The copy's flows were loaded in preProcessCurrentCopy, so this comparison sees
                // the flows as they were before the save.
                if (!currentCopy.getStatusFlows().contains(flow)) {
                    newFlows.add(flow);
                }
            }
            if (!newFlows.isEmpty()) {
                for (TransferStatus status : transferType.getInitialStatuses()) {
                    if (newFlows.contains(status.getFlow())) {
                        nativeQueryHandler.insertTransferInitialStatus(transferType, status);
                    }
                }
            }

        } else {
            transferType.getFrom().getFromTransferTypes().add(transferType);
            transferType.getTo().getToTransferTypes().add(transferType);
        }
    }

    /**
     * Evicts the cached lists before removal, so searches reload them instead of returning the
     * removed type.
     */
    @Override
    protected void onBeforeRemove(TransferType tt) {
        invalidateCache(tt);
    }

    /**
     * Normalises the entity before it is stored. It evicts the cache entries, sets the direction
     * on creation, prunes initial statuses, and clears payment, d-rate and manual settings that do
     * not apply to the chosen options. It returns null, which reaches onAfterSave as its
     * dataFromOnBeforeSave argument.
     */
    @Override
    protected Object onBeforeSave(TransferType tt, TransferType currentCopy) {
        invalidateCache(tt);
        AccountType from = tt.getFrom();
        AccountType to = tt.getTo();
        // The direction is derived only on creation, and only when resolveDirection returns a
        // value. For two different user account types, the direction coming from the DTO is kept.
        if (currentCopy == null) {
            // Auto set the direction
            TransferTypeDirection direction = resolveDirection(from, to);
            if (direction != null) {
                tt.setDirection(direction);
            }
        }

        // Remove initial statuses pointing to inexistent flows
        Set<TransferStatusFlow> flows = ObjectHelper.defaultValue(tt.getStatusFlows(), Collections.<TransferStatusFlow> emptySet());
        Set<TransferStatus> initialStatuses = ObjectHelper.defaultValue(tt.getInitialStatuses(), Collections.<TransferStatus> emptySet());
        // Only statuses whose flow belongs to the type's flows are kept. With no flows, every
        // initial status is removed.
        initialStatuses.removeIf(status -> flows == null || !flows.contains(status.getFlow()));

        if (tt instanceof PaymentTransferType) {
            PaymentTransferType paymentTT = (PaymentTransferType) tt;
            // Without scheduled payments no installment limit is kept. With a fixed amount and
            // scheduled payments, the limit is forced to one installment, which matches the
            // validator asking for installments only when there is no fixed amount.
            if (!paymentTT.isAllowsScheduledPayments()) {
                paymentTT.setMaxInstallments(null);
            }
            if (paymentTT.isUseFixedAmount() && paymentTT.isAllowsScheduledPayments()) {
                paymentTT.setMaxInstallments(1);
            }

            // Feedback settings survive only for user-to-user payments that require feedback. An
            // optional feedback setting also drops the default level and comments. Every other
            // case clears all feedback fields, including the enabled-since date.
            if (paymentTT.isRequiresFeedback() && paymentTT.getDirection() == TransferTypeDirection.USER_TO_USER) {
                if (paymentTT.getFeedbackSetting() == TransactionFeedbackSetting.OPTIONAL) {
                    paymentTT.setDefaultFeedbackLevel(null);
                    paymentTT.setDefaultFeedbackComments(null);
                }
            } else {
                paymentTT.setFeedbackSetting(null);
                paymentTT.setFeedbackExpirationDays(null);
                paymentTT.setFeedbackReplyExpirationDays(null);
                paymentTT.setDefaultFeedbackLevel(null);
                paymentTT.setDefaultFeedbackComments(null);
                paymentTT.setFeedbackEnabledSince(null);
            }
            // Runs after the clearing above, so a type that requires feedback always ends with a
            // start date: the stored one if it was kept, otherwise the current time.
            if (paymentTT.isRequiresFeedback() && paymentTT.getFeedbackEnabledSince() == null) {
                paymentTT.setFeedbackEnabledSince(DateHelper.now());
            }

            // Payments into a system account carry no recipient restriction. For other payments, a
            // missing setting becomes NONE, and the group and user lists are kept only for the
            // matching SPECIFIC_GROUPS or SPECIFIC_USERS setting.
            if (paymentTT.isToSystem()) {
                paymentTT.setRestrictTo(null);
                paymentTT.setRestrictToGroups(null);
                paymentTT.setRestrictToUsers(null);
            } else {
                PaymentTransferTypeRestrictTo restrictTo = paymentTT.getRestrictTo();
                if (restrictTo == null) {
                    restrictTo = PaymentTransferTypeRestrictTo.NONE;
                    paymentTT.setRestrictTo(restrictTo);
                }
                if (restrictTo != PaymentTransferTypeRestrictTo.SPECIFIC_GROUPS) {
                    paymentTT.setRestrictToGroups(null);
                }
                if (restrictTo != PaymentTransferTypeRestrictTo.SPECIFIC_USERS) {
                    paymentTT.setRestrictToUsers(null);
                }
            }
            // The expiration date can be hidden only when a complete default period, with both an
            // amount and a field, is set.
            TimeInterval defaultPaymentRequestExpirationPeriod = paymentTT.getDefaultPaymentRequestExpirationPeriod();
            if (defaultPaymentRequestExpirationPeriod == null || defaultPaymentRequestExpirationPeriod.getAmount() == null || defaultPaymentRequestExpirationPeriod.getField() == null) {
                paymentTT.setHidePaymentRequestExpirationDate(false);
            }
        }

        // The d-rate creation value is kept only when d-rate is enabled for the currency and the
        // type goes from an unlimited to a limited account type. Both the source and the
        // destination account type are read here.
        boolean dRateEnabled = dRateHandler.isEnabled(tt.getCurrency().getId(), null);
        boolean dRateCreationValueAllowed = dRateEnabled && from.getLimitType() == AccountTypeLimitType.UNLIMITED && to.getLimitType() == AccountTypeLimitType.LIMITED;
        if (!dRateCreationValueAllowed) {
            tt.setdRateCreationValue(null);
        }

        if (tt instanceof ManualTransferType) {
            ManualTransferType manualTT = (ManualTransferType) tt;

            // With d-rate enabled, manual types from an unlimited account always get the ALWAYS
            // maturity policy, whatever the DTO held. A required description also clears the value
            // used for an empty description.
            if (dRateEnabled && from.getLimitType() == AccountTypeLimitType.UNLIMITED) {
                manualTT.setMaturityPolicy(MaturityPolicy.ALWAYS);
            }
            if (manualTT.isRequiresDescription()) {
                manualTT.setValueForEmptyDescription(null);
            }
        }

        return null;
    }

    /**
     * Touching the collection loads the status flows of the copy taken before saving. onAfterSave
     * compares the saved flows against this copy to find newly added flows.
     */
    @Override
    protected void preProcessCurrentCopy(TransferTypeDTO dto, TransferType currentCopy) {
        currentCopy.getStatusFlows().size(); // Prefetch
    }

    /**
     * Registers the query path that leads from a transfer type to its network, through the
     * currency of its source account type.
     */
    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.from().currency().network(), true);
    }

    /**
     * Payment DTOs get the full payment validator, which layers the manual and basic rules. Any
     * other DTO, such as a generated type, gets only the basic rules.
     */
    @Override
    protected Validator resolveValidator(TransferTypeDTO dto) {
        if (dto instanceof PaymentTransferTypeDTO) {
            PaymentTransferTypeDTO paymentDTO = (PaymentTransferTypeDTO) dto;
            return getPaymentValidator(paymentDTO);
        } else {
            return getBasicValidator(dto);
        }
    }

    @Override
    protected BidiMap<Class<? extends TransferType>, Class<? extends TransferTypeDTO>> subClassMappings() {
        return SUBCLASS_MAPPINGS;
    }

    /**
     * Collects the currencies implied by the query: its own currency plus the currency of every
     * from, to and from-or-to account type. Exactly one currency loads that currency's cached
     * list. No currency or several currencies load the whole network list, and the currency set
     * still filters the result further down. Example: account types in two currencies give
     * currency null, so the network list is loaded and only types in either currency are kept.
     */
    private <T> Page<T> doSearch(final Class<T> resultType, final TransferTypeQuery params) {
        Set<Currency> currencies = new HashSet<Currency>();
        Currency currency = conversionHandler.convert(Currency.class, params.getCurrency());
        if (currency != null) {
            currencies.add(currency);
        }
        Set<AccountType> accountTypes = new HashSet<AccountType>();
        accountTypes.addAll(conversionHandler.convertSet(AccountType.class, params.getFromAccountTypes()));
        accountTypes.addAll(conversionHandler.convertSet(AccountType.class, params.getFromOrToAccountTypes()));
        accountTypes.addAll(conversionHandler.convertSet(AccountType.class, params.getToAccountTypes()));
        for (AccountType accountType : accountTypes) {
            currencies.add(accountType.getCurrency());
        }
        if (!currencies.isEmpty()) {
            if (currencies.size() == 1) {
                currency = CollectionHelper.first(currencies);
            } else {
                // Multiple currencies
                currency = null;
            }
        }

        // Initialize the list of transfer types depending on the currency
        List<TransferType> transferTypes = currency == null ? listByNetwork() : listByCurrency(currency);

        // First filter out those that are possible
        Set<TransferType> possibleTransferTypes = conversionHandler.convertSet(TransferType.class, params.getPossibleTransferTypes());
        // An empty possible set means no restriction rather than no result. doSearchPayment
        // therefore returns an empty page itself instead of passing an empty set here.
        if (!possibleTransferTypes.isEmpty()) {
            transferTypes.retainAll(possibleTransferTypes);
        }

        // Now filter out those that are to be excluded
        Set<TransferType> excludingTransferTypes = conversionHandler.convertSet(TransferType.class, params.getExcludingTransferTypes());
        if (!excludingTransferTypes.isEmpty()) {
            transferTypes.removeAll(excludingTransferTypes);
        }

        // Now filter all but the elements we want to include
        transferTypes.removeIf(transferType -> {
            // Each check runs only while accepted is still true, so the first failing criterion
            // decides. Criteria on priority, channel, principal type, maturity and authorization
            // are skipped for types that are not payments. The custom field criterion instead
            // rejects them.
            PaymentTransferType paymentTransferType = ObjectHelper.ifType(transferType, PaymentTransferType.class);
            // Return true to remove
            boolean accepted = true;
            if (accepted && params.getDirection() != null) {
                accepted = transferType.getDirection() == params.getDirection();
            }
            if (accepted && !params.isIncludeDisabled()) {
                accepted = transferType.isEnabled();
            }
            if (accepted && params.getPriority() != null && paymentTransferType != null) {
                accepted = paymentTransferType.isPriority() == params.getPriority();
            }
            if (accepted && paymentTransferType != null) {
                Channel channel = conversionHandler.convert(Channel.class, params.getChannel());
                if (channel != null) {
                    accepted = paymentTransferType.getChannels().contains(channel);
                }
            }
            if (accepted && paymentTransferType != null) {
                PrincipalType principalType = conversionHandler.convert(PrincipalType.class, params.getPrincipalType());
                if (principalType != null) {
                    // A payment type with an empty principal type set accepts every principal
                    // type.
                    accepted = CollectionHelper.isEmpty(paymentTransferType.getPrincipalTypes()) || paymentTransferType.getPrincipalTypes().contains(principalType);
                }
            }
            if (accepted && paymentTransferType != null && params.getMaturityPolicy() != null) {
                // A payment type with no maturity policy is compared as if it had ALWAYS.
                MaturityPolicy mp = ObjectHelper.defaultValue(paymentTransferType.getMaturityPolicy(), MaturityPolicy.ALWAYS);
                accepted = mp == params.getMaturityPolicy();
            }
            if (accepted && paymentTransferType != null && params.getRequiresAuthorization() != null) {
                accepted = paymentTransferType.isRequiresAuthorization() == params.getRequiresAuthorization();
            }
            if (accepted && paymentTransferType != null) {
                Set<AuthorizationRole> roles = conversionHandler.convertSet(AuthorizationRole.class, params.getAuthorizationRoles());
                // Example: levels with roles {R1} and {R2, R3} match a query for {R3}. A type with
                // no authorization levels fails whenever roles are given.
                if (!roles.isEmpty()) {
                    // Check if there is at least one level with at least one role present
                    accepted = false;
                    for (AuthorizationLevel level : paymentTransferType.getAuthorizationLevels()) {
                        if (CollectionHelper.containsAny(level.getRoles(), roles)) {
                            accepted = true;
                            break;
                        }
                    }
                }
            }
            if (accepted && CollectionHelper.isNotEmpty(params.getNatures())) {
                accepted = params.getNatures().contains(transferType.getNature());
            }
            User fromUser = null, toUser = null, fromOrToUser = null;
            // Owners become filters. A system owner becomes a SYSTEM nature requirement, and an
            // external destination becomes a USER nature requirement; both are written back into
            // the caller's query. A user owner becomes a user whose account types are checked
            // below. Because these setters change the query, the nature filters also apply to
            // every element tested after this one.
            if (accepted) {
                if (params.getFromOwner() != null) {
                    if (params.getFromOwner() instanceof SystemAccountOwner) {
                        params.setFromNature(AccountTypeNature.SYSTEM);
                    } else if (params.getFromOwner() instanceof BasicUser) {
                        fromUser = ((BasicUser) params.getFromOwner()).getUser();
                    } else {
                        fromUser = conversionHandler.convert(User.class, params.getFromOwner());
                    }
                }
                if (params.getToOwner() != null) {
                    if (params.getToOwner() instanceof SystemAccountOwner) {
                        params.setToNature(AccountTypeNature.SYSTEM);
                    } else if (params.getToOwner() instanceof ExternalAccountOwner) {
                        params.setToNature(AccountTypeNature.USER);
                    } else if (params.getToOwner() instanceof BasicUser) {
                        toUser = ((BasicUser) params.getToOwner()).getUser();
                    } else {
                        toUser = conversionHandler.convert(User.class, params.getToOwner());
                    }
                }
                if (params.getFromOrToOwner() != null) {
                    if (params.getFromOrToOwner() instanceof SystemAccountOwner) {
                        params.setFromOrToNature(AccountTypeNature.SYSTEM);
                    } else if (params.getFromOrToOwner() instanceof ExternalAccountOwner) {
                        params.setFromOrToNature(AccountTypeNature.USER);
                    } else if (params.getFromOrToOwner() instanceof BasicUser) {
                        fromOrToUser = ((BasicUser) params.getFromOrToOwner()).getUser();
                    } else {
                        fromOrToUser = conversionHandler.convert(User.class, params.getFromOrToOwner());
                    }
                }
            }
            // Natures are compared on the type's source and destination account types. The
            // from-or-to variant accepts a match on either side.
            if (accepted && params.getFromNature() != null) {
                accepted = transferType.getFrom().getNature() == params.getFromNature();
            }
            if (accepted && params.getToNature() != null) {
                accepted = transferType.getTo().getNature() == params.getToNature();
            }
            if (accepted && params.getFromOrToNature() != null) {
                accepted = transferType.getFrom().getNature() == params.getFromOrToNature() || transferType.getTo().getNature() == params.getFromOrToNature();
            }
            if (accepted) {
                // Filter by the from account types
                Set<AccountType> fromAccountTypes = conversionHandler.convertSet(AccountType.class, params.getFromAccountTypes());
                if (!fromAccountTypes.isEmpty()) {
                    accepted = fromAccountTypes.contains(transferType.getFrom());
                }
            }
            if (accepted) {
                // Filter by the to account types
                Set<AccountType> toAccountTypes = conversionHandler.convertSet(AccountType.class, params.getToAccountTypes());
                if (!toAccountTypes.isEmpty()) {
                    accepted = toAccountTypes.contains(transferType.getTo());
                }
            }
            if (accepted) {
                // Filter by the from or to account types
                Set<AccountType> fromOrToAccountTypes = conversionHandler.convertSet(AccountType.class, params.getFromOrToAccountTypes());
                if (!fromOrToAccountTypes.isEmpty()) {
                    accepted = fromOrToAccountTypes.contains(transferType.getFrom()) || fromOrToAccountTypes.contains(transferType.getTo());
                }
            }
            // A user owner accepts a type only when that user's member account types include the
            // matching side. For from-or-to, either the source or the destination counts.
            if (accepted && fromUser != null) {
                // Filter by the from owner
                accepted = resolveAccountTypes(fromUser).contains(transferType.getFrom());
            }
            if (accepted && toUser != null) {
                // Filter by the to owner
                accepted = resolveAccountTypes(toUser).contains(transferType.getTo());
            }
            if (accepted && fromOrToUser != null) {
                // Filter by the from or to owner
                accepted = CollectionHelper.containsAny(resolveAccountTypes(fromOrToUser), transferType.getFrom(), transferType.getTo());
            }
            // Applies the currency set built at the start. This matters when the network list was
            // loaded because several currencies were involved.
            if (accepted && CollectionHelper.isNotEmpty(currencies)) {
                // Filter by the currencies
                accepted = currencies.contains(transferType.getCurrency());
            }
            if (accepted && params.getOnlyWithCustomFields() != null) {
                // Filter only payment types with custom fields or without.
                // Generated transfer types are never accepted
                accepted = paymentTransferType != null && paymentTransferType.getCustomFields().isEmpty() != params.getOnlyWithCustomFields();
            }

            // The result of all conditions determine whether the transfer type should be removed or not
            return !accepted;
        });

        // Sort by nature, destination account type and then the natural order
        Collections.sort(transferTypes, COMPARATOR);

        // Create the page with the elements we want
        Page<TransferType> page = QueryHelper.buildPage(getSessionData(), transferTypes, params);

        // Convert to the desired result type
        return conversionHandler.convertPage(resultType, page);
    }

    /**
     * Shared driver for the payment searches. It forces the PAYMENT nature and narrows by concrete
     * accounts when they are given. Outside a system session it restricts the query to the types
     * possibleResolver returns, after filtering them by both users' accounts, fee accounts and
     * restrict-to settings. It then sets the direction, optionally the session's channel and
     * principal type, and asks for priority types when a destination is known, before delegating
     * to search. An early empty page skips search entirely.
     */
    private Page<PaymentTransferType> doSearchPayment(PaymentTransferTypeQuery paymentTransferTypeQuery, boolean enforceCurrentChannel, final Function<PaymentTransferTypeQuery, Collection<PaymentTransferType>> possibleResolver) {
        SessionData sessionData = getSessionData();

        TransferTypeQuery query = conversionHandler.convert(TransferTypeQuery.class, paymentTransferTypeQuery);

        query.setNatures(Collections.singleton(TransferTypeNature.PAYMENT));

        // The accounts are converted under the system invocation context, so the conversion runs
        // with system rights instead of the caller's.
        Pair<Account, Account> accounts = invokerHandler.runAs(InvocationContext.system(), () -> Pair.create(
                conversionHandler.convert(Account.class, paymentTransferTypeQuery.getFromAccount()),
                conversionHandler.convert(Account.class, paymentTransferTypeQuery.getToAccount())));
        Account fromAccount = accounts.getFirst();
        // An inactive source or destination account yields an empty page. An active one fixes the
        // owner and the account type filter for its side. The owners used for the user filtering
        // below come from the original query, not from these accounts.
        if (fromAccount != null) {
            if (!accountService.isActive(fromAccount)) {
                return QueryHelper.emptyPage(sessionData, query);
            }
            query.setFromOwner(fromAccount.getOwner());
            query.setFromAccountTypes(Collections.singleton(new AccountTypeVO(fromAccount.getType().getId())));
        }
        Account toAccount = accounts.getSecond();
        if (toAccount != null) {
            if (!accountService.isActive(toAccount)) {
                return QueryHelper.emptyPage(sessionData, query);
            }
            query.setToOwner(toAccount.getOwner());
            query.setToAccountTypes(Collections.singleton(new AccountTypeVO(toAccount.getType().getId())));
        }
        final InternalAccountOwner fromOwner = accountHandler.locate(paymentTransferTypeQuery.getFromOwner()).getInternalAccountOwner();
        final AccountOwner toOwner = accountHandler.locate(paymentTransferTypeQuery.getToOwner()).getAccountOwner();

        // Users, their groups and their group sets are resolved once for the restrict-to checks.
        // An owner that is not a BasicUser, or a group that is not a UserGroup, leaves the
        // matching value null.
        final User fromUser = fromOwner instanceof BasicUser ? ((BasicUser) fromOwner).getUser() : null;
        final User toUser = toOwner instanceof BasicUser ? ((BasicUser) toOwner).getUser() : null;
        final boolean hasBothUsers = fromUser != null && toUser != null;
        final Group fromGroup = fromUser == null ? null : fromUser.getGroup();
        final Group toGroup = toUser == null ? null : toUser.getGroup();
        final GroupSet fromGroupSet = fromGroup instanceof UserGroup ? ((UserGroup) fromGroup).getGroupSet() : null;
        final GroupSet toGroupSet = toGroup instanceof UserGroup ? ((UserGroup) toGroup).getGroupSet() : null;

        if (!sessionData.isSystem()) {
            // Filter by the user's possible transfer types
            Set<PaymentTransferType> previousPossible = conversionHandler.convertSet(PaymentTransferType.class, paymentTransferTypeQuery.getPossibleTransferTypes());
            // The caller's own possible types are set aside and intersected at the end. A null
            // result from the resolver means nothing is allowed and gives an empty page.
            Collection<PaymentTransferType> possiblePaymentTypes = possibleResolver.apply(paymentTransferTypeQuery);
            if (possiblePaymentTypes == null) {
                return PageImpl.empty();
            }

            // Filtering needs at least one known user. With only system or external owners, the
            // resolver's set is used unchanged.
            if (fromUser != null || toUser != null) {
                final List<UserAccountType> fromAccounts = fromUser == null ? null : productsHandler.getAccessor(fromUser).member().getUserAccounts();
                final List<UserAccountType> toAccounts = toUser == null ? null : productsHandler.getAccessor(toUser).member().getUserAccounts();
                possiblePaymentTypes.removeIf(paymentType -> {
                    if (fromAccounts != null && !fromAccounts.contains(paymentType.getFrom()) || toAccounts != null && !toAccounts.contains(paymentType.getTo())) {
                        // Payment type not related to either user
                        return true;
                    }
                    // Fee example: a fee paid by SOURCE whose generated type debits account type X
                    // removes the payment type when the from user has no X account. A DESTINATION
                    // fee checks the to user the same way. Disabled fees, and fees whose generated
                    // type is not from a user, are ignored.
                    for (TransferFee fee : paymentType.getTransferFees()) {
                        GeneratedTransferType generatedTransferType = fee.getGeneratedTransferType();

                        // Only consider enabled fees whose generated transfer type is from a user
                        if (!fee.isEnabled() || !generatedTransferType.isFromUser()) {
                            continue;
                        }
                        if (fee.getPayer() == TransferFeeSubject.SOURCE && fromAccounts != null && !fromAccounts.contains(generatedTransferType.getFrom()) || // Source user lacks the fee account
                                fee.getPayer() == TransferFeeSubject.DESTINATION && toAccounts != null && !toAccounts.contains(generatedTransferType.getFrom())) {
                            // The paying user doesn't have the account the fee would be charged from
                            return true;
                        }
                    }
                    // Check the restrict to setting
                    final PaymentTransferTypeRestrictTo restrictTo = ObjectHelper.defaultValue(paymentType.getRestrictTo(), PaymentTransferTypeRestrictTo.NONE);
                    // A missing setting counts as NONE. Every rule comparing two users is skipped
                    // unless both users are known, and the group and user lists apply only when a
                    // destination user is known. A missing group set on either user removes the
                    // type under both group-set rules.
                    switch (restrictTo) {
                        case NONE:
                            // No restriction for the payment type
                            return false;
                        case SPECIFIC_GROUPS:
                            if (toUser != null && !groupsHandler.flatten(paymentType.getRestrictToGroups()).contains(toUser.getGroup())) {
                                // The user is not on one of the selected groups
                                return true;
                            }
                            return false;
                        case SPECIFIC_USERS:
                            if (toUser != null && !paymentType.getRestrictToUsers().contains(toUser)) {
                                // The user is not among the selected users
                                return true;
                            }
                            return false;
                        case USERS_IN_SAME_GROUP:
                            if (hasBothUsers && !fromGroup.equals(toGroup)) {
                                // The users are not in the same group
                                return true;
                            }
                            return false;
                        case USERS_IN_SAME_GROUP_SET:
                            if (hasBothUsers && (fromGroupSet == null || toGroupSet == null || !fromGroupSet.equals(toGroupSet))) {
                                // The users are not in the same group set
                                return true;
                            }
                            return false;
                        case USERS_IN_OTHER_GROUPS:
                            if (hasBothUsers && fromGroup.equals(toGroup)) {
                                // The users are in the same group
                                return true;
                            }
                            return false;
                        case USERS_IN_OTHER_GROUP_SETS:
                            if (hasBothUsers && (fromGroupSet == null || toGroupSet == null || fromGroupSet.equals(toGroupSet))) {
                                // The users are in the same group set
                                return true;
                            }
                            return false;
                        case BROKERED_USERS:
                            // BROKERED_USERS keeps the type only when the from user is one of the
                            // to user's brokers. BROKERS keeps it only when the to user is one of
                            // the from user's brokers.
                            if (hasBothUsers && !toUser.getBrokers().contains(fromUser)) {
                                // The 'from' user is not a broker of the 'to' user
                                return true;
                            }
                            return false;
                        case BROKERS:
                            if (hasBothUsers && !fromUser.getBrokers().contains(toUser)) {
                                // The 'to' user is not a broker of the 'from' user
                                return true;
                            }
                            return false;
                    }
                    return false;
                });
            }
            // Example: resolver types {A, B, C} after filtering and caller-supplied {B, D} leave
            // {B}. An empty result returns an empty page without searching.
            if (CollectionHelper.isNotEmpty(previousPossible)) {
                possiblePaymentTypes.retainAll(previousPossible);
            }
            if (CollectionHelper.isEmpty(possiblePaymentTypes)) {
                return PageImpl.empty();
            } else {
                query.setPossibleTransferTypes(conversionHandler.convertSet(TransferTypeVO.class, possiblePaymentTypes));
            }
        }
        // The direction is fixed only when both owners were located. The owner overload of
        // resolveDirection always yields a value.
        if (fromOwner != null && toOwner != null) {
            query.setDirection(resolveDirection(fromOwner, toOwner));
        }

        // Enforcing the channel limits results to types enabled for the session's channel and,
        // when the session has one, for its principal type.
        if (enforceCurrentChannel) {
            query.setChannel(new ChannelVO(sessionData.getChannel().getId()));
            PrincipalType principalType = sessionData.getPrincipalType();
            if (principalType != null) {
                query.setPrincipalType(new PrincipalTypeVO(principalType.getId()));
            }
        }

        // Priority true works together with the fallback in search: when no priority type matches,
        // the same query is retried without the priority filter.
        if (query.getToOwner() != null) {
            // Filter only the priority payment types
            query.setPriority(true);
        }

        // Return the filtered payment types
        return search(PaymentTransferType.class, query);
    }

    /**
     * Rules shared by every transfer type. Beyond the field checks, each selected status flow gets
     * a synthetic property whose value is the number of chosen initial statuses in that flow, and
     * that number must be exactly one. Example: flows F1 and F2 with statuses s1 and s2 both in F1
     * give F1 a count of 2, which fails anyOf(1), and give F2 no count, which fails required.
     */
    private Validator getBasicValidator(TransferTypeDTO dto) {
        Validator validator = new Validator();

        validator.property(TransferTypeDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION).maxLength(1000);
        Property fromProp = validator.property(TransferTypeDTO.FROM, BankingKeys.TransferTypes.FROM);
        fromProp.required();
        // The source check is registered only for persistent DTOs, since a new type has no saved
        // source to compare against.
        if (dto.isPersistent()) {
            // Can't change the source if the transfer type is persistent
            fromProp.add(new SourceAccountTypeValidator());
        }
        validator.property(TransferTypeDTO.TO, BankingKeys.TransferTypes.TO).required().add(new DestinationAccountTypeValidator());

        validator.property(TransferTypeDTO.D_RATE_CREATION_VALUE, BankingKeys.Rates.D_CREATION_VALUE).greaterEquals(0);

        Set<TransferStatusFlow> flows = conversionHandler.convertSet(TransferStatusFlow.class, dto.getStatusFlows());
        Set<TransferStatus> statuses = conversionHandler.convertSet(TransferStatus.class, dto.getInitialStatuses());
        // Map the number of statuses for each flow
        Map<TransferStatusFlow, Integer> statusesByFlow = new HashMap<TransferStatusFlow, Integer>();
        for (TransferStatus status : statuses) {
            TransferStatusFlow flow = status.getFlow();
            // Statuses of flows that are not selected are not counted; onBeforeSave drops such
            // statuses on save.
            if (flows.contains(flow)) {
                Integer count = statusesByFlow.get(flow);
                if (count == null) {
                    statusesByFlow.put(flow, 1);
                } else {
                    statusesByFlow.put(flow, count + 1);
                }
            }
        }
        for (TransferStatusFlow flow : CollectionHelper.sort(flows)) {
            // Create an property access, so the validator can check if the number of initial statuses is 1
            PropertyAccess access = new BasePropertyAccess() {
                @Override
                public Object get(Object object) {
                    return statusesByFlow.get(flow);
                }

                // Each flow reports under its own key: the initial statuses property name followed
                // by the flow's internal name, or by its masked id when it has no internal name.
                @Override
                public String getPropertyName() {
                    Object suffix;
                    if (flow.getInternalName() != null) {
                        suffix = flow.getInternalName();
                    } else {
                        suffix = applicationHandler.getIdMask().apply(flow.getId());
                    }
                    return TransferTypeDTO.INITIAL_STATUSES.getName() + "." + suffix;
                }
            };
            validator.property(access, new TranslationMessageSpecification(BankingKeys.TransferTypes.INITIAL_STATUSES, flow)).required().anyOf(1);
        }
        return validator;
    }

    /**
     * Adds the manual-type rules to the basic ones. The confirmation message may hold up to 4000
     * characters, and a HISTORY maturity policy needs a positive, non-zero history size.
     */
    private Validator getManualValidator(ManualTransferTypeDTO dto) {
        Validator validator = getBasicValidator(dto);
        validator.property(ManualTransferTypeDTO.CONFIRMATION_MESSAGE, BankingKeys.TransferTypes.CONFIRMATION_MESSAGE).maxLength(4000);
        if (dto.getMaturityPolicy() == MaturityPolicy.HISTORY) {
            validator.property(ManualTransferTypeDTO.MATURITY_HISTORY_SIZE, BankingKeys.TransferTypes.MATURITY_HISTORY_SIZE).required().positiveIntegerNonZero();
        }
        return validator;
    }

    /**
     * Builds on the manual rules with the restrict-to and maturity combination checks, then adds
     * amount, count, time, direction, installment, feedback and payment request rules. The amount
     * checks pass the source account type to positiveNonZero together with each amount.
     */
    private Validator getPaymentValidator(PaymentTransferTypeDTO dto) {
        Validator validator = getManualValidator(dto);
        validator.general(new RestrictToCollectionsValidator());
        validator.general(new MaturityPolicyCombinationValidator());
        AccountType from = conversionHandler.convert(AccountType.class, dto.getFrom());
        AccountType to = conversionHandler.convert(AccountType.class, dto.getTo());

        // A fixed amount replaces the other amount limits, just as toEntity overwrites them.
        // Otherwise, when a min is given the max must be strictly greater (min 10 rejects max 10),
        // and when no min is given the max only has to be positive.
        if (dto.isUseFixedAmount()) {
            validator.property(PaymentTransferTypeDTO.FIXED_AMOUNT, BankingKeys.TransferTypes.FIXED_AMOUNT).required().positiveNonZero(from);
        } else {
            validator.property(PaymentTransferTypeDTO.MIN_AMOUNT, BankingKeys.TransferTypes.MIN_AMOUNT).positiveNonZero(from);
            Property maxAmountProp = validator.property(PaymentTransferTypeDTO.MAX_AMOUNT, BankingKeys.TransferTypes.MAX_AMOUNT);
            if (dto.getMinAmount() != null) {
                maxAmountProp.greaterThan(dto.getMinAmount());
            } else {
                maxAmountProp.positiveNonZero(from);
            }
            validator.property(PaymentTransferTypeDTO.MAX_AMOUNT_PER_DAY, BankingKeys.TransferTypes.MAX_AMOUNT_PER_DAY).positiveNonZero(from);
            validator.property(PaymentTransferTypeDTO.MAX_AMOUNT_PER_MONTH, BankingKeys.TransferTypes.MAX_AMOUNT_PER_MONTH).positiveNonZero(from);
            validator.property(PaymentTransferTypeDTO.MAX_AMOUNT_PER_WEEK, BankingKeys.TransferTypes.MAX_AMOUNT_PER_WEEK).positiveNonZero(from);
            validator.property(PaymentTransferTypeDTO.MAX_AMOUNT_PINLESS, BankingKeys.TransferTypes.MAX_AMOUNT_PINLESS).positiveNonZero(from);
            validator.property(PaymentTransferTypeDTO.MAX_AMOUNT_PER_DAY_PINLESS, BankingKeys.TransferTypes.MAX_AMOUNT_PER_DAY_PINLESS).positiveNonZero(from);
        }
        validator.property(PaymentTransferTypeDTO.MAX_TRANSFERS_PER_DAY, BankingKeys.TransferTypes.MAX_TRANSFERS_PER_DAY).positiveIntegerNonZero();
        validator.property(PaymentTransferTypeDTO.MAX_TRANSFERS_PER_MONTH, BankingKeys.TransferTypes.MAX_TRANSFERS_PER_MONTH).positiveIntegerNonZero();
        validator.property(PaymentTransferTypeDTO.MAX_TRANSFERS_PER_WEEK, BankingKeys.TransferTypes.MAX_TRANSFERS_PER_WEEK).positiveIntegerNonZero();

        // Only the amount of the minimum time between transfers is checked, within 0 to 100.
        validator.property(PaymentTransferTypeDTO.MIN_TIME_BETWEEN_TRANSFERS, BankingKeys.TransferTypes.MIN_TIME_BETWEEN_TRANSFERS).nested(TimeIntervalDTO.AMOUNT, GeneralKeys.Ui.TIME_INTERVAL_AMOUNT).between(0, 100);
        // Direction rules need both account types. A direction that can be derived is the only
        // value accepted. Two different user account types require USER_TO_USER or USER_TO_SELF to
        // be picked.
        if (from != null && to != null) {
            // Check direction
            TransferTypeDirection direction = resolveDirection(from, to);
            Property directionProp = validator.property(TransferTypeDTO.DIRECTION, BankingKeys.TransferTypes.DIRECTION);
            if (direction == null) {
                directionProp.required().anyOf(TransferTypeDirection.USER_TO_USER, TransferTypeDirection.USER_TO_SELF);
            } else {
                directionProp.anyOf(direction);
            }
        }

        // Installments are required only when scheduled payments are allowed without a fixed
        // amount. For the fixed case, onBeforeSave stores one installment.
        if (dto.isAllowsScheduledPayments() && !dto.isUseFixedAmount()) {
            validator.property(PaymentTransferTypeDTO.MAX_INSTALLMENTS, BankingKeys.TransferTypes.MAX_INSTALLMENTS).required().between(1, 999);
        }

        // All feedback rules apply only when the DTO requires feedback.
        if (dto.isRequiresFeedback()) {
            validator.property(PaymentTransferTypeDTO.FEEDBACK_EXPIRATION_DAYS, BankingKeys.TransferTypes.FEEDBACK_EXPIRATION_DAYS).required().positiveNonZero(from);
            // Reminder days may be zero but may not exceed the expiration days; for example,
            // expiration 10 with reminder 12 fails. The comparison is skipped while either value
            // is missing, since required reports that case.
            validator.property(PaymentTransferTypeDTO.FEEDBACK_REMINDER_DAYS, BankingKeys.TransferTypes.FEEDBACK_REMINDER_DAYS).required().positiveOrZero().add((object, property, value) -> {
                if (dto.getFeedbackReminderDays() != null && dto.getFeedbackExpirationDays() != null) {
                    if (dto.getFeedbackReminderDays() > dto.getFeedbackExpirationDays()) {
                        return new ValidationError(BankingKeys.TransferTypes.ERROR_FEEDBACK_REMINDER);
                    }
                }
                return null;
            });
            // The cross check fails only when the expiration reminder is above the expiration days
            // and also below the reminder days, with all three values present. For example,
            // expiration 10, reminder 15 and expiration reminder 12 fail.
            validator.property(PaymentTransferTypeDTO.FEEDBACK_EXPIRATION_REMINDER_DAYS, BankingKeys.TransferTypes.FEEDBACK_EXPIRATION_REMINDER_DAYS).required().positiveNonZero(from).add((object, property,
                    value) -> {
                if (dto.getFeedbackExpirationReminderDays() != null && dto.getFeedbackExpirationDays() != null && dto.getFeedbackReminderDays() != null) {
                    if (dto.getFeedbackExpirationReminderDays() > dto.getFeedbackExpirationDays() && dto.getFeedbackExpirationReminderDays() < dto.getFeedbackReminderDays()) {
                        return new ValidationError(BankingKeys.TransferTypes.ERROR_FEEDBACK_EXPIRATION_REMINDER);
                    }
                }
                return null;
            });
            validator.property(PaymentTransferTypeDTO.MAX_DAYS_TO_CHANGE_FEEDBACK, BankingKeys.TransferTypes.MAX_DAYS_TO_CHANGE_FEEDBACK).required().positiveIntegerNonZero();
            // Unless feedback is optional, the reply expiration days, default level and default
            // comments are required. Reply expiration days may not be below the maximum days to
            // change feedback (for example, 5 against 7 fails), and this check also waits until
            // the expiration days are present.
            if (dto.getFeedbackSetting() != TransactionFeedbackSetting.OPTIONAL) {
                validator.property(PaymentTransferTypeDTO.FEEDBACK_REPLY_EXPIRATION_DAYS, BankingKeys.TransferTypes.FEEDBACK_REPLY_EXPIRATION_DAYS).required().positiveIntegerNonZero().add((object,
                        property, value) -> {
                    if (dto.getFeedbackReplyExpirationDays() != null && dto.getFeedbackExpirationDays() != null && dto.getMaxDaysToChangeFeedback() != null) {
                        if (dto.getFeedbackReplyExpirationDays() < dto.getMaxDaysToChangeFeedback()) {
                            return new ValidationError(BankingKeys.TransferTypes.ERROR_FEEDBACK_REPLY_EXPIRATION_DAYS);
                        }
                    }
                    return null;
                });
                validator.property(PaymentTransferTypeDTO.DEFAULT_FEEDBACK_LEVEL, BankingKeys.TransferTypes.DEFAULT_FEEDBACK_LEVEL).required();
                validator.property(PaymentTransferTypeDTO.DEFAULT_FEEDBACK_COMMENTS, BankingKeys.TransferTypes.DEFAULT_FEEDBACK_COMMENTS).required();
            }
        }
        // Checked with positiveIntegerNonZero without being required.
        validator.property(PaymentTransferTypeDTO.DEFAULT_PAYMENT_REQUEST_EXPIRATION_PERIOD, BankingKeys.TransferTypes.DEFAULT_PAYMENT_REQUEST_EXPIRATION_PERIOD).positiveIntegerNonZero();

        return validator;
    }

    /**
     * Schedules eviction of both cache entries a type can appear in: the network list read by
     * listByNetwork and the currency list read by listByCurrency. Both keys are built from the
     * type's own network and currency.
     */
    private void invalidateCache(TransferType tt) {
        cacheHandler.scheduleEvict(CacheType.TRANSFER_TYPES, new TransferTypeCacheKey(tt.getNetwork()));
        cacheHandler.scheduleEvict(CacheType.TRANSFER_TYPES, new TransferTypeCacheKey(tt.getCurrency()));
    }

    /**
     * Returns the cached transfer types whose source account type uses the currency, running a
     * query to load them on a miss. The cached value is unwrapped against the application context
     * before it is returned.
     */
    private List<TransferType> listByCurrency(Currency currency) {
        TransferTypeCacheKey key = new TransferTypeCacheKey(currency);
        return (List<TransferType>) cache.get(key, () -> AccessorCacheValue.create(from().where($.from().currency().eq(currency)).list($))).unwrap(getApplicationContext());
    }

    /**
     * Same as listByCurrency but keyed by the session's network, with no currency condition on the
     * query.
     */
    private List<TransferType> listByNetwork() {
        TransferTypeCacheKey key = new TransferTypeCacheKey(getSessionData().getNetwork());
        return (List<TransferType>) cache.get(key, () -> AccessorCacheValue.create(from().list($))).unwrap(getApplicationContext());
    }

    /**
     * Returns the account types granted by the user's member products. doSearch uses them to check
     * an owner's side of a type.
     */
    private List<UserAccountType> resolveAccountTypes(User user) {
        return productsHandler.getAccessor(user.getUser()).member().getUserAccounts();
    }

    /**
     * Ensures the destination account type is valid for the selected source account type
     */
    private final class DestinationAccountTypeValidator implements PropertyValidation {
        /**
         * Reports nothing while either side is missing or cannot be converted, leaving that to the
         * required rules. Different currencies fail, with the destination's translated name in the
         * message. A system source may not point to its own type, while a user type pointing to
         * itself is allowed.
         */
        @Override
        public ValidationError validate(Object object, Object property, Object value) {
            TransferTypeDTO transferType = (TransferTypeDTO) object;
            if (transferType.getFrom() == null || transferType.getTo() == null) {
                return null;
            }
            AccountType from = conversionHandler.convert(AccountType.class, transferType.getFrom());
            AccountType to = conversionHandler.convert(AccountType.class, transferType.getTo());
            if (from == null || to == null) {
                return null;
            }
            if (!from.getCurrency().equals(to.getCurrency())) {
                return new ValidationError(BankingKeys.TransferTypes.ERROR_INVALID_DESTINATION_ACCOUNT_TYPE, getTranslatedName(to));
            }
            if (from.getNature() == AccountTypeNature.SYSTEM) {
                // No transfers between the same system account type
                if (from.equals(to)) {
                    return new ValidationError(BankingKeys.TransferTypes.ERROR_INVALID_DESTINATION_ACCOUNT_TYPE);
                }
            }
            return null;
        }
    }

    /**
     * Ensures maturity policies ZERO and HISTORY are only applied to transfer types not involving authorization, recurring and scheduled payments
     */
    private final class MaturityPolicyCombinationValidator implements GeneralValidation {
        /**
         * Only ZERO and HISTORY are checked. Either of them fails when authorization, recurring
         * payments or scheduled payments are enabled, for example HISTORY with scheduled payments
         * allowed.
         */
        @Override
        public ValidationError validate(Object object) {
            PaymentTransferTypeDTO dto = (PaymentTransferTypeDTO) object;
            if (dto.getMaturityPolicy() != MaturityPolicy.ZERO && dto.getMaturityPolicy() != MaturityPolicy.HISTORY) {
                return null;
            }
            if (dto.isRequiresAuthorization() || dto.isAllowsRecurringPayments() || dto.isAllowsScheduledPayments()) {
                return new ValidationError(BankingKeys.TransferTypes.ERROR_MATURITY_POLICY_WRONG_COMBINATION);
            }
            return null;
        }
    }

    /**
     * Enforces the user/group collections are filled when needed
     */
    private final class RestrictToCollectionsValidator implements GeneralValidation {
        /**
         * SPECIFIC_GROUPS and SPECIFIC_USERS each need a non-empty list. Other values and a
         * missing setting pass, and onBeforeSave later turns a missing setting into NONE.
         */
        @Override
        public ValidationError validate(Object object) {
            PaymentTransferTypeDTO paymentTransferType = (PaymentTransferTypeDTO) object;
            PaymentTransferTypeRestrictTo restrictTo = paymentTransferType.getRestrictTo();
            if (restrictTo != null) {
                switch (restrictTo) {
                    case SPECIFIC_GROUPS:
                        if (CollectionHelper.isEmpty(paymentTransferType.getRestrictToGroups())) {
                            return new ValidationError(BankingKeys.TransferTypes.ERROR_EMPTY_RESTRICT_TO_GROUPS);
                        }
                        break;
                    case SPECIFIC_USERS:
                        if (CollectionHelper.isEmpty(paymentTransferType.getRestrictToUsers())) {
                            return new ValidationError(BankingKeys.TransferTypes.ERROR_EMPTY_RESTRICT_TO_USERS);
                        }
                    default:
                        break;

                }
            }
            return null;
        }
    }

    /**
     * Validates that the source account type cannot be modified.
     */
    private final class SourceAccountTypeValidator implements PropertyValidation {
        /**
         * Loads the saved DTO by id and fails when the submitted source differs from the stored
         * one. It is registered only for persistent DTOs, which have an id to load by.
         */
        @Override
        public ValidationError validate(Object object, Object property, Object value) {
            TransferTypeDTO transferType = (TransferTypeDTO) object;
            TransferTypeDTO savedTransferType = load(transferType.getId());
            if (!transferType.getFrom().equals(savedTransferType.getFrom())) {
                return new ValidationError(BankingKeys.TransferTypes.ERROR_SOURCE_ACCOUNT_TYPE_CHANGED);
            }
            return null;
        }
    }

}
