/*
 * Groups many separately built values into one serializable object: authentication, initialization
 * and login data, a translated header and footer, public registration groups, one registration
 * wizard for each of large, medium and small screens, a theme, mobile store URLs, locale data, a
 * cart count and several flags. Callers fill it through the setters and readers take the values
 * back through the getters. No method checks, converts or links one field to another. Each setter
 * replaces the whole value, so the last call wins, and no order of calls is required. Object
 * fields stay null and boolean fields stay false until they are set.
 */
package org.alnovel.server.model.contentmanagement;

import java.io.Serializable;
import java.util.List;

import org.alnovel.model.TranslatableUIElementResultVO;
import org.alnovel.model.access.BasicInitializationData;
import org.alnovel.model.access.LoginData;
import org.alnovel.model.contentmanagement.ThemeResultVO;
import org.alnovel.model.system.wizards.CustomWizardVO;
import org.alnovel.model.users.groups.InitialGroupVO;
import org.alnovel.model.utils.LocalesData;
import org.alnovel.server.model.access.login.AuthVO;

public class UiData implements Serializable {

    /**
     * Fixed at 1, so the serialized form keeps the same identifier when the class is edited.
     * Added, removed or retyped fields must therefore stay compatible with copies that were
     * already serialized, because the runtime will not flag the mismatch by identifier.
     */
    private static final long serialVersionUID = 1L;

    private AuthVO auth;

    private BasicInitializationData basicInitializationData;

    private TranslatableUIElementResultVO footer;
    private TranslatableUIElementResultVO header;

    private LoginData loginData;
    /**
     * Holds whatever list reference the setter received, and the getter hands out that same
     * object, so a change made through either side shows up in this holder.
     */
    private List<InitialGroupVO> publicRegistrationGroups;

    /**
     * The three wizard slots are independent and none falls back to another, so asking for one
     * size returns null if only a different size was set.
     */
    private CustomWizardVO largeScreenRegistrationWizard;
    private CustomWizardVO mediumScreenRegistrationWizard;
    private CustomWizardVO smallScreenRegistrationWizard;

    private ThemeResultVO theme;

    private String appleStoreUrlMobile;
    private String playStoreUrlMobile;

    private LocalesData localesData;

    /**
     * Primitive flags default to false, so an unset flag cannot be told apart from one explicitly
     * set to false.
     */
    private boolean hideUserSearchInMenu;

    /**
     * Boxed rather than primitive, so null stays possible and means no count was set; unboxing a
     * null value into an int throws NullPointerException.
     */
    private Integer shoppingCartWebShopCount;

    /**
     * The three trusted-device flags are stored separately and nothing here enforces a relation
     * among them; for example, requiring a trusted device while none is recorded is accepted.
     */
    private boolean canActivateTrustedDeviceByCode;
    private boolean requireTrustedDeviceForLogin;
    private boolean hasTrustedDevices;

    public String getAppleStoreUrlMobile() {
        return appleStoreUrlMobile;
    }

    public AuthVO getAuth() {
        return auth;
    }

    public BasicInitializationData getBasicInitializationData() {
        return basicInitializationData;
    }

    public TranslatableUIElementResultVO getFooter() {
        return footer;
    }

    public TranslatableUIElementResultVO getHeader() {
        return header;
    }

    public CustomWizardVO getLargeScreenRegistrationWizard() {
        return largeScreenRegistrationWizard;
    }

    public LocalesData getLocalesData() {
        return localesData;
    }

    public LoginData getLoginData() {
        return loginData;
    }

    public CustomWizardVO getMediumScreenRegistrationWizard() {
        return mediumScreenRegistrationWizard;
    }

    public String getPlayStoreUrlMobile() {
        return playStoreUrlMobile;
    }

    public List<InitialGroupVO> getPublicRegistrationGroups() {
        return publicRegistrationGroups;
    }

    public Integer getShoppingCartWebShopCount() {
        return shoppingCartWebShopCount;
    }

    public CustomWizardVO getSmallScreenRegistrationWizard() {
        return smallScreenRegistrationWizard;
    }

    public ThemeResultVO getTheme() {
        return theme;
    }

    public boolean isCanActivateTrustedDeviceByCode() {
        return canActivateTrustedDeviceByCode;
    }

    public boolean isHasTrustedDevices() {
        return hasTrustedDevices;
    }

    public boolean isHideUserSearchInMenu() {
        return hideUserSearchInMenu;
    }

    public boolean isRequireTrustedDeviceForLogin() {
        return requireTrustedDeviceForLogin;
    }

    public void setAppleStoreUrlMobile(final String appleStoreUrlMobile) {
        this.appleStoreUrlMobile = appleStoreUrlMobile;
    }

    public void setAuth(final AuthVO auth) {
        this.auth = auth;
    }

    public void setBasicInitializationData(final BasicInitializationData basicInitializationData) {
        this.basicInitializationData = basicInitializationData;
    }

    public void setCanActivateTrustedDeviceByCode(final boolean canActivateTrustedDeviceByCode) {
        this.canActivateTrustedDeviceByCode = canActivateTrustedDeviceByCode;
    }

    public void setFooter(final TranslatableUIElementResultVO footer) {
        this.footer = footer;
    }

    public void setHasTrustedDevices(final boolean hasTrustedDevices) {
        this.hasTrustedDevices = hasTrustedDevices;
    }

    public void setHeader(final TranslatableUIElementResultVO header) {
        this.header = header;
    }

    public void setHideUserSearchInMenu(final boolean hideUserSearchInMenu) {
        this.hideUserSearchInMenu = hideUserSearchInMenu;
    }

    public void setLargeScreenRegistrationWizard(final CustomWizardVO largeScreenRegistrationWizard) {
        this.largeScreenRegistrationWizard = largeScreenRegistrationWizard;
    }

    public void setLocalesData(final LocalesData localesData) {
        this.localesData = localesData;
    }

    public void setLoginData(final LoginData loginData) {
        this.loginData = loginData;
    }

    public void setMediumScreenRegistrationWizard(final CustomWizardVO mediumScreenRegistrationWizard) {
        this.mediumScreenRegistrationWizard = mediumScreenRegistrationWizard;
    }

    public void setPlayStoreUrlMobile(final String playStoreUrlMobile) {
        this.playStoreUrlMobile = playStoreUrlMobile;
    }

    public void setPublicRegistrationGroups(final List<InitialGroupVO> publicRegistrationGroups) {
        this.publicRegistrationGroups = publicRegistrationGroups;
    }

    public void setRequireTrustedDeviceForLogin(final boolean requireTrustedDeviceForLogin) {
        this.requireTrustedDeviceForLogin = requireTrustedDeviceForLogin;
    }

    public void setShoppingCartWebShopCount(final Integer shoppingCartWebShopCount) {
        this.shoppingCartWebShopCount = shoppingCartWebShopCount;
    }

    public void setSmallScreenRegistrationWizard(final CustomWizardVO smallScreenRegistrationWizard) {
        this.smallScreenRegistrationWizard = smallScreenRegistrationWizard;
    }

    public void setTheme(final ThemeResultVO theme) {
        this.theme = theme;
    }

}
