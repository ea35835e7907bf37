/*
 * Maps the record_enum_values table for Querydsl SQL as two numeric columns, owner_id and
 * possible_value_id. No shared instance is declared, so each query builds one with an alias.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.RelationalPathBase;

/**
 * QueryType for record_enum_values
 */
public class SRecordEnumValues extends RelationalPathBase<SRecordEnumValues> {
    private static final long serialVersionUID = 1L;

    public final NumberPath<Long> ownerId = createNumber("owner_id", Long.class);
    public final NumberPath<Long> possibleValueId = createNumber("possible_value_id", Long.class);

    public SRecordEnumValues(Path<? extends SRecordEnumValues> path) {
        this(path.getMetadata());
    }

    /**
     * Both other constructors end here, so the table name record_enum_values is set in one place.
     */
    public SRecordEnumValues(final PathMetadata metadata) {
        super(SRecordEnumValues.class, metadata, "", "record_enum_values");
    }

    public SRecordEnumValues(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
