/*
 * Carries one operator group as a set of typed properties: the owning UserVO, a description,
 * Boolean permission flags, and collections of notification settings, account-type entries,
 * payment-type entries, record types, custom operations and users that payments are restricted to.
 * Every getter and setter forwards to the get and set inherited through NamedEntityDTO, keyed by a
 * static property constant. Each constant declares the field's name, its value class and this
 * owning class. OperatorGroupData is parameterized with this class for editing.
 */
package org.alnovel.model.users.operatorgroups;

import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.SetProperty;
import org.alnovel.model.messaging.notificationsettings.AccountNotificationSettingsDTO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.UserVO;

/**
 * Holds the fields of an operator group, which sets what its operators can do on behalf of their user.
 */
public class OperatorGroupDTO extends NamedEntityDTO {

    /**
     * Under Java serialization, changing this value makes instances serialized with the old value
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Holds the user the group belongs to. The quoted name matches getUser and setUser, and a
     * property added later should keep that same pairing.
     */
    public static final BasicProperty<UserVO, OperatorGroupDTO> USER = new BasicProperty<UserVO, OperatorGroupDTO>("user", UserVO.class, OperatorGroupDTO.class);
    public static final BasicProperty<String, OperatorGroupDTO> DESCRIPTION = new BasicProperty<String, OperatorGroupDTO>("description", String.class,
            OperatorGroupDTO.class);
    /**
     * Every Boolean flag in this class is declared with false as a fourth argument. The is-getters
     * below unbox what get returns into a primitive boolean, so a null stored there would throw
     * NullPointerException.
     */
    public static final BasicProperty<Boolean, OperatorGroupDTO> EDIT_OWN_PROFILE = new BasicProperty<Boolean, OperatorGroupDTO>("editOwnProfile", Boolean.class,
            OperatorGroupDTO.class, false);
    public static final BasicProperty<Boolean, OperatorGroupDTO> NOTIFICATIONS = new BasicProperty<Boolean, OperatorGroupDTO>("notifications", Boolean.class,
            OperatorGroupDTO.class, false);
    /**
     * This is a List of AccountNotificationSettingsDTO, unlike the Set-valued properties further
     * down. The collection keeps order and does not remove duplicates.
     */
    public static final ListProperty<AccountNotificationSettingsDTO, OperatorGroupDTO> ACCOUNT_NOTIFICATION_SETTINGS =
            new ListProperty<AccountNotificationSettingsDTO, OperatorGroupDTO>("accountNotificationSettings", AccountNotificationSettingsDTO.class, OperatorGroupDTO.class);
    public static final BasicProperty<Boolean, OperatorGroupDTO> MESSAGES = new BasicProperty<Boolean, OperatorGroupDTO>("messages", Boolean.class,
            OperatorGroupDTO.class, false);
    /**
     * This flag is stored under brokering. OperatorGroupData's nearest flag is named broker, and
     * its other flags carry a can prefix, so property names do not line up one to one between the
     * two classes.
     */
    public static final BasicProperty<Boolean, OperatorGroupDTO> BROKERING = new BasicProperty<Boolean, OperatorGroupDTO>("brokering", Boolean.class,
            OperatorGroupDTO.class, false);
    public static final BasicProperty<Boolean, OperatorGroupDTO> REGISTER_USERS_AS_BROKER = new BasicProperty<Boolean, OperatorGroupDTO>("registerUsersAsBroker",
            Boolean.class, OperatorGroupDTO.class, false);
    public static final BasicProperty<Boolean, OperatorGroupDTO> RECEIVE_PAYMENTS = new BasicProperty<Boolean, OperatorGroupDTO>("receivePayments", Boolean.class,
            OperatorGroupDTO.class, false);
    public static final BasicProperty<Boolean, OperatorGroupDTO> REQUEST_PAYMENTS = new BasicProperty<Boolean, OperatorGroupDTO>("requestPayments", Boolean.class,
            OperatorGroupDTO.class, false);
    public static final BasicProperty<Boolean, OperatorGroupDTO> CHARGEBACK_PAYMENTS = new BasicProperty<Boolean, OperatorGroupDTO>("chargebackPayments",
            Boolean.class, OperatorGroupDTO.class, false);
    public static final BasicProperty<Boolean, OperatorGroupDTO> REDEEM_VOUCHERS = new BasicProperty<Boolean, OperatorGroupDTO>("redeemVouchers", Boolean.class,
            OperatorGroupDTO.class, false);
    public static final BasicProperty<Boolean, OperatorGroupDTO> VIEW_ADVERTISEMENTS = new BasicProperty<Boolean, OperatorGroupDTO>("viewAdvertisements",
            Boolean.class, OperatorGroupDTO.class, false);
    public static final BasicProperty<Boolean, OperatorGroupDTO> MANAGE_ADVERTISEMENTS = new BasicProperty<Boolean, OperatorGroupDTO>("manageAdvertisements",
            Boolean.class, OperatorGroupDTO.class, false);
    /**
     * The four token flags use singular names here, such as enableTokenPrincipalType.
     * OperatorGroupData declares plural names such as canEnableTokenPrincipalTypes, so mapping
     * code keyed by string name must handle both spellings.
     */
    public static final BasicProperty<Boolean, OperatorGroupDTO> ENABLE_TOKEN_PRINCIPAL_TYPE = new BasicProperty<Boolean, OperatorGroupDTO>("enableTokenPrincipalType",
            Boolean.class, OperatorGroupDTO.class, false);
    public static final BasicProperty<Boolean, OperatorGroupDTO> BLOCK_TOKEN_PRINCIPAL_TYPE = new BasicProperty<Boolean, OperatorGroupDTO>("blockTokenPrincipalType",
            Boolean.class, OperatorGroupDTO.class, false);
    public static final BasicProperty<Boolean, OperatorGroupDTO> UNBLOCK_TOKEN_PRINCIPAL_TYPE = new BasicProperty<Boolean, OperatorGroupDTO>("unblockTokenPrincipalType",
            Boolean.class, OperatorGroupDTO.class, false);
    public static final BasicProperty<Boolean, OperatorGroupDTO> CANCEL_TOKEN_PRINCIPAL_TYPE = new BasicProperty<Boolean, OperatorGroupDTO>("cancelTokenPrincipalType",
            Boolean.class, OperatorGroupDTO.class, false);
    /**
     * This is a Set of UserVO, so a user equal by equals to one already present is kept only once.
     * This class only stores the users and applies no restriction itself.
     */
    public static final SetProperty<UserVO, OperatorGroupDTO> RESTRICT_PAYMENTS_TO_USERS = new SetProperty<UserVO, OperatorGroupDTO>("restrictPaymentsToUsers",
            UserVO.class, OperatorGroupDTO.class);
    /**
     * Each entry is an OperatorGroupAccountTypeDTO pairing an account type with an access value.
     * Because it is held as a List, nothing in this class stops two entries for the same account
     * type.
     */
    public static final ListProperty<OperatorGroupAccountTypeDTO, OperatorGroupDTO> ACCOUNT_TYPES = new ListProperty<OperatorGroupAccountTypeDTO, OperatorGroupDTO>("accountTypes",
            OperatorGroupAccountTypeDTO.class, OperatorGroupDTO.class);
    /**
     * Each entry is an OperatorGroupPaymentTypeDTO with its enabled, authorize and
     * requiresAuthorization flags and a BigDecimal daily maximum.
     */
    public static final ListProperty<OperatorGroupPaymentTypeDTO, OperatorGroupDTO> PAYMENT_TYPES = new ListProperty<OperatorGroupPaymentTypeDTO, OperatorGroupDTO>("paymentTypes",
            OperatorGroupPaymentTypeDTO.class, OperatorGroupDTO.class);
    /**
     * Record types and custom operations are Sets here but Lists in OperatorGroupData. Converting
     * a Data list into this property collapses elements that are equal by equals; for example, a
     * list of three with two equal entries becomes a set of two.
     */
    public static final SetProperty<RecordTypeVO, OperatorGroupDTO> RECORD_TYPES = new SetProperty<RecordTypeVO, OperatorGroupDTO>("recordTypes", RecordTypeVO.class,
            OperatorGroupDTO.class);
    public static final SetProperty<CustomOperationVO, OperatorGroupDTO> CUSTOM_OPERATIONS = new SetProperty<CustomOperationVO, OperatorGroupDTO>("customOperations",
            CustomOperationVO.class, OperatorGroupDTO.class);

    /**
     * Returns the list that get yields for the property. This method adds no copy and no null
     * check of its own.
     */
    public List<AccountNotificationSettingsDTO> getAccountNotificationSettings() {
        return get(ACCOUNT_NOTIFICATION_SETTINGS);
    }

    public List<OperatorGroupAccountTypeDTO> getAccountTypes() {
        return get(ACCOUNT_TYPES);
    }

    public Set<CustomOperationVO> getCustomOperations() {
        return get(CUSTOM_OPERATIONS);
    }

    public String getDescription() {
        return get(DESCRIPTION);
    }

    public List<OperatorGroupPaymentTypeDTO> getPaymentTypes() {
        return get(PAYMENT_TYPES);
    }

    public Set<RecordTypeVO> getRecordTypes() {
        return get(RECORD_TYPES);
    }

    public Set<UserVO> getRestrictPaymentsToUsers() {
        return get(RESTRICT_PAYMENTS_TO_USERS);
    }

    public UserVO getUser() {
        return get(USER);
    }

    public boolean isBlockTokenPrincipalType() {
        return get(BLOCK_TOKEN_PRINCIPAL_TYPE);
    }

    public boolean isBrokering() {
        return get(BROKERING);
    }

    public boolean isCancelTokenPrincipalType() {
        return get(CANCEL_TOKEN_PRINCIPAL_TYPE);
    }

    public boolean isChargebackPayments() {
        return get(CHARGEBACK_PAYMENTS);
    }

    public boolean isEditOwnProfile() {
        return get(EDIT_OWN_PROFILE);
    }

    public boolean isEnableTokenPrincipalType() {
        return get(ENABLE_TOKEN_PRINCIPAL_TYPE);
    }

    public boolean isManageAdvertisements() {
        return get(MANAGE_ADVERTISEMENTS);
    }

    public boolean isMessages() {
        return get(MESSAGES);
    }

    public boolean isNotifications() {
        return get(NOTIFICATIONS);
    }

    public boolean isReceivePayments() {
        return get(RECEIVE_PAYMENTS);
    }

    public boolean isRedeemVouchers() {
        return get(REDEEM_VOUCHERS);
    }

    public boolean isRegisterUsersAsBroker() {
        return get(REGISTER_USERS_AS_BROKER);
    }

    public boolean isRequestPayments() {
        return get(REQUEST_PAYMENTS);
    }

    public boolean isUnblockTokenPrincipalType() {
        return get(UNBLOCK_TOKEN_PRINCIPAL_TYPE);
    }

    public boolean isViewAdvertisements() {
        return get(VIEW_ADVERTISEMENTS);
    }

    public void setAccountNotificationSettings(final List<AccountNotificationSettingsDTO> accountNotificationSettings) {
        set(ACCOUNT_NOTIFICATION_SETTINGS, accountNotificationSettings);
    }

    public void setAccountTypes(final List<OperatorGroupAccountTypeDTO> accountTypes) {
        set(ACCOUNT_TYPES, accountTypes);
    }

    /**
     * The primitive parameter is autoboxed to Boolean for set, so these setters can store true or
     * false but never null.
     */
    public void setBlockTokenPrincipalType(final boolean blockTokenPrincipalType) {
        set(BLOCK_TOKEN_PRINCIPAL_TYPE, blockTokenPrincipalType);
    }

    public void setBrokering(final boolean brokering) {
        set(BROKERING, brokering);
    }

    public void setCancelTokenPrincipalType(final boolean cancelTokenPrincipalType) {
        set(CANCEL_TOKEN_PRINCIPAL_TYPE, cancelTokenPrincipalType);
    }

    public void setChargebackPayments(final boolean chargebackPayments) {
        set(CHARGEBACK_PAYMENTS, chargebackPayments);
    }

    /**
     * Stores the given Set as the customOperations value. This method does no null check, so what
     * a later getCustomOperations returns depends on the inherited get.
     */
    public void setCustomOperations(final Set<CustomOperationVO> customOperations) {
        set(CUSTOM_OPERATIONS, customOperations);
    }

    public void setDescription(final String description) {
        set(DESCRIPTION, description);
    }

    public void setEditOwnProfile(final boolean editOwnProfile) {
        set(EDIT_OWN_PROFILE, editOwnProfile);
    }

    public void setEnableTokenPrincipalType(final boolean enableTokenPrincipalType) {
        set(ENABLE_TOKEN_PRINCIPAL_TYPE, enableTokenPrincipalType);
    }

    public void setManageAdvertisements(final boolean manageAdvertisements) {
        set(MANAGE_ADVERTISEMENTS, manageAdvertisements);
    }

    public void setMessages(final boolean messages) {
        set(MESSAGES, messages);
    }

    public void setNotifications(final boolean notifications) {
        set(NOTIFICATIONS, notifications);
    }

    public void setPaymentTypes(final List<OperatorGroupPaymentTypeDTO> paymentTypes) {
        set(PAYMENT_TYPES, paymentTypes);
    }

    public void setReceivePayments(final boolean receivePayments) {
        set(RECEIVE_PAYMENTS, receivePayments);
    }

    public void setRecordTypes(final Set<RecordTypeVO> recordTypes) {
        set(RECORD_TYPES, recordTypes);
    }

    public void setRedeemVouchers(final boolean redeemVouchers) {
        set(REDEEM_VOUCHERS, redeemVouchers);
    }

    public void setRegisterUsersAsBroker(final boolean registerUsersAsBroker) {
        set(REGISTER_USERS_AS_BROKER, registerUsersAsBroker);
    }

    public void setRequestPayments(final boolean requestPayments) {
        set(REQUEST_PAYMENTS, requestPayments);
    }

    /**
     * Replaces the whole restriction set in one call. This class has no add or remove method for
     * single users, so callers change membership by building a new set and setting it.
     */
    public void setRestrictPaymentsToUsers(final Set<UserVO> restrictPaymentsToUsers) {
        set(RESTRICT_PAYMENTS_TO_USERS, restrictPaymentsToUsers);
    }

    public void setUnblockTokenPrincipalType(final boolean unblockTokenPrincipalType) {
        set(UNBLOCK_TOKEN_PRINCIPAL_TYPE, unblockTokenPrincipalType);
    }

    /**
     * Sets only the owning user. The account-type and payment-type entries are separate properties
     * and are not touched.
     */
    public void setUser(final UserVO user) {
        set(USER, user);
    }

    public void setViewAdvertisements(final boolean viewAdvertisements) {
        set(VIEW_ADVERTISEMENTS, viewAdvertisements);
    }
}
