/*
 * Exposes PrivacyControl properties as typed Querydsl paths. The fields description, id,
 * internalName, name and version are taken from a QConfigurationEntity view of the same path. The
 * flags, informationText and the products list are created at their declarations. The network
 * reference is built in the constructor when the inits request it, and otherwise by network() on
 * first call.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPrivacyControl is a Querydsl query type for PrivacyControl
 */
public class QPrivacyControl extends EntityPathBase<PrivacyControl> {

    private static final long serialVersionUID = -207592665L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QPrivacyControl privacyControl = new QPrivacyControl("privacyControl");

    /**
     * Built from this instance during field initialization, after super(...) has stored the
     * metadata, so inherited paths share this root.
     */
    public final org.alnovel.entities.QConfigurationEntity _super = new org.alnovel.entities.QConfigurationEntity(this);

    // inherited
    public final StringPath description;

    public final BooleanPath enabled = createBoolean("enabled");

    public final BooleanPath fieldsAlwaysVisible = createBoolean("fieldsAlwaysVisible");

    // inherited
    public final NumberPath<Long> id;

    public final StringPath informationText = createString("informationText");

    // inherited
    public final StringPath internalName;

    // inherited
    public final StringPath name;

    protected org.alnovel.entities.system.QNetwork network;

    /**
     * createList gives a ListPath, which unlike a SetPath also allows positional access such as
     * products.get(0) besides collection predicates.
     */
    public final ListPath<UserManagementProduct, QUserManagementProduct> products = this.<UserManagementProduct, QUserManagementProduct>createList("products", UserManagementProduct.class, QUserManagementProduct.class, PathInits.DIRECT2);

    // inherited
    public final ext.java.lang.QInteger version;

    public QPrivacyControl(String variable) {
        this(PrivacyControl.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPrivacyControl(Path<? extends PrivacyControl> path) {
        // Reuses an existing path's type and metadata; getFor keeps INITS only when that metadata
        // is a root.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPrivacyControl(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPrivacyControl(PathMetadata metadata, PathInits inits) {
        this(PrivacyControl.class, metadata, inits);
    }

    public QPrivacyControl(Class<? extends PrivacyControl> type, PathMetadata metadata, PathInits inits) {
        // Field initializers, _super included, have run before this body, so the inherited paths
        // can be copied from _super.
        super(type, metadata, inits);
        this.description = _super.description;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        // At a root under DIRECT2 this is built eagerly, and inits.get("network") passes the next
        // level's settings to QNetwork.
        this.network = inits.isInitialized("network") ? new org.alnovel.entities.system.QNetwork(forProperty("network"), inits.get("network")) : null;
        // A new ext.java.lang.QInteger built from _super.version rather than the shared object.
        this.version = new ext.java.lang.QInteger(_super.version);
    }

    /**
     * Returns the eager instance when present; otherwise creates one with default inits and caches
     * it for later calls.
     */
    public org.alnovel.entities.system.QNetwork network() {
        if (network == null) {
            network = new org.alnovel.entities.system.QNetwork(forProperty("network"));
        }
        return network;
    }

}
