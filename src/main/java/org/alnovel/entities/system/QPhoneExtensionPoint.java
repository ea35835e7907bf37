/*
 * Exposes the queryable properties of PhoneExtensionPoint as typed Querydsl paths. The main
 * constructor builds a parent QExtensionPointWithGroup on the same type, metadata and inits. It
 * then copies that parent's paths into the fields marked inherited, so both reach identical
 * objects. The events set is declared here, and the network and script paths are built lazily by
 * their accessors on first call.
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
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;
import org.alnovel.model.system.extensionpoints.PhoneExtensionPointEvent;

/**
 * QPhoneExtensionPoint is a Querydsl query type for PhoneExtensionPoint
 */
public class QPhoneExtensionPoint extends EntityPathBase<PhoneExtensionPoint> {

    private static final long serialVersionUID = 1399551980L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared instance whose paths render under the variable phoneExtensionPoint.
     */
    public static final QPhoneExtensionPoint phoneExtensionPoint = new QPhoneExtensionPoint("phoneExtensionPoint");

    /**
     * Parent query object for the properties this type shares with other extension points; the
     * actual superclass is EntityPathBase, so inherited paths come only through this object.
     */
    public final QExtensionPointWithGroup _super;

    // inherited
    public final BooleanPath enabled;

    /**
     * Set of event enum values whose element paths are EnumPath instances, so queries can test
     * membership against PhoneExtensionPointEvent constants. It is created by this class, not
     * copied from _super.
     */
    public final SetPath<PhoneExtensionPointEvent, EnumPath<PhoneExtensionPointEvent>> events = this.<PhoneExtensionPointEvent, EnumPath<PhoneExtensionPointEvent>>createSet("events", PhoneExtensionPointEvent.class, EnumPath.class, PathInits.DIRECT2);

    // inherited
    public final SetPath<BasicGroup, QBasicGroup> groups;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath name;

    // inherited
    public final EnumPath<ExtensionPointNature> nature;

    /**
     * Left null by the constructor; network() creates and caches it on first use.
     */
    protected QNetwork network;

    /**
     * Also never set by the constructor; obtain it through script().
     */
    protected QCustomScript script;

    // inherited
    public final StringPath scriptParameters;

    // inherited
    public final ext.java.lang.QInteger version;

    public QPhoneExtensionPoint(String variable) {
        this(PhoneExtensionPoint.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPhoneExtensionPoint(Path<? extends PhoneExtensionPoint> path) {
        // Reuses the type and metadata of an existing path, such as an alias, so every property
        // path renders under that path's root.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPhoneExtensionPoint(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPhoneExtensionPoint(PathMetadata metadata, PathInits inits) {
        this(PhoneExtensionPoint.class, metadata, inits);
    }

    public QPhoneExtensionPoint(Class<? extends PhoneExtensionPoint> type, PathMetadata metadata, PathInits inits) {
        // Sets up the base path first, so that forProperty and the field initializers have this
        // object's metadata to build on.
        super(type, metadata, inits);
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
        // On the first call, builds the path for the network property under this root with the
        // single-argument constructor; every later call returns the cached object.
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    public QCustomScript script() {
        // Same lazy pattern for the script property: created once, then reused.
        if (script == null) {
            script = new QCustomScript(forProperty("script"));
        }
        return script;
    }

}
