/*
 * Describes ProductManagement for Querydsl: the view, manage and assignToGroups flags, id and
 * version from QBaseEntity, and two product links, the admin product and the managed product.
 * Constructors converge on one that builds the base helper and, where inits allow, both links. The
 * accessors cover the case where inits left a link null.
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

/**
 * QProductManagement is a Querydsl query type for ProductManagement
 */
@SuppressWarnings("serial")
public class QProductManagement extends EntityPathBase<ProductManagement> {

    private static final long serialVersionUID = -6961545352499159033L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProductManagement productManagement = new QProductManagement("productManagement");

    public final QBaseEntity _super;

    /**
     * Link typed as QAdminProduct, unlike managedProduct, which is a QProduct.
     */
    protected QAdminProduct adminProduct;

    public final BooleanPath assignToGroups = createBoolean("assignToGroups");

    //inherited
    public final NumberPath<Long> id;

    public final BooleanPath manage = createBoolean("manage");

    /**
     * A separate product link under its own property name "managedProduct", so one query can join
     * it alongside adminProduct.
     */
    protected QProduct managedProduct;

    //inherited
    public final ext.java.lang.QInteger version;

    public final BooleanPath view = createBoolean("view");

    public QProductManagement(String variable) {
        this(ProductManagement.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Takes type and metadata from an existing path and chooses inits by its depth through
     * PathInits.getFor.
     */
    public QProductManagement(Path<? extends ProductManagement> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductManagement(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductManagement(PathMetadata metadata, PathInits inits) {
        this(ProductManagement.class, metadata, inits);
    }

    public QProductManagement(Class<? extends ProductManagement> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBaseEntity(type, metadata, inits);
        this.id = _super.id;
        this.version = _super.version;
        this.adminProduct = inits.isInitialized("adminProduct") ? new QAdminProduct(forProperty("adminProduct"), inits.get("adminProduct")) : null;
        // Each link tests its own property name, so an inits object listing only one of them
        // builds just that one eagerly.
        this.managedProduct = inits.isInitialized("managedProduct") ? new QProduct(forProperty("managedProduct"), inits.get("managedProduct")) : null;
    }

    public QAdminProduct adminProduct() {
        if (adminProduct == null) {
            adminProduct = new QAdminProduct(forProperty("adminProduct"));
        }
        return adminProduct;
    }

    /**
     * If the constructor skipped managedProduct, it is created here from the property metadata
     * alone and cached.
     */
    public QProduct managedProduct() {
        if (managedProduct == null) {
            managedProduct = new QProduct(forProperty("managedProduct"));
        }
        return managedProduct;
    }

}
