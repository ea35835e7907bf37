/*
 * Querydsl metamodel for OrderProduct, the line item linking an order to a product. It exposes
 * price, quantity, position index and quantity-adjustment paths. The id and version columns are
 * copied from an inner QBaseEntity over the same metadata. The order and product association paths
 * are created eagerly only when the init settings request them, and otherwise on the first call to
 * order() or product().
 */
package org.alnovel.entities.marketplace;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import org.alnovel.entities.QBaseEntity;
import org.alnovel.model.marketplace.webshoporders.QuantityAdjustment;

/**
 * QOrderProduct is a Querydsl query type for OrderProduct
 */
@SuppressWarnings("serial")
public class QOrderProduct extends EntityPathBase<OrderProduct> {

    private static final long serialVersionUID = 8623343597687093036L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QOrderProduct orderProduct = new QOrderProduct("orderProduct");

    /**
     * Parent view sharing this path's type, metadata and inits; id and version are taken from it.
     */
    public final QBaseEntity _super;

    //inherited
    public final NumberPath<Long> id;

    protected QOrder order;

    /**
     * Price and quantity both use a BigDecimal path type, so fractional quantities can be compared
     * in queries as well as prices.
     */
    public final ext.java.math.QBigDecimal price = new ext.java.math.QBigDecimal(forProperty("price"));

    protected QAdWebShop product;

    /**
     * Integer path for the product's position within its order.
     */
    public final ext.java.lang.QInteger productIndex = new ext.java.lang.QInteger(forProperty("productIndex"));

    public final ext.java.math.QBigDecimal quantity = new ext.java.math.QBigDecimal(forProperty("quantity"));

    /**
     * Enum path for the kind of quantity adjustment applied to this line.
     */
    public final EnumPath<QuantityAdjustment> quantityAdjustment = createEnum("quantityAdjustment", QuantityAdjustment.class);

    //inherited
    public final ext.java.lang.QInteger version;

    public QOrderProduct(String variable) {
        this(OrderProduct.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QOrderProduct(Path<? extends OrderProduct> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOrderProduct(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOrderProduct(PathMetadata metadata, PathInits inits) {
        this(OrderProduct.class, metadata, inits);
    }

    public QOrderProduct(Class<? extends OrderProduct> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The parent view must be created before id and version are read from it.
        this._super = new QBaseEntity(type, metadata, inits);
        this.id = _super.id;
        this.version = _super.version;
        // Association paths are only built when named in the inits; anything not listed stays null
        // until its accessor is called.
        this.order = inits.isInitialized("order") ? new QOrder(forProperty("order"), inits.get("order")) : null;
        this.product = inits.isInitialized("product") ? new QAdWebShop(forProperty("product"), inits.get("product")) : null;
    }

    /**
     * Builds the order path with default inits on first call and keeps it for later calls.
     */
    public QOrder order() {
        if (order == null) {
            order = new QOrder(forProperty("order"));
        }
        return order;
    }

    /**
     * Lazily builds and caches the product path, which is typed as QAdWebShop.
     */
    public QAdWebShop product() {
        if (product == null) {
            product = new QAdWebShop(forProperty("product"));
        }
        return product;
    }

}
