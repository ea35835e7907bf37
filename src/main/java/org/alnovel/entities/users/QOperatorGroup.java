/*
 * Exposes OperatorGroup properties as typed Querydsl paths: permission flags as BooleanPath,
 * related collections as SetPath and the user reference as QUser. Most paths are created at their
 * declarations, which run after the superclass constructor has stored type and metadata. The
 * fields id, name and version come from a QNamedEntity view of this same path. The user reference
 * is built in the constructor when the inits request it, and otherwise it is created and cached on
 * the first call to user().
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.QCustomOperation;

/**
 * QOperatorGroup is a Querydsl query type for OperatorGroup
 */
public class QOperatorGroup extends EntityPathBase<OperatorGroup> {

    private static final long serialVersionUID = -2079097975L;

    /**
     * At a root this makes the constructor build user eagerly and lets that QUser initialize one
     * further level.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared instance with the query variable "operatorGroup"; joining the entity twice needs
     * another instance with a distinct variable.
     */
    public static final QOperatorGroup operatorGroup = new QOperatorGroup("operatorGroup");

    /**
     * Built from this instance during field initialization, after super(...) has set the metadata,
     * so the QNamedEntity paths are rooted at this group path.
     */
    public final org.alnovel.entities.QNamedEntity _super = new org.alnovel.entities.QNamedEntity(this);

    /**
     * Each createSet call ties a property name string to the element class and its query type; the
     * string is the name used when the query is rendered, so it must change if the entity property
     * is renamed.
     */
    public final SetPath<OperatorGroupAccountNotificationSettings, QOperatorGroupAccountNotificationSettings> accountNotificationSettings = this.<OperatorGroupAccountNotificationSettings, QOperatorGroupAccountNotificationSettings>createSet("accountNotificationSettings", OperatorGroupAccountNotificationSettings.class, QOperatorGroupAccountNotificationSettings.class, PathInits.DIRECT2);

    public final SetPath<OperatorGroupAccountType, QOperatorGroupAccountType> accountTypes = this.<OperatorGroupAccountType, QOperatorGroupAccountType>createSet("accountTypes", OperatorGroupAccountType.class, QOperatorGroupAccountType.class, PathInits.DIRECT2);

    /**
     * Each createBoolean flag can serve directly as a predicate, for example
     * operatorGroup.messages.isTrue() in a where clause.
     */
    public final BooleanPath blockTokenPrincipalType = createBoolean("blockTokenPrincipalType");

    public final BooleanPath cancelTokenPrincipalType = createBoolean("cancelTokenPrincipalType");

    public final BooleanPath chargebackPayments = createBoolean("chargebackPayments");

    public final SetPath<CustomOperation, QCustomOperation> customOperations = this.<CustomOperation, QCustomOperation>createSet("customOperations", CustomOperation.class, QCustomOperation.class, PathInits.DIRECT2);

    public final StringPath description = createString("description");

    public final BooleanPath editOwnProfile = createBoolean("editOwnProfile");

    public final BooleanPath enableTokenPrincipalType = createBoolean("enableTokenPrincipalType");

    // inherited
    public final NumberPath<Long> id;

    public final BooleanPath manageAdvertisements = createBoolean("manageAdvertisements");

    public final BooleanPath messages = createBoolean("messages");

    // inherited
    public final StringPath name;

    public final BooleanPath notifications = createBoolean("notifications");

    public final SetPath<OperatorGroupPaymentType, QOperatorGroupPaymentType> paymentTypes = this.<OperatorGroupPaymentType, QOperatorGroupPaymentType>createSet("paymentTypes", OperatorGroupPaymentType.class, QOperatorGroupPaymentType.class, PathInits.DIRECT2);

    public final BooleanPath receivePayments = createBoolean("receivePayments");

    public final SetPath<UserRecordType, QUserRecordType> recordTypes = this.<UserRecordType, QUserRecordType>createSet("recordTypes", UserRecordType.class, QUserRecordType.class, PathInits.DIRECT2);

    public final BooleanPath redeemVouchers = createBoolean("redeemVouchers");

    public final BooleanPath registerUsersAsBroker = createBoolean("registerUsersAsBroker");

    public final BooleanPath requestPayments = createBoolean("requestPayments");

    /**
     * Elements are User entities typed as QUser, so a query can test membership with
     * restrictPaymentsToUsers.contains(someUserPath) or join through the set.
     */
    public final SetPath<User, QUser> restrictPaymentsToUsers = this.<User, QUser>createSet("restrictPaymentsToUsers", User.class, QUser.class, PathInits.DIRECT2);

    public final BooleanPath unblockTokenPrincipalType = createBoolean("unblockTokenPrincipalType");

    /**
     * Null unless the inits requested it in the constructor; read it through user().
     */
    protected QUser user;

    // inherited
    public final ext.java.lang.QInteger version;

    public final BooleanPath viewAdvertisements = createBoolean("viewAdvertisements");

    public QOperatorGroup(String variable) {
        this(OperatorGroup.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QOperatorGroup(Path<? extends OperatorGroup> path) {
        // Takes type and metadata from an existing path; getFor yields INITS only for root
        // metadata, so nested group paths initialize fewer levels.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOperatorGroup(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOperatorGroup(PathMetadata metadata, PathInits inits) {
        this(OperatorGroup.class, metadata, inits);
    }

    public QOperatorGroup(Class<? extends OperatorGroup> type, PathMetadata metadata, PathInits inits) {
        // By the time the body runs, the declaration initializers, _super included, have executed,
        // so id and name can be read from _super here.
        super(type, metadata, inits);
        this.id = _super.id;
        this.name = _super.name;
        // Under DIRECT2 at a root, isInitialized("user") is true and inits.get("user") passes one
        // level down, so the QUser builds only its direct references.
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
        // Unlike id and name, version is a new ext.java.lang.QInteger built from _super.version
        // rather than the same object.
        this.version = new ext.java.lang.QInteger(_super.version);
    }

    /**
     * Creates the path with default inits on the first call when the constructor skipped it, then
     * returns the cached instance.
     */
    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
