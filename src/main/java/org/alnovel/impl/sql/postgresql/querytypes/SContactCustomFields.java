/*
 * Maps the contact_custom_fields table for Querydsl SQL queries: each path field stands for one
 * column, named by the string passed to its create method, and the constructors attach an alias.
 * No shared instance is declared, so callers create one for each use.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPathBase;

/**
 * QueryType for contact_custom_fields
 */
public class SContactCustomFields extends RelationalPathBase<SContactCustomFields> {

    private static final long serialVersionUID = 1L;

    public final NumberPath<Long> id = createNumber("id", Long.class);
    public final StringPath name = createString("name");
    public final StringPath internalName = createString("internal_name");

    /**
     * Copies the metadata of an existing path, so both instances refer to the same alias.
     */
    public SContactCustomFields(Path<? extends SContactCustomFields> path) {
        this(path.getMetadata());
    }

    public SContactCustomFields(PathMetadata metadata) {
        super(SContactCustomFields.class, metadata, "", "contact_custom_fields");
    }

    public SContactCustomFields(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
