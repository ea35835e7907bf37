/*
 * Provides typed query paths for TokenPrincipalType entities. The inherited properties come from a
 * separate QActivatablePrincipalType instance that shares this path's type, metadata and init
 * setting. This is why the inherited fields are final but assigned in the constructor rather than
 * at declaration. The activation and expiration intervals are built eagerly when marked. The
 * network path is built only by its accessor.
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

/**
 * QTokenPrincipalType is a Querydsl query type for TokenPrincipalType
 */
public class QTokenPrincipalType extends EntityPathBase<TokenPrincipalType> {

    private static final long serialVersionUID = -884919859L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QTokenPrincipalType tokenPrincipalType = new QTokenPrincipalType("tokenPrincipalType");

    /**
     * Assigned in the constructor rather than here, because it needs the constructor's type,
     * metadata and inits.
     */
    public final QActivatablePrincipalType _super;

    protected org.alnovel.entities.utils.QTimeInterval activation;

    public final BooleanPath allowManualInputOfValue = createBoolean("allowManualInputOfValue");

    /**
     * Assigned from _super in the constructor, so it is the same set path that _super exposes.
     */
    public final SetPath<org.alnovel.entities.system.ChannelConfiguration, org.alnovel.entities.system.QChannelConfiguration> channelConfigurations;

    //inherited
    public final StringPath description;

    protected org.alnovel.entities.utils.QTimeInterval expiration;

    public final BooleanPath generateOnUserCreation = createBoolean("generateOnUserCreation");

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final StringPath internalName;

    //inherited
    public final ext.java.lang.QInteger maximumPerUser;

    public final SetPath<org.alnovel.entities.users.ProductTokenType, org.alnovel.entities.users.QProductTokenType> myProducts = this.<org.alnovel.entities.users.ProductTokenType, org.alnovel.entities.users.QProductTokenType>createSet("myProducts", org.alnovel.entities.users.ProductTokenType.class, org.alnovel.entities.users.QProductTokenType.class, PathInits.DIRECT2);

    //inherited
    public final StringPath name;

    //inherited
    public final EnumPath<org.alnovel.model.access.principaltypes.PrincipalTypeNature> nature;

    /**
     * Never set by the constructor, so the field stays null until network() is first called.
     */
    protected org.alnovel.entities.system.QNetwork network;

    //inherited
    public final ext.java.lang.QInteger order;

    //inherited
    public final StringPath pluralName;

    public final StringPath tokenMask = createString("tokenMask");

    public final EnumPath<org.alnovel.model.access.principaltypes.TokenType> tokenType = createEnum("tokenType", org.alnovel.model.access.principaltypes.TokenType.class);

    //inherited
    public final ext.java.lang.QInteger version;

    public QTokenPrincipalType(String variable) {
        this(TokenPrincipalType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTokenPrincipalType(Path<? extends TokenPrincipalType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTokenPrincipalType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTokenPrincipalType(PathMetadata metadata, PathInits inits) {
        this(TokenPrincipalType.class, metadata, inits);
    }

    public QTokenPrincipalType(Class<? extends TokenPrincipalType> type, PathMetadata metadata, PathInits inits) {
        // super must run before _super is created and before any forProperty call, because both
        // depend on the metadata registered here.
        super(type, metadata, inits);
        // Built from the same metadata and not from this, so its paths resolve to the same alias.
        // The copies below require it to exist, and reading them before this line would find null.
        this._super = new QActivatablePrincipalType(type, metadata, inits);
        // The interval paths take no nested setting and are built only when inits marks them.
        this.activation = inits.isInitialized("activation") ? new org.alnovel.entities.utils.QTimeInterval(forProperty("activation")) : null;
        this.channelConfigurations = _super.channelConfigurations;
        this.description = _super.description;
        this.expiration = inits.isInitialized("expiration") ? new org.alnovel.entities.utils.QTimeInterval(forProperty("expiration")) : null;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.maximumPerUser = _super.maximumPerUser;
        this.name = _super.name;
        this.nature = _super.nature;
        this.order = _super.order;
        this.pluralName = _super.pluralName;
        this.version = _super.version;
    }

    public org.alnovel.entities.utils.QTimeInterval activation() {
        if (activation == null) {
            activation = new org.alnovel.entities.utils.QTimeInterval(forProperty("activation"));
        }
        return activation;
    }

    public org.alnovel.entities.utils.QTimeInterval expiration() {
        if (expiration == null) {
            expiration = new org.alnovel.entities.utils.QTimeInterval(forProperty("expiration"));
        }
        return expiration;
    }

    /**
     * This accessor is the only place the network path is created, and the result is cached for
     * later calls.
     */
    public org.alnovel.entities.system.QNetwork network() {
        if (network == null) {
            network = new org.alnovel.entities.system.QNetwork(forProperty("network"));
        }
        return network;
    }

}
