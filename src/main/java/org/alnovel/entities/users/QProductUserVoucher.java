/*
 * Gives query paths for ProductUserVoucher: buy, id, redeem and version are taken from a
 * QProductVoucher, and viewBought and viewRedeemed are declared here. The constructor hands its
 * inits to _super, and QProductVoucher uses them to create its configuration and product paths up
 * front. This class does not copy those two paths. Its own configuration and product fields start
 * null, and the accessors fill them on the first call. As a result, configuration() here and
 * _super.configuration() return separate path objects for the same property.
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
 * QProductUserVoucher is a Querydsl query type for ProductUserVoucher
 */
public class QProductUserVoucher extends EntityPathBase<ProductUserVoucher> {

    private static final long serialVersionUID = -1975207578L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Root instance built with INITS, which the constructor chain passes unchanged to _super.
     */
    public static final QProductUserVoucher productUserVoucher = new QProductUserVoucher("productUserVoucher");

    public final QProductVoucher _super;

    public final BooleanPath buy;

    protected QVoucherConfiguration configuration;

    public final NumberPath<Long> id;

    protected QProduct product;

    public final BooleanPath redeem;

    public final ext.java.lang.QInteger version;

    public final BooleanPath viewBought = createBoolean("viewBought");

    public final BooleanPath viewRedeemed = createBoolean("viewRedeemed");

    public QProductUserVoucher(String variable) {
        this(ProductUserVoucher.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductUserVoucher(Path<? extends ProductUserVoucher> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductUserVoucher(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductUserVoucher(PathMetadata metadata, PathInits inits) {
        this(ProductUserVoucher.class, metadata, inits);
    }

    public QProductUserVoucher(Class<? extends ProductUserVoucher> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QProductVoucher(type, metadata, inits);
        this.buy = _super.buy;
        this.id = _super.id;
        this.redeem = _super.redeem;
        this.version = _super.version;
    }

    /**
     * Typed as QVoucherConfiguration from the banking package; built from
     * forProperty("configuration") on first use and reused afterwards.
     */
    public QVoucherConfiguration configuration() {
        if (configuration == null) {
            configuration = new QVoucherConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

    public QProduct product() {
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

}
