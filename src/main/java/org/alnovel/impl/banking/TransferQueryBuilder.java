/*
 * Builds database queries that search transfers. Each transfer is joined to its type, transaction,
 * base payment, source and destination accounts, account types, currency, users and groups under
 * fixed aliases. A public build method calls initQuery first, which creates a new query with those
 * joins and can add joins for custom field values, for the current status in each flow and for
 * user images. It then calls the protected build, which applies the inherited constraints and adds
 * status, nature and chargeback filters. The alias fields and path maps are state shared with the
 * getters, so callers read them after a build. Account history searches also get custom value
 * filters and a direction restriction.
 */
package org.alnovel.impl.banking;

import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.ChargebackTransfer;
import org.alnovel.entities.banking.QAccount;
import org.alnovel.entities.banking.QAccountType;
import org.alnovel.entities.banking.QBasePayment;
import org.alnovel.entities.banking.QChargebackTransfer;
import org.alnovel.entities.banking.QCurrency;
import org.alnovel.entities.banking.QTransaction;
import org.alnovel.entities.banking.QTransactionCustomFieldValue;
import org.alnovel.entities.banking.QTransfer;
import org.alnovel.entities.banking.QTransferStatus;
import org.alnovel.entities.banking.QTransferTransferStatusFlow;
import org.alnovel.entities.banking.QTransferType;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransferStatus;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.QGroup;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.QUserImage;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.validation.validations.RequiredValidation;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.model.banking.accounts.BaseTransferQuery;
import org.alnovel.model.banking.accounts.TransferDirection;
import org.alnovel.model.banking.transactions.AbstractTransQuery;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.utils.PeriodPreselectorOptionData;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Builder for transfers queries
 */
public class TransferQueryBuilder extends TransQueryBuilder {

    private QTransfer t = QTransfer.transfer;
    /**
     * The chargeback side gets its own alias, cb, so the optional left join on chargedBackBy has a
     * distinct name in the query.
     */
    private QChargebackTransfer cb = new QChargebackTransfer("cb");
    private QTransferType tt = QTransferType.transferType;
    private QTransaction tx = QTransaction.transaction1;
    private QBasePayment bp = QBasePayment.basePayment;
    /**
     * The source and destination sides join the same entity types, so each needs its own alias
     * (fa/ta, fat/tat, fu/tu, fg/tg). With one name per type, the two sides could not be told
     * apart in the query.
     */
    private QAccount fa = new QAccount("fa");
    private QAccountType fat = new QAccountType("fat");
    private QCurrency c = QCurrency.currency;
    private QUser fu = new QUser("fu");
    private QGroup fg = new QGroup("fg");
    private QAccount ta = new QAccount("ta");
    private QAccountType tat = new QAccountType("tat");
    private QUser tu = new QUser("tu");
    private QGroup tg = new QGroup("tg");
    /**
     * initQuery fills this in the order of the given field list, keying each field to its
     * left-joined alias "fv_<id>". It stays null until a build passes a non-null list, and a later
     * build without a list leaves the earlier map in place.
     */
    private Map<TransactionCustomField, QTransactionCustomFieldValue> fieldValuePaths;
    /**
     * Maps each requested flow to the alias of its current status, "s_<flow id>". As a HashMap, it
     * does not keep the order of the flow list.
     */
    private Map<TransferStatusFlow, QTransferStatus> statusPaths;
    /**
     * These are assigned only when includeImage is true. Otherwise they stay null, or keep the
     * aliases from an earlier build.
     */
    private QUserImage fui, tui;
    @Autowired
    private CustomFieldValueHandler customFieldValueHandler;
    @Autowired
    private TransactionCustomFieldServiceLocal transactionCustomFieldService;

    /**
     * Builds a query for a transfer search. For account histories, the custom values and the direction are also applied
     */
    public DBQuery<?> build(Account account, BaseTransferQuery params, List<TransactionCustomField> customFieldsInList, List<TransferStatusFlow> statusFlows, boolean includeImage) {
        // initQuery must run first because it assigns query. Every later where and from call
        // changes that query.
        initQuery(customFieldsInList, statusFlows, includeImage);
        PeriodPreselectorOptionData preselectedPeriod = params.getPreselectedPeriod();
        // When a preselected period exists and no valid period is set, the preselected period is
        // written into the caller's params before the shared build reads it.
        if (preselectedPeriod != null && !RequiredValidation.isValid(params.getPeriod())) {
            params.setPeriod(preselectedPeriod.getPeriod());
        }
        // Passes no nature to the protected build, which adds the inherited filters and then the
        // transfer-specific ones.
        build(null, params);

        // Transfers performed or received by the given user
        final BasicUser by = conversionHandler.convert(BasicUser.class, params.getBy());
        // A null conversion means no user was requested, so no user filter is added.
        if (by != null) {
            final Long byId = by.getId();
            // A transfer matches when the transaction-level condition for the user holds, or when
            // the transfer's by or receivedBy id equals the user's id.
            query.where(getTransactionByCondition(by).or(t.by().id.eq(byId)).or(t.receivedBy().id.eq(byId)));
        }

        // The custom value and direction filters apply only to AccountHistoryQuery, so account
        // must be non-null for that type. Other query types return with only the shared filters.
        if (params instanceof AccountHistoryQuery) {
            final AccountHistoryQuery ahp = (AccountHistoryQuery) params;
            // Transaction custom field values
            List<TransactionCustomField> customFields = transactionCustomFieldService.listVisible(account.getOwner());
            // retainAll changes the listed collection in place. It keeps only the fields that are
            // visible for the owner and also searchable on the account type.
            customFields.retainAll(account.getType().getCustomFieldsForSearch());
            final Set<CustomFieldValueForSearchDTO> customValues = ahp.getCustomValues();
            // When either collection is empty, no custom value filtering is done.
            if (CollectionHelper.isNotEmpty(customFields) && CollectionHelper.isNotEmpty(customValues)) {
                // For each searchable field, the loop scans the submitted values and uses the
                // first one whose converted field equals it. The cost is fields times values.
                for (TransactionCustomField customField : customFields) {
                    CustomFieldValueForSearchDTO fieldValue = null;
                    for (CustomFieldValueForSearchDTO current : customValues) {
                        TransactionCustomField currentField = conversionHandler.convert(TransactionCustomField.class, current.getField());
                        if (customField.equals(currentField)) {
                            fieldValue = current;
                            break;
                        }
                    }
                    if (fieldValue != null) {
                        // The "ffv_" prefix keeps these filter aliases apart from the "fv_"
                        // display joins made in initQuery. For field id 7, the filter alias is
                        // "ffv_7" and the display alias is "fv_7".
                        QTransactionCustomFieldValue fv = new QTransactionCustomFieldValue("ffv_" + customField.getId());
                        Predicate predicate = customFieldValueHandler.queryFilter(fv, customField, fieldValue);
                        // A null predicate means the handler produced no condition, so the field
                        // adds neither a root nor a filter.
                        if (predicate != null) {
                            // fv is added as an extra root with where conditions, which works as
                            // an inner join. A transfer is kept only if its own transaction (owner
                            // equals tx) has a value for the field that satisfies the predicate.
                            query.from(fv).where(fv.field().eq(customField), fv.owner().eq(tx), predicate);
                        }
                    }
                }
            }

            TransferDirection direction = ahp.getDirection();
            // Restrict the accounts according to the direction
            if (direction == TransferDirection.CREDIT) {
                // CREDIT keeps normal transfers into the account, and chargebacks out of it, since
                // a chargeback counts with its sides swapped. A chargeback with fa equal to the
                // account is listed as a credit.
                query.where(ta.eq(account).and(t.instanceOf(ChargebackTransfer.class).not()).or(fa.eq(account).and(t.instanceOf(ChargebackTransfer.class))));
            } else if (direction == TransferDirection.DEBIT) {
                // DEBIT mirrors CREDIT: normal transfers out of the account, or chargebacks into
                // it.
                query.where(fa.eq(account).and(t.instanceOf(ChargebackTransfer.class).not()).or(ta.eq(account).and(t.instanceOf(ChargebackTransfer.class))));
            } else {
                // Any other direction, including null, keeps transfers where the account is on
                // either side.
                query.where(fa.eq(account).or(ta.eq(account)));
            }
        }
        return query;
    }

    /**
     * Builds an overview query without custom field, status flow or image joins. The path maps and
     * image aliases are left as they were.
     */
    public DBQuery<?> build(AccountHistoriesOverviewQuery params) {
        initQuery(null, null, false);
        build(null, params);
        return query;
    }

    /**
     * {@inheritDoc}
     *
     * @see org.alnovel.impl.banking.TransQueryBuilder#getAmountPath()
     */
    @Override
    public QBigDecimal getAmountPath() {
        return t.amount;
    }

    /**
     * {@inheritDoc}
     *
     * @see org.alnovel.impl.banking.TransQueryBuilder#getBasePaymentPath()
     */
    @Override
    public QBasePayment getBasePaymentPath() {
        return bp;
    }

    /**
     * {@inheritDoc}
     *
     * @see org.alnovel.impl.banking.TransQueryBuilder#getCurrencyPath()
     */
    @Override
    public QCurrency getCurrencyPath() {
        return c;
    }

    /**
     * {@inheritDoc}
     *
     * @see org.alnovel.impl.banking.TransQueryBuilder#getDatePath()
     */
    @Override
    public QDate getDatePath() {
        return t.date;
    }

    /**
     * {@inheritDoc}
     *
     * @see org.alnovel.impl.banking.TransQueryBuilder#getDescriptionPath()
     */
    @Override
    public StringPath getDescriptionPath() {
        // The description comes from the linked transaction. That join is a left join, so the
        // value is null for a transfer without a transaction.
        return tx.description;
    }

    /**
     * Null unless a build was given a custom field list.
     */
    public Map<TransactionCustomField, QTransactionCustomFieldValue> getFieldValuePaths() {
        return fieldValuePaths;
    }

    public QAccount getFromAccountPath() {
        return fa;
    }

    /**
     * {@inheritDoc}
     *
     * @see org.alnovel.impl.banking.TransQueryBuilder#getFromAccountTypePath()
     */
    @Override
    public QAccountType getFromAccountTypePath() {
        return fat;
    }

    /**
     * {@inheritDoc}
     *
     * @see org.alnovel.impl.banking.TransQueryBuilder#getFromGroupPath()
     */
    @Override
    public QGroup getFromGroupPath() {
        return fg;
    }

    /**
     * {@inheritDoc}
     *
     * @see org.alnovel.impl.banking.TransQueryBuilder#getFromUserPath()
     */
    @Override
    public QUser getFromUserPath() {
        return fu;
    }

    /**
     * Null unless a build ran with includeImage set to true.
     */
    public QUserImage getFui() {
        return fui;
    }

    /**
     * {@inheritDoc}
     *
     * @see org.alnovel.impl.banking.TransQueryBuilder#getIdPath()
     */
    @Override
    public NumberPath<Long> getIdPath() {
        return t.id;
    }

    /**
     * Null unless a build was given a list of status flows.
     */
    public Map<TransferStatusFlow, QTransferStatus> getStatusPaths() {
        return statusPaths;
    }

    public QAccount getToAccountPath() {
        return ta;
    }

    /**
     * {@inheritDoc}
     *
     * @see org.alnovel.impl.banking.TransQueryBuilder#getToAccountTypePath()
     */
    @Override
    public QAccountType getToAccountTypePath() {
        return tat;
    }

    /**
     * {@inheritDoc}
     *
     * @see org.alnovel.impl.banking.TransQueryBuilder#getToGroupPath()
     */
    @Override
    public QGroup getToGroupPath() {
        return tg;
    }

    /**
     * {@inheritDoc}
     *
     * @see org.alnovel.impl.banking.TransQueryBuilder#getToUserPath()
     */
    @Override
    public QUser getToUserPath() {
        return tu;
    }

    /**
     * {@inheritDoc}
     *
     * @see org.alnovel.impl.banking.TransQueryBuilder#getTransactionPath()
     */
    @Override
    public QTransaction getTransactionPath() {
        return tx;
    }

    public QTransfer getTransferPath() {
        return t;
    }

    /**
     * {@inheritDoc}
     *
     * @see org.alnovel.impl.banking.TransQueryBuilder#getTransferTypePath()
     */
    @Override
    public QTransferType getTransferTypePath() {
        return tt;
    }

    public QUserImage getTui() {
        return tui;
    }

    /**
     * Applies the transfer specific query constraints
     */
    @Override
    protected void build(TransactionNature nature, AbstractTransQuery rawParams) {
        // The inherited constraints are applied first. The cast throws ClassCastException for
        // parameters that are not a BaseTransferQuery.
        super.build(nature, rawParams);
        final BaseTransferQuery params = (BaseTransferQuery) rawParams;

        // Statuses
        final Set<TransferStatus> statuses = conversionHandler.convertSet(TransferStatus.class, params.getStatuses());
        // An empty set adds no status filter.
        if (!statuses.isEmpty()) {
            QTransferTransferStatusFlow ttsf = QTransferTransferStatusFlow.transferTransferStatusFlow;
            // An EXISTS subquery keeps a transfer when any of its flow rows has one of the
            // statuses, in any flow. Unlike a join, it does not repeat rows for transfers with
            // several matches.
            query.where(rawEntityManagerHandler.subQuery(ttsf).where(ttsf.transfer().eq(t), ttsf.status().in(statuses)).exists());
        }
        // Natures
        if (CollectionHelper.isNotEmpty(params.getNatures())) {
            // Natures are combined with IN, so a transfer matches any one of the listed natures.
            query.where(t.nature.in(params.getNatures()));
        }
        // Charged back check
        if (params.getChargedBack() != null) {
            // The chargeback join is added only when the flag is set. true keeps transfers that
            // have been charged back, and false keeps those that have not.
            query.leftJoin(t.chargedBackBy(), cb);
            if (params.getChargedBack()) {
                query.where(cb.id.isNotNull());
            } else {
                query.where(cb.id.isNull());
            }
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see org.alnovel.impl.banking.TransQueryBuilder#getTransactionNumberPath()
     */
    @Override
    protected StringPath getTransactionNumberPath() {
        return t.transactionNumber;
    }

    private void initQuery(List<TransactionCustomField> customFieldsInList, List<TransferStatusFlow> statusFlows, boolean includeImage) {
        // Starts a new query on every call, discarding the one from the previous build.
        query = rawEntityManagerHandler.from();
        // Joins
        query.from(t).leftJoin(t.type(), tt).leftJoin(t.transaction(), tx).leftJoin(bp).on(tx.id.eq(bp.id)).leftJoin(t.from(), fa).leftJoin(fa.type(), fat).leftJoin(fat.currency(), c).leftJoin(t.to(), ta).leftJoin(ta.type(), tat).leftJoin(fa.user(), fu).leftJoin(ta.user(), tu).leftJoin(fu.group(), fg).leftJoin(tu.group(), tg);
        if (customFieldsInList != null) {
            // Load also the transaction custom field values for these fields
            fieldValuePaths = new LinkedHashMap<TransactionCustomField, QTransactionCustomFieldValue>();
            for (TransactionCustomField field : customFieldsInList) {
                QTransactionCustomFieldValue fv = new QTransactionCustomFieldValue("fv_" + field.getId());
                // The field condition is in the ON clause, so transfers with no value for the
                // field are kept with null columns.
                query.leftJoin(fv).on(fv.owner().eq(tx), fv.field().eq(field));
                fieldValuePaths.put(field, fv);
            }
        }
        if (statusFlows != null) {
            // Load also the current status in each of these flows
            statusPaths = new HashMap<TransferStatusFlow, QTransferStatus>();
            for (TransferStatusFlow statusFlow : statusFlows) {
                QTransferTransferStatusFlow tsf = new QTransferTransferStatusFlow("tsf_" + statusFlow.getId());
                QTransferStatus s = new QTransferStatus("s_" + statusFlow.getId());
                // Each flow gets its own pair of aliases. A transfer with no row in a flow is
                // still returned, and that flow's status is null.
                query.leftJoin(tsf).on(tsf.transfer().eq(t), tsf.flow().eq(statusFlow))
                        .leftJoin(s).on(tsf.status().eq(s));
                statusPaths.put(statusFlow, s);
            }
        }
        if (includeImage) {
            fui = new QUserImage("fui");
            tui = new QUserImage("tui");
            // Image joins start from fu and tu, so they come after the user joins made above.
            query.leftJoin(fu.image(), fui).leftJoin(tu.image(), tui);
        }
    }

}
