/*
 * Describes a BrokeringLog entry for Querydsl queries: an action value with its date and three
 * user relations, broker, by and user. The inherited id is shared with a QNetworkedEntity built
 * inline on the same path. Each user relation is built in the constructor when the init settings
 * cover it; otherwise it is built and kept on the first call to its accessor.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.util.QDate;

import org.alnovel.entities.QNetworkedEntity;
import org.alnovel.model.users.brokering.BrokeringAction;

/**
 * QBrokeringLog is a Querydsl query type for BrokeringLog
 */
@SuppressWarnings("all")
public class QBrokeringLog extends EntityPathBase<BrokeringLog> {

    private static final long serialVersionUID = 948463629L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QBrokeringLog brokeringLog = new QBrokeringLog("brokeringLog");

    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    /**
     * Typed to BrokeringAction, so predicates on this path take only that enum's constants.
     */
    public final EnumPath<BrokeringAction> action = createEnum("action", BrokeringAction.class);

    protected QUser broker;

    /**
     * Third user relation, handled the same way as broker and user. Each of the three is a
     * separate join target even though all of them use QUser.
     */
    protected QUser by;

    public final QDate date = new QDate(forProperty("date"));

//    //inherited
    public final NumberPath<Long> id;

    protected QUser user;

    public QBrokeringLog(String variable) {
        this(BrokeringLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QBrokeringLog(Path<? extends BrokeringLog> path) {
        this((Class)path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBrokeringLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBrokeringLog(PathMetadata metadata, PathInits inits) {
        this(BrokeringLog.class, metadata, inits);
    }

    /**
     * Only id is taken from _super. Each relation test uses its own property name, so settings
     * that cover only broker leave by and user null until their accessors run.
     */
    public QBrokeringLog(Class<? extends BrokeringLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.id = _super.id;
        this.broker = inits.isInitialized("broker") ? new QUser(forProperty("broker"), inits.get("broker")) : null;
        this.by = inits.isInitialized("by") ? new QUser(forProperty("by"), inits.get("by")) : null;
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    public QUser broker() {
        if (broker == null) {
            broker = new QUser(forProperty("broker"));
        }
        return broker;
    }

    /**
     * Builds the by path on first call; forProperty names it by under this path, for example
     * brokeringLog.by for the shared instance.
     */
    public QUser by() {
        if (by == null) {
            by = new QUser(forProperty("by"));
        }
        return by;
    }

    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
