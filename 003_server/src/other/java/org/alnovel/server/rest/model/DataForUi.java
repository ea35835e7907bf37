/*
 * Holds the settings and session data that a UI client reads, as a mutable bean that Jackson turns
 * into a JSON object. Each private field has a public getter and a setter. The getter carries a
 * @JsonProperty whose JSON key comes from a matching string constant, and the setter stores the
 * given value as is. Server code fills an instance through the setters, and the class never
 * computes or checks a value itself. equals, hashCode and toString each walk the same 34 fields,
 * so a new field must be added to all three and given its own constant and annotated getter.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * This contains data required by UIs, such as some configuration data and
 * data of the current authentication (if any).
 */
public class DataForUi implements RestModel {
  
  /**
   * Fields with no initializer start as null, including the boxed Integer and Boolean ones, so
   * their getters return null rather than 0 or false until a setter runs. The explicit null
   * initializers below have the same effect.
   */
  private String alnovelVersion;
  private DateTime currentClientTime;
  private Auth auth = null;
  private DataForLogin dataForLogin = null;
  /**
   * Starts as an empty list rather than null, so a fresh instance reports no registration groups
   * instead of a missing value. A setter can still replace it with null.
   */
  private List<GroupForRegistration> publicRegistrationGroups = new ArrayList<GroupForRegistration>();
  private Wizard largeScreenRegistrationWizard = null;
  private Wizard mediumScreenRegistrationWizard = null;
  private Wizard smallScreenRegistrationWizard = null;
  private MapData mapData = null;
  private String decimalSeparator;
  private String groupingSeparator;
  private String dateFormat;
  private String timeFormat;
  private String timeZoneId;
  private DistanceUnitEnum distanceUnit;
  private String rootUrl;
  private String country;
  /**
   * The image and upload limits are boxed Integers, so null means not set, and the class puts no
   * range on them.
   */
  private Integer maxImageWidth;
  private Integer maxImageHeight;
  private Integer maxUploadSize;
  private Integer jpegQuality;
  private Language language = null;
  /**
   * Like the registration groups, this starts as an empty list, so a new instance serializes as an
   * empty array of locales until a setter replaces it.
   */
  private List<UserLocale> allowedLocales = new ArrayList<UserLocale>();
  private UserLocale currentLocale = null;
  private UserLocale defaultLocale = null;
  private String resourceCacheKey;
  private String appleStoreUrl;
  private String playStoreUrl;
  private Boolean hideUserSearchInMenu;
  private DeviceActivationEnum deviceActivationMode = null;
  private ThemeUIElement theme = null;
  private TranslatableUIElementWithContent header = null;
  private TranslatableUIElementWithContent footer = null;
  private Integer shoppingCartWebShopCount;
 
  public static final String ALNOVEL_VERSION = "alnovelVersion";
  public static final String CURRENT_CLIENT_TIME = "currentClientTime";
  public static final String AUTH = "auth";
  public static final String DATA_FOR_LOGIN = "dataForLogin";
  public static final String PUBLIC_REGISTRATION_GROUPS = "publicRegistrationGroups";
  public static final String LARGE_SCREEN_REGISTRATION_WIZARD = "largeScreenRegistrationWizard";
  public static final String MEDIUM_SCREEN_REGISTRATION_WIZARD = "mediumScreenRegistrationWizard";
  public static final String SMALL_SCREEN_REGISTRATION_WIZARD = "smallScreenRegistrationWizard";
  public static final String MAP_DATA = "mapData";
  public static final String DECIMAL_SEPARATOR = "decimalSeparator";
  public static final String GROUPING_SEPARATOR = "groupingSeparator";
  public static final String DATE_FORMAT = "dateFormat";
  public static final String TIME_FORMAT = "timeFormat";
  public static final String TIME_ZONE_ID = "timeZoneId";
  public static final String DISTANCE_UNIT = "distanceUnit";
  public static final String ROOT_URL = "rootUrl";
  public static final String COUNTRY = "country";
  public static final String MAX_IMAGE_WIDTH = "maxImageWidth";
  public static final String MAX_IMAGE_HEIGHT = "maxImageHeight";
  public static final String MAX_UPLOAD_SIZE = "maxUploadSize";
  public static final String JPEG_QUALITY = "jpegQuality";
  public static final String LANGUAGE = "language";
  public static final String ALLOWED_LOCALES = "allowedLocales";
  public static final String CURRENT_LOCALE = "currentLocale";
  public static final String DEFAULT_LOCALE = "defaultLocale";
  public static final String RESOURCE_CACHE_KEY = "resourceCacheKey";
  public static final String APPLE_STORE_URL = "appleStoreUrl";
  public static final String PLAY_STORE_URL = "playStoreUrl";
  public static final String HIDE_USER_SEARCH_IN_MENU = "hideUserSearchInMenu";
  public static final String DEVICE_ACTIVATION_MODE = "deviceActivationMode";
  public static final String THEME = "theme";
  public static final String HEADER = "header";
  public static final String FOOTER = "footer";
  public static final String SHOPPING_CART_WEB_SHOP_COUNT= "shoppingCartWebShopCount";
  


  /*
   * Alnovel version
   */
  @JsonProperty(ALNOVEL_VERSION)
  public String getAlnovelVersion() {
    return alnovelVersion;
  }
  /**
   * Setters store the argument as given with no check, so any of them can set a field back to
   * null.
   */
  public void setAlnovelVersion(String alnovelVersion) {
    this.alnovelVersion = alnovelVersion;
  }

  /*
   * Current date and time of the client
   */
  @JsonProperty(CURRENT_CLIENT_TIME)
  public DateTime getCurrentClientTime() {
    // The value comes from whoever calls the setter; the class does not read any clock itself.
    return currentClientTime;
  }
  public void setCurrentClientTime(DateTime currentClientTime) {
    this.currentClientTime = currentClientTime;
  }

  /*
   * The current authentication data 
   */
  @JsonProperty(AUTH)
  public Auth getAuth() {
    // Stays null until setAuth is called, and nothing here ties it to dataForLogin or any other
    // field.
    return auth;
  }
  public void setAuth(Auth auth) {
    this.auth = auth;
  }

  /*
   * The data needed for the login page
   */
  @JsonProperty(DATA_FOR_LOGIN)
  public DataForLogin getDataForLogin() {
    return dataForLogin;
  }
  public void setDataForLogin(DataForLogin dataForLogin) {
    this.dataForLogin = dataForLogin;
  }

  /*
   * The groups that can be used for public registration
   */
  @JsonProperty(PUBLIC_REGISTRATION_GROUPS)
  public List<GroupForRegistration> getPublicRegistrationGroups() {
    // Returns the stored list itself, not a copy, so adding to the result changes this object and
    // also its hashCode.
    return publicRegistrationGroups;
  }
  public void setPublicRegistrationGroups(List<GroupForRegistration> publicRegistrationGroups) {
    // Keeps a reference to the caller's list, so later changes to that list show through this
    // object. Passing null replaces the empty default with null.
    this.publicRegistrationGroups = publicRegistrationGroups;
  }

  
  /*
   * The registration wizard for large screen
   */
  @JsonProperty(LARGE_SCREEN_REGISTRATION_WIZARD)
  public Wizard getLargeScreenRegistrationWizard() {
    // Each of the three screen sizes has its own wizard field, and all three start as null. The
    // class does not fall back from one size to another when one is missing.
    return largeScreenRegistrationWizard;
  }
  public void setLargeScreenRegistrationWizard(Wizard largeScreenRegistrationWizard) {
    this.largeScreenRegistrationWizard = largeScreenRegistrationWizard;
  }

  /*
   * The registration wizard for medium screen
   */
  @JsonProperty(MEDIUM_SCREEN_REGISTRATION_WIZARD)
  public Wizard getMediumScreenRegistrationWizard() {
    return mediumScreenRegistrationWizard;
  }
  public void setMediumScreenRegistrationWizard(Wizard mediumScreenRegistrationWizard) {
    this.mediumScreenRegistrationWizard = mediumScreenRegistrationWizard;
  }

  /*
   * The registration wizard for small screen
   */
  @JsonProperty(SMALL_SCREEN_REGISTRATION_WIZARD)
  public Wizard getSmallScreenRegistrationWizard() {
    return smallScreenRegistrationWizard;
  }
  public void setSmallScreenRegistrationWizard(Wizard smallScreenRegistrationWizard) {
    this.smallScreenRegistrationWizard = smallScreenRegistrationWizard;
  }

  /*
   * The data required to use the maps
   */
  @JsonProperty(MAP_DATA)
  public MapData getMapData() {
    return mapData;
  }
  public void setMapData(MapData mapData) {
    this.mapData = mapData;
  }

  /*
   * The decimal separator to use when parsing / formatting
   */
  @JsonProperty(DECIMAL_SEPARATOR)
  public String getDecimalSeparator() {
    // Separators and formats are plain strings passed through unchanged. Nothing here checks that
    // a separator is one character or that a format is a valid pattern.
    return decimalSeparator;
  }
  public void setDecimalSeparator(String decimalSeparator) {
    this.decimalSeparator = decimalSeparator;
  }

  /*
   * The grouping separator to use when parsing / formatting
   */
  @JsonProperty(GROUPING_SEPARATOR)
  public String getGroupingSeparator() {
    return groupingSeparator;
  }
  public void setGroupingSeparator(String groupingSeparator) {
    this.groupingSeparator = groupingSeparator;
  }

  /*
   * The date format to use when parsing / formatting
   */
  @JsonProperty(DATE_FORMAT)
  public String getDateFormat() {
    return dateFormat;
  }
  public void setDateFormat(String dateFormat) {
    this.dateFormat = dateFormat;
  }

  /*
   * The time format to use when parsing / formatting
   */
  @JsonProperty(TIME_FORMAT)
  public String getTimeFormat() {
    return timeFormat;
  }
  public void setTimeFormat(String timeFormat) {
    this.timeFormat = timeFormat;
  }

  /*
   * The time zone identifier to use when parsing / formatting. 
   */
  @JsonProperty(TIME_ZONE_ID)
  public String getTimeZoneId() {
    return timeZoneId;
  }
  public void setTimeZoneId(String timeZoneId) {
    this.timeZoneId = timeZoneId;
  }

  /*
   * The distance measure unit configured
   */
  @JsonProperty(DISTANCE_UNIT)
  public DistanceUnitEnum getDistanceUnit() {
    // No initializer, so this is null until set, unlike the explicit null fields only in form.
    return distanceUnit;
  }
  public void setDistanceUnit(DistanceUnitEnum distanceUnit) {
    this.distanceUnit = distanceUnit;
  }

  /*
   * The URL that points to Alnovel root
   */
  @JsonProperty(ROOT_URL)
  public String getRootUrl() {
    return rootUrl;
  }
  public void setRootUrl(String rootUrl) {
    this.rootUrl = rootUrl;
  }

  /*
   * The configured country.
   */
  @JsonProperty(COUNTRY)
  public String getCountry() {
    return country;
  }
  public void setCountry(String country) {
    this.country = country;
  }

  /*
   * The maximum allowed width for images.
   */
  @JsonProperty(MAX_IMAGE_WIDTH)
  public Integer getMaxImageWidth() {
    return maxImageWidth;
  }
  public void setMaxImageWidth(Integer maxImageWidth) {
    this.maxImageWidth = maxImageWidth;
  }

  /*
   * The maximum allowed height for images.
   */
  @JsonProperty(MAX_IMAGE_HEIGHT)
  public Integer getMaxImageHeight() {
    return maxImageHeight;
  }
  public void setMaxImageHeight(Integer maxImageHeight) {
    this.maxImageHeight = maxImageHeight;
  }

  /*
   * The maximum allowed total size for uploads.
   */
  @JsonProperty(MAX_UPLOAD_SIZE)
  public Integer getMaxUploadSize() {
    return maxUploadSize;
  }
  public void setMaxUploadSize(Integer maxUploadSize) {
    this.maxUploadSize = maxUploadSize;
  }

  /*
   * The default JPEG quality for image resizing.
   */
  @JsonProperty(JPEG_QUALITY)
  public Integer getJpegQuality() {
    return jpegQuality;
  }
  public void setJpegQuality(Integer jpegQuality) {
    this.jpegQuality = jpegQuality;
  }

  /*
   * The current language.
   */
  @JsonProperty(LANGUAGE)
  public Language getLanguage() {
    return language;
  }
  public void setLanguage(Language language) {
    this.language = language;
  }

  /*
   * All allowed (configured, enabled) locales
   */
  @JsonProperty(ALLOWED_LOCALES)
  public List<UserLocale> getAllowedLocales() {
    // Same sharing as the registration groups: the live list is returned and the setter keeps the
    // caller's reference.
    return allowedLocales;
  }
  public void setAllowedLocales(List<UserLocale> allowedLocales) {
    this.allowedLocales = allowedLocales;
  }

  /*
   * The current locale. This is the locale actually in use
   */
  @JsonProperty(CURRENT_LOCALE)
  public UserLocale getCurrentLocale() {
    // currentLocale and defaultLocale are independent fields. Nothing here makes currentLocale
    // fall back to defaultLocale or checks that either one appears in allowedLocales.
    return currentLocale;
  }
  public void setCurrentLocale(UserLocale currentLocale) {
    this.currentLocale = currentLocale;
  }

  /*
   * The default locale to use when no other locale could be inferred
   */
  @JsonProperty(DEFAULT_LOCALE)
  public UserLocale getDefaultLocale() {
    return defaultLocale;
  }
  public void setDefaultLocale(UserLocale defaultLocale) {
    this.defaultLocale = defaultLocale;
  }

  /*
   * A value that should be used on cached resources (eg. images, scripts) to detect changes in the logo / theme / etc
   */
  @JsonProperty(RESOURCE_CACHE_KEY)
  public String getResourceCacheKey() {
    return resourceCacheKey;
  }
  public void setResourceCacheKey(String resourceCacheKey) {
    this.resourceCacheKey = resourceCacheKey;
  }

  /*
   * The URL to the iOS app store.
   */
  @JsonProperty(APPLE_STORE_URL)
  public String getAppleStoreUrl() {
    return appleStoreUrl;
  }
  public void setAppleStoreUrl(String appleStoreUrl) {
    this.appleStoreUrl = appleStoreUrl;
  }

  /*
   * The URL to the google play store.
   */
  @JsonProperty(PLAY_STORE_URL)
  public String getPlayStoreUrl() {
    return playStoreUrl;
  }
  public void setPlayStoreUrl(String playStoreUrl) {
    this.playStoreUrl = playStoreUrl;
  }

  /*
   * Specifies if the user search menu item should be hidden in the menu
   */
  @JsonProperty(HIDE_USER_SEARCH_IN_MENU)
  public Boolean getHideUserSearchInMenu() {
    // A boxed Boolean, so it has three states: true, false, or null when never set.
    return hideUserSearchInMenu;
  }
  public void setHideUserSearchInMenu(Boolean hideUserSearchInMenu) {
    this.hideUserSearchInMenu = hideUserSearchInMenu;
  }

  /*
   * The type of activation for devices.
   */
  @JsonProperty(DEVICE_ACTIVATION_MODE)
  public DeviceActivationEnum getDeviceActivationMode() {
    return deviceActivationMode;
  }
  public void setDeviceActivationMode(DeviceActivationEnum deviceActivationMode) {
    this.deviceActivationMode = deviceActivationMode;
  }

  /*
   * The theme to apply
   */
  @JsonProperty(THEME)
  public ThemeUIElement getTheme() {
    // Theme, header and footer start as null and reach the client as whatever object was last set.
    return theme;
  }
  public void setTheme(ThemeUIElement theme) {
    this.theme = theme;
  }


  /*
   * The information to display in the header of all pages
   */
  @JsonProperty(HEADER)
  public TranslatableUIElementWithContent getHeader() {
    return header;
  }
  public void setHeader(TranslatableUIElementWithContent header) {
    this.header = header;
  }


  /*
   * The information to display in the pages footer
   */
  @JsonProperty(FOOTER)
  public TranslatableUIElementWithContent getFooter() {
    return footer;
  }
  public void setFooter(TranslatableUIElementWithContent footer) {
    this.footer = footer;
  }

  /*
   * The number of elements in the shopping cart of the logged web shop user
   */
  @JsonProperty(SHOPPING_CART_WEB_SHOP_COUNT)
  public Integer getShoppingCartWebShopCount() {
    // Null when never set, which equals and hashCode treat as different from a count of 0.
    return shoppingCartWebShopCount;
  }
  public void setShoppingCartWebShopCount(Integer shoppingCartWebShopCount) {
    this.shoppingCartWebShopCount = shoppingCartWebShopCount;
  }


  /**
   * Two instances are equal only when all 34 fields match under Objects.equals. That method treats
   * two nulls as equal and otherwise calls equals on the field's value, so lists compare element
   * by element in order.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The instanceof test also accepts subclasses of DataForUi, and it is false for null.
    if (o == null || !(o instanceof DataForUi)) {
      return false;
    }
    DataForUi dataForUi = (DataForUi) o;
    // The && chain stops at the first field that differs, so the order affects only how much work
    // is done, not the result. For example, two fresh instances hold null in every field except
    // the two empty lists, so they are equal.
    return Objects.equals(alnovelVersion, dataForUi.alnovelVersion) &&
        Objects.equals(currentClientTime, dataForUi.currentClientTime) &&
        Objects.equals(auth, dataForUi.auth) &&
        Objects.equals(dataForLogin, dataForUi.dataForLogin) &&
        Objects.equals(publicRegistrationGroups, dataForUi.publicRegistrationGroups) &&
        Objects.equals(largeScreenRegistrationWizard, dataForUi.largeScreenRegistrationWizard) &&
        Objects.equals(mediumScreenRegistrationWizard, dataForUi.mediumScreenRegistrationWizard) &&
        Objects.equals(smallScreenRegistrationWizard, dataForUi.smallScreenRegistrationWizard) &&
        Objects.equals(mapData, dataForUi.mapData) &&
        Objects.equals(decimalSeparator, dataForUi.decimalSeparator) &&
        Objects.equals(groupingSeparator, dataForUi.groupingSeparator) &&
        Objects.equals(dateFormat, dataForUi.dateFormat) &&
        Objects.equals(timeFormat, dataForUi.timeFormat) &&
        Objects.equals(timeZoneId, dataForUi.timeZoneId) &&
        Objects.equals(distanceUnit, dataForUi.distanceUnit) &&
        Objects.equals(rootUrl, dataForUi.rootUrl) &&
        Objects.equals(country, dataForUi.country) &&
        Objects.equals(maxImageWidth, dataForUi.maxImageWidth) &&
        Objects.equals(maxImageHeight, dataForUi.maxImageHeight) &&
        Objects.equals(maxUploadSize, dataForUi.maxUploadSize) &&
        Objects.equals(jpegQuality, dataForUi.jpegQuality) &&
        Objects.equals(language, dataForUi.language) &&
        Objects.equals(allowedLocales, dataForUi.allowedLocales) &&
        Objects.equals(currentLocale, dataForUi.currentLocale) &&
        Objects.equals(defaultLocale, dataForUi.defaultLocale) &&
        Objects.equals(resourceCacheKey, dataForUi.resourceCacheKey) &&
        Objects.equals(appleStoreUrl, dataForUi.appleStoreUrl) &&
        Objects.equals(playStoreUrl, dataForUi.playStoreUrl) &&
        Objects.equals(hideUserSearchInMenu, dataForUi.hideUserSearchInMenu) &&
        Objects.equals(deviceActivationMode, dataForUi.deviceActivationMode) &&
        Objects.equals(theme, dataForUi.theme) &&
        Objects.equals(header, dataForUi.header) &&
        Objects.equals(footer, dataForUi.footer) &&
        Objects.equals(shoppingCartWebShopCount, dataForUi.shoppingCartWebShopCount);
  }

  /**
   * Hashes exactly the fields that equals compares, so equal instances always get equal hash
   * codes.
   */
  @Override
  public int hashCode() {
    // Objects.hash puts the 34 values into one array and combines their hashes, with 0 for each
    // null. Because the list fields hash by content, changing a shared list after the instance is
    // placed in a HashSet or used as a HashMap key leaves it in the wrong bucket.
    return Objects.hash(alnovelVersion, currentClientTime, auth, dataForLogin, publicRegistrationGroups, largeScreenRegistrationWizard, mediumScreenRegistrationWizard, smallScreenRegistrationWizard, mapData, decimalSeparator, groupingSeparator, dateFormat, timeFormat, timeZoneId, distanceUnit, rootUrl, country, maxImageWidth, maxImageHeight, maxUploadSize, jpegQuality, language, allowedLocales, currentLocale, defaultLocale, resourceCacheKey, appleStoreUrl, playStoreUrl, hideUserSearchInMenu, deviceActivationMode, theme, header, footer, shoppingCartWebShopCount);
  }
  
  @Override
  public String toString()  {
    // Builds multi-line text with one line per field, in field order, between a "class DataForUi
    // {" line and a closing brace with no newline after it.
    StringBuilder sb = new StringBuilder();
    sb.append("class DataForUi {\n");
    
    // Each value goes through toIndentedString, so null prints as the word null and a nested
    // value's own line breaks stay indented inside this block.
    sb.append("    alnovelVersion: ").append(toIndentedString(alnovelVersion)).append("\n");
    sb.append("    currentClientTime: ").append(toIndentedString(currentClientTime)).append("\n");
    sb.append("    auth: ").append(toIndentedString(auth)).append("\n");
    sb.append("    dataForLogin: ").append(toIndentedString(dataForLogin)).append("\n");
    sb.append("    publicRegistrationGroups: ").append(toIndentedString(publicRegistrationGroups)).append("\n");
    sb.append("    largeScreenRegistrationWizard: ").append(toIndentedString(largeScreenRegistrationWizard)).append("\n");
    sb.append("    mediumScreenRegistrationWizard: ").append(toIndentedString(mediumScreenRegistrationWizard)).append("\n");
    sb.append("    smallScreenRegistrationWizard: ").append(toIndentedString(smallScreenRegistrationWizard)).append("\n");
    sb.append("    mapData: ").append(toIndentedString(mapData)).append("\n");
    sb.append("    decimalSeparator: ").append(toIndentedString(decimalSeparator)).append("\n");
    sb.append("    groupingSeparator: ").append(toIndentedString(groupingSeparator)).append("\n");
    sb.append("    dateFormat: ").append(toIndentedString(dateFormat)).append("\n");
    sb.append("    timeFormat: ").append(toIndentedString(timeFormat)).append("\n");
    sb.append("    timeZoneId: ").append(toIndentedString(timeZoneId)).append("\n");
    sb.append("    distanceUnit: ").append(toIndentedString(distanceUnit)).append("\n");
    sb.append("    rootUrl: ").append(toIndentedString(rootUrl)).append("\n");
    sb.append("    country: ").append(toIndentedString(country)).append("\n");
    sb.append("    maxImageWidth: ").append(toIndentedString(maxImageWidth)).append("\n");
    sb.append("    maxImageHeight: ").append(toIndentedString(maxImageHeight)).append("\n");
    sb.append("    maxUploadSize: ").append(toIndentedString(maxUploadSize)).append("\n");
    sb.append("    jpegQuality: ").append(toIndentedString(jpegQuality)).append("\n");
    sb.append("    language: ").append(toIndentedString(language)).append("\n");
    sb.append("    allowedLocales: ").append(toIndentedString(allowedLocales)).append("\n");
    sb.append("    currentLocale: ").append(toIndentedString(currentLocale)).append("\n");
    sb.append("    defaultLocale: ").append(toIndentedString(defaultLocale)).append("\n");
    sb.append("    resourceCacheKey: ").append(toIndentedString(resourceCacheKey)).append("\n");
    sb.append("    appleStoreUrl: ").append(toIndentedString(appleStoreUrl)).append("\n");
    sb.append("    playStoreUrl: ").append(toIndentedString(playStoreUrl)).append("\n");
    sb.append("    hideUserSearchInMenu: ").append(toIndentedString(hideUserSearchInMenu)).append("\n");
    sb.append("    deviceActivationMode: ").append(toIndentedString(deviceActivationMode)).append("\n");
    sb.append("    theme: ").append(toIndentedString(theme)).append("\n");
    sb.append("    header: ").append(toIndentedString(header)).append("\n");
    sb.append("    footer: ").append(toIndentedString(footer)).append("\n");
    sb.append("    shoppingCartWebShopCount: ").append(toIndentedString(shoppingCartWebShopCount)).append("\n");
    sb.append("}");
    return sb.toString();
  }
  /**
   * Returns the text "null" for a null value. Otherwise it calls toString on the value and puts
   * four spaces after every newline, so nested output sits one level deeper.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // For example, a nested value printing "A {\n  b\n}" becomes "A {\n      b\n    }", so after "
    // auth: " its inner lines sit under the field name. Text without newlines comes back
    // unchanged.
    return o.toString().replace("\n", "\n    ");
  }
}
