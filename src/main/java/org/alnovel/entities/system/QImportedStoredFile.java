/*
 * Query type for ImportedStoredFile, whose file columns (name, contentType, length, lastModified,
 * metadata, nature, id, version) are taken from the QRawFile parent path, with one own association
 * back to QImportedFile. QImportedFile holds two such paths, csvFile and zipFile, and each one's
 * importedFile leads back to the file. All constructors reach the five-argument form, which builds
 * the association only when the inits name it; importedFile() covers the other case.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.utils.QRawFile;
import org.alnovel.model.utils.RawFileNature;

/**
 * QImportedStoredFile is a Querydsl query type for ImportedStoredFile
 */
@SuppressWarnings("all")
public class QImportedStoredFile extends EntityPathBase<ImportedStoredFile> {

    private static final long serialVersionUID = -1241110026L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QImportedStoredFile importedStoredFile = new QImportedStoredFile("importedStoredFile");

    public final QRawFile _super = new QRawFile(this);

    public final StringPath contentType = _super.contentType;

    public final NumberPath<Long> id = _super.id;

    protected QImportedFile importedFile;

    public final QDate lastModified = new QDate(_super.lastModified);

    public final ext.java.lang.QInteger length = new ext.java.lang.QInteger(_super.length);

    public final StringPath metadata = _super.metadata;

    public final StringPath name = _super.name;

    /**
     * Nature is typed by RawFileNature here, unlike the stored-image types, which use
     * StoredFileNature.
     */
    public final EnumPath<RawFileNature> nature = _super.nature;

    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QImportedStoredFile(String variable) {
        this(ImportedStoredFile.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QImportedStoredFile(Path<? extends ImportedStoredFile> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QImportedStoredFile(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QImportedStoredFile(PathMetadata metadata, PathInits inits) {
        this(ImportedStoredFile.class, metadata, inits);
    }

    public QImportedStoredFile(Class<? extends ImportedStoredFile> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // From a root variable, the association is built with DIRECT2's nested inits, so the
        // file's own associations, including csvFile and zipFile, exist at once. Their
        // importedFile paths stay null until requested.
        this.importedFile = inits.isInitialized("importedFile") ? new QImportedFile(forProperty("importedFile"), inits.get("importedFile")) : null;
    }

    public QImportedFile importedFile() {
        if (importedFile == null) {
            importedFile = new QImportedFile(forProperty("importedFile"));
        }
        return importedFile;
    }

}
