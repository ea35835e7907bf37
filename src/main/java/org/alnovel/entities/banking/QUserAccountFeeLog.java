/*
 * Describes the UserAccountFeeLog entity as a typed Querydsl path. It exposes the fee amount,
 * date, recharge attempt and status, and it holds the related fee transfers as a set path. The id
 * comes from a QNetworkedEntity view of the same path. The account and accountFeeLog association
 * paths are built in the last constructor when the PathInits cover them. Otherwise the accessor
 * methods create each one on first call and cache it. The account association is a full
 * QUserAccount, so its balance methods are reachable from here.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;

import org.alnovel.entities.QNetworkedEntity;

/**
 * QUserAccountFeeLog is a Querydsl query type for UserAccountFeeLog
 */
public class QUserAccountFeeLog extends EntityPathBase<UserAccountFeeLog> {

    private static final long serialVersionUID = -841700788L;

    /**
     * DIRECT2 as the root default has the variable-rooted instance build both associations during
     * construction.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared instance whose alias is userAccountFeeLog; use another variable name for a second
     * copy in the same query.
     */
    public static final QUserAccountFeeLog userAccountFeeLog = new QUserAccountFeeLog("userAccountFeeLog");

    /**
     * Declared before id, whose initializer reads _super.id.
     */
    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    protected QUserAccount account;

    protected QAccountFeeLog accountFeeLog;

    public final ext.java.math.QBigDecimal amount = new ext.java.math.QBigDecimal(forProperty("amount"));

    public final ext.java.util.QDate date = new ext.java.util.QDate(forProperty("date"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final ext.java.lang.QInteger rechargeAttempt = new ext.java.lang.QInteger(forProperty("rechargeAttempt"));

    public final EnumPath<org.alnovel.model.banking.accountfees.UserAccountFeeStatus> status = createEnum("status", org.alnovel.model.banking.accountfees.UserAccountFeeStatus.class);

    /**
     * Element paths for the fee transfers are created as QAccountFeeTransfer with DIRECT2 inits.
     */
    public final SetPath<AccountFeeTransfer, QAccountFeeTransfer> transfers = this.<AccountFeeTransfer, QAccountFeeTransfer>createSet("transfers", AccountFeeTransfer.class, QAccountFeeTransfer.class, PathInits.DIRECT2);

    public QUserAccountFeeLog(String variable) {
        this(UserAccountFeeLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserAccountFeeLog(Path<? extends UserAccountFeeLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserAccountFeeLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserAccountFeeLog(PathMetadata metadata, PathInits inits) {
        this(UserAccountFeeLog.class, metadata, inits);
    }

    public QUserAccountFeeLog(Class<? extends UserAccountFeeLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The QUserAccount built here receives the nested inits, and in turn it builds its own
        // QAccount view from the same metadata.
        this.account = inits.isInitialized("account") ? new QUserAccount(forProperty("account"), inits.get("account")) : null;
        this.accountFeeLog = inits.isInitialized("accountFeeLog") ? new QAccountFeeLog(forProperty("accountFeeLog"), inits.get("accountFeeLog")) : null;
    }

    /**
     * Falls back to lazy creation with default inits when the constructor left account null, and
     * caches the result.
     */
    public QUserAccount account() {
        if (account == null) {
            account = new QUserAccount(forProperty("account"));
        }
        return account;
    }

    public QAccountFeeLog accountFeeLog() {
        if (accountFeeLog == null) {
            accountFeeLog = new QAccountFeeLog(forProperty("accountFeeLog"));
        }
        return accountFeeLog;
    }

}
