/*
 * Builds typed Querydsl path expressions for UserFailedActionLog entities so that queries can
 * refer to its properties. The properties it shares with failed action logs in general come from a
 * QFailedActionLog built over the same metadata. The user and network properties are nested path
 * objects instead. user is created in the constructor when the init settings ask for it, and
 * otherwise, like network, on the first call of its accessor, so callers should go through user()
 * and network() rather than the fields, which may still be null.
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.users.QBasicUser;

/**
 * QUserFailedActionLog is a Querydsl query type for UserFailedActionLog
 */
public class QUserFailedActionLog extends EntityPathBase<UserFailedActionLog> {

    private static final long serialVersionUID = -407053528L;

    /**
     * Default initialisation depth used by the constructors that take no PathInits argument.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserFailedActionLog userFailedActionLog = new QUserFailedActionLog("userFailedActionLog");

    /**
     * Built over the same type, metadata and inits as this path, so its date, id and remoteAddress
     * paths resolve to the same properties.
     */
    public final QFailedActionLog _super;

    // inherited
    public final QDate date;

    // inherited
    public final NumberPath<Long> id;

    protected QNetwork network;

    // inherited
    public final StringPath remoteAddress;

    protected QBasicUser user;

    public QUserFailedActionLog(String variable) {
        this(UserFailedActionLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserFailedActionLog(Path<? extends UserFailedActionLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserFailedActionLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserFailedActionLog(PathMetadata metadata, PathInits inits) {
        this(UserFailedActionLog.class, metadata, inits);
    }

    public QUserFailedActionLog(Class<? extends UserFailedActionLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QFailedActionLog(type, metadata, inits);
        this.date = _super.date;
        this.id = _super.id;
        this.remoteAddress = _super.remoteAddress;
        this.user = inits.isInitialized("user") ? new QBasicUser(forProperty("user"), inits.get("user")) : null;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
