/*
 * Builds typed Querydsl paths for product dashboard action entities: the action enum, two enabled
 * flags and the product link. The id and version paths come from a QBaseEntity built on this
 * instance, and version is wrapped in a new ext.java.lang.QInteger. Unlike the sibling types, the
 * product path can be built eagerly in the constructor when the inits ask for it. product() builds
 * one only when that did not happen.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QProductDashboardAction is a Querydsl query type for ProductDashboardAction
 */
public class QProductDashboardAction extends EntityPathBase<ProductDashboardAction> {

    private static final long serialVersionUID = 1272587629L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProductDashboardAction productDashboardAction = new QProductDashboardAction("productDashboardAction");

    /**
     * Field initializers run after the super call, so this already carries its metadata when it is
     * handed to QBaseEntity.
     */
    public final org.alnovel.entities.QBaseEntity _super = new org.alnovel.entities.QBaseEntity(this);

    /**
     * The path is typed to the DashboardAction enum, so comparisons accept only its constants.
     */
    public final EnumPath<org.alnovel.model.users.dashboard.DashboardAction> dashboardAction = createEnum("dashboardAction", org.alnovel.model.users.dashboard.DashboardAction.class);

    public final BooleanPath enabled = createBoolean("enabled");

    public final BooleanPath enabledByDefault = createBoolean("enabledByDefault");

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QProduct product;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QProductDashboardAction(String variable) {
        this(ProductDashboardAction.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductDashboardAction(Path<? extends ProductDashboardAction> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductDashboardAction(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductDashboardAction(PathMetadata metadata, PathInits inits) {
        this(ProductDashboardAction.class, metadata, inits);
    }

    public QProductDashboardAction(Class<? extends ProductDashboardAction> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Under DIRECT2 at a root, "product" counts as initialized, so the static instance gets
        // its product path here with the nested inits from inits.get. Otherwise the field stays
        // null.
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
    }

    public QProduct product() {
        // Reached only when the constructor left product null because the inits did not include
        // that property.
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

}
