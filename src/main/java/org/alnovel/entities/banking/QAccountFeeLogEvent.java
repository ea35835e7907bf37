/*
 * Describes AccountFeeLogEvent as Querydsl paths, pairing a date and an event type with two
 * references: the log the event belongs to and the user in by. Each reference is either built by
 * the main constructor, according to its PathInits, or created on the first call to its accessor.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QAccountFeeLogEvent is a Querydsl query type for AccountFeeLogEvent
 */
public class QAccountFeeLogEvent extends EntityPathBase<AccountFeeLogEvent> {

    private static final long serialVersionUID = 1162602115L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAccountFeeLogEvent accountFeeLogEvent = new QAccountFeeLogEvent("accountFeeLogEvent");

    /**
     * Parent path over this same metadata, so the id below is the inherited property.
     */
    public final org.alnovel.entities.QNetworkedEntity _super = new org.alnovel.entities.QNetworkedEntity(this);

    protected QAccountFeeLog accountFeeLog;

    protected org.alnovel.entities.users.QUser by;

    public final ext.java.util.QDate date = new ext.java.util.QDate(forProperty("date"));

    public final NumberPath<Long> id = _super.id;

    public final EnumPath<org.alnovel.model.banking.accountfees.AccountFeeLogEventType> type = createEnum("type", org.alnovel.model.banking.accountfees.AccountFeeLogEventType.class);

    public QAccountFeeLogEvent(String variable) {
        this(AccountFeeLogEvent.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAccountFeeLogEvent(Path<? extends AccountFeeLogEvent> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAccountFeeLogEvent(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAccountFeeLogEvent(PathMetadata metadata, PathInits inits) {
        this(AccountFeeLogEvent.class, metadata, inits);
    }

    public QAccountFeeLogEvent(Class<? extends AccountFeeLogEvent> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Chains into QAccountFeeLog's own constructor with the nested inits. Under the static
        // root, the log path and the log's direct accountFee path exist at once, but the fee's own
        // references wait for their accessors.
        this.accountFeeLog = inits.isInitialized("accountFeeLog") ? new QAccountFeeLog(forProperty("accountFeeLog"), inits.get("accountFeeLog")) : null;
        this.by = inits.isInitialized("by") ? new org.alnovel.entities.users.QUser(forProperty("by"), inits.get("by")) : null;
    }

    public QAccountFeeLog accountFeeLog() {
        if (accountFeeLog == null) {
            accountFeeLog = new QAccountFeeLog(forProperty("accountFeeLog"));
        }
        return accountFeeLog;
    }

    /**
     * Typed as the user query type. If the constructor skipped it, the path is created with
     * default inits and cached for later calls.
     */
    public org.alnovel.entities.users.QUser by() {
        if (by == null) {
            by = new org.alnovel.entities.users.QUser(forProperty("by"));
        }
        return by;
    }

}
