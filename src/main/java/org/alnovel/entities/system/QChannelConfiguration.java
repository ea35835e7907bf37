/*
 * Querydsl path model for ChannelConfiguration entities, covering its flags, enums, principal type
 * sets and relations. Field initializers create the QBaseEntity parent first and then derive id
 * and version from it, so the declaration order of those fields matters. For each relation the
 * inits mark, the constructor builds the path at once. It passes nested inits to the password,
 * channel, configuration and principal type paths, but not to sessionTimeout or whitelist. Any
 * relation left null is created by its accessor on first call and cached in the same field.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;

/**
 * QChannelConfiguration is a Querydsl query type for ChannelConfiguration
 */
public class QChannelConfiguration extends EntityPathBase<ChannelConfiguration> {

    /**
     * Serialization id for this path type, needed because Querydsl expressions are Serializable.
     */
    private static final long serialVersionUID = -727580666L;

    /**
     * Inits for root instances; each relation built in the constructor is gated by
     * inits.isInitialized on its property name.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default instance with the root variable channelConfiguration.
     */
    public static final QChannelConfiguration channelConfiguration = new QChannelConfiguration("channelConfiguration");

    /**
     * Must stay above id and version, which read from _super in their initializers.
     */
    public final org.alnovel.entities.QBaseEntity _super = new org.alnovel.entities.QBaseEntity(this);

    /**
     * Relation fields are protected and non-final because the constructor may leave them null for
     * the accessor to fill later, so callers should use accessPassword() rather than the field.
     */
    protected org.alnovel.entities.access.QPasswordType accessPassword;

    /**
     * Each path is created from a property name string, which has to match the mapped
     * ChannelConfiguration property for the query to resolve.
     */
    public final BooleanPath autocompleteOnPayment = createBoolean("autocompleteOnPayment");

    public final BooleanPath autocompleteOnReceivePayment = createBoolean("autocompleteOnReceivePayment");

    protected org.alnovel.entities.access.QChannel channel;

    protected QConfiguration configuration;

    protected org.alnovel.entities.access.QPasswordType confirmationPassword;

    public final BooleanPath confirmationPasswordOncePerSession = createBoolean("confirmationPasswordOncePerSession");

    public final BooleanPath contactsOnPayment = createBoolean("contactsOnPayment");

    public final BooleanPath contactsOnReceivePayment = createBoolean("contactsOnReceivePayment");

    /**
     * Comparisons on this path take IdentificationMethod constants; the receive-payment variant
     * below uses the same enum under its own property.
     */
    public final EnumPath<org.alnovel.model.access.channels.IdentificationMethod> defaultPaymentIdMethod = createEnum("defaultPaymentIdMethod", org.alnovel.model.access.channels.IdentificationMethod.class);

    protected org.alnovel.entities.access.QPrincipalType defaultPaymentPrincipalType;

    protected org.alnovel.entities.access.QPrincipalType defaultPrincipalType;

    public final EnumPath<org.alnovel.model.access.channels.IdentificationMethod> defaultReceivePaymentIdMethod = createEnum("defaultReceivePaymentIdMethod", org.alnovel.model.access.channels.IdentificationMethod.class);

    protected org.alnovel.entities.access.QPrincipalType defaultReceivePaymentPrincipalType;

    public final BooleanPath defined = createBoolean("defined");

    public final BooleanPath enabled = createBoolean("enabled");

    /**
     * The four principal type sets share one declaration pattern with QPrincipalType elements and
     * DIRECT2 inits, differing only in property name, so each can be joined or tested separately.
     */
    public final SetPath<org.alnovel.entities.access.PrincipalType, org.alnovel.entities.access.QPrincipalType> hidePaymentPrincipalTypes = this.<org.alnovel.entities.access.PrincipalType, org.alnovel.entities.access.QPrincipalType>createSet("hidePaymentPrincipalTypes", org.alnovel.entities.access.PrincipalType.class, org.alnovel.entities.access.QPrincipalType.class, PathInits.DIRECT2);

    /**
     * Taken from _super rather than created here, so it is the base entity's id path object.
     */
    public final NumberPath<Long> id = _super.id;

    public final BooleanPath locked = createBoolean("locked");

    public final BooleanPath mobileCameraOnPayment = createBoolean("mobileCameraOnPayment");

    public final SetPath<org.alnovel.entities.access.PrincipalType, org.alnovel.entities.access.QPrincipalType> paymentPrincipalTypes = this.<org.alnovel.entities.access.PrincipalType, org.alnovel.entities.access.QPrincipalType>createSet("paymentPrincipalTypes", org.alnovel.entities.access.PrincipalType.class, org.alnovel.entities.access.QPrincipalType.class, PathInits.DIRECT2);

    public final SetPath<org.alnovel.entities.access.PrincipalType, org.alnovel.entities.access.QPrincipalType> principalTypes = this.<org.alnovel.entities.access.PrincipalType, org.alnovel.entities.access.QPrincipalType>createSet("principalTypes", org.alnovel.entities.access.PrincipalType.class, org.alnovel.entities.access.QPrincipalType.class, PathInits.DIRECT2);

    public final SetPath<org.alnovel.entities.access.PrincipalType, org.alnovel.entities.access.QPrincipalType> principalTypesAllowingQrCode = this.<org.alnovel.entities.access.PrincipalType, org.alnovel.entities.access.QPrincipalType>createSet("principalTypesAllowingQrCode", org.alnovel.entities.access.PrincipalType.class, org.alnovel.entities.access.QPrincipalType.class, PathInits.DIRECT2);

    public final SetPath<org.alnovel.entities.access.PrincipalType, org.alnovel.entities.access.QPrincipalType> receivePaymentPrincipalTypes = this.<org.alnovel.entities.access.PrincipalType, org.alnovel.entities.access.QPrincipalType>createSet("receivePaymentPrincipalTypes", org.alnovel.entities.access.PrincipalType.class, org.alnovel.entities.access.QPrincipalType.class, PathInits.DIRECT2);

    protected org.alnovel.entities.access.QPasswordType secondaryAccessPassword;

    protected org.alnovel.entities.utils.QTimeInterval sessionTimeout;

    /**
     * Enum path over UserChannelAccess, compared against its constants.
     */
    public final EnumPath<org.alnovel.model.system.channelconfigurations.UserChannelAccess> userAccess = createEnum("userAccess", org.alnovel.model.system.channelconfigurations.UserChannelAccess.class);

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    /**
     * Unlike the password and principal type relations, this one is built without nested inits in
     * both the constructor and whitelist().
     */
    protected QInternetAddressList whitelist;

    /**
     * Creates a root path for the given alias using INITS, so every marked relation is built
     * eagerly.
     */
    public QChannelConfiguration(String variable) {
        this(ChannelConfiguration.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Keeps the runtime type of the given path; PathInits.getFor picks the inits from the
     * metadata's position.
     */
    public QChannelConfiguration(Path<? extends ChannelConfiguration> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QChannelConfiguration(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QChannelConfiguration(PathMetadata metadata, PathInits inits) {
        this(ChannelConfiguration.class, metadata, inits);
    }

    /**
     * Main constructor to which all others delegate; the parent and the simple paths already exist
     * from field initializers when its body runs.
     */
    public QChannelConfiguration(Class<? extends ChannelConfiguration> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Each of the ten relation assignments follows one rule: build the path now with its
        // nested inits when isInitialized is true, otherwise store null for the accessor.
        this.accessPassword = inits.isInitialized("accessPassword") ? new org.alnovel.entities.access.QPasswordType(forProperty("accessPassword"), inits.get("accessPassword")) : null;
        this.channel = inits.isInitialized("channel") ? new org.alnovel.entities.access.QChannel(forProperty("channel"), inits.get("channel")) : null;
        this.configuration = inits.isInitialized("configuration") ? new QConfiguration(forProperty("configuration"), inits.get("configuration")) : null;
        this.confirmationPassword = inits.isInitialized("confirmationPassword") ? new org.alnovel.entities.access.QPasswordType(forProperty("confirmationPassword"), inits.get("confirmationPassword")) : null;
        this.defaultPaymentPrincipalType = inits.isInitialized("defaultPaymentPrincipalType") ? new org.alnovel.entities.access.QPrincipalType(forProperty("defaultPaymentPrincipalType"), inits.get("defaultPaymentPrincipalType")) : null;
        this.defaultPrincipalType = inits.isInitialized("defaultPrincipalType") ? new org.alnovel.entities.access.QPrincipalType(forProperty("defaultPrincipalType"), inits.get("defaultPrincipalType")) : null;
        this.defaultReceivePaymentPrincipalType = inits.isInitialized("defaultReceivePaymentPrincipalType") ? new org.alnovel.entities.access.QPrincipalType(forProperty("defaultReceivePaymentPrincipalType"), inits.get("defaultReceivePaymentPrincipalType")) : null;
        this.secondaryAccessPassword = inits.isInitialized("secondaryAccessPassword") ? new org.alnovel.entities.access.QPasswordType(forProperty("secondaryAccessPassword"), inits.get("secondaryAccessPassword")) : null;
        // sessionTimeout and whitelist receive no nested inits here, even when marked.
        this.sessionTimeout = inits.isInitialized("sessionTimeout") ? new org.alnovel.entities.utils.QTimeInterval(forProperty("sessionTimeout")) : null;
        this.whitelist = inits.isInitialized("whitelist") ? new QInternetAddressList(forProperty("whitelist")) : null;
    }

    /**
     * Returns the eagerly built path when there is one; otherwise builds one from forProperty with
     * no inits and keeps it, so later calls return that instance.
     */
    public org.alnovel.entities.access.QPasswordType accessPassword() {
        if (accessPassword == null) {
            accessPassword = new org.alnovel.entities.access.QPasswordType(forProperty("accessPassword"));
        }
        return accessPassword;
    }

    /**
     * Lazy fallback for channel; a path created here lacks the nested inits the eager branch would
     * have passed.
     */
    public org.alnovel.entities.access.QChannel channel() {
        if (channel == null) {
            channel = new org.alnovel.entities.access.QChannel(forProperty("channel"));
        }
        return channel;
    }

    /**
     * Same fallback for configuration, cached in the configuration field.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

    /**
     * Differs from accessPassword() and secondaryAccessPassword() only in property name; each of
     * the three caches its own QPasswordType path.
     */
    public org.alnovel.entities.access.QPasswordType confirmationPassword() {
        if (confirmationPassword == null) {
            confirmationPassword = new org.alnovel.entities.access.QPasswordType(forProperty("confirmationPassword"));
        }
        return confirmationPassword;
    }

    /**
     * The three default principal type accessors differ only in property name and each caches its
     * path separately.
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

    public org.alnovel.entities.access.QPasswordType secondaryAccessPassword() {
        if (secondaryAccessPassword == null) {
            secondaryAccessPassword = new org.alnovel.entities.access.QPasswordType(forProperty("secondaryAccessPassword"));
        }
        return secondaryAccessPassword;
    }

    /**
     * Produces the same kind of path as the eager branch, since neither passes inits.
     */
    public org.alnovel.entities.utils.QTimeInterval sessionTimeout() {
        if (sessionTimeout == null) {
            sessionTimeout = new org.alnovel.entities.utils.QTimeInterval(forProperty("sessionTimeout"));
        }
        return sessionTimeout;
    }

    /**
     * Creates the whitelist path on first call and returns the cached one afterwards.
     */
    public QInternetAddressList whitelist() {
        if (whitelist == null) {
            whitelist = new QInternetAddressList(forProperty("whitelist"));
        }
        return whitelist;
    }

}
