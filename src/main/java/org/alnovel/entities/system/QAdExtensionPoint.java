/*
 * A Querydsl query type for AdExtensionPoint. All constructors lead to the three-argument one,
 * which wraps a QExtensionPointWithGroup over the same type and metadata. It then copies the
 * inherited paths (enabled, groups, id, name, nature, scriptParameters, version) from that
 * wrapper, so both refer to the same objects. The events set path is created here instead. The
 * network and script association paths are never built by the constructor. Their accessor methods
 * create them on first call and cache them in the fields.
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
import org.alnovel.model.system.extensionpoints.AdExtensionPointEvent;
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;

/**
 * QAdExtensionPoint is a Querydsl query type for AdExtensionPoint
 */
public class QAdExtensionPoint extends EntityPathBase<AdExtensionPoint> {

    private static final long serialVersionUID = -136219545L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared ready-made instance whose root variable is named adExtensionPoint.
     */
    public static final QAdExtensionPoint adExtensionPoint = new QAdExtensionPoint("adExtensionPoint");

    public final QExtensionPointWithGroup _super;

    public final BooleanPath enabled;

    /**
     * Created by this class rather than taken from _super. It is typed as a set of enum paths, so
     * queries can test membership of single AdExtensionPointEvent values.
     */
    public final SetPath<AdExtensionPointEvent, EnumPath<AdExtensionPointEvent>> events = this.<AdExtensionPointEvent, EnumPath<AdExtensionPointEvent>> createSet("events", AdExtensionPointEvent.class, EnumPath.class, PathInits.DIRECT2);

    public final SetPath<BasicGroup, QBasicGroup> groups;

    public final NumberPath<Long> id;

    public final StringPath name;

    public final EnumPath<ExtensionPointNature> nature;

    protected QNetwork network;

    protected QCustomScript script;

    public final StringPath scriptParameters;

    public final ext.java.lang.QInteger version;

    public QAdExtensionPoint(String variable) {
        this(AdExtensionPoint.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdExtensionPoint(Path<? extends AdExtensionPoint> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdExtensionPoint(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdExtensionPoint(PathMetadata metadata, PathInits inits) {
        this(AdExtensionPoint.class, metadata, inits);
    }

    public QAdExtensionPoint(Class<? extends AdExtensionPoint> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Shares this path's metadata, so the inherited paths copied below stay anchored to the
        // same root variable.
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
     * The constructor leaves network null, so the first call builds it from the network property
     * and later calls reuse it.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Like network(), this is created on first call and cached. Repeated calls return the same
     * path object.
     */
    public QCustomScript script() {
        if (script == null) {
            script = new QCustomScript(forProperty("script"));
        }
        return script;
    }

}
