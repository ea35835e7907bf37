/*
 * Builds Querydsl paths for FailedPasswordLog. Date, id and remote address are copied from a
 * QUserFailedActionLog built with the same type, metadata and inits. The network, passwordType and
 * user references are declared here and created eagerly when the init spec names them, or on the
 * first accessor call otherwise.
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
import org.alnovel.entities.users.QBasicUser;

/**
 * QFailedPasswordLog is a Querydsl query type for FailedPasswordLog
 */
@SuppressWarnings("serial")
public class QFailedPasswordLog extends EntityPathBase<FailedPasswordLog> {

    private static final long serialVersionUID = -8572288122293272671L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QFailedPasswordLog failedPasswordLog = new QFailedPasswordLog("failedPasswordLog");

    /**
     * Parent path sharing this object's metadata, and the source of the three inherited fields.
     */
    public final QUserFailedActionLog _super;

    //inherited
    public final ext.java.util.QDate date;

    //inherited
    public final NumberPath<Long> id;

    protected QNetwork network;

    protected QPasswordType passwordType;

    //inherited
    public final StringPath remoteAddress;

    protected QBasicUser user;

    public QFailedPasswordLog(String variable) {
        this(FailedPasswordLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QFailedPasswordLog(Path<? extends FailedPasswordLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QFailedPasswordLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QFailedPasswordLog(PathMetadata metadata, PathInits inits) {
        this(FailedPasswordLog.class, metadata, inits);
    }

    public QFailedPasswordLog(Class<? extends FailedPasswordLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Given the same metadata, so paths read from _super and from this object refer to one
        // query variable.
        this._super = new QUserFailedActionLog(type, metadata, inits);
        this.date = _super.date;
        this.id = _super.id;
        this.remoteAddress = _super.remoteAddress;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        // With DIRECT2 this creates a QPasswordType whose own references are set up by the nested
        // spec from inits.get.
        this.passwordType = inits.isInitialized("passwordType") ? new QPasswordType(forProperty("passwordType"), inits.get("passwordType")) : null;
        this.user = inits.isInitialized("user") ? new QBasicUser(forProperty("user"), inits.get("user")) : null;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    public QPasswordType passwordType() {
        // Built on the first call without nested inits and cached, so repeated calls return the
        // same path object.
        if (passwordType == null) {
            passwordType = new QPasswordType(forProperty("passwordType"));
        }
        return passwordType;
    }

    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
