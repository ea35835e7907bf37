/*
 * Builds a QueryDSL search over transactions. It left-joins each transaction to its transfer type,
 * from and to account types, currency, and from and to users with their groups, then adds filters.
 * build stores the transaction root in t and sets up bp and the join chain before it calls the
 * inherited build(nature, params). That order lets the inherited code reach the joined entities
 * through the path getters. The method then builds owner-perspective debit and credit conditions,
 * operator access limits, scheduled payment visibility, direction and authorization filters.
 * fromCondition and toCondition are created once per instance and are only ever added to.
 */
package org.alnovel.impl.banking;

import com.querydsl.core.BooleanBuilder;
import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.core.types.dsl.CaseBuilder;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.QAccountType;
import org.alnovel.entities.banking.QBasePayment;
import org.alnovel.entities.banking.QCurrency;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.entities.banking.QTransaction;
import org.alnovel.entities.banking.QTransferType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.OperatorGroupAccountType;
import org.alnovel.entities.users.QGroup;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounts.TransferDirection;
import org.alnovel.model.banking.transactions.BaseOwnerTransactionQuery;
import org.alnovel.model.banking.transactions.BaseTransactionQuery;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.users.users.OperatorGroupAccountAccess;
import org.alnovel.utils.CollectionHelper;

public class TransactionQueryBuilder extends TransQueryBuilder {

    /**
     * Natures for which a system owner's debit side is tested with the to-system directions
     * instead of the from-system ones, and the reverse for credits.
     */
    private static final List<TransactionNature> INVERTED_TTD = TransactionNature.getInvertedAccordingToTransferTypeDirection();
    /**
     * Natures for which a user owner's debit side is matched on toUser instead of fromUser, and
     * the reverse for credits.
     */
    private static final List<TransactionNature> INVERTED_OWNER = TransactionNature.getInvertedAccordingToAccountOwner();
    private QTransaction t;
    private QBasePayment bp;
    private QPaymentTransferType tt; // alias for t.type
    private QAccountType fa; // alias for tt.from
    private QAccountType ta; // alias for tt.to
    private QCurrency c; // alias for fa.currency
    private QUser fu; // alias for t.fromUser
    private QGroup fg; // alias for fu.group
    private QUser tu; // alias for t.toUser
    private QGroup tg; // alias for tu.group
    private BooleanBuilder fromCondition;
    private BooleanBuilder toCondition;
    {
        // Account types and users are each joined twice, so they need separately named aliases
        // (fa/ta, fu/tu, fg/tg) to keep the from and to joins apart. The transfer type and
        // currency are joined once and use the default instances.
        tt = QPaymentTransferType.paymentTransferType;
        fa = new QAccountType("fa");
        ta = new QAccountType("ta");
        c = QCurrency.currency;
        fu = new QUser("fu");
        fg = new QGroup("fg");
        tu = new QUser("tu");
        tg = new QGroup("tg");
        fromCondition = new BooleanBuilder();
        toCondition = new BooleanBuilder();
    }

    /**
     * The QTransaction is stored before anything else because the joins and every getter depend on
     * it. The returned query is the inherited query field.
     */
    public DBQuery<?> build(final TransactionNature nature, final BaseTransactionQuery params, final QTransaction t) {
        this.t = t;

        // Build the from but not the where
        query = rawEntityManagerHandler.from(t)
                .leftJoin(t.type(), tt._super._super) // tt
                .leftJoin(tt.from(), fa) // fa
                .leftJoin(fa.currency(), c) // c
                .leftJoin(tt.to(), ta) // ta
                .leftJoin(t.fromUser(), fu) // fu
                .leftJoin(fu.group(), fg) // fg
                .leftJoin(t.toUser(), tu) // tu
                .leftJoin(tu.group(), tg); // tg
        // For BasePayment subtypes the payment columns sit in t's own row, so bp is built over t's
        // metadata and aliases the same row. For other types the base payment table is left-joined
        // on a shared id, so transactions that are not payments still appear, with null bp fields.
        if (BasePayment.class.isAssignableFrom(t.getType())) {
            // It's a payment with its own table: use a stub for bp
            bp = new QBasePayment(t.getMetadata());
        } else {
            // It's a different table
            bp = QBasePayment.basePayment;
            query.leftJoin(bp).on(t.id.eq(bp.id));
        }
        // Stores the transfer type and user aliases on the query under fixed names for later use
        // by the query's consumers.
        query.setAttribute("tt", tt);
        query.setAttribute("fu", fu);
        query.setAttribute("tu", tu);

        // Build the rest
        build(nature, params);

        // These stay null unless params is an owner query. A null owner adds no owner condition
        // below.
        InternalAccountOwner owner = null;
        TransferDirection direction = null;
        TransactionAuthorizationStatus authStatus = null;
        if (params instanceof BaseOwnerTransactionQuery) {
            final BaseOwnerTransactionQuery ownerParams = (BaseOwnerTransactionQuery) params;
            owner = accountHandler.locate(ownerParams.getOwner()).getInternalAccountOwner();
            direction = ownerParams.getDirection();
            authStatus = ownerParams.getAuthorizationStatus();
        }

        // When there's no owner, ignore the direction parameter
        if (owner == null) {
            // With no owner, forcing direction to null sends the final step to the combined
            // from-or-to branch.
            direction = null;
        }

        if (owner instanceof SystemAccountOwner) {
            // It's the system account
            final BooleanExpression fromSystem = tt.direction.in(TransferTypeDirection.getSystemDirections(true));
            final BooleanExpression toSystem = tt.direction.in(TransferTypeDirection.getSystemDirections(false));
            // Without a nature each row chooses its own test. For example, a row whose nature is
            // in INVERTED_TTD counts as a debit when its transfer type goes to the system, and as
            // a credit when it comes from it.
            if (nature == null) {
                // Both from and to conditions apply (each one takes one matching TTD)
                fromCondition.and(t.nature.in(INVERTED_TTD).and(toSystem)
                        .or(t.nature.notIn(INVERTED_TTD).and(fromSystem)));
                toCondition.and(t.nature.in(INVERTED_TTD).and(fromSystem)
                        .or(t.nature.notIn(INVERTED_TTD).and(toSystem)));
            } else {
                // With a fixed nature the inversion is known up front, so plain direction tests
                // are used instead of per-row ones.
                final boolean inverse = INVERTED_TTD.contains(nature);
                if (inverse) {
                    // Inverse from/to search
                    fromCondition.and(toSystem);
                    toCondition.and(fromSystem);
                } else {
                    fromCondition.and(fromSystem);
                    toCondition.and(toSystem);
                }
            }
        } else if (owner instanceof User) {
            // A user account
            final boolean inverse = INVERTED_OWNER.contains(nature);
            User user = (User) owner;
            Long id = user.getId();
            if (nature == null) {
                // Both from and to conditions apply
                fromCondition.and(new CaseBuilder().when(t.nature.in(INVERTED_OWNER)).then(tu.id).otherwise(fu.id).eq(id));
                toCondition.and(new CaseBuilder().when(t.nature.in(INVERTED_OWNER)).then(fu.id).otherwise(tu.id).eq(id));
            } else {
                if (inverse) {
                    // Inverse from/to search
                    fromCondition.and(tu.eq(user));
                    toCondition.and(fu.eq(user));
                } else {
                    fromCondition.and(fu.eq(user));
                    toCondition.and(tu.eq(user));
                }
            }
        }

        // Account types given in the search criteria. When the operator filter below applies, this
        // set may be replaced or narrowed.
        Set<AccountType> accountTypes = conversionHandler.convertSet(AccountType.class, params.getAccountTypes());
        // Filter based on the operator group account access
        BasicUser loggedBasicUser = sessionData.getLoggedBasicUser();
        // Operators are limited by their group's per-account-type access. A null or NONE access
        // hides that type. OWN_PAYMENTS, INCOMING_PAYMENTS and OUTGOING_PAYMENTS also add
        // side-specific limits.
        if (loggedBasicUser instanceof Operator) {
            OperatorGroup group = ((Operator) loggedBasicUser).getGroup();
            if (group != null) {
                Set<AccountType> visibleAccountTypes = new HashSet<AccountType>();
                Set<AccountType> ownPaymentsAccountTypes = new HashSet<AccountType>();
                Set<AccountType> incomingAccountTypes = new HashSet<AccountType>();
                Set<AccountType> outgoingAccountTypes = new HashSet<AccountType>();
                for (OperatorGroupAccountType groupAccountType : group.getAccountTypes()) {
                    OperatorGroupAccountAccess access = groupAccountType.getAccess();
                    if (access != null && access != OperatorGroupAccountAccess.NONE) {
                        UserAccountType accountType = groupAccountType.getAccountType();
                        visibleAccountTypes.add(accountType);
                        if (access == OperatorGroupAccountAccess.OWN_PAYMENTS) {
                            ownPaymentsAccountTypes.add(accountType);
                        } else if (access == OperatorGroupAccountAccess.INCOMING_PAYMENTS) {
                            incomingAccountTypes.add(accountType);
                        } else if (access == OperatorGroupAccountAccess.OUTGOING_PAYMENTS) {
                            outgoingAccountTypes.add(accountType);
                        }
                    }
                }
                // Empty criteria mean every visible type. Otherwise only the requested types that
                // are also visible are kept, so a request for three types of which one is visible
                // keeps one.
                if (accountTypes.isEmpty()) {
                    accountTypes = visibleAccountTypes;
                } else {
                    accountTypes.retainAll(visibleAccountTypes);
                }
                // No type is left to show, so a condition that matches only rows with a null id is
                // added.
                if (accountTypes.isEmpty()) {
                    query.where(t.id.isNull());
                }
                if (!ownPaymentsAccountTypes.isEmpty()) {
                    // For OWN_PAYMENTS types, debits only match when the logged operator performed
                    // the transaction, and credits only when the operator received the payment.
                    // Debits and credits of other types are unaffected.
                    fromCondition.and(fa.notIn(ownPaymentsAccountTypes).or(t.by().eq(loggedBasicUser)));
                    toCondition.and(ta.notIn(ownPaymentsAccountTypes).or(bp.receivedBy()._super.eq(loggedBasicUser)));
                }
                if (!incomingAccountTypes.isEmpty()) {
                    // INCOMING access hides the debits of those account types, and OUTGOING access
                    // their credits. Other account types pass unchanged.
                    fromCondition.and(fa.notIn(incomingAccountTypes));
                }
                if (!outgoingAccountTypes.isEmpty()) {
                    toCondition.and(ta.notIn(outgoingAccountTypes));
                }
            }
        }
        // The account types specified by criteria
        if (CollectionHelper.isNotEmpty(accountTypes)) {
            // A transaction matches when either its source or its destination account type is in
            // the set.
            query.where(fa.in(accountTypes).or(ta.in(accountTypes)));
        }

        // Handle scheduled payments visible only to the sender
        if (nature == null) {
            // A scheduled payment appears as a credit only when showToReceiver is set. Other
            // natures are left unaffected when no nature is given.
            toCondition.and(t.nature.ne(TransactionNature.SCHEDULED_PAYMENT).or(t.showToReceiver.isTrue()));
        } else if (nature == TransactionNature.SCHEDULED_PAYMENT) {
            toCondition.and(t.showToReceiver.isTrue());
        } else if (nature == TransactionNature.RECURRING_PAYMENT) {
            toCondition.and(t.showToReceiver.isTrue());
        }

        // Add the conditions
        if (direction == TransferDirection.CREDIT) {
            query.where(toCondition);
        } else if (direction == TransferDirection.DEBIT) {
            query.where(fromCondition);
        } else {
            query.where(fromCondition.or(toCondition));
        }

        // The performed-by filter is built by the inherited getTransactionByCondition.
        final BasicUser by = conversionHandler.convert(BasicUser.class, params.getBy());
        if (by != null) {
            query.where(getTransactionByCondition(by));
        }

        // AUTHORIZED also matches transactions whose authorization status is null. Any other
        // requested status must match exactly.
        if (authStatus == TransactionAuthorizationStatus.AUTHORIZED) {
            query.where(t.authorizationStatus.isNull().or(t.authorizationStatus.eq(authStatus)));
        } else if (authStatus != null) {
            query.where(t.authorizationStatus.eq(authStatus));
        }

        return query;
    }

    /**
     * The getters return the join aliases so the inherited code filters and sorts on the same
     * joined entities. t and bp are only set after build has run.
     */
    @Override
    public QBigDecimal getAmountPath() {
        return t.amount;
    }

    @Override
    public QBasePayment getBasePaymentPath() {
        return bp;
    }

    @Override
    public QCurrency getCurrencyPath() {
        return c;
    }

    @Override
    public QDate getDatePath() {
        return t.date;
    }

    @Override
    public StringPath getDescriptionPath() {
        return t.description;
    }

    @Override
    public QAccountType getFromAccountTypePath() {
        return fa;
    }

    @Override
    public QGroup getFromGroupPath() {
        return fg;
    }

    @Override
    public QUser getFromUserPath() {
        return fu;
    }

    @Override
    public NumberPath<Long> getIdPath() {
        return t.id;
    }

    @Override
    public QAccountType getToAccountTypePath() {
        return ta;
    }

    @Override
    public QGroup getToGroupPath() {
        return tg;
    }

    @Override
    public QUser getToUserPath() {
        return tu;
    }

    @Override
    public QTransaction getTransactionPath() {
        return t;
    }

    @Override
    public QTransferType getTransferTypePath() {
        // Casts the payment transfer type alias up to its transfer type form. This is the same
        // alias used in the first join, so no extra join is made.
        return tt._super._super;
    }

    @Override
    protected StringPath getTransactionNumberPath() {
        return t.transactionNumber;
    }

}
