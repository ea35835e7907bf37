/*
 * Builds typed Querydsl paths for member voucher entities. The five-argument constructor, which
 * all others call, builds a QProductUserVoucher on the same metadata and copies its buy, id,
 * redeem, version and view paths into matching fields. As a result, expressions built from either
 * object are identical. The enable flag is the only path declared here itself. The configuration
 * and product paths are made lazily by their accessors and kept for reuse.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.banking.QVoucherConfiguration;

/**
 * QProductMemberVoucher is a Querydsl query type for ProductMemberVoucher
 */
public class QProductMemberVoucher extends EntityPathBase<ProductMemberVoucher> {

    private static final long serialVersionUID = 598765303L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root path, aliased "productMemberVoucher"; build another instance from a variable
     * name when two aliases are needed in one query.
     */
    public static final QProductMemberVoucher productMemberVoucher = new QProductMemberVoucher("productMemberVoucher");

    public final QProductUserVoucher _super;

    public final BooleanPath buy;

    protected QVoucherConfiguration configuration;

    /**
     * Declared here and not copied from _super; it belongs to this entity alone.
     */
    public final BooleanPath enable = createBoolean("enable");

    // inherited
    public final NumberPath<Long> id;

    protected QProduct product;

    // inherited
    public final BooleanPath redeem;

    // inherited
    public final ext.java.lang.QInteger version;

    // inherited
    public final BooleanPath viewBought;

    // inherited
    public final BooleanPath viewRedeemed;

    public QProductMemberVoucher(String variable) {
        this(ProductMemberVoucher.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductMemberVoucher(Path<? extends ProductMemberVoucher> path) {
        // For an existing path, its type and metadata are kept. For a root path, getFor hands back
        // INITS itself.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductMemberVoucher(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductMemberVoucher(PathMetadata metadata, PathInits inits) {
        this(ProductMemberVoucher.class, metadata, inits);
    }

    public QProductMemberVoucher(Class<? extends ProductMemberVoucher> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must run before the copies below, which read its fields; the final fields stay unset
        // until these assignments.
        this._super = new QProductUserVoucher(type, metadata, inits);
        this.buy = _super.buy;
        this.id = _super.id;
        this.redeem = _super.redeem;
        this.version = _super.version;
        this.viewBought = _super.viewBought;
        this.viewRedeemed = _super.viewRedeemed;
    }

    public QVoucherConfiguration configuration() {
        // The first call creates the path and later calls get the same object back.
        if (configuration == null) {
            configuration = new QVoucherConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

    public QProduct product() {
        // Created on demand, because the constructor never fills this field.
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

}
