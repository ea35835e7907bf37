/*
 * Supplies typed Querydsl paths for the password entity, mapping each persistent property to an
 * expression usable in queries. Base properties id and version come from a QBaseEntity parent
 * sharing this path's metadata. The password's own scalar properties are declared here, including
 * the dates, salt, the status enum and the value. The password type and user associations are
 * built at construction when the inits cover them, or else on first call to type() or user().
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;
import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.model.access.passwords.PasswordStatus;

/**
 * QPassword is a Querydsl query type for Password
 */
@SuppressWarnings("serial")
public class QPassword extends EntityPathBase<Password> {

    private static final long serialVersionUID = 4014576755293795718L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * The static root uses the alias "password" and DIRECT2 inits, so both associations are ready
     * on it.
     */
    public static final QPassword password = new QPassword("password");

    /**
     * Only id and version are taken from this parent. Every other property is created on this path
     * itself.
     */
    public final QBaseEntity _super;

    public final ext.java.util.QDate blockedUntil = new ext.java.util.QDate(forProperty("blockedUntil"));

    public final ext.java.util.QDate date = new ext.java.util.QDate(forProperty("date"));

    //inherited
    public final NumberPath<Long> id;

    public final StringPath salt = createString("salt");

    /**
     * The enum path is typed with PasswordStatus, so comparisons in queries only accept values of
     * that enum.
     */
    public final EnumPath<PasswordStatus> status = createEnum("status", PasswordStatus.class);

    protected QPasswordType type;

    protected QBasicUser user;

    public final StringPath value = createString("value");

    //inherited
    public final ext.java.lang.QInteger version;

    public QPassword(String variable) {
        this(Password.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPassword(Path<? extends Password> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPassword(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPassword(PathMetadata metadata, PathInits inits) {
        this(Password.class, metadata, inits);
    }

    public QPassword(Class<? extends Password> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The field initializers above have already run by this point, because Java runs them
        // right after super() returns. Only the inherited and association paths remain to be set
        // here.
        this._super = new QBaseEntity(type, metadata, inits);
        this.id = _super.id;
        this.version = _super.version;
        // This is null when inits skips type, in which case type() builds the path with no nested
        // inits.
        this.type = inits.isInitialized("type") ? new QPasswordType(forProperty("type"), inits.get("type")) : null;
        this.user = inits.isInitialized("user") ? new QBasicUser(forProperty("user"), inits.get("user")) : null;
    }

    public QPasswordType type() {
        if (type == null) {
            type = new QPasswordType(forProperty("type"));
        }
        return type;
    }

    /**
     * The user path is cached after its first creation.
     */
    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
