/*
 * Query paths for ProductAdminVoucher, a ProductVoucher subtype adding cancel, generate, view and
 * change-expiration flags plus configuration and product links. Inherited buy, redeem, id and
 * version come from a QProductVoucher view built over the same type, metadata and inits. The
 * constructor builds neither link, so configuration and product are available only through their
 * accessors, which create and cache them on the first call.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QProductAdminVoucher is a Querydsl query type for ProductAdminVoucher
 */
@SuppressWarnings("all")
public class QProductAdminVoucher extends EntityPathBase<ProductAdminVoucher> {

    private static final long serialVersionUID = 1615688636L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProductAdminVoucher productAdminVoucher = new QProductAdminVoucher("productAdminVoucher");

    /**
     * Assigned in the constructor rather than at declaration because QProductVoucher must receive
     * this instance's type, metadata and inits, which exist only there.
     */
    public final QProductVoucher _super;

    //inherited
    public final BooleanPath buy;

    public final BooleanPath cancel = createBoolean("cancel");

    public final BooleanPath changeExpirationDate = createBoolean("changeExpirationDate");

    protected org.alnovel.entities.banking.QVoucherConfiguration configuration;

    public final BooleanPath generate = createBoolean("generate");

    //inherited
    public final NumberPath<Long> id;

    protected QProduct product;

    //inherited
    public final BooleanPath redeem;

    //inherited
    public final ext.java.lang.QInteger version;

    public final BooleanPath view = createBoolean("view");

    public QProductAdminVoucher(String variable) {
        this(ProductAdminVoucher.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductAdminVoucher(Path<? extends ProductAdminVoucher> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductAdminVoucher(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductAdminVoucher(PathMetadata metadata, PathInits inits) {
        this(ProductAdminVoucher.class, metadata, inits);
    }

    public QProductAdminVoucher(Class<? extends ProductAdminVoucher> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must run before the next four lines, which copy fields out of _super; reading them
        // earlier would dereference null.
        this._super = new QProductVoucher(type, metadata, inits);
        this.buy = _super.buy;
        this.id = _super.id;
        this.redeem = _super.redeem;
        this.version = _super.version;
    }

    /**
     * Only place the configuration path is created, with default inits; later calls return the
     * cached object.
     */
    public org.alnovel.entities.banking.QVoucherConfiguration configuration() {
        if (configuration == null) {
            configuration = new org.alnovel.entities.banking.QVoucherConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

    /**
     * Only place the product path is created; it is built once with default inits and reused
     * afterwards.
     */
    public QProduct product() {
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

}
