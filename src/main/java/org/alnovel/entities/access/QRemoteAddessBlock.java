/*
 * Provides typed query paths for RemoteAddessBlock entities: a remote address string, a
 * blockedUntil date and the network association. The id and the other inherited properties come
 * from the QNetworkedEntity path in _super.
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QRemoteAddessBlock is a Querydsl query type for RemoteAddessBlock
 */
public class QRemoteAddessBlock extends EntityPathBase<RemoteAddessBlock> {

    private static final long serialVersionUID = 1793524485L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QRemoteAddessBlock remoteAddessBlock = new QRemoteAddessBlock("remoteAddessBlock");

    /**
     * Built on this, so the shared id path below belongs to this alias.
     */
    public final org.alnovel.entities.QNetworkedEntity _super = new org.alnovel.entities.QNetworkedEntity(this);

    /**
     * Date properties use the QDate type from ext.java.util, resolved under this path.
     */
    public final ext.java.util.QDate blockedUntil = new ext.java.util.QDate(forProperty("blockedUntil"));

    public final NumberPath<Long> id = _super.id;

    protected org.alnovel.entities.system.QNetwork network;

    public final StringPath remoteAddress = createString("remoteAddress");

    public QRemoteAddessBlock(String variable) {
        this(RemoteAddessBlock.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRemoteAddessBlock(Path<? extends RemoteAddessBlock> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QRemoteAddessBlock(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRemoteAddessBlock(PathMetadata metadata, PathInits inits) {
        this(RemoteAddessBlock.class, metadata, inits);
    }

    public QRemoteAddessBlock(Class<? extends RemoteAddessBlock> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // network is the only association built eagerly here, and only when the init setting marks
        // it.
        this.network = inits.isInitialized("network") ? new org.alnovel.entities.system.QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Falls back to building and caching the network path on first call when the constructor left
     * it null.
     */
    public org.alnovel.entities.system.QNetwork network() {
        if (network == null) {
            network = new org.alnovel.entities.system.QNetwork(forProperty("network"));
        }
        return network;
    }

}
