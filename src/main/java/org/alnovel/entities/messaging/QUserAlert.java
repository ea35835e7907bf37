/*
 * Querydsl query type that lets queries refer to UserAlert properties as typed paths. Each
 * instance wraps a QAlert built on the same type, metadata and inits, and copies that object's
 * paths. As a result, inherited properties such as id, date and removed resolve exactly as they do
 * in the parent type. The user relation is built in the constructor only when the PathInits ask
 * for it; otherwise user() creates it on first call.
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;
import org.alnovel.entities.users.QUser;
import org.alnovel.model.messaging.alerts.UserAlertType;

/**
 * QUserAlert is a Querydsl query type for UserAlert
 */
@SuppressWarnings("serial")
public class QUserAlert extends EntityPathBase<UserAlert> {

    private static final long serialVersionUID = -4675324354680604986L;

    /**
     * Default inits for the variable and metadata constructors; they decide whether the user path
     * is created up front.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserAlert userAlert = new QUserAlert("userAlert");

    /**
     * Parent query type sharing this path's metadata; the inherited fields below point at its
     * paths rather than creating new ones.
     */
    public final QAlert _super;

    //inherited
    public final StringPath arg0;

    //inherited
    public final StringPath arg1;

    //inherited
    public final StringPath arg2;

    //inherited
    public final StringPath arg3;

    //inherited
    public final StringPath arg4;

    //inherited
    public final ext.java.util.QDate date;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final BooleanPath removed;

    public final EnumPath<UserAlertType> type = createEnum("type", UserAlertType.class);

    /**
     * Null until the constructor or user() creates it, so read it through user().
     */
    protected QUser user;

    public QUserAlert(String variable) {
        this(UserAlert.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserAlert(Path<? extends UserAlert> path) {
        // PathInits.getFor derives the inits that apply at this path's position, so a nested use
        // keeps the depth limits of its parent.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserAlert(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserAlert(PathMetadata metadata, PathInits inits) {
        this(UserAlert.class, metadata, inits);
    }

    public QUserAlert(Class<? extends UserAlert> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QAlert(type, metadata, inits);
        this.arg0 = _super.arg0;
        this.arg1 = _super.arg1;
        this.arg2 = _super.arg2;
        this.arg3 = _super.arg3;
        this.arg4 = _super.arg4;
        this.date = _super.date;
        this.id = _super.id;
        this.removed = _super.removed;
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    /**
     * Creates the path on first call with default inits when the constructor left it null, then
     * returns that same instance on later calls.
     */
    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
