/*
 * Typed Querydsl paths for one possible value of a document custom field, linking it to its
 * category and to its owning field. The shared properties come from a QCustomFieldPossibleValue
 * view built over this very path; order and version are rewrapped in ext types. The category and
 * field references are built in the constructor when the inits allow, and otherwise on the first
 * accessor call.
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QDocumentCustomFieldPossibleValue is a Querydsl query type for DocumentCustomFieldPossibleValue
 */
public class QDocumentCustomFieldPossibleValue extends com.querydsl.core.types.dsl.EntityPathBase<DocumentCustomFieldPossibleValue> {

    private static final long serialVersionUID = 223332400L;

    private static final com.querydsl.core.types.dsl.PathInits INITS = com.querydsl.core.types.dsl.PathInits.DIRECT2;

    public static final QDocumentCustomFieldPossibleValue documentCustomFieldPossibleValue = new QDocumentCustomFieldPossibleValue("documentCustomFieldPossibleValue");

    /**
     * Set by a field initialiser, which Java runs right after super(...) returns and before the
     * rest of the constructor body, so _super already exists when the body copies from it. Passing
     * this makes the view share this path's metadata.
     */
    public final org.alnovel.entities.system.QCustomFieldPossibleValue _super = new org.alnovel.entities.system.QCustomFieldPossibleValue(this);

    // inherited
    public final com.querydsl.core.types.dsl.BooleanPath defaultValue;

    /**
     * Null unless the inits cover category; category() returns a usable path in every case.
     */
    protected QDocumentCustomFieldPossibleValueCategory category;

    // inherited
    public final com.querydsl.core.types.dsl.NumberPath<Long> id;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath internalName;

    // inherited
    public final ext.java.lang.QInteger order;

    protected QDocumentCustomField field;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath value;

    // inherited
    public final ext.java.lang.QInteger version;

    public QDocumentCustomFieldPossibleValue(String variable) {
        this(DocumentCustomFieldPossibleValue.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QDocumentCustomFieldPossibleValue(Path<? extends DocumentCustomFieldPossibleValue> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QDocumentCustomFieldPossibleValue(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QDocumentCustomFieldPossibleValue(PathMetadata metadata, PathInits inits) {
        this(DocumentCustomFieldPossibleValue.class, metadata, inits);
    }

    public QDocumentCustomFieldPossibleValue(Class<? extends DocumentCustomFieldPossibleValue> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.defaultValue = _super.defaultValue;
        this.category = inits.isInitialized("category") ? new QDocumentCustomFieldPossibleValueCategory(forProperty("category"), inits.get("category")) : null;
        this.id = _super.id;
        this.internalName = _super.internalName;
        // order and version are new ext QInteger objects wrapping the parent's paths rather than
        // the parent's objects themselves, so they are not identical to _super.order and
        // _super.version.
        this.order = new ext.java.lang.QInteger(_super.order);
        // Points back to QDocumentCustomField, whose lists lead again to this type. The eager
        // build uses the child inits from inits.get("field"), so each step down lowers the
        // remaining depth.
        this.field = inits.isInitialized("field") ? new QDocumentCustomField(forProperty("field"), inits.get("field")) : null;
        this.value = _super.value;
        this.version = new ext.java.lang.QInteger(_super.version);
    }

    public QDocumentCustomFieldPossibleValueCategory category() {
        if (category == null) {
            category = new QDocumentCustomFieldPossibleValueCategory(forProperty("category"));
        }
        return category;
    }

    /**
     * On-demand fallback that builds the field path under this path from the child metadata and
     * caches it for later calls.
     */
    public QDocumentCustomField field() {
        if (field == null) {
            field = new QDocumentCustomField(forProperty("field"));
        }
        return field;
    }

}
