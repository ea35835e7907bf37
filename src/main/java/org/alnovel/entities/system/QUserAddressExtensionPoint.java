/*
 * Describes UserAddressExtensionPoint as a Querydsl entity path for type-checked queries. All
 * constructors lead to the three-argument one. That constructor builds a QExtensionPointWithGroup
 * over the same type, metadata and inits, then reuses its enabled, groups, id, name, nature,
 * scriptParameters and version paths. events is declared here as a set of enum values. network and
 * script are created lazily by their accessors.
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
import org.alnovel.model.system.extensionpoints.UserAddressExtensionPointEvent;

/**
 * QUserAddressExtensionPoint is a Querydsl query type for UserAddressExtensionPoint
 */
public class QUserAddressExtensionPoint extends EntityPathBase<UserAddressExtensionPoint> {

    /**
     * Keeps serialized paths readable only while this value stays the same.
     */
    private static final long serialVersionUID = -574585049L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path with the variable name userAddressExtensionPoint.
     */
    public static final QUserAddressExtensionPoint userAddressExtensionPoint = new QUserAddressExtensionPoint("userAddressExtensionPoint");

    /**
     * Parent-type path over the same metadata; the source of the copied property fields.
     */
    public final QExtensionPointWithGroup _super;

    public final BooleanPath enabled;

    /**
     * Declared on this class, not copied; each element is an EnumPath of the event type, so
     * membership tests compare enum values.
     */
    public final SetPath<UserAddressExtensionPointEvent, EnumPath<UserAddressExtensionPointEvent>> events = this.<UserAddressExtensionPointEvent, EnumPath<UserAddressExtensionPointEvent>>createSet("events", UserAddressExtensionPointEvent.class, EnumPath.class, PathInits.DIRECT2);

    public final SetPath<BasicGroup, QBasicGroup> groups;

    public final NumberPath<Long> id;

    public final StringPath name;

    public final EnumPath<ExtensionPointNature> nature;

    /**
     * Null until network() is called; script behaves the same way with script().
     */
    protected QNetwork network;

    protected QCustomScript script;

    public final StringPath scriptParameters;

    public final ext.java.lang.QInteger version;

    public QUserAddressExtensionPoint(String variable) {
        this(UserAddressExtensionPoint.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserAddressExtensionPoint(Path<? extends UserAddressExtensionPoint> path) {
        // Reuses an existing path's type and metadata; the inits are derived from that metadata
        // with INITS as the root setting.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserAddressExtensionPoint(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserAddressExtensionPoint(PathMetadata metadata, PathInits inits) {
        this(UserAddressExtensionPoint.class, metadata, inits);
    }

    public QUserAddressExtensionPoint(Class<? extends UserAddressExtensionPoint> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Sharing this path's metadata is what lets the assignments below reuse the parent's paths
        // without renaming them.
        this._super = new QExtensionPointWithGroup(type, metadata, inits);
        this.enabled = _super.enabled;
        this.groups = _super.groups;
        this.id = _super.id;
        this.name = _super.name;
        this.nature = _super.nature;
        this.scriptParameters = _super.scriptParameters;
        this.version = _super.version;
    }

    /**
     * Creates the network path on the first call and returns the stored one after that.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Same build-once pattern, keyed on the script property.
     */
    public QCustomScript script() {
        if (script == null) {
            script = new QCustomScript(forProperty("script"));
        }
        return script;
    }

}
