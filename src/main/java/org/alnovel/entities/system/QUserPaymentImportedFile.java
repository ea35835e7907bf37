/*
 * Query type for UserPaymentImportedFile, used to build typed Querydsl predicates over that
 * entity. Every constructor ends in the three-argument one. It builds a QUserSpecificImportedFile
 * over the same type, metadata and inits as _super, then copies _super's scalar and list paths, so
 * both objects hold the same path instances. Single-valued associations stay in protected fields,
 * and their accessors build them on demand. paymentType is the only association added at this
 * level, and it can also be built eagerly when the inits ask for it.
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
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.entities.users.QUser;
import org.alnovel.model.system.imports.ImportedFileStatus;
import org.alnovel.model.system.languages.ListSeparator;

/**
 * Covers, among others, the unchecked warning from the raw Class cast passed to the superclass
 * constructor.
 */
@SuppressWarnings("all")
public class QUserPaymentImportedFile extends EntityPathBase<UserPaymentImportedFile> {

    private static final long serialVersionUID = 2056231368L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path with the variable name userPaymentImportedFile; a query that needs two
     * independent aliases of this entity needs a second instance with another variable name.
     */
    public static final QUserPaymentImportedFile userPaymentImportedFile = new QUserPaymentImportedFile("userPaymentImportedFile");

    /**
     * Parent query type built over this object's own type, metadata and inits, so its paths name
     * the same properties under the same root.
     */
    public final org.alnovel.entities.system.QUserSpecificImportedFile _super;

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

    /**
     * The one association declared here rather than marked inherited; after construction it is
     * either built or null, and paymentType() fills in the null case.
     */
    protected QPaymentTransferType paymentType;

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

    // inherited
    protected QUser user;

    // inherited
    public final ext.java.lang.QInteger validationErrors;

    // inherited
    public final ext.java.lang.QInteger validationSuccesses;

    // inherited
    public final ext.java.lang.QInteger version;

    // inherited
    protected org.alnovel.entities.system.QImportedStoredFile zipFile;

    /**
     * Roots a fresh path at the given variable, e.g. "f" gives paths such as f.fileName, and uses
     * INITS for eager association setup.
     */
    public QUserPaymentImportedFile(String variable) {
        this(UserPaymentImportedFile.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Reuses an existing path's concrete type and metadata, so the new object names the same alias
     * or property chain as the path passed in.
     */
    public QUserPaymentImportedFile(Path<? extends UserPaymentImportedFile> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserPaymentImportedFile(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserPaymentImportedFile(PathMetadata metadata, PathInits inits) {
        this(UserPaymentImportedFile.class, metadata, inits);
    }

    /**
     * The order matters: _super must exist before the inherited fields are read from it, and as
     * final fields each must be set exactly once here.
     */
    public QUserPaymentImportedFile(Class<? extends UserPaymentImportedFile> type, PathMetadata metadata, PathInits inits) {
        super((Class) type, metadata, inits);
        this._super = new org.alnovel.entities.system.QUserSpecificImportedFile(type, metadata, inits);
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
        // Built with the nested inits for paymentType only when the inits mark it initialized;
        // otherwise it stays null until paymentType() is called.
        this.paymentType = inits.isInitialized("paymentType") ? new QPaymentTransferType(forProperty("paymentType"), inits.get("paymentType")) : null;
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
     * Builds the by path from this object's metadata on the first call and caches it in the field,
     * so later calls return the same instance; the other association accessors work the same way.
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
     * Returns the constructor-built instance, with its nested inits, when one exists; otherwise
     * the first call builds one without explicit inits.
     */
    public QPaymentTransferType paymentType() {
        if (paymentType == null) {
            paymentType = new QPaymentTransferType(forProperty("paymentType"));
        }
        return paymentType;
    }

    /**
     * Builds its own QUser from this object's metadata instead of reusing _super's user path,
     * which the constructor does not copy.
     */
    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

    public org.alnovel.entities.system.QImportedStoredFile zipFile() {
        if (zipFile == null) {
            zipFile = new org.alnovel.entities.system.QImportedStoredFile(forProperty("zipFile"));
        }
        return zipFile;
    }

}
