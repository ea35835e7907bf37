/*
 * Maps the users_products link table, which pairs a user id with a product id, for QueryDSL SQL
 * queries. It follows the same constructor pattern as the other table types, with an empty schema
 * and a shared instance.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.RelationalPathBase;

public class SUsersProducts extends RelationalPathBase<SUsersProducts> {

    private static final long serialVersionUID = 1L;
    /**
     * Default instance aliased "users_products", used when the table appears only once in a query.
     */
    public static SUsersProducts usersProducts = new SUsersProducts("users_products");
    public final NumberPath<Long> userId = createNumber("user_id", Long.class);
    public final NumberPath<Long> productId = createNumber("product_id", Long.class);

    public SUsersProducts(Path<? extends SUsersProducts> path) {
        this(path.getMetadata());
    }

    public SUsersProducts(PathMetadata metadata) {
        super(SUsersProducts.class, metadata, "", "users_products");
    }

    public SUsersProducts(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
