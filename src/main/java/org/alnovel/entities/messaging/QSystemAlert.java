/*
 * Builds query paths for SystemAlert. It inherits five string argument paths, a date, an id and a
 * removed flag from the alert path, and adds an alert type enum and a network link. The inherited
 * fields read from _super during field initialization. The constructor decides on network from the
 * inits; otherwise network() creates it on demand.
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.system.QNetwork;
import org.alnovel.model.messaging.alerts.SystemAlertType;

public class QSystemAlert extends EntityPathBase<SystemAlert> {

    private static final long serialVersionUID = 1727562807;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QSystemAlert systemAlert = new QSystemAlert("systemAlert");

    /**
     * Built from this path itself. Every inherited field below reads it, so it must stay the first
     * instance field.
     */
    public final QAlert _super = new QAlert(this);

    //inherited
    public final StringPath arg0 = _super.arg0;

    //inherited
    public final StringPath arg1 = _super.arg1;

    //inherited
    public final StringPath arg2 = _super.arg2;

    //inherited
    public final StringPath arg3 = _super.arg3;

    //inherited
    public final StringPath arg4 = _super.arg4;

    //inherited
    public final QDate date = new QDate(_super.date);

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QNetwork network;

    //inherited
    public final BooleanPath removed = _super.removed;

    public final EnumPath<SystemAlertType> type = createEnum("type", SystemAlertType.class);

    public QSystemAlert(String variable) {
        this(SystemAlert.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QSystemAlert(Path<? extends SystemAlert> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QSystemAlert(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QSystemAlert(PathMetadata metadata, PathInits inits) {
        this(SystemAlert.class, metadata, inits);
    }

    public QSystemAlert(Class<? extends SystemAlert> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // When the inits cover network, the path is built here with the child inits. Otherwise it
        // is left null, and network() builds it.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Builds the network path on the first call and caches it, if the constructor left it null.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
