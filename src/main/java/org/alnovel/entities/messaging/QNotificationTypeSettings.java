/*
 * Builds query paths for NotificationTypeSettings: three boolean paths for email, internal and SMS
 * delivery, plus id and version taken from the shared base entity path. The static instance is the
 * default root alias. Each constructor builds the same shape from a variable name, an existing
 * path or raw metadata.
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;

import org.alnovel.entities.QBaseEntity;

public class QNotificationTypeSettings extends EntityPathBase<NotificationTypeSettings> {

    private static final long serialVersionUID = -832976258;

    public static final QNotificationTypeSettings notificationTypeSettings = new QNotificationTypeSettings("notificationTypeSettings");

    /**
     * Built from this path, so its id and version point at this entity's own properties. It must
     * stay declared above id and version: field initializers run in order, and those fields would
     * otherwise read a null _super.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final BooleanPath notifyByEmail = createBoolean("notifyByEmail");

    public final BooleanPath notifyByInternal = createBoolean("notifyByInternal");

    public final BooleanPath notifyBySms = createBoolean("notifyBySms");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QNotificationTypeSettings(String variable) {
        super(NotificationTypeSettings.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Reuses both the runtime type and the metadata of the given path, so the result addresses the
     * same property, for example a join target.
     */
    public QNotificationTypeSettings(Path<? extends NotificationTypeSettings> path) {
        super(path.getType(), path.getMetadata());
    }

    public QNotificationTypeSettings(PathMetadata metadata) {
        super(NotificationTypeSettings.class, metadata);
    }

}
