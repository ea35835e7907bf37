/*
 * Querydsl path model for AuthorizationExtensionPoint entities. The main constructor builds a
 * QExtensionPointWithTransferType over the same type, metadata and inits. It copies that object's
 * enabled, id, name, nature, scriptParameters, transferTypes and version paths, so these are the
 * parent's own path objects. The events set belongs to this type and is created in a field
 * initializer, which runs before the constructor body. The constructor never builds the network
 * and script relations; their accessors create them on first call and cache them.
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

import org.alnovel.entities.banking.QTransferType;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.model.system.extensionpoints.AuthorizationExtensionPointEvent;
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;

/**
 *
 * QAuthorizationExtensionPoint is a Querydsl query type for AuthorizationExtensionPoint
 */
public class QAuthorizationExtensionPoint extends EntityPathBase<AuthorizationExtensionPoint> {

    private static final long serialVersionUID = -1403662665L;

    /**
     * Inits for root instances; this class only forwards them to the parent query type and does
     * not test them for its own relations.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default instance with the root variable authorizationExtensionPoint.
     */
    public static final QAuthorizationExtensionPoint authorizationExtensionPoint = new QAuthorizationExtensionPoint("authorizationExtensionPoint");

    public final QExtensionPointWithTransferType _super;

    // inherited
    public final BooleanPath enabled;

    /**
     * Because it is built at declaration, this set does not depend on _super and is ready before
     * the constructor body runs.
     */
    public final SetPath<AuthorizationExtensionPointEvent, EnumPath<AuthorizationExtensionPointEvent>> events = this.<AuthorizationExtensionPointEvent, EnumPath<AuthorizationExtensionPointEvent>>createSet("events", AuthorizationExtensionPointEvent.class, EnumPath.class, PathInits.DIRECT2);

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath name;

    // inherited
    public final EnumPath<ExtensionPointNature> nature;

    //inherited
    protected QNetwork network;

    //inherited
    protected QCustomScript script;

    // inherited
    public final StringPath scriptParameters;

    // inherited
    public final SetPath<TransferType, QTransferType> transferTypes;

    // inherited
    public final ext.java.lang.QInteger version;

    public QAuthorizationExtensionPoint(String variable) {
        this(AuthorizationExtensionPoint.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Keeps the runtime type of the given path, so a subtype path stays typed as that subtype;
     * inits come from PathInits.getFor.
     */
    public QAuthorizationExtensionPoint(Path<? extends AuthorizationExtensionPoint> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAuthorizationExtensionPoint(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAuthorizationExtensionPoint(PathMetadata metadata, PathInits inits) {
        this(AuthorizationExtensionPoint.class, metadata, inits);
    }

    public QAuthorizationExtensionPoint(Class<? extends AuthorizationExtensionPoint> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Has to come first, because the seven assignments after it all read from _super.
        this._super = new QExtensionPointWithTransferType(type, metadata, inits);
        this.enabled = _super.enabled;
        this.id = _super.id;
        this.name = _super.name;
        this.nature = _super.nature;
        this.scriptParameters = _super.scriptParameters;
        this.transferTypes = _super.transferTypes;
        this.version = _super.version;
    }

    /**
     * Creates the network path on first call and returns the cached instance on later calls.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Same lazy pattern for script, built from forProperty only, so it receives no nested inits.
     */
    public QCustomScript script() {
        if (script == null) {
            script = new QCustomScript(forProperty("script"));
        }
        return script;
    }

}
