/*
 * Querydsl paths for documents: named entities with a description, an enable flag and a nature
 * discriminator, linked to a document category and a network. Id, name and version come from a
 * QNamedEntity view built on this object. Each of the two associations is created in the
 * constructor when the inits mark it, and otherwise on the first call to its accessor. Queries
 * should therefore reach them through category() and network() rather than through the protected
 * fields.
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

import org.alnovel.entities.QNamedEntity;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.model.contentmanagement.documents.DocumentNature;

/**
 * QDocument is a Querydsl query type for Document
 */
@SuppressWarnings("all")
public class QDocument extends EntityPathBase<Document> {

    private static final long serialVersionUID = -781089255L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Root alias document; a self-join needs a second instance with another variable name.
     */
    public static final QDocument document = new QDocument("document");

    public final QNamedEntity _super = new QNamedEntity(this);

    /**
     * Its own class has a network path too, so document.category().network() and
     * document.network() are separate paths.
     */
    protected QDocumentCategory category;

    public final StringPath description = createString("description");

    /**
     * Filtering on it, e.g. document.discriminator.eq(someNature), restricts a query to one
     * DocumentNature value.
     */
    public final EnumPath<DocumentNature> discriminator = createEnum("discriminator", DocumentNature.class);

    public final BooleanPath enable = createBoolean("enable");

    //inherited
    public final NumberPath<Long> id = _super.id;

    // inherited
    public final StringPath name = _super.name;

    protected QNetwork network;

    // inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QDocument(String variable) {
        this(Document.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QDocument(Path<? extends Document> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QDocument(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QDocument(PathMetadata metadata, PathInits inits) {
        this(Document.class, metadata, inits);
    }

    public QDocument(Class<? extends Document> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Both checks read the same inits object, so one inits setting can create category but
        // leave network null, or the reverse.
        this.category = inits.isInitialized("category") ? new QDocumentCategory(forProperty("category"), inits.get("category")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * On the static document instance, this creates the path document.category once and returns it
     * on every later call.
     */
    public QDocumentCategory category() {
        if (category == null) {
            category = new QDocumentCategory(forProperty("category"));
        }
        return category;
    }

    public QNetwork network() {
        // Same lazy pattern as category(); the two caches are independent.
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
