/*
 * Query type for ImportedFileInfo, pairing the aborted and description columns with a single
 * back-reference path to QImportedFile. The back-reference is built in the five-argument
 * constructor when the inits allow it, and otherwise on the first call to importedFile().
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QBaseEntity;

/**
 * QImportedFileInfo is a Querydsl query type for ImportedFileInfo
 */
@SuppressWarnings("all")
public class QImportedFileInfo extends EntityPathBase<ImportedFileInfo> {

    private static final long serialVersionUID = -1430849471L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QImportedFileInfo importedFileInfo = new QImportedFileInfo("importedFileInfo");

    /**
     * Id and version come from this BaseEntity parent, which is bound to the same path.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final BooleanPath aborted = createBoolean("aborted");

    public final StringPath description = createString("description");

    public final NumberPath<Long> id = _super.id;

    protected QImportedFile importedFile;

    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QImportedFileInfo(String variable) {
        this(ImportedFileInfo.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QImportedFileInfo(Path<? extends ImportedFileInfo> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QImportedFileInfo(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QImportedFileInfo(PathMetadata metadata, PathInits inits) {
        this(ImportedFileInfo.class, metadata, inits);
    }

    /**
     * With INITS on a root variable, importedFile is built here and passed the nested inits, and
     * that file path then builds its own info one level further. Deeper than two levels the fields
     * stay null, which keeps the two types from constructing each other without end.
     */
    public QImportedFileInfo(Class<? extends ImportedFileInfo> type, PathMetadata metadata, PathInits inits) {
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
