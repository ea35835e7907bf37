/*
 * Describes TransferImportedFile as a Querydsl entity path, so queries can name its properties in
 * type-checked predicates, projections and joins. Every constructor ends in the three-argument
 * one. That constructor builds a QImportedFile over the same type, metadata and inits, then takes
 * that object's property paths as its own, so an inherited property read here or through _super is
 * the same path object. importType is the only property declared by this class itself. The related
 * paths by, channel, csvFile, info, network and zipFile are created only when their accessor is
 * first called, and the accessor then keeps them.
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
import org.alnovel.entities.users.QUser;
import org.alnovel.model.system.imports.ImportType;
import org.alnovel.model.system.imports.ImportedFileStatus;
import org.alnovel.model.system.languages.ListSeparator;

/**
 * QTransferImportedFile is a Querydsl query type for TransferImportedFile
 */
public class QTransferImportedFile extends EntityPathBase<TransferImportedFile> {

    /**
     * Paths are serializable; if this value changes, path objects serialized under the old value
     * can no longer be read back.
     */
    private static final long serialVersionUID = 345919870L;

    /**
     * Initialization setting for root paths made from a variable name; the constructor below does
     * not use it to create any related path eagerly.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Ready-made root path whose variable name is transferImportedFile, for queries that need only
     * one alias of this entity.
     */
    public static final QTransferImportedFile transferImportedFile = new QTransferImportedFile("transferImportedFile");

    /**
     * Parent-type path over the same metadata; every inherited property field below is taken from
     * it.
     */
    public final QImportedFile _super;

    /**
     * Left null by the constructor, as are channel, csvFile, info, network and zipFile; read these
     * through their accessor methods, which create them on demand.
     */
    protected QUser by;

    protected QChannel channel;

    public final QDate creationDate;

    protected QImportedStoredFile csvFile;

    public final StringPath errorMessage;

    public final StringPath fileName;

    public final NumberPath<Long> id;

    public final StringPath ignoredFields;

    public final ext.java.lang.QInteger imageCounter;

    public final ListPath<ImportedImage, QImportedImage> images;

    public final ext.java.lang.QInteger importErrors;

    public final ext.java.lang.QInteger importSuccesses;

    /**
     * Not part of the parent path, so it is created on this path with createEnum instead of being
     * copied from _super.
     */
    public final EnumPath<ImportType> importType = createEnum("importType", ImportType.class);

    protected QImportedFileInfo info;

    public final ext.java.lang.QInteger lineCounter;

    public final ListPath<ImportedLine, QImportedLine> lines;

    public final EnumPath<ListSeparator> listSeparator;

    protected QNetwork network;

    public final BooleanPath permanent;

    public final BooleanPath processAutomatically;

    public final QDate processingDate;

    public final ext.java.lang.QInteger skipped;

    public final EnumPath<ImportedFileStatus> status;

    public final ext.java.lang.QInteger totalImages;

    public final ext.java.lang.QInteger totalLines;

    public final ext.java.lang.QInteger validationErrors;

    public final ext.java.lang.QInteger validationSuccesses;

    public final ext.java.lang.QInteger version;

    protected QImportedStoredFile zipFile;

    public QTransferImportedFile(String variable) {
        // A variable name gives a root path, so INITS is passed in full.
        this(TransferImportedFile.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTransferImportedFile(Path<? extends TransferImportedFile> path) {
        // Takes the type and metadata of an existing path, such as an alias, and lets
        // PathInits.getFor derive the inits from that metadata, with INITS as the root setting.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransferImportedFile(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransferImportedFile(PathMetadata metadata, PathInits inits) {
        this(TransferImportedFile.class, metadata, inits);
    }

    public QTransferImportedFile(Class<? extends TransferImportedFile> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built on this path's own metadata, so the parent's property paths carry the same
        // variable as this one and can be shared rather than created twice.
        this._super = new QImportedFile(type, metadata, inits);
        // Each assignment reuses the parent's path object. A property added to QImportedFile is
        // reachable here only through _super unless this class has a matching field and
        // assignment.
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
        this.version = _super.version;
    }

    /**
     * On the first call builds the by path from forProperty("by"), with no inits passed from here;
     * later calls return the stored instance, so one query refers to a single path object.
     */
    public QUser by() {
        if (by == null) {
            by = new QUser(forProperty("by"));
        }
        return by;
    }

    public QChannel channel() {
        if (channel == null) {
            channel = new QChannel(forProperty("channel"));
        }
        return channel;
    }

    /**
     * csvFile and zipFile share the QImportedStoredFile type but use different property names, so
     * they are two separate paths.
     */
    public QImportedStoredFile csvFile() {
        if (csvFile == null) {
            csvFile = new QImportedStoredFile(forProperty("csvFile"));
        }
        return csvFile;
    }

    /**
     * Same build-once pattern as by(), keyed on the info property.
     */
    public QImportedFileInfo info() {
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

    /**
     * Separate from csvFile(); a query that joins both files uses two independent paths.
     */
    public QImportedStoredFile zipFile() {
        if (zipFile == null) {
            zipFile = new QImportedStoredFile(forProperty("zipFile"));
        }
        return zipFile;
    }

}
