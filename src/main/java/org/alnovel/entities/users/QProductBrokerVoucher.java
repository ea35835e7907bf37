/*
 * Builds typed Querydsl paths for broker voucher entities, so queries can refer to their flags and
 * associations in a checked way. Every constructor leads into the five-argument one. That one
 * registers the path with EntityPathBase, then builds a QProductUserVoucher on the same metadata
 * and copies its buy, id, redeem, version and view paths, so both objects hold the very same path
 * instances. The configuration and product associations are not built in the constructor; their
 * accessors create them on first call and cache them.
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
 * QProductBrokerVoucher is a Querydsl query type for ProductBrokerVoucher
 */
public class QProductBrokerVoucher extends EntityPathBase<ProductBrokerVoucher> {

    private static final long serialVersionUID = 141749464L;

    /**
     * DIRECT2 lets paths up to two property levels below a root variable be set up eagerly.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path aliased "productBrokerVoucher"; a query that joins this entity to itself
     * needs a second instance made with another variable name.
     */
    public static final QProductBrokerVoucher productBrokerVoucher = new QProductBrokerVoucher("productBrokerVoucher");

    /**
     * Built on this instance's own metadata, so its paths render under the same alias as this
     * object's paths.
     */
    public final QProductUserVoucher _super;

    public final BooleanPath buy;

    protected QVoucherConfiguration configuration;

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

    public QProductBrokerVoucher(String variable) {
        this(ProductBrokerVoucher.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductBrokerVoucher(Path<? extends ProductBrokerVoucher> path) {
        // Takes the type and metadata of an existing path; PathInits.getFor returns INITS
        // unchanged when that metadata is a root.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductBrokerVoucher(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductBrokerVoucher(PathMetadata metadata, PathInits inits) {
        this(ProductBrokerVoucher.class, metadata, inits);
    }

    public QProductBrokerVoucher(Class<? extends ProductBrokerVoucher> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QProductUserVoucher(type, metadata, inits);
        this.buy = _super.buy;
        this.id = _super.id;
        this.redeem = _super.redeem;
        this.version = _super.version;
        this.viewBought = _super.viewBought;
        this.viewRedeemed = _super.viewRedeemed;
    }

    public QVoucherConfiguration configuration() {
        // On the first call the path is made from forProperty and stored; later calls return that
        // stored object.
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
