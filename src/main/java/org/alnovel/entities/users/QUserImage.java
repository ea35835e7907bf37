/*
 * Querydsl query model for UserImage. Every scalar property path, from content type and size to
 * storage key and order, is inherited and copied from a QOwnedImage view wrapped around this path.
 * The only element specific to user images is the user reference, which the constructor builds
 * when the PathInits name it and which user() otherwise creates on first use.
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
import org.alnovel.entities.system.QOwnedImage;
import org.alnovel.model.utils.StoredFileNature;

/**
 * QUserImage is a Querydsl query type for UserImage
 */
@SuppressWarnings("serial")
public class QUserImage extends EntityPathBase<UserImage> {

    private static final long serialVersionUID = -4675324354673191227L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserImage userImage = new QUserImage("userImage");

    /**
     * Image-type view over this same path; the constructor copies its fields below.
     */
    public final QOwnedImage _super;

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
    public final ext.java.util.QDate lastModified;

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

    /**
     * Null until built by the constructor or by user().
     */
    protected QUser user;

    //inherited
    public final ext.java.lang.QInteger version;

    //inherited
    public final ext.java.lang.QInteger width;

    /**
     * Root constructor: the variable name becomes the query alias, and INITS sets how much is
     * pre-built.
     */
    public QUserImage(String variable) {
        this(UserImage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserImage(Path<? extends UserImage> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserImage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserImage(PathMetadata metadata, PathInits inits) {
        this(UserImage.class, metadata, inits);
    }

    public QUserImage(Class<? extends UserImage> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must be built before the copies that follow, since they read its fields.
        this._super = new QOwnedImage(this);
        // These are plain reference copies, so userImage.name and userImage._super.name are one
        // object.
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
        this.order = _super.order;
        this.version = _super.version;
        this.width = _super.width;
        // Built eagerly only when inits contains user; inits.get hands the nested path its own
        // narrower set.
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    public QUser user() {
        // Created once and cached; later calls return the same QUser path.
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
