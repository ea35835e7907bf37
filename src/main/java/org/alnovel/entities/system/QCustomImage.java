/*
 * Exposes the persisted properties of CustomImage as typed Querydsl paths. Because CustomImage is
 * generic over a BaseEntity subtype, the constructors cast class objects to the raw Class so they
 * fit EntityPathBase's type parameter. Image properties are copied from a QImage view on this same
 * path. Its two associations, category and network, follow the pattern of being built eagerly when
 * the PathInits cover them and lazily through their accessors otherwise.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;

import ext.java.util.QDate;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.QBaseEntity;

/**
 * QCustomImage is a Querydsl query type for CustomImage
 */
@SuppressWarnings("all")
public class QCustomImage extends
        EntityPathBase<CustomImage<? extends BaseEntity>> {

    private static final long serialVersionUID = -579291209L;

    private static final com.querydsl.core.types.dsl.PathInits INITS = com.querydsl.core.types.dsl.PathInits.DIRECT2;

    /**
     * Default root path whose variable is named customImage.
     */
    public static final QCustomImage customImage = new QCustomImage(
            "customImage");

    /**
     * Declared before the copied fields because they read from it during initialization.
     */
    public final QImage _super = new QImage(
            this);

    /**
     * Typed only as QBaseEntity, so queries through category can reach just the properties that
     * QBaseEntity exposes.
     */
    protected QBaseEntity category;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath contentType = _super.contentType;

    // inherited
    public final com.querydsl.core.types.dsl.BooleanPath convertedToJpeg = _super.convertedToJpeg;

    // custom
    public final ext.java.lang.QInteger height = new ext.java.lang.QInteger(_super.height);

    // inherited
    public final com.querydsl.core.types.dsl.NumberPath<Long> id = _super.id;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath key = _super.key;

    // custom
    public final QDate lastModified = new QDate(_super.lastModified);

    // custom
    public final ext.java.lang.QInteger length = new ext.java.lang.QInteger(_super.length);

    // inherited
    public final com.querydsl.core.types.dsl.StringPath metadata = _super.metadata;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath name = _super.name;

    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.utils.StoredFileNature> nature = _super.nature;

    protected QNetwork network;

    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    // custom
    public final ext.java.lang.QInteger width = new ext.java.lang.QInteger(_super.width);

    public QCustomImage(String variable) {
        // CustomImage.class is a raw class literal and cannot be typed as Class of CustomImage<?
        // extends BaseEntity>, so the raw cast lets it reach the typed constructor.
        this((Class) CustomImage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings({"all"}) public QCustomImage(Path<? extends CustomImage> path) {
        // Keeps the source path's type and metadata, casting the type to raw Class for the same
        // generic reason.
        this((Class) path.getType(), path.getMetadata(), com.querydsl.core.types.dsl.PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCustomImage(PathMetadata metadata) {
        this(metadata, com.querydsl.core.types.dsl.PathInits.getFor(metadata, INITS));
    }

    public QCustomImage(PathMetadata metadata,
            com.querydsl.core.types.dsl.PathInits inits) {
        this((Class) CustomImage.class, metadata, inits);
    }

    @SuppressWarnings({"all"}) public QCustomImage(
            Class<? extends CustomImage<? extends BaseEntity>> type,
            PathMetadata metadata, com.querydsl.core.types.dsl.PathInits inits) {
        // The raw cast satisfies EntityPathBase's generic parameter; forProperty below depends on
        // the metadata recorded here.
        super((Class) type, metadata, inits);
        // Unlike network, category is built without nested inits, so even when it is eager it
        // carries no further associations.
        this.category = inits.isInitialized("category") ? new org.alnovel.entities.QBaseEntity(
                forProperty("category")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(
                forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Creates the category path on first use when the constructor did not, then reuses it.
     */
    public org.alnovel.entities.QBaseEntity category() {
        if (category == null) {
            category = new org.alnovel.entities.QBaseEntity(
                    forProperty("category"));
        }
        return category;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }
}
