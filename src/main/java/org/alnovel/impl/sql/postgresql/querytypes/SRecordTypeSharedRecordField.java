/*
 * Maps the record_types_shared_record_fields table for Querydsl SQL queries, exposing only its
 * record_type_id column as a typed Long path.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.RelationalPathBase;

public class SRecordTypeSharedRecordField extends RelationalPathBase<SRecordTypeSharedRecordField> {
    private static final long serialVersionUID = 1L;

    /**
     * Default instance aliased recordTypeSharedFields; build another through the String
     * constructor when the table must appear twice in one query.
     */
    public static SRecordTypeSharedRecordField recordTypeSharedFields = new SRecordTypeSharedRecordField("recordTypeSharedFields");

    public SRecordTypeSharedRecordField(Path<? extends SRecordTypeSharedRecordField> path) {
        this(path.getMetadata());
    }

    public SRecordTypeSharedRecordField(PathMetadata metaData) {
        // The schema argument is an empty string, so only the table name identifies the table.
        super(SRecordTypeSharedRecordField.class, metaData, "", "record_types_shared_record_fields");
    }

    public SRecordTypeSharedRecordField(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

    public final NumberPath<Long> recordTypeId = createNumber("record_type_id", Long.class);
}
