/*
 * Bundles a channel configuration for editing. It extends EntityData typed to
 * ChannelConfigurationDTO, adds a second DTO for inherited settings, and carries Boolean flags and
 * Lists of principal types and password types to choose from. Every getter and setter passes its
 * static constant to the inherited get or set. The choice collections here are Lists, which keep
 * order, while the DTO's chosen values are Sets. Nothing in this class fills these values or
 * checks them against each other.
 */
package org.alnovel.model.system.channelconfigurations;

import java.util.List;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;

/**
 * Data for editing a channel configuration: the settings and the options to choose from.
 */
public class ChannelConfigurationData extends EntityData<ChannelConfigurationDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * INHERITED holds a full ChannelConfigurationDTO alongside the one this EntityData is typed
     * to, so two complete sets of the same settings travel together.
     */
    public static final BasicProperty<ChannelConfigurationDTO, ChannelConfigurationData> INHERITED = new BasicProperty<ChannelConfigurationDTO, ChannelConfigurationData>(
            "inherited", ChannelConfigurationDTO.class, ChannelConfigurationData.class);
    /**
     * CAN_DISABLE, STATEFUL_CHANNEL, HAS_IDENTIFICATION_METHODS and
     * ALLOW_EMPTY_DEFAULT_PRINCIPAL_TYPE are Boolean flags with the trailing false argument. None
     * of them has a same-named property in ChannelConfigurationDTO.
     */
    public static final BasicProperty<Boolean, ChannelConfigurationData> CAN_DISABLE = new BasicProperty<Boolean, ChannelConfigurationData>(
            "canDisable", Boolean.class, ChannelConfigurationData.class, false);
    public static final BasicProperty<Boolean, ChannelConfigurationData> STATEFUL_CHANNEL = new BasicProperty<Boolean, ChannelConfigurationData>(
            "statefulChannel", Boolean.class, ChannelConfigurationData.class, false);
    public static final BasicProperty<Boolean, ChannelConfigurationData> HAS_IDENTIFICATION_METHODS = new BasicProperty<Boolean, ChannelConfigurationData>(
            "hasIdentificationMethods", Boolean.class, ChannelConfigurationData.class, false);
    public static final BasicProperty<Boolean, ChannelConfigurationData> ALLOW_EMPTY_DEFAULT_PRINCIPAL_TYPE = new BasicProperty<Boolean, ChannelConfigurationData>(
            "allowEmptyDefaultPrincipalType", Boolean.class, ChannelConfigurationData.class, false);
    /**
     * The principal type collections are ListProperty constants. PAYMENT_PRINCIPAL_TYPES and
     * PRINCIPAL_TYPES_ALLOWING_QR_CODE reuse names of DTO SetProperty constants but are separate
     * constants owned by this class. POS_PRINCIPAL_TYPES has no same-named DTO counterpart.
     */
    public static final ListProperty<PrincipalTypeVO, ChannelConfigurationData> ACCESS_PRINCIPAL_TYPES = new ListProperty<PrincipalTypeVO, ChannelConfigurationData>(
            "accessPrincipalTypes", PrincipalTypeVO.class, ChannelConfigurationData.class);
    public static final ListProperty<PrincipalTypeVO, ChannelConfigurationData> PAYMENT_PRINCIPAL_TYPES = new ListProperty<PrincipalTypeVO, ChannelConfigurationData>(
            "paymentPrincipalTypes", PrincipalTypeVO.class, ChannelConfigurationData.class);
    public static final ListProperty<PrincipalTypeVO, ChannelConfigurationData> POS_PRINCIPAL_TYPES = new ListProperty<PrincipalTypeVO, ChannelConfigurationData>(
            "posPrincipalTypes", PrincipalTypeVO.class, ChannelConfigurationData.class);
    public static final ListProperty<PrincipalTypeVO, ChannelConfigurationData> PRINCIPAL_TYPES_ALLOWING_QR_CODE = new ListProperty<PrincipalTypeVO, ChannelConfigurationData>(
            "principalTypesAllowingQrCode", PrincipalTypeVO.class, ChannelConfigurationData.class);
    /**
     * The two PasswordFieldOption values sit beside the access and confirmation type lists. The
     * secondary access password has no option or list, only the USE_SECONDARY_ACCESS_PASSWORD
     * flag.
     */
    public static final BasicProperty<PasswordFieldOption, ChannelConfigurationData> ACCESS_PASSWORD_OPTION = new BasicProperty<PasswordFieldOption, ChannelConfigurationData>(
            "accessPasswordOption", PasswordFieldOption.class, ChannelConfigurationData.class);
    public static final BasicProperty<PasswordFieldOption, ChannelConfigurationData> CONFIRMATION_PASSWORD_OPTION = new BasicProperty<PasswordFieldOption, ChannelConfigurationData>(
            "confirmationPasswordOption", PasswordFieldOption.class, ChannelConfigurationData.class);
    public static final ListProperty<PasswordTypeVO, ChannelConfigurationData> ACCESS_PASSWORD_TYPES = new ListProperty<PasswordTypeVO, ChannelConfigurationData>(
            "accessPasswordTypes", PasswordTypeVO.class, ChannelConfigurationData.class);
    public static final ListProperty<PasswordTypeVO, ChannelConfigurationData> CONFIRMATION_PASSWORD_TYPES = new ListProperty<PasswordTypeVO, ChannelConfigurationData>(
            "confirmationPasswordTypes", PasswordTypeVO.class, ChannelConfigurationData.class);
    public static final BasicProperty<Boolean, ChannelConfigurationData> USE_SECONDARY_ACCESS_PASSWORD = new BasicProperty<Boolean, ChannelConfigurationData>(
            "useSecondaryAccessPassword", Boolean.class, ChannelConfigurationData.class, false);
    /**
     * HAS_IP_WHITELIST is a different name from the DTO's useIpWhitelist, and nothing here copies
     * one into the other.
     */
    public static final BasicProperty<Boolean, ChannelConfigurationData> HAS_IP_WHITELIST = new BasicProperty<Boolean, ChannelConfigurationData>(
            "hasIpWhitelist", Boolean.class, ChannelConfigurationData.class, false);

    /**
     * The getters are alphabetical, each returning get for its constant. The List getters hand
     * back whatever list get yields.
     */
    public PasswordFieldOption getAccessPasswordOption() {
        return get(ACCESS_PASSWORD_OPTION);
    }

    public List<PasswordTypeVO> getAccessPasswordTypes() {
        return get(ACCESS_PASSWORD_TYPES);
    }

    public List<PrincipalTypeVO> getAccessPrincipalTypes() {
        return get(ACCESS_PRINCIPAL_TYPES);
    }

    public PasswordFieldOption getConfirmationPasswordOption() {
        return get(CONFIRMATION_PASSWORD_OPTION);
    }

    public List<PasswordTypeVO> getConfirmationPasswordTypes() {
        return get(CONFIRMATION_PASSWORD_TYPES);
    }

    /**
     * getInherited returns the separate inherited DTO, not the one EntityData is typed to.
     */
    public ChannelConfigurationDTO getInherited() {
        return get(INHERITED);
    }

    public List<PrincipalTypeVO> getPaymentPrincipalTypes() {
        return get(PAYMENT_PRINCIPAL_TYPES);
    }

    public List<PrincipalTypeVO> getPosPrincipalTypes() {
        return get(POS_PRINCIPAL_TYPES);
    }

    public List<PrincipalTypeVO> getPrincipalTypesAllowingQrCode() {
        return get(PRINCIPAL_TYPES_ALLOWING_QR_CODE);
    }

    /**
     * The Boolean getters unbox get's result, so each of these properties must hold a value when
     * read or NullPointerException is thrown.
     */
    public boolean isAllowEmptyDefaultPrincipalType() {
        return get(ALLOW_EMPTY_DEFAULT_PRINCIPAL_TYPE);
    }

    public boolean isCanDisable() {
        return get(CAN_DISABLE);
    }

    public boolean isHasIdentificationMethods() {
        return get(HAS_IDENTIFICATION_METHODS);
    }

    public boolean isHasIpWhitelist() {
        return get(HAS_IP_WHITELIST);
    }

    public boolean isStatefulChannel() {
        return get(STATEFUL_CHANNEL);
    }

    public boolean isUseSecondaryAccessPassword() {
        return get(USE_SECONDARY_ACCESS_PASSWORD);
    }

    /**
     * The setters store their argument as given. List, option and DTO arguments are not checked
     * for null or emptiness here.
     */
    public void setAccessPasswordOption(final PasswordFieldOption accessPasswordOption) {
        set(ACCESS_PASSWORD_OPTION, accessPasswordOption);
    }

    public void setAccessPasswordTypes(final List<PasswordTypeVO> accessPasswordTypes) {
        set(ACCESS_PASSWORD_TYPES, accessPasswordTypes);
    }

    public void setAccessPrincipalTypes(final List<PrincipalTypeVO> accessPrincipalTypes) {
        set(ACCESS_PRINCIPAL_TYPES, accessPrincipalTypes);
    }

    /**
     * The Boolean setters box a primitive, so they always store a non-null value.
     */
    public void setAllowEmptyDefaultPrincipalType(final boolean allowEmptyDefaultPrincipalType) {
        set(ALLOW_EMPTY_DEFAULT_PRINCIPAL_TYPE, allowEmptyDefaultPrincipalType);
    }

    public void setCanDisable(final boolean canDisable) {
        set(CAN_DISABLE, canDisable);
    }

    public void setConfirmationPasswordOption(final PasswordFieldOption confirmationPasswordOption) {
        set(CONFIRMATION_PASSWORD_OPTION, confirmationPasswordOption);
    }

    public void setConfirmationPasswordTypes(final List<PasswordTypeVO> confirmationPasswordTypes) {
        set(CONFIRMATION_PASSWORD_TYPES, confirmationPasswordTypes);
    }

    public void setHasIdentificationMethods(final boolean hasIdentificationMethods) {
        set(HAS_IDENTIFICATION_METHODS, hasIdentificationMethods);
    }

    public void setHasIpWhitelist(final boolean hasIpWhitelist) {
        set(HAS_IP_WHITELIST, hasIpWhitelist);
    }

    /**
     * Setting inherited leaves the main DTO of this EntityData untouched; the two are independent.
     */
    public void setInherited(final ChannelConfigurationDTO inherited) {
        set(INHERITED, inherited);
    }

    /**
     * This list may differ from the DTO's chosen payment set, and nothing here keeps the chosen
     * set within these options.
     */
    public void setPaymentPrincipalTypes(final List<PrincipalTypeVO> paymentPrincipalTypes) {
        set(PAYMENT_PRINCIPAL_TYPES, paymentPrincipalTypes);
    }

    public void setPosPrincipalTypes(final List<PrincipalTypeVO> posPrincipalTypes) {
        set(POS_PRINCIPAL_TYPES, posPrincipalTypes);
    }

    public void setPrincipalTypesAllowingQrCode(final List<PrincipalTypeVO> principalTypesAllowingQrCode) {
        set(PRINCIPAL_TYPES_ALLOWING_QR_CODE, principalTypesAllowingQrCode);
    }

    public void setStatefulChannel(final boolean statefulChannel) {
        set(STATEFUL_CHANNEL, statefulChannel);
    }

    /**
     * useSecondaryAccessPassword is set independently of the access password option and type
     * lists.
     */
    public void setUseSecondaryAccessPassword(final boolean useSecondaryAccessPassword) {
        set(USE_SECONDARY_ACCESS_PASSWORD, useSecondaryAccessPassword);
    }
}
