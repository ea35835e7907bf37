/*
 * Describes LoginHistoryLog as a QueryDSL entity path with a date-time, a remote address, an id
 * taken from a QNetworkedEntity view and a path to a user. The user path is built in the
 * constructor when the inits name it, otherwise on the first call of user().
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QNetworkedEntity;

public class QLoginHistoryLog extends EntityPathBase<LoginHistoryLog> {

    private static final long serialVersionUID = 1044620839;

    /**
     * Declared above the static instance, whose constructor calls inits.isInitialized on it and
     * would fail on null.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QLoginHistoryLog loginHistoryLog = new QLoginHistoryLog("loginHistoryLog");

    /**
     * Field initializers run in order, so _super must precede id, which reads _super.id.
     */
    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    public final ext.java.util.QDate dateTime = new ext.java.util.QDate(forProperty("dateTime"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final StringPath remoteAddress = createString("remoteAddress");

    protected QBasicUser user;

    public QLoginHistoryLog(String variable) {
        this(LoginHistoryLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QLoginHistoryLog(Path<? extends LoginHistoryLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QLoginHistoryLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QLoginHistoryLog(PathMetadata metadata, PathInits inits) {
        this(LoginHistoryLog.class, metadata, inits);
    }

    public QLoginHistoryLog(Class<? extends LoginHistoryLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // inits.get passes the user path only the remaining depth of the inits, so eager building
        // stops there.
        this.user = inits.isInitialized("user") ? new QBasicUser(forProperty("user"), inits.get("user")) : null;
    }

    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
