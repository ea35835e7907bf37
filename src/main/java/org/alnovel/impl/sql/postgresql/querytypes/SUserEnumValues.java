/*
 * Links an owner id to a possible value id in the user_enum_values table for Querydsl SQL; no id
 * column is declared, and there is no shared static instance, so each query builds it with its own
 * alias.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.RelationalPathBase;

public class SUserEnumValues extends RelationalPathBase<SUserEnumValues> {
    private static final long serialVersionUID = 1L;

    public SUserEnumValues(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

    public SUserEnumValues(PathMetadata metaData) {
        super(SUserEnumValues.class, metaData, "", "user_enum_values");
    }

    public SUserEnumValues(Path<? extends SUserEnumValues> path) {
        this(path.getMetadata());
    }

    public final NumberPath<Long> ownerId = createNumber("owner_id", Long.class);
    public final NumberPath<Long> possibleValueId = createNumber("possible_value_id", Long.class);
}
