/*
 * Gives TransferSummary, which has no entity identity, a typed Querydsl path that exposes its
 * amount and count as expressions. As a BeanPath it has no association fields and no PathInits,
 * and every constructor only records the type and metadata.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;

/**
 * QTransferSummary is a Querydsl query type for TransferSummary
 */
public class QTransferSummary extends BeanPath<TransferSummary> {

    private static final long serialVersionUID = 162397735L;

    /**
     * Shared default instance whose alias is transferSummary.
     */
    public static final QTransferSummary transferSummary = new QTransferSummary("transferSummary");

    public final ext.java.math.QBigDecimal amount = new ext.java.math.QBigDecimal(forProperty("amount"));

    public final ext.java.lang.QInteger count = new ext.java.lang.QInteger(forProperty("count"));

    public QTransferSummary(String variable) {
        super(TransferSummary.class, PathMetadataFactory.forVariable(variable));
    }

    public QTransferSummary(Path<? extends TransferSummary> path) {
        super(path.getType(), path.getMetadata());
    }

    public QTransferSummary(PathMetadata metadata) {
        super(TransferSummary.class, metadata);
    }

}
