/*
 * Describes one user's entry within a bulk action for Querydsl queries. It holds the entry's
 * status, message, error stack trace and process date, plus relations to the owning bulk action
 * and to the user. id is shared with a QNetworkedEntity built inline on the same path. Each
 * relation is built in the constructor when the init settings cover it, and otherwise on the first
 * call to its accessor.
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

import ext.java.util.QDate;

import org.alnovel.entities.QNetworkedEntity;
import org.alnovel.model.users.bulkactions.BulkActionUserStatus;

/**
 * QBulkActionUser is a Querydsl query type for BulkActionUser
 */
@SuppressWarnings("all")
public class QBulkActionUser extends EntityPathBase<BulkActionUser> {

    private static final long serialVersionUID = 1607754821L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QBulkActionUser bulkActionUser = new QBulkActionUser("bulkActionUser");

    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    /**
     * Link back to the owning bulk action. When it is built in the constructor, it receives the
     * nested settings from inits.get, which limit how far its own relations, such as by and
     * network, are built eagerly.
     */
    protected QBulkAction bulkAction;

    /**
     * String path over the stored stack trace text, usable with string predicates such as
     * isNotNull() or like().
     */
    public final StringPath errorStackTrace = createString("errorStackTrace");

//    //inherited
    public final NumberPath<Long> id;

    public final StringPath message = createString("message");

    public final QDate processDate = new QDate(forProperty("processDate"));

    public final EnumPath<BulkActionUserStatus> status = createEnum("status", BulkActionUserStatus.class);

    protected QUser user;

    public QBulkActionUser(String variable) {
        this(BulkActionUser.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QBulkActionUser(Path<? extends BulkActionUser> path) {
        this((Class)path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBulkActionUser(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBulkActionUser(PathMetadata metadata, PathInits inits) {
        this(BulkActionUser.class, metadata, inits);
    }

    public QBulkActionUser(Class<? extends BulkActionUser> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.id = _super.id;
        // Both relations are checked by name, so settings that cover only one of them leave the
        // other null until its accessor runs.
        this.bulkAction = inits.isInitialized("bulkAction") ? new QBulkAction(forProperty("bulkAction"), inits.get("bulkAction")) : null;
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    /**
     * Returns the bulk action path, built with forProperty on first need, so from the shared
     * instance it is named bulkActionUser.bulkAction.
     */
    public QBulkAction bulkAction() {
        if (bulkAction == null) {
            bulkAction = new QBulkAction(forProperty("bulkAction"));
        }
        return bulkAction;
    }

    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
