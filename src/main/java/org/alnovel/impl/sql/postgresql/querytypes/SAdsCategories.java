/*
 * Maps ads_categories, which pairs an ad_id with a category_id, as two Long Querydsl paths. No
 * static instance is declared, so callers pass their own alias.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.RelationalPathBase;

/**
 * SAdsCategories is a Querydsl query type for SAdsCategories
 */
public class SAdsCategories extends RelationalPathBase<SAdsCategories> {

    private static final long serialVersionUID = 1L;

    public final NumberPath<Long> adId = createNumber("ad_id", Long.class);

    /**
     * The field is adCategoryId but the column is category_id; only the string given here reaches
     * the SQL.
     */
    public final NumberPath<Long> adCategoryId = createNumber("category_id", Long.class);

    public SAdsCategories(Path<? extends SAdsCategories> path) {
        this(path.getMetadata());
    }

    public SAdsCategories(PathMetadata metadata) {
        super(SAdsCategories.class, metadata, "", "ads_categories");
    }

    public SAdsCategories(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
