/*
 * Querydsl path model for OwnedImage, whose owner type is bound to a BaseEntity wildcard. Most
 * fields come from the QImage view built on this instance, so they share its alias, and the only
 * property added here is order. The class declares no association paths, so its constructors take
 * no PathInits.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.BaseEntity;
import org.alnovel.model.utils.StoredFileNature;

/**
 * QOwnedImage is a Querydsl query type for OwnedImage
 */
public class QOwnedImage extends EntityPathBase<OwnedImage<? extends BaseEntity>> {

    private static final long serialVersionUID = 36732105L;

    /**
     * Shared root alias named ownedImage; a second alias in the same query needs its own instance.
     */
    public static final QOwnedImage ownedImage = new QOwnedImage("ownedImage");

    /**
     * Image supertype view over this instance; the inherited fields below read from it, so it must
     * be initialized first.
     */
    public final QImage _super = new QImage(this);

    //inherited
    public final StringPath contentType = _super.contentType;

    //inherited
    public final BooleanPath convertedToJpeg = _super.convertedToJpeg;

    //inherited
    public final ext.java.lang.QInteger height = new ext.java.lang.QInteger(_super.height);

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final StringPath key = _super.key;

    //inherited
    public final QDate lastModified = new QDate(_super.lastModified);

    //inherited
    public final ext.java.lang.QInteger length = new ext.java.lang.QInteger(_super.length);

    //inherited
    public final StringPath metadata = _super.metadata;

    //inherited
    public final StringPath name = _super.name;

    //inherited
    public final EnumPath<StoredFileNature> nature = _super.nature;

    /**
     * The one property declared by OwnedImage itself, wrapped in QInteger like the inherited
     * integer paths.
     */
    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(forProperty("order"));

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    //inherited
    public final ext.java.lang.QInteger width = new ext.java.lang.QInteger(_super.width);

    /**
     * The raw Class cast is needed because OwnedImage.class is typed Class<OwnedImage>, not
     * Class<OwnedImage<? extends BaseEntity>>, which is what the generic supertype expects.
     */
    public QOwnedImage(String variable) {
        super((Class) OwnedImage.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Takes the type and metadata from an existing path, with the same raw cast, so this view
     * keeps that path's alias and concrete type.
     */
    public QOwnedImage(Path<? extends OwnedImage> path) {
        super((Class) path.getType(), path.getMetadata());
    }

    /**
     * Used when OwnedImage is reached through an owner's property metadata.
     */
    public QOwnedImage(PathMetadata metadata) {
        super((Class) OwnedImage.class, metadata);
    }

}
