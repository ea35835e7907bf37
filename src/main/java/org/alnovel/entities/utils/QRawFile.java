/*
 * Entity query path for RawFile, layered on a QStoredFile view of the same root held in _super.
 * Each inherited property is either taken straight from _super or rebuilt around its path, so all
 * of them render against this instance's alias. nature is declared here with the RawFileNature
 * type and built by createEnum under the property name nature.
 */
package org.alnovel.entities.utils;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.model.utils.RawFileNature;

/**
 * QRawFile is a Querydsl query type for RawFile
 */
public class QRawFile extends EntityPathBase<RawFile> {

    private static final long serialVersionUID = -1061060293L;

    public static final QRawFile rawFile = new QRawFile("rawFile");

    /**
     * Must stay ahead of the inherited fields, which read it while fields initialize in
     * declaration order; below them it would still be null.
     */
    public final QStoredFile _super = new QStoredFile(this);

    //inherited
    public final StringPath contentType = _super.contentType;

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final QDate lastModified = new QDate(_super.lastModified);

    //inherited
    public final ext.java.lang.QInteger length = new ext.java.lang.QInteger(_super.length);

    //inherited
    public final StringPath metadata = _super.metadata;

    //inherited
    public final StringPath name = _super.name;

    /**
     * Typed with RawFileNature, unlike the StoredFileNature path on _super, though both use the
     * property name nature.
     */
    public final EnumPath<RawFileNature> nature = createEnum("nature", RawFileNature.class);

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QRawFile(String variable) {
        super(RawFile.class, PathMetadataFactory.forVariable(variable));
    }

    public QRawFile(Path<? extends RawFile> path) {
        super(path.getType(), path.getMetadata());
    }

    public QRawFile(PathMetadata metadata) {
        super(RawFile.class, metadata);
    }

}
