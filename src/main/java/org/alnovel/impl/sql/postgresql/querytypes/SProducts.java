/*
 * Exposes the products table to Querydsl SQL with an id, a name and a subclass column typed by
 * ProductNature. A shared instance aliased products serves queries that need one reference.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPathBase;

import org.alnovel.model.users.products.ProductNature;

/**
 * QueryType for products
 */
public class SProducts extends RelationalPathBase<SProducts> {
    private static final long serialVersionUID = 1L;

    public static final SProducts products = new SProducts("products");

    public final NumberPath<Long> id = createNumber("id", Long.class);
    public final StringPath name = createString("name");
    /**
     * Filters on subclass take ProductNature constants instead of raw values.
     */
    public final EnumPath<ProductNature> subclass = createEnum("subclass", ProductNature.class);

    /**
     * Copies the metadata of the given path, so the new instance shares its alias.
     */
    public SProducts(Path<? extends SProducts> path) {
        this(path.getMetadata());
    }

    public SProducts(PathMetadata metadata) {
        super(SProducts.class, metadata, "", "products");
    }

    public SProducts(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
