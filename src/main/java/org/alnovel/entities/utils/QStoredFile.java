/*
 * Entity query path for StoredFile, layered on a QNamedEntity view of the same root held in
 * _super. id and name come straight from _super, and version is rebuilt as a QInteger from
 * _super's path. contentType, lastModified, length, metadata and nature are declared by this class
 * itself, and QRawFile reuses these through its own _super.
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

import org.alnovel.entities.QNamedEntity;
import org.alnovel.model.utils.StoredFileNature;

/**
 * QStoredFile is a Querydsl query type for StoredFile
 */
public class QStoredFile extends EntityPathBase<StoredFile> {

    private static final long serialVersionUID = -51148568L;

    public static final QStoredFile storedFile = new QStoredFile("storedFile");

    /**
     * Must be declared before id, name and version, which read it while fields initialize in
     * declaration order.
     */
    public final QNamedEntity _super = new QNamedEntity(this);

    public final StringPath contentType = createString("contentType");

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final QDate lastModified = new QDate(forProperty("lastModified"));

    public final ext.java.lang.QInteger length = new ext.java.lang.QInteger(forProperty("length"));

    public final StringPath metadata = createString("metadata");

    //inherited
    public final StringPath name = _super.name;

    /**
     * Typed with StoredFileNature; QRawFile declares its own nature path with RawFileNature under
     * the same property name.
     */
    public final EnumPath<StoredFileNature> nature = createEnum("nature", StoredFileNature.class);

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QStoredFile(String variable) {
        super(StoredFile.class, PathMetadataFactory.forVariable(variable));
    }

    public QStoredFile(Path<? extends StoredFile> path) {
        super(path.getType(), path.getMetadata());
    }

    public QStoredFile(PathMetadata metadata) {
        super(StoredFile.class, metadata);
    }

}
