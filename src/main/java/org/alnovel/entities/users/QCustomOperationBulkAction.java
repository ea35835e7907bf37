/*
 * Describes CustomOperationBulkAction as a QueryDSL entity path so queries can name its columns,
 * its parameter set and its related entities with type checks. Inherited properties are read from
 * a QBulkAction view built on the same type, metadata and inits, so both views point at the same
 * paths. Related entities are built in the constructor when the inits ask for them, or else
 * created on the first accessor call and kept.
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

import org.alnovel.entities.system.QCustomOperation;
import org.alnovel.entities.system.QNetwork;

public class QCustomOperationBulkAction extends EntityPathBase<CustomOperationBulkAction> {

    private static final long serialVersionUID = 513593804;

    /**
     * Must stay above the static instance: static fields initialize in declaration order, and that
     * instance's constructor would otherwise read a null INITS.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCustomOperationBulkAction customOperationBulkAction = new QCustomOperationBulkAction("customOperationBulkAction");

    public final QBulkAction _super;

    /**
     * The constructor never sets this, whatever the inits say, so it stays null until by() runs;
     * network behaves the same way.
     */
    protected QBasicUser by;

    //inherited
    public final ext.java.util.QDate creationDate;

    protected QCustomOperation customOperation;

    //inherited
    public final ext.java.util.QDate finishDate;

    public final SetPath<CustomOperationBulkActionParameter, QCustomOperationBulkActionParameter> formParameters = this.<CustomOperationBulkActionParameter, QCustomOperationBulkActionParameter>createSet("formParameters", CustomOperationBulkActionParameter.class, QCustomOperationBulkActionParameter.class, PathInits.DIRECT2);

    //inherited
    public final NumberPath<Long> id;

    protected QNetwork network;

    public final StringPath newFieldValue = createString("newFieldValue");

    //inherited
    public final StringPath query;

    //inherited
    public final EnumPath<org.alnovel.model.users.bulkactions.BulkActionStatus> status;

    //inherited
    public final SetPath<BulkActionUser, QBulkActionUser> users;

    //inherited
    public final ext.java.lang.QInteger version;

    public QCustomOperationBulkAction(String variable) {
        this(CustomOperationBulkAction.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * PathInits.getFor applies INITS only when the metadata is a root variable, so a path nested
     * under another one starts with no eagerly built relations.
     */
    public QCustomOperationBulkAction(Path<? extends CustomOperationBulkAction> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCustomOperationBulkAction(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCustomOperationBulkAction(PathMetadata metadata, PathInits inits) {
        this(CustomOperationBulkAction.class, metadata, inits);
    }

    public QCustomOperationBulkAction(Class<? extends CustomOperationBulkAction> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBulkAction(type, metadata, inits);
        this.creationDate = _super.creationDate;
        // Passing inits.get hands the nested path only the remaining levels of the inits, so eager
        // building stops at the depth INITS allows (two levels of relations for DIRECT2) instead
        // of following relations without end.
        this.customOperation = inits.isInitialized("customOperation") ? new QCustomOperation(forProperty("customOperation"), inits.get("customOperation")) : null;
        this.finishDate = _super.finishDate;
        this.id = _super.id;
        this.query = _super.query;
        this.status = _super.status;
        this.users = _super.users;
        this.version = _super.version;
    }

    /**
     * Lazily builds the path from the property metadata alone and keeps it in the field, so
     * repeated calls return one instance.
     */
    public QBasicUser by() {
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
    }

    public QCustomOperation customOperation() {
        if (customOperation == null) {
            customOperation = new QCustomOperation(forProperty("customOperation"));
        }
        return customOperation;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
