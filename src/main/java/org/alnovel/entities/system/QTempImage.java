/*
 * Gives queries typed paths for TempImage properties. Most of them, including the image size, key,
 * and JPEG conversion flag, come from a QImage view over the same path, so the parent and child
 * paths agree on variable and property names. guestKey is the one property created here. The main
 * constructor builds byUser and network eagerly only when the inits mark them, and byUser() and
 * network() cover the remaining case lazily.
 */
package org.alnovel.entities.system;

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

/**
 * QTempImage is a Querydsl query type for TempImage
 */
public class QTempImage extends EntityPathBase<TempImage> {

    private static final long serialVersionUID = -1655688076L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared default root with the variable name tempImage, which is what a query without an
     * explicit alias will name.
     */
    public static final QTempImage tempImage = new QTempImage("tempImage");

    /**
     * Declared above the inherited fields because their initializers run in declaration order and
     * read from it; moving it below them leaves _super null while they are set.
     */
    public final QImage _super = new QImage(this);

    // inherited
    protected org.alnovel.entities.users.QUser byUser;

    //inherited
    public final StringPath contentType = _super.contentType;

    //inherited
    public final BooleanPath convertedToJpeg = _super.convertedToJpeg;

    public final StringPath guestKey = createString("guestKey");

    //inherited
    public final ext.java.lang.QInteger height = new ext.java.lang.QInteger(_super.height);

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final StringPath key = _super.key;

    //inherited
    public final ext.java.util.QDate lastModified = new QDate(_super.lastModified);

    //inherited
    public final ext.java.lang.QInteger length = new ext.java.lang.QInteger(_super.length);

    //inherited
    public final StringPath metadata = _super.metadata;

    //inherited
    public final StringPath name = _super.name;

    //inherited
    public final EnumPath<org.alnovel.model.utils.StoredFileNature> nature = _super.nature;

    // inherited
    protected QNetwork network;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    //inherited
    public final ext.java.lang.QInteger width = new ext.java.lang.QInteger(_super.width);

    public QTempImage(String variable) {
        this(TempImage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QTempImage(Path<? extends TempImage> path) {
        // Keeps the caller's runtime class instead of forcing TempImage.class, through a raw cast.
        this((Class) path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTempImage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTempImage(PathMetadata metadata, PathInits inits) {
        this(TempImage.class, metadata, inits);
    }

    public QTempImage(Class<? extends TempImage> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.byUser = inits.isInitialized("byUser") ? new org.alnovel.entities.users.QUser(forProperty("byUser"), inits.get("byUser")) : null;
        // When inits leaves network unmarked, the field stays null here and network() creates it
        // later without nested inits.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    public org.alnovel.entities.users.QUser byUser() {
        if (byUser == null) {
            byUser = new org.alnovel.entities.users.QUser(forProperty("byUser"));
        }
        return byUser;
    }

    /**
     * Builds once and caches; later calls return the same instance.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
