/*
 * Gives query paths for RecordCustomFieldPossibleValue. The shared columns come from a
 * QCustomFieldPossibleValue built on this same path. The category and field associations are built
 * in the constructor when the PathInits name them, and otherwise on the first call of category()
 * or field().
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

/**
 * QRecordCustomFieldPossibleValue is a Querydsl query type for RecordCustomFieldPossibleValue
 */
public class QRecordCustomFieldPossibleValue extends EntityPathBase<RecordCustomFieldPossibleValue> {

    private static final long serialVersionUID = -25987878L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QRecordCustomFieldPossibleValue recordCustomFieldPossibleValue = new QRecordCustomFieldPossibleValue("recordCustomFieldPossibleValue");

    /**
     * Built in a field initializer from this path. The initializers below read _super, and Java
     * runs initializers in textual order, so moving this declaration below them would leave _super
     * null and throw a NullPointerException.
     */
    public final org.alnovel.entities.system.QCustomFieldPossibleValue _super = new org.alnovel.entities.system.QCustomFieldPossibleValue(this);

    /**
     * Null until it is set through the constructor's inits or by category().
     */
    protected QRecordCustomFieldPossibleValueCategory category;

    // inherited
    public final BooleanPath defaultValue = _super.defaultValue;

    protected QRecordCustomField field;

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final StringPath internalName = _super.internalName;

    //inherited
    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(_super.order);

    //inherited
    public final StringPath value = _super.value;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QRecordCustomFieldPossibleValue(String variable) {
        this(RecordCustomFieldPossibleValue.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRecordCustomFieldPossibleValue(Path<? extends RecordCustomFieldPossibleValue> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QRecordCustomFieldPossibleValue(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRecordCustomFieldPossibleValue(PathMetadata metadata, PathInits inits) {
        this(RecordCustomFieldPossibleValue.class, metadata, inits);
    }

    public QRecordCustomFieldPossibleValue(Class<? extends RecordCustomFieldPossibleValue> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Trace with root DIRECT2: field is built here. One level down, QRecordCustomField then
        // builds its own network, recordType and section from the remaining inits.
        this.category = inits.isInitialized("category") ? new QRecordCustomFieldPossibleValueCategory(forProperty("category"), inits.get("category")) : null;
        this.field = inits.isInitialized("field") ? new QRecordCustomField(forProperty("field"), inits.get("field")) : null;
    }

    public QRecordCustomFieldPossibleValueCategory category() {
        if(category == null)
            category = new QRecordCustomFieldPossibleValueCategory(forProperty("category"));

        return category;
    }

    /**
     * The new QRecordCustomField goes through its PathMetadata constructor, which derives its
     * inits with PathInits.getFor from its own INITS.
     */
    public QRecordCustomField field() {
        if(field == null)
            field = new QRecordCustomField(forProperty("field"));

        return field;
    }

}
