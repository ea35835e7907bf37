/*
 * Describes a ChangeFieldValueBulkAction for Querydsl queries: a bulk action that also carries a
 * custom field relation and a new field value. The main constructor builds a QBulkAction on the
 * same type, metadata and init settings, and copies its paths into the inherited fields.
 * customField is built here when the init settings cover it. by and network are not copied from
 * _super; this class keeps its own fields for them, created on the first call to by() or
 * network().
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
 * QChangeFieldValueBulkAction is a Querydsl query type for ChangeFieldValueBulkAction
 */
@SuppressWarnings("all")
public class QChangeFieldValueBulkAction extends EntityPathBase<ChangeFieldValueBulkAction> {

    private static final long serialVersionUID = -2111863519L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QChangeFieldValueBulkAction changeFieldValueBulkAction = new QChangeFieldValueBulkAction("changeFieldValueBulkAction");

    /**
     * Parent path on the same variable. It is assigned at the start of the constructor body, so
     * every copy after it has a value to read.
     */
    public final QBulkAction _super;

    /**
     * Set only by by(); _super keeps its own by path, which is a different object.
     */
    protected QBasicUser by;

//    //inherited
    public final QDate creationDate;

    /**
     * Built in the constructor when the init settings include customField, otherwise on the first
     * call to customField().
     */
    protected QUserCustomField customField;

//    //inherited
    public final QDate finishDate;

//    //inherited
    public final NumberPath<Long> id;

    protected QNetwork network;

    public final StringPath newFieldValue = createString("newFieldValue");

//    //inherited
    public final StringPath query;

//    //inherited
    public final EnumPath<BulkActionStatus> status;

//    //inherited
    public final SetPath<BulkActionUser, QBulkActionUser> users;

//    //inherited
    public final ext.java.lang.QInteger version;

    public QChangeFieldValueBulkAction(String variable) {
        this(ChangeFieldValueBulkAction.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QChangeFieldValueBulkAction(Path<? extends ChangeFieldValueBulkAction> path) {
        this((Class)path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QChangeFieldValueBulkAction(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QChangeFieldValueBulkAction(PathMetadata metadata, PathInits inits) {
        this(ChangeFieldValueBulkAction.class, metadata, inits);
    }

    /**
     * Copies creationDate, finishDate, id, query, status, users and version from _super. So, for
     * example, changeFieldValueBulkAction.status and changeFieldValueBulkAction._super.status are
     * one path object.
     */
    public QChangeFieldValueBulkAction(Class<? extends ChangeFieldValueBulkAction> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBulkAction(type, metadata, inits);
        this.creationDate = _super.creationDate;
        this.finishDate = _super.finishDate;
        this.id = _super.id;
        this.query = _super.query;
        this.status = _super.status;
        this.users = _super.users;
        this.version = _super.version;
        // The only relation this constructor builds. It passes the nested settings from inits.get,
        // so the field's own relations follow the same depth limit.
        this.customField = inits.isInitialized("customField") ? new QUserCustomField(forProperty("customField"), inits.get("customField")) : null;
    }

    public QBasicUser by() {
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
    }

    /**
     * Returns the stored customField path, or on the first call builds one named customField under
     * this path.
     */
    public QUserCustomField customField() {
        if (customField == null) {
            customField = new QUserCustomField(forProperty("customField"));
        }
        return customField;
    }

    /**
     * Builds and keeps this class's own network path, separate from any network path held by
     * _super.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
