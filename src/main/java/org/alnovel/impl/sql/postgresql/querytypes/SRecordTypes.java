/*
 * Gives Querydsl SQL queries typed paths for the record_types table's id, subclass, name and
 * network_id columns, so they can select, filter and join on them without hand-written SQL.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPathBase;

public class SRecordTypes extends RelationalPathBase<SRecordTypes> {
    private static final long serialVersionUID = 1L;

    /**
     * Shared instance aliased recordTypes; a second alias needs the String constructor.
     */
    public static final SRecordTypes recordTypes = new SRecordTypes("recordTypes");

    public SRecordTypes(Path<? extends SRecordTypes> path) {
        this(path.getMetadata());
    }

    public SRecordTypes(PathMetadata metaData) {
        super(SRecordTypes.class, metaData, "", "record_types");
    }

    public SRecordTypes(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

    public final NumberPath<Long> id = createNumber("id", Long.class);
    /**
     * A plain string path here, unlike the enum-typed subclass column in the records table type.
     */
    public final StringPath subclass = createString("subclass");
    public final StringPath name = createString("name");
    public final NumberPath<Long> networkId = createNumber("network_id", Long.class);
}
