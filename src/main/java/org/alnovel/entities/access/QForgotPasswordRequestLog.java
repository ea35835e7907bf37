/*
 * Gives Querydsl queries typed access to the forgot-password request log entity through the static
 * forgotPasswordRequestLog root or through paths wrapped by the constructors. All constructors end
 * in the three-argument one, which delegates the inherited properties to a QGuestFailedActionLog
 * sharing this path's metadata. The date, id, principal and remoteAddress fields copy that
 * parent's path objects rather than creating their own. The network association path is owned here
 * and is made eagerly or on demand.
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
 * QForgotPasswordRequestLog is a Querydsl query type for ForgotPasswordRequestLog
 */
@SuppressWarnings("serial")
public class QForgotPasswordRequestLog extends EntityPathBase<ForgotPasswordRequestLog> {

    private static final long serialVersionUID = 4333680762068552862L;

    /**
     * With DIRECT2, the root built from a variable name initializes network immediately, while
     * deeper copies depend on what PathInits.getFor grants them.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QForgotPasswordRequestLog forgotPasswordRequestLog = new QForgotPasswordRequestLog("forgotPasswordRequestLog");

    public final QGuestFailedActionLog _super;

    //inherited
    public final ext.java.util.QDate date;

    //inherited
    public final NumberPath<Long> id;

    protected QNetwork network;

    //inherited
    public final StringPath principal;

    //inherited
    public final StringPath remoteAddress;

    public QForgotPasswordRequestLog(String variable) {
        this(ForgotPasswordRequestLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QForgotPasswordRequestLog(Path<? extends ForgotPasswordRequestLog> path) {
        // The type comes from the wrapped path, so a path typed as a subclass of the entity keeps
        // that subclass.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QForgotPasswordRequestLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QForgotPasswordRequestLog(PathMetadata metadata, PathInits inits) {
        this(ForgotPasswordRequestLog.class, metadata, inits);
    }

    public QForgotPasswordRequestLog(Class<? extends ForgotPasswordRequestLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Building the parent with identical metadata is what makes the copied paths below resolve
        // to this same alias in a query.
        this._super = new QGuestFailedActionLog(type, metadata, inits);
        this.date = _super.date;
        this.id = _super.id;
        this.principal = _super.principal;
        this.remoteAddress = _super.remoteAddress;
        // This is null if inits does not cover network. Callers should go through network()
        // instead of reading the field.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * This creates the path once and then caches it in the field, so repeated calls return the
     * same object.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
