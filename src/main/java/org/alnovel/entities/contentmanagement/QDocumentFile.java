/*
 * Typed Querydsl paths for a file attached to a static document. The scalar paths come from a
 * QRawFile view built over this same path, with lastModified, length and version rewrapped in ext
 * types. The document reference is built in the constructor when the inits allow, or by document()
 * on demand.
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QDocumentFile is a Querydsl query type for DocumentFile
 */
public class QDocumentFile extends com.querydsl.core.types.dsl.EntityPathBase<DocumentFile> {

    private static final long serialVersionUID = 314587957L;

    private static final com.querydsl.core.types.dsl.PathInits INITS = com.querydsl.core.types.dsl.PathInits.DIRECT2;

    public static final QDocumentFile documentFile = new QDocumentFile("documentFile");

    /**
     * Field initialiser that runs after super(...) and before the constructor body, so the copies
     * below can read it. It is built from this and shares this path's metadata.
     */
    public final org.alnovel.entities.utils.QRawFile _super = new org.alnovel.entities.utils.QRawFile(this);

    // inherited
    public final com.querydsl.core.types.dsl.StringPath contentType;

    /**
     * Typed as QStaticDocument, unlike the custom field types, which link to QDynamicDocument; it
     * is null until the inits or document() set it.
     */
    protected QStaticDocument document;

    // inherited
    public final com.querydsl.core.types.dsl.NumberPath<Long> id;

    // inherited
    public final ext.java.util.QDate lastModified;

    // inherited
    public final ext.java.lang.QInteger length;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath metadata;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath name;

    // inherited
    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.utils.RawFileNature> nature;

    // inherited
    public final ext.java.lang.QInteger version;

    public QDocumentFile(String variable) {
        this(DocumentFile.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QDocumentFile(Path<? extends DocumentFile> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QDocumentFile(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QDocumentFile(PathMetadata metadata, PathInits inits) {
        this(DocumentFile.class, metadata, inits);
    }

    public QDocumentFile(Class<? extends DocumentFile> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.contentType = _super.contentType;
        this.document = inits.isInitialized("document") ? new QStaticDocument(forProperty("document"), inits.get("document")) : null;
        this.id = _super.id;
        // lastModified, length and version are new ext objects wrapping the QRawFile paths. They
        // are therefore distinct objects from _super's fields, unlike contentType, metadata, name
        // and nature.
        this.lastModified = new ext.java.util.QDate(_super.lastModified);
        this.length = new ext.java.lang.QInteger(_super.length);
        this.metadata = _super.metadata;
        this.name = _super.name;
        this.nature = _super.nature;
        this.version = new ext.java.lang.QInteger(_super.version);
    }

    /**
     * Lazily builds the static document path under document when the constructor left it null,
     * using only the child metadata.
     */
    public QStaticDocument document() {
        if (document == null) {
            document = new QStaticDocument(forProperty("document"));
        }
        return document;
    }

}
