package org.alnovel.entities.system;
import java.util.HashSet;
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
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.utils.Dimensions;
import org.alnovel.model.system.configurations.AllowAccessMode;
import org.alnovel.model.system.configurations.MenuType;
import org.alnovel.model.system.configurations.ResultType;
import org.alnovel.model.system.configurations.UserDataPrivacyConfiguration;
import org.alnovel.model.users.users.BasicProfileField;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * Entity cached in the shared cache; updates should go through the tracked setters so the cached
 * copy and the row stay in step. It implements the EclipseLink persistence interfaces so the
 * persistence layer can reach each field through the _persistence_get_ and _persistence_set_
 * accessors.
 */
@Entity
@Cacheable(true)
@Table(name = "configurations")
public class Configuration extends ConfigurationEntity implements DefinesNetwork, PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {
    /**
     * What to show as the application title for
     * guests
     */
    @Basic
    @Column(name = "application_name")
    private String applicationName;
    /**
     * Specifies who is allowed to access the
     * system
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "allow_access_mode")
    private AllowAccessMode allowAccessMode;
    /**
     * Embedded value, so its columns live in the configurations table itself. A null value here is
     * stored as all of its columns being null.
     */
    @Embedded
    private LinkGenerationConfiguration linkGenerationConfiguration;
    /**
     * Determines which details are shown in the user account
     */
    @ElementCollection
    @CollectionTable(name = "configurations_basic_fields_account", joinColumns = @JoinColumn(name = "configuration_id"))
    @Column(name = "field")
    @Enumerated(EnumType.STRING)
    private Set<BasicProfileField> basicProfileFieldsInAccount;
    /**
     * Determines which custom profile field is shown in the user account tab title
     */
    @ManyToOne
    @JoinColumn(name = "custom_profile_field_account_title_id")
    private UserCustomField customProfileFieldsInAccountTitle;
    /**
     * Allow guests within this network to have a
     * left space accessor panel
     */
    @Basic
    @Column(name = "use_left_space_for_guests")
    private Boolean useLeftSpaceForGuests;
    /**
     * Specifies the type of menu used in the user
     * accounts
     */
    @Basic
    @Column(name = "users_menu_type")
    @Enumerated(EnumType.STRING)
    private MenuType usersMenuType;
    /**
     * Nullable reference to a theme. Clearing it stores null in mobile_theme_id rather than
     * deleting the theme.
     */
    @ManyToOne
    @JoinColumn(name = "mobile_theme_id")
    private Theme mobileTheme;

    /**
     * Boxed Integer, so an unset value is null in the database rather than zero. Readers must
     * handle null separately from a limit of zero.
     */
    @Basic
    @Column(name = "max_user_temp_images")
    private Integer maxUserTempImages;
    /**
     * Held in the language_id column, though the field is named defaultLanguage. Queries by
     * attribute must use defaultLanguage; native SQL must use language_id.
     */
    @ManyToOne
    @JoinColumn(name = "language_id")
    private Language defaultLanguage;

    /**
     * Regex for username.
     */
    @Basic
    @Column(name = "username_regex")
    private String regexForUsername;
    /**
     * What kind of results should be shown for ads
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "ads_result_type")
    private ResultType adsResultType;
    /**
     * How many ads should be shown on
     * subCategories
     */
    @Basic
    @Column(name = "ad_subcategories_results")
    private Integer adSubCategoriesResults;
    /**
     * Which groups can see all ads
     */
    @ManyToMany
    @JoinTable(name = "configurations_visible_ad_groups", joinColumns = @JoinColumn(name = "configuration_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> visibleAdGroups = new HashSet<BasicGroup>();
    /**
     * Which ad fields are visible to guests
     */
    @ManyToMany
    @JoinTable(name = "configurations_ad_fields", joinColumns = @JoinColumn(name = "configuration_id"), inverseJoinColumns = @JoinColumn(name = "field_id"))
    private Set<AdCustomField> adFieldsVisibleToGuests;
    /**
     * Dimensions for small image thumbnails
     */
    @Embedded
    @AttributeOverrides({ @AttributeOverride(name = "width", column = @Column(name = "max_small_thumb_width")),
            @AttributeOverride(name = "height", column = @Column(name = "max_small_thumb_height")) })
    private Dimensions maxSmallThumbDimensions;


    /**
     * Number of invalid username attempts
     */
    @Basic
    @Column(name = "invalid_username_attempts")
    private Integer invalidUsernameAttempts;


    /**
     * Default zoom for the mobile pages (apps)
     */
    @Basic
    @Column(name = "default_map_zoom_mobile")
    private Integer defaultMapZoomMobile;
    /**
     * Denied invoices to be allowed.
     */
    @Basic
    @Column(name = "denied_invoices")
    private Integer deniedInvoices;

    /**
     * How many results the map should display
     */
    @Basic
    @Column(name = "max_results_on_map")
    private Integer maxResultsOnMap;

    /**
     * The default privacy for phones
     */
    @Basic
    @Column(name = "default_phone_privacy")
    @Enumerated(EnumType.STRING)
    private UserDataPrivacyConfiguration defaultPhonePrivacy;

    /**
     * Whether to include in the sitemap
     */
    @Basic
    @Column(name = "include_in_sitemap")
    private Boolean includeInSitemap;

    /**
     * Determines whether existing user data can be reported multiple times
     */
    @Basic
    @Column(name = "allow_multiple_reports")
    private Boolean allowMultipleReports;

    /**
     * An URL to the root of the server
     */
    @Basic
    @Column(name = "root_url")
    private String rootUrl;

    /**
     * Boxed Boolean with three states. Null means the column holds no value and is not the same as
     * false.
     */
    @Basic
    @Column(name = "use_map")
    private Boolean useMap;


    /**
     * Three state Boolean like the other flags. Callers that unbox it without a null check will
     * throw on null.
     */
    @Basic
    @Column(name = "skip_total_count")
    private Boolean skipTotalCount;

    /**
     * The configuration owns these rows. Persist, merge and remove cascade to them, and a field
     * removed from this set is deleted as an orphan. Replace the contents of the existing set
     * rather than assigning a fresh one, so orphan tracking still sees which elements were
     * removed.
     */
    @OneToMany(mappedBy = "configuration", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ConfigurationGuestProfileField> guestProfileFields = new HashSet<ConfigurationGuestProfileField>();

    /**
     * Username used for application
     */
    @Basic
    @Column(name = "application_username")
    private String applicationUsername;

    /**
     * Always use an international phone number format in all ui components
     */
    @Basic
    @Column(name = "always_show_international_phone_number")
    private Boolean alwaysShowInternationalPhoneNumber;
    /**
     * A set of address fields and special handling of some of them.
     */
    @Embedded
    private AddressConfiguration addressConfiguration;

    /**
     * Hides the member search by name menu entry in the authenticated users.
     */
    @Basic
    @Column(name = "hide_user_search_in_menu")
    private Boolean hideUserSearchInMenu;


    /**
     * Enables saving a log each time tasks are closed
     */
    @Basic
    @Column(name = "enable_tasks_log")
    private Boolean enableTasksLog;
    
    /**
     * Directory to store the individual documents 
     */
    @Basic
    @Column(name = "individual_document_directory", nullable = true)
    private String individualDocumentDirectory;

    /**
     * The setters check that the attribute's fetch group is loaded first, then report the old and
     * new value, and only then assign. The change notice must see the previous value, so assigning
     * before it would make the tracker see no change and the update would not be written.
     */
    public void _persistence_set_alwaysShowInternationalPhoneNumber(Boolean alwaysShowInternationalPhoneNumber) {
        // Loads the attribute if this instance was read with a partial fetch group, so a later
        // read of the same field does not return a stale unloaded value.
        _persistence_checkFetchedForSet("alwaysShowInternationalPhoneNumber");
        // Records the change for EclipseLink change tracking; without this call the new value is
        // held in memory but not flushed to the database.
        _persistence_propertyChange("alwaysShowInternationalPhoneNumber", this.alwaysShowInternationalPhoneNumber, alwaysShowInternationalPhoneNumber);
        this.alwaysShowInternationalPhoneNumber = alwaysShowInternationalPhoneNumber;
    }

    /**
     * Getters call the fetch check before reading, because a field outside the loaded fetch group
     * can be null only because it was never loaded.
     */
    public UserCustomField _persistence_get_customProfileFieldsInAccountTitle() {
        _persistence_checkFetched("customProfileFieldsInAccountTitle");
        return this.customProfileFieldsInAccountTitle;
    }

    public void _persistence_set_customProfileFieldsInAccountTitle(UserCustomField customProfileFieldsInAccountTitle) {
        _persistence_checkFetchedForSet("customProfileFieldsInAccountTitle");
        _persistence_propertyChange("customProfileFieldsInAccountTitle", this.customProfileFieldsInAccountTitle, customProfileFieldsInAccountTitle);
        this.customProfileFieldsInAccountTitle = customProfileFieldsInAccountTitle;
    }

    public UserFormatConfiguration _persistence_get_userFormatConfiguration() {
        _persistence_checkFetched("userFormatConfiguration");
        return this.userFormatConfiguration;
    }

    public void _persistence_set_userFormatConfiguration(UserFormatConfiguration userFormatConfiguration) {
        _persistence_checkFetchedForSet("userFormatConfiguration");
        _persistence_propertyChange("userFormatConfiguration", this.userFormatConfiguration, userFormatConfiguration);
        this.userFormatConfiguration = userFormatConfiguration;
    }

    public ResultType _persistence_get_adsResultType() {
        _persistence_checkFetched("adsResultType");
        return this.adsResultType;
    }

    public void _persistence_set_adsResultType(ResultType adsResultType) {
        _persistence_checkFetchedForSet("adsResultType");
        _persistence_propertyChange("adsResultType", this.adsResultType, adsResultType);
        this.adsResultType = adsResultType;
    }

    public Boolean _persistence_get_hideUserSearchInMenu() {
        _persistence_checkFetched("hideUserSearchInMenu");
        return this.hideUserSearchInMenu;
    }

    public void _persistence_set_hideUserSearchInMenu(Boolean hideUserSearchInMenu) {
        _persistence_checkFetchedForSet("hideUserSearchInMenu");
        _persistence_propertyChange("hideUserSearchInMenu", this.hideUserSearchInMenu, hideUserSearchInMenu);
        this.hideUserSearchInMenu = hideUserSearchInMenu;
    }

    public String _persistence_get_individualDocumentDirectory() {
        _persistence_checkFetched("individualDocumentDirectory");
        return this.individualDocumentDirectory;
    }

    public void _persistence_set_individualDocumentDirectory(String individualDocumentDirectory) {
        _persistence_checkFetchedForSet("individualDocumentDirectory");
        _persistence_propertyChange("individualDocumentDirectory", this.individualDocumentDirectory, individualDocumentDirectory);
        this.individualDocumentDirectory = individualDocumentDirectory;
    }

    public Integer _persistence_get_maxResultsOnMap() {
        _persistence_checkFetched("maxResultsOnMap");
        return this.maxResultsOnMap;
    }

    public void _persistence_set_maxResultsOnMap(Integer maxResultsOnMap) {
        _persistence_checkFetchedForSet("maxResultsOnMap");
        _persistence_propertyChange("maxResultsOnMap", this.maxResultsOnMap, maxResultsOnMap);
        this.maxResultsOnMap = maxResultsOnMap;
    }

    public Integer _persistence_get_maxUserTempImages() {
        _persistence_checkFetched("maxUserTempImages");
        return this.maxUserTempImages;
    }

    public void _persistence_set_maxUserTempImages(Integer maxUserTempImages) {
        _persistence_checkFetchedForSet("maxUserTempImages");
        _persistence_propertyChange("maxUserTempImages", this.maxUserTempImages, maxUserTempImages);
        this.maxUserTempImages = maxUserTempImages;
    }

    public Integer _persistence_get_invalidUsernameAttempts() {
        _persistence_checkFetched("invalidUsernameAttempts");
        return this.invalidUsernameAttempts;
    }

    public void _persistence_set_invalidUsernameAttempts(Integer invalidUsernameAttempts) {
        _persistence_checkFetchedForSet("invalidUsernameAttempts");
        _persistence_propertyChange("invalidUsernameAttempts", this.invalidUsernameAttempts, invalidUsernameAttempts);
        this.invalidUsernameAttempts = invalidUsernameAttempts;
    }

    /**
     * Returns the raw Set held in the field; changes made to it by the caller alter this entity's
     * collection directly.
     */
    public Set _persistence_get_basicProfileFieldsInAccount() {
        _persistence_checkFetched("basicProfileFieldsInAccount");
        return this.basicProfileFieldsInAccount;
    }

    /**
     * Assigning a new Set replaces the whole element collection for this configuration in
     * configurations_basic_fields_account.
     */
    public void _persistence_set_basicProfileFieldsInAccount(Set basicProfileFieldsInAccount) {
        _persistence_checkFetchedForSet("basicProfileFieldsInAccount");
        _persistence_propertyChange("basicProfileFieldsInAccount", this.basicProfileFieldsInAccount, basicProfileFieldsInAccount);
        this.basicProfileFieldsInAccount = basicProfileFieldsInAccount;
    }

    public Language _persistence_get_defaultLanguage() {
        _persistence_checkFetched("defaultLanguage");
        return this.defaultLanguage;
    }

    public void _persistence_set_defaultLanguage(Language defaultLanguage) {
        _persistence_checkFetchedForSet("defaultLanguage");
        _persistence_propertyChange("defaultLanguage", this.defaultLanguage, defaultLanguage);
        this.defaultLanguage = defaultLanguage;
    }

    public Integer _persistence_get_defaultMapZoomMobile() {
        _persistence_checkFetched("defaultMapZoomMobile");
        return this.defaultMapZoomMobile;
    }

    public void _persistence_set_defaultMapZoomMobile(Integer defaultMapZoomMobile) {
        _persistence_checkFetchedForSet("defaultMapZoomMobile");
        _persistence_propertyChange("defaultMapZoomMobile", this.defaultMapZoomMobile, defaultMapZoomMobile);
        this.defaultMapZoomMobile = defaultMapZoomMobile;
    }

    public Theme _persistence_get_mobileTheme() {
        _persistence_checkFetched("mobileTheme");
        return this.mobileTheme;
    }

    public void _persistence_set_mobileTheme(Theme mobileTheme) {
        _persistence_checkFetchedForSet("mobileTheme");
        _persistence_propertyChange("mobileTheme", this.mobileTheme, mobileTheme);
        this.mobileTheme = mobileTheme;
    }

    public Boolean _persistence_get_includeInSitemap() {
        _persistence_checkFetched("includeInSitemap");
        return this.includeInSitemap;
    }

    public void _persistence_set_includeInSitemap(Boolean includeInSitemap) {
        _persistence_checkFetchedForSet("includeInSitemap");
        _persistence_propertyChange("includeInSitemap", this.includeInSitemap, includeInSitemap);
        this.includeInSitemap = includeInSitemap;
    }

    public UserDataPrivacyConfiguration _persistence_get_defaultPhonePrivacy() {
        _persistence_checkFetched("defaultPhonePrivacy");
        return this.defaultPhonePrivacy;
    }

    public void _persistence_set_defaultPhonePrivacy(UserDataPrivacyConfiguration defaultPhonePrivacy) {
        _persistence_checkFetchedForSet("defaultPhonePrivacy");
        _persistence_propertyChange("defaultPhonePrivacy", this.defaultPhonePrivacy, defaultPhonePrivacy);
        this.defaultPhonePrivacy = defaultPhonePrivacy;
    }

    public MenuType _persistence_get_usersMenuType() {
        _persistence_checkFetched("usersMenuType");
        return this.usersMenuType;
    }

    public void _persistence_set_usersMenuType(MenuType usersMenuType) {
        _persistence_checkFetchedForSet("usersMenuType");
        _persistence_propertyChange("usersMenuType", this.usersMenuType, usersMenuType);
        this.usersMenuType = usersMenuType;
    }

    public UserFormatConfiguration _persistence_get_userShortFormatConfiguration() {
        _persistence_checkFetched("userShortFormatConfiguration");
        return this.userShortFormatConfiguration;
    }

    public void _persistence_set_userShortFormatConfiguration(UserFormatConfiguration userShortFormatConfiguration) {
        _persistence_checkFetchedForSet("userShortFormatConfiguration");
        _persistence_propertyChange("userShortFormatConfiguration", this.userShortFormatConfiguration, userShortFormatConfiguration);
        this.userShortFormatConfiguration = userShortFormatConfiguration;
    }

    public Integer _persistence_get_deniedInvoices() {
        _persistence_checkFetched("deniedInvoices");
        return this.deniedInvoices;
    }

    public void _persistence_set_deniedInvoices(Integer deniedInvoices) {
        _persistence_checkFetchedForSet("deniedInvoices");
        _persistence_propertyChange("deniedInvoices", this.deniedInvoices, deniedInvoices);
        this.deniedInvoices = deniedInvoices;
    }

    public AllowAccessMode _persistence_get_allowAccessMode() {
        _persistence_checkFetched("allowAccessMode");
        return this.allowAccessMode;
    }

    public void _persistence_set_allowAccessMode(AllowAccessMode allowAccessMode) {
        _persistence_checkFetchedForSet("allowAccessMode");
        _persistence_propertyChange("allowAccessMode", this.allowAccessMode, allowAccessMode);
        this.allowAccessMode = allowAccessMode;
    }

    public String _persistence_get_applicationName() {
        _persistence_checkFetched("applicationName");
        return this.applicationName;
    }

    public void _persistence_set_applicationName(String applicationName) {
        _persistence_checkFetchedForSet("applicationName");
        _persistence_propertyChange("applicationName", this.applicationName, applicationName);
        this.applicationName = applicationName;
    }

    public Integer _persistence_get_adSubCategoriesResults() {
        _persistence_checkFetched("adSubCategoriesResults");
        return this.adSubCategoriesResults;
    }

    public void _persistence_set_adSubCategoriesResults(Integer adSubCategoriesResults) {
        _persistence_checkFetchedForSet("adSubCategoriesResults");
        _persistence_propertyChange("adSubCategoriesResults", this.adSubCategoriesResults, adSubCategoriesResults);
        this.adSubCategoriesResults = adSubCategoriesResults;
    }

    /**
     * Many-to-many link in configurations_ad_fields. The referenced fields are not removed when
     * they leave the set; only the join rows change.
     */
    public Set _persistence_get_adFieldsVisibleToGuests() {
        _persistence_checkFetched("adFieldsVisibleToGuests");
        return this.adFieldsVisibleToGuests;
    }

    public void _persistence_set_adFieldsVisibleToGuests(Set adFieldsVisibleToGuests) {
        _persistence_checkFetchedForSet("adFieldsVisibleToGuests");
        _persistence_propertyChange("adFieldsVisibleToGuests", this.adFieldsVisibleToGuests, adFieldsVisibleToGuests);
        this.adFieldsVisibleToGuests = adFieldsVisibleToGuests;
    }

    public Boolean _persistence_get_useLeftSpaceForGuests() {
        _persistence_checkFetched("useLeftSpaceForGuests");
        return this.useLeftSpaceForGuests;
    }

    public void _persistence_set_useLeftSpaceForGuests(Boolean useLeftSpaceForGuests) {
        _persistence_checkFetchedForSet("useLeftSpaceForGuests");
        _persistence_propertyChange("useLeftSpaceForGuests", this.useLeftSpaceForGuests, useLeftSpaceForGuests);
        this.useLeftSpaceForGuests = useLeftSpaceForGuests;
    }

    public Boolean _persistence_get_enableTasksLog() {
        _persistence_checkFetched("enableTasksLog");
        return this.enableTasksLog;
    }

    public void _persistence_set_enableTasksLog(Boolean enableTasksLog) {
        _persistence_checkFetchedForSet("enableTasksLog");
        _persistence_propertyChange("enableTasksLog", this.enableTasksLog, enableTasksLog);
        this.enableTasksLog = enableTasksLog;
    }

    /**
     * Width and height are read from max_small_thumb_width and max_small_thumb_height through the
     * attribute overrides on the field.
     */
    public Dimensions _persistence_get_maxSmallThumbDimensions() {
        _persistence_checkFetched("maxSmallThumbDimensions");
        return this.maxSmallThumbDimensions;
    }

    public void _persistence_set_maxSmallThumbDimensions(Dimensions maxSmallThumbDimensions) {
        _persistence_checkFetchedForSet("maxSmallThumbDimensions");
        _persistence_propertyChange("maxSmallThumbDimensions", this.maxSmallThumbDimensions, maxSmallThumbDimensions);
        this.maxSmallThumbDimensions = maxSmallThumbDimensions;
    }

    public LinkGenerationConfiguration _persistence_get_linkGenerationConfiguration() {
        _persistence_checkFetched("linkGenerationConfiguration");
        return this.linkGenerationConfiguration;
    }

    public void _persistence_set_linkGenerationConfiguration(LinkGenerationConfiguration linkGenerationConfiguration) {
        _persistence_checkFetchedForSet("linkGenerationConfiguration");
        _persistence_propertyChange("linkGenerationConfiguration", this.linkGenerationConfiguration, linkGenerationConfiguration);
        this.linkGenerationConfiguration = linkGenerationConfiguration;
    }

    public String _persistence_get_rootUrl() {
        _persistence_checkFetched("rootUrl");
        return this.rootUrl;
    }

    public void _persistence_set_rootUrl(String rootUrl) {
        _persistence_checkFetchedForSet("rootUrl");
        _persistence_propertyChange("rootUrl", this.rootUrl, rootUrl);
        this.rootUrl = rootUrl;
    }

    public String _persistence_get_regexForUsername() {
        _persistence_checkFetched("regexForUsername");
        return this.regexForUsername;
    }

    public void _persistence_set_regexForUsername(String regexForUsername) {
        _persistence_checkFetchedForSet("regexForUsername");
        _persistence_propertyChange("regexForUsername", this.regexForUsername, regexForUsername);
        this.regexForUsername = regexForUsername;
    }

    /**
     * Starts as an empty HashSet when the object is built in Java, but the setter below accepts
     * null.
     */
    public Set _persistence_get_visibleAdGroups() {
        _persistence_checkFetched("visibleAdGroups");
        return this.visibleAdGroups;
    }

    /**
     * Replacing this set rewrites the rows of configurations_visible_ad_groups for this
     * configuration. The groups themselves stay untouched.
     */
    public void _persistence_set_visibleAdGroups(Set visibleAdGroups) {
        _persistence_checkFetchedForSet("visibleAdGroups");
        _persistence_propertyChange("visibleAdGroups", this.visibleAdGroups, visibleAdGroups);
        this.visibleAdGroups = visibleAdGroups;
    }

    /**
     * Embedded like the link generation settings. A null value comes back when every one of its
     * columns is null.
     */
    public AddressConfiguration _persistence_get_addressConfiguration() {
        _persistence_checkFetched("addressConfiguration");
        return this.addressConfiguration;
    }

    public void _persistence_set_addressConfiguration(AddressConfiguration addressConfiguration) {
        _persistence_checkFetchedForSet("addressConfiguration");
        _persistence_propertyChange("addressConfiguration", this.addressConfiguration, addressConfiguration);
        this.addressConfiguration = addressConfiguration;
    }

    /**
     * The caller receives the owned set itself. Removing an element from it marks that element as
     * an orphan to delete on flush.
     */
    public Set _persistence_get_guestProfileFields() {
        _persistence_checkFetched("guestProfileFields");
        return this.guestProfileFields;
    }

    /**
     * Swapping in a different set changes which collection the orphan removal compares against;
     * the elements of the old set are then candidates for deletion.
     */
    public void _persistence_set_guestProfileFields(Set guestProfileFields) {
        _persistence_checkFetchedForSet("guestProfileFields");
        _persistence_propertyChange("guestProfileFields", this.guestProfileFields, guestProfileFields);
        this.guestProfileFields = guestProfileFields;
    }

    public String _persistence_get_applicationUsername() {
        _persistence_checkFetched("applicationUsername");
        return this.applicationUsername;
    }

    public void _persistence_set_applicationUsername(String applicationUsername) {
        _persistence_checkFetchedForSet("applicationUsername");
        _persistence_propertyChange("applicationUsername", this.applicationUsername, applicationUsername);
        this.applicationUsername = applicationUsername;
    }

    public Boolean _persistence_get_allowMultipleReports() {
        _persistence_checkFetched("allowMultipleReports");
        return this.allowMultipleReports;
    }

    public void _persistence_set_allowMultipleReports(Boolean allowMultipleReports) {
        _persistence_checkFetchedForSet("allowMultipleReports");
        _persistence_propertyChange("allowMultipleReports", this.allowMultipleReports, allowMultipleReports);
        this.allowMultipleReports = allowMultipleReports;
    }

    public Boolean _persistence_get_useMap() {
        _persistence_checkFetched("useMap");
        return this.useMap;
    }

    public void _persistence_set_useMap(Boolean useMap) {
        _persistence_checkFetchedForSet("useMap");
        _persistence_propertyChange("useMap", this.useMap, useMap);
        this.useMap = useMap;
    }

    /**
     * Read access only; this flag is stored through the regular mapping.
     */
    public Boolean _persistence_get_skipTotalCount() {
        _persistence_checkFetched("skipTotalCount");
        return this.skipTotalCount;
    }
}
