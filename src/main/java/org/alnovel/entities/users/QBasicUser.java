/*
 * Query path for BasicUser entities, covering login identity (username, email, passwords, tokens),
 * registration and validation fields, status with its logs, and user-owned sets such as phones and
 * custom values. Id and version come from the QBaseEntity view. Every other scalar and set
 * property is built as the fields are initialised. Network and registeredBy are the only
 * properties that can be null after construction, so callers reach them through network() and
 * registeredBy(), which create and cache them when the constructor did not.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.access.Password;
import org.alnovel.entities.access.QPassword;
import org.alnovel.entities.access.QToken;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.messaging.NotificationSettings;
import org.alnovel.entities.messaging.QNotificationSettings;
import org.alnovel.entities.system.QNetwork;

public class QBasicUser extends EntityPathBase<BasicUser> {

    private static final long serialVersionUID = 1277238119;

    /**
     * Two levels deep from the root. The bound matters because registeredBy points back to
     * QBasicUser, and eager building with no depth limit would recurse without end.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QBasicUser basicUser = new QBasicUser("basicUser");

    public final QBaseEntity _super = new QBaseEntity(this);

    public final ext.java.util.QDate creationDate = new ext.java.util.QDate(forProperty("creationDate"));

    public final SetPath<UserCustomFieldValue, QUserCustomFieldValue> customValues = this.<UserCustomFieldValue, QUserCustomFieldValue>createSet("customValues", UserCustomFieldValue.class, QUserCustomFieldValue.class, PathInits.DIRECT2);

    public final StringPath display = createString("display");

    public final StringPath email = createString("email");

    public final NumberPath<Long> id = _super.id;

    public final SetPath<LoginHistoryLog, QLoginHistoryLog> loginHistory = this.<LoginHistoryLog, QLoginHistoryLog>createSet("loginHistory", LoginHistoryLog.class, QLoginHistoryLog.class, PathInits.DIRECT2);

    public final StringPath name = createString("name");

    public final EnumPath<org.alnovel.model.users.users.UserNature> nature = createEnum("nature", org.alnovel.model.users.users.UserNature.class);

    protected QNetwork network;

    public final StringPath newEmail = createString("newEmail");

    public final SetPath<NotificationSettings, QNotificationSettings> notificationSettings = this.<NotificationSettings, QNotificationSettings>createSet("notificationSettings", NotificationSettings.class, QNotificationSettings.class, PathInits.DIRECT2);

    public final SetPath<Password, QPassword> passwords = this.<Password, QPassword>createSet("passwords", Password.class, QPassword.class, PathInits.DIRECT2);

    public final StringPath passwordStatuses = createString("passwordStatuses");

    public final SetPath<Phone, QPhone> phones = this.<Phone, QPhone>createSet("phones", Phone.class, QPhone.class, PathInits.DIRECT2);

    /**
     * Self-reference to the registering user. It is protected because it can be null, so outside
     * code goes through registeredBy().
     */
    protected QBasicUser registeredBy;

    public final ext.java.util.QDate registrationConfirmationDate = new ext.java.util.QDate(forProperty("registrationConfirmationDate"));

    public final EnumPath<org.alnovel.model.users.users.UserRegistration> registrationType = createEnum("registrationType", org.alnovel.model.users.users.UserRegistration.class);

    public final StringPath securityAnswer = createString("securityAnswer");

    public final EnumPath<org.alnovel.model.access.SecurityQuestion> securityQuestion = createEnum("securityQuestion", org.alnovel.model.access.SecurityQuestion.class);

    public final BooleanPath sendActivationEmail = createBoolean("sendActivationEmail");

    public final StringPath shortDisplay = createString("shortDisplay");

    public final EnumPath<org.alnovel.model.users.users.UserStatus> status = createEnum("status", org.alnovel.model.users.users.UserStatus.class);

    public final SetPath<UserStatusLog, QUserStatusLog> statusLogs = this.<UserStatusLog, QUserStatusLog>createSet("statusLogs", UserStatusLog.class, QUserStatusLog.class, PathInits.DIRECT2);

    public final SetPath<Token, QToken> tokens = this.<Token, QToken>createSet("tokens", Token.class, QToken.class, PathInits.DIRECT2);

    public final StringPath username = createString("username");

    public final StringPath validationKey = createString("validationKey");

    public final ext.java.util.QDate validationKeyDate = new ext.java.util.QDate(forProperty("validationKeyDate"));

    public final EnumPath<ValidationKeyType> validationKeyType = createEnum("validationKeyType", ValidationKeyType.class);

    /**
     * Reuses the version path of _super instead of declaring a separate property.
     */
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QBasicUser(String variable) {
        this(BasicUser.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBasicUser(Path<? extends BasicUser> path) {
        // Re-wraps an existing path, such as a join alias, keeping its type and metadata. Root
        // paths get INITS, and nested ones get the depth PathInits.getFor picks from their
        // metadata.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBasicUser(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBasicUser(PathMetadata metadata, PathInits inits) {
        this(BasicUser.class, metadata, inits);
    }

    public QBasicUser(Class<? extends BasicUser> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        // Traced from the root basicUser with DIRECT2: its registeredBy is built here with one
        // level left, that path's registeredBy is built with none left, and the third level stays
        // null until registeredBy() is called on it.
        this.registeredBy = inits.isInitialized("registeredBy") ? new QBasicUser(forProperty("registeredBy"), inits.get("registeredBy")) : null;
    }

    public QNetwork network() {
        // Same lazy, cached creation as registeredBy(). The nested QNetwork picks its own inits
        // from its metadata.
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    public QBasicUser registeredBy() {
        // Builds the nested path from this path's metadata, so chained registeredBy() calls can
        // reach as deep as a query needs. The created path is cached and reused.
        if (registeredBy == null) {
            registeredBy = new QBasicUser(forProperty("registeredBy"));
        }
        return registeredBy;
    }

}
