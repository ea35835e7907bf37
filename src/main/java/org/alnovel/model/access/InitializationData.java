/*
 * Holds, as a mutable bean, the settings and data handed to a web client when it starts, on top of
 * what BasicInitializationWithContentData carries: locales, map defaults, search and profile
 * flags, image size limits, menu entries, login and logout addresses, and a guest part and a user
 * part. Each field is filled only through its setter and read back through its getter, with no
 * checks or derived values, so whatever code builds the object decides every value. Until set,
 * object fields read as null, int fields as 0 and boolean fields as false.
 */
package org.alnovel.model.access;

import java.io.Serializable;
import java.util.List;

import org.alnovel.model.contentmanagement.contentitems.MenuEntryVO;
import org.alnovel.model.system.configurations.MenuType;
import org.alnovel.model.system.languages.ListSeparator;
import org.alnovel.model.system.setup.SetupData;
import org.alnovel.model.utils.DimensionsDTO;
import org.alnovel.model.utils.DistanceUnit;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.model.utils.LocaleVO;

/**
 * Data the web client needs to start.
 */
public class InitializationData extends BasicInitializationWithContentData implements Serializable {

    /**
     * Keeps serialized forms readable across builds; Java serialization rejects a stream whose
     * recorded value differs, so change it only when old streams must no longer load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The fields are plain storage: no setter validates, trims or copies, so null, empty strings
     * and negative numbers pass through unchanged.
     */
    private String accountNumberMask;
    /**
     * Stored by reference, like menuEntries; the setter keeps the caller's list and the getter
     * hands back that same list, so later changes by either side show in this object.
     */
    private List<LocaleVO> allowedLocales;
    private String applicationUsername;
    /**
     * This and the other int limits (maxResults, maxResultsOnMap and the two zoom levels) read 0
     * when never set; no range is enforced.
     */
    private int autocompleteResults;
    /**
     * Boolean flags default to false, so an object that was never given a flag reports it as
     * false.
     */
    private boolean canSearchAds;
    private boolean canSearchUsers;
    private boolean canViewUserProfile;
    /**
     * currentLocale and defaultLocale are independent fields; nothing here makes them equal or
     * checks that either is in allowedLocales.
     */
    private LocaleVO currentLocale;
    private LocaleVO defaultLocale;
    private LatLongDTO defaultMapLocation;
    private int defaultMapZoomMobile;
    private int defaultMapZoomWeb;
    private DistanceUnit distanceUnit;
    private boolean globalMode;
    /**
     * guestData and userData are separate slots; this class neither requires nor prevents both
     * being set, so readers should check each for null.
     */
    private GuestInitializationData guestData;
    private boolean hideUserSearchInMenu;
    private String landlinePhoneExample;
    private ListSeparator listSeparator;
    private String loginUrl;
    private String logoutUrl;
    private String mapBrowserApiKey;
    /**
     * The three DimensionsDTO limits are held as given; nothing orders them against each other.
     */
    private DimensionsDTO maxImageDimensions;
    private DimensionsDTO maxMediumThumbDimensions;
    private int maxResults;
    private int maxResultsOnMap;
    private DimensionsDTO maxSmallThumbDimensions;
    private List<MenuEntryVO> menuEntries;
    private MenuType menuType;
    private String mobilePhoneExample;
    private SetupData setupData;
    private boolean useMap;
    private boolean useMapDirectory;
    private UserInitializationData userData;

    public String getAccountNumberMask() {
        return accountNumberMask;
    }

    public List<LocaleVO> getAllowedLocales() {
        return allowedLocales;
    }

    public String getApplicationUsername() {
        return applicationUsername;
    }

    public int getAutocompleteResults() {
        return autocompleteResults;
    }

    public LocaleVO getCurrentLocale() {
        return currentLocale;
    }

    public LocaleVO getDefaultLocale() {
        return defaultLocale;
    }

    /**
     * Returns the LatLongDTO as stored, or null when no default location was set.
     */
    public LatLongDTO getDefaultMapLocation() {
        return defaultMapLocation;
    }

    public int getDefaultMapZoomMobile() {
        return defaultMapZoomMobile;
    }

    public int getDefaultMapZoomWeb() {
        return defaultMapZoomWeb;
    }

    public DistanceUnit getDistanceUnit() {
        return distanceUnit;
    }

    public GuestInitializationData getGuestData() {
        return guestData;
    }

    public String getLandlinePhoneExample() {
        return landlinePhoneExample;
    }

    public ListSeparator getListSeparator() {
        return listSeparator;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public String getLogoutUrl() {
        return logoutUrl;
    }

    public String getMapBrowserApiKey() {
        return mapBrowserApiKey;
    }

    public DimensionsDTO getMaxImageDimensions() {
        return maxImageDimensions;
    }

    public DimensionsDTO getMaxMediumThumbDimensions() {
        return maxMediumThumbDimensions;
    }

    public int getMaxResults() {
        return maxResults;
    }

    public int getMaxResultsOnMap() {
        return maxResultsOnMap;
    }

    public DimensionsDTO getMaxSmallThumbDimensions() {
        return maxSmallThumbDimensions;
    }

    /**
     * Returns the held list itself; a caller that changes it changes this object's menu.
     */
    public List<MenuEntryVO> getMenuEntries() {
        return menuEntries;
    }

    public MenuType getMenuType() {
        return menuType;
    }

    public String getMobilePhoneExample() {
        return mobilePhoneExample;
    }

    public SetupData getSetupData() {
        return setupData;
    }

    public UserInitializationData getUserData() {
        return userData;
    }

    /**
     * Under JavaBeans naming a getter called isCanSearchAds maps to a property called
     * canSearchAds, matching the field, so tools that follow bean naming keep the field names.
     */
    public boolean isCanSearchAds() {
        return canSearchAds;
    }

    public boolean isCanSearchUsers() {
        return canSearchUsers;
    }

    public boolean isCanViewUserProfile() {
        return canViewUserProfile;
    }

    public boolean isGlobalMode() {
        return globalMode;
    }

    public boolean isHideUserSearchInMenu() {
        return hideUserSearchInMenu;
    }

    public boolean isUseMap() {
        return useMap;
    }

    public boolean isUseMapDirectory() {
        return useMapDirectory;
    }

    public void setAccountNumberMask(final String accountNumberMask) {
        this.accountNumberMask = accountNumberMask;
    }

    public void setAllowedLocales(final List<LocaleVO> allowedLocales) {
        this.allowedLocales = allowedLocales;
    }

    public void setApplicationUsername(final String applicationUsername) {
        this.applicationUsername = applicationUsername;
    }

    public void setAutocompleteResults(final int autocompleteResults) {
        this.autocompleteResults = autocompleteResults;
    }

    /**
     * Setters for boolean flags take primitives, so a flag can only be true or false, never null.
     */
    public void setCanSearchAds(final boolean canSearchAds) {
        this.canSearchAds = canSearchAds;
    }

    public void setCanSearchUsers(final boolean canSearchUsers) {
        this.canSearchUsers = canSearchUsers;
    }

    public void setCanViewUserProfile(final boolean canViewUserProfile) {
        this.canViewUserProfile = canViewUserProfile;
    }

    public void setCurrentLocale(final LocaleVO currentLocale) {
        this.currentLocale = currentLocale;
    }

    public void setDefaultLocale(final LocaleVO defaultLocale) {
        this.defaultLocale = defaultLocale;
    }

    public void setDefaultMapLocation(final LatLongDTO defaultMapLocation) {
        this.defaultMapLocation = defaultMapLocation;
    }

    public void setDefaultMapZoomMobile(final int defaultMapZoomMobile) {
        this.defaultMapZoomMobile = defaultMapZoomMobile;
    }

    public void setDefaultMapZoomWeb(final int defaultMapZoomWeb) {
        this.defaultMapZoomWeb = defaultMapZoomWeb;
    }

    public void setDistanceUnit(final DistanceUnit distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public void setGlobalMode(final boolean globalMode) {
        this.globalMode = globalMode;
    }

    public void setGuestData(final GuestInitializationData guestData) {
        this.guestData = guestData;
    }

    public void setHideUserSearchInMenu(final boolean hideUserSearchInMenu) {
        this.hideUserSearchInMenu = hideUserSearchInMenu;
    }

    public void setLandlinePhoneExample(final String landlinePhoneExample) {
        this.landlinePhoneExample = landlinePhoneExample;
    }

    public void setListSeparator(final ListSeparator listSeparator) {
        this.listSeparator = listSeparator;
    }

    public void setLoginUrl(final String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public void setLogoutUrl(final String logoutUrl) {
        this.logoutUrl = logoutUrl;
    }

    /**
     * Stores the key string as given; like the other strings it may be null or empty.
     */
    public void setMapBrowserApiKey(final String mapBrowserApiKey) {
        this.mapBrowserApiKey = mapBrowserApiKey;
    }

    public void setMaxImageDimensions(final DimensionsDTO maxImageDimensions) {
        this.maxImageDimensions = maxImageDimensions;
    }

    public void setMaxMediumThumbDimensions(final DimensionsDTO maxMediumThumbDimensions) {
        this.maxMediumThumbDimensions = maxMediumThumbDimensions;
    }

    public void setMaxResults(final int maxResults) {
        this.maxResults = maxResults;
    }

    public void setMaxResultsOnMap(final int maxResultsOnMap) {
        this.maxResultsOnMap = maxResultsOnMap;
    }

    public void setMaxSmallThumbDimensions(final DimensionsDTO maxSmallThumbDimensions) {
        this.maxSmallThumbDimensions = maxSmallThumbDimensions;
    }

    /**
     * Keeps the given list as is, not a copy; passing null makes getMenuEntries return null.
     */
    public void setMenuEntries(final List<MenuEntryVO> menuEntries) {
        this.menuEntries = menuEntries;
    }

    public void setMenuType(final MenuType menuType) {
        this.menuType = menuType;
    }

    public void setMobilePhoneExample(final String mobilePhoneExample) {
        this.mobilePhoneExample = mobilePhoneExample;
    }

    public void setSetupData(final SetupData setupData) {
        this.setupData = setupData;
    }

    public void setUseMap(final boolean useMap) {
        this.useMap = useMap;
    }

    public void setUseMapDirectory(final boolean useMapDirectory) {
        this.useMapDirectory = useMapDirectory;
    }

    /**
     * Sets the user part without clearing guestData, so both are present if the caller sets both.
     */
    public void setUserData(final UserInitializationData userData) {
        this.userData = userData;
    }
}
