/*
 * Querydsl metamodel for OrderLog, giving typed paths for the log's date, remarks, status, user
 * and order. The id comes from the QNetworkedEntity parent view. The user and order association
 * paths are built at construction only if the init settings name them, and otherwise lazily by
 * their accessor methods.
 */
package org.alnovel.entities.marketplace;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;
import org.alnovel.entities.QNetworkedEntity;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.model.marketplace.webshoporders.OrderStatus;

/**
 * QOrderLog is a Querydsl query type for OrderLog
 */
@SuppressWarnings("serial")
public class QOrderLog extends EntityPathBase<OrderLog> {

    private static final long serialVersionUID = 4014576742426194945L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QOrderLog orderLog = new QOrderLog("orderLog");

    /**
     * Parent view built from this path itself rather than from type and metadata, so its id is
     * this entity's id.
     */
    public final QNetworkedEntity _super;

    protected QBasicUser by;

    /**
     * Date path of a project-specific path type rather than a stock Querydsl date path.
     */
    public final ext.java.util.QDate date = new ext.java.util.QDate(forProperty("date"));

    //inherited
    public final NumberPath<Long> id;

    protected QOrder order;

    public final StringPath remarks = createString("remarks");

    public final EnumPath<OrderStatus> status = createEnum("status", OrderStatus.class);

    public QOrderLog(String variable) {
        this(OrderLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QOrderLog(Path<? extends OrderLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOrderLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOrderLog(PathMetadata metadata, PathInits inits) {
        this(OrderLog.class, metadata, inits);
    }

    public QOrderLog(Class<? extends OrderLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QNetworkedEntity(this);
        this.id = _super.id;
        // "by" and "order" are each created here only when listed in the inits; otherwise they
        // stay null until their accessor runs.
        this.by = inits.isInitialized("by") ? new QBasicUser(forProperty("by"), inits.get("by")) : null;
        this.order = inits.isInitialized("order") ? new QOrder(forProperty("order"), inits.get("order")) : null;
    }

    /**
     * Lazy accessor: on first call it builds the user path with default inits and caches it.
     */
    public QBasicUser by() {
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
    }

    /**
     * Same lazy pattern as by(): the path is built once on first call, then reused.
     */
    public QOrder order() {
        if (order == null) {
            order = new QOrder(forProperty("order"));
        }
        return order;
    }

}
