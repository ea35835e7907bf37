/*
 * Provides typed query paths for Token entities, covering lifecycle dates, a status enum, string
 * values, and a set of sessions that links back to QSession. The id and version paths come from
 * the QBaseEntity path in _super. The type and user associations are built eagerly when the init
 * setting marks them, or lazily through type() and user().
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QToken is a Querydsl query type for Token
 */
public class QToken extends EntityPathBase<Token> {

    private static final long serialVersionUID = -428029317L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QToken token = new QToken("token");

    /**
     * Built on this, so id and version resolve under this token's alias.
     */
    public final org.alnovel.entities.QBaseEntity _super = new org.alnovel.entities.QBaseEntity(this);

    public final ext.java.util.QDate activationDate = new ext.java.util.QDate(forProperty("activationDate"));

    public final ext.java.util.QDate activationDeadline = new ext.java.util.QDate(forProperty("activationDeadline"));

    public final ext.java.util.QDate creationDate = new ext.java.util.QDate(forProperty("creationDate"));

    public final ext.java.util.QDate expiryDate = new ext.java.util.QDate(forProperty("expiryDate"));

    public final NumberPath<Long> id = _super.id;

    /**
     * Element paths are QSession, so any() exposes each linked session's properties; the set
     * itself does not build session paths when this token path is constructed.
     */
    public final SetPath<Session, QSession> sessions = this.<Session, QSession>createSet("sessions", Session.class, QSession.class, PathInits.DIRECT2);

    public final EnumPath<org.alnovel.model.access.tokens.TokenStatus> status = createEnum("status", org.alnovel.model.access.tokens.TokenStatus.class);

    public final StringPath subclass = createString("subclass");

    protected QTokenPrincipalType type;

    protected org.alnovel.entities.users.QBasicUser user;

    public final StringPath value = createString("value");

    /**
     * Inherited version path, wrapped in QInteger to match the other integer properties.
     */
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QToken(String variable) {
        this(Token.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QToken(Path<? extends Token> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QToken(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QToken(PathMetadata metadata, PathInits inits) {
        this(Token.class, metadata, inits);
    }

    /**
     * The type and user paths get the nested settings named after their properties, so a caller's
     * setting controls how far each subtree is prepared.
     */
    public QToken(Class<? extends Token> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.type = inits.isInitialized("type") ? new QTokenPrincipalType(forProperty("type"), inits.get("type")) : null;
        this.user = inits.isInitialized("user") ? new org.alnovel.entities.users.QBasicUser(forProperty("user"), inits.get("user")) : null;
    }

    /**
     * Lazily builds the principal type path from forProperty when the constructor did not, and
     * caches it.
     */
    public QTokenPrincipalType type() {
        if (type == null) {
            type = new QTokenPrincipalType(forProperty("type"));
        }
        return type;
    }

    public org.alnovel.entities.users.QBasicUser user() {
        if (user == null) {
            user = new org.alnovel.entities.users.QBasicUser(forProperty("user"));
        }
        return user;
    }

}
