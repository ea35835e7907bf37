/*
 * Describes the properties of a change-group bulk action as Querydsl paths that queries can filter
 * and select on. Every constructor ends in the three-argument one. That constructor builds a
 * QBulkAction over the same metadata and copies its property paths into this object, so a path
 * such as id is the same object through either one. The references by, network and newGroup are
 * created on first use by their accessors. Only newGroup may also be created up front, when the
 * given inits ask for it.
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
import org.alnovel.model.users.bulkactions.BulkActionStatus;

/**
 * QChangeGroupBulkAction is a Querydsl query type for ChangeGroupBulkAction
 */
@SuppressWarnings("unused")
public class QChangeGroupBulkAction extends EntityPathBase<ChangeGroupBulkAction> {

    private static final long serialVersionUID = 251174213L;

    /**
     * Root instances use DIRECT2, which lets nested reference paths be built eagerly down to a
     * limited depth.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root path under the variable name changeGroupBulkAction, usable in queries instead
     * of a separately built alias.
     */
    public static final QChangeGroupBulkAction changeGroupBulkAction = new QChangeGroupBulkAction("changeGroupBulkAction");

    public final QBulkAction _super; // inherited

    protected QBasicUser by;

    public final QDate creationDate; // inherited

    public final QDate finishDate; // inherited

    //inherited
    public final NumberPath<Long> id;

    protected QNetwork network;

    protected QGroup newGroup;

    public final StringPath query; // inherited

    public final EnumPath<BulkActionStatus> status; // inherited

    public final SetPath<BulkActionUser, QBulkActionUser> users; // inherited

    public final ext.java.lang.QInteger version; // inherited

    public QChangeGroupBulkAction(String variable) {
        this(ChangeGroupBulkAction.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QChangeGroupBulkAction(Path<? extends ChangeGroupBulkAction> path) {
        // Keeps the caller's runtime type and derives the inits from the path's metadata, with
        // INITS as the base.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    @SuppressWarnings("all")
    public QChangeGroupBulkAction(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QChangeGroupBulkAction(PathMetadata metadata, PathInits inits) {
        this(ChangeGroupBulkAction.class, metadata, inits);
    }

    @SuppressWarnings("all")
    public QChangeGroupBulkAction(Class<? extends ChangeGroupBulkAction> type, PathMetadata metadata, PathInits inits) {
        super((Class) type, metadata, inits);
        // Must run before the assignments below, since each of them reads a path out of _super.
        this._super = new QBulkAction(type, metadata, inits);
        this.creationDate = this._super.creationDate;
        this.finishDate = this._super.finishDate;
        this.id = this._super.id;
        // Stays null when the inits do not cover newGroup, and newGroup() then fills it on demand.
        // QGroup receives the nested inits for newGroup, so its own eager creation stays within
        // the remaining depth.
        this.newGroup = inits.isInitialized("newGroup") ? new QGroup(forProperty("newGroup"), inits.get("newGroup")) : null;
        this.query = this._super.query;
        this.status = this._super.status;
        this.users = this._super.users;
        this.version = this._super.version;
    }

    /** Get the querydsl path for the property applied {@code by} */
    public QBasicUser by() {
        // Built once and cached, so repeated calls return the same path object. The constructor
        // never creates by.
        if(this.by == null) {
            this.by = new QBasicUser(forProperty("by"));
        }
        return this.by;
    }

    /** Get the querydsl path for the property applied {@code network} */
    public QNetwork network() {
        if(this.network == null) {
            this.network = new QNetwork(forProperty("network"));
        }
        return this.network;
    }

    /** Get the querydsl path for the property applied {@code newGroup} */
    public QGroup newGroup() {
        if(this.newGroup == null) {
            this.newGroup = new QGroup(forProperty("newGroup"));
        }
        return this.newGroup;
    }

}
