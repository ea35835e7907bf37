/*
 * Builds query paths for OperatorNotificationSettings as a subtype of the user notification
 * settings path. The full constructor creates a QUserNotificationSettings over the same type,
 * metadata and inits. It then copies that object's sets, flag, id and version, so both objects
 * expose identical paths. Every other constructor passes into the full one, with INITS as the
 * default depth. The user link is not copied and comes from its own lazy accessor instead.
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

public class QOperatorNotificationSettings extends EntityPathBase<OperatorNotificationSettings> {

    private static final long serialVersionUID = 1528571496;

    /**
     * Default initialization depth passed to the full constructor when the caller gives none.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QOperatorNotificationSettings operatorNotificationSettings = new QOperatorNotificationSettings("operatorNotificationSettings");

    public final QUserNotificationSettings _super;

    public final SetPath<UserAccountNotificationSettings, QUserAccountNotificationSettings> accountNotificationSettings;

    public final BooleanPath fwdMessageToEmail;

    //inherited
    public final NumberPath<Long> id;

    public final SetPath<UserNotificationTypeSettings, QUserNotificationTypeSettings> notificationTypeSettings;

    protected QBasicUser user;

    //inherited
    public final ext.java.lang.QInteger version;

    public QOperatorNotificationSettings(String variable) {
        this(OperatorNotificationSettings.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QOperatorNotificationSettings(Path<? extends OperatorNotificationSettings> path) {
        // Takes the type and metadata from the given path and derives the inits from that
        // metadata, with INITS as the base setting.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOperatorNotificationSettings(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOperatorNotificationSettings(PathMetadata metadata, PathInits inits) {
        this(OperatorNotificationSettings.class, metadata, inits);
    }

    public QOperatorNotificationSettings(Class<? extends OperatorNotificationSettings> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must run before the copies below, because each of them reads a field of _super and would
        // throw while _super is still null.
        this._super = new QUserNotificationSettings(type, metadata, inits);
        this.accountNotificationSettings = _super.accountNotificationSettings;
        this.fwdMessageToEmail = _super.fwdMessageToEmail;
        this.id = _super.id;
        this.notificationTypeSettings = _super.notificationTypeSettings;
        this.version = _super.version;
    }

    /**
     * Builds the user path on the first call and caches it, so later calls return the same
     * instance. The constructor never sets this field, so it stays null until the accessor runs,
     * and code reading the field directly can see null.
     */
    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
