/*
 * Exposes the failed-principal log entity as a Querydsl path, so queries can name its properties
 * with typed expressions, either through the static failedPrincipalLog root or by wrapping another
 * path. Every constructor funnels into the three-argument one, which builds a
 * QGuestFailedActionLog on the same metadata and reuses its property paths. As a result, date, id,
 * principal and remoteAddress here are the very objects held by that parent path. Only network is
 * built on this path itself, at construction or on the first network() call.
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
 * QFailedPrincipalLog is a Querydsl query type for FailedPrincipalLog
 */
@SuppressWarnings("serial")
public class QFailedPrincipalLog extends EntityPathBase<FailedPrincipalLog> {

    private static final long serialVersionUID = -7472850294592263618L;

    /**
     * DIRECT2 makes a root path build its nested entity paths up to two levels deep during
     * construction. The static root below therefore has network ready and never reaches the lazy
     * branch in network().
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * The root alias "failedPrincipalLog" becomes the variable name that queries built from this
     * instance use for the entity.
     */
    public static final QFailedPrincipalLog failedPrincipalLog = new QFailedPrincipalLog("failedPrincipalLog");

    public final QGuestFailedActionLog _super;

    //inherited
    public final ext.java.util.QDate date;

    //inherited
    public final NumberPath<Long> id;

    /**
     * Not final, because network() may replace a null left by the constructor.
     */
    protected QNetwork network;

    //inherited
    public final StringPath principal;

    //inherited
    public final StringPath remoteAddress;

    public QFailedPrincipalLog(String variable) {
        this(FailedPrincipalLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QFailedPrincipalLog(Path<? extends FailedPrincipalLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QFailedPrincipalLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QFailedPrincipalLog(PathMetadata metadata, PathInits inits) {
        this(FailedPrincipalLog.class, metadata, inits);
    }

    public QFailedPrincipalLog(Class<? extends FailedPrincipalLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The parent path receives the same type, metadata and inits. An inherited property then
        // yields one expression whether it is reached here or through _super.
        this._super = new QGuestFailedActionLog(type, metadata, inits);
        this.date = _super.date;
        this.id = _super.id;
        this.principal = _super.principal;
        this.remoteAddress = _super.remoteAddress;
        // When inits leaves network out, as with paths nested deeper than INITS reaches, the field
        // stays null until network() creates it without any nested inits.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
