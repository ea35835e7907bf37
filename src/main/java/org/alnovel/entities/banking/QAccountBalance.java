/*
 * Querydsl query type for AccountBalance. It exposes the balance and reserved amounts as numeric
 * paths, and the owning account and transfer as nested query types. The two nested paths are built
 * in the constructor when the inits include them, and otherwise on the first call to account() or
 * transfer().
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.math.QBigDecimal;

/**
 * QAccountBalance is a Querydsl query type for AccountBalance
 */
public class QAccountBalance extends EntityPathBase<AccountBalance> {

    private static final long serialVersionUID = 119909763L;

    /**
     * Declared above the static instance, whose constructor reads it during class initialization.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAccountBalance accountBalance = new QAccountBalance("accountBalance");

    protected QAccount account;

    public final QBigDecimal balance = new QBigDecimal(forProperty("balance"));

    public final QBigDecimal reserved = new QBigDecimal(forProperty("reserved"));

    protected QTransfer transfer;

    public QAccountBalance(String variable) {
        this(AccountBalance.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAccountBalance(Path<? extends AccountBalance> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAccountBalance(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAccountBalance(PathMetadata metadata, PathInits inits) {
        this(AccountBalance.class, metadata, inits);
    }

    /**
     * The nested QAccount and QTransfer receive the inits for their own property, so those inits
     * decide how far the paths below account and transfer are pre-built.
     */
    public QAccountBalance(Class<? extends AccountBalance> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.account = inits.isInitialized("account") ? new QAccount(forProperty("account"), inits.get("account")) : null;
        this.transfer = inits.isInitialized("transfer") ? new QTransfer(forProperty("transfer"), inits.get("transfer")) : null;
    }

    /**
     * Lazy fallback used when the constructor left the path null. The new QAccount takes
     * QAccount's own INITS through PathInits.getFor.
     */
    public QAccount account() {
        if (account == null) {
            account = new QAccount(forProperty("account"));
        }
        return account;
    }

    public QTransfer transfer() {
        if (transfer == null) {
            transfer = new QTransfer(forProperty("transfer"));
        }
        return transfer;
    }

}
