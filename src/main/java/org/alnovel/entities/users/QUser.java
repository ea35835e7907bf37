/*
 * Describes a User entity as typed Querydsl paths: scalar fields, single references and the many
 * collections a user owns or links to, including sets of other users. Constructors all end in the
 * three-argument one, which builds a QBasicUser over the same type, metadata and inits and copies
 * most scalar and log paths from it. Other paths come from field initializers that run before the
 * constructor body. Group and image are created in the constructor only when the inits request
 * them. Network and registeredBy, and group and image when skipped, are built later by their
 * accessors.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.MapPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.access.AgreementLog;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.Password;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.UserRegistrationAccountConfiguration;
import org.alnovel.entities.messaging.NotificationSettings;
import org.alnovel.entities.messaging.UserAlert;
import org.alnovel.entities.system.QNetwork;

/**
 * QUser is a Querydsl query type for User
 */
public class QUser extends EntityPathBase<User> {

    private static final long serialVersionUID = 1502807229L;

    /**
     * Default inits for the variable constructor; with it, PathInits.getFor decides for a given
     * metadata whether group and image are built eagerly.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path named user; a query joining two users, such as a broker and a brokered
     * user, needs a second QUser with a different variable name.
     */
    public static final QUser user = new QUser("user");

    /**
     * Parent-entity paths; the constructor copies from this object instead of creating duplicate
     * paths for the same property names.
     */
    public final QBasicUser _super;

    public final StringPath acceptedAgreementIds = createString("acceptedAgreementIds");

    /**
     * Each collection path passes PathInits.DIRECT2 on as the inits for building its element query
     * type when a query steps into an element.
     */
    public final SetPath<UserRegistrationAccountConfiguration, org.alnovel.entities.banking.QUserRegistrationAccountConfiguration> accountConfigurations = this.<UserRegistrationAccountConfiguration, org.alnovel.entities.banking.QUserRegistrationAccountConfiguration>createSet("accountConfigurations", UserRegistrationAccountConfiguration.class, org.alnovel.entities.banking.QUserRegistrationAccountConfiguration.class, PathInits.DIRECT2);

    public final SetPath<UserAccount, org.alnovel.entities.banking.QUserAccount> accounts = this.<UserAccount, org.alnovel.entities.banking.QUserAccount>createSet("accounts", UserAccount.class, org.alnovel.entities.banking.QUserAccount.class, PathInits.DIRECT2);

    public final ext.java.util.QDate activationDate = new ext.java.util.QDate(forProperty("activationDate"));

    public final SetPath<UserActivity, QUserActivity> activities = this.<UserActivity, QUserActivity>createSet("activities", UserActivity.class, QUserActivity.class, PathInits.DIRECT2);

    public final SetPath<UserAddress, QUserAddress> addresses = this.<UserAddress, QUserAddress>createSet("addresses", UserAddress.class, QUserAddress.class, PathInits.DIRECT2);

    public final SetPath<org.alnovel.entities.marketplace.BasicAd, org.alnovel.entities.marketplace.QBasicAd> ads = this.<org.alnovel.entities.marketplace.BasicAd, org.alnovel.entities.marketplace.QBasicAd>createSet("ads", org.alnovel.entities.marketplace.BasicAd.class, org.alnovel.entities.marketplace.QBasicAd.class, PathInits.DIRECT2);

    public final SetPath<AgreementLog, org.alnovel.entities.access.QAgreementLog> agreementLogs = this.<AgreementLog, org.alnovel.entities.access.QAgreementLog>createSet("agreementLogs", AgreementLog.class, org.alnovel.entities.access.QAgreementLog.class, PathInits.DIRECT2);

    public final SetPath<UserAlert, org.alnovel.entities.messaging.QUserAlert> alerts = this.<UserAlert, org.alnovel.entities.messaging.QUserAlert>createSet("alerts", UserAlert.class, org.alnovel.entities.messaging.QUserAlert.class, PathInits.DIRECT2);

    /**
     * Self-referencing set: its elements are typed as QUser, but element paths are only built when
     * a query uses the set, so building a QUser never recurses into these collections.
     */
    public final SetPath<User, QUser> brokeredUsers = this.<User, QUser>createSet("brokeredUsers", User.class, QUser.class, PathInits.DIRECT2);

    public final SetPath<BrokeringLog, QBrokeringLog> brokeringLogs = this.<BrokeringLog, QBrokeringLog>createSet("brokeringLogs", BrokeringLog.class, QBrokeringLog.class, PathInits.DIRECT2);

    public final SetPath<Brokering, QBrokering> brokerings = this.<Brokering, QBrokering>createSet("brokerings", Brokering.class, QBrokering.class, PathInits.DIRECT2);

    public final SetPath<Brokering, QBrokering> brokeringsAsUser = this.<Brokering, QBrokering>createSet("brokeringsAsUser", Brokering.class, QBrokering.class, PathInits.DIRECT2);

    public final SetPath<User, QUser> brokers = this.<User, QUser>createSet("brokers", User.class, QUser.class, PathInits.DIRECT2);

    /**
     * Map path keyed by Channel with UserChannel values; QUserChannel is the type used for value
     * expressions.
     */
    public final MapPath<Channel, UserChannel, QUserChannel> channels = this.<Channel, UserChannel, QUserChannel>createMap("channels", Channel.class, UserChannel.class, QUserChannel.class);

    public final SetPath<Contact, QContact> contacts = this.<Contact, QContact>createSet("contacts", Contact.class, QContact.class, PathInits.DIRECT2);

    // inherited
    public final ext.java.util.QDate creationDate;

    // inherited
    public final SetPath<UserCustomFieldValue, QUserCustomFieldValue> customValues;

    public final SetPath<UserDashboardAction, QUserDashboardAction> dashboardActions = this.<UserDashboardAction, QUserDashboardAction>createSet("dashboardActions", UserDashboardAction.class, QUserDashboardAction.class, PathInits.DIRECT2);

    // inherited
    public final StringPath display;

    /**
     * Not created here; the constructor assigns the path held by _super, so it is null until that
     * assignment runs.
     */
    public final StringPath email;

    /**
     * Mutable so that group() can fill it later when the constructor left it null.
     */
    protected QGroup group;

    public final SetPath<UserGroupLog, QUserGroupLog> groupHistory = this.<UserGroupLog, QUserGroupLog>createSet("groupHistory", UserGroupLog.class, QUserGroupLog.class, PathInits.DIRECT2);

    public final BooleanPath hideEmail = createBoolean("hideEmail");

    // inherited
    public final NumberPath<Long> id;

    public final SetPath<User, QUser> ignoreFeedback = this.<User, QUser>createSet("ignoreFeedback", User.class, QUser.class, PathInits.DIRECT2);

    protected QUserImage image;

    /**
     * Ordered list path, unlike the set paths around it, so queries can address elements by
     * position.
     */
    public final ListPath<UserImage, QUserImage> images = this.<UserImage, QUserImage>createList("images", UserImage.class, QUserImage.class, PathInits.DIRECT2);

    public final StringPath individualProductIds = createString("individualProductIds");

    // inherited
    public final SetPath<LoginHistoryLog, QLoginHistoryLog> loginHistory;

    public final SetPath<User, QUser> mainBrokers = this.<User, QUser>createSet("mainBrokers", User.class, QUser.class, PathInits.DIRECT2);

    // inherited
    public final StringPath name;

    // inherited
    public final EnumPath<org.alnovel.model.users.users.UserNature> nature;

    /**
     * Never set by the constructor; it only gets a value through network().
     */
    protected QNetwork network;

    // inherited
    public final StringPath newEmail;

    // inherited
    public final SetPath<NotificationSettings, org.alnovel.entities.messaging.QNotificationSettings> notificationSettings;

    public final SetPath<Operator, QOperator> operators = this.<Operator, QOperator>createSet("operators", Operator.class, QOperator.class, PathInits.DIRECT2);

    // inherited
    public final SetPath<Password, org.alnovel.entities.access.QPassword> passwords;

    // inherited
    public final StringPath passwordStatuses;

    // inherited
    public final SetPath<Phone, QPhone> phones;

    public final SetPath<Product, QProduct> products = this.<Product, QProduct>createSet("products", Product.class, QProduct.class, PathInits.DIRECT2);

    public final SetPath<org.alnovel.entities.marketplace.AdQuestion, org.alnovel.entities.marketplace.QAdQuestion> questions = this.<org.alnovel.entities.marketplace.AdQuestion, org.alnovel.entities.marketplace.QAdQuestion>createSet("questions", org.alnovel.entities.marketplace.AdQuestion.class, org.alnovel.entities.marketplace.QAdQuestion.class, PathInits.DIRECT2);

    public final SetPath<Reference, QReference> referencesFrom = this.<Reference, QReference>createSet("referencesFrom", Reference.class, QReference.class, PathInits.DIRECT2);

    public final SetPath<Reference, QReference> referencesTo = this.<Reference, QReference>createSet("referencesTo", Reference.class, QReference.class, PathInits.DIRECT2);

    public final SetPath<UserRegionalSettings, QUserRegionalSettings> regionalSettings = this.<UserRegionalSettings, QUserRegionalSettings>createSet("regionalSettings", UserRegionalSettings.class, QUserRegionalSettings.class, PathInits.DIRECT2);

    /**
     * Typed as QBasicUser rather than QUser, so only the parent entity's properties are reachable
     * through it.
     */
    protected org.alnovel.entities.users.QBasicUser registeredBy;

    // inherited
    public final ext.java.util.QDate registrationConfirmationDate;

    // inherited
    public final EnumPath<org.alnovel.model.users.users.UserRegistration> registrationType;

    // inherited
    public final StringPath securityAnswer;

    // inherited
    public final EnumPath<org.alnovel.model.access.SecurityQuestion> securityQuestion;

    /**
     * Like email, this field carries no inherited marker but is still assigned from _super in the
     * constructor.
     */
    public final BooleanPath sendActivationEmail;

    // inherited
    public final StringPath shortDisplay;

    // inherited
    public final EnumPath<org.alnovel.model.users.users.UserStatus> status;

    // inherited
    public final SetPath<UserStatusLog, QUserStatusLog> statusLogs;

    // inherited
    public final SetPath<Token, org.alnovel.entities.access.QToken> tokens;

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

    /**
     * Returns the group path built by the constructor if the inits requested it; otherwise builds
     * one on the first call with default inits and keeps it for later calls.
     */
    public QGroup group() {
        if(group == null) {
            group = new QGroup(forProperty("group"));
        }
        return group;
    }

    public QUserImage image() {
        if(image == null) {
            image = new QUserImage(forProperty("image"));
        }
        return image;
    }

    public QNetwork network() {
        if(network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Creates the QBasicUser path for registeredBy once and reuses it; nothing else assigns this
     * field.
     */
    public org.alnovel.entities.users.QBasicUser registeredBy() {
        if(registeredBy == null) {
            registeredBy = new org.alnovel.entities.users.QBasicUser(forProperty("registeredBy"));
        }
        return registeredBy;
    }

    /**
     * Builds a root path whose variable name is the given string, using INITS as the inits.
     */
    public QUser(String variable) {
        this(User.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Keeps the given path's concrete type and metadata and derives inits from that metadata, so a
     * subtype path keeps its class.
     */
    public QUser(Path<? extends User> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUser(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUser(PathMetadata metadata, PathInits inits) {
        this(User.class, metadata, inits);
    }

    /**
     * Field initializers have already run after super(...), so the set, map and directly created
     * paths exist before this body assigns the rest.
     */
    public QUser(Class<? extends User> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built with the same type, metadata and inits as this object, so its paths resolve
        // against the same root and property chain.
        this._super = new QBasicUser(type, metadata, inits);
        this.creationDate = this._super.creationDate;
        this.customValues = this._super.customValues;
        this.display = this._super.display;
        this.email = this._super.email;
        // Eager only when inits.isInitialized("group") is true, passing inits.get("group") down as
        // the nested set; a false result leaves it null for group() to fill.
        this.group = inits.isInitialized("group") ? new QGroup(forProperty("group"), inits.get("group")) : null;
        this.id = this._super.id;
        // Same rule as group: built here only when the image property is marked initialized,
        // otherwise image() creates it on demand.
        this.image = inits.isInitialized("image") ? new QUserImage(forProperty("image"), inits.get("image")) : null;
        this.loginHistory = this._super.loginHistory;
        this.name = this._super.name;
        this.nature = this._super.nature;
        this.newEmail = this._super.newEmail;
        this.notificationSettings = this._super.notificationSettings;
        this.passwords = this._super.passwords;
        this.passwordStatuses = this._super.passwordStatuses;
        this.phones = this._super.phones;
        this.registrationConfirmationDate = this._super.registrationConfirmationDate;
        this.registrationType = this._super.registrationType;
        this.securityAnswer = this._super.securityAnswer;
        this.securityQuestion = this._super.securityQuestion;
        this.sendActivationEmail = this._super.sendActivationEmail;
        this.shortDisplay = this._super.shortDisplay;
        this.status = this._super.status;
        this.statusLogs = this._super.statusLogs;
        this.tokens = this._super.tokens;
        this.username = this._super.username;
        this.validationKey = this._super.validationKey;
        this.validationKeyDate = this._super.validationKeyDate;
        this.validationKeyType = this._super.validationKeyType;
        // Each copied field refers to the same object as the matching field in _super; replacing a
        // path in one class does not change the other.
        this.version = this._super.version;
    }

}
