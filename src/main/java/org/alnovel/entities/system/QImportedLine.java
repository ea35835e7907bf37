/*
 * Query type for ImportedLine, giving paths to its line number, status, error messages and
 * importedEntityId, plus a list path over its values and a back-reference to the owning file. The
 * values list yields QImportedLineValue element paths with DIRECT2 inits, and each of those can
 * lead back here through importedLine(). Association setup follows the same rule as the other
 * import types: the association is built in the five-argument constructor when inits permit it,
 * and otherwise on the first accessor call.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.model.system.imports.ImportedLineStatus;

/**
 * QImportedLine is a Querydsl query type for ImportedLine
 */
@SuppressWarnings("all")
public class QImportedLine extends EntityPathBase<ImportedLine> {

    private static final long serialVersionUID = 1872661355L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QImportedLine importedLine = new QImportedLine("importedLine");

    public final QBaseEntity _super = new QBaseEntity(this);

    public final StringPath errorMessages = createString("errorMessages");

    public final NumberPath<Long> id = _super.id;

    /**
     * Typed as a plain Long number path, not an association, so queries compare it as a value and
     * cannot join through it.
     */
    public final NumberPath<Long> importedEntityId = createNumber("importedEntityId", Long.class);

    protected QImportedFile importedFile;

    public final ext.java.lang.QInteger lineNumber = new ext.java.lang.QInteger(forProperty("lineNumber"));

    public final EnumPath<ImportedLineStatus> status = createEnum("status", ImportedLineStatus.class);

    public final ListPath<ImportedLineValue, QImportedLineValue> values = createList("values", ImportedLineValue.class, QImportedLineValue.class, PathInits.DIRECT2);

    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QImportedLine(String variable) {
        this(ImportedLine.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QImportedLine(Path<? extends ImportedLine> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QImportedLine(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QImportedLine(PathMetadata metadata, PathInits inits) {
        this(ImportedLine.class, metadata, inits);
    }

    public QImportedLine(Class<? extends ImportedLine> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.importedFile = inits.isInitialized("importedFile") ? new QImportedFile(forProperty("importedFile"), inits.get("importedFile")) : null;
    }

    /**
     * Lazily built without nested inits when the constructor left it null, so later calls return
     * the same path object.
     */
    public QImportedFile importedFile() {
        if (importedFile == null) {
            importedFile = new QImportedFile(forProperty("importedFile"));
        }
        return importedFile;
    }

}
