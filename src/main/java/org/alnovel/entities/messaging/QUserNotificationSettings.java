/*
 * Builds query paths for UserNotificationSettings as a subtype of the notification settings path.
 * Its own paths are the forwarding flag, the user link and two set paths for per-account and
 * per-type settings. Id and version are copied from a QNotificationSettings built over the same
 * type, metadata and inits. QOperatorNotificationSettings reads these fields from an instance of
 * this class, so renaming or removing one here affects it too.
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;

import org.alnovel.entities.users.QBasicUser;

public class QUserNotificationSettings extends EntityPathBase<UserNotificationSettings> {

    private static final long serialVersionUID = -108528881;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserNotificationSettings userNotificationSettings = new QUserNotificationSettings("userNotificationSettings");

    public final QNotificationSettings _super;

    /**
     * Set path whose element paths are QUserAccountNotificationSettings created with DIRECT2
     * inits. Those elements can point back to this type through their settings link.
     */
    public final SetPath<UserAccountNotificationSettings, QUserAccountNotificationSettings> accountNotificationSettings = this.<UserAccountNotificationSettings, QUserAccountNotificationSettings>createSet("accountNotificationSettings", UserAccountNotificationSettings.class, QUserAccountNotificationSettings.class, PathInits.DIRECT2);

    public final BooleanPath fwdMessageToEmail = createBoolean("fwdMessageToEmail");

    //inherited
    public final NumberPath<Long> id;

    /**
     * Set path over the per-type settings, with its elements built at DIRECT2 depth.
     */
    public final SetPath<UserNotificationTypeSettings, QUserNotificationTypeSettings> notificationTypeSettings = this.<UserNotificationTypeSettings, QUserNotificationTypeSettings>createSet("notificationTypeSettings", UserNotificationTypeSettings.class, QUserNotificationTypeSettings.class, PathInits.DIRECT2);

    protected QBasicUser user;

    //inherited
    public final ext.java.lang.QInteger version;

    public QUserNotificationSettings(String variable) {
        this(UserNotificationSettings.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserNotificationSettings(Path<? extends UserNotificationSettings> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserNotificationSettings(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserNotificationSettings(PathMetadata metadata, PathInits inits) {
        this(UserNotificationSettings.class, metadata, inits);
    }

    public QUserNotificationSettings(Class<? extends UserNotificationSettings> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Only id and version come from _super. The sets and flag above are this path's own field
        // initializers, and they have already run by this point.
        this._super = new QNotificationSettings(type, metadata, inits);
        this.id = _super.id;
        this.version = _super.version;
    }

    /**
     * Created on the first call and cached. QOperatorNotificationSettings has its own user
     * accessor and does not reuse this one.
     */
    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
