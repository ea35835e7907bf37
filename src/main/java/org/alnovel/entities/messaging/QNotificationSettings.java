/*
 * Querydsl path type for NotificationSettings queries, with id and version taken from a
 * QBaseEntity built over the same type and metadata. The user path is created in the constructor
 * only when the inits mark it as initialized. Otherwise user() builds it on first call and caches
 * it in the field.
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.users.QBasicUser;

/**
 * QNotificationSettings is a Querydsl query type for NotificationSettings
 */
@SuppressWarnings("serial")
public class QNotificationSettings extends EntityPathBase<NotificationSettings> {

    private static final long serialVersionUID = 1004301717250736281L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QNotificationSettings notificationSettings = new QNotificationSettings("notificationSettings");

    public final QBaseEntity _super;

    //inherited
    public final NumberPath<Long> id;

    /**
     * Protected and not final so that user() can fill it later; it may be null, so read it through
     * user() and not directly.
     */
    protected QBasicUser user;

    //inherited
    public final ext.java.lang.QInteger version;

    public QNotificationSettings(String variable) {
        this(NotificationSettings.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QNotificationSettings(Path<? extends NotificationSettings> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QNotificationSettings(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QNotificationSettings(PathMetadata metadata, PathInits inits) {
        this(NotificationSettings.class, metadata, inits);
    }

    public QNotificationSettings(Class<? extends NotificationSettings> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built from the same type, metadata and inits, so id and version refer to the same
        // expressions as on this path.
        this._super = new QBaseEntity(type, metadata, inits);
        this.id = _super.id;
        this.version = _super.version;
        // With DIRECT2, which the one-argument constructors pass, isInitialized("user") is true
        // and the path is built here with the nested inits. With empty inits such as
        // PathInits.DEFAULT, the field stays null until user() runs.
        this.user = inits.isInitialized("user") ? new QBasicUser(forProperty("user"), inits.get("user")) : null;
    }

    public QBasicUser user() {
        // Creates the path on the first call and caches it, so later calls return the same
        // instance.
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
