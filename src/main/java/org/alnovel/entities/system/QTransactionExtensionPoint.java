/*
 * Gives queries typed paths for TransactionExtensionPoint. The inherited properties, including the
 * transfer type set, are copied in the constructor from a QExtensionPointWithTransferType view
 * built over the same metadata. The events set is declared here. network and script are left null
 * by the constructor. Their accessors create them on first call and return the cached path after
 * that.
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
 * QTransactionExtensionPoint is a Querydsl query type for TransactionExtensionPoint
 */
public class QTransactionExtensionPoint extends EntityPathBase<TransactionExtensionPoint> {

    private static final long serialVersionUID = -1875108964L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root path, aliased transactionExtensionPoint.
     */
    public static final QTransactionExtensionPoint transactionExtensionPoint = new QTransactionExtensionPoint("transactionExtensionPoint");

    /**
     * Assigned first in the constructor because every inherited final field below is read from it.
     */
    public final QExtensionPointWithTransferType _super;

    //inherited
    public final BooleanPath enabled;

    /**
     * A set of enum paths keyed by TransactionExtensionPointEvent, created in a field initializer
     * with DIRECT2 inits, so queries can test whether a given event is in the set.
     */
    public final SetPath<org.alnovel.model.system.extensionpoints.TransactionExtensionPointEvent, EnumPath<org.alnovel.model.system.extensionpoints.TransactionExtensionPointEvent>> events = this.<org.alnovel.model.system.extensionpoints.TransactionExtensionPointEvent, EnumPath<org.alnovel.model.system.extensionpoints.TransactionExtensionPointEvent>>createSet("events", org.alnovel.model.system.extensionpoints.TransactionExtensionPointEvent.class, EnumPath.class, PathInits.DIRECT2);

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

    public QTransactionExtensionPoint(String variable) {
        this(TransactionExtensionPoint.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QTransactionExtensionPoint(Path<? extends TransactionExtensionPoint> path) {
        // The raw cast lets a path of a subclass type keep its own class through the chain.
        this((Class) path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransactionExtensionPoint(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransactionExtensionPoint(PathMetadata metadata, PathInits inits) {
        this(TransactionExtensionPoint.class, metadata, inits);
    }

    public QTransactionExtensionPoint(Class<? extends TransactionExtensionPoint> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Sharing the type, metadata and inits makes the parent view's paths resolve against the
        // same query variable as this path.
        this._super = new QExtensionPointWithTransferType(type, metadata, inits);
        this.enabled = _super.enabled;
        this.id = _super.id;
        this.name = _super.name;
        this.nature = _super.nature;
        this.scriptParameters = _super.scriptParameters;
        // The set of transfer types, reused from the parent view, holds QTransferType element
        // paths so queries can join into the transfer types.
        this.transferTypes = _super.transferTypes;
        this.version = _super.version;
    }

    // inherited
    public QNetwork network() {
        // Built from the property name on first call and cached, since the constructor never sets
        // network.
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    // inherited
    public QCustomScript script() {
        // script behaves the same way: null until the first call, then the same instance on every
        // later call.
        if (script == null) {
            script = new QCustomScript(forProperty("script"));
        }
        return script;
    }

}
