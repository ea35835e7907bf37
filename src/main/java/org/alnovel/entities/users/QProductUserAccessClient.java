/*
 * Provides Querydsl paths for ProductUserAccessClient, which builds on the product access-client
 * mapping. Its _super is a QProductAccessClient made over the same type, metadata and inits. The
 * activate, block, manage, unassign, unblock and view flags, along with id and version, are copied
 * from _super. As a result those paths are the same objects on both types. The accessClientType
 * and product references are built on this object instead. This happens eagerly when the inits
 * cover them, or lazily through their accessors.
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
 * QProductUserAccessClient is a Querydsl query type for ProductUserAccessClient
 */
@SuppressWarnings("serial")
public class QProductUserAccessClient extends EntityPathBase<ProductUserAccessClient> {

    private static final long serialVersionUID = 9126044406754616958L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProductUserAccessClient productUserAccessClient = new QProductUserAccessClient("productUserAccessClient");

    /**
     * Holds the parent access-client path; the flag fields below point at its members rather than
     * creating their own.
     */
    public final QProductAccessClient _super;

    /**
     * Declared with its full package name; the path type comes from the access package and starts
     * null unless the inits request it.
     */
    protected org.alnovel.entities.access.QAccessClientPrincipalType accessClientType;

    //inherited
    public final BooleanPath activate;

    //inherited
    public final BooleanPath block;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final BooleanPath manage;

    protected QProduct product;

    //inherited
    public final BooleanPath unassign;

    //inherited
    public final BooleanPath unblock;

    //inherited
    public final ext.java.lang.QInteger version;

    //inherited
    public final BooleanPath view;

    public QProductUserAccessClient(String variable) {
        this(ProductUserAccessClient.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductUserAccessClient(Path<? extends ProductUserAccessClient> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductUserAccessClient(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductUserAccessClient(PathMetadata metadata, PathInits inits) {
        this(ProductUserAccessClient.class, metadata, inits);
    }

    public QProductUserAccessClient(Class<? extends ProductUserAccessClient> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Because _super receives this constructor's own type, metadata and inits, each copied
        // path names its property under the same root as this object.
        this._super = new QProductAccessClient(type, metadata, inits);
        this.activate = _super.activate;
        this.block = _super.block;
        this.id = _super.id;
        this.manage = _super.manage;
        this.unassign = _super.unassign;
        this.unblock = _super.unblock;
        this.version = _super.version;
        this.view = _super.view;
        // accessClientType and product are constructed here from this object's property paths, not
        // taken from _super; both are left null when the inits do not name them.
        this.accessClientType = inits.isInitialized("accessClientType") ? new org.alnovel.entities.access.QAccessClientPrincipalType(forProperty("accessClientType"), inits.get("accessClientType")) : null;
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
    }

    /**
     * Creates the accessClientType path on first call if it is still null and returns the stored
     * instance on every call.
     */
    public org.alnovel.entities.access.QAccessClientPrincipalType accessClientType() {
        if (accessClientType == null) {
            accessClientType = new org.alnovel.entities.access.QAccessClientPrincipalType(forProperty("accessClientType"));
        }
        return accessClientType;
    }

    public QProduct product() {
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

}
