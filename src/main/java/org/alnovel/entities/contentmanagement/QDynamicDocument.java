/*
 * Typed Querydsl paths for a dynamic document, which carries its form fields as a list of
 * QDocumentCustomField paths. The common document properties are copied from a QDocument view
 * built over the same type, metadata and inits. documentPage and formFields are this type's own
 * paths. The category and network references are never built by the constructor and appear only
 * through their accessor methods.
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.system.QNetwork;

/**
 * QDynamicDocument is a Querydsl query type for DynamicDocument
 */
public class QDynamicDocument extends com.querydsl.core.types.dsl.EntityPathBase<DynamicDocument> {

    private static final long serialVersionUID = -273205316L;

    private static final com.querydsl.core.types.dsl.PathInits INITS = com.querydsl.core.types.dsl.PathInits.DIRECT2;

    public static final QDynamicDocument dynamicDocument = new QDynamicDocument("dynamicDocument");

    /**
     * Parent QDocument view; because the fields are copied by reference, dynamicDocument.name and
     * dynamicDocument._super.name are the same object.
     */
    public final QDocument _super;

    protected QDocumentCategory category;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath description;

    // inherited
    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.contentmanagement.documents.DocumentNature> discriminator;

    /**
     * Own string path, created directly on this path rather than copied from _super, so it is not
     * reachable through the QDocument view.
     */
    public final com.querydsl.core.types.dsl.StringPath documentPage = createString("documentPage");

    // inherited
    public final com.querydsl.core.types.dsl.BooleanPath enable;

    /**
     * List of form field paths whose elements get DIRECT2 inits; QDocumentCustomField.document
     * points the other way, at a QDynamicDocument.
     */
    public final com.querydsl.core.types.dsl.ListPath<DocumentCustomField, QDocumentCustomField> formFields = this.<DocumentCustomField, QDocumentCustomField>createList("formFields", DocumentCustomField.class, QDocumentCustomField.class, com.querydsl.core.types.dsl.PathInits.DIRECT2);

    // inherited
    public final com.querydsl.core.types.dsl.NumberPath<Long> id;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath name;

    protected org.alnovel.entities.system.QNetwork network;

    // inherited
    public final ext.java.lang.QInteger version;

    public QDynamicDocument(String variable) {
        this(DynamicDocument.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QDynamicDocument(Path<? extends DynamicDocument> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QDynamicDocument(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QDynamicDocument(PathMetadata metadata, PathInits inits) {
        this(DynamicDocument.class, metadata, inits);
    }

    /**
     * No reference is built here, so the inits argument reaches only the parent path base and the
     * QDocument view.
     */
    public QDynamicDocument(Class<? extends DynamicDocument> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QDocument(type, metadata, inits);
        this.description = _super.description;
        this.discriminator = _super.discriminator;
        this.enable = _super.enable;
        this.id = _super.id;
        this.name = _super.name;
        this.version = _super.version;
    }

    /**
     * Builds the category path under this path on the first call, from the child metadata alone,
     * so this path's inits play no part.
     */
    public QDocumentCategory category() {
        if (category == null) {
            category = new QDocumentCategory(forProperty("category"));
        }
        return category;
    }

    /**
     * Same lazy pattern for network: the path is built once, then the stored object is returned.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
