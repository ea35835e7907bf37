/*
 * Describes the UserAccount entity as a typed Querydsl path that layers user-account properties
 * over a QAccount view of the same path. The constructor creates that QAccount from the same type,
 * metadata and inits, then copies its inherited paths into this object's final fields. The balance
 * methods hand the QAccount view to AccountQueryExtensions, which returns the BigDecimal
 * expressions. The accountRates, type and user association paths are never set by the constructor.
 * Each is created and cached only when its accessor method is first called.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QUserAccount is a Querydsl query type for UserAccount
 */
public class QUserAccount extends EntityPathBase<UserAccount> {

    private static final long serialVersionUID = -60561714L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared instance whose alias is userAccount; queries joining two user accounts need another
     * instance with a different variable name.
     */
    public static final QUserAccount userAccount = new QUserAccount("userAccount");

    /**
     * Assigned in the constructor rather than inline because it needs the constructor's own type,
     * metadata and inits, so both views address the same query variable.
     */
    public final QAccount _super;

    /**
     * Uses DIRECT2 as the inits for the QUserAccountFeeLog element paths created from this set.
     */
    public final SetPath<UserAccountFeeLog, QUserAccountFeeLog> accountFeeLogs = this.<UserAccountFeeLog, QUserAccountFeeLog>createSet("accountFeeLogs", UserAccountFeeLog.class, QUserAccountFeeLog.class, PathInits.DIRECT2);

    // inherited
    public final ListPath<AccountLimitLog, QAccountLimitLog> accountLimitLog;

    /**
     * Not touched by the constructor, so it is null until accountRates() runs; read it through
     * that method. The same applies to type and user.
     */
    protected QAccountRates accountRates;

    public final BooleanPath active = createBoolean("active");

    // inherited
    public final SetPath<AccountRates, QAccountRates> allAccountRates;

    // inherited
    public final SetPath<AmountReservation, QAmountReservation> amountReservations;

    // inherited
    public final SetPath<ClosedAccountBalance, QClosedAccountBalance> closedAccountBalances;

    //inherited
    public final ext.java.util.QDate creationDate;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final ext.java.util.QDate lastBalanceClosingDate;

    //inherited
    public final ext.java.util.QDate negativeSince;

    //inherited
    public final StringPath number;

    protected QAccountType type;

    protected org.alnovel.entities.users.QUser user;

    public QUserAccount(String variable) {
        this(UserAccount.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserAccount(Path<? extends UserAccount> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserAccount(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserAccount(PathMetadata metadata, PathInits inits) {
        this(UserAccount.class, metadata, inits);
    }

    public QUserAccount(Class<? extends UserAccount> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must run before the assignments below, since each of them copies a path from _super.
        this._super = new QAccount(type, metadata, inits);
        // Each inherited field reuses the QAccount path object itself, so expressions built from
        // either view refer to the same property.
        this.accountLimitLog = _super.accountLimitLog;
        this.allAccountRates = _super.allAccountRates;
        this.amountReservations = _super.amountReservations;
        this.closedAccountBalances = _super.closedAccountBalances;
        this.creationDate = _super.creationDate;
        this.id = _super.id;
        this.lastBalanceClosingDate = _super.lastBalanceClosingDate;
        this.negativeSince = _super.negativeSince;
        this.number = _super.number;
    }

    /**
     * Delegates to AccountQueryExtensions, passing the QAccount view rather than this object, and
     * returns whatever BigDecimal expression it builds.
     */
    public com.querydsl.core.types.dsl.NumberExpression<java.math.BigDecimal> balance() {
        return org.alnovel.entities.utils.queryextensions.AccountQueryExtensions.balance(_super);
    }

    /**
     * Passes the four expressions through unchanged, together with the QAccount view; any meaning
     * of timePoints, positive and freebase is defined in AccountQueryExtensions.
     */
    public com.querydsl.core.types.dsl.NumberExpression<java.math.BigDecimal> balanceSum(com.querydsl.core.types.Expression<java.math.BigDecimal> balanceDiff, com.querydsl.core.types.Expression<java.lang.String> timePoints, com.querydsl.core.types.Expression<java.lang.Boolean> positive, com.querydsl.core.types.Expression<java.math.BigDecimal> freebase) {
        return org.alnovel.entities.utils.queryextensions.AccountQueryExtensions.balanceSum(_super, balanceDiff, timePoints, positive, freebase);
    }

    /**
     * Overload that also forwards a date expression to AccountQueryExtensions along with the
     * QAccount view.
     */
    public com.querydsl.core.types.dsl.NumberExpression<java.math.BigDecimal> balance(com.querydsl.core.types.Expression<java.util.Date> date) {
        return org.alnovel.entities.utils.queryextensions.AccountQueryExtensions.balance(_super, date);
    }

    public QAccountRates accountRates() {
        if (accountRates == null) {
            accountRates = new QAccountRates(forProperty("accountRates"));
        }
        return accountRates;
    }

    public QAccountType type() {
        if (type == null) {
            type = new QAccountType(forProperty("type"));
        }
        return type;
    }

    public org.alnovel.entities.users.QUser user() {
        if (user == null) {
            user = new org.alnovel.entities.users.QUser(forProperty("user"));
        }
        return user;
    }

}
