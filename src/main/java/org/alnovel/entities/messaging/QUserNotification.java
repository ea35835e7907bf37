/*
 * Builds query paths for UserNotification as a subtype of the notification path. The full
 * constructor creates a QNotification over the same type, metadata and inits. It copies the date,
 * entity id, text, location, subject, flag and SMS paths from it. The type path is added here. The
 * two user links, user and relatedUser, come from accessors that create and cache a QBasicUser on
 * the first call.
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
import com.querydsl.core.types.dsl.SimplePath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.users.QBasicUser;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.utils.Location;

public class QUserNotification extends EntityPathBase<UserNotification> {

    private static final long serialVersionUID = 493381324;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserNotification userNotification = new QUserNotification("userNotification");

    /**
     * Holds the parent-level view of this same path. It must be assigned before the copies in the
     * constructor, which read from it.
     */
    public final QNotification _super;

    //inherited
    public final QDate date;

    //inherited
    public final NumberPath<Long> entityId;

    //inherited
    public final StringPath htmlText;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final EnumPath<Location> location;

    //inherited
    public final StringPath mailSubject;

    //inherited
    public final BooleanPath processed;

    //inherited
    public final BooleanPath read;

    protected QBasicUser relatedUser;

    //inherited
    public final StringPath sms;

    /**
     * Declared as a SimplePath, so queries get generic operations such as equality and null checks
     * on the type value, but no enum-specific ones.
     */
    public final SimplePath<UserNotificationType> type = createSimple("type", UserNotificationType.class);

    protected QBasicUser user;

    public QUserNotification(String variable) {
        this(UserNotification.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Reuses the given path's type and metadata and derives the inits from that metadata, with
     * INITS as the base.
     */
    public QUserNotification(Path<? extends UserNotification> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserNotification(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserNotification(PathMetadata metadata, PathInits inits) {
        this(UserNotification.class, metadata, inits);
    }

    public QUserNotification(Class<? extends UserNotification> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QNotification(type, metadata, inits);
        this.date = _super.date;
        this.entityId = _super.entityId;
        this.htmlText = _super.htmlText;
        this.id = _super.id;
        this.location = _super.location;
        this.mailSubject = _super.mailSubject;
        this.processed = _super.processed;
        this.read = _super.read;
        this.sms = _super.sms;
    }

    /**
     * The constructor never sets this field; it is built with default inits on the first call and
     * reused afterwards.
     */
    public QBasicUser relatedUser() {
        if (relatedUser == null) {
            relatedUser = new QBasicUser(forProperty("relatedUser"));
        }
        return relatedUser;
    }

    /**
     * Uses the same lazy creation as relatedUser, for the user link.
     */
    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
