/*
 * Querydsl query model for UserChannel, exposing typed paths for its enabled flag, its id, and its
 * channel and user references. The id is taken from a QNetworkedEntity view over this same path.
 * Each reference is created in the constructor if the PathInits name it, and otherwise on the
 * first call to its accessor, which then caches it.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import org.alnovel.entities.QNetworkedEntity;
import org.alnovel.entities.access.QChannel;

/**
 * QUserChannel is a Querydsl query type for UserChannel
 */
@SuppressWarnings("serial")
public class QUserChannel extends EntityPathBase<UserChannel> {

    private static final long serialVersionUID = 8018849138725877741L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserChannel userChannel = new QUserChannel("userChannel");

    public final QNetworkedEntity _super;

    /**
     * Null until the constructor or channel() builds it; callers should use the accessor.
     */
    protected QChannel channel;

    public final BooleanPath enabled = createBoolean("enabled");

    //inherited
    public final NumberPath<Long> id;

    protected QUser user;

    public QUserChannel(String variable) {
        this(UserChannel.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserChannel(Path<? extends UserChannel> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserChannel(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserChannel(PathMetadata metadata, PathInits inits) {
        this(UserChannel.class, metadata, inits);
    }

    public QUserChannel(Class<? extends UserChannel> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Shares this path's alias, so the copied id path refers to the same entity.
        this._super = new QNetworkedEntity(this);
        this.id = _super.id;
        // Each reference checks inits on its own, so one may be built eagerly while the other
        // stays null.
        this.channel = inits.isInitialized("channel") ? new QChannel(forProperty("channel"), inits.get("channel")) : null;
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    public QChannel channel() {
        if (channel == null) {
            // Built lazily and cached, so every later call returns this same path.
            channel = new QChannel(forProperty("channel"));
        }
        return channel;
    }

    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
