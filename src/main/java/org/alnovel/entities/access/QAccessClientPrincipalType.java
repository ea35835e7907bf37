/*
 * Provides typed Querydsl paths over AccessClientPrincipalType, a subtype of
 * ActivatablePrincipalType. Its own properties allowIpWhitelist and permission are created
 * directly, while each inherited property is copied from a QActivatablePrincipalType built with
 * the same type, metadata and inits, so both objects share one set of path instances. The network
 * reference is not built by the constructor; network() creates it on first call.
 */
package org.alnovel.entities.access;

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

import org.alnovel.model.access.principaltypes.MemberAccessClientPermission;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;

/**
 * QAccessClientPrincipalType is a Querydsl query type for AccessClientPrincipalType
 */
public class QAccessClientPrincipalType extends EntityPathBase<AccessClientPrincipalType> {

    private static final long serialVersionUID = 1994724859L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAccessClientPrincipalType accessClientPrincipalType = new QAccessClientPrincipalType("accessClientPrincipalType");

    /**
     * Assigned in the constructor rather than inline because it needs the constructor's type,
     * metadata and inits; it therefore describes the same root as this object.
     */
    public final QActivatablePrincipalType _super;

    public final BooleanPath allowIpWhitelist = createBoolean("allowIpWhitelist");

    public final SetPath<org.alnovel.entities.system.ChannelConfiguration, org.alnovel.entities.system.QChannelConfiguration> channelConfigurations;

    public final StringPath description;

    public final NumberPath<Long> id;

    public final StringPath internalName;

    /**
     * Copied from the parent path, where it is a QInteger created directly on that path.
     */
    public final ext.java.lang.QInteger maximumPerUser;

    public final StringPath name;

    public final EnumPath<PrincipalTypeNature> nature;

    protected org.alnovel.entities.system.QNetwork network;

    public final ext.java.lang.QInteger order;

    public final EnumPath<MemberAccessClientPermission> permission = createEnum("permission", MemberAccessClientPermission.class);

    public final StringPath pluralName;

    public final ext.java.lang.QInteger version;

    public QAccessClientPrincipalType(String variable) {
        this(AccessClientPrincipalType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QAccessClientPrincipalType(Path<? extends AccessClientPrincipalType> path) {
        this((Class)path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAccessClientPrincipalType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAccessClientPrincipalType(PathMetadata metadata, PathInits inits) {
        this(AccessClientPrincipalType.class, metadata, inits);
    }

    public QAccessClientPrincipalType(Class<? extends AccessClientPrincipalType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must be built before the assignments below, which read its fields to fill the inherited
        // properties of this object.
        this._super = new QActivatablePrincipalType(type, metadata, inits);
        this.channelConfigurations = _super.channelConfigurations;
        this.description = _super.description;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.maximumPerUser = _super.maximumPerUser;
        this.name = _super.name;
        this.nature = _super.nature;
        this.order = _super.order;
        this.pluralName = _super.pluralName;
        this.version = _super.version;
    }

    /**
     * Unlike the copied fields, network is not taken from _super; the first call builds a path for
     * the network property on this object and caches it.
     */
    public org.alnovel.entities.system.QNetwork network() {
        if (network == null) {
            network = new org.alnovel.entities.system.QNetwork(forProperty("network"));
        }
        return network;
    }

}
