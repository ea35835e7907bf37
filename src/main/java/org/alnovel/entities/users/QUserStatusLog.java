/*
 * Query paths for the UserStatusLog entity: a comment string, start and end date paths, a
 * UserStatus enum path, an id taken from QNetworkedEntity, and two QBasicUser associations, by and
 * user. Every constructor ends in the three-argument one. That constructor builds each association
 * at once only if the inits name that property. Otherwise by() and user() create the association
 * on first use and keep it.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QUserStatusLog is a Querydsl query type for UserStatusLog
 */
public class QUserStatusLog extends EntityPathBase<UserStatusLog> {

    private static final long serialVersionUID = 936844725L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared default instance whose query variable is named "userStatusLog".
     */
    public static final QUserStatusLog userStatusLog = new QUserStatusLog("userStatusLog");

    public final org.alnovel.entities.QNetworkedEntity _super = new org.alnovel.entities.QNetworkedEntity(this);

    /**
     * Holds the by association; stays null until the inits or by() set it.
     */
    protected QBasicUser by;

    public final StringPath comment = createString("comment");

    /**
     * Each date path is a custom QDate tied to its own property, endDate here and startDate below.
     */
    public final ext.java.util.QDate endDate = new ext.java.util.QDate(forProperty("endDate"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final ext.java.util.QDate startDate = new ext.java.util.QDate(forProperty("startDate"));

    public final EnumPath<org.alnovel.model.users.users.UserStatus> status = createEnum("status", org.alnovel.model.users.users.UserStatus.class);

    protected QBasicUser user;

    public QUserStatusLog(String variable) {
        this(UserStatusLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserStatusLog(Path<? extends UserStatusLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserStatusLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserStatusLog(PathMetadata metadata, PathInits inits) {
        this(UserStatusLog.class, metadata, inits);
    }

    public QUserStatusLog(Class<? extends UserStatusLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Each association is checked on its own, so the inits may set up by and leave user to be
        // built later.
        this.by = inits.isInitialized("by") ? new QBasicUser(forProperty("by"), inits.get("by")) : null;
        this.user = inits.isInitialized("user") ? new QBasicUser(forProperty("user"), inits.get("user")) : null;
    }

    /**
     * Builds the by path on the first call when the constructor left it null; later calls return
     * the same object.
     */
    public QBasicUser by() {
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
    }

    /**
     * Works like by() but for the user association.
     */
    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
