/*
 * Querydsl path model for Notification, exposing its date, entity id, HTML text, mail subject, SMS
 * text, location, processed and read flags, and two QBasicUser associations, user and relatedUser.
 * id comes from a QNetworkedEntity delegate built on this path. Each association is created in the
 * constructor when inits cover it, and otherwise on the first call to its accessor.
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

import ext.java.util.QDate;

import org.alnovel.entities.QNetworkedEntity;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.model.utils.Location;

/**
 * QNotification is a Querydsl query type for Notification
 */
public class QNotification extends EntityPathBase<Notification> {

    private static final long serialVersionUID = -473814431L;

    /**
     * Must stay above the static root instance, whose construction during class initialization
     * reads it.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QNotification notification = new QNotification("notification");

    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    public final QDate date = new QDate(forProperty("date"));

    public final NumberPath<Long> entityId = createNumber("entityId", Long.class);

    public final StringPath htmlText = createString("htmlText");

    //inherited
    public final NumberPath<Long> id;

    public final EnumPath<Location> location = createEnum("location", Location.class);

    public final StringPath mailSubject = createString("mailSubject");

    public final BooleanPath processed = createBoolean("processed");

    public final BooleanPath read = createBoolean("read");

    protected QBasicUser relatedUser;

    public final StringPath sms = createString("sms");

    protected QBasicUser user;

    public QNotification(String variable) {
        this(Notification.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QNotification(Path<? extends Notification> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QNotification(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QNotification(PathMetadata metadata, PathInits inits) {
        this(Notification.class, metadata, inits);
    }

    /**
     * Every other constructor ends up here; the delegate field is already built because field
     * initializers run right after super returns.
     */
    public QNotification(Class<? extends Notification> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.id = _super.id;
        // relatedUser and user are both QBasicUser paths but under different property names, so a
        // query can join or filter on each separately.
        this.relatedUser = inits.isInitialized("relatedUser") ? new QBasicUser(forProperty("relatedUser"), inits.get("relatedUser")) : null;
        this.user = inits.isInitialized("user") ? new QBasicUser(forProperty("user"), inits.get("user")) : null;
    }

    public QBasicUser relatedUser() {
        if (relatedUser == null) {
            relatedUser = new QBasicUser(forProperty("relatedUser"));
        }
        return relatedUser;
    }

    /**
     * Returns the cached user path, creating it on first call.
     */
    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
