/*
 * Querydsl path model for PaymentImportedFile, combining the paths it inherits from the
 * imported-file base with its own importType enum and its single-valued associations. Unlike
 * classes that create _super in a field initializer, this one builds its QImportedFile view in the
 * constructor from the same type, metadata and inits. Every inherited field is then copied from
 * that view, so both expose identical paths. None of the associations (by, channel, csvFile, info,
 * network, zipFile) is set in the constructor. Each stays null until its accessor builds and
 * caches it with default inits.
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
 * QPaymentImportedFile is a Querydsl query type for PaymentImportedFile
 */
public class QPaymentImportedFile extends EntityPathBase<PaymentImportedFile> {

    private static final long serialVersionUID = 1071484435L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root alias named paymentImportedFile; a second alias in the same query needs its own
     * instance.
     */
    public static final QPaymentImportedFile paymentImportedFile = new QPaymentImportedFile("paymentImportedFile");

    /**
     * Final but assigned in the constructor, so it can be built with the caller's type and inits;
     * the inherited fields depend on it and are therefore also assigned there instead of by
     * initializers.
     */
    public final QImportedFile _super;

    /**
     * Starts null whatever inits are passed, because the constructor never assigns it; only by()
     * creates it.
     */
    protected QUser by;

    protected QChannel channel;

    //inherited
    public final QDate creationDate;

    /**
     * Like zipFile, a QImportedStoredFile path; the two differ only by property name, so they
     * produce separate joins.
     */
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
     * The one scalar property this class declares itself, so it is created directly instead of
     * copied from _super.
     */
    public final EnumPath<ImportType> importType = createEnum("importType", ImportType.class);

    /**
     * Set only by info(); the constructor leaves it null.
     */
    protected QImportedFileInfo info;

    //inherited
    public final ext.java.lang.QInteger lineCounter;

    //inherited
    public final ListPath<ImportedLine, QImportedLine> lines;

    //inherited
    public final EnumPath<ListSeparator> listSeparator;

    /**
     * Set only by network(); eager inits have no effect on it, because the constructor never reads
     * them for this property.
     */
    protected QNetwork network;

    //inherited
    public final BooleanPath permanent;

    //inherited
    public final BooleanPath processAutomatically;

    //inherited
    public final QDate processingDate;

    //inherited
    public final ext.java.lang.QInteger skipped;

    //inherited
    public final EnumPath<ImportedFileStatus> status;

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

    protected QImportedStoredFile zipFile;

    /**
     * Uses the static INITS as the policy; nested inherited paths inside _super follow it too,
     * because _super receives the same inits.
     */
    public QPaymentImportedFile(String variable) {
        this(PaymentImportedFile.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPaymentImportedFile(Path<? extends PaymentImportedFile> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPaymentImportedFile(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPaymentImportedFile(PathMetadata metadata, PathInits inits) {
        this(PaymentImportedFile.class, metadata, inits);
    }

    /**
     * Every other constructor ends here; type may name a subclass when this path is used as a cast
     * or a subclass view.
     */
    public QPaymentImportedFile(Class<? extends PaymentImportedFile> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built with this path's own type, metadata and inits, so the base view addresses the same
        // variable and applies the same nesting policy.
        this._super = new QImportedFile(type, metadata, inits);
        // These copies must come after _super is assigned; moving any of them above it would read
        // a null _super and throw.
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
     * Creates the by path with default inits on first call and caches it in the field.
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
     * Lazy accessor for the CSV stored file; zipFile() builds a separate instance for its own
     * property.
     */
    public QImportedStoredFile csvFile() {
        if (csvFile == null) {
            csvFile = new QImportedStoredFile(forProperty("csvFile"));
        }
        return csvFile;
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
     * Builds the zipFile path on first use, independent of the csvFile path.
     */
    public QImportedStoredFile zipFile() {
        if (zipFile == null) {
            zipFile = new QImportedStoredFile(forProperty("zipFile"));
        }
        return zipFile;
    }

}
