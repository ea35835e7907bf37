/*
 * Querydsl query model for UserGroup, combining properties inherited from the group type with
 * group-specific ones such as automatic moves to another group and product registrations.
 * Inherited paths are copied from a QGroup delegate built on the same type, metadata and inits.
 * Five references are built in the constructor when the PathInits name them, and otherwise by
 * their accessors on first use. moveUsersToGroup points back to this same type, so the depth of
 * pre-built paths depends on how far inits reaches.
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

/**
 * QUserGroup is a Querydsl query type for UserGroup
 */
@SuppressWarnings("serial")
public class QUserGroup extends EntityPathBase<UserGroup> {

    private static final long serialVersionUID = -4675324354674875415L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserGroup userGroup = new QUserGroup("userGroup");

    /**
     * Parent-type view over the same metadata; the constructor copies its paths into the inherited
     * fields.
     */
    public final QGroup _super;

    //inherited
    public final EnumPath<org.alnovel.model.users.groups.AdminGroupType> adminType;

    protected QConfiguration configuration;

    //inherited
    public final StringPath description;

    //inherited
    public final BooleanPath enabled;

    protected QGroupSet groupSet;

    //inherited
    public final NumberPath<Long> id;

    /**
     * Group-specific scalar paths are created directly on this path at field initialisation.
     */
    public final BooleanPath inheritsConfiguration = createBoolean("inheritsConfiguration");

    public final StringPath initialGroupDescription = createString("initialGroupDescription");

    public final StringPath initialGroupDisplayName = createString("initialGroupDisplayName");

    //inherited
    public final EnumPath<org.alnovel.model.users.users.UserStatus> initialUserStatus;

    //inherited
    public final StringPath internalName;

    /**
     * Built in the constructor without a nested init set, unlike the other references.
     */
    protected QTimeInterval moveUsersAfterPeriod;

    public final BooleanPath moveUsersAutomatically = createBoolean("moveUsersAutomatically");

    /**
     * Self-referencing path: each instance may hold another QUserGroup one level further along the
     * same property chain.
     */
    protected QUserGroup moveUsersToGroup;

    //inherited
    public final StringPath name;

    //inherited
    public final EnumPath<org.alnovel.model.users.groups.BasicGroupNature> nature;

    protected QNetwork network;

    //inherited
    public final SetPath<Product, QProduct> products;

    /**
     * DIRECT2 here fixes how deep the element path of each registration set is pre-built.
     */
    public final SetPath<BrokerProduct, QBrokerProduct> registrationOnBrokerProducts = this.<BrokerProduct, QBrokerProduct>createSet("registrationOnBrokerProducts", BrokerProduct.class, QBrokerProduct.class, PathInits.DIRECT2);

    public final SetPath<MemberProduct, QMemberProduct> registrationOnMemberProducts = this.<MemberProduct, QMemberProduct>createSet("registrationOnMemberProducts", MemberProduct.class, QMemberProduct.class, PathInits.DIRECT2);

    //inherited
    public final SetPath<User, QUser> users;

    //inherited
    public final ext.java.lang.QInteger version;

    public QUserGroup(String variable) {
        this(UserGroup.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserGroup(Path<? extends UserGroup> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserGroup(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserGroup(PathMetadata metadata, PathInits inits) {
        this(UserGroup.class, metadata, inits);
    }

    public QUserGroup(Class<? extends UserGroup> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must run before the copies below, which read its fields; the delegate shares this path's
        // alias.
        this._super = new QGroup(type, metadata, inits);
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
        this.configuration = inits.isInitialized("configuration") ? new QConfiguration(forProperty("configuration"), inits.get("configuration")) : null;
        this.groupSet = inits.isInitialized("groupSet") ? new QGroupSet(forProperty("groupSet"), inits.get("groupSet")) : null;
        // Uses the one-argument constructor, so no init set is passed further down.
        this.moveUsersAfterPeriod = inits.isInitialized("moveUsersAfterPeriod") ? new QTimeInterval(forProperty("moveUsersAfterPeriod")) : null;
        // The recursion ends because each level receives inits.get("moveUsersToGroup"), a smaller
        // set. Once isInitialized returns false, the field stays null and moveUsersToGroup()
        // builds it on demand.
        this.moveUsersToGroup = inits.isInitialized("moveUsersToGroup") ? new QUserGroup(forProperty("moveUsersToGroup"), inits.get("moveUsersToGroup")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

    public QGroupSet groupSet() {
        if (groupSet == null) {
            // Created lazily and cached, like the other accessors in this class.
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

    public QUserGroup moveUsersToGroup() {
        if (moveUsersToGroup == null) {
            // Creates one more level only when asked and caches it, so the chain grows only as far
            // as callers navigate.
            moveUsersToGroup = new QUserGroup(forProperty("moveUsersToGroup"));
        }
        return moveUsersToGroup;
    }

    public QNetwork network() {
        // Cached after the first call, so repeated network() calls share one path.
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
