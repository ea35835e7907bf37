/*
 * Gives Querydsl paths for a user's dashboard action entry, which holds a DashboardAction enum
 * value, an order and a reference to a user. id and version come from a QBaseEntity that wraps
 * this path. The user reference is built in the constructor when the PathInits ask, and otherwise
 * on the first call of user().
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.model.users.dashboard.DashboardAction;

/**
 * QUserDashboardAction is a Querydsl query type for UserDashboardAction
 */
public class QUserDashboardAction extends EntityPathBase<UserDashboardAction> {

    private static final long serialVersionUID = -257288339L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserDashboardAction userDashboardAction = new QUserDashboardAction("userDashboardAction");

    /**
     * Must be declared before id and version, which read from it during field initialisation.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final EnumPath<DashboardAction> dashboardAction = createEnum("dashboardAction", DashboardAction.class);

    //inherited
    public final NumberPath<Long> id = _super.id;

    /**
     * order belongs to this entity, so it is built from forProperty here instead of from _super,
     * unlike version below.
     */
    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(forProperty("order"));

    protected QUser user;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QUserDashboardAction(String variable) {
        this(UserDashboardAction.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserDashboardAction(Path<? extends UserDashboardAction> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserDashboardAction(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserDashboardAction(PathMetadata metadata, PathInits inits) {
        this(UserDashboardAction.class, metadata, inits);
    }

    public QUserDashboardAction(Class<? extends UserDashboardAction> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // With the root INITS this builds user at once. For a nested path, the inits passed in
        // decide, and a null left here is filled later by user().
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
