/*
 * Carries one channel's settings within one configuration as a property bag. Each public static
 * constant binds a string name, a value type and this owner class. Every getter and setter just
 * passes its constant to the get or set inherited from EntityDTO. The settings fall into groups by
 * name: owner, status flags, principal types, payment defaults and toggles, receive-payment
 * defaults and toggles, passwords, session timeout and IP whitelist. Nothing here checks that
 * values agree with each other, for example that a default principal type is one of the chosen
 * set.
 */
package org.alnovel.model.system.channelconfigurations;

import java.util.Set;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.channels.IdentificationMethod;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * Holds the settings of a channel within a configuration, used to save them.
 */
public class ChannelConfigurationDTO extends EntityDTO {

    /**
     * The serial version is fixed, so serialized instances stay compatible as long as the fields'
     * form is kept; change it only on an incompatible change.
     */
    private static final long serialVersionUID = 1L;

    /**
     * CONFIGURATION and CHANNEL together name the owner pair these settings belong to. Each
     * constant's string matches its accessor's bean name: "configuration" goes with
     * getConfiguration and setConfiguration.
     */
    public static final BasicProperty<ConfigurationVO, ChannelConfigurationDTO> CONFIGURATION = new BasicProperty<ConfigurationVO, ChannelConfigurationDTO>(
            "configuration", ConfigurationVO.class, ChannelConfigurationDTO.class);
    /**
     * CHANNEL uses the same "channel" name that ChannelConfigurationVO and
     * ChannelConfigurationDataParams use, but this constant is owned by this class.
     */
    public static final BasicProperty<ChannelVO, ChannelConfigurationDTO> CHANNEL = new BasicProperty<ChannelVO, ChannelConfigurationDTO>(
            "channel", ChannelVO.class, ChannelConfigurationDTO.class);
    /**
     * The Boolean constants, from DEFINED onward, are built with a trailing false argument; the
     * constants holding object values have no such argument.
     */
    public static final BasicProperty<Boolean, ChannelConfigurationDTO> DEFINED = new BasicProperty<Boolean, ChannelConfigurationDTO>(
            "defined", Boolean.class, ChannelConfigurationDTO.class, false);
    public static final BasicProperty<Boolean, ChannelConfigurationDTO> LOCKED = new BasicProperty<Boolean, ChannelConfigurationDTO>(
            "locked", Boolean.class, ChannelConfigurationDTO.class, false);
    public static final BasicProperty<Boolean, ChannelConfigurationDTO> ENABLED = new BasicProperty<Boolean, ChannelConfigurationDTO>(
            "enabled", Boolean.class, ChannelConfigurationDTO.class, false);
    /**
     * USER_ACCESS holds a single UserChannelAccess value from this package. No setter changes it
     * together with ENABLED or LOCKED.
     */
    public static final BasicProperty<UserChannelAccess, ChannelConfigurationDTO> USER_ACCESS = new BasicProperty<UserChannelAccess, ChannelConfigurationDTO>(
            "userAccess", UserChannelAccess.class, ChannelConfigurationDTO.class);
    /**
     * PRINCIPAL_TYPES is a SetProperty, so its accessors work with Set<PrincipalTypeVO>.
     * DEFAULT_PRINCIPAL_TYPE is a separate single value, and no code here requires it to be a
     * member of that set.
     */
    public static final SetProperty<PrincipalTypeVO, ChannelConfigurationDTO> PRINCIPAL_TYPES = new SetProperty<PrincipalTypeVO, ChannelConfigurationDTO>(
            "principalTypes", PrincipalTypeVO.class, ChannelConfigurationDTO.class);
    public static final BasicProperty<PrincipalTypeVO, ChannelConfigurationDTO> DEFAULT_PRINCIPAL_TYPE = new BasicProperty<PrincipalTypeVO, ChannelConfigurationDTO>(
            "defaultPrincipalType", PrincipalTypeVO.class, ChannelConfigurationDTO.class);
    /**
     * The constants named for payment pair a set of principal types with a single default type, a
     * default IdentificationMethod and a separate hide set. Three Boolean toggles follow them.
     */
    public static final SetProperty<PrincipalTypeVO, ChannelConfigurationDTO> PAYMENT_PRINCIPAL_TYPES = new SetProperty<PrincipalTypeVO, ChannelConfigurationDTO>(
            "paymentPrincipalTypes", PrincipalTypeVO.class, ChannelConfigurationDTO.class);
    public static final BasicProperty<PrincipalTypeVO, ChannelConfigurationDTO> DEFAULT_PAYMENT_PRINCIPAL_TYPE = new BasicProperty<PrincipalTypeVO, ChannelConfigurationDTO>(
            "defaultPaymentPrincipalType", PrincipalTypeVO.class, ChannelConfigurationDTO.class);
    /**
     * The default identification method is stored apart from the default principal type; setting
     * one never touches the other.
     */
    public static final BasicProperty<IdentificationMethod, ChannelConfigurationDTO> DEFAULT_PAYMENT_ID_METHOD = new BasicProperty<IdentificationMethod, ChannelConfigurationDTO>(
            "defaultPaymentIdMethod", IdentificationMethod.class, ChannelConfigurationDTO.class);
    /**
     * HIDE_PAYMENT_PRINCIPAL_TYPES is its own set. It is not derived from PAYMENT_PRINCIPAL_TYPES,
     * and an element may appear in both or only one.
     */
    public static final SetProperty<PrincipalTypeVO, ChannelConfigurationDTO> HIDE_PAYMENT_PRINCIPAL_TYPES = new SetProperty<PrincipalTypeVO, ChannelConfigurationDTO>(
            "hidePaymentPrincipalTypes", PrincipalTypeVO.class, ChannelConfigurationDTO.class);
    public static final BasicProperty<Boolean, ChannelConfigurationDTO> AUTOCOMPLETE_ON_PAYMENT = new BasicProperty<Boolean, ChannelConfigurationDTO>(
            "autocompleteOnPayment", Boolean.class, ChannelConfigurationDTO.class, false);
    public static final BasicProperty<Boolean, ChannelConfigurationDTO> CONTACTS_ON_PAYMENT = new BasicProperty<Boolean, ChannelConfigurationDTO>(
            "contactsOnPayment", Boolean.class, ChannelConfigurationDTO.class, false);
    public static final BasicProperty<Boolean, ChannelConfigurationDTO> MOBILE_CAMERA_ON_PAYMENT = new BasicProperty<Boolean, ChannelConfigurationDTO>(
            "mobileCameraOnPayment", Boolean.class, ChannelConfigurationDTO.class, false);
    /**
     * The receive-payment constants mirror the payment group, with a set, a default type, a
     * default method and autocomplete and contacts toggles. They have no hide set and no mobile
     * camera flag.
     */
    public static final SetProperty<PrincipalTypeVO, ChannelConfigurationDTO> RECEIVE_PAYMENT_PRINCIPAL_TYPES = new SetProperty<PrincipalTypeVO, ChannelConfigurationDTO>(
            "receivePaymentPrincipalTypes", PrincipalTypeVO.class, ChannelConfigurationDTO.class);
    public static final BasicProperty<PrincipalTypeVO, ChannelConfigurationDTO> DEFAULT_RECEIVE_PAYMENT_PRINCIPAL_TYPE = new BasicProperty<PrincipalTypeVO, ChannelConfigurationDTO>(
            "defaultReceivePaymentPrincipalType", PrincipalTypeVO.class, ChannelConfigurationDTO.class);
    public static final BasicProperty<IdentificationMethod, ChannelConfigurationDTO> DEFAULT_RECEIVE_PAYMENT_ID_METHOD = new BasicProperty<IdentificationMethod, ChannelConfigurationDTO>(
            "defaultReceivePaymentIdMethod", IdentificationMethod.class, ChannelConfigurationDTO.class);
    public static final BasicProperty<Boolean, ChannelConfigurationDTO> AUTOCOMPLETE_ON_RECEIVE_PAYMENT = new BasicProperty<Boolean, ChannelConfigurationDTO>(
            "autocompleteOnReceivePayment", Boolean.class, ChannelConfigurationDTO.class, false);
    public static final BasicProperty<Boolean, ChannelConfigurationDTO> CONTACTS_ON_RECEIVE_PAYMENT = new BasicProperty<Boolean, ChannelConfigurationDTO>(
            "contactsOnReceivePayment", Boolean.class, ChannelConfigurationDTO.class, false);
    /**
     * PRINCIPAL_TYPES_ALLOWING_QR_CODE is one more independent Set of principal types, separate
     * from all the sets above.
     */
    public static final SetProperty<PrincipalTypeVO, ChannelConfigurationDTO> PRINCIPAL_TYPES_ALLOWING_QR_CODE = new SetProperty<PrincipalTypeVO, ChannelConfigurationDTO>(
            "principalTypesAllowingQrCode", PrincipalTypeVO.class, ChannelConfigurationDTO.class);
    /**
     * The three password slots all hold a PasswordTypeVO, a reference to a password type rather
     * than a String.
     */
    public static final BasicProperty<PasswordTypeVO, ChannelConfigurationDTO> ACCESS_PASSWORD = new BasicProperty<PasswordTypeVO, ChannelConfigurationDTO>(
            "accessPassword", PasswordTypeVO.class, ChannelConfigurationDTO.class);
    public static final BasicProperty<PasswordTypeVO, ChannelConfigurationDTO> SECONDARY_ACCESS_PASSWORD = new BasicProperty<PasswordTypeVO, ChannelConfigurationDTO>(
            "secondaryAccessPassword", PasswordTypeVO.class, ChannelConfigurationDTO.class);
    public static final BasicProperty<PasswordTypeVO, ChannelConfigurationDTO> CONFIRMATION_PASSWORD = new BasicProperty<PasswordTypeVO, ChannelConfigurationDTO>(
            "confirmationPassword", PasswordTypeVO.class, ChannelConfigurationDTO.class);
    /**
     * CONFIRMATION_PASSWORD_ONCE_PER_SESSION is a plain flag, stored independently of whether
     * CONFIRMATION_PASSWORD holds a type.
     */
    public static final BasicProperty<Boolean, ChannelConfigurationDTO> CONFIRMATION_PASSWORD_ONCE_PER_SESSION = new BasicProperty<Boolean, ChannelConfigurationDTO>(
            "confirmationPasswordOncePerSession", Boolean.class, ChannelConfigurationDTO.class, false);
    public static final BasicProperty<TimeIntervalDTO, ChannelConfigurationDTO> SESSION_TIMEOUT = new BasicProperty<TimeIntervalDTO, ChannelConfigurationDTO>(
            "sessionTimeout", TimeIntervalDTO.class, ChannelConfigurationDTO.class);
    /**
     * USE_IP_WHITELIST is a Boolean switch and IP_WHITELIST a single String. Any list of addresses
     * lives inside that one string, and this class never parses it.
     */
    public static final BasicProperty<Boolean, ChannelConfigurationDTO> USE_IP_WHITELIST = new BasicProperty<Boolean, ChannelConfigurationDTO>(
            "useIpWhitelist", Boolean.class, ChannelConfigurationDTO.class, false);
    public static final BasicProperty<String, ChannelConfigurationDTO> IP_WHITELIST = new BasicProperty<String, ChannelConfigurationDTO>(
            "ipWhitelist", String.class, ChannelConfigurationDTO.class);

    /**
     * The getters are in alphabetical order. Each returns get for its constant, and the constant's
     * generic value type fixes the return type without a cast.
     */
    public PasswordTypeVO getAccessPassword() {
        return get(ACCESS_PASSWORD);
    }

    /**
     * getChannel and getConfiguration return the owner pair as stored; neither falls back on the
     * other.
     */
    public ChannelVO getChannel() {
        return get(CHANNEL);
    }

    public ConfigurationVO getConfiguration() {
        return get(CONFIGURATION);
    }

    public PasswordTypeVO getConfirmationPassword() {
        return get(CONFIRMATION_PASSWORD);
    }

    public IdentificationMethod getDefaultPaymentIdMethod() {
        return get(DEFAULT_PAYMENT_ID_METHOD);
    }

    public PrincipalTypeVO getDefaultPaymentPrincipalType() {
        return get(DEFAULT_PAYMENT_PRINCIPAL_TYPE);
    }

    public PrincipalTypeVO getDefaultPrincipalType() {
        return get(DEFAULT_PRINCIPAL_TYPE);
    }

    public IdentificationMethod getDefaultReceivePaymentIdMethod() {
        return get(DEFAULT_RECEIVE_PAYMENT_ID_METHOD);
    }

    public PrincipalTypeVO getDefaultReceivePaymentPrincipalType() {
        return get(DEFAULT_RECEIVE_PAYMENT_PRINCIPAL_TYPE);
    }

    /**
     * The Set getters return whatever set object get yields. Whether changing that set alters this
     * DTO depends on the inherited get.
     */
    public Set<PrincipalTypeVO> getHidePaymentPrincipalTypes() {
        return get(HIDE_PAYMENT_PRINCIPAL_TYPES);
    }

    /**
     * getIpWhitelist returns the raw string even when useIpWhitelist is false, since the two are
     * stored apart.
     */
    public String getIpWhitelist() {
        return get(IP_WHITELIST);
    }

    public Set<PrincipalTypeVO> getPaymentPrincipalTypes() {
        return get(PAYMENT_PRINCIPAL_TYPES);
    }

    public Set<PrincipalTypeVO> getPrincipalTypes() {
        return get(PRINCIPAL_TYPES);
    }

    public Set<PrincipalTypeVO> getPrincipalTypesAllowingQrCode() {
        return get(PRINCIPAL_TYPES_ALLOWING_QR_CODE);
    }

    public Set<PrincipalTypeVO> getReceivePaymentPrincipalTypes() {
        return get(RECEIVE_PAYMENT_PRINCIPAL_TYPES);
    }

    public PasswordTypeVO getSecondaryAccessPassword() {
        return get(SECONDARY_ACCESS_PASSWORD);
    }

    /**
     * getSessionTimeout hands back the stored TimeIntervalDTO object as is.
     */
    public TimeIntervalDTO getSessionTimeout() {
        return get(SESSION_TIMEOUT);
    }

    public UserChannelAccess getUserAccess() {
        return get(USER_ACCESS);
    }

    /**
     * From here the is-getters return primitive boolean, so the Boolean from get is unboxed. A
     * null there would throw NullPointerException, so each of these properties must hold a value
     * when read.
     */
    public boolean isAutocompleteOnPayment() {
        return get(AUTOCOMPLETE_ON_PAYMENT);
    }

    public boolean isAutocompleteOnReceivePayment() {
        return get(AUTOCOMPLETE_ON_RECEIVE_PAYMENT);
    }

    public boolean isConfirmationPasswordOncePerSession() {
        return get(CONFIRMATION_PASSWORD_ONCE_PER_SESSION);
    }

    public boolean isContactsOnPayment() {
        return get(CONTACTS_ON_PAYMENT);
    }

    public boolean isContactsOnReceivePayment() {
        return get(CONTACTS_ON_RECEIVE_PAYMENT);
    }

    /**
     * isDefined, isEnabled and isLocked read three independent flags. No combination is enforced,
     * so enabled may be true while defined is false.
     */
    public boolean isDefined() {
        return get(DEFINED);
    }

    public boolean isEnabled() {
        return get(ENABLED);
    }

    public boolean isLocked() {
        return get(LOCKED);
    }

    public boolean isMobileCameraOnPayment() {
        return get(MOBILE_CAMERA_ON_PAYMENT);
    }

    public boolean isUseIpWhitelist() {
        return get(USE_IP_WHITELIST);
    }

    /**
     * The setters mirror the getters in alphabetical order. Each passes its argument, unchanged,
     * to the inherited set with the matching constant.
     */
    public void setAccessPassword(final PasswordTypeVO accessPassword) {
        set(ACCESS_PASSWORD, accessPassword);
    }

    /**
     * Primitive boolean parameters are boxed on the way into set, so the Boolean setters can never
     * store null.
     */
    public void setAutocompleteOnPayment(final boolean autocompleteOnPayment) {
        set(AUTOCOMPLETE_ON_PAYMENT, autocompleteOnPayment);
    }

    public void setAutocompleteOnReceivePayment(final boolean autocompleteOnReceivePayment) {
        set(AUTOCOMPLETE_ON_RECEIVE_PAYMENT, autocompleteOnReceivePayment);
    }

    /**
     * setChannel and setConfiguration may be called in either order; neither reads the other
     * property.
     */
    public void setChannel(final ChannelVO channel) {
        set(CHANNEL, channel);
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        set(CONFIGURATION, configuration);
    }

    public void setConfirmationPassword(final PasswordTypeVO confirmationPassword) {
        set(CONFIRMATION_PASSWORD, confirmationPassword);
    }

    public void setConfirmationPasswordOncePerSession(final boolean confirmationPasswordOncePerSession) {
        set(CONFIRMATION_PASSWORD_ONCE_PER_SESSION, confirmationPasswordOncePerSession);
    }

    public void setContactsOnPayment(final boolean contactsOnPayment) {
        set(CONTACTS_ON_PAYMENT, contactsOnPayment);
    }

    public void setContactsOnReceivePayment(final boolean contactsOnReceivePayment) {
        set(CONTACTS_ON_RECEIVE_PAYMENT, contactsOnReceivePayment);
    }

    /**
     * The default method setters accept any IdentificationMethod, including null, with no check
     * here against the principal types.
     */
    public void setDefaultPaymentIdMethod(final IdentificationMethod defaultPaymentIdMethod) {
        set(DEFAULT_PAYMENT_ID_METHOD, defaultPaymentIdMethod);
    }

    public void setDefaultPaymentPrincipalType(final PrincipalTypeVO defaultPaymentPrincipalType) {
        set(DEFAULT_PAYMENT_PRINCIPAL_TYPE, defaultPaymentPrincipalType);
    }

    public void setDefaultPrincipalType(final PrincipalTypeVO defaultPrincipalType) {
        set(DEFAULT_PRINCIPAL_TYPE, defaultPrincipalType);
    }

    public void setDefaultReceivePaymentIdMethod(final IdentificationMethod defaultReceivePaymentIdMethod) {
        set(DEFAULT_RECEIVE_PAYMENT_ID_METHOD, defaultReceivePaymentIdMethod);
    }

    public void setDefaultReceivePaymentPrincipalType(final PrincipalTypeVO defaultReceivePaymentPrincipalType) {
        set(DEFAULT_RECEIVE_PAYMENT_PRINCIPAL_TYPE, defaultReceivePaymentPrincipalType);
    }

    public void setDefined(final boolean defined) {
        set(DEFINED, defined);
    }

    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }

    /**
     * The Set setters hand the given set to set as is. A null or empty set is not rejected here.
     */
    public void setHidePaymentPrincipalTypes(final Set<PrincipalTypeVO> hidePaymentPrincipalTypes) {
        set(HIDE_PAYMENT_PRINCIPAL_TYPES, hidePaymentPrincipalTypes);
    }

    /**
     * The whitelist string is stored without parsing or trimming, and setting it leaves
     * useIpWhitelist unchanged.
     */
    public void setIpWhitelist(final String ipWhitelist) {
        set(IP_WHITELIST, ipWhitelist);
    }

    public void setLocked(final boolean locked) {
        set(LOCKED, locked);
    }

    public void setMobileCameraOnPayment(final boolean mobileCameraOnPayment) {
        set(MOBILE_CAMERA_ON_PAYMENT, mobileCameraOnPayment);
    }

    public void setPaymentPrincipalTypes(final Set<PrincipalTypeVO> paymentPrincipalTypes) {
        set(PAYMENT_PRINCIPAL_TYPES, paymentPrincipalTypes);
    }

    public void setPrincipalTypes(final Set<PrincipalTypeVO> principalTypes) {
        set(PRINCIPAL_TYPES, principalTypes);
    }

    public void setPrincipalTypesAllowingQrCode(final Set<PrincipalTypeVO> principalTypesAllowingQrCode) {
        set(PRINCIPAL_TYPES_ALLOWING_QR_CODE, principalTypesAllowingQrCode);
    }

    public void setReceivePaymentPrincipalTypes(final Set<PrincipalTypeVO> receivePaymentPrincipalTypes) {
        set(RECEIVE_PAYMENT_PRINCIPAL_TYPES, receivePaymentPrincipalTypes);
    }

    /**
     * The secondary access password is stored apart from the primary one; setting either leaves
     * the other untouched.
     */
    public void setSecondaryAccessPassword(final PasswordTypeVO secondaryAccessPassword) {
        set(SECONDARY_ACCESS_PASSWORD, secondaryAccessPassword);
    }

    /**
     * The timeout is stored as given, and null is not rejected here.
     */
    public void setSessionTimeout(final TimeIntervalDTO sessionTimeout) {
        set(SESSION_TIMEOUT, sessionTimeout);
    }

    public void setUseIpWhitelist(final boolean useIpWhitelist) {
        set(USE_IP_WHITELIST, useIpWhitelist);
    }

    /**
     * userAccess is set apart from enabled and locked. No setter in this class reads another
     * property, so call order does not matter.
     */
    public void setUserAccess(final UserChannelAccess userAccess) {
        set(USER_ACCESS, userAccess);
    }
}
