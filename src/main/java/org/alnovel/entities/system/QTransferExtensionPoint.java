/*
 * Gives queries typed paths for TransferExtensionPoint, with the same structure as the transaction
 * extension point type but its own event enum. The constructor builds a
 * QExtensionPointWithTransferType view over the same metadata and copies each inherited path from
 * it. events is created directly. The network and script associations are only ever built lazily
 * by their accessors, never by the constructor.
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

/**
 * QTransferExtensionPoint is a Querydsl query type for TransferExtensionPoint
 */
public class QTransferExtensionPoint extends EntityPathBase<TransferExtensionPoint> {

    private static final long serialVersionUID = 791918575L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root instance with the variable name transferExtensionPoint.
     */
    public static final QTransferExtensionPoint transferExtensionPoint = new QTransferExtensionPoint("transferExtensionPoint");

    /**
     * Must be built before the inherited final fields are assigned from it.
     */
    public final QExtensionPointWithTransferType _super;

    //inherited
    public final BooleanPath enabled;

    /**
     * The element type is TransferExtensionPointEvent, so the set only accepts that enum's
     * constants in query comparisons. It is built in an initializer, before the constructor body
     * runs.
     */
    public final SetPath<org.alnovel.model.system.extensionpoints.TransferExtensionPointEvent, EnumPath<org.alnovel.model.system.extensionpoints.TransferExtensionPointEvent>> events = this.<org.alnovel.model.system.extensionpoints.TransferExtensionPointEvent, EnumPath<org.alnovel.model.system.extensionpoints.TransferExtensionPointEvent>>createSet("events", org.alnovel.model.system.extensionpoints.TransferExtensionPointEvent.class, EnumPath.class, PathInits.DIRECT2);

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final StringPath name;

    //inherited
    public final EnumPath<org.alnovel.model.system.extensionpoints.ExtensionPointNature> nature;

    // inherited
    protected QNetwork network;

    // inherited
    protected QCustomScript script;

    //inherited
    public final StringPath scriptParameters;

    //inherited
    public final SetPath<org.alnovel.entities.banking.TransferType, org.alnovel.entities.banking.QTransferType> transferTypes;

    //inherited
    public final ext.java.lang.QInteger version;

    public QTransferExtensionPoint(String variable) {
        this(TransferExtensionPoint.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QTransferExtensionPoint(Path<? extends TransferExtensionPoint> path) {
        // The raw cast keeps the caller's runtime class and uses inits derived from the given
        // metadata.
        this((Class) path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransferExtensionPoint(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransferExtensionPoint(PathMetadata metadata, PathInits inits) {
        this(TransferExtensionPoint.class, metadata, inits);
    }

    public QTransferExtensionPoint(Class<? extends TransferExtensionPoint> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Because it reuses this path's metadata, the parent view addresses the same variable, and
        // the copied fields are interchangeable with its own.
        this._super = new QExtensionPointWithTransferType(type, metadata, inits);
        this.enabled = _super.enabled;
        this.id = _super.id;
        this.name = _super.name;
        this.nature = _super.nature;
        this.scriptParameters = _super.scriptParameters;
        // transferTypes is reused from the parent view and carries QTransferType elements for
        // joins.
        this.transferTypes = _super.transferTypes;
        this.version = _super.version;
    }

    // inherited
    public QNetwork network() {
        // The constructor leaves network null, so this accessor creates it once from the property
        // name and keeps it.
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    // inherited
    public QCustomScript script() {
        // Same lazy rule for script: the check and assignment are not synchronized, so concurrent
        // first calls may each build a path.
        if (script == null) {
            script = new QCustomScript(forProperty("script"));
        }
        return script;
    }

}
