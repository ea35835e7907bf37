/*
 * Entity that holds how one channel behaves within a configuration: the passwords it asks for,
 * which principal types identify users and payment parties, default identification choices,
 * session timeout, user access mode and an address whitelist. All subclasses share the
 * channel_configurations table and are told apart by the subclass column; rows of this class are
 * marked DEFAULT. Apart from getters and setters, the only logic is getNetwork, which reads the
 * network from the owning configuration.
 */
package org.alnovel.entities.system;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.access.channels.IdentificationMethod;
import org.alnovel.model.system.channelconfigurations.UserChannelAccess;

/**
 * The settings of a channel in a configuration
 */
@Entity
@Table(name = "channel_configurations")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
@DiscriminatorValue("DEFAULT")
public class ChannelConfiguration extends BaseEntity {

    private static final long serialVersionUID = 5106049790869295385L;

    /**
     * Password type linked as the access password through access_password_id; nullable.
     */
    @ManyToOne
    @JoinColumn(name = "access_password_id")
    private PasswordType accessPassword;

    /**
     * Primitive flags such as this one are backed by non-null columns, so a new instance stores
     * false until it is set.
     */
    @Basic
    @Column(name = "autocomplete_on_payment", nullable = false)
    private boolean autocompleteOnPayment;

    @Basic
    @Column(name = "autocomplete_on_receive_payment", nullable = false)
    private boolean autocompleteOnReceivePayment;

    /**
     * Channel that this row configures, joined through channel_id.
     */
    @ManyToOne
    @JoinColumn(name = "channel_id")
    private Channel channel;

    /**
     * Owning configuration; getNetwork dereferences it, so it must be set before that call.
     */
    @ManyToOne
    @JoinColumn(name = "configuration_id")
    private Configuration configuration;

    /**
     * Password type linked as the confirmation password; separate from both access passwords.
     */
    @ManyToOne
    @JoinColumn(name = "confirmation_password_id")
    private PasswordType confirmationPassword;

    @Basic
    @Column(name = "confirmation_password_once_per_session", nullable = false)
    private boolean confirmationPasswordOncePerSession;

    @Basic
    @Column(name = "contacts_on_payment", nullable = false)
    private boolean contactsOnPayment;

    @Basic
    @Column(name = "contacts_on_receive_payment", nullable = false)
    private boolean contactsOnReceivePayment;

    /**
     * Stored by enum name in def_pmt_id_method, so renaming an IdentificationMethod constant
     * breaks existing rows; null when no default is chosen.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "def_pmt_id_method")
    private IdentificationMethod defaultPaymentIdMethod;

    /**
     * Default principal type for payments, kept apart from defaultPrincipalType and from the
     * receive-payment default.
     */
    @ManyToOne
    @JoinColumn(name = "default_payment_principal_type_id")
    private PrincipalType defaultPaymentPrincipalType;

    @ManyToOne
    @JoinColumn(name = "default_principal_type_id")
    private PrincipalType defaultPrincipalType;

    /**
     * Same storage rule as defaultPaymentIdMethod, but in def_rec_pmt_id_method for received
     * payments.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "def_rec_pmt_id_method")
    private IdentificationMethod defaultReceivePaymentIdMethod;

    @ManyToOne
    @JoinColumn(name = "default_receive_payment_principal_type_id")
    private PrincipalType defaultReceivePaymentPrincipalType;

    /**
     * Non-null flag kept apart from enabled; both are stored values, and nothing here links one to
     * the other.
     */
    @Basic
    @Column(name = "defined", nullable = false)
    private boolean defined;

    @Basic
    @Column(name = "enabled", nullable = false)
    private boolean enabled;

    /**
     * Each principal type set has its own join table keyed by channel_configuration_id and
     * principal_type_id, so one type may appear in several sets at once.
     */
    @ManyToMany
    @JoinTable(name = "channels_hide_payment_principal_types", joinColumns = @JoinColumn(name = "channel_configuration_id"), inverseJoinColumns = @JoinColumn(name = "principal_type_id"))
    private Set<PrincipalType> hidePaymentPrincipalTypes = new HashSet<PrincipalType>();

    /**
     * Non-null flag; this class only stores it and does not act on it.
     */
    @Basic
    @Column(name = "locked", nullable = false)
    private boolean locked;

    @Basic
    @Column(name = "mobile_camera_on_payment", nullable = false)
    private boolean mobileCameraOnPayment;

    /**
     * Principal types for payments, kept in channels_payment_principal_types.
     */
    @ManyToMany
    @JoinTable(name = "channels_payment_principal_types", joinColumns = @JoinColumn(name = "channel_configuration_id"), inverseJoinColumns = @JoinColumn(name = "principal_type_id"))
    private Set<PrincipalType> paymentPrincipalTypes = new HashSet<PrincipalType>();

    @ManyToMany
    @JoinTable(name = "channels_principal_types", joinColumns = @JoinColumn(name = "channel_configuration_id"), inverseJoinColumns = @JoinColumn(name = "principal_type_id"))
    private Set<PrincipalType> principalTypes = new HashSet<PrincipalType>();

    /**
     * The code here does not check that these types are also in principalTypes.
     */
    @ManyToMany
    @JoinTable(name = "channels_principal_types_allowing_qr_code", joinColumns = @JoinColumn(name = "channel_configuration_id"), inverseJoinColumns = @JoinColumn(name = "principal_type_id"))
    private Set<PrincipalType> principalTypesAllowingQrCode = new HashSet<PrincipalType>();

    /**
     * Principal types for receiving payments, stored in channels_receive_principal_types.
     */
    @ManyToMany
    @JoinTable(name = "channels_receive_principal_types", joinColumns = @JoinColumn(name = "channel_configuration_id"), inverseJoinColumns = @JoinColumn(name = "principal_type_id"))
    private Set<PrincipalType> receivePaymentPrincipalTypes = new HashSet<PrincipalType>();

    /**
     * Second password type linked for access; it is independent of accessPassword, and both are
     * nullable.
     */
    @ManyToOne
    @JoinColumn(name = "secondary_access_password_id")
    private PasswordType secondaryAccessPassword;

    /**
     * Embedded TimeInterval whose amount and field attributes are remapped to
     * session_timeout_amount and session_timeout_field, giving them names specific to this timeout
     * in this table.
     */
    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "amount", column = @Column(name = "session_timeout_amount")),
            @AttributeOverride(name = "field", column = @Column(name = "session_timeout_field"))
    })
    private TimeInterval sessionTimeout;

    /**
     * Stored by enum name in user_access; null when it is not set.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "user_access")
    private UserChannelAccess userAccess;

    /**
     * Optional InternetAddressList linked through whitelist_id.
     */
    @ManyToOne
    @JoinColumn(name = "whitelist_id")
    private InternetAddressList whitelist;

    public PasswordType getAccessPassword() {
        return accessPassword;
    }

    public boolean isAutocompleteOnPayment() {
        return autocompleteOnPayment;
    }

    public boolean isAutocompleteOnReceivePayment() {
        return autocompleteOnReceivePayment;
    }

    public Channel getChannel() {
        return channel;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public PasswordType getConfirmationPassword() {
        return confirmationPassword;
    }

    public boolean isConfirmationPasswordOncePerSession() {
        return confirmationPasswordOncePerSession;
    }

    public boolean isContactsOnPayment() {
        return contactsOnPayment;
    }

    public boolean isContactsOnReceivePayment() {
        return contactsOnReceivePayment;
    }

    public IdentificationMethod getDefaultPaymentIdMethod() {
        return defaultPaymentIdMethod;
    }

    public PrincipalType getDefaultPaymentPrincipalType() {
        return defaultPaymentPrincipalType;
    }

    public PrincipalType getDefaultPrincipalType() {
        return defaultPrincipalType;
    }

    public IdentificationMethod getDefaultReceivePaymentIdMethod() {
        return defaultReceivePaymentIdMethod;
    }

    public PrincipalType getDefaultReceivePaymentPrincipalType() {
        return defaultReceivePaymentPrincipalType;
    }

    public boolean isDefined() {
        return defined;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Collection getters return the live set, so changes made through them are saved with the
     * entity.
     */
    public Set<PrincipalType> getHidePaymentPrincipalTypes() {
        return hidePaymentPrincipalTypes;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isMobileCameraOnPayment() {
        return mobileCameraOnPayment;
    }

    public Set<PrincipalType> getPaymentPrincipalTypes() {
        return paymentPrincipalTypes;
    }

    public Set<PrincipalType> getPrincipalTypes() {
        return principalTypes;
    }

    public Set<PrincipalType> getPrincipalTypesAllowingQrCode() {
        return principalTypesAllowingQrCode;
    }

    public Set<PrincipalType> getReceivePaymentPrincipalTypes() {
        return receivePaymentPrincipalTypes;
    }

    public PasswordType getSecondaryAccessPassword() {
        return secondaryAccessPassword;
    }

    public TimeInterval getSessionTimeout() {
        return sessionTimeout;
    }

    public UserChannelAccess getUserAccess() {
        return userAccess;
    }

    public InternetAddressList getWhitelist() {
        return whitelist;
    }

    public void setAccessPassword(final PasswordType accessPassword) {
        this.accessPassword = accessPassword;
    }

    public void setAutocompleteOnPayment(final boolean autocompleteOnPayment) {
        this.autocompleteOnPayment = autocompleteOnPayment;
    }

    public void setAutocompleteOnReceivePayment(final boolean autocompleteOnReceivePayment) {
        this.autocompleteOnReceivePayment = autocompleteOnReceivePayment;
    }

    public void setChannel(final Channel channel) {
        this.channel = channel;
    }

    public void setConfiguration(final Configuration configuration) {
        this.configuration = configuration;
    }

    public void setConfirmationPassword(final PasswordType confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
    }

    public void setConfirmationPasswordOncePerSession(final boolean confirmationPasswordOncePerSession) {
        this.confirmationPasswordOncePerSession = confirmationPasswordOncePerSession;
    }

    public void setContactsOnPayment(final boolean contactsOnPayment) {
        this.contactsOnPayment = contactsOnPayment;
    }

    public void setContactsOnReceivePayment(final boolean contactsOnReceivePayment) {
        this.contactsOnReceivePayment = contactsOnReceivePayment;
    }

    public void setDefaultPaymentIdMethod(final IdentificationMethod defaultPaymentIdMethod) {
        this.defaultPaymentIdMethod = defaultPaymentIdMethod;
    }

    public void setDefaultPaymentPrincipalType(final PrincipalType defaultPaymentPrincipalType) {
        this.defaultPaymentPrincipalType = defaultPaymentPrincipalType;
    }

    public void setDefaultPrincipalType(final PrincipalType defaultPrincipalType) {
        this.defaultPrincipalType = defaultPrincipalType;
    }

    public void setDefaultReceivePaymentIdMethod(final IdentificationMethod defaultReceivePaymentIdMethod) {
        this.defaultReceivePaymentIdMethod = defaultReceivePaymentIdMethod;
    }

    public void setDefaultReceivePaymentPrincipalType(final PrincipalType defaultReceivePaymentPrincipalType) {
        this.defaultReceivePaymentPrincipalType = defaultReceivePaymentPrincipalType;
    }

    public void setDefined(final boolean defined) {
        this.defined = defined;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Set setters store the given set itself, not a copy, so the caller and this entity then share
     * it.
     */
    public void setHidePaymentPrincipalTypes(final Set<PrincipalType> hidePaymentPrincipalTypes) {
        this.hidePaymentPrincipalTypes = hidePaymentPrincipalTypes;
    }

    public void setLocked(final boolean locked) {
        this.locked = locked;
    }

    public void setMobileCameraOnPayment(final boolean mobileCameraOnPayment) {
        this.mobileCameraOnPayment = mobileCameraOnPayment;
    }

    public void setPaymentPrincipalTypes(final Set<PrincipalType> paymentPrincipalTypes) {
        this.paymentPrincipalTypes = paymentPrincipalTypes;
    }

    public void setPrincipalTypes(final Set<PrincipalType> principalTypes) {
        this.principalTypes = principalTypes;
    }

    public void setPrincipalTypesAllowingQrCode(final Set<PrincipalType> principalTypesAllowingQrCode) {
        this.principalTypesAllowingQrCode = principalTypesAllowingQrCode;
    }

    public void setReceivePaymentPrincipalTypes(final Set<PrincipalType> receivePaymentPrincipalTypes) {
        this.receivePaymentPrincipalTypes = receivePaymentPrincipalTypes;
    }

    public void setSecondaryAccessPassword(final PasswordType secondaryAccessPassword) {
        this.secondaryAccessPassword = secondaryAccessPassword;
    }

    /**
     * The TimeInterval is kept by reference, so changing that object afterwards changes this
     * configuration too.
     */
    public void setSessionTimeout(final TimeInterval sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

    public void setUserAccess(final UserChannelAccess userAccess) {
        this.userAccess = userAccess;
    }

    public void setWhitelist(final InternetAddressList whitelist) {
        this.whitelist = whitelist;
    }

    /**
     * Resolved through the owning configuration rather than a column of its own. For example, on a
     * new instance before setConfiguration is called, getConfiguration() returns null and this
     * throws NullPointerException.
     */
    @Override
    public Network getNetwork() {
        return getConfiguration().getNetwork();
    }
}
