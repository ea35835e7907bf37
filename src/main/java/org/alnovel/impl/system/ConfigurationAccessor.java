/*
 * Declares a read-only view of system-wide settings that other code queries instead of reading
 * configuration entities directly. Every member is a getter: all but getConfigurationFor and
 * getChannelConfiguration take no arguments, and none changes state, so no call order is required.
 * Results span plain values, enums, content and theme entities, and nested configuration objects
 * such as SMTP, SMS, log and link-generation settings. getChannelConfiguration is generic, so the
 * caller's assignment picks the concrete ChannelConfiguration subtype, and a mismatch shows up as
 * a ClassCastException at that call site rather than inside the accessor.
 */
package org.alnovel.impl.system;

import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.contentmanagement.AdminHelpContent;
import org.alnovel.entities.contentmanagement.FooterContent;
import org.alnovel.entities.contentmanagement.GuestHomeContent;
import org.alnovel.entities.contentmanagement.HeaderContent;
import org.alnovel.entities.contentmanagement.LoggedUserHomeContent;
import org.alnovel.entities.contentmanagement.LoginFooterContent;
import org.alnovel.entities.contentmanagement.LoginHeaderContent;
import org.alnovel.entities.contentmanagement.MobileHelpContent;
import org.alnovel.entities.contentmanagement.MobilePosHelpContent;
import org.alnovel.entities.contentmanagement.PayFooterContent;
import org.alnovel.entities.contentmanagement.PayHeaderContent;
import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.entities.contentmanagement.UserHelpContent;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.system.AccountNumberConfiguration;
import org.alnovel.entities.system.AddressConfiguration;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.ConfigurationGuestProfileField;
import org.alnovel.entities.system.CustomSessionConfiguration;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.system.LinkGenerationConfiguration;
import org.alnovel.entities.system.LogConfiguration;
import org.alnovel.entities.system.OutboundSmsConfiguration;
import org.alnovel.entities.system.SmtpConfiguration;
import org.alnovel.entities.system.UserFormatConfiguration;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.entities.utils.Dimensions;
import org.alnovel.entities.utils.FileSize;
import org.alnovel.entities.utils.IntegerRange;
import org.alnovel.entities.utils.LatLong;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.banking.accounts.AccountStatusIndicator;
import org.alnovel.model.banking.accounts.DefaultAccountHistoryPeriod;
import org.alnovel.model.marketplace.categories.AdCategoryResultType;
import org.alnovel.model.system.configurations.AllowAccessMode;
import org.alnovel.model.system.configurations.ForgotPasswordMode;
import org.alnovel.model.system.configurations.MenuType;
import org.alnovel.model.system.configurations.ResultType;
import org.alnovel.model.system.configurations.UserDataPrivacyConfiguration;
import org.alnovel.model.system.languages.DateFormat;
import org.alnovel.model.system.languages.ListSeparator;
import org.alnovel.model.system.languages.NumberFormat;
import org.alnovel.model.system.languages.TimeFormat;
import org.alnovel.model.users.users.EmailValidation;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.utils.DistanceUnit;

/**
 * The interface fixes neither where values come from nor whether repeated calls return the same
 * object; those choices belong to each implementation.
 */
public interface ConfigurationAccessor {

    /**
     * Returns a list of all access passwords, even if not visible or enabled
     */
    List<PasswordType> getAccessPasswords();

    /**
     * Returns a list of all password types, even if not visible or enabled
     */
    List<PasswordType> getPasswords();

    /**
     * The username rule arrives as a String; a caller passing it to Pattern.compile gets a
     * PatternSyntaxException if the stored text is not a valid regular expression.
     */
    String getRegexForUsername();

    /**
     * Boxed Integer, unlike the int getters such as getMaxResults, so an implementation may return
     * null, and unboxing it without a check throws NullPointerException.
     */
    Integer getInvalidUsernameAttempts();

    AddressConfiguration getAddressConfiguration();

    AccountNumberConfiguration getAccountNumberConfiguration();

    /**
     * As a Set the indicators carry no duplicates, and the declared type promises no iteration
     * order.
     */
    Set<AccountStatusIndicator> getAccountStatusIndicators();

    String getApplicationDescription();

    String getApplicationName();

    String getApplicationUsername();

    String getCommunityMenuLabel();

    Configuration getConfiguration();

    /**
     * Unlike getConfiguration, this selects a Configuration by a name argument; which names
     * resolve and what an unknown name yields are left to the implementation.
     */
    Configuration getConfigurationFor(final String name);

    String getCountry();

    CustomSessionConfiguration getCustomSessionConfiguration();

    String getDefaultCity();

    Language getDefaultLanguage();

    String getDefaultRegion();

    Set<String> getDefinedProperties();

    String getDescription();

    Set<String> getDictionaries();

    DistanceUnit getDistanceUnit();

    String getEmailName();

    String getFullUrl();

    /**
     * Both a single full URL and a Set of them are exposed; the declared types do not tie the
     * single value to membership in the set.
     */
    Set<String> getFullUrls();

    Integer getGivenVeryBadRefs();

    Set<BasicGroup> getGroupsForUserDirectory();

    Set<BasicGroup> getGroupsForUserSearch();

    Set<BasicGroup> getGroupsForViewProfile();

    HeaderContent getHeaderContent();

    String getIndividualDocumentDirectory();

    Integer getInvalidPosPayerAttempts();

    int getJpegQuality();

    Language getLanguage();

    ListSeparator getListSeparator();

    /**
     * Locked and defined property names are separate String sets; the interface itself does not
     * require one to be contained in the other.
     */
    Set<String> getLockedProperties();

    String getLogDir();

    String getLoginUrl();

    String getLogoutUrl();

    String getMapBrowserApiKey();

    UserCustomField getMapDirectoryField();

    String getMapServerApiKey();

    String getMarketplaceMenuLabel();

    int getMaxFilesPerLog();

    int getMaxGuestTempImages();

    Dimensions getMaxImageDimensions();

    Integer getMaxLeftBanners();

    int getMaxLogEntries();

    /**
     * Log limits mix types: entry and file counts are plain ints while the per-file size is a
     * FileSize value.
     */
    FileSize getMaxLogFileSize();

    Dimensions getMaxMediumThumbDimensions();

    FileSize getMaxPngSize();

    int getMaxResults();

    int getMaxResultsOnMap();

    int getMaxRightBanners();

    Dimensions getMaxSmallThumbDimensions();

    FileSize getMaxUploadSize();

    int getMaxUserTempImages();

    String getName();

    NumberFormat getNumberFormat();

    Configuration getParent();

    int getAutocompleteResults();

    public ProfileField getProfileFieldInAccountTitle();

    Set<ProfileField> getPrivacyControlledProfileFields();

    Integer getReceivedVeryBadRefs();

    String getRootUrl();

    DateFormat getDateFormat();

    TimeFormat getTimeFormat();

    /**
     * A caller holding only the id from getTimeZoneId would rebuild the zone with
     * TimeZone.getTimeZone, which returns GMT for an unrecognized id instead of failing; this
     * getter hands over the zone object directly.
     */
    TimeZone getTimeZone();

    String getTimeZoneId();

    /**
     * Minimum and maximum username length travel together as one IntegerRange rather than two
     * separate getters.
     */
    IntegerRange getUsernameLength();

    public DefaultAccountHistoryPeriod getDefaultAccountHistoryPeriod();

    FooterContent getFooterContent();

    ForgotPasswordMode getForgotPasswordMode();

    GuestHomeContent getGuestHomeContent();

    LoggedUserHomeContent getLoggedUserHomeContent();

    Set<ConfigurationGuestProfileField> getGuestProfileFields();

    MenuType getGuestsMenuType();

    Theme getGuestsTheme();

    /**
     * A List, so unlike the Set-typed group getters it keeps an order and may repeat an element.
     */
    List<UserGroup> getPossibleInitialGroups();

    boolean isRequiredAddress();

    Theme getMobileTheme();

    boolean isShowForgotPassword();

    List<AdCustomField> getAdFieldsVisibleToGuests();

    Set<EmailValidation> getEmailValidation();

    Theme getPayTheme();

    PayHeaderContent getPayHeaderContent();

    PayFooterContent getPayFooterContent();

    UserHelpContent getUserHelpContent();

    MobileHelpContent getMobileHelpContent();

    MobilePosHelpContent getMobilePosHelpContent();

    LoginHeaderContent getLoginHeaderContent();

    LoginFooterContent getLoginFooterContent();

    AdminHelpContent getAdminHelpContent();

    OutboundSmsConfiguration getOutboundSmsConfiguration();

    UserFormatConfiguration getUserFormatConfiguration();

    /**
     * Shares its type with getUserFormatConfiguration, so both formats are read through the same
     * UserFormatConfiguration members.
     */
    UserFormatConfiguration getUserShortFormatConfiguration();

    boolean isIncludeInSitemap();

    List<Channel> getChannels();

    boolean isSkipTotalCount();

    AdCategoryResultType getAdCategoriesResultType();

    ResultType getAdsResultType();

    int getAdSubCategoriesResults();

    boolean isEmailRequired();

    boolean isEmailUnique();

    boolean isLandLineRequired();

    boolean isLandLineEnableExtension();

    boolean isMobileRequired();

    boolean isMobileUnique();

    boolean isMobileRequireSmsConfirmation();

    boolean isAllowViewUserAd();

    boolean isAllowViewUserWebShop();

    boolean isAllowMultipleReports();

    Set<BasicGroup> getVisibleAdGroups();

    ResultType getUsersResultType();

    boolean isGeneratedUsername();

    boolean isAlwaysShowInternationalPhoneNumber();

    /**
     * The three default privacy getters for address, email and phone all return
     * UserDataPrivacyConfiguration.
     */
    UserDataPrivacyConfiguration getDefaultAddressPrivacy();

    UserDataPrivacyConfiguration getDefaultEmailPrivacy();

    UserDataPrivacyConfiguration getDefaultPhonePrivacy();

    Set<Language> getAllowedLanguages();

    TimeInterval getRemoteAddressBlockTime();

    LatLong getDefaultMapLocation();

    int getDefaultMapZoomMobile();

    int getDefaultMapZoomWeb();

    boolean isUseLeftSpaceForGuests();

    boolean isHideUserSearchInMenu();

    MenuType getUsersMenuType();

    Theme getUsersTheme();

    boolean isUseMap();

    boolean isCaptchaOnPublicRegistration();

    /**
     * Boxed Integer like the bad-reference and attempt getters, so null is a possible result the
     * caller must handle before unboxing.
     */
    Integer getBannerRotateSeconds();

    /**
     * Service logging is split across several independent boolean switches here and at
     * isLogServicesWritesOnly and isEnableServicesLog; the interface does not combine them.
     */
    boolean isLogServicesParameters();

    boolean isLogServicesResults();

    boolean isLogServicesForGuests();

    AllowAccessMode getAllowAccessMode();

    boolean isLogServicesWritesOnly();

    boolean isEnableTasksLog();

    boolean isEnableServicesLog();

    Set<ProfileField> getProfileFieldsInAccount();

    /**
     * Nested settings groups such as links, logging and SMTP come back as whole configuration
     * objects instead of individual getters.
     */
    LinkGenerationConfiguration getLinkGenerationConfiguration();

    /**
     * Returns the channel configuration for the given channel
     */
    <CC extends ChannelConfiguration> CC getChannelConfiguration(Channel channel);

    LogConfiguration getLogConfiguration();

    SmtpConfiguration getSmtpConfiguration();

}
