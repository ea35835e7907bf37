/*
 * Provides typed query paths for extension points that carry a set of groups. It adds a groups
 * collection path and reuses the general extension point properties through a parallel
 * QExtensionPoint view. That view is built from the same type, metadata and inits, so its fields
 * point at the same query variable. The copied fields are the very path objects of that view. The
 * constructor does not set the network and script references here; their accessors create them on
 * first call.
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

public class QExtensionPointWithGroup extends EntityPathBase<ExtensionPointWithGroup> {

    private static final long serialVersionUID = -247563371L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QExtensionPointWithGroup extensionPointWithGroup = new QExtensionPointWithGroup("extensionPointWithGroup");

    /**
     * The view is assigned in the constructor rather than inline because it needs the same type,
     * metadata and inits that the constructor receives.
     */
    public final QExtensionPoint _super;

    public final BooleanPath enabled;

    /**
     * This is a collection path whose elements are typed as QBasicGroup, each created with DIRECT2
     * inits. A query therefore reaches group properties by joining or by using any() on this set.
     */
    public final SetPath<org.alnovel.entities.users.BasicGroup, org.alnovel.entities.users.QBasicGroup> groups = this.<org.alnovel.entities.users.BasicGroup, org.alnovel.entities.users.QBasicGroup>createSet("groups", org.alnovel.entities.users.BasicGroup.class, org.alnovel.entities.users.QBasicGroup.class, PathInits.DIRECT2);

    public final NumberPath<Long> id;

    public final StringPath name;

    public final EnumPath<org.alnovel.model.system.extensionpoints.ExtensionPointNature> nature;

    protected QNetwork network;

    protected QCustomScript script;

    public final StringPath scriptParameters;

    public final ext.java.lang.QInteger version;

    public QExtensionPointWithGroup(String variable) {
        this(ExtensionPointWithGroup.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QExtensionPointWithGroup(Path<? extends ExtensionPointWithGroup> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QExtensionPointWithGroup(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QExtensionPointWithGroup(PathMetadata metadata, PathInits inits) {
        this(ExtensionPointWithGroup.class, metadata, inits);
    }

    public QExtensionPointWithGroup(Class<? extends ExtensionPointWithGroup> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The view must exist before the assignments below, because each of them reads a field
        // from it; reversing the order would leave those fields null.
        this._super = new QExtensionPoint(type, metadata, inits);
        this.enabled = _super.enabled;
        this.id = _super.id;
        this.name = _super.name;
        this.nature = _super.nature;
        this.scriptParameters = _super.scriptParameters;
        this.version = _super.version;
    }

    /**
     * The constructor leaves this field null, so the first call builds the network path without
     * nested inits and caches it for reuse.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * This follows the same lazy pattern as network(): it creates the script path once and then
     * returns the cached instance.
     */
    public QCustomScript script() {
        if (script == null) {
            script = new QCustomScript(forProperty("script"));
        }
        return script;
    }

}
