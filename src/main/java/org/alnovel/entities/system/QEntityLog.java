/*
 * Describes an entity log record for Querydsl. It covers the user in by, the channel and remote
 * address, the date, event and type, entityId and ownerEntityId, and a list of per-property logs.
 * id is shared from the networked-entity parent view. The by and network relations are built in
 * the constructor only when the inits request them, and otherwise on the first call to by() or
 * network().
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.QNetworkedEntity;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.model.system.entitylogs.EntityLogEvent;
import org.alnovel.model.system.entitylogs.EntityLogType;

/**
 * QEntityLog is a Querydsl query type for EntityLog
 */
public class QEntityLog extends EntityPathBase<EntityLog> {

    private static final long serialVersionUID = -51047698L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QEntityLog entityLog = new QEntityLog("entityLog");

    /**
     * Created by field initialiser from this, before the constructor body copies its id.
     */
    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    /**
     * Null unless the inits name by; read it through by().
     */
    protected QBasicUser by;

    public final StringPath channel = createString("channel");

    public final QDate date;

    /**
     * entityId and ownerEntityId are plain Long number paths, not relations, so comparing them
     * involves no join path.
     */
    public final NumberPath<Long> entityId = createNumber("entityId", Long.class);

    public final EnumPath<EntityLogEvent> event = createEnum("event", EntityLogEvent.class);

    //inherited
    public final NumberPath<Long> id;

    /**
     * name is this class's own string path; only id is taken from _super.
     */
    public final StringPath name = createString("name");

    protected org.alnovel.entities.system.QNetwork network;

    public final NumberPath<Long> ownerEntityId = createNumber("ownerEntityId", Long.class);

    /**
     * Elements are typed as QEntityPropertyLog with two-level initialisation when queried through
     * this list.
     */
    public final ListPath<EntityPropertyLog, QEntityPropertyLog> propertyLogs = this.<EntityPropertyLog, QEntityPropertyLog>createList("propertyLogs", EntityPropertyLog.class, QEntityPropertyLog.class, PathInits.DIRECT2);

    public final StringPath remoteAddress = createString("remoteAddress");

    public final EnumPath<EntityLogType> type = createEnum("type", EntityLogType.class);

    public QEntityLog(String variable) {
        this(EntityLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QEntityLog(Path<? extends EntityLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QEntityLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QEntityLog(PathMetadata metadata, PathInits inits) {
        this(EntityLog.class, metadata, inits);
    }

    public QEntityLog(Class<? extends EntityLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.id = _super.id;
        // The user path receives inits.get("by"), so eager building continues one level lower
        // within the depth set by INITS.
        this.by = inits.isInitialized("by") ? new QBasicUser(forProperty("by"), inits.get("by")) : null;
        this.date = new QDate(forProperty("date"));
        // Same eager-or-lazy choice as by, driven by whether network is named in the inits.
        this.network = inits.isInitialized("network") ? new org.alnovel.entities.system.QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    // Created on first access when not initialized eagerly
    public QBasicUser by() {
        // The lazy path is built from forProperty only, so no child inits are passed down.
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
    }

    // Created on first access when not initialized eagerly
    public org.alnovel.entities.system.QNetwork network() {
        if (network == null) {
            network = new org.alnovel.entities.system.QNetwork(forProperty("network"));
        }
        return network;
    }

}
