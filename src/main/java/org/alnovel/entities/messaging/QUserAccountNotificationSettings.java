/*
 * Builds query paths for UserAccountNotificationSettings as a subtype of the base account
 * notification settings path. The full constructor builds that base path over the same type,
 * metadata and inits and copies id and version from it. It then sets the link to the owning user
 * notification settings when the inits include it. The account type and payment amount paths are
 * created by their accessors on first use and cached.
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.banking.QUserAccountType;
import org.alnovel.entities.utils.QDecimalRange;

public class QUserAccountNotificationSettings extends EntityPathBase<UserAccountNotificationSettings> {

    private static final long serialVersionUID = -1641744390;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserAccountNotificationSettings userAccountNotificationSettings = new QUserAccountNotificationSettings("userAccountNotificationSettings");

    /**
     * Assigned in the constructor rather than inline, because it needs the type and inits given
     * there.
     */
    public final QBaseAccountNotificationSettings _super;

    protected QUserAccountType accountType;

    //inherited
    public final NumberPath<Long> id;

    protected QDecimalRange paymentAmount;

    protected QUserNotificationSettings settings;

    //inherited
    public final ext.java.lang.QInteger version;

    public QUserAccountNotificationSettings(String variable) {
        this(UserAccountNotificationSettings.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserAccountNotificationSettings(Path<? extends UserAccountNotificationSettings> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserAccountNotificationSettings(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserAccountNotificationSettings(PathMetadata metadata, PathInits inits) {
        this(UserAccountNotificationSettings.class, metadata, inits);
    }

    public QUserAccountNotificationSettings(Class<? extends UserAccountNotificationSettings> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBaseAccountNotificationSettings(type, metadata, inits);
        this.id = _super.id;
        // Passes inits.get("settings") rather than the full inits, so the nested path initializes
        // only as deep as the caller's inits allow. QUserNotificationSettings holds a set of these
        // paths in turn.
        this.settings = inits.isInitialized("settings") ? new QUserNotificationSettings(forProperty("settings"), inits.get("settings")) : null;
        this.version = _super.version;
    }

    /**
     * Creates the account type path on the first call and caches it; the constructor never sets
     * it.
     */
    public QUserAccountType accountType() {
        if (accountType == null) {
            accountType = new QUserAccountType(forProperty("accountType"));
        }
        return accountType;
    }

    /**
     * Builds the decimal range path for the payment amount on the first call and caches it; its
     * own properties are reached through the returned path.
     */
    public QDecimalRange paymentAmount() {
        if (paymentAmount == null) {
            paymentAmount = new QDecimalRange(forProperty("paymentAmount"));
        }
        return paymentAmount;
    }

    /**
     * Returns the settings path from the constructor if the inits produced one; otherwise creates
     * one with default inits and keeps it.
     */
    public QUserNotificationSettings settings() {
        if (settings == null) {
            settings = new QUserNotificationSettings(forProperty("settings"));
        }
        return settings;
    }

}
