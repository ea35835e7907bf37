/*
 * Describes GroupSet as a QueryDSL entity path that carries a set of user groups alongside the
 * shared group properties. Those shared properties come from a QBasicGroup view built on the same
 * type, metadata and inits. Configuration and network paths are made on the first accessor call,
 * and nameHierarchy() builds its expression from that view.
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

public class QGroupSet extends EntityPathBase<GroupSet> {

    private static final long serialVersionUID = -921659051;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default alias for queries; a query that joins two group sets needs a second instance with a
     * different variable name.
     */
    public static final QGroupSet groupSet = new QGroupSet("groupSet");

    public final QBasicGroup _super;

    //inherited
    public final EnumPath<org.alnovel.model.users.groups.AdminGroupType> adminType;

    /**
     * The constructor never assigns this, so it is null until configuration() builds it; network
     * follows the same rule.
     */
    protected QConfiguration configuration;

    //inherited
    public final StringPath description;

    //inherited
    public final BooleanPath enabled;

    /**
     * Collection path over the member groups; unlike the inherited products set, it is declared
     * here rather than copied from _super.
     */
    public final SetPath<UserGroup, QUserGroup> groups = this.<UserGroup, QUserGroup>createSet("groups", UserGroup.class, QUserGroup.class, PathInits.DIRECT2);

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final StringPath internalName;

    //inherited
    public final StringPath name;

    //inherited
    public final EnumPath<org.alnovel.model.users.groups.BasicGroupNature> nature;

    protected QNetwork network;

    //inherited
    public final SetPath<Product, QProduct> products;

    //inherited
    public final ext.java.lang.QInteger version;

    public QGroupSet(String variable) {
        this(GroupSet.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QGroupSet(Path<? extends GroupSet> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QGroupSet(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QGroupSet(PathMetadata metadata, PathInits inits) {
        this(GroupSet.class, metadata, inits);
    }

    /**
     * All other constructors end here, so each inherited final field is copied from _super exactly
     * once.
     */
    public QGroupSet(Class<? extends GroupSet> type, PathMetadata metadata, PathInits inits) {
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
     * Delegates to GroupQueryExtensions with the _super view, which shares this path's variable,
     * so the result is rooted at this group set.
     */
    public StringExpression nameHierarchy() {
        return GroupQueryExtensions.nameHierarchy(_super);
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
