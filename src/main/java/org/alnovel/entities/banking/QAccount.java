/*
 * Querydsl query type for Account, used to write type-safe queries and joins. Scalar and
 * collection paths are built as fields, and the id comes from a QNetworkedEntity wrapper over this
 * same path. The to-one paths accountRates, type and user are built in the constructor when the
 * inits ask for them, and otherwise on the first call to their accessor. Balance expressions are
 * not built here; they are handed to AccountQueryExtensions with this path as the account.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Expression;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberExpression;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import java.math.BigDecimal;
import java.util.Date;

import org.alnovel.entities.QNetworkedEntity;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.utils.queryextensions.AccountQueryExtensions;

/**
 * QAccount is a Querydsl query type for Account
 */
public class QAccount extends EntityPathBase<Account> {

    private static final long serialVersionUID = -1974707431L;

    /**
     * Static fields initialize in text order, so this must stay above the account instance, whose
     * constructor reads it.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAccount account = new QAccount("account");

    /**
     * Instance fields initialize in declaration order after the super constructor. So _super must
     * stay above id, which reads _super.id; reordering them would throw NullPointerException.
     */
    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    /**
     * Collection paths use a fixed DIRECT2 rather than the inits given to the constructor.
     */
    public final ListPath<AccountLimitLog, QAccountLimitLog> accountLimitLog = this.<AccountLimitLog, QAccountLimitLog>createList("accountLimitLog", AccountLimitLog.class, QAccountLimitLog.class, PathInits.DIRECT2);

    protected QAccountRates accountRates;

    public final SetPath<AccountRates, QAccountRates> allAccountRates = this.<AccountRates, QAccountRates>createSet("allAccountRates", AccountRates.class, QAccountRates.class, PathInits.DIRECT2);

    public final SetPath<AmountReservation, QAmountReservation> amountReservations = this.<AmountReservation, QAmountReservation>createSet("amountReservations", AmountReservation.class, QAmountReservation.class, PathInits.DIRECT2);

    public final SetPath<ClosedAccountBalance, QClosedAccountBalance> closedAccountBalances = this.<ClosedAccountBalance, QClosedAccountBalance>createSet("closedAccountBalances", ClosedAccountBalance.class, QClosedAccountBalance.class, PathInits.DIRECT2);

    public final QDate creationDate = new QDate(forProperty("creationDate"));

    public final NumberPath<Long> id = _super.id;

    public final QDate lastBalanceClosingDate = new QDate(forProperty("lastBalanceClosingDate"));

    public final QDate negativeSince = new QDate(forProperty("negativeSince"));

    public final StringPath number = createString("number");

    protected QAccountType type;

    protected QUser user;

    public QAccount(String variable) {
        this(Account.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAccount(Path<? extends Account> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAccount(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAccount(PathMetadata metadata, PathInits inits) {
        this(Account.class, metadata, inits);
    }

    /**
     * Each to-one path is built here only when the inits name it, and it receives the nested inits
     * so deeper paths follow the same rule. Otherwise it stays null until its accessor runs.
     */
    public QAccount(Class<? extends Account> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.accountRates = inits.isInitialized("accountRates") ? new QAccountRates(forProperty("accountRates"), inits.get("accountRates")) : null;
        this.type = inits.isInitialized("type") ? new QAccountType(forProperty("type"), inits.get("type")) : null;
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    public NumberExpression<BigDecimal> balance() {
        return AccountQueryExtensions.balance(this);
    }

    /**
     * Passes the four expressions unchanged to AccountQueryExtensions together with this account
     * path; their meaning is decided there.
     */
    public NumberExpression<BigDecimal> balanceSum(Expression<BigDecimal> balanceDiff, Expression<String> timePoints, Expression<Boolean> positive, Expression<BigDecimal> freebase) {
        return AccountQueryExtensions.balanceSum(this, balanceDiff, timePoints, positive, freebase);
    }

    /**
     * Same delegation, with the point in time given as an expression.
     */
    public NumberExpression<BigDecimal> balance(Expression<Date> date) {
        return AccountQueryExtensions.balance(this, date);
    }

    /**
     * Lazy fallback that builds the path through its single-metadata constructor, so its own
     * nested paths follow that class's default inits.
     */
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

    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
