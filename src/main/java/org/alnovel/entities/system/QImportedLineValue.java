/*
 * Query type for ImportedLineValue, with string paths importField, importFieldId and value,
 * BaseEntity id and version from _super, and a back-reference path to the owning QImportedLine.
 * The importedLine field is filled in the five-argument constructor when the inits name it, and
 * otherwise on the first call to importedLine().
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QBaseEntity;

/**
 * QImportedLineValue is a Querydsl query type for ImportedLineValue
 */
@SuppressWarnings("all")
public class QImportedLineValue extends EntityPathBase<ImportedLineValue> {

    private static final long serialVersionUID = -1874820922L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QImportedLineValue importedLineValue = new QImportedLineValue("importedLineValue");

    public final QBaseEntity _super = new QBaseEntity(this);

    public final NumberPath<Long> id = _super.id;

    protected QImportedLine importedLine;

    public final StringPath importField = createString("importField");

    public final StringPath importFieldId = createString("importFieldId");

    public final StringPath value = createString("value");

    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QImportedLineValue(String variable) {
        this(ImportedLineValue.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QImportedLineValue(Path<? extends ImportedLineValue> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QImportedLineValue(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QImportedLineValue(PathMetadata metadata, PathInits inits) {
        this(ImportedLineValue.class, metadata, inits);
    }

    public QImportedLineValue(Class<? extends ImportedLineValue> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // From a root variable with DIRECT2, importedLine is built and in turn builds its
        // importedFile. That file path's own associations stay null until their accessors run.
        this.importedLine = inits.isInitialized("importedLine") ? new QImportedLine(forProperty("importedLine"), inits.get("importedLine")) : null;
    }

    /**
     * Returns the cached path, creating it on the first call with default inits when construction
     * skipped it.
     */
    public QImportedLine importedLine() {
        if (importedLine == null) {
            importedLine = new QImportedLine(forProperty("importedLine"));
        }
        return importedLine;
    }

}
