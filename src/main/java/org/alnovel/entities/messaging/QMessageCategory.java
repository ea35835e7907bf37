/*
 * Querydsl path model for MessageCategory, exposing name, description, internal name, order and
 * version from the QConfigurationOrderableEntity delegate, the network association, and four
 * product sets (adminProductsManage, adminProductsSend, adminProductsView,
 * sendToSystemOnProducts). Inherited string and id fields share the delegate's path objects, while
 * order and version are new QInteger wrappers built from the delegate's paths. network is created
 * in the constructor when inits cover it, else on the first accessor call.
 */
package org.alnovel.entities.messaging;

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
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.QAdminProduct;
import org.alnovel.entities.users.QMemberProduct;

/**
 * QMessageCategory is a Querydsl query type for MessageCategory
 */
public class QMessageCategory extends EntityPathBase<MessageCategory> {

    private static final long serialVersionUID = 40209647L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QMessageCategory messageCategory = new QMessageCategory("messageCategory");

    /**
     * Built from this path; the constructor body that copies its paths runs only after all field
     * initializers, so it is ready by then.
     */
    public final QConfigurationOrderableEntity _super = new QConfigurationOrderableEntity(this);

    /**
     * Element paths for the admin product sets are QAdminProduct instances with DIRECT2 inits; the
     * three sets differ only in property name.
     */
    public final SetPath<AdminProduct, QAdminProduct> adminProductsManage = this.<AdminProduct, QAdminProduct>createSet("adminProductsManage", AdminProduct.class, QAdminProduct.class, PathInits.DIRECT2);

    public final SetPath<AdminProduct, QAdminProduct> adminProductsSend = this.<AdminProduct, QAdminProduct>createSet("adminProductsSend", AdminProduct.class, QAdminProduct.class, PathInits.DIRECT2);

    public final SetPath<AdminProduct, QAdminProduct> adminProductsView = this.<AdminProduct, QAdminProduct>createSet("adminProductsView", AdminProduct.class, QAdminProduct.class, PathInits.DIRECT2);

    //inherited
    public final StringPath description;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final StringPath internalName;

    //inherited
    public final StringPath name;

    protected QNetwork network;

    //inherited
    public final ext.java.lang.QInteger order;

    /**
     * Same pattern as the admin product sets, with QMemberProduct elements.
     */
    public final SetPath<MemberProduct, QMemberProduct> sendToSystemOnProducts = this.<MemberProduct, QMemberProduct>createSet("sendToSystemOnProducts", MemberProduct.class, QMemberProduct.class, PathInits.DIRECT2);

    //inherited
    public final ext.java.lang.QInteger version;

    public QMessageCategory(String variable) {
        this(MessageCategory.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QMessageCategory(Path<? extends MessageCategory> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMessageCategory(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMessageCategory(PathMetadata metadata, PathInits inits) {
        this(MessageCategory.class, metadata, inits);
    }

    public QMessageCategory(Class<? extends MessageCategory> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.description = _super.description;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        // order and version are wrapped rather than shared, so they are distinct objects from
        // _super.order and _super.version; the other inherited fields are the delegate's own
        // objects.
        this.order = new ext.java.lang.QInteger(_super.order);
        this.version = new ext.java.lang.QInteger(_super.version);
    }

    /**
     * Caches the network path when it is first created.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
