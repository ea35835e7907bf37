/*
 * Describes the SystemAccount entity as typed Querydsl paths, so queries can filter and select its
 * properties without property-name strings. The paths it shares with the account supertype come
 * from an inner QAccount built on the same metadata and are copied into this object's fields;
 * nature and owner belong to this type alone. Related entities are reached through accessors that
 * create their path on first call. The balance methods hand the inner QAccount to the account
 * query extensions, so balance expressions are built the same way as for a plain account path.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberExpression;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.SimplePath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.users.QUser;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;

/**
 * QSystemAccount is a Querydsl query type for SystemAccount
 */
@SuppressWarnings("all")
public class QSystemAccount extends EntityPathBase<SystemAccount> {

    private static final long serialVersionUID = -1650582294;

    /**
     * Default init spec for the constructors that take no spec; it decides which association paths
     * the full constructor builds at once instead of on demand.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared default instance whose variable name "systemAccount" becomes the alias in queries
     * that use it. Joining the same entity twice in one query needs a second instance with another
     * name.
     */
    public static final QSystemAccount systemAccount = new QSystemAccount("systemAccount");

    /**
     * Built over the same metadata as this object, so _super.id and id name the same property. The
     * inherited fields and the balance extensions read from it.
     */
    public final QAccount _super;

    // inherited
    public final ListPath<AccountLimitLog, QAccountLimitLog> accountLimitLog;

    //inherited
    protected QAccountRates accountRates;

    // inherited
    public final SetPath<AccountRates, QAccountRates> allAccountRates;

    // inherited
    public final SetPath<AmountReservation, QAmountReservation> amountReservations;

    // inherited
    public final SetPath<ClosedAccountBalance, QClosedAccountBalance> closedAccountBalances;

    // inherited
    public final QDate creationDate;

    //inherited
    public final NumberPath<Long> id;

    // inherited
    public final QDate lastBalanceClosingDate;

    /**
     * Field initializers like this one run right after the super constructor call, once the
     * metadata exists, so createEnum can register the property under it.
     */
    public final EnumPath<AccountTypeNature> nature = createEnum("nature", AccountTypeNature.class);

    // inherited
    public final QDate negativeSince;

    // inherited
    public final StringPath number;

    public final SimplePath<SystemAccountOwner> owner = createSimple("owner", SystemAccountOwner.class);

    /**
     * Set by the constructor only when the init spec lists systemAccountType; otherwise it stays
     * null until systemAccountType() builds it.
     */
    protected QSystemAccountType systemAccountType;

    //inherited
    protected QAccountType type;

    //inherited
    protected QUser user;

    public QSystemAccount(String variable) {
        this(SystemAccount.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QSystemAccount(Path<? extends SystemAccount> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QSystemAccount(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QSystemAccount(PathMetadata metadata, PathInits inits) {
        this(SystemAccount.class, metadata, inits);
    }

    /**
     * Every shorter constructor ends here. The order matters: super must set the metadata before
     * _super is built from it, and the final inherited fields can only be copied once _super
     * exists.
     */
    public QSystemAccount(Class<? extends SystemAccount> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QAccount(type, metadata, inits);
        this.accountLimitLog = _super.accountLimitLog;
        this.allAccountRates = _super.allAccountRates;
        this.amountReservations = _super.amountReservations;
        this.closedAccountBalances = _super.closedAccountBalances;
        this.creationDate = _super.creationDate;
        this.id = _super.id;
        this.lastBalanceClosingDate = _super.lastBalanceClosingDate;
        this.negativeSince = _super.negativeSince;
        this.number = _super.number;
        // The nested spec from inits.get is passed on, so the account type path initializes its
        // own associations only as deep as that spec asks.
        this.systemAccountType = inits.isInitialized("systemAccountType") ? new QSystemAccountType(forProperty("systemAccountType"), inits.get("systemAccountType")) : null;
    }
    
    public NumberExpression<java.math.BigDecimal> balance() {
      return org.alnovel.entities.utils.queryextensions.AccountQueryExtensions.balance(_super);
    }
    
    public NumberExpression<java.math.BigDecimal> balanceSum(com.querydsl.core.types.Expression<java.math.BigDecimal> balanceDiff, com.querydsl.core.types.Expression<java.lang.String> timePoints, com.querydsl.core.types.Expression<java.lang.Boolean> positive, com.querydsl.core.types.Expression<java.math.BigDecimal> freebase) {
      return org.alnovel.entities.utils.queryextensions.AccountQueryExtensions.balanceSum(_super, balanceDiff, timePoints, positive, freebase);
    }
    
    public NumberExpression<java.math.BigDecimal> balance(com.querydsl.core.types.Expression<java.util.Date> date) {
      return org.alnovel.entities.utils.queryextensions.AccountQueryExtensions.balance(_super, date);
    }

    /**
     * Creates the path on first call and keeps it in the field, so later calls return the same
     * object. accountRates, type and user are never set by the constructor, so their accessors are
     * the only way they get a value.
     */
    public QAccountRates accountRates() {
        if (accountRates == null) {
            accountRates = new QAccountRates(forProperty("accountRates"));
        }
        return accountRates;
    }

    public QSystemAccountType systemAccountType() {
        if (systemAccountType == null) {
            systemAccountType = new QSystemAccountType(forProperty("systemAccountType"));
        }
        return systemAccountType;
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
