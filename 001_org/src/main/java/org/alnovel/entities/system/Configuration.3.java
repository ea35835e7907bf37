package org.alnovel.entities.system;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.entities.utils.Dimensions;
import org.alnovel.entities.utils.FileSize;
import org.alnovel.entities.utils.LatLong;
import org.alnovel.model.banking.accounts.AccountStatusIndicator;
import org.alnovel.model.banking.accounts.DefaultAccountHistoryPeriod;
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
import org.alnovel.model.users.users.EmailValidation;
import org.alnovel.model.utils.DistanceUnit;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * Persistent configuration entity, stored in the "configurations" table. It is marked cacheable,
 * so loaded instances may be served from the shared persistence cache. Field writes go through the
 * _persistence_ accessors so that change tracking records them.
 */
@Entity
@Cacheable(true)
@Table(name = "configurations")
public class Configuration extends ConfigurationEntity implements DefinesNetwork, PersistenceWeaved, PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    /**
     * Each property name can appear at most once per configuration, enforced both by the Set and
     * by the unique constraint on (configuration_id, name).
     */
    @CollectionTable(name = "configurations_locked_properties", joinColumns = @JoinColumn(name = "configuration_id"), uniqueConstraints = @UniqueConstraint(columnNames = {
            "configuration_id", "name" }))
    @Column(name = "name")
    @ElementCollection
    private Set<String> lockedProperties = new HashSet<String>();

    /**
     * Same uniqueness rule as lockedProperties: one row per (configuration_id, name).
     */
    @CollectionTable(name = "configurations_defined_properties", joinColumns = @JoinColumn(name = "configuration_id"), uniqueConstraints = @UniqueConstraint(columnNames = {
            "configuration_id", "name" }))
    @Column(name = "name")
    @ElementCollection
    private Set<String> definedProperties = new HashSet<String>();

    /**
     * Only removal cascades. Deleting the configuration deletes its images, but new images must be
     * persisted on their own.
     */
    @OneToMany(cascade = CascadeType.REMOVE, mappedBy = "configuration")
    private Set<ConfigurationImage> images = new HashSet<ConfigurationImage>();

    /**
     * Enum values are stored by constant name. Renaming an EmailValidation constant leaves
     * existing rows unreadable.
     */
    @CollectionTable(name = "configurations_email_validation", joinColumns = @JoinColumn(name = "configuration_id"))
    @Column(name = "email_validation")
    @Enumerated(EnumType.STRING)
    @ElementCollection
    private Set<EmailValidation> emailValidation = new HashSet<EmailValidation>();

    /**
     * All operations cascade, and orphanRemoval is set. Removing a field from this set, or
     * replacing the set, deletes the dropped rows when the change is flushed.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "configuration", orphanRemoval = true)
    private Set<ConfigurationGuestProfileField> guestProfileFields = new HashSet<ConfigurationGuestProfileField>();

    /**
     * Unlike the other collections, this one has no initializer. It stays null on a new instance
     * until it is set or loaded.
     */
    @JoinTable(name = "configurations_ad_fields", joinColumns = @JoinColumn(name = "configuration_id"), inverseJoinColumns = @JoinColumn(name = "field_id"))
    @ManyToMany
    private Set<AdCustomField> adFieldsVisibleToGuests;

    /**
     * One row per (configuration_id, dictionary), so duplicate dictionary names cannot be stored
     * for the same configuration.
     */
    @CollectionTable(name = "configurations_dictionaries", joinColumns = @JoinColumn(name = "configuration_id"), uniqueConstraints = @UniqueConstraint(columnNames = {
            "configuration_id", "dictionary" }))
    @Column(name = "dictionary")
    @ElementCollection
    private Set<String> dictionaries = new HashSet<String>();

    @JoinTable(name = "configurations_languages", joinColumns = @JoinColumn(name = "configuration_id"), inverseJoinColumns = @JoinColumn(name = "language_id"))
    @ManyToMany
    private Set<Language> allowedLanguages = new HashSet<Language>();

    @JoinTable(name = "configurations_initial_groups", joinColumns = @JoinColumn(name = "configuration_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    @ManyToMany
    private Set<UserGroup> possibleInitialGroups = new HashSet<UserGroup>();

    @JoinTable(name = "configurations_groups_user_search", joinColumns = @JoinColumn(name = "configuration_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    @ManyToMany
    private Set<BasicGroup> groupsForUserSearch = new HashSet<BasicGroup>();

    @JoinTable(name = "configurations_groups_view_profile", joinColumns = @JoinColumn(name = "configuration_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    @ManyToMany
    private Set<BasicGroup> groupsForViewProfile = new HashSet<BasicGroup>();

    @JoinTable(name = "configurations_groups_user_directory", joinColumns = @JoinColumn(name = "configuration_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    @ManyToMany
    private Set<BasicGroup> groupsForUserDirectory = new HashSet<BasicGroup>();

    /**
     * Inverse side of the parent relation, keyed by "parent" on the child. Only setParent on the
     * child changes what is persisted. Adding to this list alone changes nothing in the database,
     * and nothing cascades from here.
     */
    @OneToMany(mappedBy = "parent")
    private java.util.List<Configuration> children = new ArrayList<Configuration>();

    /**
     * Returns the stored short-format configuration as is. It may be null.
     */
    public UserFormatConfiguration getUserShortFormatConfiguration() {
        return this._persistence_get_userShortFormatConfiguration();
    }

    /**
     * Gets the users menu type
     */
    public MenuType getUsersMenuType() {
        return this._persistence_get_usersMenuType();
    }

    /**
     * Gets the users result type
     */
    public ResultType getUsersResultType() {
        return this._persistence_get_usersResultType();
    }

    /**
     * Gets the users theme
     */
    public Theme getUsersTheme() {
        return this._persistence_get_usersTheme();
    }

    /**
     * Returns the stored set directly, so changes to it go through to the entity.
     */
    public Set<BasicGroup> getVisibleAdGroups() {
        return this._persistence_get_visibleAdGroups();
    }

    /**
     * Returns whether this configuration is a default configuration
     */
    public boolean isDefaultConfig() {
        // A configuration counts as a default one exactly when its default type is non-null. No
        // other field is consulted.
        return this.getDefaultType() != null;
    }

    /**
     * @see #defineRootUrl
     */
    public boolean isDefineRootUrl() {
        return this._persistence_get_defineRootUrl();
    }

    /**
     * Returns whether at least one field for guests was defined or not
     */
    public boolean isForGuests() {
        // True when any one of three things holds: a default type is set, the root URL is defined,
        // or the path is non-blank. A path of only spaces counts as not set. This check covers
        // more than isDefaultConfig, which looks only at the default type.
        return this._persistence_get_defaultType() != null || this._persistence_get_defineRootUrl() || StringHelper.isNotBlank(this._persistence_get_path());
    }

    /**
     * @return true, if {@link #mapServerApiKey} is set
     */
    public boolean isMapServerApiKeySet() {
        // A blank key, such as empty or whitespace only, counts as not set, just like null.
        return StringHelper.isNotBlank(this._persistence_get_mapServerApiKey());
    }

    /**
     * @see #accountNumberConfiguration
     */
    public void setAccountNumberConfiguration(final AccountNumberConfiguration accountNumberConfiguration) {
        // A null argument is replaced by a fresh, empty AccountNumberConfiguration, so the stored
        // value is never null after this setter. The fallback instance is built on every call,
        // even when a non-null value is passed, and is then discarded.
        this._persistence_set_accountNumberConfiguration((AccountNumberConfiguration) ObjectHelper.defaultValue(accountNumberConfiguration, new AccountNumberConfiguration()));
    }

    /**
     * @see #accountStatusIndicators
     */
    public void setAccountStatusIndicators(final Set<AccountStatusIndicator> accountStatusIndicators) {
        this._persistence_set_accountStatusIndicators(accountStatusIndicators);
    }

    /**
     * @see #adCategoriesResultType
     */
    public void setAdCategoriesResultType(final AdCategoryResultType adCategoriesResultType) {
        this._persistence_set_adCategoriesResultType(adCategoriesResultType);
    }

    /**
     * @see #addressConfiguration
     */
    public void setAddressConfiguration(final AddressConfiguration addressConfiguration) {
        // A null argument is replaced by a new, empty AddressConfiguration, so the stored value is
        // never null.
        this._persistence_set_addressConfiguration((AddressConfiguration) ObjectHelper.defaultValue(addressConfiguration, new AddressConfiguration()));
    }

    /**
     * @see #adFieldsVisibleToGuests
     */
    public void setAdFieldsVisibleToGuests(final Set<AdCustomField> adFieldsVisibleToGuests) {
        // The set is stored as given, and null is allowed. The join table rows follow the contents
        // of the set.
        this._persistence_set_adFieldsVisibleToGuests(adFieldsVisibleToGuests);
    }

    /**
     * Sets the result type for ads
     */
    public void setAdsResultType(final ResultType adsResultType) {
        this._persistence_set_adsResultType(adsResultType);
    }

    /**
     * @see #adSubCategoriesResults
     */
    public void setAdSubCategoriesResults(final Integer adSubCategoriesResults) {
        this._persistence_set_adSubCategoriesResults(adSubCategoriesResults);
    }

    /**
     * @see #allowAccessMode
     */
    public void setAllowAccessMode(final AllowAccessMode allowAccessMode) {
        this._persistence_set_allowAccessMode(allowAccessMode);
    }

    /**
     * @see #allowedLanguages
     */
    public void setAllowedLanguages(final Set<Language> allowedLanguages) {
        // The set is stored as given, with no copy made and no null check.
        this._persistence_set_allowedLanguages(allowedLanguages);
    }

    /**
     * @see #allowMultipleReports
     */
    public void setAllowMultipleReports(final Boolean allowMultipleReports) {
        this._persistence_set_allowMultipleReports(allowMultipleReports);
    }

    /**
     * @see #allowQuickPaymentMobile
     */
    public void setAllowQuickPaymentMobile(final Boolean allowQuickPaymentMobile) {
        this._persistence_set_allowQuickPaymentMobile(allowQuickPaymentMobile);
    }

    /**
     * @see #allowViewUserAd
     */
    public void setAllowViewUserAd(final Boolean allowViewUserAd) {
        this._persistence_set_allowViewUserAd(allowViewUserAd);
    }

    /**
     * @see #allowViewUserWebShop
     */
    public void setAllowViewUserWebShop(final Boolean allowViewUserWebShop) {
        this._persistence_set_allowViewUserWebShop(allowViewUserWebShop);
    }

    /**
     * @see #alwaysShowInternationalPhoneNumber
     */
    public void setAlwaysShowInternationalPhoneNumber(final Boolean alwaysShowInternationalPhoneNumber) {
        this._persistence_set_alwaysShowInternationalPhoneNumber(alwaysShowInternationalPhoneNumber);
    }

    /**
     * @see #applicationDescription
     */
    public void setApplicationDescription(final String applicationDescription) {
        this._persistence_set_applicationDescription(applicationDescription);
    }

    /**
     * @see #applicationName
     */
    public void setApplicationName(final String applicationName) {
        this._persistence_set_applicationName(applicationName);
    }

    /**
     * @see #applicationUsername
     */
    public void setApplicationUsername(final String applicationUsername) {
        this._persistence_set_applicationUsername(applicationUsername);
    }

    /**
     * @see #autocompleteResults
     */
    public void setAutocompleteResults(final Integer autocompleteResults) {
        this._persistence_set_autocompleteResults(autocompleteResults);
    }

    /**
     * @see #bannerRotateSeconds
     */
    public void setBannerRotateSeconds(final Integer bannerRotateSeconds) {
        this._persistence_set_bannerRotateSeconds(bannerRotateSeconds);
    }

    /**
     * @see #captchaOnPublicRegistration
     */
    public void setCaptchaOnPublicRegistration(final Boolean captchaOnPublicRegistration) {
        this._persistence_set_captchaOnPublicRegistration(captchaOnPublicRegistration);
    }

    /**
     * Sets the configuration for the given channel
     */
    public void setChannelConfiguration(final Channel channel, final ChannelConfiguration channelConfiguration) {
        // Writes into the existing channel map rather than replacing it. A second call for the
        // same channel overwrites the earlier entry. A null channelConfiguration is stored as a
        // null value, not removed.
        this._persistence_get_channelConfigurations().put(channel, channelConfiguration);
    }

    public void setChildren(final java.util.List<Configuration> children) {
        // Replaces the inverse-side list only. The parent of each child is not changed by this
        // call.
        this._persistence_set_children(children);
    }

    /**
     * @see #communityMenuLabel
     */
    public void setCommunityMenuLabel(final String communityMenuLabel) {
        this._persistence_set_communityMenuLabel(communityMenuLabel);
    }

    /**
     * @see #country
     */
    public void setCountry(final String country) {
        this._persistence_set_country(country);
    }

    /**
     * @see #customSessionConfiguration
     */
    public void setCustomSessionConfiguration(final CustomSessionConfiguration customSessionConfiguration) {
        // Unlike the embedded-configuration setters above, this one stores null as given, with no
        // fallback.
        this._persistence_set_customSessionConfiguration(customSessionConfiguration);
    }

    /**
     * @see #dateFormat
     */
    public void setDateFormat(final DateFormat dateFormat) {
        this._persistence_set_dateFormat(dateFormat);
    }

    /**
     * @see #defaultAccountHistoryPeriod
     */
    public void setDefaultAccountHistoryPeriod(final DefaultAccountHistoryPeriod defaultAccountHistoryPeriod) {
        this._persistence_set_defaultAccountHistoryPeriod(defaultAccountHistoryPeriod);
    }

    /**
     * @see #defaultAddressPrivacy
     */
    public void setDefaultAddressPrivacy(final UserDataPrivacyConfiguration defaultAddressPrivacy) {
        this._persistence_set_defaultAddressPrivacy(defaultAddressPrivacy);
    }

    /**
     * @see #defaultCity
     */
    public void setDefaultCity(final String defaultCity) {
        this._persistence_set_defaultCity(defaultCity);
    }

    /**
     * @see #defaultEmailPrivacy
     */
    public void setDefaultEmailPrivacy(final UserDataPrivacyConfiguration defaultEmailPrivacy) {
        this._persistence_set_defaultEmailPrivacy(defaultEmailPrivacy);
    }

    /**
     * @see #defaultLanguage
     */
    public void setDefaultLanguage(final Language defaultLanguage) {
        this._persistence_set_defaultLanguage(defaultLanguage);
    }

    /**
     * @see #defaultMapLocation
     */
    public void setDefaultMapLocation(final LatLong defaultMapLocation) {
        // A null location is replaced by a new, empty LatLong, so the stored value is never null
        // after this setter.
        this._persistence_set_defaultMapLocation((LatLong) ObjectHelper.defaultValue(defaultMapLocation, new LatLong()));
    }

    /**
     * @see #defaultMapZoomMobile
     */
    public void setDefaultMapZoomMobile(final Integer defaultMapZoomMobile) {
        this._persistence_set_defaultMapZoomMobile(defaultMapZoomMobile);
    }

    /**
     * @see #defaultMapZoomWeb
     */
    public void setDefaultMapZoomWeb(final Integer defaultMapZoomWeb) {
        this._persistence_set_defaultMapZoomWeb(defaultMapZoomWeb);
    }

    /**
     * @see #defaultPhonePrivacy
     */
    public void setDefaultPhonePrivacy(final UserDataPrivacyConfiguration defaultPhonePrivacy) {
        this._persistence_set_defaultPhonePrivacy(defaultPhonePrivacy);
    }

    /**
     * @see #defaultRegion
     */
    public void setDefaultRegion(final String defaultRegion) {
        this._persistence_set_defaultRegion(defaultRegion);
    }

    /**
     * @see #defaultType
     */
    public void setDefaultType(final DefaultConfigurationType defaultType) {
        this._persistence_set_defaultType(defaultType);
    }

    /**
     * @see #definedProperties
     */
    public void setDefinedProperties(final Set<String> definedProperties) {
        // The set is stored as passed. Later changes made through the caller's reference affect
        // this entity.
        this._persistence_set_definedProperties(definedProperties);
    }

    /**
     * @see #defineRootUrl
     */
    public void setDefineRootUrl(final boolean defineRootUrl) {
        // Takes a primitive boolean, so this flag can never be null, unlike the Boolean flags in
        // this class. isForGuests relies on that.
        this._persistence_set_defineRootUrl(defineRootUrl);
    }

    /**
     * @see #deniedInvoices
     */
    public void setDeniedInvoices(final Integer deniedInvoices) {
        this._persistence_set_deniedInvoices(deniedInvoices);
    }

    /**
     * @see #dictionaries
     */
    public void setDictionaries(final Set<String> dictionaries) {
        this._persistence_set_dictionaries(dictionaries);
    }

    /**
     * @see #distanceUnit
     */
    public void setDistanceUnit(final DistanceUnit distanceUnit) {
        this._persistence_set_distanceUnit(distanceUnit);
    }

    /**
     * @see #emailName
     */
    public void setEmailName(final String emailName) {
        this._persistence_set_emailName(emailName);
    }

    /**
     * @see #emailRequired
     */
    public void setEmailRequired(final Boolean emailRequired) {
        this._persistence_set_emailRequired(emailRequired);
    }

    /**
     * @see #emailUnique
     */
    public void setEmailUnique(final Boolean emailUnique) {
        this._persistence_set_emailUnique(emailUnique);
    }

    /**
     * @see #emailValidation
     */
    public void setEmailValidation(final Set<EmailValidation> emailValidation) {
        this._persistence_set_emailValidation(emailValidation);
    }

    /**
     * @see #enableServicesLog
     */
    public void setEnableServicesLog(final Boolean enableServicesLog) {
        this._persistence_set_enableServicesLog(enableServicesLog);
    }

    /**
     * @see #enableTasksLog
     */
    public void setEnableTasksLog(final Boolean enableTasksLog) {
        this._persistence_set_enableTasksLog(enableTasksLog);
    }

    /**
     * @see #forgotPasswordMode
     */
    public void setForgotPasswordMode(final ForgotPasswordMode forgotPasswordMode) {
        this._persistence_set_forgotPasswordMode(forgotPasswordMode);
    }

    /**
     * @see #generatedUsername
     */
    public void setGeneratedUsername(final Boolean generatedUsername) {
        this._persistence_set_generatedUsername(generatedUsername);
    }

    /**
     * @see #givenVeryBadRefs
     */
    public void setGivenVeryBadRefs(final Integer givenVeryBadRefs) {
        this._persistence_set_givenVeryBadRefs(givenVeryBadRefs);
    }

    /**
     * @see #groupsForUserDirectory
     */
    public void setGroupsForUserDirectory(final Set<BasicGroup> groupsForUserDirectory) {
        this._persistence_set_groupsForUserDirectory(groupsForUserDirectory);
    }

    /**
     * @see #groupsForUserSearch
     */
    public void setGroupsForUserSearch(final Set<BasicGroup> groupsForUserSearch) {
        this._persistence_set_groupsForUserSearch(groupsForUserSearch);
    }

    /**
     * @see #groupsForViewProfile
     */
    public void setGroupsForViewProfile(final Set<BasicGroup> groupsForViewProfile) {
        this._persistence_set_groupsForViewProfile(groupsForViewProfile);
    }

    /**
     * @see #guestProfileFields
     */
    public void setGuestProfileFields(final Set<ConfigurationGuestProfileField> guestProfileFields) {
        // Replacing the set triggers orphan removal for any fields that are no longer present.
        this._persistence_set_guestProfileFields(guestProfileFields);
    }

    /**
     * Sets the guests menu type
     */
    public void setGuestsMenuType(final MenuType guestsMenuType) {
        this._persistence_set_guestsMenuType(guestsMenuType);
    }

    /**
     * Sets the guests theme
     */
    public void setGuestsTheme(final Theme guestsTheme) {
        this._persistence_set_guestsTheme(guestsTheme);
    }

    /**
     * @see #hideUserSearchInMenu
     */
    public void setHideUserSearchInMenu(final Boolean hideUserSearchInMenu) {
        this._persistence_set_hideUserSearchInMenu(hideUserSearchInMenu);
    }

    /**
     * @see #images
     */
    public void setImages(final Set<ConfigurationImage> images) {
        // Images dropped from the new set are not deleted, because only REMOVE cascades. They
        // remain linked through their own configuration reference.
        this._persistence_set_images(images);
    }

    /**
     * @see #imagesLastModified
     */
    public void setImagesLastModified(final Date imagesLastModified) {
        this._persistence_set_imagesLastModified(imagesLastModified);
    }

    /**
     * @see #includeInSitemap
     */
    public void setIncludeInSitemap(final Boolean includeInSitemap) {
        this._persistence_set_includeInSitemap(includeInSitemap);
    }

    /**
     * @see #individualDocumentDirectory
     */
    public void setIndividualDocumentDirectory(final String individualDocumentDirectory) {
        this._persistence_set_individualDocumentDirectory(individualDocumentDirectory);
    }

    /**
     * @see #invalidPosPayerAttempts
     */
    public void setInvalidPosPayerAttempts(final Integer invalidPosPayerAttempts) {
        this._persistence_set_invalidPosPayerAttempts(invalidPosPayerAttempts);
    }

    /**
     * @see #invalidUsernameAttempts
     */
    public void setInvalidUsernameAttempts(final Integer invalidUsernameAttempts) {
        this._persistence_set_invalidUsernameAttempts(invalidUsernameAttempts);
    }

    /**
     * @see #jpegQuality
     */
    public void setJpegQuality(final Integer jpegQuality) {
        this._persistence_set_jpegQuality(jpegQuality);
    }

    /**
     * @see #landLineEnableExtension
     */
    public void setLandLineEnableExtension(final Boolean landLineEnableExtension) {
        this._persistence_set_landLineEnableExtension(landLineEnableExtension);
    }

    /**
     * @see #landLineRequired
     */
    public void setLandLineRequired(final Boolean landLineRequired) {
        this._persistence_set_landLineRequired(landLineRequired);
    }

    /**
     * @see #linkGenerationConfiguration
     */
    public void setLinkGenerationConfiguration(final LinkGenerationConfiguration linkGenerationConfiguration) {
        // Null is stored as given. There is no empty fallback here, unlike for address or account
        // number configuration.
        this._persistence_set_linkGenerationConfiguration(linkGenerationConfiguration);
    }

    /**
     * @see #listSeparator
     */
    public void setListSeparator(final ListSeparator listSeparator) {
        this._persistence_set_listSeparator(listSeparator);
    }

    /**
     * @see #lockedProperties
     */
    public void setLockedProperties(final Set<String> lockedProperties) {
        // The set is stored as passed, with no null fallback, unlike the embedded-configuration
        // setters.
        this._persistence_set_lockedProperties(lockedProperties);
    }

    /**
     * @see #loginUrl
     */
    public void setLoginUrl(final String loginUrl) {
        this._persistence_set_loginUrl(loginUrl);
    }

    /**
     * @see #logoutUrl
     */
    public void setLogoutUrl(final String logoutUrl) {
        this._persistence_set_logoutUrl(logoutUrl);
    }

    /**
     * @see #logServicesForGuests
     */
    public void setLogServicesForGuests(final Boolean logServicesForGuests) {
        this._persistence_set_logServicesForGuests(logServicesForGuests);
    }

    /**
     * @see #logServicesParameters
     */
    public void setLogServicesParameters(final Boolean logServicesParameters) {
        this._persistence_set_logServicesParameters(logServicesParameters);
    }

    /**
     * @see #logServicesResults
     */
    public void setLogServicesResults(final Boolean logServicesResults) {
        this._persistence_set_logServicesResults(logServicesResults);
    }

    /**
     * @see #logServicesWritesOnly
     */
    public void setLogServicesWritesOnly(final Boolean logServicesWritesOnly) {
        this._persistence_set_logServicesWritesOnly(logServicesWritesOnly);
    }

    /**
     * @see #mapBrowserApiKey
     */
    public void setMapBrowserApiKey(final String mapBrowserApiKey) {
        this._persistence_set_mapBrowserApiKey(mapBrowserApiKey);
    }

    /**
     * @see #mapDirectoryField
     */
    public void setMapDirectoryField(final UserCustomField mapDirectoryField) {
        this._persistence_set_mapDirectoryField(mapDirectoryField);
    }

    /**
     * @see #mapServerApiKey
     */
    public void setMapServerApiKey(final String mapServerApiKey) {
        this._persistence_set_mapServerApiKey(mapServerApiKey);
    }

    /**
     * @see #marketplaceMenuLabel
     */
    public void setMarketplaceMenuLabel(final String marketplaceMenuLabel) {
        this._persistence_set_marketplaceMenuLabel(marketplaceMenuLabel);
    }

    /**
     * @see #maxGuestTempImages
     */
    public void setMaxGuestTempImages(final Integer maxGuestTempImages) {
        this._persistence_set_maxGuestTempImages(maxGuestTempImages);
    }

    /**
     * @see #maxImageDimensions
     */
    public void setMaxImageDimensions(final Dimensions maxImageDimensions) {
        // A null argument falls back to a new, empty Dimensions, so the stored value is never null
        // after this setter.
        this._persistence_set_maxImageDimensions((Dimensions) ObjectHelper.defaultValue(maxImageDimensions, new Dimensions()));
    }

    /**
     * @see #maxLeftBanners
     */
    public void setMaxLeftBanners(final Integer maxLeftBanners) {
        this._persistence_set_maxLeftBanners(maxLeftBanners);
    }

    /**
     * @see #maxLogEntries
     */
    public void setMaxLogEntries(final Integer maxLogEntries) {
        this._persistence_set_maxLogEntries(maxLogEntries);
    }

    /**
     * @see #maxMediumThumbDimensions
     */
    public void setMaxMediumThumbDimensions(final Dimensions maxMediumThumbDimensions) {
        // Same null fallback as the other dimension setters: an empty Dimensions is stored instead
        // of null.
        this._persistence_set_maxMediumThumbDimensions((Dimensions) ObjectHelper.defaultValue(maxMediumThumbDimensions, new Dimensions()));
    }

    /**
     * @see #maxPngSize
     */
    public void setMaxPngSize(final FileSize maxPngSize) {
        // A null argument is replaced by a new, empty FileSize, so the stored value is never null.
        this._persistence_set_maxPngSize((FileSize) ObjectHelper.defaultValue(maxPngSize, new FileSize()));
    }

    /**
     * @see #maxResults
     */
    public void setMaxResults(final Integer maxResults) {
        this._persistence_set_maxResults(maxResults);
    }

    /**
     * @see #maxResultsOnMap
     */
    public void setMaxResultsOnMap(final Integer maxResultsOnMap) {
        this._persistence_set_maxResultsOnMap(maxResultsOnMap);
    }

    /**
     * @see #maxRightBanners
     */
    public void setMaxRightBanners(final Integer maxRightBanners) {
        this._persistence_set_maxRightBanners(maxRightBanners);
    }

    /**
     * @see #maxSmallThumbDimensions
     */
    public void setMaxSmallThumbDimensions(final Dimensions maxSmallThumbDimensions) {
        // A null argument is stored as a new, empty Dimensions, never as null.
        this._persistence_set_maxSmallThumbDimensions((Dimensions) ObjectHelper.defaultValue(maxSmallThumbDimensions, new Dimensions()));
    }

    /**
     * @see #maxUploadSize
     */
    public void setMaxUploadSize(final FileSize maxUploadSize) {
        // A null argument is replaced by a new, empty FileSize, so the stored value is never null.
        this._persistence_set_maxUploadSize((FileSize) ObjectHelper.defaultValue(maxUploadSize, new FileSize()));
    }

    /**
     * @see #maxUserTempImages
     */
    public void setMaxUserTempImages(final Integer maxUserTempImages) {
        this._persistence_set_maxUserTempImages(maxUserTempImages);
    }

    /**
     * @see #mobileRequired
     */
    public void setMobileRequired(final Boolean mobileRequired) {
        this._persistence_set_mobileRequired(mobileRequired);
    }

    /**
     * @see #mobileTheme
     */
    public void setMobileTheme(final Theme mobileTheme) {
        this._persistence_set_mobileTheme(mobileTheme);
    }

    /**
     * @see #mobileUnique
     */
    public void setMobileUnique(final Boolean mobileUnique) {
        this._persistence_set_mobileUnique(mobileUnique);
    }

    @Override
    public void setNetwork(final Network network) {
        // Assigns the network this configuration belongs to, as required by DefinesNetwork.
        this._persistence_set_network(network);
    }

    /**
     * @see #numberFormat
     */
    public void setNumberFormat(final NumberFormat numberFormat) {
        this._persistence_set_numberFormat(numberFormat);
    }

    /**
     * @see #outboundSmsConfiguration
     */
    public void setOutboundSmsConfiguration(final OutboundSmsConfiguration outboundSmsConfiguration) {
        // A null argument is replaced by a new, empty OutboundSmsConfiguration, so the stored
        // value is never null.
        this._persistence_set_outboundSmsConfiguration((OutboundSmsConfiguration) ObjectHelper.defaultValue(outboundSmsConfiguration, new OutboundSmsConfiguration()));
    }

    /**
     * @see #parent
     */
    public void setParent(final Configuration parent) {
        // This is the owning side of the parent and child relation. Call it to link or unlink a
        // child, because the children list will not persist the link.
        this._persistence_set_parent(parent);
    }

    /**
     * @see #path
     */
    public void setPath(final String rootPath) {
        // The argument is named rootPath, but it is stored as the path. A non-blank value makes
        // isForGuests return true.
        this._persistence_set_path(rootPath);
    }

    /**
     * @see #payTheme
     */
    public void setPayTheme(final Theme payTheme) {
        this._persistence_set_payTheme(payTheme);
    }

    /**
     * @see #possibleInitialGroups
     */
    public void setPossibleInitialGroups(final Set<UserGroup> possibleInitialGroups) {
        this._persistence_set_possibleInitialGroups(possibleInitialGroups);
    }

}
