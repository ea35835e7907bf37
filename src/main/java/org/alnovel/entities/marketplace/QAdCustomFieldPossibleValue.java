/*
 * Querydsl query type for one possible value of an ad custom field, linking it back to its field
 * and its category. Inherited paths come from a QCustomFieldPossibleValue wrapped around this
 * instance. Order and version are wrapped again as ext QInteger paths. The field and category
 * associations are built in the constructor when the inits mark them, and otherwise on the first
 * call of field() or category().
 */
package org.alnovel.entities.marketplace;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QAdCustomFieldPossibleValue is a Querydsl query type for AdCustomFieldPossibleValue
 */
public class QAdCustomFieldPossibleValue extends EntityPathBase<AdCustomFieldPossibleValue> {

    private static final long serialVersionUID = 1594771593L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAdCustomFieldPossibleValue adCustomFieldPossibleValue = new QAdCustomFieldPossibleValue("adCustomFieldPossibleValue");

    /**
     * Field initializers run in declaration order after the superclass constructor, so _super must
     * stay above every field that reads from it, or those reads would hit null.
     */
    public final org.alnovel.entities.system.QCustomFieldPossibleValue _super = new org.alnovel.entities.system.QCustomFieldPossibleValue(this);

    protected QAdCustomFieldPossibleValueCategory category;

    // inherited
    public final BooleanPath defaultValue = _super.defaultValue;

    protected QAdCustomField field;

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

    public QAdCustomFieldPossibleValue(String variable) {
        this(AdCustomFieldPossibleValue.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdCustomFieldPossibleValue(Path<? extends AdCustomFieldPossibleValue> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdCustomFieldPossibleValue(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdCustomFieldPossibleValue(PathMetadata metadata, PathInits inits) {
        this(AdCustomFieldPossibleValue.class, metadata, inits);
    }

    public QAdCustomFieldPossibleValue(Class<? extends AdCustomFieldPossibleValue> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Each association is built here only when inits mark it, and it gets that property's
        // nested inits, so the PathInits passed in bound how deep eager creation goes.
        this.category = inits.isInitialized("category") ? new QAdCustomFieldPossibleValueCategory(forProperty("category"), inits.get("category")) : null;
        this.field = inits.isInitialized("field") ? new QAdCustomField(forProperty("field"), inits.get("field")) : null;
    }

    public QAdCustomFieldPossibleValueCategory category() {
        if (category == null) {
            category = new QAdCustomFieldPossibleValueCategory(forProperty("category"));
        }
        return category;
    }

    /**
     * Creates the field path on first use and caches it, as in
     * adCustomFieldPossibleValue.field().name for the name of the owning field.
     */
    public QAdCustomField field() {
        if (field == null) {
            field = new QAdCustomField(forProperty("field"));
        }
        return field;
    }

}
