/*
 * Carries a license's type, status, activation and expiration dates, user limits, offline-update
 * permission and last update time, on top of what BasicLicenseVO holds. Each value lives in the
 * bean's property store under a static BasicProperty key. Each getter and setter pair passes the
 * same key to get and set, so reading and writing meet in one slot.
 */
package org.alnovel.model.system.licensing;

import org.alnovel.model.BasicProperty;
import org.alnovel.utils.DateTime;

/**
 * The license details and status.
 */
public class LicenseVO extends BasicLicenseVO {

    private static final long serialVersionUID = 1L;

    /**
     * Every key pairs a property name with its value class and the owning class; the Boolean key
     * below also passes false as a fourth argument, which the others omit.
     */
    public static final BasicProperty<LicenseType, LicenseVO> TYPE = new BasicProperty<LicenseType, LicenseVO>(
            "type", LicenseType.class, LicenseVO.class);
    public static final BasicProperty<LicenseStatus, LicenseVO> STATUS = new BasicProperty<LicenseStatus, LicenseVO>(
            "status", LicenseStatus.class, LicenseVO.class);
    public static final BasicProperty<DateTime, LicenseVO> ACTIVATION_DATE = new BasicProperty<DateTime, LicenseVO>(
            "activationDate", DateTime.class, LicenseVO.class);
    public static final BasicProperty<DateTime, LicenseVO> EXPIRATION_DATE = new BasicProperty<DateTime, LicenseVO>(
            "expirationDate", DateTime.class, LicenseVO.class);
    public static final BasicProperty<Integer, LicenseVO> MAX_USERS = new BasicProperty<Integer, LicenseVO>(
            "maxUsers", Integer.class, LicenseVO.class);
    public static final BasicProperty<Integer, LicenseVO> CURRENT_USERS = new BasicProperty<Integer, LicenseVO>(
            "currentUsers", Integer.class, LicenseVO.class);
    public static final BasicProperty<Boolean, LicenseVO> ALLOW_OFFLINE_UPDATE = new BasicProperty<Boolean, LicenseVO>(
            "allowOfflineUpdate", Boolean.class, LicenseVO.class, false);
    public static final BasicProperty<DateTime, LicenseVO> LAST_UPDATE = new BasicProperty<DateTime, LicenseVO>(
            "lastUpdate", DateTime.class, LicenseVO.class);

    public DateTime getActivationDate() {
        return get(ACTIVATION_DATE);
    }

    /**
     * User counts come back as Integer and may be null. Comparing currentUsers with maxUsers using
     * < or > would unbox both and throw NullPointerException when either is unset.
     */
    public Integer getCurrentUsers() {
        return get(CURRENT_USERS);
    }

    public DateTime getExpirationDate() {
        return get(EXPIRATION_DATE);
    }

    public DateTime getLastUpdate() {
        return get(LAST_UPDATE);
    }

    public Integer getMaxUsers() {
        return get(MAX_USERS);
    }

    public LicenseStatus getStatus() {
        return get(STATUS);
    }

    public LicenseType getType() {
        return get(TYPE);
    }

    /**
     * Unboxes the stored Boolean, so a null there would throw NullPointerException.
     */
    public boolean isAllowOfflineUpdate() {
        return get(ALLOW_OFFLINE_UPDATE);
    }

    public void setActivationDate(final DateTime activationDate) {
        set(ACTIVATION_DATE, activationDate);
    }

    /**
     * Takes a primitive, so this setter always stores a boxed true or false and never null.
     */
    public void setAllowOfflineUpdate(final boolean allowOfflineUpdate) {
        set(ALLOW_OFFLINE_UPDATE, allowOfflineUpdate);
    }

    public void setCurrentUsers(final Integer currentUsers) {
        set(CURRENT_USERS, currentUsers);
    }

    public void setExpirationDate(final DateTime expirationDate) {
        set(EXPIRATION_DATE, expirationDate);
    }

    public void setLastUpdate(final DateTime lastUpdate) {
        set(LAST_UPDATE, lastUpdate);
    }

    public void setMaxUsers(final Integer maxUsers) {
        set(MAX_USERS, maxUsers);
    }

    public void setStatus(final LicenseStatus status) {
        set(STATUS, status);
    }

    public void setType(final LicenseType type) {
        set(TYPE, type);
    }
}
