/*
 * Exposes AdImage's persistent properties as Querydsl paths rooted at one variable or parent path.
 * Almost every field aliases a path of a QOwnedImage built over this same path, so adImage.key and
 * adImage._super.key are one object. The numeric and date fields are rewrapped in the project's
 * QInteger and QDate types around that shared path. Only the ad association is declared here: it
 * is built in the constructor when the PathInits asks for it, and otherwise on the first call of
 * ad().
 */
package org.alnovel.entities.marketplace;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.util.QDate;

import org.alnovel.entities.system.QOwnedImage;
import org.alnovel.model.utils.StoredFileNature;

/**
 * QAdImage is a Querydsl query type for AdImage
 */
@SuppressWarnings("serial")
public class QAdImage extends EntityPathBase<AdImage> {

    private static final long serialVersionUID = 1465552649L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAdImage adImage = new QAdImage("adImage");

    /**
     * Must be initialised before the inherited fields below, because Java runs field initialisers
     * in declaration order and each of those fields reads from it.
     */
    public final QOwnedImage _super = new QOwnedImage(this);

    //inherited
    public final com.querydsl.core.types.dsl.StringPath contentType = _super.contentType;

    //inherited
    public final com.querydsl.core.types.dsl.BooleanPath convertedToJpeg = _super.convertedToJpeg;

    //inherited
    public final ext.java.lang.QInteger height = new ext.java.lang.QInteger(_super.height);

    protected QBasicAd ad;

    //inherited
    public final com.querydsl.core.types.dsl.NumberPath<Long> id = _super.id;

    //inherited
    public final com.querydsl.core.types.dsl.StringPath key = _super.key;

    //inherited
    public final QDate lastModified = new QDate(_super.lastModified);

    //inherited
    public final ext.java.lang.QInteger length = new ext.java.lang.QInteger(_super.length);

    //inherited
    public final com.querydsl.core.types.dsl.StringPath metadata = _super.metadata;

    //inherited
    public final com.querydsl.core.types.dsl.StringPath name = _super.name;

    //inherited
    public final com.querydsl.core.types.dsl.EnumPath<StoredFileNature> nature = _super.nature;

    //inherited
    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(_super.order);

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    //inherited
    public final ext.java.lang.QInteger width = new ext.java.lang.QInteger(_super.width);

    public QAdImage(String variable) {
        this(AdImage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdImage(Path<? extends AdImage> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdImage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdImage(PathMetadata metadata, PathInits inits) {
        this(AdImage.class, metadata, inits);
    }

    public QAdImage(Class<? extends AdImage> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Passes inits.get("ad") down so the nested QBasicAd knows how deep to build its own
        // associations.
        this.ad = inits.isInitialized("ad") ? new QBasicAd(forProperty("ad"), inits.get("ad")) : null;
    }

    public QBasicAd ad() {
        // Built lazily without inits, unlike the constructor's version, and cached so later calls
        // return the same instance.
        if (ad == null) {
            ad = new QBasicAd(forProperty("ad"));
        }
        return ad;
    }

}
