/*
 * Exposes the record_custom_fields table to Querydsl SQL: an id, a record_type_id and two text
 * columns, name and internal_name. A shared instance is declared with the alias
 * recordCustomFields.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPathBase;

/**
 * QueryType for record_custom_fields
 */
public class SRecordCustomFields extends RelationalPathBase<SRecordCustomFields> {

    private static final long serialVersionUID = 1L;

    /**
     * The alias recordCustomFields differs from the table name record_custom_fields, and it is
     * this alias that qualifies column references in generated SQL.
     */
    public static SRecordCustomFields recordCustomFields = new SRecordCustomFields("recordCustomFields");

    public final NumberPath<Long> id = createNumber("id", Long.class);
    public final NumberPath<Long> recordTypeId = createNumber("record_type_id", Long.class);
    public final StringPath name = createString("name");
    /**
     * internal_name is a column separate from name, so a filter on one does not match the other.
     */
    public final StringPath internalName = createString("internal_name");

    public SRecordCustomFields(Path<? extends SRecordCustomFields> path) {
        this(path.getMetadata());
    }

    public SRecordCustomFields(PathMetadata metadata) {
        super(SRecordCustomFields.class, metadata, "", "record_custom_fields");
    }

    public SRecordCustomFields(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
