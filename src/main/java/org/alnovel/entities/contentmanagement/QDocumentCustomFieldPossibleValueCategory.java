/*
 * Typed Querydsl paths for a category that groups possible values of a document custom field. The
 * five-argument constructor builds a QCustomFieldPossibleValueCategory view over the same type,
 * metadata and inits and reuses its scalar paths. It then builds the field reference only when the
 * inits request it. The network reference is created only through network(), and possibleValues
 * exposes the category's values as a list of QDocumentCustomFieldPossibleValue paths.
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.system.QNetwork;

/**
 * QDocumentCustomFieldPossibleValueCategory is a Querydsl query type for DocumentCustomFieldPossibleValueCategory
 */
public class QDocumentCustomFieldPossibleValueCategory extends com.querydsl.core.types.dsl.EntityPathBase<DocumentCustomFieldPossibleValueCategory> {

    private static final long serialVersionUID = -1732658866L;

    private static final com.querydsl.core.types.dsl.PathInits INITS = com.querydsl.core.types.dsl.PathInits.DIRECT2;

    public static final QDocumentCustomFieldPossibleValueCategory documentCustomFieldPossibleValueCategory = new QDocumentCustomFieldPossibleValueCategory("documentCustomFieldPossibleValueCategory");

    /**
     * Parent-typed view sharing this path's metadata. It is assigned in the constructor rather
     * than in a field initialiser because it needs the type and inits arguments.
     */
    public final org.alnovel.entities.system.QCustomFieldPossibleValueCategory _super;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath description;

    /**
     * Null after construction unless the inits cover field; field() fills it in lazily.
     */
    protected QDocumentCustomField field;

    // inherited
    public final com.querydsl.core.types.dsl.NumberPath<Long> id;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath internalName;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath name;

    /**
     * Never assigned by the constructor, even when the inits would allow it, so it stays null
     * until network() is called.
     */
    protected org.alnovel.entities.system.QNetwork network;

    // inherited
    public final ext.java.lang.QInteger order;

    /**
     * Element paths of this list are QDocumentCustomFieldPossibleValue with DIRECT2 inits. For
     * example, category.possibleValues.any().value reaches the value string of any element in a
     * where clause.
     */
    public final com.querydsl.core.types.dsl.ListPath<DocumentCustomFieldPossibleValue, QDocumentCustomFieldPossibleValue> possibleValues = this.<DocumentCustomFieldPossibleValue, QDocumentCustomFieldPossibleValue>createList("possibleValues", DocumentCustomFieldPossibleValue.class, QDocumentCustomFieldPossibleValue.class, com.querydsl.core.types.dsl.PathInits.DIRECT2);

    // inherited
    public final ext.java.lang.QInteger version;

    public QDocumentCustomFieldPossibleValueCategory(String variable) {
        this(DocumentCustomFieldPossibleValueCategory.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QDocumentCustomFieldPossibleValueCategory(Path<? extends DocumentCustomFieldPossibleValueCategory> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QDocumentCustomFieldPossibleValueCategory(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QDocumentCustomFieldPossibleValueCategory(PathMetadata metadata, PathInits inits) {
        this(DocumentCustomFieldPossibleValueCategory.class, metadata, inits);
    }

    /**
     * super(...) comes first so forProperty has metadata to extend; _super is then built from the
     * same three arguments before its paths are copied.
     */
    public QDocumentCustomFieldPossibleValueCategory(Class<? extends DocumentCustomFieldPossibleValueCategory> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new org.alnovel.entities.system.QCustomFieldPossibleValueCategory(type, metadata, inits);
        this.description = _super.description;
        this.field = inits.isInitialized("field") ? new QDocumentCustomField(forProperty("field"), inits.get("field")) : null;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.order = _super.order;
        this.version = _super.version;
    }

    /**
     * Builds the field path under this path on the first call when the constructor left it null,
     * then returns the cached object.
     */
    public QDocumentCustomField field() {
        if (field == null) {
            field = new QDocumentCustomField(forProperty("field"));
        }
        return field;
    }

    /**
     * Builds the network path under this path on the first call and returns the cached object
     * afterwards.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
