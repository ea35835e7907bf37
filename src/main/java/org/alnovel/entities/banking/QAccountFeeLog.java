/*
 * Describes AccountFeeLog as Querydsl paths. Scalar and collection properties are fixed at
 * construction, and id comes from the shared parent path. The accountFee and period references are
 * built either up front by the last constructor or on demand by their accessors. Because
 * accountFee is itself a QAccountFee, navigation such as accountFeeLog.accountFee().accountType()
 * crosses into the fee's own paths.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;

import ext.java.math.QBigDecimal;

/**
 * QAccountFeeLog is a Querydsl query type for AccountFeeLog
 */
public class QAccountFeeLog extends EntityPathBase<AccountFeeLog> {

    private static final long serialVersionUID = 537492055L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAccountFeeLog accountFeeLog = new QAccountFeeLog("accountFeeLog");

    public final org.alnovel.entities.QNetworkedEntity _super = new org.alnovel.entities.QNetworkedEntity(this);

    protected QAccountFee accountFee;

    /**
     * Element paths made from accounts or events use DIRECT2 inits, so an element's direct
     * references are built two levels down from it.
     */
    public final SetPath<UserAccountFeeLog, QUserAccountFeeLog> accounts = this.<UserAccountFeeLog, QUserAccountFeeLog>createSet("accounts", UserAccountFeeLog.class, QUserAccountFeeLog.class, PathInits.DIRECT2);

    public final QBigDecimal amount = new QBigDecimal(forProperty("amount"));

    public final ext.java.util.QDate date = new ext.java.util.QDate(forProperty("date"));

    /**
     * events is a list path, so its elements can be addressed by position as well as by
     * membership, unlike the set path above.
     */
    public final ListPath<AccountFeeLogEvent, QAccountFeeLogEvent> events = this.<AccountFeeLogEvent, QAccountFeeLogEvent>createList("events", AccountFeeLogEvent.class, QAccountFeeLogEvent.class, PathInits.DIRECT2);

    public final QBigDecimal freeBase = new QBigDecimal(forProperty("freeBase"));

    public final NumberPath<Long> id = _super.id;

    protected org.alnovel.entities.utils.QDatePeriod period;

    public final ext.java.lang.QInteger rechargeAttempt = new ext.java.lang.QInteger(forProperty("rechargeAttempt"));

    public final EnumPath<org.alnovel.model.banking.accountfees.AccountFeeLogStatus> status = createEnum("status", org.alnovel.model.banking.accountfees.AccountFeeLogStatus.class);

    public QAccountFeeLog(String variable) {
        this(AccountFeeLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAccountFeeLog(Path<? extends AccountFeeLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAccountFeeLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAccountFeeLog(PathMetadata metadata, PathInits inits) {
        this(AccountFeeLog.class, metadata, inits);
    }

    public QAccountFeeLog(Class<? extends AccountFeeLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Under the static root, accountFee is built with one-level inits. Its direct references
        // such as accountType exist now, while theirs are left to the accessors.
        this.accountFee = inits.isInitialized("accountFee") ? new QAccountFee(forProperty("accountFee"), inits.get("accountFee")) : null;
        this.period = inits.isInitialized("period") ? new org.alnovel.entities.utils.QDatePeriod(forProperty("period")) : null;
    }

    /**
     * Lazily creates the fee path with default inits when the constructor skipped it; later calls
     * return the cached object.
     */
    public QAccountFee accountFee() {
        if (accountFee == null) {
            accountFee = new QAccountFee(forProperty("accountFee"));
        }
        return accountFee;
    }

    public org.alnovel.entities.utils.QDatePeriod period() {
        if (period == null) {
            period = new org.alnovel.entities.utils.QDatePeriod(forProperty("period"));
        }
        return period;
    }

}
