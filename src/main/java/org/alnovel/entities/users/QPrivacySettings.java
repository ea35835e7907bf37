/*
 * Builds type-safe Querydsl paths over the PrivacySettings entity so that queries can refer to its
 * flag, its set of privacy controls, its inherited id and its user association. Every constructor
 * funnels into the last one, which applies path inits to decide whether the user path is created
 * at once or later by user().
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;

import org.alnovel.entities.QNetworkedEntity;

/**
 * QPrivacySettings is a Querydsl query type for PrivacySettings
 */
@SuppressWarnings("all")
public class QPrivacySettings extends EntityPathBase<PrivacySettings> {

    private static final long serialVersionUID = -138840167L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root path with the variable name "privacySettings" for ready use in queries.
     */
    public static final QPrivacySettings privacySettings = new QPrivacySettings("privacySettings");

    /**
     * Views this same path as a QNetworkedEntity, so inherited fields come from there.
     */
    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    public final BooleanPath enablePrivacyControl = createBoolean("enablePrivacyControl");

    //inherited
    public final NumberPath<Long> id;

    public final SetPath<PrivacyControl, QPrivacyControl> privacyControls = this.<PrivacyControl, QPrivacyControl>createSet("privacyControls", PrivacyControl.class, QPrivacyControl.class, PathInits.DIRECT2);

    protected QUser user;

    public QPrivacySettings(String variable) {
        this(PrivacySettings.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPrivacySettings(Path<? extends PrivacySettings> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPrivacySettings(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPrivacySettings(PathMetadata metadata, PathInits inits) {
        this(PrivacySettings.class, metadata, inits);
    }

    public QPrivacySettings(Class<? extends PrivacySettings> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // id reuses the parent path's property rather than creating its own.
        this.id = _super.id;
        // Built eagerly only when the inits mark "user"; otherwise it stays null until user() is
        // called.
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    public QUser user() {
        // On first call this creates the path with default inits and caches it, so later calls
        // return the same instance.
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
