/*
 * Describes UserImportedFile as a Querydsl entity path for type-checked queries. All constructors
 * lead to the three-argument one. That one builds a QImportedFile on the same type, metadata and
 * inits and reuses its property paths, so inherited properties seen here and through _super are
 * the same objects. group and sendActivationEmail belong to this class alone. group is created in
 * the constructor only when the inits ask for it. by, channel, csvFile, info, network and zipFile
 * are always left to their accessors, which create them on the first call and keep them.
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
import org.alnovel.entities.users.QUserGroup;
import org.alnovel.model.system.imports.ImportedFileStatus;
import org.alnovel.model.system.languages.ListSeparator;

/**
 * QUserImportedFile is a Querydsl query type for UserImportedFile
 */
public class QUserImportedFile extends EntityPathBase<UserImportedFile> {

    /**
     * Paths serialized under a different value of this field cannot be read back.
     */
    private static final long serialVersionUID = 346969822L;

    /**
     * Root initialization setting; of the related paths here, it affects only whether group is
     * created in the constructor.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path with the variable name userImportedFile.
     */
    public static final QUserImportedFile userImportedFile = new QUserImportedFile("userImportedFile");

    /**
     * Parent-type path over the same metadata; the inherited property fields are copied from it.
     */
    public final QImportedFile _super;

    /**
     * Never set by the constructor; by() creates it on demand, as the accessors for channel,
     * csvFile, info, network and zipFile do for theirs.
     */
    protected QUser by;

    protected QChannel channel;

    public final QDate creationDate;

    protected QImportedStoredFile csvFile;

    public final StringPath errorMessage;

    public final StringPath fileName;

    /**
     * Unlike the other related paths, this one may already be set by the constructor, depending on
     * the inits passed in.
     */
    protected QUserGroup group;

    public final NumberPath<Long> id;

    public final StringPath ignoredFields;

    public final ext.java.lang.QInteger imageCounter;

    public final ListPath<ImportedImage, QImportedImage> images;

    public final ext.java.lang.QInteger importErrors;

    public final ext.java.lang.QInteger importSuccesses;

    protected QImportedFileInfo info;

    public final ext.java.lang.QInteger lineCounter;

    public final ListPath<ImportedLine, QImportedLine> lines;

    public final EnumPath<ListSeparator> listSeparator;

    protected QNetwork network;

    public final BooleanPath permanent;

    public final BooleanPath processAutomatically;

    public final QDate processingDate;

    /**
     * Declared only on this class, so it is created with createBoolean rather than copied from
     * _super.
     */
    public final BooleanPath sendActivationEmail = createBoolean("sendActivationEmail");

    public final ext.java.lang.QInteger skipped;

    public final EnumPath<ImportedFileStatus> status;

    public final ext.java.lang.QInteger totalImages;

    public final ext.java.lang.QInteger totalLines;

    public final ext.java.lang.QInteger validationErrors;

    public final ext.java.lang.QInteger validationSuccesses;

    public final ext.java.lang.QInteger version;

    protected QImportedStoredFile zipFile;

    public QUserImportedFile(String variable) {
        this(UserImportedFile.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserImportedFile(Path<? extends UserImportedFile> path) {
        // Copies an existing path's type and metadata and derives inits from that metadata, with
        // INITS used for a root.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserImportedFile(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserImportedFile(PathMetadata metadata, PathInits inits) {
        this(UserImportedFile.class, metadata, inits);
    }

    public QUserImportedFile(Class<? extends UserImportedFile> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Shares this path's metadata, so its property paths can be reused directly in the
        // assignments below.
        this._super = new QImportedFile(type, metadata, inits);
        this.creationDate = _super.creationDate;
        this.errorMessage = _super.errorMessage;
        this.fileName = _super.fileName;
        // Example: if inits marks group, the path is built now with inits.get("group") as its
        // nested setting; otherwise it is null until group() is called.
        this.group = inits.isInitialized("group") ? new QUserGroup(forProperty("group"), inits.get("group")) : null;
        this.id = _super.id;
        this.ignoredFields = _super.ignoredFields;
        this.imageCounter = _super.imageCounter;
        this.images = _super.images;
        this.importErrors = _super.importErrors;
        this.importSuccesses = _super.importSuccesses;
        // Each inherited assignment reuses the parent's object; a property added to QImportedFile
        // is reachable here only through _super unless it is copied too.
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
     * Builds the by path from forProperty("by") on the first call, with no inits passed, and
     * returns the stored instance after that.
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

    public QImportedStoredFile csvFile() {
        if (csvFile == null) {
            csvFile = new QImportedStoredFile(forProperty("csvFile"));
        }
        return csvFile;
    }

    /**
     * Covers the case where the constructor left group null; the path made here gets no nested
     * inits from this class.
     */
    public QUserGroup group() {
        if (group == null) {
            group = new QUserGroup(forProperty("group"));
        }
        return group;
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
     * Separate from csvFile() even though both use QImportedStoredFile, because each is keyed on
     * its own property name.
     */
    public QImportedStoredFile zipFile() {
        if (zipFile == null) {
            zipFile = new QImportedStoredFile(forProperty("zipFile"));
        }
        return zipFile;
    }

}
