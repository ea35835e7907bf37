/*
 * Maps a user custom image entity to Querydsl paths. The file properties, such as contentType,
 * key, width, height, length, nature and lastModified, are copied from a QCustomImage built on the
 * same metadata. The references category, network and user are held in nullable fields. The
 * constructor may fill category and user depending on the PathInits, while network is built only
 * by its accessor.
 */
package org.alnovel.entities.users;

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
 * QUserCustomImage is a Querydsl query type for UserCustomImage
 */
public class QUserCustomImage extends EntityPathBase<UserCustomImage> {

    private static final long serialVersionUID = 1770448749L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserCustomImage userCustomImage = new QUserCustomImage("userCustomImage");

    public final QCustomImage _super;

    /**
     * Typed as QUser, the same as user, so category() offers the paths of a user.
     */
    protected QUser category;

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

    protected QNetwork network;

    protected QUser user;

    // inherited
    public final ext.java.lang.QInteger version;

    // inherited
    public final ext.java.lang.QInteger width;

    public QUserCustomImage(String variable) {
        this(UserCustomImage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserCustomImage(Path<? extends UserCustomImage> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserCustomImage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserCustomImage(PathMetadata metadata, PathInits inits) {
        this(UserCustomImage.class, metadata, inits);
    }

    public QUserCustomImage(Class<? extends UserCustomImage> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built before any of the copies below, since each of them reads a path from it.
        this._super = new QCustomImage(type, metadata, inits);
        // category is built with the one-argument QUser constructor, without the nested inits from
        // inits.get that user receives a few steps later.
        this.category = inits.isInitialized("category") ? new QUser(forProperty("category")) : null;
        this.contentType = _super.contentType;
        this.convertedToJpeg = _super.convertedToJpeg;
        this.height = _super.height;
        this.id = _super.id;
        this.key = _super.key;
        this.lastModified = _super.lastModified;
        this.length = _super.length;
        this.metadata = _super.metadata;
        this.name = _super.name;
        this.nature = _super.nature;
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
        this.version = _super.version;
        this.width = _super.width;
    }

    public QUser category() {
        if (category == null) {
            category = new QUser(forProperty("category"));
        }
        return category;
    }

    /**
     * network is never set by the constructor, so the first call here always creates it; later
     * calls return the cached object.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Returns the user path the constructor built, or creates and caches one if the constructor
     * skipped it.
     */
    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
