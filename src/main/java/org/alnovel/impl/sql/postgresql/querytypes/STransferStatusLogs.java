/*
 * Represents the transfer_status_logs table in Querydsl SQL, whose rows carry an id, a date, a
 * status id, a transfer id, the id of the acting user and free-text comments.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPathBase;

import java.util.Date;

public class STransferStatusLogs extends RelationalPathBase<STransferStatusLogs> {
    private static final long serialVersionUID = 1L;

    /**
     * Default alias transferStatusLogs; create another through the String constructor to use the
     * table under two aliases in one query.
     */
    public static final STransferStatusLogs transferStatusLogs = new STransferStatusLogs("transferStatusLogs");

    public STransferStatusLogs(Path<? extends STransferStatusLogs> path) {
        this(path.getMetadata());
    }

    public STransferStatusLogs(PathMetadata metaData) {
        super(STransferStatusLogs.class, metaData, "", "transfer_status_logs");
    }

    public STransferStatusLogs(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

    public final NumberPath<Long> id = createNumber("id", Long.class);
    public final DateTimePath<Date> date = createDateTime("date", Date.class);
    public final NumberPath<Long> statusId = createNumber("status_id", Long.class);
    public final NumberPath<Long> transferId = createNumber("transfer_id", Long.class);
    public final NumberPath<Long> byUserId = createNumber("by_user_id", Long.class);
    /**
     * The comments column is a StringPath, so it can be filtered with equality or like in SQL.
     */
    public final StringPath comments = createString("comments");
}
