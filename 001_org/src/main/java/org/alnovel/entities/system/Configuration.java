package org.alnovel.entities.system;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.AssociationOverride;
import javax.persistence.AssociationOverrides;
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
import javax.persistence.MapKey;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.contentmanagement.BaseStaticContent;
import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.entities.marketplace.AdCustomField;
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

/**
 * Holds the system's general settings: networks, parents and children, URLs, login and registration rules, themes,
 * map and banner options, profile field formats, localisation, limits and logging.
 */
@Entity
@Table(name = "configurations")
@Cacheable(true)
public class Configuration extends ConfigurationEntity implements DefinesNetwork {

    /**
     * The default type of this configuration.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "default_type")
    private DefaultConfigurationType defaultType;

    /**
     * The network that this configuration applies to
     */
    @ManyToOne
    @JoinColumn(name = "network_id", nullable = true)
    private Network network;

    /**
     * The configuration parent
     */
    @ManyToOne
    @JoinColumn(name = "parent_id", updatable = false)
    @ReadOnlyFromDTO(onInsert = false)
    private Configuration parent;

    /**
     * The children configurations
     */
    @OneToMany(mappedBy = "parent")
    private List<Configuration> children = new ArrayList<Configuration>();

    /**
     * Indicates that a specific root url is defined by this configuration.
     */
    @Basic
    @Column(name = "define_root_url")
    private boolean defineRootUrl;

    /**
     * The root URL for this configuration
     */
    @Basic
    @Column(name = "root_url")
    private String rootUrl;

    /**
     * The configuration path for this configuration
     */
    @Basic
    @Column(name = "path")
    private String path;

    /**
     * Indicates what kind of traffic is allowed to this configuration
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "allow_access_mode")
    private AllowAccessMode allowAccessMode;

    /**
     * The set of locked properties for subconfigurations
     */
    @ElementCollection
    @Column(name = "name")
    @CollectionTable(name = "configurations_locked_properties", joinColumns = @JoinColumn(name = "configuration_id"), uniqueConstraints = @UniqueConstraint(columnNames = {
            "configuration_id", "name" }))
    private Set<String> lockedProperties = new HashSet<String>();

    /**
     * The set of properties that are defined at this configuration level (in other words, overriding the parent)
     */
    @ElementCollection
    @Column(name = "name")
    @CollectionTable(name = "configurations_defined_properties", joinColumns = @JoinColumn(name = "configuration_id"), uniqueConstraints = @UniqueConstraint(columnNames = {
            "configuration_id", "name" }))
    private Set<String> definedProperties = new HashSet<String>();

    /**
     * Static content for this configuration
     */
    @OneToMany(mappedBy = "configuration", cascade = CascadeType.REMOVE)
    private List<BaseStaticContent> staticContents = new ArrayList<BaseStaticContent>();

    /**
     * Indicates whether the left space for guests is used
     */
    @Basic
    @Column(name = "use_left_space_for_guests")
    private Boolean useLeftSpaceForGuests;

    /**
     * The images for this configuration
     */
    @OneToMany(mappedBy = "configuration", cascade = CascadeType.REMOVE)
    private Set<ConfigurationImage> images = new HashSet<ConfigurationImage>();

    /**
     * Indicates wether users will have autogenerated usernames
     */
    @Basic
    @Column(name = "generated_username")
    private Boolean generatedUsername;

    /**
     * The allowed length for usernames
     */
    @Embedded
    @AttributeOverrides({
            // IntegerRange is embedded here with its min and max renamed to username-specific
            // columns. This allows other IntegerRange values to be embedded on this table without
            // sharing columns. Either bound may be stored as null when the embedded value is
            // absent.
            @AttributeOverride(name = "min", column = @Column(name = "username_min_length")),
            @AttributeOverride(name = "max", column = @Column(name = "username_max_length")) })
    private IntegerRange usernameLength;

    /**
     * Optional regular expression for usernames
     */
    @Basic
    @Column(name = "username_regex")
    private String regexForUsername;

    /**
     * Whether an e-mail is required for users
     */
    @Basic
    @Column(name = "email_required")
    private Boolean emailRequired = Boolean.TRUE;

    /**
     * Indicates if the e-mail must be unique among different users
     */
    @Basic
    @Column(name = "email_unique")
    private Boolean emailUnique = Boolean.FALSE;

    /**
     * Whether to include the application in the sitemap
     */
    @Basic
    @Column(name = "include_in_sitemap")
    private Boolean includeInSitemap;

    /**
     * Indicates that users can report more than once other users
     */
    @Basic
    @Column(name = "allow_multiple_reports")
    private Boolean allowMultipleReports;

    /**
     * The e-mail validation mechanism
     */
    @ElementCollection
    @CollectionTable(name = "configurations_email_validation", joinColumns = @JoinColumn(name = "configuration_id"))
    @Column(name = "email_validation")
    @Enumerated(EnumType.STRING)
    private Set<EmailValidation> emailValidation = new HashSet<EmailValidation>();

    /**
     * The visible profile fields for guests
     */
    @OneToMany(mappedBy = "configuration", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ConfigurationGuestProfileField> guestProfileFields = new HashSet<ConfigurationGuestProfileField>();

    /**
     * The ad custom fields that are visible to guest users
     */
    @ManyToMany
    @JoinTable(name = "configurations_ad_fields", joinColumns = @JoinColumn(name = "configuration_id"), inverseJoinColumns = @JoinColumn(name = "field_id"))
    private Set<AdCustomField> adFieldsVisibleToGuests;

    /**
     * The default city
     */
    @Basic
    @Column(name = "default_city")
    private String defaultCity;

    /**
     * The default region
     */
    @Basic
    @Column(name = "default_region")
    private String defaultRegion;

    /**
     * Indicates whether the extension field must be enabled for landlines.
     */
    @Basic
    @Column(name = "enable_extension")
    private Boolean landLineEnableExtension;

    /**
     * Indicates that the landline is a required field
     */
    @Basic
    @Column(name = "landline_required")
    private Boolean landLineRequired;

    /**
     * Whether phone numbers are always shown in the international format
     */
    @Basic
    @Column(name = "always_show_international_phone_number")
    private Boolean alwaysShowInternationalPhoneNumber;

    /**
     * Indicates that the mobile is a required field
     */
    @Basic
    @Column(name = "mobile_required")
    private Boolean mobileRequired;

    /**
     * Indicates if the mobile phone numbers must be unique
     */
    @Basic
    @Column(name = "mobile_unique")
    private Boolean mobileUnique;

    /**
     * Indicates that an address is required
     */
    @Basic
    @Column(name = "required_address")
    private Boolean requiredAddress;

    /**
     * The name used for this application
     */
    @Basic
    @Column(name = "application_name")
    private String applicationName;

    /**
     * The description introducing this application
     */
    @Basic
    @Lob
    @Column(name = "application_description")
    private String applicationDescription;

    /**
     * The username of the application
     */
    @Basic
    @Column(name = "application_username")
    private String applicationUsername;

    /**
     * The URL for the login page
     */
    @Basic
    @Column(name = "login_url")
    private String loginUrl;

    /**
     * The URL for the logout page
     */
    @Basic
    @Column(name = "logout_url")
    private String logoutUrl;

    /**
     * The theme for the users and admin interfaces
     */
    @ManyToOne
    @JoinColumn(name = "users_theme_id")
    private Theme usersTheme;

    /**
     * The theme for guests interfaces
     */
    @ManyToOne
    @JoinColumn(name = "guests_theme_id")
    private Theme guestsTheme;

    /**
     * The theme for the mobile interface
     */
    @ManyToOne
    @JoinColumn(name = "mobile_theme_id")
    private Theme mobileTheme;

    /**
     * The theme for the pay application
     */
    @ManyToOne
    @JoinColumn(name = "pay_theme_id")
    private Theme payTheme;

    /**
     * Indicates if the total count of search results is skipped
     */
    @Basic
    @Column(name = "skip_total_count")
    private Boolean skipTotalCount;

    /**
     * The number of results to show in autocomplete drop downs
     */
    @Basic
    @Column(name = "autocomplete_results")
    private Integer autocompleteResults;

    /**
     * Indicates the default maximum results when the results are paginated
     */
    @Basic
    @Column(name = "max_results")
    private Integer maxResults;

    /**
     * Whether to show a map or not
     */
    @Basic
    @Column(name = "use_map")
    private Boolean useMap;

    /**
     * The map api key to be used in the server
     */
    @Basic
    @Column(name = "map_server_api_key")
    private String mapServerApiKey;

    /**
     * The map api key to be used in the browsers
     */
    @Basic
    @Column(name = "map_browser_api_key")
    private String mapBrowserApiKey;

    /**
     * Max results to show on the default map
     */
    @Basic
    @Column(name = "max_results_on_map")
    private Integer maxResultsOnMap;

    /**
     * Indicates the maximum number of temporary images a guest user can have
     */
    @Basic
    @Column(name = "max_guest_temp_images")
    private Integer maxGuestTempImages;

    /**
     * Indicates the maximum number of temporary images a user can have
     */
    @Basic
    @Column(name = "max_user_temp_images")
    private Integer maxUserTempImages;

    /**
     * The default latitude and longitude for maps
     */
    @Embedded
    @AttributeOverrides({
            // With precision 9 and scale 6, each coordinate keeps six decimal places and at most
            // three integer digits. That covers the full longitude range, for example -180.000000
            // to 180.000000. Six decimal places amount to about 0.1 m at the equator, so any finer
            // value is rounded when stored.
            @AttributeOverride(name = "latitude", column = @Column(name = "default_map_latitude", precision = 9, scale = 6)),
            @AttributeOverride(name = "longitude", column = @Column(name = "default_map_longitude", precision = 9, scale = 6)) })

    private LatLong defaultMapLocation;

    /**
     * The default zoom for the web maps
     */
    @Basic
    @Column(name = "default_map_zoom_web")
    private Integer defaultMapZoomWeb;

    /**
     * The default zoom for the mobile maps
     */
    @Basic
    @Column(name = "default_map_zoom_mobile")
    private Integer defaultMapZoomMobile;

    /**
     * The field to be shown on the user directory map
     */

    @ManyToOne
    @JoinColumn(name = "map_directory_field_id")
    private UserCustomField mapDirectoryField;

    /**
     * Default email privacy settings
     */
    @Basic
    @Column(name = "default_email_privacy")
    @Enumerated(EnumType.STRING)
    private UserDataPrivacyConfiguration defaultEmailPrivacy;

    /**
     * Default address privacy settings
     */
    @Basic
    @Column(name = "default_address_privacy")
    @Enumerated(EnumType.STRING)
    private UserDataPrivacyConfiguration defaultAddressPrivacy;

    /**
     * Default phone privacy settings
     */
    @Basic
    @Column(name = "default_phone_privacy")
    @Enumerated(EnumType.STRING)
    private UserDataPrivacyConfiguration defaultPhonePrivacy;

    /**
     * The default period for the account history
     */
    @Basic
    @Column(name = "default_account_history_period")
    @Enumerated(EnumType.STRING)
    private DefaultAccountHistoryPeriod defaultAccountHistoryPeriod;

    /**
     * The account status indicators to show
     */
    @ElementCollection
    @Column(name = "indicator")
    @Enumerated(EnumType.STRING)
    @CollectionTable(name = "configurations_account_status_indicators", joinColumns = @JoinColumn(name = "configuration_id"), uniqueConstraints = @UniqueConstraint(columnNames = {
            "configuration_id", "indicator" }))
    private Set<AccountStatusIndicator> accountStatusIndicators = new HashSet<AccountStatusIndicator>();

    /**
     * Indicates the user basic field to be shown in the account title
     */
    @Basic
    @Column(name = "basic_profile_field_account_title")
    @Enumerated(EnumType.STRING)
    private BasicProfileField basicProfileFieldInAccountTitle;

    /**
     * Indicates the custom field to be shown in the account title
     */
    @ManyToOne
    @JoinColumn(name = "custom_profile_field_account_title_id")
    private UserCustomField customProfileFieldsInAccountTitle;

    /**
     * The basic fields that can be shown on account
     */
    @ElementCollection
    @CollectionTable(name = "configurations_basic_fields_account", joinColumns = @JoinColumn(name = "configuration_id"))
    @Column(name = "field")
    @Enumerated(EnumType.STRING)
    private Set<BasicProfileField> basicProfileFieldsInAccount;

    /**
     * The custom fields that can be shown on account
     */
    @ManyToMany
    @JoinTable(name = "configurations_custom_fields_account", joinColumns = @JoinColumn(name = "configuration_id"), inverseJoinColumns = @JoinColumn(name = "field_id"))
    private Set<UserCustomField> customProfileFieldsInAccount;

    /**
     * The basic fields to be controlled by the privacy settings
     */
    @ElementCollection
    @CollectionTable(name = "configurations_privacy_controlled_basic_fields", joinColumns = @JoinColumn(name = "configuration_id"))
    @Column(name = "field")
    @Enumerated(EnumType.STRING)
    private Set<BasicProfileField> privacyControlledBasicFields;

    /**
     * The custom fields to be controlled by the privacy settings
     */
    @ManyToMany
    @JoinTable(name = "configurations_privacy_controlled_custom_fields", joinColumns = @JoinColumn(name = "configuration_id"), inverseJoinColumns = @JoinColumn(name = "field_id"))
    private Set<UserCustomField> privacyControlledCustomFields;

    /**
     * The menu type for the users interface
     */
    @Basic
    @Column(name = "users_menu_type")
    @Enumerated(EnumType.STRING)
    private MenuType usersMenuType;

    /**
     * The menu type for the guests interface
     */
    @Basic
    @Column(name = "guests_menu_type")
    @Enumerated(EnumType.STRING)
    private MenuType guestsMenuType;

    /**
     * The maximum number of banners on the left
     */
    @Basic
    @Column(name = "max_left_banners")
    private Integer maxLeftBanners;

    /**
     * The maximum number of banners on the right
     */
    @Basic
    @Column(name = "max_right_banners")
    private Integer maxRightBanners;

    /**
     * The number of seconds to wait before rotating banners
     */
    @Basic
    @Column(name = "banner_rotate_seconds")
    private Integer bannerRotateSeconds;

    /**
     * The link generation configuration
     */
    @Embedded
    private LinkGenerationConfiguration linkGenerationConfiguration;

    /**
     * The account number configuration
     */
    @Embedded
    private AccountNumberConfiguration accountNumberConfiguration;

    /**
     * The custom session configuration
     */
    @Embedded
    private CustomSessionConfiguration customSessionConfiguration;

    /**
     * The outbound sms configuration
     */
    @Embedded
    private OutboundSmsConfiguration outboundSmsConfiguration;

    /**
     * The smtp configuration
     */
    @Embedded
    private SmtpConfiguration smtpConfiguration;

    /**
     * Address fields configuration
     */
    @Embedded
    private AddressConfiguration addressConfiguration;

    /**
     * The format used to display users
     */
    @Embedded
    @AttributeOverrides({
            // The user format and the short user format embed the same UserFormatConfiguration
            // type, so every basic field column gets its own name here. Without these overrides
            // both embeddings would map to the same default column names and the mapping would
            // collide. Any field added to UserFormatConfiguration needs an override in both
            // places.
            @AttributeOverride(name = "separator", column = @Column(name = "user_format_separator")),
            @AttributeOverride(name = "basicField1", column = @Column(name = "user_format_basic_field1")),
            @AttributeOverride(name = "basicField2", column = @Column(name = "user_format_basic_field2")),
            @AttributeOverride(name = "basicField3", column = @Column(name = "user_format_basic_field3")),
            @AttributeOverride(name = "basicField4", column = @Column(name = "user_format_basic_field4")),
            @AttributeOverride(name = "basicField5", column = @Column(name = "user_format_basic_field5")) })
    @AssociationOverrides({
            // The custom field references in an embeddable are associations, not basic attributes.
            // They are renamed with AssociationOverride and JoinColumn; an AttributeOverride would
            // not apply to them.
            @AssociationOverride(name = "customField1", joinColumns = @JoinColumn(name = "user_format_custom_field1")),
            @AssociationOverride(name = "customField2", joinColumns = @JoinColumn(name = "user_format_custom_field2")),
            @AssociationOverride(name = "customField3", joinColumns = @JoinColumn(name = "user_format_custom_field3")),
            @AssociationOverride(name = "customField4", joinColumns = @JoinColumn(name = "user_format_custom_field4")),
            @AssociationOverride(name = "customField5", joinColumns = @JoinColumn(name = "user_format_custom_field5")) })
    private UserFormatConfiguration userFormatConfiguration;

    /**
     * The short format used to display users
     */
    @Embedded
    @AttributeOverrides({
            // These columns carry a "user_short_format_" prefix, which keeps them apart from the
            // "user_format_" columns of the full format embedded on the same table.
            @AttributeOverride(name = "separator", column = @Column(name = "user_short_format_separator")),
            @AttributeOverride(name = "basicField1", column = @Column(name = "user_short_format_basic_field1")),
            @AttributeOverride(name = "basicField2", column = @Column(name = "user_short_format_basic_field2")),
            @AttributeOverride(name = "basicField3", column = @Column(name = "user_short_format_basic_field3")),
            @AttributeOverride(name = "basicField4", column = @Column(name = "user_short_format_basic_field4")),
            @AttributeOverride(name = "basicField5", column = @Column(name = "user_short_format_basic_field5")) })
    @AssociationOverrides({
            // These join columns must stay distinct from the ones in the full user format above.
            // Both embeddings share one type, and without distinct names the two sets of custom
            // field references would map to the same foreign key columns.
            @AssociationOverride(name = "customField1", joinColumns = @JoinColumn(name = "user_short_format_custom_field1")),
            @AssociationOverride(name = "customField2", joinColumns = @JoinColumn(name = "user_short_format_custom_field2")),
            @AssociationOverride(name = "customField3", joinColumns = @JoinColumn(name = "user_short_format_custom_field3")),
            @AssociationOverride(name = "customField4", joinColumns = @JoinColumn(name = "user_short_format_custom_field4")),
            @AssociationOverride(name = "customField5", joinColumns = @JoinColumn(name = "user_short_format_custom_field5")) })
    private UserFormatConfiguration userShortFormatConfiguration;

    /**
     * The set of dictionaries names to be used.
     */
    @ElementCollection
    @Column(name = "dictionary")
    @CollectionTable(name = "configurations_dictionaries", joinColumns = @JoinColumn(name = "configuration_id"), uniqueConstraints = @UniqueConstraint(columnNames = {
            "configuration_id", "dictionary" }))
    private Set<String> dictionaries = new HashSet<String>();

    /**
     * The name to use on outgoing e-mails
     */
    @Basic
    @Column(name = "email_name")
    private String emailName;

    /**
     * The way the user search results will be shown
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "users_result_type")
    private ResultType usersResultType;

    /**
     * The way the ad search results will be shown
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "ads_result_type")
    private ResultType adsResultType;

    /**
     * The way the ad category search results will be shown
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "ad_categories_result_type")
    private AdCategoryResultType adCategoriesResultType;

    /**
     * The number of results of the sub categories of the ads
     */
    @Basic
    @Column(name = "ad_subcategories_results")
    private Integer adSubCategoriesResults;

    /**
     * The maximum upload file size
     */
    @Embedded
    @AttributeOverrides({
            // FileSize keeps a size and a unit as two separate columns. The stored size only means
            // something together with its unit: 2 with one unit is not the same limit as 2 with
            // another. Both columns need to be read and written together.
            @AttributeOverride(name = "size", column = @Column(name = "max_upload_size")),
            @AttributeOverride(name = "unit", column = @Column(name = "max_upload_unit")) })
    private FileSize maxUploadSize;

    /**
     * The maximum size for png images
     */
    @Embedded
    @AttributeOverrides({
            // This uses the same FileSize layout as the upload limit, with a "max_png_" prefix so
            // that the two limits do not share columns.
            @AttributeOverride(name = "size", column = @Column(name = "max_png_size")),
            @AttributeOverride(name = "unit", column = @Column(name = "max_png_unit")) })
    private FileSize maxPngSize;

    /**
     * The JPEG quality of generated images
     */
    @Basic
    @Column(name = "jpeg_quality")
    private Integer jpegQuality;

    /**
     * The maximum standard image file dimensions
     */
    @Embedded
    @AttributeOverrides({
            // Dimensions is embedded three times in this entity, for the standard image, the
            // medium thumb and the small thumb. Each embedding needs its own width and height
            // column names, or the three would map to the same columns.
            @AttributeOverride(name = "width", column = @Column(name = "max_image_width")),
            @AttributeOverride(name = "height", column = @Column(name = "max_image_height")) })
    private Dimensions maxImageDimensions;

    /**
     * The maximum medium thumb image dimensions
     */
    @Embedded
    @AttributeOverrides({
            // These are the width and height columns for the medium thumb. Their names must stay
            // different from those of the standard image and small thumb embeddings.
            @AttributeOverride(name = "width", column = @Column(name = "max_medium_thumb_width")),
            @AttributeOverride(name = "height", column = @Column(name = "max_medium_thumb_height")) })
    private Dimensions maxMediumThumbDimensions;

    /**
     * The maximum small thumb image dimensions
     */
    @Embedded
    @AttributeOverrides({
            // These are the width and height columns for the small thumb. Their names must stay
            // different from those of the other two Dimensions embeddings.
            @AttributeOverride(name = "width", column = @Column(name = "max_small_thumb_width")),
            @AttributeOverride(name = "height", column = @Column(name = "max_small_thumb_height")) })
    private Dimensions maxSmallThumbDimensions;

    /**
     * The default language
     */
    @ManyToOne
    @JoinColumn(name = "language_id")
    private Language defaultLanguage;

    /**
     * The languages that can be used
     */
    @ManyToMany
    @JoinTable(name = "configurations_languages", joinColumns = @JoinColumn(name = "configuration_id"), inverseJoinColumns = @JoinColumn(name = "language_id"))
    private Set<Language> allowedLanguages = new HashSet<Language>();

    /**
     * The country
     */
    @Basic
    @Column(name = "country")
    private String country;

    /**
     * The maximum number of given very bad references
     */
    @Basic
    @Column(name = "given_very_bad_refs")
    private Integer givenVeryBadRefs;

    /**
     * The maximum number of received very bad references
     */
    @Basic
    @Column(name = "received_very_bad_refs")
    private Integer receivedVeryBadRefs;

    /**
     * The maximum number of denied invoices
     */
    @Basic
    @Column(name = "denied_invoices")
    private Integer deniedInvoices;

    /**
     * The number of allowed invalid username attempts
     */
    @Basic
    @Column(name = "invalid_username_attempts")
    private Integer invalidUsernameAttempts;

    /**
     * The number of allowed invalid pos payer attempts
     */
    @Basic
    @Column(name = "invalid_pos_payer_attempts")
    private Integer invalidPosPayerAttempts;

    /**
     * The time a remote address stays blocked
     */
    @Embedded
    @AttributeOverrides({
            // TimeInterval is stored as an amount column plus a field column. The block time is
            // their combination, so changing only one of them changes the meaning of the other.
            @AttributeOverride(name = "amount", column = @Column(name = "remote_address_block_time_amount")),
            @AttributeOverride(name = "field", column = @Column(name = "remote_address_block_time_field")) })
    private TimeInterval remoteAddressBlockTime;

    /**
     * Forgot password settings
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "forgot_password_mode")
    private ForgotPasswordMode forgotPasswordMode;

    /**
     * The possible initial groups for self registrations
     */
    @ManyToMany
    @JoinTable(name = "configurations_initial_groups", joinColumns = @JoinColumn(name = "configuration_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<UserGroup> possibleInitialGroups = new HashSet<UserGroup>();

    /**
     * indicates whether public registration must be protected by captcha
     */
    @Basic
    @Column(name = "captcha_public_registration")
    private Boolean captchaOnPublicRegistration;

    /**
     * The label to be shown on the menu for the community module
     */
    @Basic
    @Column(name = "community_menu_label")
    private String communityMenuLabel;

    /**
     * The label to be shown on the menu for the marketplace module
     */
    @Basic
    @Column(name = "marketplace_menu_label")
    private String marketplaceMenuLabel;

    /**
     * The user groups to be used in the user search
     */
    @ManyToMany
    @JoinTable(name = "configurations_groups_user_search", joinColumns = @JoinColumn(name = "configuration_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> groupsForUserSearch = new HashSet<BasicGroup>();

    /**
     * The user groups to be used to view the users profile
     */
    @ManyToMany
    @JoinTable(name = "configurations_groups_view_profile", joinColumns = @JoinColumn(name = "configuration_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> groupsForViewProfile = new HashSet<BasicGroup>();

    /**
     * The user groups to be used in the user directory
     */
    @ManyToMany
    @JoinTable(name = "configurations_groups_user_directory", joinColumns = @JoinColumn(name = "configuration_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> groupsForUserDirectory = new HashSet<BasicGroup>();

    /**
     * Groups whose advertisements are visible.
     */
    @ManyToMany
    @JoinTable(name = "configurations_visible_ad_groups", joinColumns = @JoinColumn(name = "configuration_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> visibleAdGroups = new HashSet<BasicGroup>();

    /**
     * Indicates that the user search in the menu is hidden
     */
    @Basic
    @Column(name = "hide_user_search_in_menu")
    private Boolean hideUserSearchInMenu;

    /**
     * Whether viewing user ads is allowed
     */
    @Basic
    @Column(name = "has_ads_view_permission")
    private Boolean allowViewUserAd;

    /**
     * Whether viewing user web shops is allowed
     */
    @Basic
    @Column(name = "has_web_shop_view_permission")
    private Boolean allowViewUserWebShop;

    /**
     * The configurations for channels
     */
    @OneToMany(mappedBy = "configuration", cascade = CascadeType.ALL)
    @MapKey(name = "channel")
    private Map<Channel, ChannelConfiguration> channelConfigurations = new HashMap<Channel, ChannelConfiguration>();

    /**
     * The formatting settings
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "l10n_date_format")
    private DateFormat dateFormat;
    /**
     * This is part of the formatting settings documented on the date format. It is stored by enum
     * constant name, so renaming a TimeFormat constant leaves existing rows that can no longer be
     * read.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "l10n_time_format")
    private TimeFormat timeFormat;
    /**
     * The number format is also stored by enum constant name, so the same rule about renaming
     * constants applies here.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "l10n_number_format")
    private NumberFormat numberFormat;

    /**
     * The distance unit
     */
    @Basic
    @Column(name = "distance_unit")
    @Enumerated(EnumType.STRING)
    private DistanceUnit distanceUnit;

    /**
     * The time zone
     */
    @Basic
    @Column(name = "l10n_time_zone_id")
    private String timeZoneId;
    /**
     * The list separator is stored by enum constant name under the localisation ("l10n_") column
     * group, next to the time zone id. Renaming a ListSeparator constant leaves existing rows that
     * can no longer be read.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "l10n_list_separator")
    private ListSeparator listSeparator;

    // Logging settings

    @Basic
    @Column(name = "enable_services_log")
    private Boolean enableServicesLog;

    /**
     * This is a wrapper Boolean, so a null value is possible and is distinct from false, as with
     * the other nullable settings in this entity.
     */
    @Basic
    @Column(name = "enable_tasks_log")
    private Boolean enableTasksLog;

    /**
     * This is a wrapper Integer, so the column may hold null. Code that reads it must handle null
     * before unboxing.
     */
    @Basic
    @Column(name = "max_log_entries")
    private Integer maxLogEntries;

}
