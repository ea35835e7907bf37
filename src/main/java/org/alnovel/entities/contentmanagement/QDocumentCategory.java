/*
 * Querydsl paths for document categories, which are ordered configuration entities linked to a
 * network and to two sets of products. Base paths come from a QConfigurationOrderableEntity view
 * built on this object. Description, id, internalName and name are the parent's own objects, while
 * order and version are built from its paths. The two product sets are collection paths with
 * QUserManagementProduct and QProduct element paths, and network is created in the constructor or
 * lazily by network().
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QConfigurationOrderableEntity;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.QProduct;
import org.alnovel.entities.users.QUserManagementProduct;
import org.alnovel.entities.users.UserManagementProduct;

/**
 * QDocumentCategory is a Querydsl query type for DocumentCategory
 */
@SuppressWarnings("all")
public class QDocumentCategory extends EntityPathBase<DocumentCategory> {

    private static final long serialVersionUID = 605519415L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QDocumentCategory documentCategory = new QDocumentCategory("documentCategory");

    /**
     * Must precede every field that reads _super, since field initializers run in declaration
     * order.
     */
    public final QConfigurationOrderableEntity _super = new QConfigurationOrderableEntity(this);

    // inherited
    public final StringPath description = _super.description;

    //inherited
    public final NumberPath<Long> id = _super.id;

    // inherited
    public final StringPath internalName = _super.internalName;

    /**
     * Set path with UserManagementProduct elements; checks such as
     * documentCategory.managedOnProducts.contains(product) test membership, while any() or a join
     * reaches the element paths, which get DIRECT2 inits.
     */
    public final SetPath<UserManagementProduct, QUserManagementProduct> managedOnProducts = this.<UserManagementProduct, QUserManagementProduct>createSet("managedOnProducts", UserManagementProduct.class, QUserManagementProduct.class, PathInits.DIRECT2);

    // inherited
    public final StringPath name = _super.name;

    protected QNetwork network;

    // inherited
    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(_super.order);

    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    /**
     * Element type Product with QProduct element paths; this set and managedOnProducts are
     * independent, so one query can filter on both separately.
     */
    public final SetPath<Product, QProduct> visibleOnProducts = this.<Product, QProduct>createSet("visibleOnProducts", Product.class, QProduct.class, PathInits.DIRECT2);

    public QDocumentCategory(String variable) {
        this(DocumentCategory.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QDocumentCategory(Path<? extends DocumentCategory> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QDocumentCategory(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QDocumentCategory(PathMetadata metadata, PathInits inits) {
        this(DocumentCategory.class, metadata, inits);
    }

    public QDocumentCategory(Class<? extends DocumentCategory> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Network is the only association built here from the inits; the two product sets already
        // exist from their field initializers.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    public QNetwork network() {
        // Lazy creation for when the inits did not mark network; later calls return the cached
        // object.
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
