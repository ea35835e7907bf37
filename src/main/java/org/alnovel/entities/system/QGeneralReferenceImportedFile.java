/*
 * Provides typed query paths for general reference imported files. Almost every column is mirrored
 * from a parallel QImportedFile view built from the same type, metadata and inits, so those fields
 * are the very path objects of that view. Only importType is created directly on this path. None
 * of the six references (by, channel, csvFile, info, network, zipFile) is set in the constructor.
 * Each accessor creates its path without nested inits on first call and caches it in the matching
 * field.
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

public class QGeneralReferenceImportedFile extends EntityPathBase<GeneralReferenceImportedFile> {

    private static final long serialVersionUID = -173789738L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QGeneralReferenceImportedFile generalReferenceImportedFile = new QGeneralReferenceImportedFile("generalReferenceImportedFile");

    /**
     * The view is assigned in the constructor because it needs the exact type and metadata of this
     * path; every mirrored field below depends on it.
     */
    public final QImportedFile _super;

    protected org.alnovel.entities.users.QUser by;

    protected org.alnovel.entities.access.QChannel channel;

    public final ext.java.util.QDate creationDate;

    protected QImportedStoredFile csvFile;

    public final StringPath errorMessage;

    public final StringPath fileName;

    public final NumberPath<Long> id;

    public final StringPath ignoredFields;

    public final ext.java.lang.QInteger imageCounter;

    /**
     * The images and lines collection paths come from the view, so element access goes through the
     * same collection node that QImportedFile defines.
     */
    public final ListPath<ImportedImage, QImportedImage> images;

    public final ext.java.lang.QInteger importErrors;

    public final ext.java.lang.QInteger importSuccesses;

    /**
     * importType is built here on this path and not copied from the view. It therefore exists
     * before the constructor runs.
     */
    public final EnumPath<org.alnovel.model.system.imports.ImportType> importType = createEnum("importType", org.alnovel.model.system.imports.ImportType.class);

    protected QImportedFileInfo info;

    public final ext.java.lang.QInteger lineCounter;

    public final ListPath<ImportedLine, QImportedLine> lines;

    public final EnumPath<org.alnovel.model.system.languages.ListSeparator> listSeparator;

    protected QNetwork network;

    public final BooleanPath permanent;

    public final BooleanPath processAutomatically;

    public final ext.java.util.QDate processingDate;

    public final ext.java.lang.QInteger skipped;

    public final EnumPath<org.alnovel.model.system.imports.ImportedFileStatus> status;

    public final ext.java.lang.QInteger totalImages;

    public final ext.java.lang.QInteger totalLines;

    /**
     * The counters are wrapped in the custom QInteger type, and each one can be used in numeric
     * filters and ordering.
     */
    public final ext.java.lang.QInteger validationErrors;

    public final ext.java.lang.QInteger validationSuccesses;

    public final ext.java.lang.QInteger version;

    protected QImportedStoredFile zipFile;

    public QGeneralReferenceImportedFile(String variable) {
        this(GeneralReferenceImportedFile.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QGeneralReferenceImportedFile(Path<? extends GeneralReferenceImportedFile> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QGeneralReferenceImportedFile(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QGeneralReferenceImportedFile(PathMetadata metadata, PathInits inits) {
        this(GeneralReferenceImportedFile.class, metadata, inits);
    }

    public QGeneralReferenceImportedFile(Class<? extends GeneralReferenceImportedFile> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // This view must exist before the twenty-two copies below. Each copy reads a final field
        // from it, and moving this line down would leave them null.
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
        this.version = _super.version;
    }

    /**
     * This returns the path for the property named by, creating it with no nested inits the first
     * time and reusing the cached instance afterwards.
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
     * csvFile and zipFile are separate properties of the same QImportedStoredFile type, so each
     * keeps its own cached path.
     */
    public QImportedStoredFile csvFile() {
        if (csvFile == null) {
            csvFile = new QImportedStoredFile(forProperty("csvFile"));
        }
        return csvFile;
    }

    /**
     * The info path is built on demand like the other references, because the constructor never
     * initializes it.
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

    public QImportedStoredFile zipFile() {
        if (zipFile == null) {
            zipFile = new QImportedStoredFile(forProperty("zipFile"));
        }
        return zipFile;
    }

}
