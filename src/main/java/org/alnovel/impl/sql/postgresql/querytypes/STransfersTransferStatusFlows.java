/*
 * Models the transfers_transfer_status_flows table for Querydsl SQL: each row ties a transfer id
 * to a flow id and a status id, with an Integer version column. No id column is declared for this
 * table.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.RelationalPathBase;

public class STransfersTransferStatusFlows extends RelationalPathBase<STransfersTransferStatusFlows> {
    private static final long serialVersionUID = 1L;

    /**
     * Default alias transfersTransferStatusFlows; other aliases come from the String constructor.
     */
    public static final STransfersTransferStatusFlows transfersTransferStatusFlows = new STransfersTransferStatusFlows("transfersTransferStatusFlows");

    public STransfersTransferStatusFlows(Path<? extends STransfersTransferStatusFlows> path) {
        this(path.getMetadata());
    }

    public STransfersTransferStatusFlows(PathMetadata metaData) {
        super(STransfersTransferStatusFlows.class, metaData, "", "transfers_transfer_status_flows");
    }

    public STransfersTransferStatusFlows(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

    /**
     * version is an Integer path, unlike the Long id columns that follow.
     */
    public final NumberPath<Integer> version = createNumber("version", Integer.class);
    public final NumberPath<Long> transferId = createNumber("transfer_id", Long.class);
    public final NumberPath<Long> flowId = createNumber("flow_id", Long.class);
    public final NumberPath<Long> statusId = createNumber("status_id", Long.class);
}
