/*
 * Maps the ad_categories table, with id, parent_id and name columns, as typed Querydsl paths that
 * callers create under their own alias.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPathBase;

/**
 * SAdCategories is a Querydsl query type for SAdCategories
 */
public class SAdCategories extends RelationalPathBase<SAdCategories> {

    private static final long serialVersionUID = 1L;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> parentId = createNumber("parent_id", Long.class);

    public final StringPath name = createString("name");

    public SAdCategories(Path<? extends SAdCategories> path) {
        this(path.getMetadata());
    }

    /**
     * Every constructor ends here, which hands the fixed table name ad_categories to the base
     * class with the given metadata.
     */
    public SAdCategories(PathMetadata metadata) {
        super(SAdCategories.class, metadata, "", "ad_categories");
    }

    /**
     * No static instance is declared, so queries build one from an alias name, for example new
     * SAdCategories("c").
     */
    public SAdCategories(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
