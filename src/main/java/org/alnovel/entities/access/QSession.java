/*
 * Provides typed query paths for Session entities, covering flags, dates, strings and seven
 * association paths. The associations are the access client, basic user, channel, principal type,
 * session timeout, token and user. Each association is built in the constructor when the PathInits
 * setting marks it, with that setting's nested part passed down. Otherwise its accessor builds it
 * on first call and keeps it in the protected field. Read associations through the accessors, not
 * the fields, because the fields may still be null.
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QSession is a Querydsl query type for Session
 */
public class QSession extends EntityPathBase<Session> {

    private static final long serialVersionUID = -185304424L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QSession session = new QSession("session");

    /**
     * Path for the QNetworkedEntity properties, built on this; only its id is exposed directly
     * here.
     */
    public final org.alnovel.entities.QNetworkedEntity _super = new org.alnovel.entities.QNetworkedEntity(this);

    /**
     * Protected and nullable until accessClient() or the constructor fills it.
     */
    protected QAccessClient accessClient;

    protected org.alnovel.entities.users.QBasicUser basicUser;

    protected QChannel channel;

    public final BooleanPath confirmationPasswordValidated = createBoolean("confirmationPasswordValidated");

    public final ext.java.util.QDate creationDate = new ext.java.util.QDate(forProperty("creationDate"));

    public final NumberPath<Long> id = _super.id;

    public final BooleanPath pendingSecondaryPassword = createBoolean("pendingSecondaryPassword");

    public final StringPath principal = createString("principal");

    /**
     * Refers to QPrincipalType from this package, so a condition such as
     * session.principalType().nature can be written directly.
     */
    protected QPrincipalType principalType;

    public final StringPath remoteAddress = createString("remoteAddress");

    protected org.alnovel.entities.utils.QTimeInterval sessionTimeout;

    public final StringPath sessionToken = createString("sessionToken");

    protected QToken token;

    protected org.alnovel.entities.users.QUser user;

    public QSession(String variable) {
        this(Session.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QSession(Path<? extends Session> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QSession(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QSession(PathMetadata metadata, PathInits inits) {
        this(Session.class, metadata, inits);
    }

    /**
     * Runs super first so that forProperty has this path's metadata to resolve against. The seven
     * associations are then checked one at a time, and each marked one gets its own nested setting
     * from inits.get with its property name.
     */
    public QSession(Class<? extends Session> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.accessClient = inits.isInitialized("accessClient") ? new QAccessClient(forProperty("accessClient"), inits.get("accessClient")) : null;
        this.basicUser = inits.isInitialized("basicUser") ? new org.alnovel.entities.users.QBasicUser(forProperty("basicUser"), inits.get("basicUser")) : null;
        this.channel = inits.isInitialized("channel") ? new QChannel(forProperty("channel"), inits.get("channel")) : null;
        this.principalType = inits.isInitialized("principalType") ? new QPrincipalType(forProperty("principalType"), inits.get("principalType")) : null;
        // The timeout is an embedded value path and takes no nested setting.
        this.sessionTimeout = inits.isInitialized("sessionTimeout") ? new org.alnovel.entities.utils.QTimeInterval(forProperty("sessionTimeout")) : null;
        // QToken built here carries the nested setting, so its own type and user paths may be
        // prepared as well, depending on depth.
        this.token = inits.isInitialized("token") ? new QToken(forProperty("token"), inits.get("token")) : null;
        this.user = inits.isInitialized("user") ? new org.alnovel.entities.users.QUser(forProperty("user"), inits.get("user")) : null;
    }

    /**
     * Each accessor below follows the same rule: the stored path is returned if present, otherwise
     * it is built once from forProperty and cached.
     */
    public QAccessClient accessClient() {
        if (accessClient == null) {
            accessClient = new QAccessClient(forProperty("accessClient"));
        }
        return accessClient;
    }

    public org.alnovel.entities.users.QBasicUser basicUser() {
        if (basicUser == null) {
            basicUser = new org.alnovel.entities.users.QBasicUser(forProperty("basicUser"));
        }
        return basicUser;
    }

    public QChannel channel() {
        if (channel == null) {
            channel = new QChannel(forProperty("channel"));
        }
        return channel;
    }

    public QPrincipalType principalType() {
        if (principalType == null) {
            principalType = new QPrincipalType(forProperty("principalType"));
        }
        return principalType;
    }

    public org.alnovel.entities.utils.QTimeInterval sessionTimeout() {
        if (sessionTimeout == null) {
            sessionTimeout = new org.alnovel.entities.utils.QTimeInterval(forProperty("sessionTimeout"));
        }
        return sessionTimeout;
    }

    public QToken token() {
        if (token == null) {
            token = new QToken(forProperty("token"));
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
