/*
 * Describes Group as a QueryDSL entity path. Shared group properties such as name, nature and
 * products are taken from a QBasicGroup view built on the same type, metadata and inits, while the
 * initial user status and the users set are declared here. Configuration and network paths are
 * created lazily by their accessors, and nameHierarchy() hands the QBasicGroup view to
 * GroupQueryExtensions to build a string expression.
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
import org.alnovel.entities.utils.queryextensions.GroupQueryExtensions;

public class QGroup extends EntityPathBase<Group> {

    private static final long serialVersionUID = -670565427;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * The alias is group1 rather than group, since group is a reserved word in JPQL and would
     * clash when this path is rendered as an alias.
     */
    public static final QGroup group = new QGroup("group1");

    public final QBasicGroup _super;

    //inherited
    public final EnumPath<org.alnovel.model.users.groups.AdminGroupType> adminType;

    /**
     * Not set in the constructor even when the inits cover it, so it stays null until
     * configuration() is called; network works the same way.
     */
    protected QConfiguration configuration;

    //inherited
    public final StringPath description;

    //inherited
    public final BooleanPath enabled;

    //inherited
    public final NumberPath<Long> id;

    public final EnumPath<org.alnovel.model.users.users.UserStatus> initialUserStatus = createEnum("initialUserStatus", org.alnovel.model.users.users.UserStatus.class);

    //inherited
    public final StringPath internalName;

    //inherited
    public final StringPath name;

    //inherited
    public final EnumPath<org.alnovel.model.users.groups.BasicGroupNature> nature;

    protected QNetwork network;

    //inherited
    public final SetPath<Product, QProduct> products;

    public final SetPath<User, QUser> users = this.<User, QUser>createSet("users", User.class, QUser.class, PathInits.DIRECT2);

    //inherited
    public final ext.java.lang.QInteger version;

    public QGroup(String variable) {
        this(Group.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QGroup(Path<? extends Group> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QGroup(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QGroup(PathMetadata metadata, PathInits inits) {
        this(Group.class, metadata, inits);
    }

    /**
     * Every constructor ends here; each inherited final field is assigned once, from the _super
     * view that shares this path's metadata.
     */
    public QGroup(Class<? extends Group> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBasicGroup(type, metadata, inits);
        this.adminType = _super.adminType;
        this.description = _super.description;
        this.enabled = _super.enabled;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.nature = _super.nature;
        this.products = _super.products;
        this.version = _super.version;
    }

    /**
     * Passes _super, not this; both are rooted at the same variable, so the expression refers to
     * the same group.
     */
    public StringExpression nameHierarchy() {
        return GroupQueryExtensions.nameHierarchy(_super);
    }

    /**
     * Builds the path from the property metadata on first call and keeps it, so later calls reuse
     * it.
     */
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
