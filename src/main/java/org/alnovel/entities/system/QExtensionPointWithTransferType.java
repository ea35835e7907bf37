/*
 * Provides typed query paths for extension points tied to a set of transfer types. It adds a
 * transferTypes collection path to the general extension point properties. Those properties are
 * reused from a parallel QExtensionPoint view built from the same type, metadata and init policy,
 * so a filter on id or enabled here targets the same query variable as the view. The constructor
 * does not set the network and script references here; their accessors build them lazily and cache
 * them.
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

public class QExtensionPointWithTransferType extends EntityPathBase<ExtensionPointWithTransferType> {

    private static final long serialVersionUID = 1810465775L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QExtensionPointWithTransferType extensionPointWithTransferType = new QExtensionPointWithTransferType("extensionPointWithTransferType");

    /**
     * The supertype view is created in the constructor so that it can receive the exact type and
     * metadata of this path; the mirrored fields below depend on it.
     */
    public final QExtensionPoint _super;

    public final BooleanPath enabled;

    public final NumberPath<Long> id;

    public final StringPath name;

    public final EnumPath<org.alnovel.model.system.extensionpoints.ExtensionPointNature> nature;

    protected QNetwork network;

    protected QCustomScript script;

    public final StringPath scriptParameters;

    /**
     * This is a set path over transfer types whose element paths use DIRECT2 inits. It is queried
     * through joins or any() rather than compared as a single value.
     */
    public final SetPath<org.alnovel.entities.banking.TransferType, org.alnovel.entities.banking.QTransferType> transferTypes = this.<org.alnovel.entities.banking.TransferType, org.alnovel.entities.banking.QTransferType>createSet("transferTypes", org.alnovel.entities.banking.TransferType.class, org.alnovel.entities.banking.QTransferType.class, PathInits.DIRECT2);

    public final ext.java.lang.QInteger version;

    public QExtensionPointWithTransferType(String variable) {
        this(ExtensionPointWithTransferType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QExtensionPointWithTransferType(Path<? extends ExtensionPointWithTransferType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QExtensionPointWithTransferType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QExtensionPointWithTransferType(PathMetadata metadata, PathInits inits) {
        this(ExtensionPointWithTransferType.class, metadata, inits);
    }

    public QExtensionPointWithTransferType(Class<? extends ExtensionPointWithTransferType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // This view has to be built first, because every following assignment reads one of its
        // fields. If the order were moved, those final fields would be copied as null.
        this._super = new QExtensionPoint(type, metadata, inits);
        this.enabled = _super.enabled;
        this.id = _super.id;
        this.name = _super.name;
        this.nature = _super.nature;
        this.scriptParameters = _super.scriptParameters;
        this.version = _super.version;
    }

    /**
     * The constructor never assigns this field, so the path is made here on first call without
     * nested inits and then returned for every later call.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * This uses the same create-once-and-cache approach as network(), here for the custom script
     * reference.
     */
    public QCustomScript script() {
        if (script == null) {
            script = new QCustomScript(forProperty("script"));
        }
        return script;
    }

}
