/*
 * Serializable holder bundling an AdminNotificationSettingsDTO with lists of transfer types,
 * message categories, groups, alert types and voucher configurations, plus two SMS counters. Every
 * accessor reads or writes its field directly, so the lists are stored and returned as the very
 * references the caller passed in, and nothing ties them to the sets inside the DTO.
 */
package org.alnovel.model.messaging.notificationsettings;

import java.io.Serializable;
import java.util.List;

import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.users.groups.GroupVO;

/**
 * Data for the notification settings of an administrator.
 */
public class AdminNotificationSettingsData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * currentSmsCount and maxSmsPerMonth are primitive ints, so both read 0 until set, and nothing
     * here checks the current count against the maximum; the user-side data class holds its
     * current count as a nullable Integer instead.
     */
    private int currentSmsCount;
    /**
     * A single list of TransferTypeVO, while the DTO splits external payments into an expired set
     * and a failed set of that same element type.
     */
    private List<TransferTypeVO> externalPayments;
    private int maxSmsPerMonth;
    private List<MessageCategoryVO> messageCategories;
    /**
     * newPendingPayments and payments are both List<TransferTypeVO>, so passing one where the
     * other is meant compiles without error.
     */
    private List<TransferTypeVO> newPendingPayments;
    private List<GroupVO> newUsers;
    /**
     * Null until setNotificationSettings is called; the field shares the DTO object rather than
     * copying it, so a change made through either reference is seen through both.
     */
    private AdminNotificationSettingsDTO notificationSettings;
    private List<TransferTypeVO> payments;
    private List<SystemAlertType> systemAlerts;
    private List<UserAlertType> userAlerts;
    private List<VoucherConfigurationVO> voucherConfigurations;

    public int getCurrentSmsCount() {
        return currentSmsCount;
    }

    public List<TransferTypeVO> getExternalPayments() {
        return externalPayments;
    }

    public int getMaxSmsPerMonth() {
        return maxSmsPerMonth;
    }

    public List<MessageCategoryVO> getMessageCategories() {
        return messageCategories;
    }

    public List<TransferTypeVO> getNewPendingPayments() {
        return newPendingPayments;
    }

    public List<GroupVO> getNewUsers() {
        return newUsers;
    }

    public AdminNotificationSettingsDTO getNotificationSettings() {
        return notificationSettings;
    }

    public List<TransferTypeVO> getPayments() {
        return payments;
    }

    public List<SystemAlertType> getSystemAlerts() {
        return systemAlerts;
    }

    public List<UserAlertType> getUserAlerts() {
        return userAlerts;
    }

    public List<VoucherConfigurationVO> getVoucherConfigurations() {
        return voucherConfigurations;
    }

    public void setCurrentSmsCount(final int currentSmsCount) {
        this.currentSmsCount = currentSmsCount;
    }

    public void setExternalPayments(final List<TransferTypeVO> externalPayments) {
        this.externalPayments = externalPayments;
    }

    public void setMaxSmsPerMonth(final int maxSmsPerMonth) {
        this.maxSmsPerMonth = maxSmsPerMonth;
    }

    public void setMessageCategories(final List<MessageCategoryVO> messageCategories) {
        this.messageCategories = messageCategories;
    }

    public void setNewPendingPayments(final List<TransferTypeVO> newPendingPayments) {
        this.newPendingPayments = newPendingPayments;
    }

    public void setNewUsers(final List<GroupVO> newUsers) {
        this.newUsers = newUsers;
    }

    public void setNotificationSettings(final AdminNotificationSettingsDTO notificationSettings) {
        this.notificationSettings = notificationSettings;
    }

    public void setPayments(final List<TransferTypeVO> payments) {
        this.payments = payments;
    }

    public void setSystemAlerts(final List<SystemAlertType> systemAlerts) {
        this.systemAlerts = systemAlerts;
    }

    public void setUserAlerts(final List<UserAlertType> userAlerts) {
        this.userAlerts = userAlerts;
    }

    public void setVoucherConfigurations(final List<VoucherConfigurationVO> voucherConfigurations) {
        this.voucherConfigurations = voucherConfigurations;
    }
}
