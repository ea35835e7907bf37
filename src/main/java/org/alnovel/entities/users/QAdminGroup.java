/*
 * Gives Querydsl a typed path model of AdminGroup. The full constructor builds a QGroup over the
 * same type, metadata and init spec and reuses its paths for most fields, while managedNetworks,
 * maxManagedNetworks and possibleParentConfigurations are created on this path by field
 * initializers. The adminProduct path is built in the constructor only when the init spec names
 * it. Otherwise adminProduct, and always configuration and network, are created by their getter on
 * first call and cached in the field. nameHierarchy hands a query type reached through _super to
 * GroupQueryExtensions.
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
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringExpression;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.QConfiguration;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.utils.queryextensions.GroupQueryExtensions;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.users.UserStatus;

/**
 * QAdminGroup is a Querydsl query type for AdminGroup
 */
public class QAdminGroup extends EntityPathBase<AdminGroup> {

    private static final long serialVersionUID = -1556162590L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path whose variable name is adminGroup.
     */
    public static final QAdminGroup adminGroup = new QAdminGroup("adminGroup");

    /**
     * QGroup over the same path; the inherited fields below are the same objects it holds, so a
     * predicate built from either one refers to the same property.
     */
    public final QGroup _super;

    /**
     * Set in the constructor when the init spec covers adminProduct, otherwise null until
     * adminProduct() creates it.
     */
    protected QAdminProduct adminProduct;

    public final EnumPath<AdminGroupType> adminType;

    protected QConfiguration configuration;

    public final StringPath description;

    public final BooleanPath enabled;

    public final NumberPath<Long> id;

    public final EnumPath<UserStatus> initialUserStatus;

    public final StringPath internalName;

    /**
     * The element query type QNetwork receives DIRECT2 as its init spec when set elements are
     * navigated.
     */
    public final SetPath<Network, QNetwork> managedNetworks = this.<Network, QNetwork>createSet("managedNetworks", Network.class, QNetwork.class, PathInits.DIRECT2);

    /**
     * Built from the forProperty metadata for maxManagedNetworks as an ext.java.lang.QInteger, not
     * as a NumberPath.
     */
    public final ext.java.lang.QInteger maxManagedNetworks = new ext.java.lang.QInteger(forProperty("maxManagedNetworks"));

    public final StringPath name;

    public final EnumPath<BasicGroupNature> nature;

    protected QNetwork network;

    /**
     * Created on this path with its own property name, not taken from _super.
     */
    public final SetPath<Configuration, QConfiguration> possibleParentConfigurations = this.<Configuration, QConfiguration>createSet("possibleParentConfigurations", Configuration.class, QConfiguration.class, PathInits.DIRECT2);

    public final SetPath<Product, QProduct> products;

    public final SetPath<User, QUser> users;

    public final ext.java.lang.QInteger version;

    public QAdminGroup(String variable) {
        // Wraps the name in root-variable metadata and applies INITS.
        this(AdminGroup.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdminGroup(Path<? extends AdminGroup> path) {
        // Keeps the given path's runtime type and derives the init spec from its metadata.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdminGroup(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdminGroup(PathMetadata metadata, PathInits inits) {
        this(AdminGroup.class, metadata, inits);
    }

    public QAdminGroup(Class<? extends AdminGroup> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must be assigned before the copies below, since each of them dereferences _super.
        this._super = new QGroup(type, metadata, inits);
        // When inits include adminProduct, the child spec from inits.get is passed on so that
        // path's own associations are set up to the requested depth; otherwise the field is null
        // and the getter builds it later.
        this.adminProduct = inits.isInitialized("adminProduct") ? new QAdminProduct(forProperty("adminProduct"), inits.get("adminProduct")) : null;
        this.adminType = _super.adminType;
        this.description = _super.description;
        this.enabled = _super.enabled;
        this.id = _super.id;
        this.initialUserStatus = _super.initialUserStatus;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.nature = _super.nature;
        this.products = _super.products;
        this.users = _super.users;
        this.version = _super.version;
    }

    public StringExpression nameHierarchy() {
        // Passes _super._super, the query type held in QGroup's own _super field, so the extension
        // works on that type rather than on this one.
        return GroupQueryExtensions.nameHierarchy(_super._super);
    }

    public QAdminProduct adminProduct() {
        // Reached when construction skipped adminProduct; the one-argument constructor lets
        // PathInits.getFor pick the spec from the property metadata instead of using this path's
        // inits.
        if (adminProduct == null) {
            adminProduct = new QAdminProduct(forProperty("adminProduct"));
        }
        return adminProduct;
    }

    public QConfiguration configuration() {
        // No constructor sets configuration or network, so these getters are the only place they
        // are created; later calls reuse the cached path.
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
