/*
 * Exposes the mailings table to Querydsl SQL: a processed timestamp, the Integer counters
 * total_sent and total_failed, and keys for the user and the mailing list. A shared instance
 * aliased mailings serves queries that need one reference.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.RelationalPathBase;

import java.util.Date;

/**
 * QueryType for mailings
 */
public class SMailings extends RelationalPathBase<SMailings> {
    private static final long serialVersionUID = 1L;

    public static final SMailings mailings = new SMailings("mailings");

    public final NumberPath<Long> id = createNumber("id", Long.class);
    public final DateTimePath<Date> processedAt = createDateTime("processed_at", Date.class);
    /**
     * These are Integer paths, so sums or comparisons on the counters are typed as Integer rather
     * than Long.
     */
    public final NumberPath<Integer> totalSent = createNumber("total_sent", Integer.class);
    public final NumberPath<Integer> totalFailed = createNumber("total_failed", Integer.class);
    public final NumberPath<Long> userId = createNumber("user_id", Long.class);
    public final NumberPath<Long> mailingListId = createNumber("mailing_list_id", Long.class);

    public SMailings(Path<? extends SMailings> path) {
        this(path.getMetadata());
    }

    /**
     * Both other constructors delegate here, so the table name mailings is set in one place.
     */
    public SMailings(PathMetadata metadata) {
        super(SMailings.class, metadata, "", "mailings");
    }

    public SMailings(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
