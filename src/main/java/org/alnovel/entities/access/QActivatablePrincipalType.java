/*
 * Provides typed Querydsl paths over ActivatablePrincipalType, a subtype of PrincipalType. The two
 * properties it adds, maximumPerUser and pluralName, are created in field initializers, while the
 * rest are copied from a QPrincipalType built on the same type, metadata and inits, so both
 * describe the same root. The network reference is created lazily by network().
 * QAccessClientPrincipalType builds one of these as its own _super and copies these fields in
 * turn.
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

import org.alnovel.model.access.principaltypes.PrincipalTypeNature;

/**
 * QActivatablePrincipalType is a Querydsl query type for ActivatablePrincipalType
 */
public class QActivatablePrincipalType extends EntityPathBase<ActivatablePrincipalType> {

    private static final long serialVersionUID = -634974694L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default instance with the variable activatablePrincipalType; using two aliases in one query
     * needs another instance built with a different variable.
     */
    public static final QActivatablePrincipalType activatablePrincipalType = new QActivatablePrincipalType("activatablePrincipalType");

    public final QPrincipalType _super;

    public final SetPath<org.alnovel.entities.system.ChannelConfiguration, org.alnovel.entities.system.QChannelConfiguration> channelConfigurations;

    public final StringPath description;

    public final NumberPath<Long> id;

    public final StringPath internalName;

    /**
     * Created directly here and later copied by QAccessClientPrincipalType, so that subtype sees
     * this same path instance.
     */
    public final ext.java.lang.QInteger maximumPerUser = new ext.java.lang.QInteger(forProperty("maximumPerUser"));

    public final StringPath name;

    public final EnumPath<PrincipalTypeNature> nature;

    protected org.alnovel.entities.system.QNetwork network;

    public final ext.java.lang.QInteger order;

    public final StringPath pluralName = createString("pluralName");

    public final ext.java.lang.QInteger version;

    public QActivatablePrincipalType(String variable) {
        this(ActivatablePrincipalType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QActivatablePrincipalType(Path<? extends ActivatablePrincipalType> path) {
        this((Class)path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QActivatablePrincipalType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QActivatablePrincipalType(PathMetadata metadata, PathInits inits) {
        this(ActivatablePrincipalType.class, metadata, inits);
    }

    public QActivatablePrincipalType(Class<? extends ActivatablePrincipalType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Passing the caller's type through keeps the parent path typed to the concrete class,
        // such as AccessClientPrincipalType when built from that subtype.
        this._super = new QPrincipalType(type, metadata, inits);
        this.channelConfigurations = _super.channelConfigurations;
        this.description = _super.description;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.nature = _super.nature;
        this.order = _super.order;
        this.version = _super.version;
    }

    /**
     * Built on first call against this object's metadata with default inits, then returned from
     * the field on every later call.
     */
    public org.alnovel.entities.system.QNetwork network() {
        if (network == null) {
            network = new org.alnovel.entities.system.QNetwork(forProperty("network"));
        }
        return network;
    }

}
