/*
 * Query type for UserSpecificImportedFile, layered on QImportedFile the same way
 * QUserPaymentImportedFile is layered on this class. The full constructor builds a QImportedFile
 * over the same type, metadata and inits as _super and copies its scalar and list paths into the
 * public final fields. As a result, a property reached through this object or through _super is
 * the same path object. user is the association this level adds. It is built in the constructor
 * when the inits request it, and like the other associations it is otherwise created on demand by
 * its accessor.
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
import org.alnovel.model.system.imports.ImportedFileStatus;
import org.alnovel.model.system.languages.ListSeparator;

/**
 * Covers the raw Class cast in the full constructor, which would otherwise raise an unchecked
 * warning.
 */
@SuppressWarnings("all")
public class QUserSpecificImportedFile extends EntityPathBase<UserSpecificImportedFile> {

    private static final long serialVersionUID = 105462576L;

    /**
     * Fallback inits, used when a constructor gets only a variable name or metadata.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Ready-made root path with the variable name userSpecificImportedFile, for queries that need
     * a single alias of this entity.
     */
    public static final QUserSpecificImportedFile userSpecificImportedFile = new QUserSpecificImportedFile("userSpecificImportedFile");

    /**
     * Parent query type that shares this object's metadata; it must be assigned before the
     * inherited fields, because every one of them is copied from it.
     */
    public final org.alnovel.entities.system.QImportedFile _super;

    // inherited
    protected QUser by;

    // inherited
    protected QChannel channel;

    // inherited
    public final QDate creationDate;

    // inherited
    protected org.alnovel.entities.system.QImportedStoredFile csvFile;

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
    public final ListPath<ImportedImage, org.alnovel.entities.system.QImportedImage> images;

    // inherited
    public final ext.java.lang.QInteger importErrors;

    // inherited
    public final ext.java.lang.QInteger importSuccesses;

    // inherited
    protected org.alnovel.entities.system.QImportedFileInfo info;

    // inherited
    public final ext.java.lang.QInteger lineCounter;

    // inherited
    public final ListPath<ImportedLine, org.alnovel.entities.system.QImportedLine> lines;

    // inherited
    public final EnumPath<ListSeparator> listSeparator;

    // inherited
    protected org.alnovel.entities.system.QNetwork network;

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
     * Not marked inherited, because this type declares it; it stays null after construction unless
     * the inits mark user as initialized.
     */
    protected QUser user;

    // inherited
    public final ext.java.lang.QInteger validationErrors;

    // inherited
    public final ext.java.lang.QInteger validationSuccesses;

    // inherited
    public final ext.java.lang.QInteger version;

    // inherited
    protected org.alnovel.entities.system.QImportedStoredFile zipFile;

    public QUserSpecificImportedFile(String variable) {
        this(UserSpecificImportedFile.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Keeps path.getType(), so a path typed as a subtype keeps its concrete class instead of being
     * narrowed to UserSpecificImportedFile.
     */
    public QUserSpecificImportedFile(Path<? extends UserSpecificImportedFile> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserSpecificImportedFile(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserSpecificImportedFile(PathMetadata metadata, PathInits inits) {
        this(UserSpecificImportedFile.class, metadata, inits);
    }

    /**
     * The type is accepted as a subtype class, so QUserPaymentImportedFile can pass its own entity
     * class down through its _super.
     */
    public QUserSpecificImportedFile(Class<? extends UserSpecificImportedFile> type, PathMetadata metadata, PathInits inits) {
        super((Class) type, metadata, inits);
        this._super = new org.alnovel.entities.system.QImportedFile(type, metadata, inits);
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
        // When built here, it receives inits.get("user"), so nested QUser associations follow the
        // caller's depth; a null is later filled by user().
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
        this.validationErrors = _super.validationErrors;
        this.validationSuccesses = _super.validationSuccesses;
        this.version = _super.version;
    }

    /**
     * Each association accessor creates its path once with forProperty on this object and stores
     * it in the field, so repeated calls share one instance.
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

    public org.alnovel.entities.system.QImportedStoredFile csvFile() {
        if (csvFile == null) {
            csvFile = new org.alnovel.entities.system.QImportedStoredFile(forProperty("csvFile"));
        }
        return csvFile;
    }

    public org.alnovel.entities.system.QImportedFileInfo info() {
        if (info == null) {
            info = new org.alnovel.entities.system.QImportedFileInfo(forProperty("info"));
        }
        return info;
    }

    public org.alnovel.entities.system.QNetwork network() {
        if (network == null) {
            network = new org.alnovel.entities.system.QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Returns the constructor-built QUser when the inits requested one; otherwise the first call
     * creates it without passing nested inits.
     */
    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

    /**
     * Built independently of _super, whose own zipFile path would name the same property under the
     * same root.
     */
    public org.alnovel.entities.system.QImportedStoredFile zipFile() {
        if (zipFile == null) {
            zipFile = new org.alnovel.entities.system.QImportedStoredFile(forProperty("zipFile"));
        }
        return zipFile;
    }

}
