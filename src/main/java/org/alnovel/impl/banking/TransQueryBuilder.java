package org.alnovel.impl.banking;

import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.core.types.dsl.DateTimeExpression;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.QAccountType;
import org.alnovel.entities.banking.QBasePayment;
import org.alnovel.entities.banking.QCurrency;
import org.alnovel.entities.banking.QTransaction;
import org.alnovel.entities.banking.QTransferType;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QBrokering;
import org.alnovel.entities.users.QGroup;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.DecimalRange;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.GroupsHandler;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.validation.validations.RequiredValidation;
import org.alnovel.model.access.clients.AccessClientVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.transactions.AbstractTransQuery;
import org.alnovel.model.banking.transactions.AuthorizedTransactionQuery;
import org.alnovel.model.banking.transactions.BaseOwnerTransactionQuery;
import org.alnovel.model.banking.transactions.TransOverviewQuery;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transactions.TransactionOrderBy;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.utils.PeriodPreselectorOptionData;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * A base reusable DSL-query for finding a list of {@link BasePayment}s for transaction related searches
 */
public abstract class TransQueryBuilder {

    /**
     * Captured once, when the builder is created, so every later build runs with the session of
     * the invocation that created it.
     */
    protected SessionData sessionData = InvocationContext.getSessionData();
    @Autowired
    protected ConversionHandler conversionHandler;
    @Autowired
    protected RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    protected GroupsHandler groupsHandler;
    @Autowired
    protected CurrencyServiceLocal currencyService;
    @Autowired
    protected AccountTypeServiceLocal accountTypeService;
    @Autowired
    protected AccountHandler accountHandler;

    /**
     * The query to get the result for. Must be initialized by subclasses in used methods
     * 
     * @see #build(TransactionNature, AbstractTransQuery)
     */
    protected DBQuery<?> query;
    /**
     * The entity path to query from. Must be initialized by subclasses in used methods
     * 
     * @see #build(TransactionNature, AbstractTransQuery)
     */
    protected EntityPathBase<?> base;

    /**
     * Returns the amount of the {@link BasePayment} queried instance
     */
    public abstract QBigDecimal getAmountPath();

    /**
     * Returns the BasePayment on which the query is based
     */
    public abstract QBasePayment getBasePaymentPath();

    /**
     * Returns the Currency of the {@link BasePayment} queried instance
     */
    public abstract QCurrency getCurrencyPath();

    /**
     * Returns The date of the {@link BasePayment} queried instance
     */
    public abstract QDate getDatePath();

    /**
     * Returns The description of the {@link BasePayment} queried instance
     */
    public abstract StringPath getDescriptionPath();

    /**
     * Returns The from account type instance of the {@link BasePayment} queried instance
     */
    public abstract QAccountType getFromAccountTypePath();

    /**
     * Returns the from group of the {@link BasePayment} queried instance
     */
    public abstract QGroup getFromGroupPath();

    /**
     * Returns the fromUser of the {@link BasePayment} queried instance
     */
    public abstract QUser getFromUserPath();

    /**
     * Returns the id of the {@link BasePayment} queried instance
     */
    public abstract NumberPath<Long> getIdPath();

    /**
     * Returns the to account type of the {@link BasePayment} queried instance
     */
    public abstract QAccountType getToAccountTypePath();

    /**
     * Returns the to group of the {@link BasePayment} queried instance
     */
    public abstract QGroup getToGroupPath();

    /**
     * Returns the to user of the {@link BasePayment} queried instance
     */
    public abstract QUser getToUserPath();

    /**
     * Returns the Transaction path of the {@link BasePayment} queried instance
     */
    public abstract QTransaction getTransactionPath();

    /**
     * Returns the transfer type of the {@link BasePayment} queried instance
     */
    public abstract QTransferType getTransferTypePath();

    /**
     * Returns the transaction number of the {@link BasePayment} queried instance
     */
    protected abstract StringPath getTransactionNumberPath();

    /**
     * Builds the query for transaction searches related functionalities
     * 
     * @param nature The BasePayment nature which filters the results
     * @param params Parameters used to filter the results
     */
    protected void build(TransactionNature nature, AbstractTransQuery params) {
        // Every filter below is added through query.where, so a subclass must set query (and base)
        // before calling build.
        if (this.query == null) {
            throw new IllegalStateException("Subclasses must initialze the query instance before calling this method");
        }
        QTransaction tx = getTransactionPath();
        Network network = sessionData.getNetwork();
        // With no network in the session, only rows whose transfer type id is null match;
        // otherwise results are limited to currencies of the current network.
        if (network == null) {
            // Finding transactions of no network does not make sense
            query.where(getTransferTypePath().id.isNull());
        } else {
            // Filter by the network referenced by the currency
            query.where(getCurrencyPath().network().eq(network));
        }

        // From/to nature
        if (QueryHelper.useParameter(params.getFromNature())) {
            query.where(getTransferTypePath().from().nature.eq(params.getFromNature()));
        }
        if (QueryHelper.useParameter(params.getToNature())) {
            query.where(getTransferTypePath().to().nature.eq(params.getToNature()));
        }

        // Amount range
        DecimalRange amountRange = conversionHandler.convert(DecimalRange.class, params.getAmount());
        // The amount is converted to a DecimalRange first, and a range that useParameter rejects
        // adds no condition.
        if (QueryHelper.useParameter(amountRange)) {
            query.where(getAmountPath().range(amountRange));
        }

        // Group filters
        boolean isExternalPaymentFromSystem = nature == TransactionNature.EXTERNAL_PAYMENT && getOwner(params) instanceof SystemAccountOwner;
        // For an external payment whose owner is the system, any groups given are ignored.
        // getOwner returns null for other query types, so this flag is then false.
        if (!isExternalPaymentFromSystem) {
            // Otherwise, there's no filter by group
            Set<Group> groups = groupsHandler.flattenVOs(params.getGroups());
            if (CollectionHelper.isNotEmpty(groups)) {
                BooleanExpression condition = getFromGroupPath().in(groups).or(getToGroupPath().in(groups));
                // Because this is ORed in, system-to-system transfers match even though neither
                // side belongs to the given groups.
                if (sessionData.isAdmin()) {
                    // Administrator also gets system-to-system transactions
                    condition = condition.or(getTransferTypePath().direction.eq(TransferTypeDirection.SYSTEM_TO_SYSTEM));
                }
                query.where(condition);
            }
        }

        // User
        User user = conversionHandler.convert(User.class, params.getUser());
        if (user != null) {
            // The user may be on either side of the payment.
            query.where(getFromUserPath().eq(user).or(getToUserPath().eq(user)));
        }

        // Broker filter
        User broker = conversionHandler.convert(User.class, params.getBroker());
        if (broker != null) {
            QBrokering b = QBrokering.brokering;
            // Subquery that determine if any of the transaction parties is brokered by the given broker
            DBQuery<?> subquery = rawEntityManagerHandler.subQuery(b);
            // A correlated subquery on the outer from/to users. A brokering counts only while it
            // is open, meaning it has no end date or one after the current timestamp.
            subquery.where(b.user().eq(getFromUserPath()).or(b.user().eq(getToUserPath())),
                    b.broker().eq(broker),
                    b.endDate.isNull().or(b.endDate.after(DateTimeExpression.currentTimestamp())));
            query.where(subquery.exists());
        }

        // Transaction number
        if (QueryHelper.useParameter(params.getTransactionNumber())) {
            // Transaction numbers must match exactly, ignoring case, while the description below
            // only needs to contain the text.
            query.where(getTransactionNumberPath().equalsIgnoreCase(params.getTransactionNumber()));
        }

        // Description
        if (QueryHelper.useParameter(params.getDescription())) {
            query.where(getDescriptionPath().containsIgnoreCase(params.getDescription()));
        }

        // Period
        // Use the preselected period if no period is specified
        PeriodPreselectorOptionData preselectedPeriod = params.getPreselectedPeriod();
        // This writes the preselected period back into params, so the caller sees it afterwards.
        // An explicit, valid period always wins.
        if (preselectedPeriod != null && !RequiredValidation.isValid(params.getPeriod())) {
            params.setPeriod(preselectedPeriod.getPeriod());
        }
        if (QueryHelper.useParameter(params.getPeriod())) {
            query.where(getDatePath().period(conversionHandler.convert(DatePeriod.class, params.getPeriod())));
        }

        // Channel
        if (QueryHelper.useParameter(params.getChannels())) {
            Set<Channel> channels = conversionHandler.convertSet(Channel.class, params.getChannels());
            // Channels are stored on the transaction, not on the payment path of the subclass.
            query.where(tx.channel().in(channels));
        }

        // Ids
        if (QueryHelper.useParameter(params.getExcludedIds())) {
            query.where(getIdPath().notIn(params.getExcludedIds()));
        }

        // Access client
        if (params.isFromCurrentAccessClient()) {
            AccessClient accessClient = sessionData.getAccessClient();
            // Without an access client, only rows with a transfer type and no transaction id
            // match. Any access clients already in params are still applied below.
            if (accessClient == null) {
                // Close filter condition if there is no access client
                query.where(getTransferTypePath().id.isNotNull(), tx.id.isNull());
            } else {
                // Set the param as the current access client
                params.setAccessClients(Collections.singleton(conversionHandler.convert(AccessClientVO.class, accessClient)));
            }
        }
        Set<AccessClient> accessClients = conversionHandler.convertSet(AccessClient.class, params.getAccessClients());
        // An empty set adds no access client condition.
        if (!accessClients.isEmpty()) {
            BooleanExpression inExpr = tx.accessClient().in(accessClients);
            if (params.isIncludeGeneratedByAccessClient()) {
                // Also match transactions referenced by another transaction performed by one of the access clients
                QTransaction txOrigin = new QTransaction("transaction2");
                inExpr = inExpr.or(rawEntityManagerHandler.subQuery(txOrigin)
                        .where(txOrigin.transaction().id.eq(tx.id),
                                txOrigin.accessClient().in(accessClients))
                        .exists());
            }
            query.where(inExpr);
        }

        // Transfer filters
        Set<TransferFilter> filters = conversionHandler.convertSet(TransferFilter.class, params.getTransferFilters());
        if (CollectionHelper.isNotEmpty(filters)) {
            Set<TransferType> types = filters.stream()
                    .flatMap(f -> f.getTransferTypes().stream())
                    .collect(Collectors.toSet());
            // Several filters are merged into one set of types. If the filters hold no types at
            // all, only rows with no transfer type match, instead of dropping the condition.
            if (CollectionHelper.isEmpty(types)) {
                query.where(getTransferTypePath().id.isNull());
            } else {
                query.where(getTransferTypePath().in(types));
            }
        }

        // Transfer types
        Set<TransferType> transferTypes = conversionHandler.convertSet(TransferType.class, params.getTransferTypes());
        // This is ANDed with the filter types above, so with both set only types present in both
        // sets match.
        if (QueryHelper.useParameter(transferTypes)) {
            query.where(getTransferTypePath().in(transferTypes));
        }

        // Ordering
        TransactionOrderBy orderBy = ObjectHelper.defaultValue(params.getOrderBy(), TransactionOrderBy.DATE_DESC);
        switch (orderBy) {
            case DATE_ASC:
                query.orderBy(getDatePath().asc());
                break;
            case DATE_DESC:
                query.orderBy(getDatePath().desc());
                break;
            case AMOUNT_ASC:
                query.orderBy(getAmountPath().asc());
                break;
            case AMOUNT_DESC:
                query.orderBy(getAmountPath().desc());
                break;
            default:
                break;
        }

        // Transaction overview
        if (params instanceof TransOverviewQuery) {
            TransOverviewQuery overwiew = (TransOverviewQuery) params;
            Currency currency = conversionHandler.convert(Currency.class, overwiew.getCurrency());
            // With no currency given, the results are limited to the currencies the logged user
            // can access.
            if (currency != null) {
                query.where(getCurrencyPath().id.eq(currency.getId()));
            } else {
                // Filter by accessible currencies
                query.where(getCurrencyPath().in(currencyService.listAccessible(sessionData.getLoggedUser())));
            }

            // Account types
            AccountType fromAccount = conversionHandler.convert(AccountType.class, overwiew.getFromAccount());
            AccountType toAccount = conversionHandler.convert(AccountType.class, overwiew.getToAccount());
            // With neither account given, either side must be a visible account type. Otherwise
            // each side that was given must match exactly.
            if (fromAccount == null && toAccount == null) {
                List<AccountType> allVisible = accountTypeService.listAllVisible();
                query.where(getFromAccountTypePath().in(allVisible).or(getToAccountTypePath().in(allVisible)));
            } else {
                if (fromAccount != null) {
                    query.where(getFromAccountTypePath().id.eq(fromAccount.getId()));
                }
                if (toAccount != null) {
                    query.where(getToAccountTypePath().id.eq(toAccount.getId()));
                }
            }
        }

    }

    /**
     * Returns a filter condition for the transaction
     *
     * @param by The user who performed the transaction
     */
    protected BooleanExpression getTransactionByCondition(BasicUser by) {
        QTransaction tx = getTransactionPath();
        // Three alternatives: the user performed it themselves as the payer, it was made on the
        // user's behalf, or the user received it. by must not be null.
        return tx.bySelf.isTrue().and(getFromUserPath().id.eq(by.getId())) // Transactions made by the specified user
                .or(tx.by().id.eq(by.getId())) // Transactions made on behalf of the specified user
                .or(getBasePaymentPath().receivedBy().id.eq(by.getId())); // Transactions received by the specified user
    }

    /**
     * Returns if the specified query params is one based on broked users
     * 
     * @param params The AbstractTransQuery
     */
    protected boolean isBrokeredQuery(AbstractTransQuery params) {
        // Only authorization queries that carry a broker count as brokered.
        if (params instanceof AuthorizedTransactionQuery && ((AuthorizedTransactionQuery) params).getBroker() != null) {
            return true;
        }
        return false;
    }

    /**
     * @return The owner if the params implement {@link BaseOwnerTransactionQuery}
     */
    private InternalAccountOwner getOwner(AbstractTransQuery params) {
        // Resolves the owner of the account owner query. For other query types it returns null.
        if (params instanceof BaseOwnerTransactionQuery) {
            return accountHandler.locate(((BaseOwnerTransactionQuery) params).getOwner()).getInternalAccountOwner();
        }
        return null;
    }

}
