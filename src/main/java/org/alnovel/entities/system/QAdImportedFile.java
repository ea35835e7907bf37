/*
 * Querydsl path model for AdImportedFile entities, used to build type-safe predicates and
 * projections over its properties. The main constructor first builds a QImportedFile over the same
 * type, metadata and inits. It then copies that object's scalar and collection paths into this
 * type's own fields, so each inherited path is the very same object as the parent's. Of the
 * relation paths, only currency is created inside the constructor, and only when the inits mark
 * it. by, channel, csvFile, info, network and zipFile stay null until their accessor methods
 * create them on first call, and every other constructor funnels into the three-argument one.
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

import org.alnovel.model.system.imports.ImportedFileStatus;

/**
 *
 * QAdImportedFile is a Querydsl query type for AdImportedFile
 */
public class QAdImportedFile extends EntityPathBase<AdImportedFile> {

    /**
     * Serialization id for this path type, needed because Querydsl expressions are Serializable.
     */
    private static final long serialVersionUID = 738249718L;

    /**
     * Inits used by the String constructor and, for root variables, by the Path and metadata
     * constructors; the main constructor consults them through inits.isInitialized to decide
     * whether to build currency eagerly.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared default instance whose root variable is adImportedFile; a query that needs this
     * entity twice must create a second instance with another variable name, or both would refer
     * to the same alias.
     */
    public static final QAdImportedFile adImportedFile = new QAdImportedFile("adImportedFile");

    /**
     * Parent query type built over this path's own metadata; every inherited public path below is
     * read from it, so it has to exist before those assignments run.
     */
    public final QImportedFile _super;

    //inherited
    protected org.alnovel.entities.users.QUser by;

    //inherited
    protected org.alnovel.entities.access.QChannel channel;

    // inherited
    public final ext.java.util.QDate creationDate;

    //inherited
    protected QImportedStoredFile csvFile;

    //inherited
    protected org.alnovel.entities.banking.QCurrency currency;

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

    //inherited
    protected QImportedFileInfo info;

    // inherited
    public final ext.java.lang.QInteger lineCounter;

    // inherited
    public final ListPath<ImportedLine, QImportedLine> lines;

    // inherited
    public final EnumPath<org.alnovel.model.system.languages.ListSeparator> listSeparator;

    //inherited
    protected QNetwork network;

    // inherited
    public final BooleanPath permanent;

    // inherited
    public final BooleanPath processAutomatically;

    // inherited
    public final ext.java.util.QDate processingDate;

    // inherited
    public final ext.java.lang.QInteger skipped;

    // inherited
    public final EnumPath<ImportedFileStatus> status;

    // inherited
    public final ext.java.lang.QInteger totalImages;

    // inherited
    public final ext.java.lang.QInteger totalLines;

    // inherited
    public final ext.java.lang.QInteger validationErrors;

    // inherited
    public final ext.java.lang.QInteger validationSuccesses;

    // inherited
    public final ext.java.lang.QInteger version;

    // inherited
    protected QImportedStoredFile zipFile;

    /**
     * Creates a root path for the given alias and uses INITS, so currency can be built eagerly.
     */
    public QAdImportedFile(String variable) {
        this(AdImportedFile.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Wraps an existing path of this entity or a subtype and keeps its runtime type;
     * PathInits.getFor picks the inits from where that metadata sits, returning INITS when it is a
     * root variable.
     */
    public QAdImportedFile(Path<? extends AdImportedFile> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    /**
     * Fixes the type to AdImportedFile and derives the inits the same way as the Path constructor.
     */
    public QAdImportedFile(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    /**
     * Lets an outer query type pass its own nested inits while the type stays AdImportedFile.
     */
    public QAdImportedFile(PathMetadata metadata, PathInits inits) {
        this(AdImportedFile.class, metadata, inits);
    }

    public QAdImportedFile(Class<? extends AdImportedFile> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must precede the assignments below, since each one reads a path from _super; sharing the
        // metadata means, for example, that this.fileName and _super.fileName are the same path
        // object.
        this._super = new QImportedFile(type, metadata, inits);
        this.creationDate = _super.creationDate;
        // When the inits mark currency, the path is built here with the nested inits for currency;
        // otherwise it stays null and currency() builds a plain one on first use.
        this.currency = inits.isInitialized("currency") ? new org.alnovel.entities.banking.QCurrency(forProperty("currency"), inits.get("currency")) : null;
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
     * Creates the by path on first request from forProperty alone, with no inits argument, and
     * caches it in the field, so later calls return the same instance.
     */
    public org.alnovel.entities.users.QUser by() {
        if (by == null) {
            by = new org.alnovel.entities.users.QUser(forProperty("by"));
        }
        return by;
    }

    public org.alnovel.entities.access.QChannel channel() {
        if (channel == null) {
            channel = new org.alnovel.entities.access.QChannel(forProperty("channel"));
        }
        return channel;
    }

    /**
     * Same lazy caching as by(), under the csvFile property.
     */
    public QImportedStoredFile csvFile() {
        if (csvFile == null) {
            csvFile = new QImportedStoredFile(forProperty("csvFile"));
        }
        return csvFile;
    }

    /**
     * Returns the path the constructor built when the inits marked currency; a new one is built
     * here only when the constructor left the field null.
     */
    public org.alnovel.entities.banking.QCurrency currency() {
        if (currency == null) {
            currency = new org.alnovel.entities.banking.QCurrency(forProperty("currency"));
        }
        return currency;
    }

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
     * Uses the same QImportedStoredFile type as csvFile() but the zipFile property, so the two
     * return separate paths.
     */
    public QImportedStoredFile zipFile() {
        if (zipFile == null) {
            zipFile = new QImportedStoredFile(forProperty("zipFile"));
        }
        return zipFile;
    }

}
