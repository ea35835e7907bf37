package org.alnovel.entities.system;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.entities.contentmanagement.BaseStaticContent;
import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.utils.Dimensions;
import org.alnovel.entities.utils.FileSize;
import org.alnovel.entities.utils.IntegerRange;
import org.alnovel.entities.utils.LatLong;
import org.alnovel.entities.utils.TimeInterval;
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
import org.alnovel.model.system.languages.TimeFormat;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.EmailValidation;
import org.alnovel.model.utils.DistanceUnit;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * Persistent configuration, cached by the provider. A configuration can point to a parent and list
 * its children, and it records which property names are locked and which are defined at its own
 * level.
 */
@Entity
@Table(name = "configurations")
@Cacheable()
public class Configuration extends ConfigurationEntity implements DefinesNetwork, PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "default_type")
    private DefaultConfigurationType defaultType;

    /**
     * The network may be null.
     */
    @ManyToOne
    @JoinColumn(name = "network_id", nullable = true)
    private Network network;

    /**
     * parent_id is written only on insert and never changed by a later update.
     */
    @ManyToOne
    @JoinColumn(name = "parent_id", updatable = false)
    @ReadOnlyFromDTO(onInsert = false)
    private Configuration parent;

    /**
     * Inverse side of parent; the parent_id column on each child holds the link, and changing only
     * this list does not move a child.
     */
    @OneToMany(mappedBy = "parent")
    private List<Configuration> children = new ArrayList<Configuration>();

    @Basic
    @Column(name = "define_root_url")
    private boolean defineRootUrl;

    @Basic
    @Column(name = "root_url")
    private String rootUrl;

    @Basic
    @Column(name = "path")
    private String path;

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "allow_access_mode")
    private AllowAccessMode allowAccessMode;

    /**
     * A name can appear at most once per configuration, both by the Set and by the table's unique
     * constraint on configuration_id and name.
     */
    @ElementCollection
    @Column(name = "name")
    @CollectionTable(name = "configurations_locked_properties", joinColumns = @JoinColumn(name = "configuration_id"), uniqueConstraints = @UniqueConstraint(columnNames = {
            "configuration_id", "name" }))
    private Set<String> lockedProperties = new HashSet<String>();

    /**
     * Same uniqueness rule as lockedProperties: one row per configuration and name.
     */
    @ElementCollection
    @Column(name = "name")
    @CollectionTable(name = "configurations_defined_properties", joinColumns = @JoinColumn(name = "configuration_id"), uniqueConstraints = @UniqueConstraint(columnNames = {
            "configuration_id", "name" }))
    private Set<String> definedProperties = new HashSet<String>();

    /**
     * Static contents are removed together with their configuration, but they are not saved
     * through it on persist.
     */
    @OneToMany(mappedBy = "configuration", cascade = CascadeType.REMOVE)
    private List<BaseStaticContent> staticContents = new ArrayList<BaseStaticContent>();

    @Basic
    @Column(name = "use_left_space_for_guests")
    private Boolean useLeftSpaceForGuests;

    /**
     * Images follow the same rule: removed with the configuration, not cascaded on persist.
     */
    @OneToMany(mappedBy = "configuration", cascade = CascadeType.REMOVE)
    private Set<ConfigurationImage> images = new HashSet<ConfigurationImage>();

    @Basic
    @Column(name = "generated_username")
    private Boolean generatedUsername;

    /**
     * Embedded range whose min and max map to username_min_length and username_max_length.
     */
    @Embedded
    @AttributeOverrides({ @AttributeOverride(name = "min", column = @Column(name = "username_min_length")),
            @AttributeOverride(name = "max", column = @Column(name = "username_max_length")) })
    private IntegerRange usernameLength;

    @Basic
    @Column(name = "username_regex")
    private String regexForUsername;

    /**
     * New instances start with email required.
     */
    @Basic
    @Column(name = "email_required")
    private Boolean emailRequired = true;

    /**
     * New instances start with email not required to be unique.
     */
    @Basic
    @Column(name = "email_unique")
    private Boolean emailUnique = false;

    @Basic
    @Column(name = "include_in_sitemap")
    private Boolean includeInSitemap;

    @Basic
    @Column(name = "allow_multiple_reports")
    private Boolean allowMultipleReports;

    @ElementCollection
    @CollectionTable(name = "configurations_email_validation", joinColumns = @JoinColumn(name = "configuration_id"))
    @Column(name = "email_validation")
    @Enumerated(EnumType.STRING)
    private Set<EmailValidation> emailValidation = new HashSet<EmailValidation>();

    /**
     * Guest profile fields are owned by this configuration: every operation cascades to them, and
     * a field taken out of the set is deleted.
     */
    @OneToMany(mappedBy = "configuration", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ConfigurationGuestProfileField> guestProfileFields = new HashSet<ConfigurationGuestProfileField>();

    /**
     * No initializer, unlike the other collections, so this set can be null on a new instance
     * until it is assigned.
     */
    @ManyToMany
    @JoinTable(name = "configurations_ad_fields", joinColumns = @JoinColumn(name = "configuration_id"), inverseJoinColumns = @JoinColumn(name = "field_id"))
    private Set<AdCustomField> adFieldsVisibleToGuests;

    @Basic
    @Column(name = "default_city")
    private String defaultCity;

    @Basic
    @Column(name = "default_region")
    private String defaultRegion;

    @Basic
    @Column(name = "enable_extension")
    private Boolean landLineEnableExtension;

    @Basic
    @Column(name = "landline_required")
    private Boolean landLineRequired;

    @Basic
    @Column(name = "always_show_international_phone_number")
    private Boolean alwaysShowInternationalPhoneNumber;

    @Basic
    @Column(name = "mobile_required")
    private Boolean mobileRequired;

    @Basic
    @Column(name = "mobile_unique")
    private Boolean mobileUnique;

    @Basic
    @Column(name = "required_address")
    private Boolean requiredAddress;

    @Basic
    @Column(name = "application_name")
    private String applicationName;

    /**
     * Stored as a large object column.
     */
    @Basic
    @Lob
    @Column(name = "application_description")
    private String applicationDescription;

    @Basic
    @Column(name = "application_username")
    private String applicationUsername;

    @Basic
    @Column(name = "login_url")
    private String loginUrl;

    @Basic
    @Column(name = "logout_url")
    private String logoutUrl;

    @ManyToOne
    @JoinColumn(name = "users_theme_id")
    private Theme usersTheme;

    @ManyToOne
    @JoinColumn(name = "guests_theme_id")
    private Theme guestsTheme;

    @ManyToOne
    @JoinColumn(name = "mobile_theme_id")
    private Theme mobileTheme;

    /**
     * Sets a persistent property by its (interned) attribute name, delegating unknown names to the superclass
     */
    @Override
    public void _persistence_set(String s, Object o) {
        // Attribute names are compared with == rather than equals, so a branch matches only when
        // the caller passes the same interned String instance as the literal here; an equal but
        // non-interned name falls through every branch to the superclass.
        if (s == "distanceUnit") {
            // Every branch assigns the field directly, with no fetch check and no change
            // notification, unlike the _persistence_set_ methods below; a value stored this way is
            // not recorded as a change by that path.
            distanceUnit = (DistanceUnit) o;
            return;
        }
        if (s == "parent") {
            parent = (Configuration) o;
            return;
        }
        if (s == "jpegQuality") {
            jpegQuality = (Integer) o;
            return;
        }
        if (s == "emailValidation") {
            // Collection-valued attributes are assigned with raw casts, so the element type is not
            // checked here; a set holding the wrong element type fails only later, when an element
            // is read.
            emailValidation = (Set) o;
            return;
        }
        if (s == "logServicesParameters") {
            logServicesParameters = (Boolean) o;
            return;
        }
        if (s == "autocompleteResults") {
            autocompleteResults = (Integer) o;
            return;
        }
        if (s == "dateFormat") {
            dateFormat = (DateFormat) o;
            return;
        }
        if (s == "listSeparator") {
            listSeparator = (ListSeparator) o;
            return;
        }
        if (s == "customProfileFieldsInAccount") {
            customProfileFieldsInAccount = (Set) o;
            return;
        }
        if (s == "marketplaceMenuLabel") {
            marketplaceMenuLabel = (String) o;
            return;
        }
        if (s == "allowViewUserAd") {
            allowViewUserAd = (Boolean) o;
            return;
        }
        if (s == "remoteAddressBlockTime") {
            remoteAddressBlockTime = (TimeInterval) o;
            return;
        }
        if (s == "mobileUnique") {
            mobileUnique = (Boolean) o;
            return;
        }
        if (s == "payTheme") {
            payTheme = (Theme) o;
            return;
        }
        if (s == "path") {
            path = (String) o;
            return;
        }
        if (s == "themes") {
            themes = (Set) o;
            return;
        }
        if (s == "maxLeftBanners") {
            maxLeftBanners = (Integer) o;
            return;
        }
        if (s == "logServicesResults") {
            logServicesResults = (Boolean) o;
            return;
        }
        if (s == "mobileRequired") {
            mobileRequired = (Boolean) o;
            return;
        }
        if (s == "children") {
            // The list is replaced rather than merged, so the previous children list object is
            // dropped; this side is the inverse of the parent mapping and does not by itself write
            // the parent_id column.
            children = (List) o;
            return;
        }
        if (s == "receivedVeryBadRefs") {
            receivedVeryBadRefs = (Integer) o;
            return;
        }
        if (s == "customSessionConfiguration") {
            customSessionConfiguration = (CustomSessionConfiguration) o;
            return;
        }
        if (s == "usersTheme") {
            usersTheme = (Theme) o;
            return;
        }
        if (s == "enableServicesLog") {
            enableServicesLog = (Boolean) o;
            return;
        }
        if (s == "captchaOnPublicRegistration") {
            captchaOnPublicRegistration = (Boolean) o;
            return;
        }
        if (s == "images") {
            images = (Set) o;
            return;
        }
        if (s == "guestsMenuType") {
            guestsMenuType = (MenuType) o;
            return;
        }
        if (s == "emailName") {
            emailName = (String) o;
            return;
        }
        if (s == "generatedUsername") {
            generatedUsername = (Boolean) o;
            return;
        }
        if (s == "defaultMapLocation") {
            defaultMapLocation = (LatLong) o;
            return;
        }
        if (s == "banners") {
            banners = (Set) o;
            return;
        }
        if (s == "allowQuickPaymentMobile") {
            allowQuickPaymentMobile = (Boolean) o;
            return;
        }
        if (s == "usersResultType") {
            usersResultType = (ResultType) o;
            return;
        }
        if (s == "menuEntries") {
            menuEntries = (Set) o;
            return;
        }
        if (s == "communityMenuLabel") {
            communityMenuLabel = (String) o;
            return;
        }
        if (s == "staticContents") {
            staticContents = (List) o;
            return;
        }
        if (s == "maxImageDimensions") {
            maxImageDimensions = (Dimensions) o;
            return;
        }
        if (s == "emailRequired") {
            emailRequired = (Boolean) o;
            return;
        }
        if (s == "givenVeryBadRefs") {
            givenVeryBadRefs = (Integer) o;
            return;
        }
        if (s == "alwaysShowInternationalPhoneNumber") {
            alwaysShowInternationalPhoneNumber = (Boolean) o;
            return;
        }
        if (s == "customProfileFieldsInAccountTitle") {
            customProfileFieldsInAccountTitle = (UserCustomField) o;
            return;
        }
        if (s == "userFormatConfiguration") {
            userFormatConfiguration = (UserFormatConfiguration) o;
            return;
        }
        if (s == "adsResultType") {
            adsResultType = (ResultType) o;
            return;
        }
        if (s == "hideUserSearchInMenu") {
            hideUserSearchInMenu = (Boolean) o;
            return;
        }
        if (s == "individualDocumentDirectory") {
            individualDocumentDirectory = (String) o;
            return;
        }
        if (s == "maxResultsOnMap") {
            maxResultsOnMap = (Integer) o;
            return;
        }
        if (s == "maxUserTempImages") {
            maxUserTempImages = (Integer) o;
            return;
        }
        if (s == "invalidUsernameAttempts") {
            invalidUsernameAttempts = (Integer) o;
            return;
        }
        if (s == "basicProfileFieldsInAccount") {
            basicProfileFieldsInAccount = (Set) o;
            return;
        }
        if (s == "defaultLanguage") {
            defaultLanguage = (Language) o;
            return;
        }
        if (s == "defaultMapZoomMobile") {
            defaultMapZoomMobile = (Integer) o;
            return;
        }
        if (s == "mobileTheme") {
            mobileTheme = (Theme) o;
            return;
        }
        if (s == "includeInSitemap") {
            includeInSitemap = (Boolean) o;
            return;
        }
        if (s == "defaultPhonePrivacy") {
            defaultPhonePrivacy = (UserDataPrivacyConfiguration) o;
            return;
        }
        if (s == "usersMenuType") {
            usersMenuType = (MenuType) o;
            return;
        }
        if (s == "userShortFormatConfiguration") {
            userShortFormatConfiguration = (UserFormatConfiguration) o;
            return;
        }
        if (s == "deniedInvoices") {
            deniedInvoices = (Integer) o;
            return;
        }
        if (s == "allowAccessMode") {
            allowAccessMode = (AllowAccessMode) o;
            return;
        }
        if (s == "applicationName") {
            applicationName = (String) o;
            return;
        }
        if (s == "adSubCategoriesResults") {
            adSubCategoriesResults = (Integer) o;
            return;
        }
        if (s == "adFieldsVisibleToGuests") {
            adFieldsVisibleToGuests = (Set) o;
            return;
        }
        if (s == "useLeftSpaceForGuests") {
            useLeftSpaceForGuests = (Boolean) o;
            return;
        }
        if (s == "enableTasksLog") {
            enableTasksLog = (Boolean) o;
            return;
        }
        if (s == "maxSmallThumbDimensions") {
            maxSmallThumbDimensions = (Dimensions) o;
            return;
        }
        if (s == "linkGenerationConfiguration") {
            linkGenerationConfiguration = (LinkGenerationConfiguration) o;
            return;
        }
        if (s == "rootUrl") {
            rootUrl = (String) o;
            return;
        }
        if (s == "regexForUsername") {
            regexForUsername = (String) o;
            return;
        }
        if (s == "visibleAdGroups") {
            visibleAdGroups = (Set) o;
            return;
        }
        if (s == "addressConfiguration") {
            addressConfiguration = (AddressConfiguration) o;
            return;
        }
        if (s == "guestProfileFields") {
            guestProfileFields = (Set) o;
            return;
        }
        if (s == "applicationUsername") {
            applicationUsername = (String) o;
            return;
        }
        if (s == "allowMultipleReports") {
            allowMultipleReports = (Boolean) o;
            return;
        }
        if (s == "useMap") {
            useMap = (Boolean) o;
            return;
        }
        if (s == "skipTotalCount") {
            skipTotalCount = (Boolean) o;
            return;
        }
        if (s == "country") {
            country = (String) o;
            return;
        }
        if (s == "managedByProducts") {
            managedByProducts = (Set) o;
            return;
        }
        if (s == "accountStatusIndicators") {
            accountStatusIndicators = (Set) o;
            return;
        }
        if (s == "forgotPasswordMode") {
            forgotPasswordMode = (ForgotPasswordMode) o;
            return;
        }
        if (s == "landLineEnableExtension") {
            landLineEnableExtension = (Boolean) o;
            return;
        }
        if (s == "maxUploadSize") {
            maxUploadSize = (FileSize) o;
            return;
        }
        if (s == "maxLogEntries") {
            maxLogEntries = (Integer) o;
            return;
        }
        if (s == "groupsForUserSearch") {
            groupsForUserSearch = (Set) o;
            return;
        }
        if (s == "usernameLength") {
            usernameLength = (IntegerRange) o;
            return;
        }
        if (s == "landLineRequired") {
            landLineRequired = (Boolean) o;
            return;
        }
        if (s == "outboundSmsConfiguration") {
            outboundSmsConfiguration = (OutboundSmsConfiguration) o;
            return;
        }
        if (s == "privacyControlledBasicFields") {
            privacyControlledBasicFields = (Set) o;
            return;
        }
        if (s == "maxResults") {
            maxResults = (Integer) o;
            return;
        }
        if (s == "maxRightBanners") {
            maxRightBanners = (Integer) o;
            return;
        }
        if (s == "groupsForViewProfile") {
            groupsForViewProfile = (Set) o;
            return;
        }
        if (s == "logServicesForGuests") {
            logServicesForGuests = (Boolean) o;
            return;
        }
        if (s == "lockedProperties") {
            lockedProperties = (Set) o;
            return;
        }
        if (s == "defaultCity") {
            defaultCity = (String) o;
            return;
        }
        if (s == "showForgotPassword") {
            showForgotPassword = (Boolean) o;
            return;
        }
        if (s == "defaultMapZoomWeb") {
            defaultMapZoomWeb = (Integer) o;
            return;
        }
        if (s == "mapDirectoryField") {
            mapDirectoryField = (UserCustomField) o;
            return;
        }
        if (s == "bannerRotateSeconds") {
            bannerRotateSeconds = (Integer) o;
            return;
        }
        if (s == "adCategoriesResultType") {
            adCategoriesResultType = (AdCategoryResultType) o;
            return;
        }
        if (s == "logServicesWritesOnly") {
            logServicesWritesOnly = (Boolean) o;
            return;
        }
        if (s == "applicationDescription") {
            applicationDescription = (String) o;
            return;
        }
        if (s == "logoutUrl") {
            logoutUrl = (String) o;
            return;
        }
        if (s == "imagesLastModified") {
            imagesLastModified = (Date) o;
            return;
        }
        if (s == "emailUnique") {
            emailUnique = (Boolean) o;
            return;
        }
        if (s == "groupsForUserDirectory") {
            groupsForUserDirectory = (Set) o;
            return;
        }
        if (s == "privacyControlledCustomFields") {
            privacyControlledCustomFields = (Set) o;
            return;
        }
        if (s == "definedProperties") {
            definedProperties = (Set) o;
            return;
        }
        if (s == "dictionaries") {
            dictionaries = (Set) o;
            return;
        }
        if (s == "defaultAccountHistoryPeriod") {
            defaultAccountHistoryPeriod = (DefaultAccountHistoryPeriod) o;
            return;
        }
        if (s == "maxGuestTempImages") {
            maxGuestTempImages = (Integer) o;
            return;
        }
        if (s == "defaultEmailPrivacy") {
            defaultEmailPrivacy = (UserDataPrivacyConfiguration) o;
            return;
        }
        if (s == "allowViewUserWebShop") {
            allowViewUserWebShop = (Boolean) o;
            return;
        }
        if (s == "defineRootUrl") {
            // defineRootUrl is a primitive boolean, so passing null here throws
            // NullPointerException on unboxing; the other flags are Boolean and accept null.
            defineRootUrl = (Boolean) o;
            return;
        }
        if (s == "network") {
            network = (Network) o;
            return;
        }
        if (s == "invalidPosPayerAttempts") {
            invalidPosPayerAttempts = (Integer) o;
            return;
        }
        if (s == "numberFormat") {
            numberFormat = (NumberFormat) o;
            return;
        }
        if (s == "requiredAddress") {
            requiredAddress = (Boolean) o;
            return;
        }
        if (s == "loginUrl") {
            loginUrl = (String) o;
            return;
        }
        if (s == "maxMediumThumbDimensions") {
            maxMediumThumbDimensions = (Dimensions) o;
            return;
        }
        if (s == "channelConfigurations") {
            channelConfigurations = (Map) o;
            return;
        }
        if (s == "basicProfileFieldInAccountTitle") {
            basicProfileFieldInAccountTitle = (BasicProfileField) o;
            return;
        }
        if (s == "timeZoneId") {
            timeZoneId = (String) o;
            return;
        }
        if (s == "defaultRegion") {
            defaultRegion = (String) o;
            return;
        }
        if (s == "sitemapLastModified") {
            sitemapLastModified = (Date) o;
            return;
        }
        if (s == "mapBrowserApiKey") {
            mapBrowserApiKey = (String) o;
            return;
        }
        if (s == "possibleInitialGroups") {
            possibleInitialGroups = (Set) o;
            return;
        }
        if (s == "defaultType") {
            defaultType = (DefaultConfigurationType) o;
            return;
        }
        if (s == "smtpConfiguration") {
            smtpConfiguration = (SmtpConfiguration) o;
            return;
        }
        if (s == "guestsTheme") {
            guestsTheme = (Theme) o;
            return;
        }
        if (s == "allowedLanguages") {
            allowedLanguages = (Set) o;
            return;
        }
        if (s == "accountNumberConfiguration") {
            accountNumberConfiguration = (AccountNumberConfiguration) o;
            return;
        }
        if (s == "timeFormat") {
            timeFormat = (TimeFormat) o;
            return;
        }
        if (s == "mapServerApiKey") {
            mapServerApiKey = (String) o;
            return;
        }
        if (s == "defaultAddressPrivacy") {
            defaultAddressPrivacy = (UserDataPrivacyConfiguration) o;
            return;
        }
        if (s == "maxPngSize") {
            maxPngSize = (FileSize) o;
            return;
        }
        // Names not matched above are handed to ConfigurationEntity, so a field declared there
        // must not be assigned here as well, and a field declared in this class needs its own
        // branch or a set by name will not reach it.
        super._persistence_set(s, o);
    }

    public DistanceUnit _persistence_get_distanceUnit() {
        // Checks that distanceUnit has been loaded before it is read, so a partly fetched instance
        // does not return an unloaded value.
        _persistence_checkFetched("distanceUnit");
        return distanceUnit;
    }

    /**
     * Order matters: the fetch check runs first, then the old and new values are reported before
     * the field is overwritten, because the change notice needs the old value.
     */
    public void _persistence_set_distanceUnit(DistanceUnit distanceUnit) {
        _persistence_checkFetchedForSet("distanceUnit");
        _persistence_propertyChange("distanceUnit", this.distanceUnit, distanceUnit);
        this.distanceUnit = distanceUnit;
    }

    public Configuration _persistence_get_parent() {
        _persistence_checkFetched("parent");
        return parent;
    }

    /**
     * The parent column is declared not updatable, so a change recorded through this setter on an
     * existing row is not written back; the parent only takes effect on insert.
     */
    public void _persistence_set_parent(Configuration parent) {
        _persistence_checkFetchedForSet("parent");
        _persistence_propertyChange("parent", this.parent, parent);
        this.parent = parent;
    }

    public Integer _persistence_get_jpegQuality() {
        _persistence_checkFetched("jpegQuality");
        return jpegQuality;
    }

}
