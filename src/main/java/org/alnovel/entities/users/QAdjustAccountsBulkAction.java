/*
 * Provides a Querydsl path model for AdjustAccountsBulkAction so queries can refer to its
 * properties with typed expressions. Every constructor leads to the three-argument one, which
 * builds a QBulkAction over the same type, metadata and init spec. Each inherited field here is
 * then assigned the very path object that _super holds. The nature enum path is created on this
 * path itself, while the by and network association paths start null and are built on the first
 * call to their getter.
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

import org.alnovel.entities.system.QNetwork;
import org.alnovel.model.users.bulkactions.BulkActionNature;
import org.alnovel.model.users.bulkactions.BulkActionStatus;

/**
 * QAdjustAccountsBulkAction is a Querydsl query type for AdjustAccountsBulkAction
 */
public class QAdjustAccountsBulkAction extends EntityPathBase<AdjustAccountsBulkAction> {

    private static final long serialVersionUID = 55480399L;

    /**
     * Init spec given to root paths built from a variable name; the other constructors let
     * PathInits.getFor choose the spec from the metadata.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path with the variable name adjustAccountsBulkAction, usable in queries without
     * constructing a new instance.
     */
    public static final QAdjustAccountsBulkAction adjustAccountsBulkAction = new QAdjustAccountsBulkAction("adjustAccountsBulkAction");

    /**
     * Parent query type over the same path metadata, and the source of the inherited fields
     * assigned in the constructor.
     */
    public final QBulkAction _super;

    /**
     * No constructor sets this, so it stays null until by() creates it; read it through that
     * method.
     */
    protected QBasicUser by;

    public final QDate creationDate;

    public final QDate finishDate;

    public final NumberPath<Long> id;

    public final EnumPath<BulkActionNature> nature = createEnum("nature", BulkActionNature.class);

    protected QNetwork network;

    public final StringPath query;

    public final EnumPath<BulkActionStatus> status;

    public final SetPath<BulkActionUser, QBulkActionUser> users;

    public final ext.java.lang.QInteger version;

    public QAdjustAccountsBulkAction(String variable) {
        // Wraps the name in root-variable metadata and applies INITS.
        this(AdjustAccountsBulkAction.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdjustAccountsBulkAction(Path<? extends AdjustAccountsBulkAction> path) {
        // Keeps the given path's runtime type, so a path typed as a subtype stays typed as that
        // subtype.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdjustAccountsBulkAction(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdjustAccountsBulkAction(PathMetadata metadata, PathInits inits) {
        this(AdjustAccountsBulkAction.class, metadata, inits);
    }

    public QAdjustAccountsBulkAction(Class<? extends AdjustAccountsBulkAction> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Has to come before the assignments below, which all read their paths from _super.
        this._super = new QBulkAction(type, metadata, inits);
        this.creationDate = _super.creationDate;
        this.finishDate = _super.finishDate;
        this.id = _super.id;
        this.query = _super.query;
        this.status = _super.status;
        this.users = _super.users;
        this.version = _super.version;
    }

    public QBasicUser by() {
        // The first call builds the path under property "by" and caches it; later calls return the
        // same instance.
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
