/*
 * Exposes Operator properties as typed Querydsl paths, so queries can filter, join and project
 * operators without string property names. Every constructor ends in the five-argument one. That
 * constructor builds a QBasicUser view on the same metadata and copies that view's paths into the
 * matching fields, while activities, outboundSms and groupLogs are created on this path itself.
 * The references group and user are built in the constructor when the PathInits request them. The
 * accessors group(), network(), registeredBy() and user() create a missing reference on first call
 * and cache it.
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

import org.alnovel.entities.access.Password;
import org.alnovel.entities.access.QPassword;
import org.alnovel.entities.access.QToken;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.messaging.NotificationSettings;
import org.alnovel.entities.messaging.OutboundSms;
import org.alnovel.entities.messaging.QNotificationSettings;
import org.alnovel.entities.messaging.QOutboundSms;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.model.access.SecurityQuestion;

/**
 * QOperator is a Querydsl query type for Operator
 */
public class QOperator extends EntityPathBase<Operator> {

    private static final long serialVersionUID = -1928562538L;

    /**
     * DIRECT2 asks for entity-valued properties to be built eagerly two levels down from a root
     * path, so operator.group.user can be used without calling accessors.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared instance whose query variable is "operator"; a query that uses the entity twice, such
     * as a self-join, needs a second instance built with a different variable name.
     */
    public static final QOperator operator = new QOperator("operator");

    /**
     * View of the parent QBasicUser type built on this same metadata, so operator._super.email and
     * operator.email render the same expression; the fields copied from it below are the same path
     * objects.
     */
    public final QBasicUser _super;

    public final SetPath<UserActivity, QUserActivity> activities;

    // inherited
    public final ext.java.util.QDate creationDate;

    // inherited
    public final SetPath<UserCustomFieldValue, QUserCustomFieldValue> customValues;

    // inherited
    public final StringPath display;

    /**
     * Copied from _super in the constructor just like the fields marked inherited, as is newEmail.
     */
    public final StringPath email;

    /**
     * Null when the inits do not request it; use group() rather than the field so a missing
     * instance gets created.
     */
    protected QOperatorGroup group;

    /**
     * Initialized at its declaration, which runs right after super(...) and before the constructor
     * body, so this path already has its metadata here.
     */
    public final SetPath<OperatorGroupLog, QOperatorGroupLog> groupLogs = this.<OperatorGroupLog, QOperatorGroupLog>createSet("groupLogs", OperatorGroupLog.class, QOperatorGroupLog.class, PathInits.DIRECT2);

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final SetPath<LoginHistoryLog, QLoginHistoryLog> loginHistory;

    // inherited
    public final StringPath name;

    // inherited
    public final EnumPath<org.alnovel.model.users.users.UserNature> nature;

    /**
     * Never assigned in the constructor, so it stays null until network() builds it.
     */
    protected QNetwork network;

    public final StringPath newEmail;

    // inherited
    public final SetPath<NotificationSettings, QNotificationSettings> notificationSettings;

    public final SetPath<OutboundSms, QOutboundSms> outboundSms;

    // inherited
    public final SetPath<Password, QPassword> passwords;

    // inherited
    public final StringPath passwordStatuses;

    // inherited
    public final SetPath<Phone, QPhone> phones;

    // inherited
    protected QBasicUser registeredBy;

    // inherited
    public final ext.java.util.QDate registrationConfirmationDate;

    // inherited
    public final EnumPath<org.alnovel.model.users.users.UserRegistration> registrationType;

    // inherited
    public final StringPath securityAnswer;

    // inherited
    public final EnumPath<SecurityQuestion> securityQuestion;

    // inherited
    public final BooleanPath sendActivationEmail;

    // inherited
    public final StringPath shortDisplay;

    // inherited
    public final EnumPath<org.alnovel.model.users.users.UserStatus> status;

    // inherited
    public final SetPath<UserStatusLog, QUserStatusLog> statusLogs;

    // inherited
    public final SetPath<Token, QToken> tokens;

    protected QUser user;

    // inherited
    public final StringPath username;

    // inherited
    public final StringPath validationKey;

    // inherited
    public final ext.java.util.QDate validationKeyDate;

    // inherited
    public final EnumPath<ValidationKeyType> validationKeyType;

    // inherited
    public final ext.java.lang.QInteger version;

    public QOperator(String variable) {
        // forVariable makes metadata with no parent, so this root path gets the class-wide INITS.
        this(Operator.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QOperator(Path<? extends Operator> path) {
        // Reuses the type and metadata of an existing path; PathInits.getFor returns INITS only
        // for root metadata and a narrower setting for nested metadata, which limits how far eager
        // construction reaches.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOperator(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOperator(PathMetadata metadata, PathInits inits) {
        this(Operator.class, metadata, inits);
    }

    public QOperator(Class<? extends Operator> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Runs after super(...) with the same type, metadata and inits, so every inherited path
        // taken from it shares this path's root.
        this._super = new QBasicUser(type, metadata, inits);
        // activities and outboundSms come from this instance's own createSet with DIRECT2 rather
        // than from _super.
        this.activities = this.<UserActivity, QUserActivity>createSet("activities", UserActivity.class, QUserActivity.class, PathInits.DIRECT2);
        this.creationDate = _super.creationDate;
        this.customValues = _super.customValues;
        this.display = _super.display;
        this.email = _super.email;
        // At a root with DIRECT2, isInitialized("group") is true and inits.get("group") hands down
        // one level less, so QOperatorGroup still builds its user but that QUser builds nothing
        // further.
        this.group = inits.isInitialized("group") ? new QOperatorGroup(forProperty("group"), inits.get("group")) : null;
        this.id = _super.id;
        this.loginHistory = _super.loginHistory;
        this.name = _super.name;
        this.nature = _super.nature;
        this.newEmail = _super.newEmail;
        this.notificationSettings = _super.notificationSettings;
        this.outboundSms = this.<OutboundSms, QOutboundSms>createSet("outboundSms", OutboundSms.class, QOutboundSms.class, PathInits.DIRECT2);
        this.passwords = _super.passwords;
        this.passwordStatuses = _super.passwordStatuses;
        this.phones = _super.phones;
        this.registrationConfirmationDate = _super.registrationConfirmationDate;
        this.registrationType = _super.registrationType;
        this.securityAnswer = _super.securityAnswer;
        this.securityQuestion = _super.securityQuestion;
        this.sendActivationEmail = _super.sendActivationEmail;
        this.shortDisplay = _super.shortDisplay;
        this.status = _super.status;
        this.statusLogs = _super.statusLogs;
        this.tokens = _super.tokens;
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
        this.username = _super.username;
        this.validationKey = _super.validationKey;
        this.validationKeyDate = _super.validationKeyDate;
        this.validationKeyType = _super.validationKeyType;
        this.version = _super.version;
    }

    /**
     * Returns the eagerly built group if there is one; otherwise creates it with default inits
     * from forProperty("group") and stores it, so later calls return the same instance.
     */
    public QOperatorGroup group() {
        if (group == null) {
            group = new QOperatorGroup(forProperty("group"));
        }
        return group;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * The constructor never sets this, so the first call always creates it; it is a separate
     * QBasicUser on the "registeredBy" property, not _super.
     */
    public QBasicUser registeredBy() {
        if (registeredBy == null) {
            registeredBy = new QBasicUser(forProperty("registeredBy"));
        }
        return registeredBy;
    }

    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
