/*
 * Provides typed Querydsl paths over AccessClientLog: its date and status, its id inherited
 * through the networked-entity _super path, and references to an access client and to a user under
 * the property by. The main constructor builds these references when the PathInits request them,
 * otherwise their accessors build them lazily; the other constructors all delegate to that one.
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.model.access.clients.AccessClientStatus;

/**
 * QAccessClientLog is a Querydsl query type for AccessClientLog
 */
public class QAccessClientLog extends EntityPathBase<AccessClientLog> {

    private static final long serialVersionUID = -267603849L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAccessClientLog accessClientLog = new QAccessClientLog("accessClientLog");

    public final org.alnovel.entities.QNetworkedEntity _super = new org.alnovel.entities.QNetworkedEntity(this);

    /**
     * Stays null unless the inits request it or accessClient() has been called, so read it through
     * the accessor rather than directly from a subclass.
     */
    protected QAccessClient accessClient;

    protected org.alnovel.entities.users.QBasicUser by;

    public final ext.java.util.QDate date = new ext.java.util.QDate(forProperty("date"));

    public final NumberPath<Long> id = _super.id;

    public final EnumPath<AccessClientStatus> status = createEnum("status", AccessClientStatus.class);

    public QAccessClientLog(String variable) {
        this(AccessClientLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QAccessClientLog(Path<? extends AccessClientLog> path) {
        this((Class)path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAccessClientLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAccessClientLog(PathMetadata metadata, PathInits inits) {
        this(AccessClientLog.class, metadata, inits);
    }

    public QAccessClientLog(Class<? extends AccessClientLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Passes the nested inits for accessClient down, so the QAccessClient built here decides
        // its own references by the same init set.
        this.accessClient = inits.isInitialized("accessClient") ? new QAccessClient(forProperty("accessClient"), inits.get("accessClient")) : null;
        this.by = inits.isInitialized("by") ? new org.alnovel.entities.users.QBasicUser(forProperty("by"), inits.get("by")) : null;
    }

    public QAccessClient accessClient() {
        if (accessClient == null) {
            accessClient = new QAccessClient(forProperty("accessClient"));
        }
        return accessClient;
    }

    /**
     * Builds the by path on first call with default inits and returns the cached one afterwards.
     */
    public org.alnovel.entities.users.QBasicUser by() {
        if (by == null) {
            by = new org.alnovel.entities.users.QBasicUser(forProperty("by"));
        }
        return by;
    }

}
