/*
 * Holds the search filters shared by the transaction queries in this package, such as amount
 * range, period, users, groups, channels, transfer types and access clients. There are no instance
 * fields here. Each filter is a static descriptor built from a property name, its value or element
 * class and this owning class, and every getter and setter hands that descriptor to the inherited
 * get or set. The descriptors are static, so all instances share them, while the filter values
 * belong to each query object. Concrete queries inherit these filters through BaseTransactionQuery
 * and add their own descriptors in the same way.
 */
package org.alnovel.model.banking.transactions;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.DecimalRangeDTO;
import org.alnovel.model.utils.PeriodPreselectorOptionData;

/**
 * Query parameters for searching abstract trans.
 */
public abstract class AbstractTransQuery extends QueryParameters {

    /**
     * Java serialization checks this value when a stream is read back, so while it stays at 1L a
     * stream written under an older layout of these properties is still accepted.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The name string matches the accessor stem, so "accessClients" goes with getAccessClients and
     * setAccessClients. The element class is the broad EntityVO, so one set can hold any of the
     * kinds named in the getter's comment.
     */
    public static final SetProperty<EntityVO, AbstractTransQuery> ACCESS_CLIENTS = new SetProperty<EntityVO, AbstractTransQuery>("accessClients", EntityVO.class, AbstractTransQuery.class);
    /**
     * One DecimalRangeDTO value holds the whole amount filter, instead of separate minimum and
     * maximum properties.
     */
    public static final BasicProperty<DecimalRangeDTO, AbstractTransQuery> AMOUNT = new BasicProperty<DecimalRangeDTO, AbstractTransQuery>("amount", DecimalRangeDTO.class, AbstractTransQuery.class);
    public static final BasicProperty<UserVO, AbstractTransQuery> BROKER = new BasicProperty<UserVO, AbstractTransQuery>("broker", UserVO.class, AbstractTransQuery.class);
    /**
     * Typed as BasicUserVO, while BROKER and USER take the fuller UserVO, so a caller can set this
     * filter from either kind of object.
     */
    public static final BasicProperty<BasicUserVO, AbstractTransQuery> BY = new BasicProperty<BasicUserVO, AbstractTransQuery>("by", BasicUserVO.class, AbstractTransQuery.class);
    public static final SetProperty<ChannelVO, AbstractTransQuery> CHANNELS = new SetProperty<ChannelVO, AbstractTransQuery>("channels", ChannelVO.class, AbstractTransQuery.class);
    public static final BasicProperty<String, AbstractTransQuery> DESCRIPTION = new BasicProperty<String, AbstractTransQuery>("description", String.class, AbstractTransQuery.class);
    /**
     * Unlike the other set filters, this one holds raw Long identifiers rather than value objects.
     */
    public static final SetProperty<Long, AbstractTransQuery> EXCLUDED_IDS = new SetProperty<Long, AbstractTransQuery>("excludedIds", Long.class, AbstractTransQuery.class);
    /**
     * The constructor gets a fourth argument, false. Only the descriptors that are read through
     * primitive getters have one, here and in INCLUDE_GENERATED_BY_ACCESS_CLIENT.
     */
    public static final BasicProperty<Boolean, AbstractTransQuery> FROM_CURRENT_ACCESS_CLIENT = new BasicProperty<Boolean, AbstractTransQuery>("fromCurrentAccessClient", Boolean.class, AbstractTransQuery.class, false);
    /**
     * FROM_NATURE and TO_NATURE share the AccountTypeNature type but are separate keys, so each
     * can be set or left unset on its own.
     */
    public static final BasicProperty<AccountTypeNature, AbstractTransQuery> FROM_NATURE = new BasicProperty<AccountTypeNature, AbstractTransQuery>("fromNature", AccountTypeNature.class, AbstractTransQuery.class);
    public static final SetProperty<BasicGroupVO, AbstractTransQuery> GROUPS = new SetProperty<BasicGroupVO, AbstractTransQuery>("groups", BasicGroupVO.class, AbstractTransQuery.class);
    public static final BasicProperty<Boolean, AbstractTransQuery> INCLUDE_GENERATED_BY_ACCESS_CLIENT = new BasicProperty<Boolean, AbstractTransQuery>("includeGeneratedByAccessClient", Boolean.class, AbstractTransQuery.class, false);
    /**
     * The ordering travels with the filters in the same property storage, so it is set like any
     * other filter.
     */
    public static final BasicProperty<TransactionOrderBy, AbstractTransQuery> ORDER_BY = new BasicProperty<TransactionOrderBy, AbstractTransQuery>("orderBy", TransactionOrderBy.class, AbstractTransQuery.class);
    /**
     * PERIOD and PRESELECTED_PERIOD are separate keys, and nothing in this class ties one to the
     * other or clears one when the other is set.
     */
    public static final BasicProperty<DatePeriodDTO, AbstractTransQuery> PERIOD = new BasicProperty<DatePeriodDTO, AbstractTransQuery>("period", DatePeriodDTO.class, AbstractTransQuery.class);
    public static final BasicProperty<PeriodPreselectorOptionData, AbstractTransQuery> PRESELECTED_PERIOD = new BasicProperty<PeriodPreselectorOptionData, AbstractTransQuery>("preselectedPeriod", PeriodPreselectorOptionData.class, AbstractTransQuery.class);
    public static final BasicProperty<AccountTypeNature, AbstractTransQuery> TO_NATURE = new BasicProperty<AccountTypeNature, AbstractTransQuery>("toNature", AccountTypeNature.class, AbstractTransQuery.class);
    public static final BasicProperty<String, AbstractTransQuery> TRANSACTION_NUMBER = new BasicProperty<String, AbstractTransQuery>("transactionNumber", String.class, AbstractTransQuery.class);
    /**
     * The constants are declared in alphabetical order. The TRANSFER_FILTERS accessors come after
     * USER at the end of the class.
     */
    public static final SetProperty<TransferFilterVO, AbstractTransQuery> TRANSFER_FILTERS = new SetProperty<TransferFilterVO, AbstractTransQuery>("transferFilters", TransferFilterVO.class, AbstractTransQuery.class);
    public static final SetProperty<TransferTypeVO, AbstractTransQuery> TRANSFER_TYPES = new SetProperty<TransferTypeVO, AbstractTransQuery>("transferTypes", TransferTypeVO.class, AbstractTransQuery.class);
    public static final BasicProperty<UserVO, AbstractTransQuery> USER = new BasicProperty<UserVO, AbstractTransQuery>("user", UserVO.class, AbstractTransQuery.class);

    /**
     * The access clients, given as {@link org.alnovel.model.access.clients.AccessClientVO} or, to locate
     * them by token, as {@link org.alnovel.model.access.clients.AccessClientLocatorVO}
     */
    public Set<EntityVO> getAccessClients() {
        // The descriptor's generic type fixes the result as Set<EntityVO>, so no cast is needed
        // here.
        return get(ACCESS_CLIENTS);
    }

    /**
     * The wildcard lets a caller pass, for example, a Set<AccessClientVO>. It is passed on without
     * the unchecked cast that setTransferFilters needs.
     */
    public void setAccessClients(final Set<? extends EntityVO> accessClients) {
        set(ACCESS_CLIENTS, accessClients);
    }

    public DecimalRangeDTO getAmount() {
        return get(AMOUNT);
    }

    public void setAmount(final DecimalRangeDTO amount) {
        set(AMOUNT, amount);
    }

    public UserVO getBroker() {
        return get(BROKER);
    }

    public void setBroker(final UserVO broker) {
        set(BROKER, broker);
    }

    public BasicUserVO getBy() {
        return get(BY);
    }

    public void setBy(final BasicUserVO by) {
        set(BY, by);
    }

    public Set<ChannelVO> getChannels() {
        return get(CHANNELS);
    }

    public void setChannels(final Set<ChannelVO> channels) {
        set(CHANNELS, channels);
    }

    public String getDescription() {
        return get(DESCRIPTION);
    }

    public void setDescription(final String description) {
        set(DESCRIPTION, description);
    }

    public Set<Long> getExcludedIds() {
        return get(EXCLUDED_IDS);
    }

    public void setExcludedIds(final Set<Long> excludedIds) {
        set(EXCLUDED_IDS, excludedIds);
    }

    /**
     * The stored Boolean is auto-unboxed on return, so a null stored under this key would throw
     * NullPointerException.
     */
    public boolean isFromCurrentAccessClient() {
        return get(FROM_CURRENT_ACCESS_CLIENT);
    }

    /**
     * The primitive parameter is boxed before storing, so this setter can never store null.
     */
    public void setFromCurrentAccessClient(final boolean fromCurrentAccessClient) {
        set(FROM_CURRENT_ACCESS_CLIENT, fromCurrentAccessClient);
    }

    public AccountTypeNature getFromNature() {
        return get(FROM_NATURE);
    }

    public void setFromNature(final AccountTypeNature fromNature) {
        set(FROM_NATURE, fromNature);
    }

    public Set<BasicGroupVO> getGroups() {
        return get(GROUPS);
    }

    public void setGroups(final Set<BasicGroupVO> groups) {
        set(GROUPS, groups);
    }

    /**
     * Same unboxing as isFromCurrentAccessClient: a null stored value would throw
     * NullPointerException here.
     */
    public boolean isIncludeGeneratedByAccessClient() {
        return get(INCLUDE_GENERATED_BY_ACCESS_CLIENT);
    }

    /**
     * Boxed on the way in, so this path cannot store null.
     */
    public void setIncludeGeneratedByAccessClient(final boolean includeGeneratedByAccessClient) {
        set(INCLUDE_GENERATED_BY_ACCESS_CLIENT, includeGeneratedByAccessClient);
    }

    public TransactionOrderBy getOrderBy() {
        return get(ORDER_BY);
    }

    public void setOrderBy(final TransactionOrderBy orderBy) {
        set(ORDER_BY, orderBy);
    }

    public DatePeriodDTO getPeriod() {
        return get(PERIOD);
    }

    public void setPeriod(final DatePeriodDTO period) {
        set(PERIOD, period);
    }

    public PeriodPreselectorOptionData getPreselectedPeriod() {
        return get(PRESELECTED_PERIOD);
    }

    public void setPreselectedPeriod(final PeriodPreselectorOptionData preselectedPeriod) {
        set(PRESELECTED_PERIOD, preselectedPeriod);
    }

    public AccountTypeNature getToNature() {
        return get(TO_NATURE);
    }

    public void setToNature(final AccountTypeNature toNature) {
        set(TO_NATURE, toNature);
    }

    public String getTransactionNumber() {
        return get(TRANSACTION_NUMBER);
    }

    public void setTransactionNumber(final String transactionNumber) {
        set(TRANSACTION_NUMBER, transactionNumber);
    }

    public Set<TransferTypeVO> getTransferTypes() {
        return get(TRANSFER_TYPES);
    }

    public void setTransferTypes(final Set<TransferTypeVO> transferTypes) {
        set(TRANSFER_TYPES, transferTypes);
    }

    public UserVO getUser() {
        return get(USER);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }

    /**
     * Returns what setTransferFilters stored. Because of its unchecked cast, that set may have
     * been created with a narrower TransferFilterVO subtype, which the caller sees as
     * Set<TransferFilterVO>.
     */
    public Set<TransferFilterVO> getTransferFilters() {
        return get(TRANSFER_FILTERS);
    }

    /**
     * Sets the transfer filters. Only their identifiers are used to filter, so plain transfer
     * filters are accepted too.
     */
    @SuppressWarnings("unchecked")
    public void setTransferFilters(final Set<? extends TransferFilterVO> transferFilters) {
        set(TRANSFER_FILTERS, (Set<TransferFilterVO>) transferFilters);
    }
}
