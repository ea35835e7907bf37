/*
 * Exposes the queryable properties of RecordExtensionPoint as typed Querydsl paths. The main
 * constructor builds a parent QExtensionPointWithGroup on the same type, metadata and inits. It
 * then copies that parent's paths into the fields marked inherited. The events and record type
 * sets are declared by this class. The network and script paths are created on the first call to
 * their accessors and then cached.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.QBasicGroup;
import org.alnovel.entities.users.QRecordType;
import org.alnovel.entities.users.RecordType;
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;
import org.alnovel.model.system.extensionpoints.RecordExtensionPointEvent;

/**
 * QRecordExtensionPoint is a Querydsl query type for RecordExtensionPoint
 */
public class QRecordExtensionPoint extends EntityPathBase<RecordExtensionPoint> {

    private static final long serialVersionUID = -559134059L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared instance whose paths render under the variable recordExtensionPoint.
     */
    public static final QRecordExtensionPoint recordExtensionPoint = new QRecordExtensionPoint("recordExtensionPoint");

    /**
     * Parent query object holding the paths shared with other extension points; the inherited
     * fields below are its objects, not copies.
     */
    public final QExtensionPointWithGroup _super;

    // inherited
    public final BooleanPath enabled;

    /**
     * Set of event enum values with EnumPath element paths, so queries can check whether a given
     * RecordExtensionPointEvent is present. Declared here rather than taken from _super.
     */
    public final SetPath<RecordExtensionPointEvent, EnumPath<RecordExtensionPointEvent>> events = this.<RecordExtensionPointEvent, EnumPath<RecordExtensionPointEvent>>createSet("events", RecordExtensionPointEvent.class, EnumPath.class, PathInits.DIRECT2);

    // inherited
    public final SetPath<BasicGroup, QBasicGroup> groups;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath name;

    // inherited
    public final EnumPath<ExtensionPointNature> nature;

    /**
     * Null after construction; only network() fills it.
     */
    protected QNetwork network;

    /**
     * Set of record types whose element paths are QRecordType, so a query can join or filter on
     * properties of the referenced types. Unlike the inherited groups set, this one belongs to
     * this class.
     */
    public final SetPath<RecordType, QRecordType> recordTypes = this.<RecordType, QRecordType>createSet("recordTypes", RecordType.class, QRecordType.class, PathInits.DIRECT2);

    /**
     * Never assigned by the constructor; read it through script().
     */
    protected QCustomScript script;

    // inherited
    public final StringPath scriptParameters;

    // inherited
    public final ext.java.lang.QInteger version;

    public QRecordExtensionPoint(String variable) {
        this(RecordExtensionPoint.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRecordExtensionPoint(Path<? extends RecordExtensionPoint> path) {
        // Takes type and metadata from an existing path, such as an alias, and lets
        // PathInits.getFor choose the spec from that metadata and INITS.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QRecordExtensionPoint(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRecordExtensionPoint(PathMetadata metadata, PathInits inits) {
        this(RecordExtensionPoint.class, metadata, inits);
    }

    public QRecordExtensionPoint(Class<? extends RecordExtensionPoint> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built on the same metadata as this object, so its paths share this root; the assignments
        // that follow need it in place first.
        this._super = new QExtensionPointWithGroup(type, metadata, inits);
        this.enabled = _super.enabled;
        this.groups = _super.groups;
        this.id = _super.id;
        this.name = _super.name;
        this.nature = _super.nature;
        this.scriptParameters = _super.scriptParameters;
        this.version = _super.version;
    }

    public QNetwork network() {
        // The first call builds the path for property network under this root and caches it; later
        // calls return the same object.
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    public QCustomScript script() {
        // Same lazy creation for the script property.
        if (script == null) {
            script = new QCustomScript(forProperty("script"));
        }
        return script;
    }

}
