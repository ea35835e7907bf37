/*
 * Maps the products_account_fees table for Querydsl SQL as two numeric columns, product_id and
 * account_fee_id, with no id column among its paths. A shared instance is declared with the alias
 * productsAccountFees.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.RelationalPathBase;

/**
 * QueryType for products_account_fees
 */
public class SProductsAccountFees extends RelationalPathBase<SProductsAccountFees> {

    private static final long serialVersionUID = 1L;

    /**
     * The alias productsAccountFees differs from the table name products_account_fees, and other
     * clauses use the alias to refer to this table.
     */
    public static SProductsAccountFees productsAccountFees = new SProductsAccountFees("productsAccountFees");

    public final NumberPath<Long> productId = createNumber("product_id", Long.class);
    public final NumberPath<Long> accountFeeId = createNumber("account_fee_id", Long.class);

    public SProductsAccountFees(Path<? extends SProductsAccountFees> path) {
        this(path.getMetadata());
    }

    public SProductsAccountFees(PathMetadata metadata) {
        super(SProductsAccountFees.class, metadata, "", "products_account_fees");
    }

    public SProductsAccountFees(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
