/*
 * Describes the Image entity as a Querydsl query type, so queries can name its columns through
 * typed paths such as image.width. Columns inherited from the stored-file parent are reused from
 * the _super QStoredFile, which is bound to this same path. convertedToJpeg, height, key and width
 * are declared here as the type's own properties. The three constructors differ only in how the
 * path metadata is supplied: a new root variable, an existing path, or ready metadata.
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

import org.alnovel.entities.utils.QStoredFile;
import org.alnovel.model.utils.StoredFileNature;

/**
 * QImage is a Querydsl query type for Image
 */
@SuppressWarnings("all")
public class QImage extends EntityPathBase<Image> {

    private static final long serialVersionUID = 1156149864L;

    public static final QImage image = new QImage("image");

    /**
     * Built with this as its parent path, so every path it exposes resolves against this image's
     * alias rather than a separate one.
     */
    public final QStoredFile _super = new QStoredFile(this);

    public final StringPath contentType = _super.contentType;

    public final BooleanPath convertedToJpeg = createBoolean("convertedToJpeg");

    public final ext.java.lang.QInteger height = new ext.java.lang.QInteger(forProperty("height"));

    public final NumberPath<Long> id = _super.id;

    public final StringPath key = createString("key");

    public final QDate lastModified = new QDate(_super.lastModified);

    public final ext.java.lang.QInteger length = new ext.java.lang.QInteger(_super.length);

    public final StringPath metadata = _super.metadata;

    public final StringPath name = _super.name;

    public final EnumPath<StoredFileNature> nature = _super.nature;

    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public final ext.java.lang.QInteger width = new ext.java.lang.QInteger(forProperty("width"));

    public QImage(String variable) {
        super(Image.class, PathMetadataFactory.forVariable(variable));
    }

    public QImage(Path<? extends Image> path) {
        super(path.getType(), path.getMetadata());
    }

    public QImage(PathMetadata metadata) {
        super(Image.class, metadata);
    }

}
