/*
 * Defines query paths for ProductVoucher. It takes id and version from QBaseEntity and adds the
 * buy and redeem flags plus the configuration and product associations. Unlike
 * QProductUserVoucher, which wraps this type as _super, the constructor here creates the
 * associations up front when the given PathInits marks them initialized, handing each one its
 * nested inits. Otherwise they stay null until their accessor creates them.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.banking.QVoucherConfiguration;

/**
 * QProductVoucher is a Querydsl query type for ProductVoucher
 */
public class QProductVoucher extends EntityPathBase<ProductVoucher> {

    private static final long serialVersionUID = -1518481103L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProductVoucher productVoucher = new QProductVoucher("productVoucher");

    /**
     * Field initializers run in textual order, so _super must stay above id and version, which
     * read from it. If it were moved below them, they would dereference null and construction
     * would throw a NullPointerException.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final BooleanPath buy = createBoolean("buy");

    protected QVoucherConfiguration configuration;

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QProduct product;

    public final BooleanPath redeem = createBoolean("redeem");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QProductVoucher(String variable) {
        this(ProductVoucher.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductVoucher(Path<? extends ProductVoucher> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductVoucher(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductVoucher(PathMetadata metadata, PathInits inits) {
        this(ProductVoucher.class, metadata, inits);
    }

    public QProductVoucher(Class<? extends ProductVoucher> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // isInitialized decides whether the association is built now. If it is, the nested path
        // receives inits.get("configuration"), so its own associations follow the settings passed
        // down from the root.
        this.configuration = inits.isInitialized("configuration") ? new QVoucherConfiguration(forProperty("configuration"), inits.get("configuration")) : null;
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
    }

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
