/*
 * Describes the TransferTransferStatusFlow entity, which links a transfer, a status flow and a
 * status, as a typed Querydsl path. The id and version are taken from a QBaseEntity view of the
 * same path. The flow, status and transfer association paths are built in the last constructor
 * when the PathInits allow it. Otherwise the matching accessor creates each one on first use and
 * caches it. All four other constructors lead into that last one.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.QBaseEntity;

/**
 * QTransferTransferStatusFlow is a Querydsl query type for TransferTransferStatusFlow
 */
public class QTransferTransferStatusFlow extends EntityPathBase<TransferTransferStatusFlow> {

    private static final long serialVersionUID = 216999274L;

    /**
     * DIRECT2 as the root default makes a variable-rooted instance build its three association
     * paths during construction.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared instance whose alias is transferTransferStatusFlow; create another instance with a
     * different variable name when one query needs this entity twice.
     */
    public static final QTransferTransferStatusFlow transferTransferStatusFlow = new QTransferTransferStatusFlow("transferTransferStatusFlow");

    /**
     * Declared before id and version because both initializers read from it.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    protected QTransferStatusFlow flow;

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QTransferStatus status;

    protected QTransfer transfer;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QTransferTransferStatusFlow(String variable) {
        this(TransferTransferStatusFlow.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTransferTransferStatusFlow(Path<? extends TransferTransferStatusFlow> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransferTransferStatusFlow(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransferTransferStatusFlow(PathMetadata metadata, PathInits inits) {
        this(TransferTransferStatusFlow.class, metadata, inits);
    }

    public QTransferTransferStatusFlow(Class<? extends TransferTransferStatusFlow> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // An association is instantiated only if inits covers its name, and it receives the nested
        // inits; a null field means the accessor must be used instead.
        this.flow = inits.isInitialized("flow") ? new QTransferStatusFlow(forProperty("flow"), inits.get("flow")) : null;
        this.status = inits.isInitialized("status") ? new QTransferStatus(forProperty("status"), inits.get("status")) : null;
        this.transfer = inits.isInitialized("transfer") ? new QTransfer(forProperty("transfer"), inits.get("transfer")) : null;
    }

    /**
     * Creates the flow path with default inits on first call and stores it, so later calls share
     * one instance.
     */
    public QTransferStatusFlow flow() {
        if (flow == null) {
            flow = new QTransferStatusFlow(forProperty("flow"));
        }
        return flow;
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
