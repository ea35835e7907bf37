/*
 * Presents query paths for static documents. The constructors funnel into the five-argument form,
 * which builds a QDocument view on the same metadata. That form copies the description,
 * discriminator, enable, id, name and version paths from the view. Of the three associations, only
 * file may be built eagerly, when the inits mark it; category and network are created by their
 * accessors on first call.
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QNetwork;
import org.alnovel.model.contentmanagement.documents.DocumentNature;

/**
 * QStaticDocument is a Querydsl query type for StaticDocument
 */
public class QStaticDocument extends EntityPathBase<StaticDocument> {

    private static final long serialVersionUID = -924109785L;

    /**
     * Root inits; the constructor consults them only for file.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default alias staticDocument; self-joins need another instance with a different variable.
     */
    public static final QStaticDocument staticDocument = new QStaticDocument("staticDocument");

    /**
     * Parent view on identical metadata, source of every inherited field.
     */
    public final QDocument _super;

    /**
     * Null until category() first runs; no constructor assigns it.
     */
    protected QDocumentCategory category;

    // inherited
    public final StringPath description;

    // inherited
    public final EnumPath<DocumentNature> discriminator;

    // inherited
    public final BooleanPath enable;

    /**
     * May be set by the constructor, depending on the inits, or later by file().
     */
    protected QDocumentFile file;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath name;

    /**
     * Null until network() first runs.
     */
    protected QNetwork network;

    // inherited
    public final ext.java.lang.QInteger version;

    public QStaticDocument(String variable) {
        this(StaticDocument.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QStaticDocument(Path<? extends StaticDocument> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QStaticDocument(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QStaticDocument(PathMetadata metadata, PathInits inits) {
        this(StaticDocument.class, metadata, inits);
    }

    /**
     * super(...) must come first so that forProperty can build the file path; _super precedes the
     * inherited copies that read it.
     */
    public QStaticDocument(Class<? extends StaticDocument> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QDocument(type, metadata, inits);
        this.description = _super.description;
        this.discriminator = _super.discriminator;
        this.enable = _super.enable;
        // Eager only when the inits mark file, carrying the nested inits from inits.get; otherwise
        // file() builds it without nested inits.
        this.file = inits.isInitialized("file") ? new QDocumentFile(forProperty("file"), inits.get("file")) : null;
        this.id = _super.id;
        this.name = _super.name;
        this.version = _super.version;
    }

    /**
     * Creates the category path as a child property on the first call and caches it.
     */
    public QDocumentCategory category() {
        if (category == null) {
            category = new QDocumentCategory(forProperty("category"));
        }
        return category;
    }

    /**
     * Returns the instance built in the constructor when the inits requested it; otherwise creates
     * and caches one.
     */
    public QDocumentFile file() {
        if (file == null) {
            file = new QDocumentFile(forProperty("file"));
        }
        return file;
    }

    /**
     * Same lazy creation and caching, under the property name network.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
