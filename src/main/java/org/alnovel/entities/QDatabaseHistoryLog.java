/*
 * Querydsl query type for DatabaseHistoryLog, giving paths for applicationVersion, databaseVersion
 * and date plus the id inherited through a QSimpleEntity built over the same path. The static
 * databaseHistoryLog instance is the default variable, and the constructors take a variable name,
 * an existing path or metadata.
 */
package org.alnovel.entities;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QDatabaseHistoryLog is a Querydsl query type for DatabaseHistoryLog
 */
@SuppressWarnings("serial")
public class QDatabaseHistoryLog extends EntityPathBase<DatabaseHistoryLog> {

    private static final long serialVersionUID = 1565090487L;

    public static final QDatabaseHistoryLog databaseHistoryLog = new QDatabaseHistoryLog("databaseHistoryLog");

    public final QSimpleEntity _super = new QSimpleEntity(this);

    public final StringPath applicationVersion = createString("applicationVersion");

    public final ext.java.lang.QInteger databaseVersion = new ext.java.lang.QInteger(forProperty("databaseVersion"));

    public final ext.java.util.QDate date = new ext.java.util.QDate(forProperty("date"));

    //inherited
    public final com.querydsl.core.types.dsl.NumberPath<Long> id = _super.id;

    public QDatabaseHistoryLog(String variable) {
        super(DatabaseHistoryLog.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Reuses the given path's type and metadata, so a path to a subtype keeps its own type.
     */
    public QDatabaseHistoryLog(Path<? extends DatabaseHistoryLog> path) {
        super(path.getType(), path.getMetadata());
    }

    public QDatabaseHistoryLog(PathMetadata metadata) {
        super(DatabaseHistoryLog.class, metadata);
    }

}
