/*
 * Query type for ImportedFile, exposing its scalar columns, two list paths (lines and images) and
 * six single-valued associations. The associations are held in protected fields that the
 * five-argument constructor fills only where the PathInits allow it. The public accessors, such as
 * channel() or zipFile(), create a missing one on first use, so callers should go through the
 * accessors rather than the fields. Every other constructor funnels into that one, and INITS is
 * applied to root variables so that two levels of associations exist up front.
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

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.access.QChannel;
import org.alnovel.entities.users.QUser;
import org.alnovel.model.system.imports.ImportedFileStatus;
import org.alnovel.model.system.languages.ListSeparator;

/**
 * QImportedFile is a Querydsl query type for ImportedFile
 */
@SuppressWarnings("all")
public class QImportedFile extends EntityPathBase<ImportedFile> {

    private static final long serialVersionUID = 1872482547L;

    /**
     * Sets the depth of eager association setup to two levels. For example, with the root
     * importedFile the info path is built, and inside it the importedFile back-reference is built,
     * but that nested file's own info stays null. This bound is what stops the mutual references
     * between QImportedFile and QImportedFileInfo from recursing without end.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QImportedFile importedFile = new QImportedFile("importedFile");

    /**
     * Shares the BaseEntity paths, so id and version here are the parent's paths on this same
     * alias.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    protected QUser by;

    protected QChannel channel;

    public final QDate creationDate = new QDate(forProperty("creationDate"));

    protected QImportedStoredFile csvFile;

    public final StringPath errorMessage = createString("errorMessage");

    public final StringPath fileName = createString("fileName");

    public final NumberPath<Long> id = _super.id;

    public final StringPath ignoredFields = createString("ignoredFields");

    public final ext.java.lang.QInteger imageCounter = new ext.java.lang.QInteger(forProperty("imageCounter"));

    /**
     * Element paths of this list are QImportedImage instances created with DIRECT2 inits.
     */
    public final ListPath<ImportedImage, QImportedImage> images = createList("images", ImportedImage.class, QImportedImage.class, PathInits.DIRECT2);

    public final ext.java.lang.QInteger importErrors = new ext.java.lang.QInteger(forProperty("importErrors"));

    public final ext.java.lang.QInteger importSuccesses = new ext.java.lang.QInteger(forProperty("importSuccesses"));

    protected QImportedFileInfo info;

    public final ext.java.lang.QInteger lineCounter = new ext.java.lang.QInteger(forProperty("lineCounter"));

    public final ListPath<ImportedLine, QImportedLine> lines = createList("lines", ImportedLine.class, QImportedLine.class, PathInits.DIRECT2);

    public final EnumPath<ListSeparator> listSeparator = createEnum("listSeparator", ListSeparator.class);

    protected QNetwork network;

    public final BooleanPath permanent = createBoolean("permanent");

    public final BooleanPath processAutomatically = createBoolean("processAutomatically");

    public final QDate processingDate = new QDate(forProperty("processingDate"));

    public final ext.java.lang.QInteger skipped = new ext.java.lang.QInteger(forProperty("skipped"));

    public final EnumPath<ImportedFileStatus> status = createEnum("status", ImportedFileStatus.class);

    public final ext.java.lang.QInteger totalImages = new ext.java.lang.QInteger(forProperty("totalImages"));

    public final ext.java.lang.QInteger totalLines = new ext.java.lang.QInteger(forProperty("totalLines"));

    public final ext.java.lang.QInteger validationErrors = new ext.java.lang.QInteger(forProperty("validationErrors"));

    public final ext.java.lang.QInteger validationSuccesses = new ext.java.lang.QInteger(forProperty("validationSuccesses"));

    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    protected QImportedStoredFile zipFile;

    public QImportedFile(String variable) {
        this(ImportedFile.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QImportedFile(Path<? extends ImportedFile> path) {
        // Copies type and metadata from an existing path. PathInits.getFor picks the inits from
        // where that metadata sits, using INITS when it is a root variable.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QImportedFile(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QImportedFile(PathMetadata metadata, PathInits inits) {
        this(ImportedFile.class, metadata, inits);
    }

    /**
     * Each association field is created eagerly only when inits names it, and the nested inits are
     * passed down to it. The rest stay null until their accessor runs. csvFile and zipFile both
     * use QImportedStoredFile, but on different properties, so they address separate joins.
     */
    public QImportedFile(Class<? extends ImportedFile> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.by = inits.isInitialized("by") ? new QUser(forProperty("by"), inits.get("by")) : null;
        this.channel = inits.isInitialized("channel") ? new QChannel(forProperty("channel"), inits.get("channel")) : null;
        this.csvFile = inits.isInitialized("csvFile") ? new QImportedStoredFile(forProperty("csvFile"), inits.get("csvFile")) : null;
        this.info = inits.isInitialized("info") ? new QImportedFileInfo(forProperty("info"), inits.get("info")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.zipFile = inits.isInitialized("zipFile") ? new QImportedStoredFile(forProperty("zipFile"), inits.get("zipFile")) : null;
    }

    /**
     * Returns the cached path, or builds it on the first call without any nested inits, so its own
     * associations are then also created lazily. The same pattern holds for the five accessors
     * that follow.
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
