/*
 * Query path for BrokerGroup entities. It wraps a QUserGroup built on the same type, metadata and
 * inits, and exposes that object's properties directly so callers need not go through _super. Only
 * nature and role are created on this path itself. Configuration, groupSet, moveUsersAfterPeriod,
 * moveUsersToGroup and network are never built by the constructor. Each accessor creates its path
 * on the first call and caches it.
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

import org.alnovel.entities.system.QConfiguration;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.utils.QTimeInterval;
import org.alnovel.entities.utils.queryextensions.GroupQueryExtensions;

public class QBrokerGroup extends EntityPathBase<BrokerGroup> {

    private static final long serialVersionUID = 414966004;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QBrokerGroup brokerGroup = new QBrokerGroup("brokerGroup");

    /**
     * Assigned in the constructor, not at declaration, because it needs the constructor's type,
     * metadata and inits. Every copied field below depends on it.
     */
    public final QUserGroup _super;

    // inherited
    public final EnumPath<org.alnovel.model.users.groups.AdminGroupType> adminType;

    //inherited
    public final StringPath description;

    //inherited
    public final BooleanPath enabled;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final BooleanPath inheritsConfiguration;

    //inherited
    public final StringPath initialGroupDescription;

    //inherited
    public final StringPath initialGroupDisplayName;

    //inherited
    public final EnumPath<org.alnovel.model.users.users.UserStatus> initialUserStatus;

    //inherited
    public final StringPath internalName;

    //inherited
    public final BooleanPath moveUsersAutomatically;

    //inherited
    public final StringPath name;

    public final EnumPath<org.alnovel.model.users.groups.BasicGroupNature> nature = createEnum("nature", org.alnovel.model.users.groups.BasicGroupNature.class);

    //inherited
    public final SetPath<Product, QProduct> products;

    //inherited
    public final SetPath<BrokerProduct, QBrokerProduct> registrationOnBrokerProducts;

    //inherited
    public final SetPath<MemberProduct, QMemberProduct> registrationOnMemberProducts;

    public final EnumPath<org.alnovel.model.access.Role> role = createEnum("role", org.alnovel.model.access.Role.class);

    //inherited
    public final SetPath<User, QUser> users;

    //inherited
    public final ext.java.lang.QInteger version;

    public QBrokerGroup(String variable) {
        this(BrokerGroup.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBrokerGroup(Path<? extends BrokerGroup> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBrokerGroup(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBrokerGroup(PathMetadata metadata, PathInits inits) {
        this(BrokerGroup.class, metadata, inits);
    }

    public QBrokerGroup(Class<? extends BrokerGroup> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must run before the assignments that follow, because they read final values from _super,
        // which is still null until this line. Passing type keeps BrokerGroup, or a subtype, as
        // the path type.
        this._super = new QUserGroup(type, metadata, inits);
        // Copying makes brokerGroup.name and brokerGroup._super.name the same object, so either
        // form builds the same expression.
        this.adminType = _super.adminType;
        this.description = _super.description;
        this.enabled = _super.enabled;
        this.id = _super.id;
        this.inheritsConfiguration = _super.inheritsConfiguration;
        this.initialGroupDescription = _super.initialGroupDescription;
        this.initialGroupDisplayName = _super.initialGroupDisplayName;
        this.initialUserStatus = _super.initialUserStatus;
        this.internalName = _super.internalName;
        this.moveUsersAutomatically = _super.moveUsersAutomatically;
        this.name = _super.name;
        this.products = _super.products;
        this.registrationOnBrokerProducts = _super.registrationOnBrokerProducts;
        this.registrationOnMemberProducts = _super.registrationOnMemberProducts;
        this.users = _super.users;
        this.version = _super.version;
    }

    public com.querydsl.core.types.dsl.StringExpression nameHierarchy() {
        // Unlike QBasicGroup, the argument is not this but the object three _super links up,
        // starting from the QUserGroup built in the constructor.
        return GroupQueryExtensions.nameHierarchy(this._super._super._super);
    }

    public QConfiguration configuration() {
        // No constructor in this class sets configuration, so this accessor is where it is
        // created. The first call caches it for later calls.
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

    /**
     * Declared after its accessor. Field order does not matter here, since only configuration()
     * assigns it.
     */
    protected QConfiguration configuration;

    public QGroupSet groupSet() {
        if (groupSet == null) {
            groupSet = new QGroupSet(forProperty("groupSet"));
        }
        return groupSet;
    }

    protected QGroupSet groupSet;

    public QTimeInterval moveUsersAfterPeriod() {
        if (moveUsersAfterPeriod == null) {
            moveUsersAfterPeriod = new QTimeInterval(forProperty("moveUsersAfterPeriod"));
        }
        return moveUsersAfterPeriod;
    }

    protected QTimeInterval moveUsersAfterPeriod;

    public QUserGroup moveUsersToGroup() {
        if (moveUsersToGroup == null) {
            // Typed as QUserGroup rather than QBrokerGroup, so expressions on the target use
            // user-group properties only.
            moveUsersToGroup = new QUserGroup(forProperty("moveUsersToGroup"));
        }
        return moveUsersToGroup;
    }

    protected QUserGroup moveUsersToGroup;

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    protected QNetwork network;

}
