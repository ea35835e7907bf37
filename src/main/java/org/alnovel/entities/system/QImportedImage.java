/*
 * Query type for ImportedImage, whose stored-image columns all come from the QOwnedImage parent
 * held in _super, plus one own association, importedFile. The column fields simply re-expose the
 * parent's paths, so conditions built on importedImage.width and on importedImage._super.width
 * name the same column. Constructors follow the usual chain into the five-argument form, where the
 * association is set up from the inits. importedFile() builds it lazily when it was left null.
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

import org.alnovel.model.utils.StoredFileNature;

/**
 * QImportedImage is a Querydsl query type for ImportedImage
 */
@SuppressWarnings("all")
public class QImportedImage extends EntityPathBase<ImportedImage> {

    private static final long serialVersionUID = -2079703868L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QImportedImage importedImage = new QImportedImage("importedImage");

    /**
     * Constructed with this as parent, so the inherited width, height, key, order and the rest
     * resolve on this image's alias.
     */
    public final QOwnedImage _super = new QOwnedImage(this);

    public final StringPath contentType = _super.contentType;

    public final BooleanPath convertedToJpeg = _super.convertedToJpeg;

    public final ext.java.lang.QInteger height = new ext.java.lang.QInteger(_super.height);

    public final NumberPath<Long> id = _super.id;

    protected QImportedFile importedFile;

    public final StringPath key = _super.key;

    public final QDate lastModified = new QDate(_super.lastModified);

    public final ext.java.lang.QInteger length = new ext.java.lang.QInteger(_super.length);

    public final StringPath metadata = _super.metadata;

    public final StringPath name = _super.name;

    public final EnumPath<StoredFileNature> nature = _super.nature;

    /**
     * Order is taken from the parent path rather than declared here, so it comes from the
     * owned-image mapping.
     */
    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(_super.order);

    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public final ext.java.lang.QInteger width = new ext.java.lang.QInteger(_super.width);

    public QImportedImage(String variable) {
        this(ImportedImage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QImportedImage(Path<? extends ImportedImage> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QImportedImage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QImportedImage(PathMetadata metadata, PathInits inits) {
        this(ImportedImage.class, metadata, inits);
    }

    /**
     * Only importedFile depends on inits. With DIRECT2 from a root variable, the file path and its
     * own direct associations are built immediately.
     */
    public QImportedImage(Class<? extends ImportedImage> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.importedFile = inits.isInitialized("importedFile") ? new QImportedFile(forProperty("importedFile"), inits.get("importedFile")) : null;
    }

    public QImportedFile importedFile() {
        if (importedFile == null) {
            importedFile = new QImportedFile(forProperty("importedFile"));
        }
        return importedFile;
    }

}
