/*
 * Querydsl paths for one possible value of a contact custom field, with links to its category and
 * its owning field. Here _super is built at declaration from this object, so the inherited paths
 * are ready before the constructor body runs. order and version are wrapped in new QInteger paths
 * built from the _super ones, while the other paths are shared. category and field are created up
 * front when the inits name them, and otherwise on the first accessor call.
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

import org.alnovel.entities.system.QCustomFieldPossibleValue;

/**
 * QContactCustomFieldPossibleValue is a Querydsl query type for ContactCustomFieldPossibleValue
 */
@SuppressWarnings("unused")
public class QContactCustomFieldPossibleValue extends EntityPathBase<ContactCustomFieldPossibleValue> {

    private static final long serialVersionUID = -1915002619L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QContactCustomFieldPossibleValue contactCustomFieldPossibleValue = new QContactCustomFieldPossibleValue("contactCustomFieldPossibleValue");

    /**
     * Declared before the fields that read it. Java runs field initialisers in textual order, so
     * moving this below them would make their reads of _super fail with a null reference.
     */
    public final QCustomFieldPossibleValue _super = new QCustomFieldPossibleValue(this);

    protected QContactCustomFieldPossibleValueCategory category;

    public final BooleanPath defaultValue = _super.defaultValue;

    protected QContactCustomField field;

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

    public QContactCustomFieldPossibleValue(String variable) {
        this(ContactCustomFieldPossibleValue.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QContactCustomFieldPossibleValue(Path<? extends ContactCustomFieldPossibleValue> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    @SuppressWarnings("all")
    public QContactCustomFieldPossibleValue(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QContactCustomFieldPossibleValue(PathMetadata metadata, PathInits inits) {
        this(ContactCustomFieldPossibleValue.class, metadata, inits);
    }

    @SuppressWarnings("all")
    public QContactCustomFieldPossibleValue(Class<? extends ContactCustomFieldPossibleValue> type, PathMetadata metadata, PathInits inits) {
        super((Class) type, metadata, inits);
        // Nested inits from inits.get bound the depth, which keeps the chain of category, field
        // and value paths from being built without end.
        this.category = inits.isInitialized("category") ? new QContactCustomFieldPossibleValueCategory(forProperty("category"), inits.get("category")) : null;
        this.field = inits.isInitialized("field") ? new QContactCustomField(forProperty("field"), inits.get("field")) : null;
    }

    /** Get the querydsl path for the property applied {@code category} */
    public QContactCustomFieldPossibleValueCategory category() {
        // Null when the constructor skipped it. The first call builds it with default inits and
        // caches it.
        if(this.category == null) {
            this.category = new QContactCustomFieldPossibleValueCategory(forProperty("category"));
        }
        return this.category;
    }

    /** Get the querydsl path for the property applied {@code field} */
    public QContactCustomField field() {
        if(this.field == null) {
            this.field = new QContactCustomField(forProperty("field"));
        }
        return this.field;
    }

}
