/*
 * Describes AccountLimitLog as Querydsl paths: credit and upper credit limits, a flag for each
 * saying whether it came from the product, a description, a modification date, and references to
 * the account and to the user in by. The id comes from the parent path. The two references are
 * built by the main constructor when its inits cover them, or otherwise by their accessors on
 * first use.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.math.QBigDecimal;

/**
 * QAccountLimitLog is a Querydsl query type for AccountLimitLog
 */
public class QAccountLimitLog extends EntityPathBase<AccountLimitLog> {

    private static final long serialVersionUID = -1783261246L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAccountLimitLog accountLimitLog = new QAccountLimitLog("accountLimitLog");

    public final org.alnovel.entities.QNetworkedEntity _super = new org.alnovel.entities.QNetworkedEntity(this);

    protected QAccount account;

    protected org.alnovel.entities.users.QUser by;

    public final QBigDecimal creditLimit = new QBigDecimal(forProperty("creditLimit"));

    /**
     * Boolean path, so queries can filter with isTrue() or isFalse() to separate limits taken from
     * the product from limits set on the account.
     */
    public final BooleanPath creditLimitFromProduct = createBoolean("creditLimitFromProduct");

    public final StringPath description = createString("description");

    public final NumberPath<Long> id = _super.id;

    public final ext.java.util.QDate modifiedAt = new ext.java.util.QDate(forProperty("modifiedAt"));

    public final QBigDecimal upperCreditLimit = new QBigDecimal(forProperty("upperCreditLimit"));

    public final BooleanPath upperCreditLimitFromProduct = createBoolean("upperCreditLimitFromProduct");

    public QAccountLimitLog(String variable) {
        this(AccountLimitLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAccountLimitLog(Path<? extends AccountLimitLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAccountLimitLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAccountLimitLog(PathMetadata metadata, PathInits inits) {
        this(AccountLimitLog.class, metadata, inits);
    }

    public QAccountLimitLog(Class<? extends AccountLimitLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // With the static root's DIRECT2 inits, the account path is built here with one-level
        // inits, so its direct references exist too. From a path deeper than one step below a
        // root, getFor hands down empty inits and this field stays null.
        this.account = inits.isInitialized("account") ? new QAccount(forProperty("account"), inits.get("account")) : null;
        this.by = inits.isInitialized("by") ? new org.alnovel.entities.users.QUser(forProperty("by"), inits.get("by")) : null;
    }

    /**
     * Creates the account path with default inits if the constructor skipped it, and caches it for
     * later calls.
     */
    public QAccount account() {
        if (account == null) {
            account = new QAccount(forProperty("account"));
        }
        return account;
    }

    public org.alnovel.entities.users.QUser by() {
        if (by == null) {
            by = new org.alnovel.entities.users.QUser(forProperty("by"));
        }
        return by;
    }

}
