/*
 * Querydsl query type for AdCategoryImage, the path object used to build type-safe queries over
 * category images. Stored-file properties come from a QOwnedImage created with this path as its
 * parent, and the constructor copies them, wrapping integer paths into QInteger and the
 * last-modified path into QDate. The link back to the owning category is a QAdCategory that is
 * built eagerly only when the inits request it, and otherwise by adCategory() on first call.
 */
package org.alnovel.entities.marketplace;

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

import org.alnovel.entities.system.QOwnedImage;
import org.alnovel.model.utils.StoredFileNature;

/**
 * QAdCategoryImage is a Querydsl query type for AdCategoryImage
 */
@SuppressWarnings("all")
public class QAdCategoryImage extends EntityPathBase<AdCategoryImage> {

    private static final long serialVersionUID = -1826110805;

    /**
     * DIRECT2 is a Querydsl setting that initializes the direct properties of a root path two
     * levels deep; it is used when this type is the root of a query.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root instance whose query variable is named adCategoryImage.
     */
    public static final QAdCategoryImage adCategoryImage = new QAdCategoryImage("adCategoryImage");

    /**
     * A field initializer, so it exists before the constructor body copies its properties into the
     * fields below.
     */
    public final QOwnedImage _super = new QOwnedImage(this);

    /**
     * Left null unless the inits initialize "adCategory"; adCategory() fills it on demand.
     */
    protected QAdCategory adCategory;

    //inherited
    public final StringPath contentType;

    //inherited
    public final BooleanPath convertedToJpeg;

    //inherited
    public final ext.java.lang.QInteger height;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final StringPath key;

    //inherited
    public final QDate lastModified;

    //inherited
    public final ext.java.lang.QInteger length;

    //inherited
    public final StringPath metadata;

    //inherited
    public final StringPath name;

    //inherited
    public final EnumPath<StoredFileNature> nature;

    //inherited
    public final ext.java.lang.QInteger order;

    //inherited
    public final ext.java.lang.QInteger version;

    //inherited
    public final ext.java.lang.QInteger width;

    public QAdCategoryImage(String variable) {
        this(AdCategoryImage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdCategoryImage(Path<? extends AdCategoryImage> path) {
        // Takes type and metadata from an existing path; PathInits.getFor picks which inits apply
        // from that metadata, using INITS for a root path.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdCategoryImage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdCategoryImage(PathMetadata metadata, PathInits inits) {
        this(AdCategoryImage.class, metadata, inits);
    }

    public QAdCategoryImage(Class<? extends AdCategoryImage> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.contentType = _super.contentType;
        this.convertedToJpeg = _super.convertedToJpeg;
        // Numeric and date properties are rewrapped as QInteger and QDate; string, boolean, enum
        // and id paths are reused as they are.
        this.height = new ext.java.lang.QInteger(_super.height);
        this.id = _super.id;
        this.key = _super.key;
        this.lastModified = new QDate(_super.lastModified);
        this.length = new ext.java.lang.QInteger(_super.length);
        this.metadata = _super.metadata;
        this.name = _super.name;
        this.nature = _super.nature;
        this.order = new ext.java.lang.QInteger(_super.order);
        // The owning category is only built eagerly when inits request it; its own nested paths
        // follow inits.get("adCategory").
        this.adCategory = inits.isInitialized("adCategory") ? new QAdCategory(forProperty("adCategory"), inits.get("adCategory")) : null;
        this.version = new ext.java.lang.QInteger(_super.version);
        this.width = new ext.java.lang.QInteger(_super.width);
    }

    /**
     * Creates the category path on first call and caches it, so repeated calls share one instance.
     */
    public QAdCategory adCategory() {
        if (adCategory == null) {
            adCategory = new QAdCategory(forProperty("adCategory"));
        }
        return adCategory;
    }

}
