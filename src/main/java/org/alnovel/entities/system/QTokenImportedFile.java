/*
 * Gives queries typed paths for TokenImportedFile, an imported-file type with counters, dates,
 * status, lines and images. Almost all properties are copied in the constructor from a
 * QImportedFile view built over the same type, metadata and inits. Only importType is declared
 * here. Six association paths (by, channel, csvFile, info, network, zipFile) are never set by the
 * constructor. Each is created on the first call of its accessor and cached in its protected field
 * after that. The constructor chain resolves the type, metadata and inits before the parent view
 * is made.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.access.QChannel;
import org.alnovel.entities.users.QUser;

/**
 * QTokenImportedFile is a Querydsl query type for TokenImportedFile
 */
public class QTokenImportedFile extends EntityPathBase<TokenImportedFile> {

    private static final long serialVersionUID = 1993732294L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Static default root with the variable name tokenImportedFile.
     */
    public static final QTokenImportedFile tokenImportedFile = new QTokenImportedFile("tokenImportedFile");

    /**
     * The parent view that all inherited final paths are read from. It must exist before they are
     * assigned, which is why it is built first in the constructor.
     */
    public final QImportedFile _super;

    // inherited
    public final ext.java.util.QDate creationDate;

    // inherited
    protected QUser by;

    // inherited
    protected QChannel channel;

    // inherited
    protected QImportedStoredFile csvFile;

    //inherited
    public final StringPath errorMessage;

    //inherited
    public final StringPath fileName;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final StringPath ignoredFields;

    //inherited
    public final ext.java.lang.QInteger imageCounter;

    //inherited
    public final ListPath<ImportedImage, QImportedImage> images;

    //inherited
    public final ext.java.lang.QInteger importErrors;

    //inherited
    public final ext.java.lang.QInteger importSuccesses;

    /**
     * Created in a field initializer from the enum class, so it exists before the constructor body
     * and does not depend on _super.
     */
    public final EnumPath<org.alnovel.model.system.imports.ImportType> importType = createEnum("importType", org.alnovel.model.system.imports.ImportType.class);

    // inherited
    protected QImportedFileInfo info;

    //inherited
    public final ext.java.lang.QInteger lineCounter;

    //inherited
    public final ListPath<ImportedLine, QImportedLine> lines;

    //inherited
    public final EnumPath<org.alnovel.model.system.languages.ListSeparator> listSeparator;

    // inherited
    protected QNetwork network;

    //inherited
    public final BooleanPath permanent;

    //inherited
    public final BooleanPath processAutomatically;

    //inherited
    public final ext.java.util.QDate processingDate;

    //inherited
    public final ext.java.lang.QInteger skipped;

    //inherited
    public final EnumPath<org.alnovel.model.system.imports.ImportedFileStatus> status;

    //inherited
    public final ext.java.lang.QInteger totalImages;

    //inherited
    public final ext.java.lang.QInteger totalLines;

    //inherited
    public final ext.java.lang.QInteger validationErrors;

    //inherited
    public final ext.java.lang.QInteger validationSuccesses;

    //inherited
    public final ext.java.lang.QInteger version;

    // inherited
    protected QImportedStoredFile zipFile;

    public QTokenImportedFile(String variable) {
        this(TokenImportedFile.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QTokenImportedFile(Path<? extends TokenImportedFile> path) {
        // The raw cast keeps the given path's runtime class when this view is made over an
        // existing path.
        this((Class) path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTokenImportedFile(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTokenImportedFile(PathMetadata metadata, PathInits inits) {
        this(TokenImportedFile.class, metadata, inits);
    }

    public QTokenImportedFile(Class<? extends TokenImportedFile> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built with the same metadata, so the parent view and this one produce paths on the same
        // query variable.
        this._super = new QImportedFile(type, metadata, inits);
        this.creationDate = _super.creationDate;
        this.errorMessage = _super.errorMessage;
        this.fileName = _super.fileName;
        this.id = _super.id;
        this.ignoredFields = _super.ignoredFields;
        this.imageCounter = _super.imageCounter;
        this.images = _super.images;
        this.importErrors = _super.importErrors;
        this.importSuccesses = _super.importSuccesses;
        this.lineCounter = _super.lineCounter;
        this.lines = _super.lines;
        this.listSeparator = _super.listSeparator;
        this.permanent = _super.permanent;
        this.processAutomatically = _super.processAutomatically;
        this.processingDate = _super.processingDate;
        this.skipped = _super.skipped;
        this.status = _super.status;
        this.totalImages = _super.totalImages;
        this.totalLines = _super.totalLines;
        this.validationErrors = _super.validationErrors;
        this.validationSuccesses = _super.validationSuccesses;
        // version is the last inherited copy; any property added to the parent view needs its own
        // assignment here, or the final field will not compile.
        this.version = _super.version;
    }

    // inherited
    public QUser by() {
        // by and the other five associations start null because the constructor ignores inits for
        // them; the first call builds the path from the property name and later calls reuse it.
        if (by == null) {
            by = new QUser(forProperty("by"));
        }
        return by;
    }

    // inherited
    public QChannel channel() {
        if (channel == null) {
            channel = new QChannel(forProperty("channel"));
        }
        return channel;
    }

    // inherited
    public QImportedStoredFile csvFile() {
        // csvFile and zipFile share the QImportedStoredFile type but use different property names,
        // so they resolve to separate associations.
        if (csvFile == null) {
            csvFile = new QImportedStoredFile(forProperty("csvFile"));
        }
        return csvFile;
    }

    // inherited
    public QImportedFileInfo info() {
        // info follows the same lazy build-and-cache rule as the other associations.
        if (info == null) {
            info = new QImportedFileInfo(forProperty("info"));
        }
        return info;
    }

    // inherited
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    // inherited
    public QImportedStoredFile zipFile() {
        if (zipFile == null) {
            zipFile = new QImportedStoredFile(forProperty("zipFile"));
        }
        return zipFile;
    }

}
