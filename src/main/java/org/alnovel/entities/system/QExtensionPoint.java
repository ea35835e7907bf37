/*
 * Gives queries over extension points typed paths for their own columns (enabled, nature,
 * scriptParameters) and for their links to a network and a custom script. Id and name come from a
 * named-entity supertype view built on this same path. Version wraps that view's version path, so
 * all three resolve to the same query variable. Each constructor chain ends in one that decides
 * from the init policy whether the two reference paths are built at once or left to their
 * accessors to create lazily.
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
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QNamedEntity;

public class QExtensionPoint extends EntityPathBase<ExtensionPoint> {

    private static final long serialVersionUID = -1060164060L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QExtensionPoint extensionPoint = new QExtensionPoint("extensionPoint");

    /**
     * The supertype view shares this path's metadata, which is why reusing its id and name paths
     * below gives the same property references as creating them here.
     */
    public final QNamedEntity _super = new QNamedEntity(this);

    public final BooleanPath enabled = createBoolean("enabled");

    public final NumberPath<Long> id = _super.id;

    public final StringPath name = _super.name;

    public final EnumPath<org.alnovel.model.system.extensionpoints.ExtensionPointNature> nature = createEnum("nature", org.alnovel.model.system.extensionpoints.ExtensionPointNature.class);

    protected QNetwork network;

    protected QCustomScript script;

    public final StringPath scriptParameters = createString("scriptParameters");

    /**
     * This wraps the supertype's version path rather than calling forProperty again, so both
     * objects point at one version node.
     */
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QExtensionPoint(String variable) {
        this(ExtensionPoint.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QExtensionPoint(Path<? extends ExtensionPoint> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QExtensionPoint(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QExtensionPoint(PathMetadata metadata, PathInits inits) {
        this(ExtensionPoint.class, metadata, inits);
    }

    public QExtensionPoint(Class<? extends ExtensionPoint> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Each reference is built eagerly with its own nested inits only when the current init
        // policy covers that property name, and otherwise it stays null.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.script = inits.isInitialized("script") ? new QCustomScript(forProperty("script"), inits.get("script")) : null;
    }

    /**
     * On first call with no eager instance, this creates a network path without nested inits and
     * keeps it, so later calls return the same object.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * This works like network(): it reuses any path the constructor built, and otherwise creates
     * and caches one on first use.
     */
    public QCustomScript script() {
        if (script == null) {
            script = new QCustomScript(forProperty("script"));
        }
        return script;
    }

}
