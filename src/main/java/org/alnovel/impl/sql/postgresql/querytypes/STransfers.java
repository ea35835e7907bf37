/*
 * Lets Querydsl SQL queries address the transfers table through typed paths for the transfer id,
 * its type id, the from and to ids and the transfer date.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.RelationalPathBase;

import java.util.Date;

public class STransfers extends RelationalPathBase<STransfers> {
    private static final long serialVersionUID = 1L;

    /**
     * Shared instance aliased transfers, for queries that need the table only once.
     */
    public static final STransfers transfers = new STransfers("transfers");

    public STransfers(Path<? extends STransfers> path) {
        this(path.getMetadata());
    }

    public STransfers(PathMetadata metaData) {
        super(STransfers.class, metaData, "", "transfers");
    }

    public STransfers(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

    public final NumberPath<Long> id = createNumber("id", Long.class);
    public final NumberPath<Long> typeId = createNumber("type_id", Long.class);
    /**
     * from_id and to_id are separate Long paths, so a query can compare or join either side on its
     * own.
     */
    public final NumberPath<Long> fromId = createNumber("from_id", Long.class);
    public final NumberPath<Long> toId = createNumber("to_id", Long.class);
    public final DateTimePath<Date> date = createDateTime("date", Date.class);
}
