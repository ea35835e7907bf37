/*
 * Query type for dirty account balance records, which link an account to a transfer. It has no
 * base entity, id or scalar paths, only these two associations. Each association is built by the
 * constructor when the inits request it, and otherwise by its accessor on first use.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QDirtyAccountBalance is a Querydsl query type for DirtyAccountBalance
 */
public class QDirtyAccountBalance extends EntityPathBase<DirtyAccountBalance> {

    private static final long serialVersionUID = -1640282291L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QDirtyAccountBalance dirtyAccountBalance = new QDirtyAccountBalance("dirtyAccountBalance");

    /**
     * Stays null after construction unless the inits mark it; account() fills it on demand.
     */
    protected QAccount account;

    protected QTransfer transfer;

    public QDirtyAccountBalance(String variable) {
        this(DirtyAccountBalance.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QDirtyAccountBalance(Path<? extends DirtyAccountBalance> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QDirtyAccountBalance(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QDirtyAccountBalance(PathMetadata metadata, PathInits inits) {
        this(DirtyAccountBalance.class, metadata, inits);
    }

    public QDirtyAccountBalance(Class<? extends DirtyAccountBalance> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Both associations receive their nested inits, so eagerly built paths can themselves have
        // eager children within the depth that DIRECT2 allows.
        this.account = inits.isInitialized("account") ? new QAccount(forProperty("account"), inits.get("account")) : null;
        this.transfer = inits.isInitialized("transfer") ? new QTransfer(forProperty("transfer"), inits.get("transfer")) : null;
    }

    /**
     * Creates the account path only when it was not built eagerly, then caches it for later calls.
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
