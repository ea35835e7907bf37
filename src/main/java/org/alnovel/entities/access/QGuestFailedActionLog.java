/*
 * Serves as the Querydsl path for the guest failed-action log entity and as the parent path that
 * the failed-principal and forgot-password log paths delegate to. Its own parent is a
 * QFailedActionLog built on the same metadata. From that parent it takes date, id and
 * remoteAddress, while it creates principal itself. Network is the one association, built at
 * construction when the inits allow it, or later by network().
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;
import org.alnovel.entities.system.QNetwork;

/**
 * QGuestFailedActionLog is a Querydsl query type for GuestFailedActionLog
 */
@SuppressWarnings("serial")
public class QGuestFailedActionLog extends EntityPathBase<GuestFailedActionLog> {

    private static final long serialVersionUID = -5720897870639297820L;

    /**
     * DIRECT2 lets root paths of this type build network, and the network path's own direct
     * associations, eagerly.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QGuestFailedActionLog guestFailedActionLog = new QGuestFailedActionLog("guestFailedActionLog");

    public final QFailedActionLog _super;

    //inherited
    public final ext.java.util.QDate date;

    //inherited
    public final NumberPath<Long> id;

    protected QNetwork network;

    /**
     * Unlike the other properties, principal is declared at this level. Subclass paths that copy
     * _super.principal receive this object.
     */
    public final StringPath principal = createString("principal");

    //inherited
    public final StringPath remoteAddress;

    public QGuestFailedActionLog(String variable) {
        this(GuestFailedActionLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QGuestFailedActionLog(Path<? extends GuestFailedActionLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QGuestFailedActionLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QGuestFailedActionLog(PathMetadata metadata, PathInits inits) {
        this(GuestFailedActionLog.class, metadata, inits);
    }

    public QGuestFailedActionLog(Class<? extends GuestFailedActionLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Passing the caller's type instead of GuestFailedActionLog.class keeps subclass typing
        // when a subclass path constructs this as its _super.
        this._super = new QFailedActionLog(type, metadata, inits);
        this.date = _super.date;
        this.id = _super.id;
        this.remoteAddress = _super.remoteAddress;
        // A null here is filled lazily by network(), so code reading the protected field directly
        // may see null.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
