/*
 * Describes a BulkAction for Querydsl queries: who ran it, its network, the query text, its
 * status, its creation and finish dates, and the set of per-user entries. id and version come from
 * a QBaseEntity built inline on the same path. The by and network relations are built in the
 * constructor when the init settings cover them, and otherwise on the first call to by() or
 * network(). QChangeFieldValueBulkAction builds one of these as its _super, and QBulkActionUser
 * points back here through its bulkAction relation.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.model.users.bulkactions.BulkActionStatus;

/**
 * QBulkAction is a Querydsl query type for BulkAction
 */
@SuppressWarnings("all")
public class QBulkAction extends EntityPathBase<BulkAction> {

    private static final long serialVersionUID = 650133850L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QBulkAction bulkAction = new QBulkAction("bulkAction");

    public final QBaseEntity _super = new QBaseEntity(this);

    protected QBasicUser by;

    public final QDate creationDate = new QDate(forProperty("creationDate"));

    public final QDate finishDate = new QDate(forProperty("finishDate"));

//    //inherited
    public final NumberPath<Long> id;

    protected QNetwork network;

    public final StringPath query = createString("query");

    public final EnumPath<BulkActionStatus> status = createEnum("status", BulkActionStatus.class);

    /**
     * Set of per-user entries; its element paths are built with DIRECT2 settings, whatever
     * settings this path itself received.
     */
    public final SetPath<BulkActionUser, QBulkActionUser> users = this.<BulkActionUser, QBulkActionUser>createSet("users", BulkActionUser.class, QBulkActionUser.class, PathInits.DIRECT2);

//    //inherited
    public final ext.java.lang.QInteger version;

    public QBulkAction(String variable) {
        this(BulkAction.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QBulkAction(Path<? extends BulkAction> path) {
        this((Class)path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBulkAction(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBulkAction(PathMetadata metadata, PathInits inits) {
        this(BulkAction.class, metadata, inits);
    }

    /**
     * id is shared as the same object, while version is wrapped in a new QInteger made from the
     * parent's version path. Each relation is built only if its name is covered by inits.
     */
    public QBulkAction(Class<? extends BulkAction> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.id = _super.id;
        this.version = new ext.java.lang.QInteger(_super.version);
        this.by = inits.isInitialized("by") ? new QBasicUser(forProperty("by"), inits.get("by")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Returns the stored by path, building it with forProperty("by") when the constructor did not.
     */
    public QBasicUser by() {
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
