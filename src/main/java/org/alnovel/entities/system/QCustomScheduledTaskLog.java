/*
 * Describes a scheduled task log record as typed Querydsl paths, so queries can filter and sort on
 * date, status, message, stack trace, time taken and the owning task. Every public constructor
 * funnels into the last one. That constructor lets the base class register the metadata and takes
 * id from the networked-entity parent view. It then decides whether the task path is built now or
 * on the first call to task().
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.QNetworkedEntity;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskLogStatus;

/**
 * QCustomScheduledTaskLog is a Querydsl query type for CustomScheduledTaskLog
 */
public class QCustomScheduledTaskLog extends EntityPathBase<CustomScheduledTaskLog> {

    private static final long serialVersionUID = -800844234L;

    /**
     * Two-level eager initialisation: a root built from a variable name creates the task path at
     * construction, and that task receives one further level.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root instance for the variable customScheduledTaskLog; because it goes through
     * INITS, its task field is set from the start.
     */
    public static final QCustomScheduledTaskLog customScheduledTaskLog = new QCustomScheduledTaskLog("customScheduledTaskLog");

    /**
     * The field initialiser runs after super(...) and before the constructor body, so _super
     * already exists when id is copied from it.
     */
    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    public final QDate date;

    public final StringPath errorStackTrace = createString("errorStackTrace");

    //inherited
    public final NumberPath<Long> id;

    public final StringPath message = createString("message");

    public final EnumPath<CustomScheduledTaskLogStatus> status = createEnum("status", CustomScheduledTaskLogStatus.class);

    /**
     * Null when the current PathInits does not ask for task, so read it through task() rather than
     * directly.
     */
    protected org.alnovel.entities.system.QCustomScheduledTask task;

    public final ext.java.lang.QInteger timeTaken;

    public QCustomScheduledTaskLog(String variable) {
        this(CustomScheduledTaskLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCustomScheduledTaskLog(Path<? extends CustomScheduledTaskLog> path) {
        // PathInits.getFor hands back INITS only for root metadata; a path nested under another
        // query type gets the default set, so task starts null and is built lazily.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCustomScheduledTaskLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCustomScheduledTaskLog(PathMetadata metadata, PathInits inits) {
        this(CustomScheduledTaskLog.class, metadata, inits);
    }

    public QCustomScheduledTaskLog(Class<? extends CustomScheduledTaskLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.id = _super.id;
        this.date = new QDate(forProperty("date"));
        // inits.get("task") passes the remaining depth down to the nested task path.
        this.task = inits.isInitialized("task") ? new org.alnovel.entities.system.QCustomScheduledTask(forProperty("task"), inits.get("task")) : null;
        this.timeTaken = new ext.java.lang.QInteger(forProperty("timeTaken"));
    }

    // Created on first access when not initialized eagerly
    public org.alnovel.entities.system.QCustomScheduledTask task() {
        if (task == null) {
            task = new org.alnovel.entities.system.QCustomScheduledTask(forProperty("task"));
        }
        return task;
    }

}
