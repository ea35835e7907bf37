/*
 * Gives queries typed paths to AdminNotificationTypeSettings: an id, the notifyByEmail,
 * notifyByInternal and notifyBySms flags, a type enum, a version, and a back-reference to
 * QAdminNotificationSettings. Unlike the sibling query types, this one builds its parent
 * QNotificationTypeSettings from this path itself and reuses the parent's id and flag paths. The
 * back-reference is built in the constructor when the inits request it, and otherwise on the first
 * call to notificationSettings().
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

import org.alnovel.model.messaging.notifications.AdminNotificationType;

/**
 * QAdminNotificationTypeSettings is a Querydsl query type for AdminNotificationTypeSettings
 */
public class QAdminNotificationTypeSettings extends EntityPathBase<AdminNotificationTypeSettings> {

    private static final PathInits INITS = PathInits.DIRECT2;
    public static final QAdminNotificationTypeSettings adminNotificationTypeSettings = new QAdminNotificationTypeSettings("adminNotificationTypeSettings");
    public final QNotificationTypeSettings _super;
    public final NumberPath<Long> id;
    public final BooleanPath notifyByEmail;
    public final BooleanPath notifyByInternal;
    public final BooleanPath notifyBySms;
    protected QAdminNotificationSettings notificationSettings;
    /**
     * Field initializers run right after the superclass constructor and before the constructor
     * body, so this path exists before _super is assigned.
     */
    public final EnumPath<AdminNotificationType> type = createEnum("type", AdminNotificationType.class);
    public final ext.java.lang.QInteger version;
    private static final long serialVersionUID = 1766215105L;

    public QAdminNotificationTypeSettings(final String variable) {
        this(AdminNotificationTypeSettings.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdminNotificationTypeSettings(final Path<? extends AdminNotificationTypeSettings> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdminNotificationTypeSettings(final PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdminNotificationTypeSettings(final PathMetadata metadata, final PathInits inits) {
        this(AdminNotificationTypeSettings.class, metadata, inits);
    }

    public QAdminNotificationTypeSettings(final Class<? extends AdminNotificationTypeSettings> type,
            final PathMetadata metadata, final PathInits inits) {
        super(type, metadata, inits);
        // _super is derived from this path object, not from the raw metadata, so its paths sit
        // under the same variable as this one.
        _super = new QNotificationTypeSettings(this);
        id = _super.id;
        notifyByEmail = _super.notifyByEmail;
        notifyByInternal = _super.notifyByInternal;
        notifyBySms = _super.notifyBySms;
        // version is built as a new QInteger from the parent's path, whereas id and the flags
        // share the parent's path objects.
        version = new ext.java.lang.QInteger(_super.version);
        // If the inits mark notificationSettings for initialisation, it is built now with the
        // nested inits for that property. Otherwise it stays null until the accessor creates it
        // through the single-argument constructor.
        notificationSettings = inits.isInitialized("notificationSettings")
                ? new QAdminNotificationSettings(forProperty("notificationSettings"),
                        inits.get("notificationSettings"))
                : null;
    }

    /**
     * This lazy fallback only runs when the constructor left the field null. The result is cached,
     * so repeated calls return one path.
     */
    public QAdminNotificationSettings notificationSettings() {
        if (notificationSettings == null) {
            notificationSettings = new QAdminNotificationSettings(forProperty("notificationSettings"));
        }
        return notificationSettings;
    }

}
