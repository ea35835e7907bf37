/*
 * Query path for a transfer status, which belongs to a status flow and lists the statuses that may
 * follow it. Shared configuration attributes come from _super. flow is created eagerly by the
 * constructor when the inits ask for it, and otherwise by flow() on first use.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;

public class QTransferStatus extends EntityPathBase<TransferStatus> {

    private static final long serialVersionUID = 1389438289;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Root alias transferStatus; it relies on INITS being set above it.
     */
    public static final QTransferStatus transferStatus = new QTransferStatus("transferStatus");

    public final org.alnovel.entities.QConfigurationEntity _super = new org.alnovel.entities.QConfigurationEntity(this);

    public final com.querydsl.core.types.dsl.StringPath description = _super.description;

    protected QTransferStatusFlow flow;

    public final com.querydsl.core.types.dsl.NumberPath<Long> id = _super.id;

    public final com.querydsl.core.types.dsl.StringPath internalName = _super.internalName;

    public final com.querydsl.core.types.dsl.StringPath name = _super.name;

    /**
     * Self-referencing set: element paths are QTransferStatus instances, so a query can join from
     * a status to its allowed next statuses.
     */
    public final SetPath<TransferStatus, QTransferStatus> possibleNext = this.<TransferStatus, QTransferStatus>createSet("possibleNext", TransferStatus.class, QTransferStatus.class, PathInits.DIRECT2);

    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QTransferStatus(String variable) {
        this(TransferStatus.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTransferStatus(Path<? extends TransferStatus> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransferStatus(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransferStatus(PathMetadata metadata, PathInits inits) {
        this(TransferStatus.class, metadata, inits);
    }

    public QTransferStatus(Class<? extends TransferStatus> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built only when the inits name flow, with the nested inits passed down to limit how deep
        // the flow's own links go.
        this.flow = inits.isInitialized("flow") ? new QTransferStatusFlow(forProperty("flow"), inits.get("flow")) : null;
    }

    public QTransferStatusFlow flow() {
        // Creates and caches the path, with inits chosen by getFor, if the constructor left it
        // null.
        if (flow == null) {
            flow = new QTransferStatusFlow(forProperty("flow"));
        }
        return flow;
    }

}
