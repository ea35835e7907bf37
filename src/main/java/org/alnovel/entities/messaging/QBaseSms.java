/*
 * Gives queries typed paths to BaseSms. The phone number, message, date and configuration id are
 * simple paths, and the network and user are nested query types. Field initializers create the
 * simple paths. The three-argument constructor, which every other constructor reaches, builds the
 * network and user paths when the inits request them; otherwise the accessors create them on first
 * call. id comes from the QNetworkedEntity parent built over this same path.
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.QNetworkedEntity;

/**
 * QBaseSms is a Querydsl query type for BaseSms
 */
public class QBaseSms extends EntityPathBase<BaseSms> {

    private static final PathInits INITS = PathInits.DIRECT2;
    public static final QBaseSms baseSms = new QBaseSms("baseSms");
    public final QNetworkedEntity _super = new QNetworkedEntity(this);
    /**
     * configurationId is a plain number path, so queries compare the stored id value directly and
     * do not navigate to a configuration entity.
     */
    public final NumberPath<Long> configurationId = createNumber("configurationId", Long.class);
    public final QDate date = new QDate(forProperty("date"));
    public final NumberPath<Long> id = _super.id;
    public final StringPath message = createString("message");
    protected org.alnovel.entities.system.QNetwork network;
    public final StringPath phoneNumber = createString("phoneNumber");
    protected org.alnovel.entities.users.QBasicUser user;
    private static final long serialVersionUID = 527912338L;

    public QBaseSms(final String variable) {
        this(BaseSms.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBaseSms(final Path<? extends BaseSms> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBaseSms(final PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBaseSms(final PathMetadata metadata, final PathInits inits) {
        this(BaseSms.class, metadata, inits);
    }

    public QBaseSms(final Class<? extends BaseSms> type, final PathMetadata metadata, final PathInits inits) {
        super(type, metadata, inits);
        // Both references receive their nested inits through inits.get. A root instance that uses
        // DIRECT2 therefore builds them eagerly, together with their own direct properties.
        network = inits.isInitialized("network")
                ? new org.alnovel.entities.system.QNetwork(forProperty("network"), inits.get("network"))
                : null;
        user = inits.isInitialized("user")
                ? new org.alnovel.entities.users.QBasicUser(forProperty("user"), inits.get("user"))
                : null;
    }

    /**
     * This lazy fallback runs when the inits did not request network. The created path is kept in
     * the field, so later calls reuse it.
     */
    public org.alnovel.entities.system.QNetwork network() {
        if (network == null) {
            network = new org.alnovel.entities.system.QNetwork(forProperty("network"));
        }
        return network;
    }

    public org.alnovel.entities.users.QBasicUser user() {
        if (user == null) {
            user = new org.alnovel.entities.users.QBasicUser(forProperty("user"));
        }
        return user;
    }

}
