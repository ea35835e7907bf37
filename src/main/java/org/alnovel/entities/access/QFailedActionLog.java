/*
 * Builds Querydsl paths for FailedActionLog: a date path, a remote address string path and the id
 * inherited through a QNetworkedEntity view of the same path. With no reference properties, the
 * init spec only passes through the constructors and nothing is created lazily.
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;
import org.alnovel.entities.QNetworkedEntity;

/**
 * QFailedActionLog is a Querydsl query type for FailedActionLog
 */
@SuppressWarnings("serial")
public class QFailedActionLog extends EntityPathBase<FailedActionLog> {

    private static final long serialVersionUID = -2139618232339763162L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QFailedActionLog failedActionLog = new QFailedActionLog("failedActionLog");

    public final QNetworkedEntity _super;

    /**
     * Date path using the QDate type, bound to the property named date.
     */
    public final ext.java.util.QDate date = new ext.java.util.QDate(forProperty("date"));

    //inherited
    public final NumberPath<Long> id;

    public final StringPath remoteAddress = createString("remoteAddress");

    public QFailedActionLog(String variable) {
        this(FailedActionLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QFailedActionLog(Path<? extends FailedActionLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QFailedActionLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QFailedActionLog(PathMetadata metadata, PathInits inits) {
        this(FailedActionLog.class, metadata, inits);
    }

    public QFailedActionLog(Class<? extends FailedActionLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Wraps this path so id resolves against the same query variable; assigning id relies on
        // _super being set first.
        this._super = new QNetworkedEntity(this);
        this.id = _super.id;
    }

}
