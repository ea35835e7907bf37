/*
 * Querydsl path model for MemberGroup entities, used to build type-checked query expressions over
 * the group's properties. The full constructor builds a QUserGroup over the same type, metadata
 * and inits, then reuses that object's path instances for the inherited properties. The nature and
 * role paths are instead created on this instance by field initializers. Association paths such as
 * configuration and network start null; each is built on the first call to its accessor and kept
 * in its field. The static memberGroup instance is a ready-made root variable for queries.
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

import org.alnovel.entities.system.QConfiguration;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.utils.QTimeInterval;
import org.alnovel.entities.utils.queryextensions.GroupQueryExtensions;

/**
 * QMemberGroup is a Querydsl query type for MemberGroup
 */
@SuppressWarnings("all")
public class QMemberGroup extends EntityPathBase<MemberGroup> {

    /**
     * Every constructor that is not given explicit inits uses these. DIRECT2 is Querydsl's preset
     * that selects direct properties and their own direct properties for eager creation.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    private static final long serialVersionUID = 1197563603L;

    /**
     * Shortcut for convenient query 'memberGroup' property
     */
    public static final QMemberGroup memberGroup = new QMemberGroup("memberGroup");

    /**
     * Parent-type view of the same entity path. The inherited fields below are copied from it, so
     * memberGroup.name and memberGroup._super.name are one and the same object.
     */
    public final QUserGroup _super;

    public final EnumPath<org.alnovel.model.users.groups.AdminGroupType> adminType;

    /**
     * No constructor sets this, so it stays null until configuration() fills it; read it through
     * that method rather than through the field.
     */
    protected QConfiguration configuration;

    public final StringPath description;

    public final BooleanPath enabled;

    protected QGroupSet groupSet;

    public final NumberPath<Long> id;

    public final BooleanPath inheritsConfiguration;

    public final StringPath initialGroupDescription;

    public final StringPath initialGroupDisplayName;

    public final EnumPath<org.alnovel.model.users.users.UserStatus> initialUserStatus;

    public final StringPath internalName;

    protected QTimeInterval moveUsersAfterPeriod;

    public final BooleanPath moveUsersAutomatically;

    protected QUserGroup moveUsersToGroup;

    public final StringPath name;

    /**
     * A field initializer runs after super(...) returns and before the constructor body, so
     * forProperty already sees this path's metadata here.
     */
    public final EnumPath<org.alnovel.model.users.groups.BasicGroupNature> nature = createEnum("nature", org.alnovel.model.users.groups.BasicGroupNature.class);

    protected QNetwork network;

    public final SetPath<org.alnovel.entities.users.Product, QProduct> products;

    public final SetPath<BrokerProduct, QBrokerProduct> registrationOnBrokerProducts;

    public final SetPath<MemberProduct, QMemberProduct> registrationOnMemberProducts;

    public final EnumPath<org.alnovel.model.access.Role> role = createEnum("role", org.alnovel.model.access.Role.class);

    public final SetPath<User, QUser> users;

    public final ext.java.lang.QInteger version;

    /**
     * Makes a root path whose alias is the variable. For example, new QMemberGroup("g") yields
     * paths such as g.name for use in from and where clauses.
     */
    public QMemberGroup(String variable) {
        this(MemberGroup.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QMemberGroup(Path<? extends MemberGroup> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMemberGroup(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMemberGroup(PathMetadata metadata, PathInits inits) {
        this(MemberGroup.class, metadata, inits);
    }

    /**
     * Every other constructor ends up here. The copied fields are final and must each be assigned
     * once. An inherited property added to QUserGroup is only visible on this type once a matching
     * copy line is added here.
     */
    public QMemberGroup(Class<? extends MemberGroup> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QUserGroup(type, metadata, inits);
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

    /**
     * Hands the path three _super levels up to GroupQueryExtensions, so the resulting expression
     * is built on that base path rather than on this subtype.
     */
    public StringExpression nameHierarchy() {
        return GroupQueryExtensions.nameHierarchy(_super._super._super);
    }

    /**
     * The first call builds the path for the configuration property and stores it; later calls
     * return the same instance.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

    public QGroupSet groupSet() {
        if (groupSet == null) {
            groupSet = new QGroupSet(forProperty("groupSet"));
        }
        return groupSet;
    }

    public QTimeInterval moveUsersAfterPeriod() {
        if (moveUsersAfterPeriod == null) {
            moveUsersAfterPeriod = new QTimeInterval(forProperty("moveUsersAfterPeriod"));
        }
        return moveUsersAfterPeriod;
    }

    /**
     * The target is typed as QUserGroup, so only properties declared for user groups can be
     * reached through it.
     */
    public QUserGroup moveUsersToGroup() {
        if (moveUsersToGroup == null) {
            moveUsersToGroup = new QUserGroup(forProperty("moveUsersToGroup"));
        }
        return moveUsersToGroup;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
