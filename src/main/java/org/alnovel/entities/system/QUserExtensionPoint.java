/*
 * Describes UserExtensionPoint as a Querydsl entity path for type-checked queries. Every
 * constructor ends in the three-argument form. That form builds a QExtensionPointWithGroup on the
 * same type, metadata and inits, then takes its enabled, groups, id, name, nature,
 * scriptParameters and version paths as its own. The events set is declared here with enum
 * elements. network and script are created by their accessors on first use and kept.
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
import org.alnovel.model.system.extensionpoints.UserExtensionPointEvent;

/**
 * QUserExtensionPoint is a Querydsl query type for UserExtensionPoint
 */
public class QUserExtensionPoint extends EntityPathBase<UserExtensionPoint> {

    /**
     * Changing this value stops paths serialized under the old value from being read back.
     */
    private static final long serialVersionUID = 1800922447L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path with the variable name userExtensionPoint.
     */
    public static final QUserExtensionPoint userExtensionPoint = new QUserExtensionPoint("userExtensionPoint");

    /**
     * Parent-type path over the same metadata, from which the inherited fields are copied.
     */
    public final QExtensionPointWithGroup _super;

    public final BooleanPath enabled;

    /**
     * Created on this path rather than copied; its elements are EnumPath values of the user event
     * type.
     */
    public final SetPath<UserExtensionPointEvent, EnumPath<UserExtensionPointEvent>> events = this.<UserExtensionPointEvent, EnumPath<UserExtensionPointEvent>>createSet("events", UserExtensionPointEvent.class, EnumPath.class, PathInits.DIRECT2);

    public final SetPath<BasicGroup, QBasicGroup> groups;

    public final NumberPath<Long> id;

    public final StringPath name;

    public final EnumPath<ExtensionPointNature> nature;

    /**
     * Stays null until network() runs; script is likewise filled only by script().
     */
    protected QNetwork network;

    protected QCustomScript script;

    public final StringPath scriptParameters;

    public final ext.java.lang.QInteger version;

    public QUserExtensionPoint(String variable) {
        this(UserExtensionPoint.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserExtensionPoint(Path<? extends UserExtensionPoint> path) {
        // Copies an existing path's type and metadata; PathInits.getFor chooses the inits from
        // that metadata, with INITS for a root.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserExtensionPoint(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserExtensionPoint(PathMetadata metadata, PathInits inits) {
        this(UserExtensionPoint.class, metadata, inits);
    }

    public QUserExtensionPoint(Class<? extends UserExtensionPoint> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Uses the same metadata as this path, so the copied parent paths refer to this variable.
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
     * Builds the network path once and returns the same instance on every later call.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Same on-demand pattern for the script property.
     */
    public QCustomScript script() {
        if (script == null) {
            script = new QCustomScript(forProperty("script"));
        }
        return script;
    }

}
