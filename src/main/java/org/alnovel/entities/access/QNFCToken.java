/*
 * Builds typed Querydsl expressions over the NFC token entity, adding key, challenge and label
 * properties on top of those shared with the general token path. The constructor makes a QToken on
 * the same metadata and reuses ten of its property paths, from activationDate to version. The
 * NFC-specific properties are created on this path. The two associations, type and user, are built
 * eagerly when the inits include them and are otherwise created on first access. The static
 * nFCToken root carries the alias used in queries.
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.ArrayPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QNFCToken is a Querydsl query type for NFCToken
 */
@SuppressWarnings("serial")
public class QNFCToken extends EntityPathBase<NFCToken> {

    private static final long serialVersionUID = 4014576674902897145L;

    /**
     * Under DIRECT2, the root builds type and user, plus their direct associations, at
     * construction time.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QNFCToken nFCToken = new QNFCToken("nFCToken");

    public final QToken _super;

    //inherited
    public final ext.java.util.QDate activationDate;

    //inherited
    public final ext.java.util.QDate activationDeadline;

    /**
     * Byte-array properties are exposed as ArrayPath, so a query compares the whole stored array
     * or addresses single Byte elements.
     */
    public final ArrayPath<byte[], Byte> appMasterKey = createArray("appMasterKey", byte[].class);

    public final ArrayPath<byte[], Byte> challenge = createArray("challenge", byte[].class);

    /**
     * The expiration of the challenge gets its own date path rather than coming from _super,
     * because only the NFC token has a challenge.
     */
    public final ext.java.util.QDate challengeExpiration = new ext.java.util.QDate(forProperty("challengeExpiration"));

    //inherited
    public final ext.java.util.QDate creationDate;

    //inherited
    public final ext.java.util.QDate expiryDate;

    //inherited
    public final NumberPath<Long> id;

    public final StringPath label = createString("label");

    public final ArrayPath<byte[], Byte> operationalKey = createArray("operationalKey", byte[].class);

    public final ArrayPath<byte[], Byte> operationalKeyIv = createArray("operationalKeyIv", byte[].class);

    //inherited
    public final SetPath<Session, QSession> sessions;

    //inherited
    public final EnumPath<org.alnovel.model.access.tokens.TokenStatus> status;

    //inherited
    public final StringPath subclass;

    protected QTokenPrincipalType type;

    protected org.alnovel.entities.users.QBasicUser user;

    //inherited
    public final StringPath value;

    //inherited
    public final ext.java.lang.QInteger version;

    public QNFCToken(String variable) {
        this(NFCToken.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QNFCToken(Path<? extends NFCToken> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QNFCToken(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QNFCToken(PathMetadata metadata, PathInits inits) {
        this(NFCToken.class, metadata, inits);
    }

    public QNFCToken(Class<? extends NFCToken> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The QToken parent shares type, metadata and inits, so each copied path below points at
        // the same property expression as the parent's.
        this._super = new QToken(type, metadata, inits);
        this.activationDate = _super.activationDate;
        this.activationDeadline = _super.activationDeadline;
        this.creationDate = _super.creationDate;
        this.expiryDate = _super.expiryDate;
        this.id = _super.id;
        this.sessions = _super.sessions;
        this.status = _super.status;
        this.subclass = _super.subclass;
        this.value = _super.value;
        this.version = _super.version;
        // Both association paths depend on inits. A nested NFC token path that is not granted
        // "type" or "user" leaves them null until the accessor methods run.
        this.type = inits.isInitialized("type") ? new QTokenPrincipalType(forProperty("type"), inits.get("type")) : null;
        this.user = inits.isInitialized("user") ? new org.alnovel.entities.users.QBasicUser(forProperty("user"), inits.get("user")) : null;
    }

    /**
     * This creates the path lazily without nested inits and caches it, so later calls reuse it.
     */
    public QTokenPrincipalType type() {
        if (type == null) {
            type = new QTokenPrincipalType(forProperty("type"));
        }
        return type;
    }

    /**
     * Like type(), this builds the user path once, the first time it is needed.
     */
    public org.alnovel.entities.users.QBasicUser user() {
        if (user == null) {
            user = new org.alnovel.entities.users.QBasicUser(forProperty("user"));
        }
        return user;
    }

}
