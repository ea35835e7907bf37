/*
 * Exposes the queryable properties of RecordImportedFile as typed Querydsl paths. The main
 * constructor builds a parent QImportedFile on the same type, metadata and inits. It then copies
 * that parent's paths, from file name and status to the line and image counters, into the fields
 * marked inherited. Reference paths are handled in two ways. The type path is built in the
 * constructor only when the inits ask for it. By, channel, csvFile, info, network and zipFile are
 * never set there; each is created by its accessor on first call and then cached.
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

import ext.java.util.QDate;

import org.alnovel.entities.access.QChannel;
import org.alnovel.entities.users.QRecordType;
import org.alnovel.entities.users.QUser;
import org.alnovel.model.system.imports.ImportedFileStatus;
import org.alnovel.model.system.languages.ListSeparator;

/**
 * QRecordImportedFile is a Querydsl query type for RecordImportedFile
 */
public class QRecordImportedFile extends EntityPathBase<RecordImportedFile> {

    private static final long serialVersionUID = -1975036508L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared instance whose paths render under the variable recordImportedFile, for example
     * recordImportedFile.status.
     */
    public static final QRecordImportedFile recordImportedFile = new QRecordImportedFile("recordImportedFile");

    /**
     * Parent query object supplying every field marked inherited; those fields hold its path
     * objects, so a condition built from either renders the same.
     */
    public final QImportedFile _super;

    /**
     * Null until by() is called; the constructor never assigns it.
     */
    protected QUser by;

    protected QChannel channel;

    // inherited
    public final QDate creationDate;

    /**
     * Like zipFile, null until csvFile() builds it.
     */
    protected QImportedStoredFile csvFile;

    // inherited
    public final StringPath errorMessage;

    // inherited
    public final StringPath fileName;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath ignoredFields;

    // inherited
    public final ext.java.lang.QInteger imageCounter;

    // inherited
    public final ListPath<ImportedImage, QImportedImage> images;

    // inherited
    public final ext.java.lang.QInteger importErrors;

    // inherited
    public final ext.java.lang.QInteger importSuccesses;

    /**
     * Also left null by the constructor and created by info() on demand.
     */
    protected QImportedFileInfo info;

    // inherited
    public final ext.java.lang.QInteger lineCounter;

    // inherited
    public final ListPath<ImportedLine, QImportedLine> lines;

    // inherited
    public final EnumPath<ListSeparator> listSeparator;

    protected QNetwork network;

    // inherited
    public final BooleanPath permanent;

    // inherited
    public final BooleanPath processAutomatically;

    // inherited
    public final QDate processingDate;

    // inherited
    public final ext.java.lang.QInteger skipped;

    // inherited
    public final EnumPath<ImportedFileStatus> status;

    // inherited
    public final ext.java.lang.QInteger totalImages;

    // inherited
    public final ext.java.lang.QInteger totalLines;

    /**
     * Either built eagerly in the constructor, carrying the nested spec inits.get("type"), or left
     * null for type() to fill. Code that reads the field directly must allow for null.
     */
    protected QRecordType type;

    // inherited
    public final ext.java.lang.QInteger validationErrors;

    // inherited
    public final ext.java.lang.QInteger validationSuccesses;

    // inherited
    public final ext.java.lang.QInteger version;

    protected QImportedStoredFile zipFile;

    public QRecordImportedFile(String variable) {
        this(RecordImportedFile.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRecordImportedFile(Path<? extends RecordImportedFile> path) {
        // Reuses an existing path's type and metadata, so an alias of this entity gets its own
        // paths under the alias root.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QRecordImportedFile(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRecordImportedFile(PathMetadata metadata, PathInits inits) {
        this(RecordImportedFile.class, metadata, inits);
    }

    public QRecordImportedFile(Class<? extends RecordImportedFile> type, PathMetadata metadata, PathInits inits) {
        // EntityPathBase is set up first so that forProperty can be called later in this
        // constructor.
        super(type, metadata, inits);
        // Must exist before the copies below, each of which reads one of its fields.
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
        // Example: with inits that mark type as initialized, type is built here, and
        // inits.get("type") decides how far its own references are prepared. With inits that do
        // not, it stays null and type() later builds it through the single-argument constructor.
        this.type = inits.isInitialized("type") ? new QRecordType(forProperty("type"), inits.get("type")) : null;
        this.validationErrors = _super.validationErrors;
        this.validationSuccesses = _super.validationSuccesses;
        this.version = _super.version;
    }

    public QUser by() {
        // Lazy accessor: the first call builds the path for property by under this root and caches
        // it; later calls return the same object.
        if (by == null) {
            by = new QUser(forProperty("by"));
        }
        return by;
    }

    public QChannel channel() {
        // Same lazy pattern for the channel property.
        if (channel == null) {
            channel = new QChannel(forProperty("channel"));
        }
        return channel;
    }

    public QImportedStoredFile csvFile() {
        if (csvFile == null) {
            csvFile = new QImportedStoredFile(forProperty("csvFile"));
        }
        return csvFile;
    }

    public QImportedFileInfo info() {
        // Same lazy pattern for info.
        if (info == null) {
            info = new QImportedFileInfo(forProperty("info"));
        }
        return info;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    public QRecordType type() {
        // Reached only when the constructor left type null; an eagerly built type, with its nested
        // inits, is returned unchanged.
        if (type == null) {
            type = new QRecordType(forProperty("type"));
        }
        return type;
    }

    public QImportedStoredFile zipFile() {
        // Same lazy pattern for zipFile: built once, then reused.
        if (zipFile == null) {
            zipFile = new QImportedStoredFile(forProperty("zipFile"));
        }
        return zipFile;
    }

}
