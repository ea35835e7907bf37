/*
 * Querydsl path model for AuthorizationLevel: the boolean flags, the integer level and
 * internalName are declared here as its own properties, while id and version come from the
 * base-entity path in _super. The roles set path has QAuthorizationRole elements for joins, and
 * transferType is a nested QManualTransferType path built in the constructor when the inits allow
 * and through transferType() otherwise.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QBaseEntity;

public class QAuthorizationLevel extends EntityPathBase<AuthorizationLevel> {

    private static final long serialVersionUID = 2135216671L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAuthorizationLevel authorizationLevel = new QAuthorizationLevel("authorizationLevel");

    /**
     * Its initializer has to run before id and version, which read its paths, so keep it above
     * them.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final BooleanPath broker = createBoolean("broker");

    public final NumberPath<Long> id = _super.id;

    public final StringPath internalName = createString("internalName");

    /**
     * Built from forProperty("level") instead of a number path, so it has the same QInteger path
     * type as version.
     */
    public final ext.java.lang.QInteger level = new ext.java.lang.QInteger(forProperty("level"));

    public final BooleanPath payer = createBoolean("payer");

    public final BooleanPath receiver = createBoolean("receiver");

    public final SetPath<AuthorizationRole, QAuthorizationRole> roles = this.<AuthorizationRole, QAuthorizationRole>createSet("roles", AuthorizationRole.class, QAuthorizationRole.class, PathInits.DIRECT2);

    public final BooleanPath showCommentsToUsers = createBoolean("showCommentsToUsers");

    protected QManualTransferType transferType;

    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QAuthorizationLevel(String variable) {
        this(AuthorizationLevel.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAuthorizationLevel(Path<? extends AuthorizationLevel> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAuthorizationLevel(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAuthorizationLevel(PathMetadata metadata, PathInits inits) {
        this(AuthorizationLevel.class, metadata, inits);
    }

    public QAuthorizationLevel(Class<? extends AuthorizationLevel> type, PathMetadata metadata, PathInits inits) {
        super((Class) type, metadata, inits);
        // With the root inits from INITS this is non-null right after construction; a path built
        // deeper in a chain may get inits that leave it null.
        transferType = inits.isInitialized("transferType") ? new QManualTransferType(forProperty("transferType"), inits.get("transferType")) : null;
    }

    /**
     * Returns the eager path when present, else builds one with default inits once and caches it
     * in the field.
     */
    public QManualTransferType transferType() {
        if (transferType == null) {
            transferType = new QManualTransferType(forProperty("transferType"));
        }
        return transferType;
    }

}
