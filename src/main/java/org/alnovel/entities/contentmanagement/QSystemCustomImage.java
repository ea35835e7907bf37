/*
 * Lays out query paths for system custom images. The constructors lead to the five-argument form.
 * That form builds a QCustomImage view over the same metadata and copies its thirteen plain paths,
 * so both views expose identical objects. The category association is built eagerly when the inits
 * mark it, and network always waits for its accessor. Because a copied field is named metadata,
 * the constructor's metadata parameter shadows that field inside the constructor body.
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

import ext.java.util.QDate;

import org.alnovel.entities.system.QCustomImage;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.model.utils.StoredFileNature;

/**
 * QSystemCustomImage is a Querydsl query type for SystemCustomImage
 */
public class QSystemCustomImage extends EntityPathBase<SystemCustomImage> {

    private static final long serialVersionUID = -440989827L;

    /**
     * Root inits; checked in the constructor only for category.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default alias systemCustomImage; a query joining this entity twice needs a second instance
     * with its own variable.
     */
    public static final QSystemCustomImage systemCustomImage = new QSystemCustomImage("systemCustomImage");

    /**
     * Parent view on the same metadata; it must be assigned before the copies below read it.
     */
    public final QCustomImage _super;

    /**
     * Set by the constructor when the inits mark category, otherwise by category() on first call.
     */
    protected QSystemImageCategory category;

    // inherited
    public final StringPath contentType;

    // inherited
    public final BooleanPath convertedToJpeg;

    // inherited
    public final ext.java.lang.QInteger height;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath key;

    // inherited
    public final QDate lastModified;

    // inherited
    public final ext.java.lang.QInteger length;

    // inherited
    public final StringPath metadata;

    // inherited
    public final StringPath name;

    // inherited
    public final EnumPath<StoredFileNature> nature;

    /**
     * Never set in the constructor; network() creates it on demand.
     */
    protected QNetwork network;

    // inherited
    public final ext.java.lang.QInteger version;

    // inherited
    public final ext.java.lang.QInteger width;

    public QSystemCustomImage(String variable) {
        this(SystemCustomImage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Reuses the given path's type and metadata and lets PathInits.getFor pick the inits from that
     * metadata.
     */
    public QSystemCustomImage(Path<? extends SystemCustomImage> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QSystemCustomImage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QSystemCustomImage(PathMetadata metadata, PathInits inits) {
        this(SystemCustomImage.class, metadata, inits);
    }

    /**
     * Inside this body, the bare name metadata is the PathMetadata parameter; the copied string
     * path is reached only as this.metadata.
     */
    public QSystemCustomImage(Class<? extends SystemCustomImage> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QCustomImage(type, metadata, inits);
        // Eager when the inits mark category, using the nested inits; otherwise null until
        // category() runs.
        this.category = inits.isInitialized("category") ? new QSystemImageCategory(forProperty("category"), inits.get("category")) : null;
        this.contentType = _super.contentType;
        this.convertedToJpeg = _super.convertedToJpeg;
        this.height = _super.height;
        this.id = _super.id;
        this.key = _super.key;
        this.lastModified = _super.lastModified;
        this.length = _super.length;
        // Assigns the image's metadata string path from the parent, not the constructor parameter
        // of the same name.
        this.metadata = _super.metadata;
        this.name = _super.name;
        this.nature = _super.nature;
        this.version = _super.version;
        this.width = _super.width;
    }

    /**
     * Returns the eagerly built path if present; otherwise creates the child path, caches it and
     * returns it.
     */
    public QSystemImageCategory category() {
        if (category == null) {
            category = new QSystemImageCategory(forProperty("category"));
        }
        return category;
    }

    /**
     * Creates the network path on the first call and returns the cached instance afterwards.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
