/*
 * Querydsl path model for ErrorLog entities, used to build type-checked query predicates and
 * projections. A static root instance, or one built from a variable name or parent path, exposes
 * the entity's scalar columns as path fields and its channel, loggedUser and network associations
 * as nested paths. Columns shared with QNetworkedEntity come from the _super delegate, so both
 * names refer to the same path object. Association paths are created in the constructor when the
 * supplied PathInits cover them, and otherwise on the first call to their accessor.
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.QNetworkedEntity;
import org.alnovel.entities.access.QChannel;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.users.QBasicUser;

/**
 * QErrorLog is a Querydsl query type for ErrorLog
 */
public class QErrorLog extends EntityPathBase<ErrorLog> {

    private static final long serialVersionUID = -1991931758L;

    /**
     * Must stay above the static root instance, whose constructor reads INITS during class
     * initialization and would otherwise get null.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QErrorLog errorLog = new QErrorLog("errorLog");

    /**
     * Built from this path, so its properties resolve against the same variable; it must stay
     * above id, whose initializer reads _super.id.
     */
    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    protected QChannel channel;

    public final QDate date = new QDate(forProperty("date"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QBasicUser loggedUser;

    public final StringPath method = createString("method");

    protected QNetwork network;

    public final BooleanPath removed = createBoolean("removed");

    public final StringPath stackTrace = createString("stackTrace");

    public QErrorLog(String variable) {
        this(ErrorLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QErrorLog(Path<? extends ErrorLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QErrorLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QErrorLog(PathMetadata metadata, PathInits inits) {
        this(ErrorLog.class, metadata, inits);
    }

    public QErrorLog(Class<? extends ErrorLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Each association path is created here only if inits cover that property, with the nested
        // inits passed down; otherwise the field stays null until its accessor builds it.
        this.channel = inits.isInitialized("channel") ? new QChannel(forProperty("channel"), inits.get("channel")) : null;
        this.loggedUser = inits.isInitialized("loggedUser") ? new QBasicUser(forProperty("loggedUser"), inits.get("loggedUser")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Builds the channel path on first call and caches it in the field, so later calls return the
     * same object.
     */
    public QChannel channel() {
        if (channel == null) {
            channel = new QChannel(forProperty("channel"));
        }
        return channel;
    }

    public QBasicUser loggedUser() {
        if (loggedUser == null) {
            loggedUser = new QBasicUser(forProperty("loggedUser"));
        }
        return loggedUser;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
