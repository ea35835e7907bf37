/*
 * Exposes typed query paths for recorded external redirect executions. These include plain columns
 * such as context, date, remote address and verification token, and links to an access client,
 * channel, logged user, custom operation, principal type, token and user. The final constructor
 * builds each of the seven reference paths only when the active init policy covers that property.
 * The matching accessor otherwise creates the path on first call and caches it. The id path is
 * taken from a networked-entity supertype view placed on this same path.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QNetworkedEntity;
import org.alnovel.entities.access.QAccessClient;
import org.alnovel.entities.access.QChannel;

public class QExternalRedirectExecution extends EntityPathBase<ExternalRedirectExecution> {

    private static final long serialVersionUID = 2121373342L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QExternalRedirectExecution externalRedirectExecution = new QExternalRedirectExecution("externalRedirectExecution");

    /**
     * Because the supertype view wraps this object, the id field below is the supertype's id on
     * this same query variable.
     */
    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    protected QAccessClient accessClient;

    protected QChannel channel;

    public final StringPath context = createString("context");

    /**
     * This wraps a child path named date in the custom QDate type; it does not use a built-in date
     * path.
     */
    public final ext.java.util.QDate date = new ext.java.util.QDate(forProperty("date"));

    public final NumberPath<Long> id = _super.id;

    /**
     * loggedUser and user are distinct properties: the first is typed as QBasicUser and the second
     * as QUser, so each needs its own path and accessor.
     */
    protected org.alnovel.entities.users.QBasicUser loggedUser;

    protected QCustomOperation operation;

    protected org.alnovel.entities.access.QPrincipalType principalType;

    public final StringPath remoteAddress = createString("remoteAddress");

    protected org.alnovel.entities.access.QToken token;

    protected org.alnovel.entities.users.QUser user;

    public final StringPath verificationToken = createString("verificationToken");

    public QExternalRedirectExecution(String variable) {
        this(ExternalRedirectExecution.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QExternalRedirectExecution(Path<? extends ExternalRedirectExecution> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QExternalRedirectExecution(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QExternalRedirectExecution(PathMetadata metadata, PathInits inits) {
        this(ExternalRedirectExecution.class, metadata, inits);
    }

    /**
     * The superclass call must run first, because forProperty depends on this path's metadata
     * being set.
     */
    public QExternalRedirectExecution(Class<? extends ExternalRedirectExecution> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // For a root variable with DIRECT2, getFor supplies INITS and each covered reference is
        // built with its own nested inits; for a nested path, all seven usually stay null until
        // their accessors run.
        this.accessClient = inits.isInitialized("accessClient") ? new QAccessClient(forProperty("accessClient"), inits.get("accessClient")) : null;
        this.channel = inits.isInitialized("channel") ? new QChannel(forProperty("channel"), inits.get("channel")) : null;
        this.loggedUser = inits.isInitialized("loggedUser") ? new org.alnovel.entities.users.QBasicUser(forProperty("loggedUser"), inits.get("loggedUser")) : null;
        this.operation = inits.isInitialized("operation") ? new QCustomOperation(forProperty("operation"), inits.get("operation")) : null;
        this.principalType = inits.isInitialized("principalType") ? new org.alnovel.entities.access.QPrincipalType(forProperty("principalType"), inits.get("principalType")) : null;
        this.token = inits.isInitialized("token") ? new org.alnovel.entities.access.QToken(forProperty("token"), inits.get("token")) : null;
        this.user = inits.isInitialized("user") ? new org.alnovel.entities.users.QUser(forProperty("user"), inits.get("user")) : null;
    }

    /**
     * This returns the eager instance when the constructor made one; otherwise it creates the path
     * once without nested inits and stores it for later calls.
     */
    public QAccessClient accessClient() {
        if (accessClient == null) {
            accessClient = new QAccessClient(forProperty("accessClient"));
        }
        return accessClient;
    }

    public QChannel channel() {
        if (channel == null) {
            channel = new QChannel(forProperty("channel"));
        }
        return channel;
    }

    /**
     * This is the lazy path for the loggedUser property, typed as QBasicUser. It is kept apart
     * from user() so the two properties can be joined or filtered separately.
     */
    public org.alnovel.entities.users.QBasicUser loggedUser() {
        if (loggedUser == null) {
            loggedUser = new org.alnovel.entities.users.QBasicUser(forProperty("loggedUser"));
        }
        return loggedUser;
    }

    /**
     * This creates the custom operation path on first use unless the init policy already built it,
     * and then returns the same cached object on later calls.
     */
    public QCustomOperation operation() {
        if (operation == null) {
            operation = new QCustomOperation(forProperty("operation"));
        }
        return operation;
    }

    public org.alnovel.entities.access.QPrincipalType principalType() {
        if (principalType == null) {
            principalType = new org.alnovel.entities.access.QPrincipalType(forProperty("principalType"));
        }
        return principalType;
    }

    /**
     * The same lazy create-and-cache approach covers the token, principal type and user accessors.
     */
    public org.alnovel.entities.access.QToken token() {
        if (token == null) {
            token = new org.alnovel.entities.access.QToken(forProperty("token"));
        }
        return token;
    }

    public org.alnovel.entities.users.QUser user() {
        if (user == null) {
            user = new org.alnovel.entities.users.QUser(forProperty("user"));
        }
        return user;
    }

}
