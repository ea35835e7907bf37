package org.alnovel.entities.system;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.ManyToMany;
import javax.persistence.MapKey;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.contentmanagement.AdminHelpContent;
import org.alnovel.entities.contentmanagement.Banner;
import org.alnovel.entities.contentmanagement.BaseStaticContent;
import org.alnovel.entities.contentmanagement.EmailTemplate;
import org.alnovel.entities.contentmanagement.FooterContent;
import org.alnovel.entities.contentmanagement.GuestHomeContent;
import org.alnovel.entities.contentmanagement.HeaderContent;
import org.alnovel.entities.contentmanagement.LoggedUserHomeContent;
import org.alnovel.entities.contentmanagement.LoginFooterContent;
import org.alnovel.entities.contentmanagement.LoginHeaderContent;
import org.alnovel.entities.contentmanagement.MenuEntry;
import org.alnovel.entities.contentmanagement.MobileHelpContent;
import org.alnovel.entities.contentmanagement.MobilePosHelpContent;
import org.alnovel.entities.contentmanagement.PayFooterContent;
import org.alnovel.entities.contentmanagement.PayHeaderContent;
import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.entities.contentmanagement.UserHelpContent;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.users.AdminProduct;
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
import org.alnovel.model.contentmanagement.staticcontents.StaticContentNature;
import org.alnovel.model.marketplace.categories.AdCategoryResultType;
import org.alnovel.model.system.configurations.AllowAccessMode;
import org.alnovel.model.system.configurations.DefaultConfigurationType;
import org.alnovel.model.system.configurations.ForgotPasswordMode;
import org.alnovel.model.system.configurations.MenuType;
import org.alnovel.model.system.configurations.ResultType;
import org.alnovel.model.system.configurations.UserDataPrivacyConfiguration;
import org.alnovel.model.system.languages.DateFormat;
import org.alnovel.model.system.languages.ListSeparator;
import org.alnovel.model.system.languages.NumberFormat;
import org.alnovel.model.system.languages.TimeFormat;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.EmailValidation;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.utils.DistanceUnit;
import org.alnovel.utils.ObjectHelper;

/**
 * Cached persistent configuration; a configuration may have a parent, so settings form a tree, and
 * the cascade on the collections below means saving or removing one also saves or removes its
 * banners, menu entries, themes and channel configurations.
 */
@Entity
@Cacheable(true)
@Table(name = "configurations")
public class Configuration extends ConfigurationEntity implements DefinesNetwork {

    /**
     * Per-channel configurations, indexed by the channel
     */
    @OneToMany(mappedBy = "configuration", cascade = CascadeType.ALL)
    @MapKey(name = "channel")
    private Map<Channel, ChannelConfiguration> channelConfigurations = new HashMap<>();

    /**
     * The service logging flags are Boolean, so each may be null as well as true or false; callers
     * must allow for null.
     */
    @Basic
    @Column(name = "log_services_parameters")
    private Boolean logServicesParameters;

    @Basic
    @Column(name = "log_services_writes_only")
    private Boolean logServicesWritesOnly;

    @Basic
    @Column(name = "log_services_results")
    private Boolean logServicesResults;

    @Basic
    @Column(name = "log_services_for_guests")
    private Boolean logServicesForGuests;

    /**
     * Boolean that may be null; callers must allow for null as well as true or false.
     */
    @Basic
    @Column(name = "show_forgot_password")
    private Boolean showForgotPassword;

    /**
     * Boolean that may be null; callers must allow for null as well as true or false.
     */
    @Basic
    @Column(name = "allow_quick_payment_mobile")
    private Boolean allowQuickPaymentMobile;

    /**
     * Stores the time when the images were last modified
     */
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "images_last_modified", nullable = false)
    private Date imagesLastModified;

    /**
     * Stores the time when the sitemap.xml was last modified
     */
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "sitemap_last_modified")
    private Date sitemapLastModified;

    /**
     * The path of the document directory for individual use
     */
    @Basic
    @Column(name = "individual_document_directory", nullable = true)
    private String individualDocumentDirectory;

    /**
     * Which products can manage this configuration
     */
    @ManyToMany(mappedBy = "manageConfigurations")
    private Set<AdminProduct> managedByProducts = new HashSet<>();

    /**
     * Banners of this configuration
     */
    @OneToMany(mappedBy = "configuration", cascade = CascadeType.ALL)
    private Set<Banner> banners = new HashSet<>();

    /**
     * The configured menu entries
     */
    @OneToMany(mappedBy = "configuration", cascade = CascadeType.ALL)
    private Set<MenuEntry> menuEntries = new HashSet<>();

    /**
     * The configured themes
     */
    @OneToMany(mappedBy = "configuration", cascade = CascadeType.ALL)
    private Set<Theme> themes = new HashSet<>();

    /**
     * Changing this value makes previously serialized instances fail to deserialize, for example
     * ones held in a cache.
     */
    static final long serialVersionUID = 9062108912199150841L;

    /**
     * Sets the back reference before adding, so the content is linked to this configuration when
     * it is added to the collection.
     */
    public void addStaticContent(BaseStaticContent content) {
        // The owning side must point here, or the content would not be linked to this
        // configuration when stored.
        content.setConfiguration(this);
        staticContents.add(content);
    }

    public AccountNumberConfiguration getAccountNumberConfiguration() {
        return accountNumberConfiguration;
    }

    public Set<AccountStatusIndicator> getAccountStatusIndicators() {
        return accountStatusIndicators;
    }

    public AdCategoryResultType getAdCategoriesResultType() {
        return adCategoriesResultType;
    }

    public AddressConfiguration getAddressConfiguration() {
        return addressConfiguration;
    }

    public Set<AdCustomField> getAdFieldsVisibleToGuests() {
        return adFieldsVisibleToGuests;
    }

    public AdminHelpContent getAdminHelpContent() {
        // Null when no admin help content is set; the cast depends on content of this nature being
        // an AdminHelpContent.
        return (AdminHelpContent) getStaticContent(StaticContentNature.ADMIN_HELP);
    }

    public ResultType getAdsResultType() {
        return adsResultType;
    }

    public Integer getAdSubCategoriesResults() {
        return adSubCategoriesResults;
    }

    public AllowAccessMode getAllowAccessMode() {
        return allowAccessMode;
    }

    public Set<Language> getAllowedLanguages() {
        return allowedLanguages;
    }

    public Boolean getAllowMultipleReports() {
        return allowMultipleReports;
    }

    public Boolean getAllowQuickPaymentMobile() {
        return allowQuickPaymentMobile;
    }

    public Boolean getAllowViewUserAd() {
        return allowViewUserAd;
    }

    public Boolean getAllowViewUserWebShop() {
        return allowViewUserWebShop;
    }

    public Boolean getAlwaysShowInternationalPhoneNumber() {
        return alwaysShowInternationalPhoneNumber;
    }

    public String getApplicationDescription() {
        return applicationDescription;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getApplicationUsername() {
        return applicationUsername;
    }

    public Integer getAutocompleteResults() {
        return autocompleteResults;
    }

    public Integer getBannerRotateSeconds() {
        return bannerRotateSeconds;
    }

    public Boolean getCaptchaOnPublicRegistration() {
        return captchaOnPublicRegistration;
    }

    /**
     * Returns the channel configuration for the given channel
     */
    public ChannelConfiguration getChannelConfiguration(Channel channel) {
        // Returns null when no configuration has been stored for the channel; the map is keyed by
        // each entry's own channel property.
        return channelConfigurations.get(channel);
    }

    /**
     * Returns all channel configurations currently set
     */
    public Set<ChannelConfiguration> getChannelConfigurations() {
        // The values view of a HashMap is not itself a Set, so callers usually get a new HashSet
        // copy; changes to that copy do not reach the channel map.
        Collection<ChannelConfiguration> ccs = channelConfigurations.values();
        // Returns the values view directly when it already is a Set, so changes through the result
        // would then reach the map.
        if (ccs instanceof Set) {
            return (Set<ChannelConfiguration>) ccs;
        } else {
            // Duplicate channel configuration instances collapse here, which a Set result
            // requires.
            return new HashSet<>(ccs);
        }
    }

    /**
     * Returns the channels whose configurations are defined and enabled
     */
    public Set<Channel> getChannels() {
        // Goes through getChannelConfigurations, so it works on a copy in the usual case and never
        // changes the map.
        Set<ChannelConfiguration> channelConfigurations = getChannelConfigurations();
        Set<Channel> channels = new HashSet<>();
        for (ChannelConfiguration channelConfiguration : channelConfigurations) {
            // A channel counts only when its configuration is both defined and enabled; either one
            // alone is not enough.
            if (channelConfiguration.isDefined() && channelConfiguration.isEnabled()) {
                channels.add(channelConfiguration.getChannel());
            }
        }
        // Empty, never null, when no channel qualifies.
        return channels;
    }

    public List<Configuration> getChildren() {
        return children;
    }

    public String getCommunityMenuLabel() {
        return communityMenuLabel;
    }

    public String getCountry() {
        return country;
    }

    public CustomSessionConfiguration getCustomSessionConfiguration() {
        return customSessionConfiguration;
    }

    public DateFormat getDateFormat() {
        return dateFormat;
    }

    public DefaultAccountHistoryPeriod getDefaultAccountHistoryPeriod() {
        return defaultAccountHistoryPeriod;
    }

    public UserDataPrivacyConfiguration getDefaultAddressPrivacy() {
        return defaultAddressPrivacy;
    }

    public String getDefaultCity() {
        return defaultCity;
    }

    public UserDataPrivacyConfiguration getDefaultEmailPrivacy() {
        return defaultEmailPrivacy;
    }

    public Language getDefaultLanguage() {
        return defaultLanguage;
    }

    public LatLong getDefaultMapLocation() {
        return defaultMapLocation;
    }

    public Integer getDefaultMapZoomMobile() {
        return defaultMapZoomMobile;
    }

    public Integer getDefaultMapZoomWeb() {
        return defaultMapZoomWeb;
    }

    public UserDataPrivacyConfiguration getDefaultPhonePrivacy() {
        return defaultPhonePrivacy;
    }

    public String getDefaultRegion() {
        return defaultRegion;
    }

    public DefaultConfigurationType getDefaultType() {
        return defaultType;
    }

    public Set<String> getDefinedProperties() {
        return definedProperties;
    }

    public Integer getDeniedInvoices() {
        return deniedInvoices;
    }

    public Set<String> getDictionaries() {
        return dictionaries;
    }

    public DistanceUnit getDistanceUnit() {
        return distanceUnit;
    }

    public String getEmailName() {
        return emailName;
    }

    public Boolean getEmailRequired() {
        return emailRequired;
    }

    public EmailTemplate getEmailTemplate() {
        // Null when no email template is set; content stored with this nature must be an
        // EmailTemplate or the cast fails.
        return (EmailTemplate) getStaticContent(StaticContentNature.EMAIL_TEMPLATE);
    }

    public Boolean getEmailUnique() {
        return emailUnique;
    }

    public Set<EmailValidation> getEmailValidation() {
        return emailValidation;
    }

    public Boolean getEnableServicesLog() {
        return enableServicesLog;
    }

    public Boolean getEnableTasksLog() {
        return enableTasksLog;
    }

    public FooterContent getFooterContent() {
        return (FooterContent) getStaticContent(StaticContentNature.FOOTER);
    }

    public ForgotPasswordMode getForgotPasswordMode() {
        return forgotPasswordMode;
    }

    public Boolean getGeneratedUsername() {
        return generatedUsername;
    }

    public Integer getGivenVeryBadRefs() {
        return givenVeryBadRefs;
    }

    public Set<BasicGroup> getGroupsForUserDirectory() {
        return groupsForUserDirectory;
    }

    public Set<BasicGroup> getGroupsForUserSearch() {
        return groupsForUserSearch;
    }

    public Set<BasicGroup> getGroupsForViewProfile() {
        return groupsForViewProfile;
    }

    public GuestHomeContent getGuestHomeContent() {
        return (GuestHomeContent) getStaticContent(StaticContentNature.GUEST_HOME);
    }

    public Set<ConfigurationGuestProfileField> getGuestProfileFields() {
        return guestProfileFields;
    }

    public MenuType getGuestsMenuType() {
        return guestsMenuType;
    }

    public Theme getGuestsTheme() {
        return guestsTheme;
    }

    public HeaderContent getHeaderContent() {
        return (HeaderContent) getStaticContent(StaticContentNature.HEADER);
    }

    public Boolean getHideUserSearchInMenu() {
        return hideUserSearchInMenu;
    }

    public Set<ConfigurationImage> getImages() {
        return images;
    }

    public Date getImagesLastModified() {
        return imagesLastModified;
    }

    public Boolean getIncludeInSitemap() {
        return includeInSitemap;
    }

    public String getIndividualDocumentDirectory() {
        return individualDocumentDirectory;
    }

    public Integer getInvalidPosPayerAttempts() {
        return invalidPosPayerAttempts;
    }

    public Integer getInvalidUsernameAttempts() {
        return invalidUsernameAttempts;
    }

    public Integer getJpegQuality() {
        return jpegQuality;
    }

    public Boolean getLandLineEnableExtension() {
        return landLineEnableExtension;
    }

    public Boolean getLandLineRequired() {
        return landLineRequired;
    }

    /**
     * Returns the level of the configuration, 1 for a root configuration
     */
    public int getLevel() {
        // Recursive on the parent chain: a root gives 1, a child of a root gives 2, a grandchild
        // gives 3. The parent chain must not loop, or this recursion never ends.
        return parent == null ? 1 : 1 + parent.getLevel();
    }

    public LinkGenerationConfiguration getLinkGenerationConfiguration() {
        return linkGenerationConfiguration;
    }

    public ListSeparator getListSeparator() {
        return listSeparator;
    }

    public Set<String> getLockedProperties() {
        return lockedProperties;
    }

    public LoggedUserHomeContent getLoggedUserHomeContent() {
        return (LoggedUserHomeContent) getStaticContent(StaticContentNature.LOGGED_USER_HOME);
    }

    public LoginFooterContent getLoginFooterContent() {
        return (LoginFooterContent) getStaticContent(StaticContentNature.LOGIN_FOOTER);
    }

    public LoginHeaderContent getLoginHeaderContent() {
        return (LoginHeaderContent) getStaticContent(StaticContentNature.LOGIN_HEADER);
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public String getLogoutUrl() {
        return logoutUrl;
    }

    public Boolean getLogServicesForGuests() {
        return logServicesForGuests;
    }

    public Boolean getLogServicesParameters() {
        return logServicesParameters;
    }

    public Boolean getLogServicesResults() {
        return logServicesResults;
    }

    public Boolean getLogServicesWritesOnly() {
        return logServicesWritesOnly;
    }

    public String getMapBrowserApiKey() {
        return mapBrowserApiKey;
    }

    public UserCustomField getMapDirectoryField() {
        return mapDirectoryField;
    }

    public String getMapServerApiKey() {
        return mapServerApiKey;
    }

    public String getMarketplaceMenuLabel() {
        return marketplaceMenuLabel;
    }

    public Integer getMaxGuestTempImages() {
        return maxGuestTempImages;
    }

    public Dimensions getMaxImageDimensions() {
        return maxImageDimensions;
    }

    public Integer getMaxLeftBanners() {
        return maxLeftBanners;
    }

    public Integer getMaxLogEntries() {
        return maxLogEntries;
    }

    public Dimensions getMaxMediumThumbDimensions() {
        return maxMediumThumbDimensions;
    }

    public FileSize getMaxPngSize() {
        return maxPngSize;
    }

    public Integer getMaxResults() {
        return maxResults;
    }

    public Integer getMaxResultsOnMap() {
        return maxResultsOnMap;
    }

    public Integer getMaxRightBanners() {
        return maxRightBanners;
    }

    public Dimensions getMaxSmallThumbDimensions() {
        return maxSmallThumbDimensions;
    }

    public FileSize getMaxUploadSize() {
        return maxUploadSize;
    }

    public Integer getMaxUserTempImages() {
        return maxUserTempImages;
    }

    public MobileHelpContent getMobileHelpContent() {
        return (MobileHelpContent) getStaticContent(StaticContentNature.MOBILE_HELP);
    }

    public MobilePosHelpContent getMobilePosHelpContent() {
        return (MobilePosHelpContent) getStaticContent(StaticContentNature.MOBILE_POS_HELP);
    }

    public Boolean getMobileRequired() {
        return mobileRequired;
    }

    public Theme getMobileTheme() {
        return mobileTheme;
    }

    public Boolean getMobileUnique() {
        return mobileUnique;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    public NumberFormat getNumberFormat() {
        return numberFormat;
    }

    public OutboundSmsConfiguration getOutboundSmsConfiguration() {
        return outboundSmsConfiguration;
    }

    public Configuration getParent() {
        return parent;
    }

    public String getPath() {
        return path;
    }

    public PayFooterContent getPayFooterContent() {
        return (PayFooterContent) getStaticContent(StaticContentNature.PAY_FOOTER);
    }

    public PayHeaderContent getPayHeaderContent() {
        return (PayHeaderContent) getStaticContent(StaticContentNature.PAY_HEADER);
    }

    public Theme getPayTheme() {
        return payTheme;
    }

    public Set<UserGroup> getPossibleInitialGroups() {
        return possibleInitialGroups;
    }

    /**
     * @return the set of profile fields that can have an associated privacy
     */
    public Set<ProfileField> getPrivacyControlledProfileFields() {
        // Merges basic and custom fields into one new set each call; a null source list is
        // skipped, so the result is empty, never null, when neither kind is set.
        Set<ProfileField> profileFields = new HashSet<ProfileField>();
        if (privacyControlledBasicFields != null) {
            for (BasicProfileField basicField : privacyControlledBasicFields) {
                profileFields.add(basicField);
            }
        }
        if (privacyControlledCustomFields != null) {
            for (UserCustomField customField : privacyControlledCustomFields) {
                profileFields.add(customField);
            }
        }
        return profileFields;
    }

    /**
     * Returns the profile field for the title of an account view
     */
    public ProfileField getProfileFieldInAccountTitle() {
        // Combines the basic field with the custom fields set for the account title, and casts the
        // outcome to ProfileField.
        return (ProfileField) ObjectHelper.defaultValue(basicProfileFieldInAccountTitle, customProfileFieldsInAccountTitle);
    }

    /**
     * @return the set of profile fields that are shown in the account view
     */
    public Set<ProfileField> getProfileFieldsInAccount() {
        // Same merge as for privacy-controlled fields: a new set of basic and custom account
        // fields, where null sources are skipped and the result is never null.
        Set<ProfileField> profileFields = new HashSet<ProfileField>();
        if (basicProfileFieldsInAccount != null) {
            for (BasicProfileField basicField : basicProfileFieldsInAccount) {
                profileFields.add(basicField);
            }
        }
        if (customProfileFieldsInAccount != null) {
            for (UserCustomField customField : customProfileFieldsInAccount) {
                profileFields.add(customField);
            }
        }
        return profileFields;
    }

    public Integer getReceivedVeryBadRefs() {
        return receivedVeryBadRefs;
    }

    public String getRegexForUsername() {
        return regexForUsername;
    }

    public TimeInterval getRemoteAddressBlockTime() {
        return remoteAddressBlockTime;
    }

    public Boolean getRequiredAddress() {
        return requiredAddress;
    }

    public String getRootUrl() {
        return rootUrl;
    }

    public Boolean getShowForgotPassword() {
        return showForgotPassword;
    }

    public Date getSitemapLastModified() {
        return sitemapLastModified;
    }

    public Boolean getSkipTotalCount() {
        return skipTotalCount;
    }

    public SmtpConfiguration getSmtpConfiguration() {
        return smtpConfiguration;
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseStaticContent> T getStaticContent(StaticContentNature nature) {
        // Linear scan that returns the first entry of the given nature; if several entries share a
        // nature, only the first one met in the collection's iteration order is returned.
        for (BaseStaticContent sc : staticContents) {
            if (sc.getNature() == nature) {
                // Unchecked cast to the caller's type; a caller asking for a type that does not
                // match the stored nature gets a ClassCastException where the value is used, not
                // here.
                return (T) sc;
            }
        }
        // Null means no static content of this nature is set on this configuration.
        return null;
    }

    public TimeFormat getTimeFormat() {
        return timeFormat;
    }

    public java.util.TimeZone getTimeZone() {
        // Null when no zone id is stored. TimeZone.getTimeZone turns an id it does not know into
        // GMT rather than failing, so a bad stored id reads as GMT.
        return timeZoneId == null ? null : java.util.TimeZone.getTimeZone(timeZoneId);
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public Boolean getUseLeftSpaceForGuests() {
        return useLeftSpaceForGuests;
    }

    public Boolean getUseMap() {
        return useMap;
    }

    public UserFormatConfiguration getUserFormatConfiguration() {
        return userFormatConfiguration;
    }

    public UserHelpContent getUserHelpContent() {
        return (UserHelpContent) getStaticContent(StaticContentNature.USER_HELP);
    }

    public IntegerRange getUsernameLength() {
        return usernameLength;
    }

}
