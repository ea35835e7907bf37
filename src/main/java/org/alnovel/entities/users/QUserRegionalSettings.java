/*
 * Query paths for the UserRegionalSettings entity: string paths for locale and timeZone, an id
 * path taken from QNetworkedEntity, and a user association. Every constructor ends in the
 * three-argument one. That constructor builds the user path at once only when the inits mark
 * "user" as initialized. Otherwise user() creates it on first use.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QUserRegionalSettings is a Querydsl query type for UserRegionalSettings
 */
public class QUserRegionalSettings extends EntityPathBase<UserRegionalSettings> {

    private static final long serialVersionUID = 923993663L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared default instance whose query variable is named "userRegionalSettings".
     */
    public static final QUserRegionalSettings userRegionalSettings = new QUserRegionalSettings("userRegionalSettings");

    /**
     * Wraps this object, so the id path below points at the same property as _super.id.
     */
    public final org.alnovel.entities.QNetworkedEntity _super = new org.alnovel.entities.QNetworkedEntity(this);

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final StringPath locale = createString("locale");

    public final StringPath timeZone = createString("timeZone");

    protected QUser user;

    public QUserRegionalSettings(String variable) {
        this(UserRegionalSettings.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserRegionalSettings(Path<? extends UserRegionalSettings> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserRegionalSettings(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserRegionalSettings(PathMetadata metadata, PathInits inits) {
        this(UserRegionalSettings.class, metadata, inits);
    }

    public QUserRegionalSettings(Class<? extends UserRegionalSettings> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Leaves user null unless the inits ask for it, and passes the nested inits so deeper
        // paths follow the same rule.
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    /**
     * Returns the eagerly built path if there is one, and otherwise creates it once on the first
     * call and keeps it.
     */
    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
