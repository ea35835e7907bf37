/*
 * Querydsl query model for UserGroupLog, giving typed paths for its comment, start and end dates,
 * move-failure flag, id and three references. The by and user references are both QUser paths but
 * hang off different properties, so one query can filter on them independently. The id comes from
 * a QNetworkedEntity view over this path. References are built in the constructor when PathInits
 * names them, or lazily by their accessors.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;
import org.alnovel.entities.QNetworkedEntity;

/**
 * QUserGroupLog is a Querydsl query type for UserGroupLog
 */
@SuppressWarnings("serial")
public class QUserGroupLog extends EntityPathBase<UserGroupLog> {

    private static final long serialVersionUID = 8776650461610840731L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserGroupLog userGroupLog = new QUserGroupLog("userGroupLog");

    public final QNetworkedEntity _super;

    protected QUser by;

    public final StringPath comment = createString("comment");

    /**
     * The start and end dates are child paths created at field initialisation.
     */
    public final ext.java.util.QDate endDate = new ext.java.util.QDate(forProperty("endDate"));

    /**
     * Typed as the parent group model QGroup rather than QUserGroup.
     */
    protected QGroup group;

    //inherited
    public final NumberPath<Long> id;

    public final BooleanPath movedUserFailed = createBoolean("movedUserFailed");

    public final ext.java.util.QDate startDate = new ext.java.util.QDate(forProperty("startDate"));

    protected QUser user;

    public QUserGroupLog(String variable) {
        this(UserGroupLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserGroupLog(Path<? extends UserGroupLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserGroupLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserGroupLog(PathMetadata metadata, PathInits inits) {
        this(UserGroupLog.class, metadata, inits);
    }

    public QUserGroupLog(Class<? extends UserGroupLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Wraps this path so that the copied id refers to the same alias.
        this._super = new QNetworkedEntity(this);
        this.id = _super.id;
        // Each reference is built eagerly only if inits includes it, with inits.get passing on the
        // next level.
        this.by = inits.isInitialized("by") ? new QUser(forProperty("by"), inits.get("by")) : null;
        this.group = inits.isInitialized("group") ? new QGroup(forProperty("group"), inits.get("group")) : null;
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    public QUser by() {
        // Lazy fallback: created on the first call and then cached.
        if (by == null) {
            by = new QUser(forProperty("by"));
        }
        return by;
    }

    public QGroup group() {
        if (group == null) {
            group = new QGroup(forProperty("group"));
        }
        return group;
    }

    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
