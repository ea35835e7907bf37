/*
 * Querydsl query model for UserActivity, giving typed paths to its dashboard flag, two alert
 * dates, id and user reference. The id path comes from a QNetworkedEntity view wrapped around this
 * same path. The user reference is built in the constructor when the PathInits include it, or
 * otherwise on the first call to user().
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

/**
 * QUserActivity is a Querydsl query type for UserActivity
 */
@SuppressWarnings("serial")
public class QUserActivity extends EntityPathBase<UserActivity> {

    private static final long serialVersionUID = 8776650283354871141L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserActivity userActivity = new QUserActivity("userActivity");

    public final QNetworkedEntity _super;

    public final BooleanPath customizedDashboardActions = createBoolean("customizedDashboardActions");

    //inherited
    public final NumberPath<Long> id;

    /**
     * The date properties are created at field initialisation as children of this path, after
     * super() and before the rest of the constructor body runs.
     */
    public final ext.java.util.QDate messageAlert = new ext.java.util.QDate(forProperty("messageAlert"));

    public final ext.java.util.QDate notificationAlert = new ext.java.util.QDate(forProperty("notificationAlert"));

    protected QUser user;

    public QUserActivity(String variable) {
        this(UserActivity.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserActivity(Path<? extends UserActivity> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserActivity(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserActivity(PathMetadata metadata, PathInits inits) {
        this(UserActivity.class, metadata, inits);
    }

    public QUserActivity(Class<? extends UserActivity> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Wrapping this object rather than its metadata makes the inherited id a child of the same
        // alias.
        this._super = new QNetworkedEntity(this);
        this.id = _super.id;
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    public QUser user() {
        if (user == null) {
            // Created and cached on the first call; the single-argument constructor chooses its
            // own inits.
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
