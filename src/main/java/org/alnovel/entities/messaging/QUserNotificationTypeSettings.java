/*
 * Describes the query paths for building type-safe Querydsl queries over
 * UserNotificationTypeSettings entities. The id, delivery flags and version paths are taken from a
 * parent path object built on this same instance, while the type path and the notificationSettings
 * link are defined here. The link to the owning UserNotificationSettings is built in the
 * constructor only when the init rules ask for it; otherwise notificationSettings() creates it on
 * first call.
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SimplePath;

/**
 * QUserNotificationTypeSettings is a Querydsl query type for UserNotificationTypeSettings
 */
public class QUserNotificationTypeSettings extends EntityPathBase<UserNotificationTypeSettings> {

    private static final long serialVersionUID = 625589865L;

    /**
     * Default init rules: direct child paths are built up to two levels deep, which decides
     * whether the constructor creates notificationSettings at once.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserNotificationTypeSettings userNotificationTypeSettings = new QUserNotificationTypeSettings("userNotificationTypeSettings");

    public final QNotificationTypeSettings _super = new QNotificationTypeSettings(this);

    // inherited
    public final NumberPath<Long> id = _super.id;

    protected QUserNotificationSettings notificationSettings;

    // inherited
    public final BooleanPath notifyByEmail = _super.notifyByEmail;

    // inherited
    public final BooleanPath notifyByInternal = _super.notifyByInternal;

    // inherited
    public final BooleanPath notifyBySms = _super.notifyBySms;

    public final SimplePath<org.alnovel.model.messaging.notifications.UserNotificationType> type = createSimple("type", org.alnovel.model.messaging.notifications.UserNotificationType.class);

    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QUserNotificationTypeSettings(String variable) {
        this(UserNotificationTypeSettings.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserNotificationTypeSettings(Path<? extends UserNotificationTypeSettings> path) {
        // A root path keeps INITS, while a nested path gets the library's default rules, so its
        // link is left for lazy creation.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserNotificationTypeSettings(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserNotificationTypeSettings(PathMetadata metadata, PathInits inits) {
        this(UserNotificationTypeSettings.class, metadata, inits);
    }

    public QUserNotificationTypeSettings(Class<? extends UserNotificationTypeSettings> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Null here is expected, since notificationSettings() fills the field on first use.
        this.notificationSettings = inits.isInitialized("notificationSettings") ? new QUserNotificationSettings(forProperty("notificationSettings"), inits.get("notificationSettings")) : null;
    }

    public QUserNotificationSettings notificationSettings() {
        // Built with default init rules, so the links of the nested path are not built ahead of
        // time.
        if (notificationSettings == null) {
            notificationSettings = new QUserNotificationSettings(forProperty("notificationSettings"));
        }
        return notificationSettings;
    }

}
