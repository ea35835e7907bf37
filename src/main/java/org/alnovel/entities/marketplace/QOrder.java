/*
 * Describes the Order entity as a Querydsl path for type-checked queries. Field initializers
 * create the plain properties and collections, with id and version taken from an inner QBaseEntity
 * over the same path. Eight single-valued associations (buyer, createdBy, currency,
 * deliveryAddress, deliveryTime, network, paymentType, seller) are built in the constructor when
 * the PathInits mark them. Any association left unbuilt is created on the first call to its
 * accessor, which caches it for later calls.
 */
package org.alnovel.entities.marketplace;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QOrder is a Querydsl query type for Order
 */
public class QOrder extends EntityPathBase<Order> {

    private static final long serialVersionUID = 1655118751L;

    /**
     * DIRECT2 is used for root instances and as the default given to PathInits.getFor; the
     * constructor passes each association its sub-set through inits.get(name).
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * The variable is "order1", not the field name, so queries built on this shared instance refer
     * to the entity by the alias "order1".
     */
    public static final QOrder order = new QOrder("order1");

    /**
     * Sits over this path, so id and version below are properties of this order rather than of a
     * separate root.
     */
    public final org.alnovel.entities.QBaseEntity _super = new org.alnovel.entities.QBaseEntity(this);

    /**
     * buyer, createdBy and seller all use QUser but sit at different property names, so each can
     * be filtered or joined on its own.
     */
    protected org.alnovel.entities.users.QUser buyer;

    protected org.alnovel.entities.users.QUser createdBy;

    public final ext.java.util.QDate creationDate = new ext.java.util.QDate(forProperty("creationDate"));

    protected org.alnovel.entities.banking.QCurrency currency;

    protected QOrderAddress deliveryAddress;

    public final BooleanPath deliveryConfirm = createBoolean("deliveryConfirm");

    public final StringPath deliveryMethodName = createString("deliveryMethodName");

    public final ext.java.math.QBigDecimal deliveryPrice = new ext.java.math.QBigDecimal(forProperty("deliveryPrice"));

    protected org.alnovel.entities.utils.QTimeInterval deliveryTime;

    public final ext.java.util.QDate finishDate = new ext.java.util.QDate(forProperty("finishDate"));

    public final NumberPath<Long> id = _super.id;

    /**
     * logs and products are lists, so their elements can also be reached by index; their element
     * paths start with DIRECT2 inits.
     */
    public final ListPath<OrderLog, org.alnovel.entities.marketplace.QOrderLog> logs = this.<OrderLog, org.alnovel.entities.marketplace.QOrderLog>createList("logs", OrderLog.class, org.alnovel.entities.marketplace.QOrderLog.class, PathInits.DIRECT2);

    protected org.alnovel.entities.system.QNetwork network;

    public final StringPath number = createString("number");

    protected org.alnovel.entities.banking.QPaymentTransferType paymentType;

    public final ListPath<OrderProduct, org.alnovel.entities.marketplace.QOrderProduct> products = this.<OrderProduct, org.alnovel.entities.marketplace.QOrderProduct>createList("products", OrderProduct.class, org.alnovel.entities.marketplace.QOrderProduct.class, PathInits.DIRECT2);

    public final StringPath remarks = createString("remarks");

    public final BooleanPath sale = createBoolean("sale");

    protected org.alnovel.entities.users.QUser seller;

    public final BooleanPath showDoneMsg = createBoolean("showDoneMsg");

    public final EnumPath<org.alnovel.model.marketplace.webshoporders.OrderStatus> status = createEnum("status", org.alnovel.model.marketplace.webshoporders.OrderStatus.class);

    public final BooleanPath stockUpdated = createBoolean("stockUpdated");

    public final ext.java.math.QBigDecimal total = new ext.java.math.QBigDecimal(forProperty("total"));

    public final ext.java.util.QDate updatedDate = new ext.java.util.QDate(forProperty("updatedDate"));

    /**
     * Wraps _super.version in the QInteger path type, keeping the QBaseEntity property.
     */
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    /**
     * Root constructor: the variable becomes the query alias, and the full INITS set applies.
     */
    public QOrder(String variable) {
        this(Order.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Keeps the wrapped path's runtime type and metadata; PathInits.getFor chooses the init set
     * from that metadata.
     */
    public QOrder(Path<? extends Order> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOrder(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOrder(PathMetadata metadata, PathInits inits) {
        this(Order.class, metadata, inits);
    }

    /**
     * Main constructor; super(...) must run first so forProperty can build child paths from this
     * path's metadata.
     */
    public QOrder(Class<? extends Order> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built now only if inits marks "buyer", using that property's own inits; a null here is
        // filled later by buyer().
        this.buyer = inits.isInitialized("buyer") ? new org.alnovel.entities.users.QUser(forProperty("buyer"), inits.get("buyer")) : null;
        this.createdBy = inits.isInitialized("createdBy") ? new org.alnovel.entities.users.QUser(forProperty("createdBy"), inits.get("createdBy")) : null;
        this.currency = inits.isInitialized("currency") ? new org.alnovel.entities.banking.QCurrency(forProperty("currency"), inits.get("currency")) : null;
        this.deliveryAddress = inits.isInitialized("deliveryAddress") ? new QOrderAddress(forProperty("deliveryAddress"), inits.get("deliveryAddress")) : null;
        // The delivery-time path gets only its property path, with no nested inits, unlike the
        // entity associations around it.
        this.deliveryTime = inits.isInitialized("deliveryTime") ? new org.alnovel.entities.utils.QTimeInterval(forProperty("deliveryTime")) : null;
        this.network = inits.isInitialized("network") ? new org.alnovel.entities.system.QNetwork(forProperty("network"), inits.get("network")) : null;
        this.paymentType = inits.isInitialized("paymentType") ? new org.alnovel.entities.banking.QPaymentTransferType(forProperty("paymentType"), inits.get("paymentType")) : null;
        this.seller = inits.isInitialized("seller") ? new org.alnovel.entities.users.QUser(forProperty("seller"), inits.get("seller")) : null;
    }

    /**
     * Builds the buyer path with default inits if the constructor left it null and caches it; the
     * seven accessors below follow the same pattern.
     */
    public org.alnovel.entities.users.QUser buyer() {
        if (buyer == null) {
            buyer = new org.alnovel.entities.users.QUser(forProperty("buyer"));
        }
        return buyer;
    }

    public org.alnovel.entities.users.QUser createdBy() {
        if (createdBy == null) {
            createdBy = new org.alnovel.entities.users.QUser(forProperty("createdBy"));
        }
        return createdBy;
    }

    public org.alnovel.entities.banking.QCurrency currency() {
        if (currency == null) {
            currency = new org.alnovel.entities.banking.QCurrency(forProperty("currency"));
        }
        return currency;
    }

    public QOrderAddress deliveryAddress() {
        if (deliveryAddress == null) {
            deliveryAddress = new QOrderAddress(forProperty("deliveryAddress"));
        }
        return deliveryAddress;
    }

    public org.alnovel.entities.utils.QTimeInterval deliveryTime() {
        if (deliveryTime == null) {
            deliveryTime = new org.alnovel.entities.utils.QTimeInterval(forProperty("deliveryTime"));
        }
        return deliveryTime;
    }

    public org.alnovel.entities.system.QNetwork network() {
        if (network == null) {
            network = new org.alnovel.entities.system.QNetwork(forProperty("network"));
        }
        return network;
    }

    public org.alnovel.entities.banking.QPaymentTransferType paymentType() {
        if (paymentType == null) {
            paymentType = new org.alnovel.entities.banking.QPaymentTransferType(forProperty("paymentType"));
        }
        return paymentType;
    }

    /**
     * The last lazy accessor: the seller path is built on first use unless inits already built it.
     */
    public org.alnovel.entities.users.QUser seller() {
        if (seller == null) {
            seller = new org.alnovel.entities.users.QUser(forProperty("seller"));
        }
        return seller;
    }

}
