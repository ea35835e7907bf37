/*
 * Query paths for ProductAccessClient rows, for Querydsl filters and joins. Each row pairs a
 * product with an access client principal type and carries the view, manage, activate, block,
 * unblock and unassign flags. The base parent exposes only id and version. Both links are built in
 * the constructor when the inits cover them, and otherwise lazily by their accessors.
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
 * QProductAccessClient is a Querydsl query type for ProductAccessClient
 */
@SuppressWarnings("all")
public class QProductAccessClient extends EntityPathBase<ProductAccessClient> {

    private static final long serialVersionUID = -1453207124L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProductAccessClient productAccessClient = new QProductAccessClient("productAccessClient");

    /**
     * Parent-type view over the same metadata; only id and version come from it, as this base type
     * has no name path.
     */
    public final org.alnovel.entities.QBaseEntity _super = new org.alnovel.entities.QBaseEntity(this);

    protected org.alnovel.entities.access.QAccessClientPrincipalType accessClientType;

    public final BooleanPath activate = createBoolean("activate");

    public final BooleanPath block = createBoolean("block");

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final BooleanPath manage = createBoolean("manage");

    protected QProduct product;

    public final BooleanPath unassign = createBoolean("unassign");

    public final BooleanPath unblock = createBoolean("unblock");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public final BooleanPath view = createBoolean("view");

    public QProductAccessClient(String variable) {
        this(ProductAccessClient.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductAccessClient(Path<? extends ProductAccessClient> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductAccessClient(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductAccessClient(PathMetadata metadata, PathInits inits) {
        this(ProductAccessClient.class, metadata, inits);
    }

    public QProductAccessClient(Class<? extends ProductAccessClient> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // From the root alias, isInitialized is true and inits.get passes one level less, so the
        // client type path gets its direct links and nothing deeper.
        this.accessClientType = inits.isInitialized("accessClientType") ? new org.alnovel.entities.access.QAccessClientPrincipalType(forProperty("accessClientType"), inits.get("accessClientType")) : null;
        // Likewise the product path is built with one level less of inits, so its network link is
        // built eagerly while the links inside network are left to their accessors.
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
    }

    public org.alnovel.entities.access.QAccessClientPrincipalType accessClientType() {
        if (accessClientType == null) {
            accessClientType = new org.alnovel.entities.access.QAccessClientPrincipalType(forProperty("accessClientType"));
        }
        return accessClientType;
    }

    /**
     * Builds and caches the product path when the inits did not cover it; later calls return the
     * same object, so a join on it stays consistent.
     */
    public QProduct product() {
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

}
