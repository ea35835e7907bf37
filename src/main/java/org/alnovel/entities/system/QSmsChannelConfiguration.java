/*
 * Provides Querydsl paths for SmsChannelConfiguration so that queries can filter and join on its
 * columns and associations. Inherited flag, enum and principal-type paths come from a
 * QChannelConfiguration built over the same type, metadata and inits and are copied into this
 * object's fields. The mobileNumberSource, operations, password, scriptParameters,
 * smsMessageSource and username paths are created on this path. Of the association fields, only
 * script can be built in the constructor. The others stay null until their accessor runs and then
 * keep the instance it made.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.utils.QTimeInterval;
import org.alnovel.model.system.channelconfigurations.UserChannelAccess;

/**
 * QSmsChannelConfiguration is a Querydsl query type for SmsChannelConfiguration
 */
public class QSmsChannelConfiguration extends EntityPathBase<SmsChannelConfiguration> {

    private static final long serialVersionUID = -1187188871L;

    /**
     * Under DIRECT2, a root variable of this type eagerly builds associations two levels deep, but
     * only for those the constructor checks with isInitialized.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * This is the shared root instance for the variable smsChannelConfiguration. Joining two
     * channel configurations in one query needs a second instance with its own variable name.
     */
    public static final QSmsChannelConfiguration smsChannelConfiguration = new QSmsChannelConfiguration("smsChannelConfiguration");

    /**
     * The parent-type view shares this path's type, metadata and inits, so the paths copied from
     * it name properties of the same variable as this object.
     */
    public final QChannelConfiguration _super;

    protected org.alnovel.entities.access.QPasswordType accessPassword;

    public final BooleanPath autocompleteOnPayment;

    public final BooleanPath autocompleteOnReceivePayment;

    protected org.alnovel.entities.access.QChannel channel;

    protected QConfiguration configuration;

    protected org.alnovel.entities.access.QPasswordType confirmationPassword;

    public final BooleanPath confirmationPasswordOncePerSession;

    public final BooleanPath contactsOnPayment;

    public final BooleanPath contactsOnReceivePayment;

    public final EnumPath<org.alnovel.model.access.channels.IdentificationMethod> defaultPaymentIdMethod;

    protected org.alnovel.entities.access.QPrincipalType defaultPaymentPrincipalType;

    protected org.alnovel.entities.access.QPrincipalType defaultPrincipalType;

    public final EnumPath<org.alnovel.model.access.channels.IdentificationMethod> defaultReceivePaymentIdMethod;

    protected org.alnovel.entities.access.QPrincipalType defaultReceivePaymentPrincipalType;

    public final BooleanPath defined;

    public final BooleanPath enabled;

    public final SetPath<org.alnovel.entities.access.PrincipalType, org.alnovel.entities.access.QPrincipalType> hidePaymentPrincipalTypes;

    public final NumberPath<Long> id;

    public final BooleanPath locked;

    public final BooleanPath mobileCameraOnPayment;

    /**
     * Field initializers run before the rest of the constructor body, so these paths exist even
     * though the constructor never mentions them.
     */
    public final StringPath mobileNumberSource = createString("mobileNumberSource");

    /**
     * Elements are typed as QSmsOperationConfiguration with DIRECT2 inits. This constructor
     * creates no element path itself, so the back reference from
     * QSmsOperationConfiguration.channelConfiguration does not loop during construction.
     */
    public final ListPath<SmsOperationConfiguration, QSmsOperationConfiguration> operations = this.<SmsOperationConfiguration, QSmsOperationConfiguration>createList("operations", SmsOperationConfiguration.class, QSmsOperationConfiguration.class, PathInits.DIRECT2);

    public final StringPath password = createString("password");

    public final SetPath<org.alnovel.entities.access.PrincipalType, org.alnovel.entities.access.QPrincipalType> paymentPrincipalTypes;

    public final SetPath<org.alnovel.entities.access.PrincipalType, org.alnovel.entities.access.QPrincipalType> principalTypes;

    public final SetPath<org.alnovel.entities.access.PrincipalType, org.alnovel.entities.access.QPrincipalType> principalTypesAllowingQrCode;

    public final SetPath<org.alnovel.entities.access.PrincipalType, org.alnovel.entities.access.QPrincipalType> receivePaymentPrincipalTypes;

    protected QCustomScript script;

    public final StringPath scriptParameters = createString("scriptParameters");

    protected org.alnovel.entities.access.QPasswordType secondaryAccessPassword;

    protected QTimeInterval sessionTimeout;

    public final StringPath smsMessageSource = createString("smsMessageSource");

    public final EnumPath<UserChannelAccess> userAccess;

    public final StringPath username = createString("username");

    public final ext.java.lang.QInteger version;

    protected QInternetAddressList whitelist;

    public QSmsChannelConfiguration(String variable) {
        this(SmsChannelConfiguration.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QSmsChannelConfiguration(Path<? extends SmsChannelConfiguration> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QSmsChannelConfiguration(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QSmsChannelConfiguration(PathMetadata metadata, PathInits inits) {
        this(SmsChannelConfiguration.class, metadata, inits);
    }

    public QSmsChannelConfiguration(Class<? extends SmsChannelConfiguration> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // _super is assigned first because every later line except the script one reads a path
        // from it.
        this._super = new QChannelConfiguration(type, metadata, inits);
        this.autocompleteOnPayment = _super.autocompleteOnPayment;
        this.autocompleteOnReceivePayment = _super.autocompleteOnReceivePayment;
        this.confirmationPasswordOncePerSession = _super.confirmationPasswordOncePerSession;
        this.contactsOnPayment = _super.contactsOnPayment;
        this.contactsOnReceivePayment = _super.contactsOnReceivePayment;
        this.defaultPaymentIdMethod = _super.defaultPaymentIdMethod;
        this.defaultReceivePaymentIdMethod = _super.defaultReceivePaymentIdMethod;
        this.defined = _super.defined;
        this.enabled = _super.enabled;
        this.hidePaymentPrincipalTypes = _super.hidePaymentPrincipalTypes;
        this.id = _super.id;
        this.locked = _super.locked;
        this.mobileCameraOnPayment = _super.mobileCameraOnPayment;
        this.paymentPrincipalTypes = _super.paymentPrincipalTypes;
        this.principalTypes = _super.principalTypes;
        this.principalTypesAllowingQrCode = _super.principalTypesAllowingQrCode;
        this.receivePaymentPrincipalTypes = _super.receivePaymentPrincipalTypes;
        // script is the only association whose eager creation is decided here, and
        // inits.get("script") supplies the settings for the next level. Every other association
        // field is left null.
        this.script = inits.isInitialized("script") ? new QCustomScript(forProperty("script"), inits.get("script")) : null;
        this.userAccess = _super.userAccess;
        this.version = _super.version;
    }

    /**
     * This accessor and the association accessors below all follow one pattern. The first call
     * builds the path from forProperty with no PathInits, stores it in the protected field, and
     * later calls return that same object, so repeated calls in one query use one join path.
     */
    public org.alnovel.entities.access.QPasswordType accessPassword() {
        if (accessPassword == null) {
            accessPassword = new org.alnovel.entities.access.QPasswordType(forProperty("accessPassword"));
        }
        return accessPassword;
    }

    /**
     * The channel path is typed with QChannel from the access package rather than a type in this
     * package.
     */
    public org.alnovel.entities.access.QChannel channel() {
        if (channel == null) {
            channel = new org.alnovel.entities.access.QChannel(forProperty("channel"));
        }
        return channel;
    }

    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

    public org.alnovel.entities.access.QPasswordType confirmationPassword() {
        if (confirmationPassword == null) {
            confirmationPassword = new org.alnovel.entities.access.QPasswordType(forProperty("confirmationPassword"));
        }
        return confirmationPassword;
    }

    /**
     * These are three separate QPrincipalType paths, one per property name.
     * defaultPaymentPrincipalType(), defaultPrincipalType() and
     * defaultReceivePaymentPrincipalType() reach different associations even though they share a
     * type.
     */
    public org.alnovel.entities.access.QPrincipalType defaultPaymentPrincipalType() {
        if (defaultPaymentPrincipalType == null) {
            defaultPaymentPrincipalType = new org.alnovel.entities.access.QPrincipalType(forProperty("defaultPaymentPrincipalType"));
        }
        return defaultPaymentPrincipalType;
    }

    public org.alnovel.entities.access.QPrincipalType defaultPrincipalType() {
        if (defaultPrincipalType == null) {
            defaultPrincipalType = new org.alnovel.entities.access.QPrincipalType(forProperty("defaultPrincipalType"));
        }
        return defaultPrincipalType;
    }

    public org.alnovel.entities.access.QPrincipalType defaultReceivePaymentPrincipalType() {
        if (defaultReceivePaymentPrincipalType == null) {
            defaultReceivePaymentPrincipalType = new org.alnovel.entities.access.QPrincipalType(forProperty("defaultReceivePaymentPrincipalType"));
        }
        return defaultReceivePaymentPrincipalType;
    }

    /**
     * This returns the instance the constructor made when the inits allowed it. Otherwise it
     * builds one without nested inits on first call.
     */
    public QCustomScript script() {
        if (script == null) {
            script = new QCustomScript(forProperty("script"));
        }
        return script;
    }

    /**
     * The secondaryAccessPassword path is kept apart from accessPassword and confirmationPassword
     * even though all three share the QPasswordType type.
     */
    public org.alnovel.entities.access.QPasswordType secondaryAccessPassword() {
        if (secondaryAccessPassword == null) {
            secondaryAccessPassword = new org.alnovel.entities.access.QPasswordType(forProperty("secondaryAccessPassword"));
        }
        return secondaryAccessPassword;
    }

    /**
     * This path is created from the sessionTimeout property name on first use.
     */
    public QTimeInterval sessionTimeout() {
        if (sessionTimeout == null) {
            sessionTimeout = new QTimeInterval(forProperty("sessionTimeout"));
        }
        return sessionTimeout;
    }

    /**
     * The whitelist path is typed as QInternetAddressList and built from the whitelist property
     * name on first call.
     */
    public QInternetAddressList whitelist() {
        if (whitelist == null) {
            whitelist = new QInternetAddressList(forProperty("whitelist"));
        }
        return whitelist;
    }

}
