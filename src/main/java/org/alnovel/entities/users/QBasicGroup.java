/*
 * Query path for BasicGroup entities, used to filter and sort groups by name, nature, admin type,
 * enabled flag and their product set. Properties shared with QConfigurationEntity are taken from
 * its _super view, so both expose the same path objects. The configuration and network links are
 * built by the constructor or lazily by their accessors, depending on INITS. nameHierarchy hands
 * this path to GroupQueryExtensions to get a string expression.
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
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QConfigurationEntity;
import org.alnovel.entities.system.QConfiguration;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.utils.queryextensions.GroupQueryExtensions;

public class QBasicGroup extends EntityPathBase<BasicGroup> {

    private static final long serialVersionUID = 926726755;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QBasicGroup basicGroup = new QBasicGroup("basicGroup");

    /**
     * View of this same path typed as the supertype. Description, id, internalName, name and
     * version read from it, so it must be initialised before them, which its earlier declaration
     * here ensures.
     */
    public final QConfigurationEntity _super = new QConfigurationEntity(this);

    public final EnumPath<org.alnovel.model.users.groups.AdminGroupType> adminType = createEnum("adminType", org.alnovel.model.users.groups.AdminGroupType.class);

    protected QConfiguration configuration;

    public final StringPath description = _super.description;

    public final BooleanPath enabled = createBoolean("enabled");

    public final NumberPath<Long> id = _super.id;

    public final StringPath internalName = _super.internalName;

    public final StringPath name = _super.name;

    public final EnumPath<org.alnovel.model.users.groups.BasicGroupNature> nature = createEnum("nature", org.alnovel.model.users.groups.BasicGroupNature.class);

    protected QNetwork network;

    /**
     * Set-valued association with QProduct as its element path type, given DIRECT2 as the
     * initialisation depth for the element paths it creates.
     */
    public final SetPath<Product, QProduct> products = this.<Product, QProduct>createSet("products", Product.class, QProduct.class, PathInits.DIRECT2);

    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QBasicGroup(String variable) {
        this(BasicGroup.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBasicGroup(Path<? extends BasicGroup> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBasicGroup(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBasicGroup(PathMetadata metadata, PathInits inits) {
        this(BasicGroup.class, metadata, inits);
    }

    public QBasicGroup(Class<? extends BasicGroup> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Configuration and network are created only when inits lists them. On nested paths with
        // shallow inits they stay null, and the accessors below create them.
        this.configuration = inits.isInitialized("configuration") ? new QConfiguration(forProperty("configuration"), inits.get("configuration")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    public com.querydsl.core.types.dsl.StringExpression nameHierarchy() {
        // Delegates with this path itself, whereas QBrokerGroup passes an object reached through
        // its _super chain.
        return GroupQueryExtensions.nameHierarchy(this);
    }

    public QConfiguration configuration() {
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
