/*
 * Maps ad_custom_fields, with an id, a display name and an internal_name column, as typed Querydsl
 * paths. No static instance is declared, so callers create instances with their own alias.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPathBase;

/**
 * SAdCustomFields is a Querydsl query type for SAdCustomFields
 */
public class SAdCustomFields extends RelationalPathBase<SAdCustomFields> {

    private static final long serialVersionUID = 1L;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    /**
     * The field internalName differs from the column internal_name; the string passed to
     * createString is what reaches the SQL.
     */
    public final StringPath internalName = createString("internal_name");

    public SAdCustomFields(Path<? extends SAdCustomFields> path) {
        this(path.getMetadata());
    }

    public SAdCustomFields(PathMetadata metadata) {
        super(SAdCustomFields.class, metadata, "", "ad_custom_fields");
    }

    public SAdCustomFields(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
