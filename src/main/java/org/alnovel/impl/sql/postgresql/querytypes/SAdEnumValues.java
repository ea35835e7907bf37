/*
 * Maps ad_enum_values, a table of owner_id and possible_value_id pairs, as two Long Querydsl
 * paths.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.RelationalPathBase;

/**
 * SAdEnumValues is a Querydsl query type for SAdEnumValues
 */
public class SAdEnumValues extends RelationalPathBase<SAdEnumValues> {

    private static final long serialVersionUID = 1L;

    /**
     * No id column is declared, so queries address rows through these two columns.
     */
    public final NumberPath<Long> ownerId = createNumber("owner_id", Long.class);

    public final NumberPath<Long> possibleValueId = createNumber("possible_value_id", Long.class);

    public SAdEnumValues(Path<? extends SAdEnumValues> path) {
        this(path.getMetadata());
    }

    /**
     * All constructors end here, fixing the table name ad_enum_values.
     */
    public SAdEnumValues(PathMetadata metadata) {
        super(SAdEnumValues.class, metadata, "", "ad_enum_values");
    }

    public SAdEnumValues(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
