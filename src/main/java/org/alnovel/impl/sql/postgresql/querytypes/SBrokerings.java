/*
 * Maps the brokerings table as typed Querydsl paths: each row links a broker_id and a user_id with
 * begin and end dates and a main_broker flag. The static instance brokerings gives a default
 * alias. Every constructor leads to the metadata constructor, which fixes the table name.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.RelationalPathBase;

/**
 * SBrokerings is a Querydsl query type for SBrokerings
 */
public class SBrokerings extends RelationalPathBase<SBrokerings> {

    private static final long serialVersionUID = 1L;

    public static final SBrokerings brokerings = new SBrokerings("brokerings");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * Both period bounds are java.util.Date paths, so range conditions on them take Date values.
     */
    public final DateTimePath<java.util.Date> beginDate = createDateTime("begin_date", java.util.Date.class);

    public final DateTimePath<java.util.Date> endDate = createDateTime("end_date", java.util.Date.class);

    public final BooleanPath mainBroker = createBoolean("main_broker");

    public final NumberPath<Long> brokerId = createNumber("broker_id", Long.class);

    public final NumberPath<Long> userId = createNumber("user_id", Long.class);

    public SBrokerings(Path<? extends SBrokerings> path) {
        this(path.getMetadata());
    }

    public SBrokerings(PathMetadata metadata) {
        super(SBrokerings.class, metadata, "", "brokerings");
    }

    public SBrokerings(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
