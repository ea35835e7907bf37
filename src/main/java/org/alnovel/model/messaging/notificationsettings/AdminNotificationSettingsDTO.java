/*
 * Administrator notification settings: extends NotificationSettingsDTO, so it also carries the
 * user and the per-type settings list, and adds ten set-valued properties. Each value lives behind
 * a SetProperty descriptor declared here, and every getter and setter is a one-line call to the
 * inherited get or set, so the reads and writes of a property meet only through that shared
 * constant.
 */
package org.alnovel.model.messaging.notificationsettings;

import java.util.Set;

import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.users.groups.GroupVO;

/**
 * Holds the notification settings of an administrator.
 */
public class AdminNotificationSettingsDTO extends NotificationSettingsDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Four descriptors here (this one, the two external-payment ones and PAYMENTS) have
     * TransferTypeVO elements, so the compiler cannot tell them apart; pairing an accessor with
     * the wrong one would store or read the set under another property without any error.
     */
    public static final SetProperty<TransferTypeVO, AdminNotificationSettingsDTO> AUTHORIZABLE_PAYMENTS = new SetProperty<TransferTypeVO, AdminNotificationSettingsDTO>(
            "authorizablePayments", TransferTypeVO.class, AdminNotificationSettingsDTO.class);
    public static final SetProperty<TransferTypeVO, AdminNotificationSettingsDTO> EXTERNAL_PAYMENTS_EXPIRED = new SetProperty<TransferTypeVO, AdminNotificationSettingsDTO>(
            "externalPaymentsExpired", TransferTypeVO.class, AdminNotificationSettingsDTO.class);
    public static final SetProperty<TransferTypeVO, AdminNotificationSettingsDTO> EXTERNAL_PAYMENTS_FAILED = new SetProperty<TransferTypeVO, AdminNotificationSettingsDTO>(
            "externalPaymentsFailed", TransferTypeVO.class, AdminNotificationSettingsDTO.class);
    /**
     * The only descriptor with MessageCategoryVO elements; its property name
     * "fwdMessageCategoriesToEmail" is the same wording as the accessor names below.
     */
    public static final SetProperty<MessageCategoryVO, AdminNotificationSettingsDTO> FWD_MESSAGE_CATEGORIES_TO_EMAIL = new SetProperty<MessageCategoryVO, AdminNotificationSettingsDTO>(
            "fwdMessageCategoriesToEmail", MessageCategoryVO.class, AdminNotificationSettingsDTO.class);
    public static final SetProperty<TransferTypeVO, AdminNotificationSettingsDTO> PAYMENTS = new SetProperty<TransferTypeVO, AdminNotificationSettingsDTO>(
            "payments", TransferTypeVO.class, AdminNotificationSettingsDTO.class);
    /**
     * The two alert sets take the enum types SystemAlertType and UserAlertType, while the other
     * descriptors here take value-object types.
     */
    public static final SetProperty<SystemAlertType, AdminNotificationSettingsDTO> SYSTEM_ALERTS = new SetProperty<SystemAlertType, AdminNotificationSettingsDTO>(
            "systemAlerts", SystemAlertType.class, AdminNotificationSettingsDTO.class);
    public static final SetProperty<UserAlertType, AdminNotificationSettingsDTO> USER_ALERTS = new SetProperty<UserAlertType, AdminNotificationSettingsDTO>(
            "userAlerts", UserAlertType.class, AdminNotificationSettingsDTO.class);
    public static final SetProperty<GroupVO, AdminNotificationSettingsDTO> USER_GROUPS = new SetProperty<GroupVO, AdminNotificationSettingsDTO>("userGroups",
            GroupVO.class, AdminNotificationSettingsDTO.class);
    /**
     * VOUCHER_CONFIGURATIONS and VOUCHER_CONFIGURATIONS_BUYING share the element type
     * VoucherConfigurationVO and differ only by their property names, "voucherConfigurations" and
     * "voucherConfigurationsBuying".
     */
    public static final SetProperty<VoucherConfigurationVO, AdminNotificationSettingsDTO> VOUCHER_CONFIGURATIONS = new SetProperty<VoucherConfigurationVO, AdminNotificationSettingsDTO>(
            "voucherConfigurations", VoucherConfigurationVO.class, AdminNotificationSettingsDTO.class);
    public static final SetProperty<VoucherConfigurationVO, AdminNotificationSettingsDTO> VOUCHER_CONFIGURATIONS_BUYING = new SetProperty<VoucherConfigurationVO, AdminNotificationSettingsDTO>(
            "voucherConfigurationsBuying", VoucherConfigurationVO.class, AdminNotificationSettingsDTO.class);

    /**
     * Returns whatever set is stored under AUTHORIZABLE_PAYMENTS through the inherited get; what
     * comes back when nothing was set depends on EntityDTO and SetProperty, not on this class.
     */
    public Set<TransferTypeVO> getAuthorizablePayments() {
        return get(AUTHORIZABLE_PAYMENTS);
    }

    public Set<TransferTypeVO> getExternalPaymentsExpired() {
        return get(EXTERNAL_PAYMENTS_EXPIRED);
    }

    public Set<TransferTypeVO> getExternalPaymentsFailed() {
        return get(EXTERNAL_PAYMENTS_FAILED);
    }

    public Set<MessageCategoryVO> getFwdMessageCategoriesToEmail() {
        return get(FWD_MESSAGE_CATEGORIES_TO_EMAIL);
    }

    public Set<TransferTypeVO> getPayments() {
        return get(PAYMENTS);
    }

    public Set<SystemAlertType> getSystemAlerts() {
        return get(SYSTEM_ALERTS);
    }

    public Set<UserAlertType> getUserAlerts() {
        return get(USER_ALERTS);
    }

    public Set<GroupVO> getUserGroups() {
        return get(USER_GROUPS);
    }

    public Set<VoucherConfigurationVO> getVoucherConfigurations() {
        return get(VOUCHER_CONFIGURATIONS);
    }

    public Set<VoucherConfigurationVO> getVoucherConfigurationsBuying() {
        return get(VOUCHER_CONFIGURATIONS_BUYING);
    }

    /**
     * Stores the given set under AUTHORIZABLE_PAYMENTS; this method makes no copy and does no
     * checking itself, so any validation of the payment types happens in the inherited set or in
     * the caller.
     */
    public void setAuthorizablePayments(final Set<TransferTypeVO> authorizablePayments) {
        set(AUTHORIZABLE_PAYMENTS, authorizablePayments);
    }

    public void setExternalPaymentsExpired(final Set<TransferTypeVO> externalPaymentsExpired) {
        set(EXTERNAL_PAYMENTS_EXPIRED, externalPaymentsExpired);
    }

    public void setExternalPaymentsFailed(final Set<TransferTypeVO> externalPaymentsFailed) {
        set(EXTERNAL_PAYMENTS_FAILED, externalPaymentsFailed);
    }

    public void setFwdMessageCategoriesToEmail(final Set<MessageCategoryVO> fwdMessageCategoriesToEmail) {
        set(FWD_MESSAGE_CATEGORIES_TO_EMAIL, fwdMessageCategoriesToEmail);
    }

    /**
     * Writes only the PAYMENTS entry; the AUTHORIZABLE_PAYMENTS set, which holds the same element
     * type, is left untouched.
     */
    public void setPayments(final Set<TransferTypeVO> payments) {
        set(PAYMENTS, payments);
    }

    public void setSystemAlerts(final Set<SystemAlertType> systemAlerts) {
        set(SYSTEM_ALERTS, systemAlerts);
    }

    public void setUserAlerts(final Set<UserAlertType> userAlerts) {
        set(USER_ALERTS, userAlerts);
    }

    /**
     * Element type GroupVO; the matching group list in AdminNotificationSettingsData is the field
     * named newUsers, not a field named for user groups.
     */
    public void setUserGroups(final Set<GroupVO> userGroups) {
        set(USER_GROUPS, userGroups);
    }

    public void setVoucherConfigurations(final Set<VoucherConfigurationVO> voucherConfigurations) {
        set(VOUCHER_CONFIGURATIONS, voucherConfigurations);
    }

    public void setVoucherConfigurationsBuying(final Set<VoucherConfigurationVO> voucherConfigurationsBuying) {
        set(VOUCHER_CONFIGURATIONS_BUYING, voucherConfigurationsBuying);
    }
}
