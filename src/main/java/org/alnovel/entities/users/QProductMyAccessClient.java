/*
 * Builds typed Querydsl paths for the access-client settings of a product. Most flag paths
 * (activate, block, manage, unassign, unblock, view) plus id and version are taken from a
 * QProductAccessClient built on the same metadata inside the main constructor, which every other
 * constructor calls. The enable flag is declared here directly. The accessClientType and product
 * associations are built only when their accessor is first called, and are then cached in
 * protected fields.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.access.QAccessClientPrincipalType;

/**
 * QProductMyAccessClient is a Querydsl query type for ProductMyAccessClient
 */
public class QProductMyAccessClient extends EntityPathBase<ProductMyAccessClient> {

    private static final long serialVersionUID = 171028024L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Root path with alias "productMyAccessClient", ready to use in queries that need only one
     * alias for this entity.
     */
    public static final QProductMyAccessClient productMyAccessClient = new QProductMyAccessClient("productMyAccessClient");

    /**
     * Shares metadata with this object, so each copied path renders under the same alias as this
     * object's own paths.
     */
    public final QProductAccessClient _super;

    protected QAccessClientPrincipalType accessClientType;

    // inherited
    public final BooleanPath activate;

    // inherited
    public final BooleanPath block;

    /**
     * The only flag not copied from _super; it is made by createBoolean against this instance's
     * metadata.
     */
    public final BooleanPath enable = createBoolean("enable");

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final BooleanPath manage;

    protected QProduct product;

    // inherited
    public final BooleanPath unassign;

    // inherited
    public final BooleanPath unblock;

    // inherited
    public final ext.java.lang.QInteger version;

    // inherited
    public final BooleanPath view;

    public QProductMyAccessClient(String variable) {
        this(ProductMyAccessClient.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductMyAccessClient(Path<? extends ProductMyAccessClient> path) {
        // Reuses the given path's type and metadata; inits come from PathInits.getFor, which
        // yields INITS for a root path.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductMyAccessClient(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductMyAccessClient(PathMetadata metadata, PathInits inits) {
        this(ProductMyAccessClient.class, metadata, inits);
    }

    public QProductMyAccessClient(Class<? extends ProductMyAccessClient> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The copies below read _super, so it has to be assigned first.
        this._super = new QProductAccessClient(type, metadata, inits);
        this.activate = _super.activate;
        this.block = _super.block;
        this.id = _super.id;
        this.manage = _super.manage;
        this.unassign = _super.unassign;
        this.unblock = _super.unblock;
        this.version = _super.version;
        this.view = _super.view;
    }

    public QAccessClientPrincipalType accessClientType() {
        // Lazy creation: the constructor leaves this field null, and one call is enough to fix the
        // instance for later calls.
        if (accessClientType == null) {
            accessClientType = new QAccessClientPrincipalType(forProperty("accessClientType"));
        }
        return accessClientType;
    }

    public QProduct product() {
        // Same pattern as accessClientType(): built on first call, then returned from the field.
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

}
