/*
 * Provides typed query paths for PrincipalType entities. The id, name, description, internal name,
 * order and version paths are taken from the QConfigurationOrderableEntity path held in _super.
 * The only to-one association, network, is built by the constructor when the init setting marks
 * it, and otherwise by network() on first use.
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPrincipalType is a Querydsl query type for PrincipalType
 */
public class QPrincipalType extends EntityPathBase<PrincipalType> {

    private static final long serialVersionUID = -1114825974L;

    /**
     * DIRECT2 applies when an instance is created as a root variable; nested instances get their
     * setting from the parent or from PathInits.getFor.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QPrincipalType principalType = new QPrincipalType("principalType");

    /**
     * Built on this, so inherited paths such as order and version resolve under this entity's
     * alias.
     */
    public final org.alnovel.entities.QConfigurationOrderableEntity _super = new org.alnovel.entities.QConfigurationOrderableEntity(this);

    /**
     * Element paths are QChannelConfiguration, so conditions on individual configurations use
     * any().
     */
    public final SetPath<org.alnovel.entities.system.ChannelConfiguration, org.alnovel.entities.system.QChannelConfiguration> channelConfigurations = this.<org.alnovel.entities.system.ChannelConfiguration, org.alnovel.entities.system.QChannelConfiguration>createSet("channelConfigurations", org.alnovel.entities.system.ChannelConfiguration.class, org.alnovel.entities.system.QChannelConfiguration.class, PathInits.DIRECT2);

    public final StringPath description = _super.description;

    public final NumberPath<Long> id = _super.id;

    public final StringPath internalName = _super.internalName;

    public final StringPath name = _super.name;

    public final EnumPath<org.alnovel.model.access.principaltypes.PrincipalTypeNature> nature = createEnum("nature", org.alnovel.model.access.principaltypes.PrincipalTypeNature.class);

    protected org.alnovel.entities.system.QNetwork network;

    /**
     * Reuses the inherited order path, wrapped in QInteger so it has the same type as the version
     * path below.
     */
    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(_super.order);

    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QPrincipalType(String variable) {
        this(PrincipalType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPrincipalType(Path<? extends PrincipalType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPrincipalType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPrincipalType(PathMetadata metadata, PathInits inits) {
        this(PrincipalType.class, metadata, inits);
    }

    public QPrincipalType(Class<? extends PrincipalType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // When set here, network receives the nested setting from inits.get("network"), so how
        // deep its own associations are prepared depends on the caller's setting.
        this.network = inits.isInitialized("network") ? new org.alnovel.entities.system.QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    public org.alnovel.entities.system.QNetwork network() {
        if (network == null) {
            network = new org.alnovel.entities.system.QNetwork(forProperty("network"));
        }
        return network;
    }

}
