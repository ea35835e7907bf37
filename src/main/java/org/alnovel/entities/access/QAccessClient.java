/*
 * Provides typed Querydsl paths over the AccessClient entity so queries can name its properties
 * without strings. Plain properties are created in field initializers, and the inherited id, name
 * and version come from the _super path built on this same object. The references type, user and
 * whitelist are built by the main constructor only when the PathInits ask for them; otherwise
 * their accessor builds and caches the path on first call. Every public constructor leads to the
 * three-argument one.
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.model.access.clients.AccessClientStatus;

/**
 * QAccessClient is a Querydsl query type for AccessClient
 */
public class QAccessClient extends EntityPathBase<AccessClient> {

    private static final long serialVersionUID = -1061964915L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared default instance whose root variable is accessClient; a query that uses the entity
     * twice needs a second instance built with another variable name.
     */
    public static final QAccessClient accessClient = new QAccessClient("accessClient");

    /**
     * Path for the inherited named-entity properties; id and name below reuse its path objects
     * instead of creating new ones.
     */
    public final org.alnovel.entities.QNamedEntity _super = new org.alnovel.entities.QNamedEntity(this);

    public final StringPath activationCode = createString("activationCode");

    public final ext.java.util.QDate activationDate = new ext.java.util.QDate(forProperty("activationDate"));

    public final NumberPath<Long> id = _super.id;

    public final ListPath<AccessClientLog, QAccessClientLog> logs = this.<AccessClientLog, QAccessClientLog>createList("logs", AccessClientLog.class, QAccessClientLog.class, PathInits.DIRECT2);

    public final StringPath name = _super.name;

    public final SetPath<Session, QSession> sessions = this.<Session, QSession>createSet("sessions", Session.class, QSession.class, PathInits.DIRECT2);

    public final EnumPath<AccessClientStatus> status = createEnum("status", AccessClientStatus.class);

    public final StringPath token = createString("token");

    public final SetPath<org.alnovel.entities.banking.Transaction, org.alnovel.entities.banking.QTransaction> transactions = this.<org.alnovel.entities.banking.Transaction, org.alnovel.entities.banking.QTransaction>createSet("transactions", org.alnovel.entities.banking.Transaction.class, org.alnovel.entities.banking.QTransaction.class, PathInits.DIRECT2);

    protected QAccessClientPrincipalType type;

    protected org.alnovel.entities.users.QUser user;

    /**
     * Wraps the inherited version path in the project's QInteger type rather than reusing it
     * as-is.
     */
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    protected org.alnovel.entities.system.QInternetAddressList whitelist;

    public QAccessClient(String variable) {
        this(AccessClient.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QAccessClient(Path<? extends AccessClient> path) {
        // The raw cast to Class lets a path typed with a subclass of AccessClient pass through;
        // SuppressWarnings hides the unchecked warning this causes.
        this((Class)path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAccessClient(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAccessClient(PathMetadata metadata, PathInits inits) {
        this(AccessClient.class, metadata, inits);
    }

    public QAccessClient(Class<? extends AccessClient> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Each reference is created here only if the inits name it, and the nested inits are
        // passed on so deeper paths follow the same rule; otherwise the field stays null until its
        // accessor runs.
        this.type = inits.isInitialized("type") ? new QAccessClientPrincipalType(forProperty("type"), inits.get("type")) : null;
        this.user = inits.isInitialized("user") ? new org.alnovel.entities.users.QUser(forProperty("user"), inits.get("user")) : null;
        this.whitelist = inits.isInitialized("whitelist") ? new org.alnovel.entities.system.QInternetAddressList(forProperty("whitelist")) : null;
    }

    /**
     * Builds the type path with default inits on first use and keeps it in the field, so every
     * later call returns the same object.
     */
    public QAccessClientPrincipalType type() {
        if (type == null) {
            type = new QAccessClientPrincipalType(forProperty("type"));
        }
        return type;
    }

    public org.alnovel.entities.users.QUser user() {
        if (user == null) {
            user = new org.alnovel.entities.users.QUser(forProperty("user"));
        }
        return user;
    }

    public org.alnovel.entities.system.QInternetAddressList whitelist() {
        if (whitelist == null) {
            whitelist = new org.alnovel.entities.system.QInternetAddressList(forProperty("whitelist"));
        }
        return whitelist;
    }

}
