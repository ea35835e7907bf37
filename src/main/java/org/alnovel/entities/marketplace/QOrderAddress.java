/*
 * Querydsl metamodel for OrderAddress that supplies typed path expressions for building queries
 * against delivery addresses. The address columns are not declared here. They are copied from an
 * inner QAddress built over the same type, metadata and inits, so each one resolves to the same
 * path that query would use. The order association is created eagerly only when the init settings
 * ask for it, and otherwise on the first call to order().
 */
package org.alnovel.entities.marketplace;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;
import org.alnovel.entities.users.QAddress;

/**
 * QOrderAddress is a Querydsl query type for OrderAddress
 */
@SuppressWarnings("serial")
public class QOrderAddress extends EntityPathBase<OrderAddress> {

    private static final long serialVersionUID = 8623343583963973169L;

    /**
     * Default init depth for new roots: direct associations, and their own direct associations,
     * are created at construction time.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance whose query variable is "orderAddress"; queries that need a second
     * alias construct their own.
     */
    public static final QOrderAddress orderAddress = new QOrderAddress("orderAddress");

    /**
     * Parent-type view over the same path, kept so inherited columns and any Address-typed
     * expression refer to this entity.
     */
    public final QAddress _super;

    //inherited
    public final StringPath addressLine1;

    //inherited
    public final StringPath addressLine2;

    //inherited
    public final StringPath buildingNumber;

    //inherited
    public final StringPath city;

    //inherited
    public final StringPath complement;

    //inherited
    public final StringPath country;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final StringPath neighborhood;

    /**
     * Non-final so order() can fill it in later; it stays null when the inits left it out.
     */
    protected QOrder order;

    //inherited
    public final StringPath poBox;

    //inherited
    public final StringPath region;

    //inherited
    public final StringPath street;

    //inherited
    public final ext.java.lang.QInteger version;

    //inherited
    public final StringPath zip;

    public QOrderAddress(String variable) {
        this(OrderAddress.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QOrderAddress(Path<? extends OrderAddress> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOrderAddress(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOrderAddress(PathMetadata metadata, PathInits inits) {
        this(OrderAddress.class, metadata, inits);
    }

    /**
     * Every other constructor delegates here, so this is where field setup happens.
     */
    public QOrderAddress(Class<? extends OrderAddress> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QAddress(type, metadata, inits);
        this.addressLine1 = _super.addressLine1;
        this.addressLine2 = _super.addressLine2;
        this.buildingNumber = _super.buildingNumber;
        this.city = _super.city;
        this.complement = _super.complement;
        this.country = _super.country;
        this.id = _super.id;
        this.neighborhood = _super.neighborhood;
        this.poBox = _super.poBox;
        this.region = _super.region;
        this.street = _super.street;
        this.version = _super.version;
        this.zip = _super.zip;
        // Only builds the nested path if the inits name "order", passing along that sub-tree of
        // inits; this keeps cyclic associations from recursing without end.
        this.order = inits.isInitialized("order") ? new QOrder(forProperty("order"), inits.get("order")) : null;
    }

    /**
     * Creates the order path on first use with default inits and caches it, so repeated calls
     * return the same object.
     */
    public QOrder order() {
        if (order == null) {
            order = new QOrder(forProperty("order"));
        }
        return order;
    }

}
