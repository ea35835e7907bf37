/*
 * Maps one row of the configurations table, plus its element-collection and join tables, to a
 * cacheable JPA entity that holds one node of a tree of settings linked through parent and
 * children. Most members are plain accessors, but several getters derive values: getLevel counts
 * parent links, getChannels filters the channel map, getStaticContent scans the static contents by
 * nature for the typed content getters, and getTimeZone turns the stored zone id into a TimeZone.
 * Profile-field settings are stored as separate basic and custom collections, which the setters
 * split by runtime type and the getters merge back into one ProfileField set. Most setters of
 * embedded values pass the argument to ObjectHelper.defaultValue together with a freshly built
 * instance. Static contents are linked by addStaticContent, which sets the back-reference the
 * mapping depends on.
 */
package org.alnovel.entities.system;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.ReadOnlyFromDTO;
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
import org.alnovel.utils.StringHelper;

/**
 * Holds the system's general settings: networks, parents and children, URLs, login and registration rules, themes,
 * map and banner options, profile field formats, localisation, limits and logging.
 * <p>
 * Cached persistent configuration; a configuration may have a parent, so settings form a tree, and
 * the cascade on the collections below means saving or removing one also saves or removes its
 * banners, menu entries, themes and channel configurations.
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
            // The IntegerRange is embedded, so its min and max become two columns of the
            // configurations row rather than a table of their own. setUsernameLength passes the
            // value through ObjectHelper.defaultValue with a new IntegerRange, so a null argument
            // does not go straight into the field.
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
            // Precision 9 with scale 6 leaves 9 - 6 = 3 digits before the decimal point, enough
            // for a longitude such as -179.999999. Six decimals of a degree are about 0.11 m at
            // the equator, so finer positions are rounded when stored.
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
            // UserFormatConfiguration is embedded twice, here and in userShortFormatConfiguration,
            // so every attribute needs a distinct column name. Without these overrides both
            // embeddings would claim the same columns and the mapping would be rejected. The
            // separator and basicField1 to basicField5 are plain columns under the user_format_
            // prefix.
            @AttributeOverride(name = "separator", column = @Column(name = "user_format_separator")),
            @AttributeOverride(name = "basicField1", column = @Column(name = "user_format_basic_field1")),
            @AttributeOverride(name = "basicField2", column = @Column(name = "user_format_basic_field2")),
            @AttributeOverride(name = "basicField3", column = @Column(name = "user_format_basic_field3")),
            @AttributeOverride(name = "basicField4", column = @Column(name = "user_format_basic_field4")),
            @AttributeOverride(name = "basicField5", column = @Column(name = "user_format_basic_field5")) })
    @AssociationOverrides({
            // The five custom fields are associations inside the embeddable, so they are renamed
            // through AssociationOverride and JoinColumn rather than AttributeOverride. Each
            // becomes a foreign key column, user_format_custom_field1 to
            // user_format_custom_field5.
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
            // Same embeddable as userFormatConfiguration, with a user_short_format_ prefix. An
            // attribute added to UserFormatConfiguration needs an override in both blocks, or the
            // two embeddings collide on its default column name.
            @AttributeOverride(name = "separator", column = @Column(name = "user_short_format_separator")),
            @AttributeOverride(name = "basicField1", column = @Column(name = "user_short_format_basic_field1")),
            @AttributeOverride(name = "basicField2", column = @Column(name = "user_short_format_basic_field2")),
            @AttributeOverride(name = "basicField3", column = @Column(name = "user_short_format_basic_field3")),
            @AttributeOverride(name = "basicField4", column = @Column(name = "user_short_format_basic_field4")),
            @AttributeOverride(name = "basicField5", column = @Column(name = "user_short_format_basic_field5")) })
    @AssociationOverrides({
            // Join columns for the short format's custom fields, kept apart from the
            // user_format_custom_field columns above so the two formats can reference different
            // fields.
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
            // Three FileSize values live in this row (upload, png and log file), so each needs its
            // own pair of column names. Every value is split into a size column and a unit column,
            // and the two are read back together into one FileSize.
            @AttributeOverride(name = "size", column = @Column(name = "max_upload_size")),
            @AttributeOverride(name = "unit", column = @Column(name = "max_upload_unit")) })
    private FileSize maxUploadSize;

    /**
     * The maximum size for png images
     */
    @Embedded
    @AttributeOverrides({
            // The png limit uses its own size and unit columns. setMaxPngSize passes the value
            // through ObjectHelper.defaultValue with a new FileSize.
            @AttributeOverride(name = "size", column = @Column(name = "max_png_size")),
            @AttributeOverride(name = "unit", column = @Column(name = "max_png_unit")) })
    private FileSize maxPngSize;

    /**
     * The directory where log files are written
     */
    @Basic
    @Column(name = "log_dir")
    private String logDir;

    /**
     * The maximum size of each log file
     */
    @Embedded
    @AttributeOverrides({
            // The log file limit uses its own size and unit columns. Unlike the other two FileSize
            // setters, setMaxLogFileSize stores its argument as given, null included.
            @AttributeOverride(name = "size", column = @Column(name = "max_log_file_size")),
            @AttributeOverride(name = "unit", column = @Column(name = "max_log_file_unit")) })
    private FileSize maxLogFileSize;

    /**
     * The maximum number of files kept for each log
     */
    @Basic
    @Column(name = "max_files_per_log")
    private Integer maxFilesPerLog;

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
            // Dimensions is embedded three times (full image, medium thumb, small thumb), so each
            // width and height pair gets its own column names.
            @AttributeOverride(name = "width", column = @Column(name = "max_image_width")),
            @AttributeOverride(name = "height", column = @Column(name = "max_image_height")) })
    private Dimensions maxImageDimensions;

    /**
     * The maximum medium thumb image dimensions
     */
    @Embedded
    @AttributeOverrides({
            // Medium thumb bounds use their own width and height columns.
            // setMaxMediumThumbDimensions substitutes via ObjectHelper.defaultValue.
            @AttributeOverride(name = "width", column = @Column(name = "max_medium_thumb_width")),
            @AttributeOverride(name = "height", column = @Column(name = "max_medium_thumb_height")) })
    private Dimensions maxMediumThumbDimensions;

    /**
     * The maximum small thumb image dimensions
     */
    @Embedded
    @AttributeOverrides({
            // Small thumb bounds use their own width and height columns.
            // setMaxSmallThumbDimensions substitutes via ObjectHelper.defaultValue.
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
            // The TimeInterval is split into an amount column and a field column.
            // setRemoteAddressBlockTime passes the value through ObjectHelper.defaultValue with a
            // new TimeInterval.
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
     * Shares the formatting-settings comment above dateFormat. EnumType.STRING stores the
     * constant's name, so renaming a TimeFormat constant leaves existing rows unreadable, while
     * reordering constants is harmless.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "l10n_time_format")
    private TimeFormat timeFormat;
    /**
     * Stored by constant name like timeFormat, so the same rename rule applies to NumberFormat.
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
     * Stored by constant name. It sits next to timeZoneId, which is a free string that getTimeZone
     * resolves only on demand.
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
     * A Boolean wrapper, so it has three states: null, TRUE and FALSE. Unboxing a null into a
     * boolean condition throws NullPointerException, so readers must handle null. The same holds
     * for the other Boolean settings below.
     */
    @Basic
    @Column(name = "enable_tasks_log")
    private Boolean enableTasksLog;

    /**
     * An Integer that is null until set. Code comparing it with a count must handle the null case
     * before unboxing.
     */
    @Basic
    @Column(name = "max_log_entries")
    private Integer maxLogEntries;

    /**
     * Tri-state Boolean flag, read through getLogServicesParameters and written through
     * setLogServicesParameters.
     */
    @Basic
    @Column(name = "log_services_parameters")
    private Boolean logServicesParameters;

    /**
     * Tri-state Boolean flag, read through getLogServicesWritesOnly.
     */
    @Basic
    @Column(name = "log_services_writes_only")
    private Boolean logServicesWritesOnly;

    /**
     * Tri-state Boolean flag, read through getLogServicesResults.
     */
    @Basic
    @Column(name = "log_services_results")
    private Boolean logServicesResults;

    /**
     * Tri-state Boolean flag, read through getLogServicesForGuests.
     */
    @Basic
    @Column(name = "log_services_for_guests")
    private Boolean logServicesForGuests;

    /**
     * Tri-state Boolean, held separately from forgotPasswordMode; neither setter in this class
     * changes the other.
     */
    @Basic
    @Column(name = "show_forgot_password")
    private Boolean showForgotPassword;

    /**
     * Tri-state Boolean, read through getAllowQuickPaymentMobile.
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
     * Java serialization compares this number when reading an instance back. Changing it makes
     * streams written with the old value fail with InvalidClassException.
     */
    static final long serialVersionUID = 9062108912199150841L;

    /**
     * Links a static content to this configuration and records it in the in-memory list that
     * getStaticContent scans.
     */
    public void addStaticContent(BaseStaticContent content) {
        // The staticContents mapping is mappedBy configuration, so the content's own configuration
        // field decides the stored link. Setting it here keeps the database row and this list in
        // agreement.
        content.setConfiguration(this);
        // Appended with no duplicate check. If a content of the same nature is already present,
        // getStaticContent keeps returning the earlier one. The cascade is REMOVE only, so adding
        // a content here does not persist it.
        staticContents.add(content);
    }

    public AccountNumberConfiguration getAccountNumberConfiguration() {
        // The embedded value that setAccountNumberConfiguration filled through
        // ObjectHelper.defaultValue. A freshly loaded entity holds whatever the persistence
        // provider built from the columns.
        return accountNumberConfiguration;
    }

    public Set<AccountStatusIndicator> getAccountStatusIndicators() {
        // Returns the entity's own set, not a copy, so adding or removing indicators on the result
        // changes this configuration and the collection table written for it.
        return accountStatusIndicators;
    }

    public AdCategoryResultType getAdCategoriesResultType() {
        return adCategoriesResultType;
    }

    public AddressConfiguration getAddressConfiguration() {
        return addressConfiguration;
    }

    public Set<AdCustomField> getAdFieldsVisibleToGuests() {
        // The field has no initializer, unlike most collection fields here, so a new instance
        // returns null until setAdFieldsVisibleToGuests runs.
        return adFieldsVisibleToGuests;
    }

    public AdminHelpContent getAdminHelpContent() {
        // Looks up the ADMIN_HELP content and casts it. Returns null if none is linked, and throws
        // ClassCastException if the content under that nature is of another class.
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
        // Live set of allowed languages. After setAllowedLanguages(null) this returns null rather
        // than an empty set.
        return allowedLanguages;
    }

    public Boolean getAllowMultipleReports() {
        // Tri-state Boolean. Null means the setting was never stored here.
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
        // Returns the stored string as is. No part of this class derives it from applicationName.
        return applicationUsername;
    }

    public Integer getAutocompleteResults() {
        // Integer that may be null. Callers sizing an autocomplete list must supply their own
        // fallback.
        return autocompleteResults;
    }

    public Integer getBannerRotateSeconds() {
        // Seconds between banner rotations, or null. Zero or negative values are not rejected in
        // this class.
        return bannerRotateSeconds;
    }

    public Boolean getCaptchaOnPublicRegistration() {
        // Tri-state Boolean. Only the stored value is returned.
        return captchaOnPublicRegistration;
    }

    /**
     * Returns the channel configuration for the given channel
     */
    public ChannelConfiguration getChannelConfiguration(Channel channel) {
        // A plain map lookup. It returns null for a channel with no entry, and for an entry stored
        // with a null value.
        return channelConfigurations.get(channel);
    }

    /**
     * Returns all channel configurations currently set
     */
    public Set<ChannelConfiguration> getChannelConfigurations() {
        // values() is a view backed by the map, so returning it directly would let later puts and
        // removals show through to the caller.
        Collection<ChannelConfiguration> ccs = channelConfigurations.values();
        // A HashMap's values view is a Collection but not a Set, so for the map created in this
        // class the copy branch runs. The cast branch serves a map implementation whose values
        // view already implements Set, and the caller then gets that live view.
        if (ccs instanceof Set) {
            return (Set<ChannelConfiguration>) ccs;
        } else {
            // The copy drops entries that are equal to each other, so one ChannelConfiguration
            // stored under two channels appears once. Changing the returned set does not touch the
            // map.
            return new HashSet<>(ccs);
        }
    }

    /**
     * Returns the channels whose configurations are defined and enabled
     */
    public Set<Channel> getChannels() {
        // Goes through getChannelConfigurations, so the copy rule there applies, and the iteration
        // order of the result is not specified.
        Set<ChannelConfiguration> channelConfigurations = getChannelConfigurations();
        Set<Channel> channels = new HashSet<>();
        for (ChannelConfiguration channelConfiguration : channelConfigurations) {
            // Both tests must hold. A configuration that is defined but disabled, or enabled but
            // not defined, leaves its channel out.
            if (channelConfiguration.isDefined() && channelConfiguration.isEnabled()) {
                // The channel is read from the ChannelConfiguration itself, not from the map key
                // it was stored under.
                channels.add(channelConfiguration.getChannel());
            }
        }
        // A new set on every call, empty rather than null when no channel qualifies.
        return channels;
    }

    public List<Configuration> getChildren() {
        // Inverse side of the parent link, mappedBy parent. Adding a configuration to this list
        // does not set its parent_id; only the child's parent field does.
        return children;
    }

    public String getCommunityMenuLabel() {
        return communityMenuLabel;
    }

    public String getCountry() {
        // Free-form string. No format is enforced in this class.
        return country;
    }

    public CustomSessionConfiguration getCustomSessionConfiguration() {
        // May be null, because setCustomSessionConfiguration stores its argument without
        // substitution.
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
        // Should be one of allowedLanguages, but nothing in this class checks that it is.
        return defaultLanguage;
    }

    public LatLong getDefaultMapLocation() {
        // Set through ObjectHelper.defaultValue with a new LatLong, and stored with six decimals
        // per coordinate.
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
        // Any non-null value makes isDefaultConfig and isForGuests return true.
        return defaultType;
    }

    public Set<String> getDefinedProperties() {
        // Live set of property names this level overrides. The unique constraint on
        // configuration_id and name matches the set's rule against duplicates.
        return definedProperties;
    }

    public Integer getDeniedInvoices() {
        return deniedInvoices;
    }

    public Set<String> getDictionaries() {
        // Live set of dictionary names. Adding the same name twice leaves one entry, which matches
        // the table's unique constraint.
        return dictionaries;
    }

    public DistanceUnit getDistanceUnit() {
        return distanceUnit;
    }

    public String getEmailName() {
        return emailName;
    }

    public Boolean getEmailRequired() {
        // Starts as Boolean.TRUE on a new instance, so an unsaved configuration requires e-mail
        // unless the setter changes it.
        return emailRequired;
    }

    public EmailTemplate getEmailTemplate() {
        // Looks up the EMAIL_TEMPLATE content. Returns null if absent, and throws
        // ClassCastException if the stored content is of another class.
        return (EmailTemplate) getStaticContent(StaticContentNature.EMAIL_TEMPLATE);
    }

    public Boolean getEmailUnique() {
        // Starts as Boolean.FALSE on a new instance.
        return emailUnique;
    }

    public Set<EmailValidation> getEmailValidation() {
        // Live set of validation modes stored by constant name. An empty set and a null set, after
        // setEmailValidation(null), are different states for callers.
        return emailValidation;
    }

    public Boolean getEnableServicesLog() {
        // Tri-state Boolean for the services log.
        return enableServicesLog;
    }

    public Boolean getEnableTasksLog() {
        return enableTasksLog;
    }

    public FooterContent getFooterContent() {
        // FOOTER content lookup. Returns null when not linked.
        return (FooterContent) getStaticContent(StaticContentNature.FOOTER);
    }

    public ForgotPasswordMode getForgotPasswordMode() {
        return forgotPasswordMode;
    }

    public Boolean getGeneratedUsername() {
        // Tri-state Boolean. Nothing in this class links it to usernameLength or regexForUsername.
        return generatedUsername;
    }

    public Integer getGivenVeryBadRefs() {
        return givenVeryBadRefs;
    }

    public Set<BasicGroup> getGroupsForUserDirectory() {
        // Live set; changes made through it are written to configurations_groups_user_directory.
        return groupsForUserDirectory;
    }

    public Set<BasicGroup> getGroupsForUserSearch() {
        // Live set; changes made through it are written to configurations_groups_user_search.
        return groupsForUserSearch;
    }

    public Set<BasicGroup> getGroupsForViewProfile() {
        // Live set; changes made through it are written to configurations_groups_view_profile.
        return groupsForViewProfile;
    }

    public GuestHomeContent getGuestHomeContent() {
        // GUEST_HOME content lookup. Returns null when not linked.
        return (GuestHomeContent) getStaticContent(StaticContentNature.GUEST_HOME);
    }

    public Set<ConfigurationGuestProfileField> getGuestProfileFields() {
        // Live set. The mapping has cascade ALL and orphanRemoval, so a field removed from this
        // set is deleted when the change is flushed.
        return guestProfileFields;
    }

    public MenuType getGuestsMenuType() {
        return guestsMenuType;
    }

    public Theme getGuestsTheme() {
        return guestsTheme;
    }

    public HeaderContent getHeaderContent() {
        // HEADER content lookup. Returns null when not linked.
        return (HeaderContent) getStaticContent(StaticContentNature.HEADER);
    }

    public Boolean getHideUserSearchInMenu() {
        return hideUserSearchInMenu;
    }

    public Set<ConfigurationImage> getImages() {
        // Live set. Only removal cascades to images, so an image added here must be persisted
        // separately.
        return images;
    }

    public Date getImagesLastModified() {
        // The column is declared not null, so a new configuration needs this date set before it is
        // flushed.
        return imagesLastModified;
    }

    public Boolean getIncludeInSitemap() {
        // Tri-state Boolean. It is kept apart from sitemapLastModified, which this class does not
        // change.
        return includeInSitemap;
    }

    public String getIndividualDocumentDirectory() {
        // The column is nullable, so null is a valid result.
        return individualDocumentDirectory;
    }

    public Integer getInvalidPosPayerAttempts() {
        return invalidPosPayerAttempts;
    }

    public Integer getInvalidUsernameAttempts() {
        // Integer limit that may be null.
        return invalidUsernameAttempts;
    }

    public Integer getJpegQuality() {
        // Integer with no range check in this class.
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
        // Walks the parent links recursively: a root returns 1, its child 1 + 1 = 2, and a
        // grandchild 1 + 2 = 3. It reads the in-memory parent, so a chain whose parents loop back
        // on themselves would recurse until the stack overflows.
        return parent == null ? 1 : 1 + parent.getLevel();
    }

    public LinkGenerationConfiguration getLinkGenerationConfiguration() {
        // May be null, because setLinkGenerationConfiguration stores its argument without
        // substitution.
        return linkGenerationConfiguration;
    }

    public ListSeparator getListSeparator() {
        return listSeparator;
    }

    public Set<String> getLockedProperties() {
        // Live set of property names locked for subconfigurations, with the same uniqueness rule
        // as definedProperties.
        return lockedProperties;
    }

    public LoggedUserHomeContent getLoggedUserHomeContent() {
        // LOGGED_USER_HOME content lookup. Returns null when not linked.
        return (LoggedUserHomeContent) getStaticContent(StaticContentNature.LOGGED_USER_HOME);
    }

    public LoginFooterContent getLoginFooterContent() {
        // LOGIN_FOOTER content lookup. Returns null when not linked.
        return (LoginFooterContent) getStaticContent(StaticContentNature.LOGIN_FOOTER);
    }

    public LoginHeaderContent getLoginHeaderContent() {
        // LOGIN_HEADER content lookup. Returns null when not linked.
        return (LoginHeaderContent) getStaticContent(StaticContentNature.LOGIN_HEADER);
    }

    public String getLogDir() {
        // The directory string is returned as stored. It is not checked against the file system
        // here.
        return logDir;
    }

    public String getLoginUrl() {
        // Stored as given. Nothing here ties it to rootUrl.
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
        // The browser map key is stored separately from the server key. Only the server key has a
        // presence check, in isMapServerApiKeySet.
        return mapBrowserApiKey;
    }

    public UserCustomField getMapDirectoryField() {
        // A custom field reference, or null when no field is chosen for the directory map.
        return mapDirectoryField;
    }

    public String getMapServerApiKey() {
        return mapServerApiKey;
    }

    public String getMarketplaceMenuLabel() {
        return marketplaceMenuLabel;
    }

    public Integer getMaxFilesPerLog() {
        return maxFilesPerLog;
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

    public FileSize getMaxLogFileSize() {
        // May be null, since its setter does not substitute a default.
        return maxLogFileSize;
    }

    public Dimensions getMaxMediumThumbDimensions() {
        return maxMediumThumbDimensions;
    }

    public FileSize getMaxPngSize() {
        return maxPngSize;
    }

    public Integer getMaxResults() {
        // Integer that may be null. Paging code reading it must supply its own fallback.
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
        // MOBILE_HELP content lookup. Returns null when not linked.
        return (MobileHelpContent) getStaticContent(StaticContentNature.MOBILE_HELP);
    }

    public MobilePosHelpContent getMobilePosHelpContent() {
        // MOBILE_POS_HELP content lookup. Returns null when not linked.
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
        // Part of DefinesNetwork. The join column is nullable, so null is a valid result.
        return network;
    }

    public NumberFormat getNumberFormat() {
        return numberFormat;
    }

    public OutboundSmsConfiguration getOutboundSmsConfiguration() {
        return outboundSmsConfiguration;
    }

    public Configuration getParent() {
        // The in-memory parent. This is what getLevel follows.
        return parent;
    }

    public String getPath() {
        // The raw path string, which isForGuests tests with StringHelper.isNotBlank.
        return path;
    }

    public PayFooterContent getPayFooterContent() {
        // PAY_FOOTER content lookup. Returns null when not linked.
        return (PayFooterContent) getStaticContent(StaticContentNature.PAY_FOOTER);
    }

    public PayHeaderContent getPayHeaderContent() {
        // PAY_HEADER content lookup. Returns null when not linked.
        return (PayHeaderContent) getStaticContent(StaticContentNature.PAY_HEADER);
    }

    public Theme getPayTheme() {
        return payTheme;
    }

    public Set<UserGroup> getPossibleInitialGroups() {
        // Live set; changes made through it are written to configurations_initial_groups.
        return possibleInitialGroups;
    }

    /**
     * @return the set of profile fields that can have an associated privacy
     */
    public Set<ProfileField> getPrivacyControlledProfileFields() {
        // A new set on every call, so changes to the result do not reach the two stored
        // collections. Use setPrivacyControlledProfileFields to change them.
        Set<ProfileField> profileFields = new HashSet<ProfileField>();
        // The basic collection has no initializer, so it is null on a new instance until the
        // setter runs. Skipping null keeps the result empty instead of throwing.
        if (privacyControlledBasicFields != null) {
            for (BasicProfileField basicField : privacyControlledBasicFields) {
                profileFields.add(basicField);
            }
        }
        // Custom fields are merged into the same set. For example, 2 basic and 3 custom fields
        // give a result of 5 entries.
        if (privacyControlledCustomFields != null) {
            for (UserCustomField customField : privacyControlledCustomFields) {
                profileFields.add(customField);
            }
        }
        // Empty rather than null when neither collection holds anything.
        return profileFields;
    }

    /**
     * Returns the profile field for the title of an account view
     */
    public ProfileField getProfileFieldInAccountTitle() {
        // Reads the two columns that setProfileFieldInAccountTitle fills.
        // basicProfileFieldInAccountTitle is passed to ObjectHelper.defaultValue first and
        // customProfileFieldsInAccountTitle second, and the result is cast to ProfileField.
        return (ProfileField) ObjectHelper.defaultValue(basicProfileFieldInAccountTitle, customProfileFieldsInAccountTitle);
    }

    /**
     * @return the set of profile fields that are shown in the account view
     */
    public Set<ProfileField> getProfileFieldsInAccount() {
        // Builds a fresh merged set, so the stored basic and custom collections stay unchanged
        // whatever the caller does with it.
        Set<ProfileField> profileFields = new HashSet<ProfileField>();
        // Null until setProfileFieldsInAccount runs on a new instance, hence the guard.
        if (basicProfileFieldsInAccount != null) {
            for (BasicProfileField basicField : basicProfileFieldsInAccount) {
                profileFields.add(basicField);
            }
        }
        // Custom fields join the basic ones in one set, the same merge as
        // getPrivacyControlledProfileFields.
        if (customProfileFieldsInAccount != null) {
            for (UserCustomField customField : customProfileFieldsInAccount) {
                profileFields.add(customField);
            }
        }
        // Empty rather than null when nothing is configured.
        return profileFields;
    }

    public Integer getReceivedVeryBadRefs() {
        return receivedVeryBadRefs;
    }

    public String getRegexForUsername() {
        // The pattern text as stored. It is not compiled or checked here, so an invalid pattern
        // only fails where it is used.
        return regexForUsername;
    }

    public TimeInterval getRemoteAddressBlockTime() {
        // Filled through ObjectHelper.defaultValue in the setter.
        return remoteAddressBlockTime;
    }

    public Boolean getRequiredAddress() {
        return requiredAddress;
    }

    public String getRootUrl() {
        // Stored independently of defineRootUrl. Setting one does not change the other.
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
        // Filled through ObjectHelper.defaultValue in setSmtpConfiguration.
        return smtpConfiguration;
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseStaticContent> T getStaticContent(StaticContentNature nature) {
        // Scans staticContents in list order. When two contents share a nature, the first one
        // wins.
        for (BaseStaticContent sc : staticContents) {
            // Compares natures by reference with ==. A null nature argument matches only contents
            // whose nature is null.
            if (sc.getNature() == nature) {
                // The cast to T is unchecked because of erasure. A type mismatch shows up as
                // ClassCastException at the caller's assignment or explicit cast, as in
                // getFooterContent, not here.
                return (T) sc;
            }
        }
        // Null when no content of that nature is linked. Each typed content getter passes the null
        // through.
        return null;
    }

    public TimeFormat getTimeFormat() {
        return timeFormat;
    }

    public java.util.TimeZone getTimeZone() {
        // A null id gives a null zone. Otherwise java.util.TimeZone.getTimeZone resolves the id
        // and falls back to GMT for an id it does not recognise, so a mistyped zone does not
        // throw.
        return timeZoneId == null ? null : java.util.TimeZone.getTimeZone(timeZoneId);
    }

    public String getTimeZoneId() {
        // The raw id string behind getTimeZone.
        return timeZoneId;
    }

    public Boolean getUseLeftSpaceForGuests() {
        return useLeftSpaceForGuests;
    }

    public Boolean getUseMap() {
        return useMap;
    }

    public UserFormatConfiguration getUserFormatConfiguration() {
        // Filled through ObjectHelper.defaultValue in setUserFormatConfiguration.
        return userFormatConfiguration;
    }

    public UserHelpContent getUserHelpContent() {
        // USER_HELP content lookup. Returns null when not linked.
        return (UserHelpContent) getStaticContent(StaticContentNature.USER_HELP);
    }

    public IntegerRange getUsernameLength() {
        // Filled through ObjectHelper.defaultValue in setUsernameLength.
        return usernameLength;
    }

    public UserFormatConfiguration getUserShortFormatConfiguration() {
        // Same embeddable type as getUserFormatConfiguration, but mapped to the user_short_format_
        // columns.
        return this.userShortFormatConfiguration;
    }

    /**
     * Gets the users menu type
     */
    public MenuType getUsersMenuType() {
        return this.usersMenuType;
    }

    /**
     * Gets the users result type
     */
    public ResultType getUsersResultType() {
        return this.usersResultType;
    }

    /**
     * Gets the users theme
     */
    public Theme getUsersTheme() {
        return this.usersTheme;
    }

    public Set<BasicGroup> getVisibleAdGroups() {
        // Live set; changes made through it are written to configurations_visible_ad_groups.
        return this.visibleAdGroups;
    }

    /**
     * Returns whether this configuration is a default configuration
     */
    public boolean isDefaultConfig() {
        // Goes through getDefaultType rather than reading the field, so it is true exactly when a
        // default type is stored.
        return this.getDefaultType() != null;
    }

    /**
     * @see #defineRootUrl
     */
    public boolean isDefineRootUrl() {
        // The primitive boolean defaults to false on a new instance, unlike the Boolean wrapper
        // settings.
        return this.defineRootUrl;
    }

    /**
     * Returns whether at least one field for guests was defined or not
     */
    public boolean isForGuests() {
        // True if any of three tests passes, checked left to right: with a default type set, the
        // result is true without looking at defineRootUrl or path. With no default type and
        // defineRootUrl false, the result depends only on path passing StringHelper.isNotBlank.
        return this.defaultType != null || this.defineRootUrl || StringHelper.isNotBlank(this.path);
    }

    /**
     * @return true, if {@link #mapServerApiKey} is set
     */
    public boolean isMapServerApiKeySet() {
        // Only the server key is tested; mapBrowserApiKey has no matching check.
        return StringHelper.isNotBlank(this.mapServerApiKey);
    }

    /**
     * @see #accountNumberConfiguration
     */
    public void setAccountNumberConfiguration(final AccountNumberConfiguration accountNumberConfiguration) {
        // The new AccountNumberConfiguration is built on every call, even when the argument is
        // kept, because Java evaluates both arguments before ObjectHelper.defaultValue runs.
        this.accountNumberConfiguration = ObjectHelper.defaultValue(accountNumberConfiguration, new AccountNumberConfiguration());
    }

    /**
     * @see #accountStatusIndicators
     */
    public void setAccountStatusIndicators(final Set<AccountStatusIndicator> accountStatusIndicators) {
        // Stores the caller's set itself, so later changes the caller makes to it change this
        // configuration. Null is stored as null.
        this.accountStatusIndicators = accountStatusIndicators;
    }

    /**
     * @see #adCategoriesResultType
     */
    public void setAdCategoriesResultType(final AdCategoryResultType adCategoriesResultType) {
        this.adCategoriesResultType = adCategoriesResultType;
    }

    /**
     * @see #addressConfiguration
     */
    public void setAddressConfiguration(final AddressConfiguration addressConfiguration) {
        // A new AddressConfiguration is built on every call and passed as the second argument to
        // ObjectHelper.defaultValue.
        this.addressConfiguration = ObjectHelper.defaultValue(addressConfiguration, new AddressConfiguration());
    }

    /**
     * @see #adFieldsVisibleToGuests
     */
    public void setAdFieldsVisibleToGuests(final Set<AdCustomField> adFieldsVisibleToGuests) {
        // Stores the caller's set as is, null included.
        this.adFieldsVisibleToGuests = adFieldsVisibleToGuests;
    }

    /**
     * Sets the result type for ads
     */
    public void setAdsResultType(final ResultType adsResultType) {
        this.adsResultType = adsResultType;
    }

    /**
     * @see #adSubCategoriesResults
     */
    public void setAdSubCategoriesResults(final Integer adSubCategoriesResults) {
        this.adSubCategoriesResults = adSubCategoriesResults;
    }

    /**
     * @see #allowAccessMode
     */
    public void setAllowAccessMode(final AllowAccessMode allowAccessMode) {
        this.allowAccessMode = allowAccessMode;
    }

    /**
     * @see #allowedLanguages
     */
    public void setAllowedLanguages(final Set<Language> allowedLanguages) {
        // Stores the given set as is. A null leaves getAllowedLanguages returning null.
        this.allowedLanguages = allowedLanguages;
    }

    /**
     * @see #allowMultipleReports
     */
    public void setAllowMultipleReports(final Boolean allowMultipleReports) {
        this.allowMultipleReports = allowMultipleReports;
    }

    /**
     * @see #allowQuickPaymentMobile
     */
    public void setAllowQuickPaymentMobile(final Boolean allowQuickPaymentMobile) {
        this.allowQuickPaymentMobile = allowQuickPaymentMobile;
    }

    /**
     * @see #allowViewUserAd
     */
    public void setAllowViewUserAd(final Boolean allowViewUserAd) {
        this.allowViewUserAd = allowViewUserAd;
    }

    /**
     * @see #allowViewUserWebShop
     */
    public void setAllowViewUserWebShop(final Boolean allowViewUserWebShop) {
        this.allowViewUserWebShop = allowViewUserWebShop;
    }

    /**
     * @see #alwaysShowInternationalPhoneNumber
     */
    public void setAlwaysShowInternationalPhoneNumber(final Boolean alwaysShowInternationalPhoneNumber) {
        this.alwaysShowInternationalPhoneNumber = alwaysShowInternationalPhoneNumber;
    }

    /**
     * @see #applicationDescription
     */
    public void setApplicationDescription(final String applicationDescription) {
        this.applicationDescription = applicationDescription;
    }

    /**
     * @see #applicationName
     */
    public void setApplicationName(final String applicationName) {
        this.applicationName = applicationName;
    }

    /**
     * @see #applicationUsername
     */
    public void setApplicationUsername(final String applicationUsername) {
        this.applicationUsername = applicationUsername;
    }

    /**
     * @see #autocompleteResults
     */
    public void setAutocompleteResults(final Integer autocompleteResults) {
        this.autocompleteResults = autocompleteResults;
    }

    /**
     * @see #bannerRotateSeconds
     */
    public void setBannerRotateSeconds(final Integer bannerRotateSeconds) {
        this.bannerRotateSeconds = bannerRotateSeconds;
    }

    /**
     * @see #captchaOnPublicRegistration
     */
    public void setCaptchaOnPublicRegistration(final Boolean captchaOnPublicRegistration) {
        this.captchaOnPublicRegistration = captchaOnPublicRegistration;
    }

    /**
     * Sets the configuration for the given channel
     */
    public void setChannelConfiguration(final Channel channel, final ChannelConfiguration channelConfiguration) {
        // Replaces any earlier entry for the same channel. Only the map changes here, and the
        // mapping is owned by ChannelConfiguration. Because of the MapKey on channel, a reload
        // keys each entry by that object's own channel attribute.
        this.channelConfigurations.put(channel, channelConfiguration);
    }

    public void setChildren(final java.util.List<Configuration> children) {
        // Replaces the list reference only. Because children is the inverse side, this does not
        // change any parent_id column.
        this.children = children;
    }

    /**
     * @see #communityMenuLabel
     */
    public void setCommunityMenuLabel(final String communityMenuLabel) {
        this.communityMenuLabel = communityMenuLabel;
    }

    /**
     * @see #country
     */
    public void setCountry(final String country) {
        this.country = country;
    }

    /**
     * @see #customSessionConfiguration
     */
    public void setCustomSessionConfiguration(final CustomSessionConfiguration customSessionConfiguration) {
        // Stores the argument as given, null included, unlike the setters routed through
        // ObjectHelper.defaultValue.
        this.customSessionConfiguration = customSessionConfiguration;
    }

    /**
     * @see #dateFormat
     */
    public void setDateFormat(final DateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    /**
     * @see #defaultAccountHistoryPeriod
     */
    public void setDefaultAccountHistoryPeriod(final DefaultAccountHistoryPeriod defaultAccountHistoryPeriod) {
        this.defaultAccountHistoryPeriod = defaultAccountHistoryPeriod;
    }

    /**
     * @see #defaultAddressPrivacy
     */
    public void setDefaultAddressPrivacy(final UserDataPrivacyConfiguration defaultAddressPrivacy) {
        this.defaultAddressPrivacy = defaultAddressPrivacy;
    }

    /**
     * @see #defaultCity
     */
    public void setDefaultCity(final String defaultCity) {
        this.defaultCity = defaultCity;
    }

    /**
     * @see #defaultEmailPrivacy
     */
    public void setDefaultEmailPrivacy(final UserDataPrivacyConfiguration defaultEmailPrivacy) {
        this.defaultEmailPrivacy = defaultEmailPrivacy;
    }

    /**
     * @see #defaultLanguage
     */
    public void setDefaultLanguage(final Language defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }

    /**
     * @see #defaultMapLocation
     */
    public void setDefaultMapLocation(final LatLong defaultMapLocation) {
        // A new LatLong is built on each call and passed to ObjectHelper.defaultValue together
        // with the argument.
        this.defaultMapLocation = ObjectHelper.defaultValue(defaultMapLocation, new LatLong());
    }

    /**
     * @see #defaultMapZoomMobile
     */
    public void setDefaultMapZoomMobile(final Integer defaultMapZoomMobile) {
        this.defaultMapZoomMobile = defaultMapZoomMobile;
    }

    /**
     * @see #defaultMapZoomWeb
     */
    public void setDefaultMapZoomWeb(final Integer defaultMapZoomWeb) {
        this.defaultMapZoomWeb = defaultMapZoomWeb;
    }

    /**
     * @see #defaultPhonePrivacy
     */
    public void setDefaultPhonePrivacy(final UserDataPrivacyConfiguration defaultPhonePrivacy) {
        this.defaultPhonePrivacy = defaultPhonePrivacy;
    }

    /**
     * @see #defaultRegion
     */
    public void setDefaultRegion(final String defaultRegion) {
        this.defaultRegion = defaultRegion;
    }

    /**
     * @see #defaultType
     */
    public void setDefaultType(final DefaultConfigurationType defaultType) {
        // Changes the result of isDefaultConfig and isForGuests at once.
        this.defaultType = defaultType;
    }

    /**
     * @see #definedProperties
     */
    public void setDefinedProperties(final Set<String> definedProperties) {
        // Stores the caller's set as is. Later calls to getDefinedProperties return that same set.
        this.definedProperties = definedProperties;
    }

    /**
     * @see #defineRootUrl
     */
    public void setDefineRootUrl(final boolean defineRootUrl) {
        // Setting true makes isForGuests true whatever path holds.
        this.defineRootUrl = defineRootUrl;
    }

    /**
     * @see #deniedInvoices
     */
    public void setDeniedInvoices(final Integer deniedInvoices) {
        this.deniedInvoices = deniedInvoices;
    }

    /**
     * @see #dictionaries
     */
    public void setDictionaries(final Set<String> dictionaries) {
        // Stores the caller's set as is. A null leaves getDictionaries returning null.
        this.dictionaries = dictionaries;
    }

    /**
     * @see #distanceUnit
     */
    public void setDistanceUnit(final DistanceUnit distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    /**
     * @see #emailName
     */
    public void setEmailName(final String emailName) {
        this.emailName = emailName;
    }

    /**
     * @see #emailRequired
     */
    public void setEmailRequired(final Boolean emailRequired) {
        // Overrides the TRUE this field starts with. Passing null leaves the setting unset, not
        // false.
        this.emailRequired = emailRequired;
    }

    /**
     * @see #emailUnique
     */
    public void setEmailUnique(final Boolean emailUnique) {
        // Overrides the initial FALSE. Passing null leaves the setting unset.
        this.emailUnique = emailUnique;
    }

    /**
     * @see #emailValidation
     */
    public void setEmailValidation(final Set<EmailValidation> emailValidation) {
        // Stores the caller's set as is, null included.
        this.emailValidation = emailValidation;
    }

    /**
     * @see #enableServicesLog
     */
    public void setEnableServicesLog(final Boolean enableServicesLog) {
        this.enableServicesLog = enableServicesLog;
    }

    /**
     * @see #enableTasksLog
     */
    public void setEnableTasksLog(final Boolean enableTasksLog) {
        this.enableTasksLog = enableTasksLog;
    }

    /**
     * @see #forgotPasswordMode
     */
    public void setForgotPasswordMode(final ForgotPasswordMode forgotPasswordMode) {
        this.forgotPasswordMode = forgotPasswordMode;
    }

    /**
     * @see #generatedUsername
     */
    public void setGeneratedUsername(final Boolean generatedUsername) {
        this.generatedUsername = generatedUsername;
    }

    /**
     * @see #givenVeryBadRefs
     */
    public void setGivenVeryBadRefs(final Integer givenVeryBadRefs) {
        this.givenVeryBadRefs = givenVeryBadRefs;
    }

    /**
     * @see #groupsForUserDirectory
     */
    public void setGroupsForUserDirectory(final Set<BasicGroup> groupsForUserDirectory) {
        // Stores the caller's set as is.
        this.groupsForUserDirectory = groupsForUserDirectory;
    }

    /**
     * @see #groupsForUserSearch
     */
    public void setGroupsForUserSearch(final Set<BasicGroup> groupsForUserSearch) {
        // Stores the caller's set as is.
        this.groupsForUserSearch = groupsForUserSearch;
    }

    /**
     * @see #groupsForViewProfile
     */
    public void setGroupsForViewProfile(final Set<BasicGroup> groupsForViewProfile) {
        // Stores the caller's set as is.
        this.groupsForViewProfile = groupsForViewProfile;
    }

    /**
     * @see #guestProfileFields
     */
    public void setGuestProfileFields(final Set<ConfigurationGuestProfileField> guestProfileFields) {
        // Replaces the set reference. The cascade ALL and orphanRemoval rules then apply to the
        // set the entity now holds.
        this.guestProfileFields = guestProfileFields;
    }

    /**
     * Sets the guests menu type
     */
    public void setGuestsMenuType(final MenuType guestsMenuType) {
        this.guestsMenuType = guestsMenuType;
    }

    /**
     * Sets the guests theme
     */
    public void setGuestsTheme(final Theme guestsTheme) {
        this.guestsTheme = guestsTheme;
    }

    /**
     * @see #hideUserSearchInMenu
     */
    public void setHideUserSearchInMenu(final Boolean hideUserSearchInMenu) {
        this.hideUserSearchInMenu = hideUserSearchInMenu;
    }

    /**
     * @see #images
     */
    public void setImages(final Set<ConfigurationImage> images) {
        // Replaces the set reference. Only removal cascades to images.
        this.images = images;
    }

    /**
     * @see #imagesLastModified
     */
    public void setImagesLastModified(final Date imagesLastModified) {
        // Null is accepted here, but the column is not nullable, so flushing with null fails.
        this.imagesLastModified = imagesLastModified;
    }

    /**
     * @see #includeInSitemap
     */
    public void setIncludeInSitemap(final Boolean includeInSitemap) {
        this.includeInSitemap = includeInSitemap;
    }

    /**
     * @see #individualDocumentDirectory
     */
    public void setIndividualDocumentDirectory(final String individualDocumentDirectory) {
        this.individualDocumentDirectory = individualDocumentDirectory;
    }

    /**
     * @see #invalidPosPayerAttempts
     */
    public void setInvalidPosPayerAttempts(final Integer invalidPosPayerAttempts) {
        this.invalidPosPayerAttempts = invalidPosPayerAttempts;
    }

    /**
     * @see #invalidUsernameAttempts
     */
    public void setInvalidUsernameAttempts(final Integer invalidUsernameAttempts) {
        this.invalidUsernameAttempts = invalidUsernameAttempts;
    }

    /**
     * @see #jpegQuality
     */
    public void setJpegQuality(final Integer jpegQuality) {
        this.jpegQuality = jpegQuality;
    }

    /**
     * @see #landLineEnableExtension
     */
    public void setLandLineEnableExtension(final Boolean landLineEnableExtension) {
        this.landLineEnableExtension = landLineEnableExtension;
    }

    /**
     * @see #landLineRequired
     */
    public void setLandLineRequired(final Boolean landLineRequired) {
        this.landLineRequired = landLineRequired;
    }

    /**
     * @see #linkGenerationConfiguration
     */
    public void setLinkGenerationConfiguration(final LinkGenerationConfiguration linkGenerationConfiguration) {
        // Stores the argument as given, null included.
        this.linkGenerationConfiguration = linkGenerationConfiguration;
    }

    /**
     * @see #listSeparator
     */
    public void setListSeparator(final ListSeparator listSeparator) {
        this.listSeparator = listSeparator;
    }

    /**
     * @see #lockedProperties
     */
    public void setLockedProperties(final Set<String> lockedProperties) {
        // Stores the caller's set as is.
        this.lockedProperties = lockedProperties;
    }

    /**
     * @see #loginUrl
     */
    public void setLoginUrl(final String loginUrl) {
        this.loginUrl = loginUrl;
    }

    /**
     * @see #logDir
     */
    public void setLogDir(final String logDir) {
        this.logDir = logDir;
    }

    /**
     * @see #logoutUrl
     */
    public void setLogoutUrl(final String logoutUrl) {
        this.logoutUrl = logoutUrl;
    }

    /**
     * @see #logServicesForGuests
     */
    public void setLogServicesForGuests(final Boolean logServicesForGuests) {
        this.logServicesForGuests = logServicesForGuests;
    }

    /**
     * @see #logServicesParameters
     */
    public void setLogServicesParameters(final Boolean logServicesParameters) {
        this.logServicesParameters = logServicesParameters;
    }

    /**
     * @see #logServicesResults
     */
    public void setLogServicesResults(final Boolean logServicesResults) {
        this.logServicesResults = logServicesResults;
    }

    /**
     * @see #logServicesWritesOnly
     */
    public void setLogServicesWritesOnly(final Boolean logServicesWritesOnly) {
        this.logServicesWritesOnly = logServicesWritesOnly;
    }

    /**
     * @see #mapBrowserApiKey
     */
    public void setMapBrowserApiKey(final String mapBrowserApiKey) {
        this.mapBrowserApiKey = mapBrowserApiKey;
    }

    /**
     * @see #mapDirectoryField
     */
    public void setMapDirectoryField(final UserCustomField mapDirectoryField) {
        this.mapDirectoryField = mapDirectoryField;
    }

    /**
     * @see #mapServerApiKey
     */
    public void setMapServerApiKey(final String mapServerApiKey) {
        this.mapServerApiKey = mapServerApiKey;
    }

    /**
     * @see #marketplaceMenuLabel
     */
    public void setMarketplaceMenuLabel(final String marketplaceMenuLabel) {
        this.marketplaceMenuLabel = marketplaceMenuLabel;
    }

    /**
     * @see #maxFilesPerLog
     */
    public void setMaxFilesPerLog(final Integer maxFilesPerLog) {
        this.maxFilesPerLog = maxFilesPerLog;
    }

    /**
     * @see #maxGuestTempImages
     */
    public void setMaxGuestTempImages(final Integer maxGuestTempImages) {
        this.maxGuestTempImages = maxGuestTempImages;
    }

    /**
     * @see #maxImageDimensions
     */
    public void setMaxImageDimensions(final Dimensions maxImageDimensions) {
        // Null goes through ObjectHelper.defaultValue with a new Dimensions.
        this.maxImageDimensions = ObjectHelper.defaultValue(maxImageDimensions, new Dimensions());
    }

    /**
     * @see #maxLeftBanners
     */
    public void setMaxLeftBanners(final Integer maxLeftBanners) {
        this.maxLeftBanners = maxLeftBanners;
    }

    /**
     * @see #maxLogEntries
     */
    public void setMaxLogEntries(final Integer maxLogEntries) {
        this.maxLogEntries = maxLogEntries;
    }

    /**
     * @see #maxLogFileSize
     */
    public void setMaxLogFileSize(final FileSize maxLogFileSize) {
        // Stores the argument as given, null included, unlike setMaxPngSize and setMaxUploadSize.
        this.maxLogFileSize = maxLogFileSize;
    }

    /**
     * @see #maxMediumThumbDimensions
     */
    public void setMaxMediumThumbDimensions(final Dimensions maxMediumThumbDimensions) {
        // A new Dimensions is created on each call for ObjectHelper.defaultValue.
        this.maxMediumThumbDimensions = ObjectHelper.defaultValue(maxMediumThumbDimensions, new Dimensions());
    }

    /**
     * @see #maxPngSize
     */
    public void setMaxPngSize(final FileSize maxPngSize) {
        // A new FileSize is created on each call for ObjectHelper.defaultValue.
        this.maxPngSize = ObjectHelper.defaultValue(maxPngSize, new FileSize());
    }

    /**
     * @see #maxResults
     */
    public void setMaxResults(final Integer maxResults) {
        this.maxResults = maxResults;
    }

    /**
     * @see #maxResultsOnMap
     */
    public void setMaxResultsOnMap(final Integer maxResultsOnMap) {
        this.maxResultsOnMap = maxResultsOnMap;
    }

    /**
     * @see #maxRightBanners
     */
    public void setMaxRightBanners(final Integer maxRightBanners) {
        this.maxRightBanners = maxRightBanners;
    }

    /**
     * @see #maxSmallThumbDimensions
     */
    public void setMaxSmallThumbDimensions(final Dimensions maxSmallThumbDimensions) {
        // A new Dimensions is created on each call for ObjectHelper.defaultValue.
        this.maxSmallThumbDimensions = ObjectHelper.defaultValue(maxSmallThumbDimensions, new Dimensions());
    }

    /**
     * @see #maxUploadSize
     */
    public void setMaxUploadSize(final FileSize maxUploadSize) {
        // A new FileSize is created on each call for ObjectHelper.defaultValue.
        this.maxUploadSize = ObjectHelper.defaultValue(maxUploadSize, new FileSize());
    }

    /**
     * @see #maxUserTempImages
     */
    public void setMaxUserTempImages(final Integer maxUserTempImages) {
        this.maxUserTempImages = maxUserTempImages;
    }

    /**
     * @see #mobileRequired
     */
    public void setMobileRequired(final Boolean mobileRequired) {
        this.mobileRequired = mobileRequired;
    }

    /**
     * @see #mobileTheme
     */
    public void setMobileTheme(final Theme mobileTheme) {
        this.mobileTheme = mobileTheme;
    }

    /**
     * @see #mobileUnique
     */
    public void setMobileUnique(final Boolean mobileUnique) {
        this.mobileUnique = mobileUnique;
    }

    @Override
    public void setNetwork(final Network network) {
        // Part of DefinesNetwork. Null is allowed, since the join column is nullable.
        this.network = network;
    }

    /**
     * @see #numberFormat
     */
    public void setNumberFormat(final NumberFormat numberFormat) {
        this.numberFormat = numberFormat;
    }

    /**
     * @see #outboundSmsConfiguration
     */
    public void setOutboundSmsConfiguration(final OutboundSmsConfiguration outboundSmsConfiguration) {
        // A new OutboundSmsConfiguration is created on each call for ObjectHelper.defaultValue.
        this.outboundSmsConfiguration = ObjectHelper.defaultValue(outboundSmsConfiguration, new OutboundSmsConfiguration());
    }

    /**
     * @see #parent
     */
    public void setParent(final Configuration parent) {
        // parent_id is declared updatable false, so once the row exists a new parent changes only
        // the in-memory object and getLevel, not the database.
        this.parent = parent;
    }

    /**
     * @see #path
     */
    public void setPath(final String rootPath) {
        // Stores rootPath into path, which isForGuests tests.
        this.path = rootPath;
    }

    /**
     * @see #payTheme
     */
    public void setPayTheme(final Theme payTheme) {
        this.payTheme = payTheme;
    }

    /**
     * @see #possibleInitialGroups
     */
    public void setPossibleInitialGroups(final Set<UserGroup> possibleInitialGroups) {
        // Stores the caller's set as is.
        this.possibleInitialGroups = possibleInitialGroups;
    }

	/**
	 * Splits one mixed ProfileField set into the basic and custom collections that
	 * getPrivacyControlledProfileFields merges back.
	 */
	public void setPrivacyControlledProfileFields(
			Set<ProfileField> privacyControlledProfileFields) {
		// Both collections are replaced with new sets before the loop. The sets held before the
		// call are dropped, not cleared, and a null argument leaves both empty.
		this.privacyControlledBasicFields = new HashSet<BasicProfileField>();
		this.privacyControlledCustomFields = new HashSet<UserCustomField>();
		if (privacyControlledProfileFields != null) {
			for (final ProfileField field : privacyControlledProfileFields) {

				// Routes each field by runtime type. A field that is neither a BasicProfileField
				// nor a UserCustomField is left out without error.
				if (field instanceof BasicProfileField) {
					this.privacyControlledBasicFields.add(
							(BasicProfileField) field);
				} else if (field instanceof UserCustomField) {
					this.privacyControlledCustomFields.add(
							(UserCustomField) field);
				}
			}
		}
	}

	/**
	 * Stores one title field in whichever of two columns matches its type.
	 */
	public void setProfileFieldInAccountTitle(
			ProfileField profileFieldInAccountTitle) {
		// The same argument is passed to ObjectHelper.ifType once per concrete type, so both title
		// columns are rewritten on every call.
		this.basicProfileFieldInAccountTitle = ObjectHelper.ifType(profileFieldInAccountTitle,
				BasicProfileField.class);
		this.customProfileFieldsInAccountTitle = ObjectHelper.ifType(profileFieldInAccountTitle,
				UserCustomField.class);
	}

	/**
	 * Splits the given fields into the basic and custom account collections, with the same rules
	 * as setPrivacyControlledProfileFields.
	 */
	public void setProfileFieldsInAccount(Set<ProfileField> profileFieldsInAccount) {
		// Fresh sets on every call. Null input leaves both collections empty, and
		// getProfileFieldsInAccount then returns an empty set.
		this.basicProfileFieldsInAccount = new HashSet<BasicProfileField>();
		this.customProfileFieldsInAccount = new HashSet<UserCustomField>();
		if (profileFieldsInAccount != null) {
			for (final ProfileField field : profileFieldsInAccount) {

				// Fields of any other ProfileField type are dropped without error.
				if (field instanceof BasicProfileField) {
					this.basicProfileFieldsInAccount.add(
							(BasicProfileField) field);
				} else if (field instanceof UserCustomField) {
					this.customProfileFieldsInAccount.add(
							(UserCustomField) field);
				}
			}

		}
	}

	public void setReceivedVeryBadRefs(Integer receivedVeryBadRefs) {
		this.receivedVeryBadRefs = receivedVeryBadRefs;
	}

	public void setRegexForUsername(String regexForUsername) {
		this.regexForUsername = regexForUsername;
	}

	public void setRemoteAddressBlockTime(
			TimeInterval remoteAddressBlockTime) {
		// A new TimeInterval is created on each call for ObjectHelper.defaultValue.
		this.remoteAddressBlockTime = ObjectHelper.defaultValue(remoteAddressBlockTime,
			new TimeInterval());
	}

	public void setRequiredAddress(Boolean requiredAddress) {
		this.requiredAddress = requiredAddress;
	}

	public void setRootUrl(String rootUrl) {
		// Does not change defineRootUrl; the two are set separately.
		this.rootUrl = rootUrl;
	}

	public void setShowForgotPassword(Boolean showForgotPassword) {
		this.showForgotPassword = showForgotPassword;
	}

	public void setSitemapLastModified(Date sitemapLastModified) {
		this.sitemapLastModified = sitemapLastModified;
	}

	public void setSkipTotalCount(Boolean skipTotalCount) {
		this.skipTotalCount = skipTotalCount;
	}

	public void setSmtpConfiguration(SmtpConfiguration smtpConfiguration) {
		// A new SmtpConfiguration is created on each call for ObjectHelper.defaultValue.
		this.smtpConfiguration = ObjectHelper.defaultValue(smtpConfiguration,
			new SmtpConfiguration());
	}

	public void setTimeFormat(TimeFormat timeFormat) {
		this.timeFormat = timeFormat;
	}

	public void setTimeZoneId(String timeZoneId) {
		// Any string is accepted. An id that TimeZone does not recognise resolves to GMT in
		// getTimeZone.
		this.timeZoneId = timeZoneId;
	}

	public void setUseLeftSpaceForGuests(Boolean useLeftSpaceForGuests) {
		this.useLeftSpaceForGuests = useLeftSpaceForGuests;
	}

	public void setUseMap(Boolean useMap) {
		this.useMap = useMap;
	}

	public void setUserFormatConfiguration(
			UserFormatConfiguration userFormatConfiguration) {
		// A new UserFormatConfiguration is created on each call for ObjectHelper.defaultValue.
		this.userFormatConfiguration = ObjectHelper.defaultValue(userFormatConfiguration,
			new UserFormatConfiguration());
	}

	public void setUsernameLength(IntegerRange usernameLength) {
		// A new IntegerRange is created on each call for ObjectHelper.defaultValue.
		this.usernameLength = ObjectHelper.defaultValue(usernameLength,
			new IntegerRange());
	}

	public void setUserShortFormatConfiguration(
			UserFormatConfiguration userShortFormatConfiguration) {
		// Same substitution as setUserFormatConfiguration, but for the short format columns.
		this.userShortFormatConfiguration = ObjectHelper.defaultValue(userShortFormatConfiguration,
			new UserFormatConfiguration());
	}

	public void setUsersMenuType(MenuType usersMenuType) {
		this.usersMenuType = usersMenuType;
	}

	public void setUsersResultType(ResultType usersResultType) {
		this.usersResultType = usersResultType;
	}

	public void setUsersTheme(Theme usersTheme) {
		this.usersTheme = usersTheme;
	}

	public void setVisibleAdGroups(Set<BasicGroup> visibleAdGroups) {
		// Stores the caller's set as is, null included.
		this.visibleAdGroups = visibleAdGroups;
	}
}
