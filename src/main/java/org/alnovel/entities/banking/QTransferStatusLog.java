/*
 * Describes the TransferStatusLog entity as a typed Querydsl path tree, so queries can name its
 * columns and associations without strings. Scalar paths (comments, date) are created as field
 * initializers. The id is taken from a QNetworkedEntity view of this same path. The last
 * constructor builds the by, status and transfer association paths when the given PathInits cover
 * them, and the other four constructors all lead into it. When an association is not built there,
 * its accessor method creates it on first call and caches it in the field.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QNetworkedEntity;

/**
 * QTransferStatusLog is a Querydsl query type for TransferStatusLog
 */
public class QTransferStatusLog extends EntityPathBase<TransferStatusLog> {

    private static final long serialVersionUID = -2138654669L;

    /**
     * DIRECT2 is the root default, so an instance made from a bare variable name builds its
     * association paths while it is being constructed, and it passes nested inits down to them.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared instance whose alias is transferStatusLog. A query that needs two logs at once, such
     * as a self-join, must create a second instance with another variable name so the aliases stay
     * distinct.
     */
    public static final QTransferStatusLog transferStatusLog = new QTransferStatusLog("transferStatusLog");

    /**
     * Must stay declared above id, because id's initializer reads _super.id; if the two swap
     * places, _super is still null when id is initialized and construction fails.
     */
    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    protected org.alnovel.entities.users.QBasicUser by;

    public final StringPath comments = createString("comments");

    public final ext.java.util.QDate date = new ext.java.util.QDate(forProperty("date"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QTransferStatus status;

    protected QTransfer transfer;

    public QTransferStatusLog(String variable) {
        this(TransferStatusLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTransferStatusLog(Path<? extends TransferStatusLog> path) {
        // Inits are derived from the incoming path's metadata, with INITS used for a root path, so
        // a nested path does not inherit the full root depth.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransferStatusLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransferStatusLog(PathMetadata metadata, PathInits inits) {
        this(TransferStatusLog.class, metadata, inits);
    }

    public QTransferStatusLog(Class<? extends TransferStatusLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Each association path is created only when inits names its property, and its nested
        // inits are handed down to it; otherwise the field stays null until the accessor below is
        // called.
        this.by = inits.isInitialized("by") ? new org.alnovel.entities.users.QBasicUser(forProperty("by"), inits.get("by")) : null;
        this.status = inits.isInitialized("status") ? new QTransferStatus(forProperty("status"), inits.get("status")) : null;
        this.transfer = inits.isInitialized("transfer") ? new QTransfer(forProperty("transfer"), inits.get("transfer")) : null;
    }

    /**
     * Lazily creates the path with default inits and caches it, so repeated calls return the same
     * instance.
     */
    public org.alnovel.entities.users.QBasicUser by() {
        if (by == null) {
            by = new org.alnovel.entities.users.QBasicUser(forProperty("by"));
        }
        return by;
    }

    public QTransferStatus status() {
        if (status == null) {
            status = new QTransferStatus(forProperty("status"));
        }
        return status;
    }

    public QTransfer transfer() {
        if (transfer == null) {
            transfer = new QTransfer(forProperty("transfer"));
        }
        return transfer;
    }

}
