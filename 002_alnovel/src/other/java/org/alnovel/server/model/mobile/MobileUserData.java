/*
 * Adds a wider set of per-user values to the shared fields of BaseMobileData: allowed and custom
 * operations, an AuthVO, pages, wizards, two help elements, notification status, a map preference
 * and a run of boolean capability flags. Like its superclass, it is a plain bean. Each field has
 * its own getter and setter with no checks, copies or defaults, and no setter touches another
 * field, so calls can come in any order. Object fields stay null until set, the boolean flags
 * start false, and the two Integer counts start null.
 */
package org.alnovel.server.model.mobile;

import java.util.List;

import org.alnovel.model.access.MobileOperation;
import org.alnovel.model.access.principaltypes.PrincipalVO;
import org.alnovel.model.contentmanagement.UIElementResultVO;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageVO;
import org.alnovel.model.messaging.notifications.NotificationsStatusVO;
import org.alnovel.model.system.configurations.MapPreference;
import org.alnovel.model.system.operations.RunnableCustomOperationVO;
import org.alnovel.model.system.wizards.CustomWizardVO;
import org.alnovel.server.model.access.login.AuthVO;

/**
 * Information about the logged user needed to mount the mobile interface
 */
public class MobileUserData extends BaseMobileData {
    /**
     * Covers only the fields below; inherited fields are versioned by BaseMobileData.
     */
    private static final long                 serialVersionUID          = 1L;
    /**
     * This and the other list fields are stored and returned by reference, so the caller's list
     * and this object's list are the same object.
     */
    private List<MobileOperation>             allowedOperations;
    private AuthVO                            auth;
    /**
     * Boxed, so null means unset; unboxing a null value into an int throws a NullPointerException.
     */
    private Integer                           autoCompleteResults;
    private List<RunnableCustomOperationVO>   customOperations;
    /**
     * Shares its name with the VersionedVO mobileHelp field in GetMobileUserDataParams, as posHelp
     * does, but no code here links the two.
     */
    private UIElementResultVO                 mobileHelp;
    /**
     * Stored independently of auth; nothing here checks that the two describe the same user.
     */
    private String                            nameOfUser;
    private List<MobilePageVO>                pages;
    private UIElementResultVO                 posHelp;
    /**
     * Independent of the scanQR flag: for example, scanQR false with a non-empty list can be
     * stored, and nothing here keeps the two consistent.
     */
    private List<PrincipalVO>                 principalsAllowingQRCode;
    private NotificationsStatusVO             notificationsStatus;
    /**
     * These primitive flags all default to false, so a flag left unset reads the same as one
     * explicitly turned off.
     */
    private boolean                           canReceiveFromNfcTag;
    private boolean                           canActivateTrustedDeviceByCode;
    /**
     * Not tied to hasTrustedDevices or canActivateTrustedDeviceByCode: a true value here with
     * hasTrustedDevices false is accepted as is.
     */
    private boolean                           requireTrustedDeviceForLogin;
    private boolean                           hasTrustedDevices;
    private boolean                           hideUsersSearchMenu;
    private boolean                           mobileCameraOnPayment;
    private boolean                           personalizeOtherUsers;
    private boolean                           enableBluetoothPrinter;
    private boolean                           scanQR;
    /**
     * Boxed, so an unset count (null) can be told apart from a real count of 0.
     */
    private Integer                           shoppingCartWebShopCount;
    private MapPreference                     mapPreference;
    private List<CustomWizardVO>              wizards;

    public List<MobileOperation> getAllowedOperations() {
        return allowedOperations;
    }

    public AuthVO getAuth() {
        return auth;
    }

    public Integer getAutoCompleteResults() {
        return autoCompleteResults;
    }

    public List<RunnableCustomOperationVO> getCustomOperations() {
        return customOperations;
    }

    public MapPreference getMapPreference() {
        return mapPreference;
    }

    public UIElementResultVO getMobileHelp() {
        return mobileHelp;
    }

    public String getNameOfUser() {
        return nameOfUser;
    }

    public NotificationsStatusVO getNotificationsStatus() {
        return notificationsStatus;
    }

    public List<MobilePageVO> getPages() {
        return pages;
    }

    public UIElementResultVO getPosHelp() {
        return posHelp;
    }

    public List<PrincipalVO> getPrincipalsAllowingQRCode() {
        return principalsAllowingQRCode;
    }

    public Integer getShoppingCartWebShopCount() {
        return shoppingCartWebShopCount;
    }

    public List<CustomWizardVO> getWizards() {
        return wizards;
    }

    /**
     * The getters keep the "is" prefix plus the full field name, so JavaBeans introspection sees
     * properties such as "canActivateTrustedDeviceByCode". Renaming either the getter or the
     * setter changes or splits that property name.
     */
    public boolean isCanActivateTrustedDeviceByCode() {
        return canActivateTrustedDeviceByCode;
    }

    public boolean isCanReceiveFromNfcTag() {
        return canReceiveFromNfcTag;
    }

    public boolean isEnableBluetoothPrinter() {
        return enableBluetoothPrinter;
    }

    public boolean isHasTrustedDevices() {
        return hasTrustedDevices;
    }

    public boolean isHideUsersSearchMenu() {
        return hideUsersSearchMenu;
    }

    public boolean isMobileCameraOnPayment() {
        return mobileCameraOnPayment;
    }

    public boolean isPersonalizeOtherUsers() {
        return personalizeOtherUsers;
    }

    public boolean isRequireTrustedDeviceForLogin() {
        return requireTrustedDeviceForLogin;
    }

    public boolean isScanQR() {
        return scanQR;
    }

    public void setAllowedOperations(final List<MobileOperation> allowedOperations) {
        this.allowedOperations = allowedOperations;
    }

    public void setAuth(final AuthVO auth) {
        this.auth = auth;
    }

    public void setAutoCompleteResults(final Integer autoCompleteResults) {
        this.autoCompleteResults = autoCompleteResults;
    }

    public void setCanActivateTrustedDeviceByCode(final boolean canActivateTrustedDeviceByCode) {
        this.canActivateTrustedDeviceByCode = canActivateTrustedDeviceByCode;
    }

    public void setCanReceiveFromNfcTag(final boolean canReceiveFromNfcTag) {
        this.canReceiveFromNfcTag = canReceiveFromNfcTag;
    }

    public void setCustomOperations(final List<RunnableCustomOperationVO> customOperations) {
        this.customOperations = customOperations;
    }

    public void setEnableBluetoothPrinter(final boolean enableBluetoothPrinter) {
        this.enableBluetoothPrinter = enableBluetoothPrinter;
    }

    public void setHasTrustedDevices(final boolean hasTrustedDevices) {
        this.hasTrustedDevices = hasTrustedDevices;
    }

    public void setHideUsersSearchMenu(final boolean hideUsersSearchMenu) {
        this.hideUsersSearchMenu = hideUsersSearchMenu;
    }

    public void setMapPreference(final MapPreference mapPreference) {
        this.mapPreference = mapPreference;
    }

    public void setMobileCameraOnPayment(final boolean mobileCameraOnPayment) {
        this.mobileCameraOnPayment = mobileCameraOnPayment;
    }

    public void setMobileHelp(final UIElementResultVO mobileHelp) {
        this.mobileHelp = mobileHelp;
    }

    public void setNameOfUser(final String nameOfUser) {
        this.nameOfUser = nameOfUser;
    }

    /**
     * The parameter name differs from the field name, so this bare assignment writes the field. If
     * the parameter were renamed to notificationsStatus, the line would assign the parameter to
     * itself and leave the field unchanged.
     */
    public void setNotificationsStatus(final NotificationsStatusVO notificationStatus) {
        notificationsStatus = notificationStatus;
    }

    public void setPages(final List<MobilePageVO> pages) {
        this.pages = pages;
    }

    public void setPersonalizeOtherUsers(final boolean personalizeOtherUsers) {
        this.personalizeOtherUsers = personalizeOtherUsers;
    }

    public void setPosHelp(final UIElementResultVO posHelp) {
        this.posHelp = posHelp;
    }

    public void setPrincipalsAllowingQRCode(final List<PrincipalVO> principalsAllowingQRCode) {
        this.principalsAllowingQRCode = principalsAllowingQRCode;
    }

    public void setRequireTrustedDeviceForLogin(final boolean requireTrustedDeviceForLogin) {
        this.requireTrustedDeviceForLogin = requireTrustedDeviceForLogin;
    }

    public void setScanQR(final boolean scanQR) {
        this.scanQR = scanQR;
    }

    public void setShoppingCartWebShopCount(final Integer shoppingCartWebShopCount) {
        this.shoppingCartWebShopCount = shoppingCartWebShopCount;
    }

    /**
     * This list is separate from the two screen-size registration wizards in MobileGuestData;
     * nothing here relates them.
     */
    public void setWizards(final List<CustomWizardVO> wizards) {
        this.wizards = wizards;
    }
}
