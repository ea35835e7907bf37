/*
 * Builds Querydsl paths for Channel. Properties from the configuration base (description, id,
 * internalName, name and version) are copied from a QConfigurationEntity wrapping this path, so
 * both objects share the same expressions. The four collection properties are set paths whose
 * element paths use the DIRECT2 spec. The single network reference is created in the constructor
 * when the init spec includes it, or on the first call to network() otherwise.
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;
import org.alnovel.entities.QConfigurationEntity;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.QChannelConfiguration;
import org.alnovel.entities.system.QCustomOperation;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.users.QUserChannel;
import org.alnovel.entities.users.UserChannel;

/**
 * QChannel is a Querydsl query type for Channel
 */
@SuppressWarnings("serial")
public class QChannel extends EntityPathBase<Channel> {

    private static final long serialVersionUID = 724558725065537720L;

    /**
     * Default init spec, passed straight through by the variable constructor and used by
     * PathInits.getFor when building from metadata.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QChannel channel = new QChannel("channel");

    public final QConfigurationEntity _super;

    /**
     * Set path over channel configurations; its element paths are QChannelConfiguration instances
     * created with the DIRECT2 spec.
     */
    public final SetPath<ChannelConfiguration, QChannelConfiguration> channelConfigurations = this.<ChannelConfiguration, QChannelConfiguration>createSet("channelConfigurations", ChannelConfiguration.class, QChannelConfiguration.class, PathInits.DIRECT2);

    public final SetPath<CustomOperation, QCustomOperation> customOperations = this.<CustomOperation, QCustomOperation>createSet("customOperations", CustomOperation.class, QCustomOperation.class, PathInits.DIRECT2);

    //inherited
    public final StringPath description;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final StringPath internalName;

    //inherited
    public final StringPath name;

    protected QNetwork network;

    public final SetPath<PaymentTransferType, QPaymentTransferType> paymentTypes = this.<PaymentTransferType, QPaymentTransferType>createSet("paymentTypes", PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    public final SetPath<UserChannel, QUserChannel> users = this.<UserChannel, QUserChannel>createSet("users", UserChannel.class, QUserChannel.class, PathInits.DIRECT2);

    //inherited
    public final ext.java.lang.QInteger version;

    public QChannel(String variable) {
        this(Channel.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QChannel(Path<? extends Channel> path) {
        // Reuses the given path's type and metadata, so a subtype path keeps its concrete class.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QChannel(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QChannel(PathMetadata metadata, PathInits inits) {
        this(Channel.class, metadata, inits);
    }

    public QChannel(Class<? extends Channel> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built before the inherited fields are copied, since they are read from it; reordering
        // would fail with a NullPointerException.
        this._super = new QConfigurationEntity(this);
        this.description = _super.description;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.version = _super.version;
        // Eager only when the spec includes network; the nested spec from inits.get controls how
        // deep QNetwork goes.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    public QNetwork network() {
        // Creates the path once on demand and caches it in the field.
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
