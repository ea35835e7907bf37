/*
 * Supplies query paths for RecordCustomFieldPossibleValueCategory. Its constructor builds a
 * QCustomFieldPossibleValueCategory over the same type, metadata and inits, copies the shared
 * columns from it, and builds the field association when the inits name it. The possibleValues
 * list is set up by a field initializer. The network association is created only by network(),
 * since the constructor never assigns it.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QRecordCustomFieldPossibleValueCategory is a Querydsl query type for RecordCustomFieldPossibleValueCategory
 */
public class QRecordCustomFieldPossibleValueCategory extends EntityPathBase<RecordCustomFieldPossibleValueCategory> {

    private static final long serialVersionUID = 652418040L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QRecordCustomFieldPossibleValueCategory recordCustomFieldPossibleValueCategory = new QRecordCustomFieldPossibleValueCategory("recordCustomFieldPossibleValueCategory");

    /**
     * Assigned in the constructor before the copies that read it. Each copied path is the very
     * object held by _super.
     */
    public final org.alnovel.entities.system.QCustomFieldPossibleValueCategory _super;

    //inherited
    public final StringPath description;

    protected QRecordCustomField field;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final StringPath internalName;

    //inherited
    public final StringPath name;

    /**
     * Has no initializer and is not set by the constructor, so it stays null until network() is
     * called, even under DIRECT2.
     */
    protected org.alnovel.entities.system.QNetwork network;

    //inherited
    public final ext.java.lang.QInteger order;

    /**
     * Its element paths are QRecordCustomFieldPossibleValue, whose own field and category paths
     * lead back to field-level and category-level paths.
     */
    public final ListPath<RecordCustomFieldPossibleValue, QRecordCustomFieldPossibleValue> possibleValues =
            this.<RecordCustomFieldPossibleValue, QRecordCustomFieldPossibleValue>createList("possibleValues",
                    RecordCustomFieldPossibleValue.class, QRecordCustomFieldPossibleValue.class, PathInits.DIRECT2);

    //inherited
    public final ext.java.lang.QInteger version;

    public QRecordCustomFieldPossibleValueCategory(String variable) {
        this(RecordCustomFieldPossibleValueCategory.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRecordCustomFieldPossibleValueCategory(Path<? extends RecordCustomFieldPossibleValueCategory> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QRecordCustomFieldPossibleValueCategory(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRecordCustomFieldPossibleValueCategory(PathMetadata metadata, PathInits inits) {
        this(RecordCustomFieldPossibleValueCategory.class, metadata, inits);
    }

    public QRecordCustomFieldPossibleValueCategory(Class<? extends RecordCustomFieldPossibleValueCategory> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new org.alnovel.entities.system.QCustomFieldPossibleValueCategory(type, metadata, inits);
        this.description = _super.description;
        // field is the only association built eagerly here. inits.get hands the nested
        // QRecordCustomField the levels that remain.
        this.field = inits.isInitialized("field") ? new QRecordCustomField(forProperty("field"), inits.get("field")) : null;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.order = _super.order;
        this.version = _super.version;
    }

    /**
     * Fallback for when the inits skipped field. The result is cached, so repeated calls share one
     * path.
     */
    public QRecordCustomField field() {
        if(field == null)
            field = new QRecordCustomField(forProperty("field"));

        return field;
    }

    /**
     * The only source of the network path in this class.
     */
    public org.alnovel.entities.system.QNetwork network() {
        if(network == null)
            network = new org.alnovel.entities.system.QNetwork(forProperty("network"));

        return network;
    }

}
