package org.alnovel.entities.system;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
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
import org.alnovel.entities.contentmanagement.Banner;
import org.alnovel.entities.contentmanagement.BaseStaticContent;
import org.alnovel.entities.contentmanagement.MenuEntry;
import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.utils.Dimensions;
import org.alnovel.entities.utils.LatLong;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.system.configurations.MenuType;
import org.alnovel.model.system.configurations.ResultType;
import org.alnovel.model.system.languages.DateFormat;
import org.alnovel.model.system.languages.ListSeparator;
import org.alnovel.model.users.users.EmailValidation;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * System configuration entity
 * 
 */
@Entity
@Cacheable(true)
@Table(name = "configurations")
public class Configuration extends ConfigurationEntity implements DefinesNetwork, PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    /**
     * Inverse side of the parent/child tree. Ownership lies in the parent field of each child, so
     * adding to this list without setting the child's parent is not stored. No cascade is
     * declared, so removing a configuration does not remove its children here.
     */
    @OneToMany(mappedBy = "parent")
    private List<Configuration> children = new ArrayList<Configuration>();

    /** The path to the root of this configuration */
    @Basic
    @Column(name = "path")
    private String path;

    /**
     * REMOVE cascade only. Static contents are deleted together with this configuration, but new
     * entries must be persisted on their own; adding them to this list does not save them.
     */
    @OneToMany(mappedBy = "configuration", cascade = CascadeType.REMOVE)
    private List<BaseStaticContent> staticContents = new ArrayList<BaseStaticContent>();

    /**
     * Same rule as static contents: images are removed with the configuration but not persisted
     * through it.
     */
    @OneToMany(mappedBy = "configuration", cascade = CascadeType.REMOVE)
    private Set<ConfigurationImage> images = new HashSet<ConfigurationImage>();

    @Basic
    @Column(name = "generated_username")
    private Boolean generatedUsername;

    /**
     * Starts as true on new instances, while the other Boolean flags start as null. Callers
     * reading these flags must handle null on every field except this one, unless a value was set
     * or loaded.
     */
    @Basic
    @Column(name = "email_required")
    private Boolean emailRequired = true;

    /**
     * Stored as enum names in a separate collection table keyed by configuration_id, so renaming
     * an EmailValidation constant breaks rows already stored. A Set keeps duplicates out of that
     * table.
     */
    @ElementCollection
    @CollectionTable(name = "configurations_email_validation", joinColumns = @JoinColumn(name = "configuration_id"))
    @Column(name = "email_validation")
    @Enumerated(EnumType.STRING)
    private Set<EmailValidation> emailValidation = new HashSet<EmailValidation>();

    @Basic
    @Column(name = "mobile_required")
    private Boolean mobileRequired;

    @Basic
    @Column(name = "mobile_unique")
    private Boolean mobileUnique;

    /**
     * Plain reference without cascade; see the themes collection for the ownership rule.
     */
    @ManyToOne
    @JoinColumn(name = "users_theme_id")
    private Theme usersTheme;

    /**
     * Same rule as usersTheme.
     */
    @ManyToOne
    @JoinColumn(name = "pay_theme_id")
    private Theme payTheme;

    @Basic
    @Column(name = "autocomplete_results")
    private Integer autocompleteResults;

    /**
     * Latitude and longitude share the embedded type, so both columns are overridden to keep them
     * apart. Precision 9 with scale 6 allows values up to 999.999999, for example 123.456789,
     * which covers the ±180 longitude range at micrometre-level decimal places.
     */
    @Embedded
    @AttributeOverrides({ @AttributeOverride(name = "latitude", column = @Column(name = "default_map_latitude", precision = 9, scale = 6)), //
    @AttributeOverride(name = "longitude", column = @Column(name = "default_map_longitude", precision = 9, scale = 6)) })
    private LatLong defaultMapLocation;

    /**
     * Owning side of the many-to-many. The join table rows follow this set. It is not initialized,
     * so it is null on a new instance until assigned or loaded.
     */
    @ManyToMany
    @JoinTable(name = "configurations_custom_fields_account", //
    joinColumns = @JoinColumn(name = "configuration_id"), //
    inverseJoinColumns = @JoinColumn(name = "field_id"))
    private Set<UserCustomField> customProfileFieldsInAccount;

    /**
     * Stored by enum name, same rule as dateFormat.
     */
    @Basic
    @Column(name = "guests_menu_type")
    @Enumerated(EnumType.STRING)
    private MenuType guestsMenuType;

    @Basic
    @Column(name = "max_left_banners")
    private Integer maxLeftBanners;

    /**
     * Uses the column names declared inside CustomSessionConfiguration without overrides. A second
     * embedding of that type in this table would need overrides.
     */
    @Embedded
    private CustomSessionConfiguration customSessionConfiguration;

    @Basic
    @Column(name = "email_name")
    private String emailName;

    /**
     * Stored by enum name, same rule as dateFormat.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "users_result_type")
    private ResultType usersResultType;

    @Basic
    @Column(name = "jpeg_quality")
    private Integer jpegQuality;

    /**
     * The embedded width and height are renamed so the columns do not clash with any other
     * Dimensions embedded elsewhere in this table.
     */
    @Embedded
    @AttributeOverrides({ @AttributeOverride(name = "width", column = @Column(name = "max_image_width")), //
    @AttributeOverride(name = "height", column = @Column(name = "max_image_height")) })
    private Dimensions maxImageDimensions;

    @Basic
    @Column(name = "given_very_bad_refs")
    private Integer givenVeryBadRefs;

    @Basic
    @Column(name = "received_very_bad_refs")
    private Integer receivedVeryBadRefs;

    /**
     * Amount and field of the interval are stored in two columns. Both must be read together to
     * get a meaningful duration.
     */
    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "amount", column = @Column(name = "remote_address_block_time_amount")),
            @AttributeOverride(name = "field", column = @Column(name = "remote_address_block_time_field"))
    })
    private TimeInterval remoteAddressBlockTime;

    /**
     * The property name captchaOnPublicRegistration maps to the shorter column
     * captcha_public_registration.
     */
    @Basic
    @Column(name = "captcha_public_registration")
    private Boolean captchaOnPublicRegistration;

    @Basic
    @Column(name = "community_menu_label")
    private String communityMenuLabel;

    @Basic
    @Column(name = "marketplace_menu_label")
    private String marketplaceMenuLabel;

    /**
     * The property name differs from the column name (has_ads_view_permission). Queries use
     * allowViewUserAd, and SQL uses the column.
     */
    @Basic
    @Column(name = "has_ads_view_permission")
    private Boolean allowViewUserAd;

    /**
     * Stored by enum name. Renaming a DateFormat constant breaks existing rows.
     */
    @Basic
    @Column(name = "l10n_date_format")
    @Enumerated(EnumType.STRING)
    private DateFormat dateFormat;

    /**
     * Stored by enum name, same rule as dateFormat.
     */
    @Basic
    @Column(name = "l10n_list_separator")
    @Enumerated(EnumType.STRING)
    private ListSeparator listSeparator;

    @Basic
    @Column(name = "enable_services_log")
    private Boolean enableServicesLog;

    @Basic
    @Column(name = "log_services_parameters")
    private Boolean logServicesParameters;

    @Basic
    @Column(name = "log_services_results")
    private Boolean logServicesResults;

    @Basic
    @Column(name = "allow_quick_payment_mobile")
    private Boolean allowQuickPaymentMobile;

    /**
     * ALL cascade, unlike static contents and images. Banners added here are persisted, merged and
     * removed together with this configuration. The owning column is on Banner, so each banner's
     * configuration must point back here.
     */
    @OneToMany(mappedBy = "configuration", cascade = CascadeType.ALL)
    private Set<Banner> banners = new HashSet<Banner>();

    /**
     * Same ALL cascade and ownership rule as banners.
     */
    @OneToMany(mappedBy = "configuration", cascade = CascadeType.ALL)
    private Set<MenuEntry> menuEntries = new HashSet<MenuEntry>();

    /**
     * Themes owned by this configuration are cascaded with ALL. The usersTheme and payTheme
     * references below are plain many-to-one links with no cascade, so a theme chosen there must
     * already be persisted. Removing a theme from this set while it is still selected there leaves
     * a dangling reference.
     */
    @OneToMany(mappedBy = "configuration", cascade = CascadeType.ALL)
    private Set<Theme> themes = new HashSet<Theme>();

    // Persistence accessors: check the fetch group and record the change before touching a property

    public void _persistence_set_jpegQuality(Integer jpegQuality) {
        // The fetch-group check comes before anything else, so a setter on a partially loaded
        // instance first makes sure the attribute is loaded. Otherwise the change event below
        // would report an unloaded field as its old value, and a later merge could overwrite the
        // stored column with that.
        _persistence_checkFetchedForSet("jpegQuality");
        // The change must be recorded while the field still holds the old value. Assigning first
        // would make old and new equal in the event, and the change tracker could miss the update,
        // so it would never be written.
        _persistence_propertyChange("jpegQuality", this.jpegQuality, jpegQuality);
        this.jpegQuality = jpegQuality;
    }

    /**
     * The fetch check runs before returning, so a lazily excluded attribute is loaded rather than
     * returned as its unloaded value.
     */
    public Set _persistence_get_emailValidation() {
        _persistence_checkFetched("emailValidation");
        return emailValidation;
    }

    /**
     * Raw Set parameter. Any element type passes at compile time, but the mapping expects
     * EmailValidation values.
     */
    public void _persistence_set_emailValidation(Set emailValidation) {
        _persistence_checkFetchedForSet("emailValidation");
        _persistence_propertyChange("emailValidation", this.emailValidation, emailValidation);
        this.emailValidation = emailValidation;
    }

    public Boolean _persistence_get_logServicesParameters() {
        _persistence_checkFetched("logServicesParameters");
        return logServicesParameters;
    }

    public void _persistence_set_logServicesParameters(Boolean logServicesParameters) {
        _persistence_checkFetchedForSet("logServicesParameters");
        _persistence_propertyChange("logServicesParameters", this.logServicesParameters, logServicesParameters);
        this.logServicesParameters = logServicesParameters;
    }

    public Integer _persistence_get_autocompleteResults() {
        _persistence_checkFetched("autocompleteResults");
        return autocompleteResults;
    }

    public void _persistence_set_autocompleteResults(Integer autocompleteResults) {
        _persistence_checkFetchedForSet("autocompleteResults");
        _persistence_propertyChange("autocompleteResults", this.autocompleteResults, autocompleteResults);
        this.autocompleteResults = autocompleteResults;
    }

    public DateFormat _persistence_get_dateFormat() {
        _persistence_checkFetched("dateFormat");
        return dateFormat;
    }

    public void _persistence_set_dateFormat(DateFormat dateFormat) {
        _persistence_checkFetchedForSet("dateFormat");
        _persistence_propertyChange("dateFormat", this.dateFormat, dateFormat);
        this.dateFormat = dateFormat;
    }

    public ListSeparator _persistence_get_listSeparator() {
        _persistence_checkFetched("listSeparator");
        return listSeparator;
    }

    public void _persistence_set_listSeparator(ListSeparator listSeparator) {
        _persistence_checkFetchedForSet("listSeparator");
        _persistence_propertyChange("listSeparator", this.listSeparator, listSeparator);
        this.listSeparator = listSeparator;
    }

    /**
     * May return null when nothing has been loaded or assigned, since the field has no initial
     * set.
     */
    public Set _persistence_get_customProfileFieldsInAccount() {
        _persistence_checkFetched("customProfileFieldsInAccount");
        return customProfileFieldsInAccount;
    }

    /**
     * Assigning null here clears the reference; on the owning side this leads to removal of the
     * join rows when flushed.
     */
    public void _persistence_set_customProfileFieldsInAccount(Set customProfileFieldsInAccount) {
        _persistence_checkFetchedForSet("customProfileFieldsInAccount");
        _persistence_propertyChange("customProfileFieldsInAccount", this.customProfileFieldsInAccount,
                customProfileFieldsInAccount);
        this.customProfileFieldsInAccount = customProfileFieldsInAccount;
    }

    public String _persistence_get_marketplaceMenuLabel() {
        _persistence_checkFetched("marketplaceMenuLabel");
        return marketplaceMenuLabel;
    }

    public void _persistence_set_marketplaceMenuLabel(String marketplaceMenuLabel) {
        _persistence_checkFetchedForSet("marketplaceMenuLabel");
        _persistence_propertyChange("marketplaceMenuLabel", this.marketplaceMenuLabel, marketplaceMenuLabel);
        this.marketplaceMenuLabel = marketplaceMenuLabel;
    }

    public Boolean _persistence_get_allowViewUserAd() {
        _persistence_checkFetched("allowViewUserAd");
        return allowViewUserAd;
    }

    public void _persistence_set_allowViewUserAd(Boolean allowViewUserAd) {
        _persistence_checkFetchedForSet("allowViewUserAd");
        _persistence_propertyChange("allowViewUserAd", this.allowViewUserAd, allowViewUserAd);
        this.allowViewUserAd = allowViewUserAd;
    }

    public TimeInterval _persistence_get_remoteAddressBlockTime() {
        _persistence_checkFetched("remoteAddressBlockTime");
        return remoteAddressBlockTime;
    }

    /**
     * Same rule for TimeInterval: set a new interval instead of changing amount or field in place.
     */
    public void _persistence_set_remoteAddressBlockTime(TimeInterval remoteAddressBlockTime) {
        _persistence_checkFetchedForSet("remoteAddressBlockTime");
        _persistence_propertyChange("remoteAddressBlockTime", this.remoteAddressBlockTime, remoteAddressBlockTime);
        this.remoteAddressBlockTime = remoteAddressBlockTime;
    }

    public Boolean _persistence_get_mobileUnique() {
        _persistence_checkFetched("mobileUnique");
        return mobileUnique;
    }

    public void _persistence_set_mobileUnique(Boolean mobileUnique) {
        _persistence_checkFetchedForSet("mobileUnique");
        _persistence_propertyChange("mobileUnique", this.mobileUnique, mobileUnique);
        this.mobileUnique = mobileUnique;
    }

    public Theme _persistence_get_payTheme() {
        _persistence_checkFetched("payTheme");
        return payTheme;
    }

    public void _persistence_set_payTheme(Theme payTheme) {
        _persistence_checkFetchedForSet("payTheme");
        _persistence_propertyChange("payTheme", this.payTheme, payTheme);
        this.payTheme = payTheme;
    }

    public String _persistence_get_path() {
        _persistence_checkFetched("path");
        return path;
    }

    /**
     * Path changes are tracked like any other column. Descendants that depend on this path are not
     * updated by this setter.
     */
    public void _persistence_set_path(String path) {
        _persistence_checkFetchedForSet("path");
        _persistence_propertyChange("path", this.path, path);
        this.path = path;
    }

    public Set _persistence_get_themes() {
        _persistence_checkFetched("themes");
        return themes;
    }

    /**
     * Swapping the whole set is recorded as one property change. With cascade ALL, the new set's
     * themes are persisted on flush, but themes only present in the old set are not removed by
     * this call.
     */
    public void _persistence_set_themes(Set themes) {
        _persistence_checkFetchedForSet("themes");
        _persistence_propertyChange("themes", this.themes, themes);
        this.themes = themes;
    }

    public Integer _persistence_get_maxLeftBanners() {
        _persistence_checkFetched("maxLeftBanners");
        return maxLeftBanners;
    }

    public void _persistence_set_maxLeftBanners(Integer maxLeftBanners) {
        _persistence_checkFetchedForSet("maxLeftBanners");
        _persistence_propertyChange("maxLeftBanners", this.maxLeftBanners, maxLeftBanners);
        this.maxLeftBanners = maxLeftBanners;
    }

    public Boolean _persistence_get_logServicesResults() {
        _persistence_checkFetched("logServicesResults");
        return logServicesResults;
    }

    public void _persistence_set_logServicesResults(Boolean logServicesResults) {
        _persistence_checkFetchedForSet("logServicesResults");
        _persistence_propertyChange("logServicesResults", this.logServicesResults, logServicesResults);
        this.logServicesResults = logServicesResults;
    }

    public Boolean _persistence_get_mobileRequired() {
        _persistence_checkFetched("mobileRequired");
        return mobileRequired;
    }

    public void _persistence_set_mobileRequired(Boolean mobileRequired) {
        _persistence_checkFetchedForSet("mobileRequired");
        _persistence_propertyChange("mobileRequired", this.mobileRequired, mobileRequired);
        this.mobileRequired = mobileRequired;
    }

    public List _persistence_get_children() {
        _persistence_checkFetched("children");
        return children;
    }

    /**
     * Replacing the whole list is reported as a change of the property itself. In-place edits to
     * the existing list are tracked by the collection instead. Because children is the inverse
     * side (mappedBy parent), this list alone does not change the parent column of any child row;
     * each child's parent must be set as well.
     */
    public void _persistence_set_children(List children) {
        _persistence_checkFetchedForSet("children");
        _persistence_propertyChange("children", this.children, children);
        this.children = children;
    }

    public Integer _persistence_get_receivedVeryBadRefs() {
        _persistence_checkFetched("receivedVeryBadRefs");
        return receivedVeryBadRefs;
    }

    public void _persistence_set_receivedVeryBadRefs(Integer receivedVeryBadRefs) {
        _persistence_checkFetchedForSet("receivedVeryBadRefs");
        _persistence_propertyChange("receivedVeryBadRefs", this.receivedVeryBadRefs, receivedVeryBadRefs);
        this.receivedVeryBadRefs = receivedVeryBadRefs;
    }

    public CustomSessionConfiguration _persistence_get_customSessionConfiguration() {
        _persistence_checkFetched("customSessionConfiguration");
        return customSessionConfiguration;
    }

    /**
     * Replacing the embedded object is one change of the property. Edits made inside the existing
     * embedded instance are not reported through this setter.
     */
    public void _persistence_set_customSessionConfiguration(CustomSessionConfiguration customSessionConfiguration) {
        _persistence_checkFetchedForSet("customSessionConfiguration");
        _persistence_propertyChange("customSessionConfiguration", this.customSessionConfiguration,
                customSessionConfiguration);
        this.customSessionConfiguration = customSessionConfiguration;
    }

    public Theme _persistence_get_usersTheme() {
        _persistence_checkFetched("usersTheme");
        return usersTheme;
    }

    public void _persistence_set_usersTheme(Theme usersTheme) {
        _persistence_checkFetchedForSet("usersTheme");
        _persistence_propertyChange("usersTheme", this.usersTheme, usersTheme);
        this.usersTheme = usersTheme;
    }

    public Boolean _persistence_get_enableServicesLog() {
        _persistence_checkFetched("enableServicesLog");
        return enableServicesLog;
    }

    public void _persistence_set_enableServicesLog(Boolean enableServicesLog) {
        _persistence_checkFetchedForSet("enableServicesLog");
        _persistence_propertyChange("enableServicesLog", this.enableServicesLog, enableServicesLog);
        this.enableServicesLog = enableServicesLog;
    }

    public Boolean _persistence_get_captchaOnPublicRegistration() {
        _persistence_checkFetched("captchaOnPublicRegistration");
        return captchaOnPublicRegistration;
    }

    public void _persistence_set_captchaOnPublicRegistration(Boolean captchaOnPublicRegistration) {
        _persistence_checkFetchedForSet("captchaOnPublicRegistration");
        _persistence_propertyChange("captchaOnPublicRegistration", this.captchaOnPublicRegistration,
                captchaOnPublicRegistration);
        this.captchaOnPublicRegistration = captchaOnPublicRegistration;
    }

    public Set _persistence_get_images() {
        _persistence_checkFetched("images");
        return images;
    }

    /**
     * Replacing the set does not persist new images, since only REMOVE cascades for this mapping.
     */
    public void _persistence_set_images(Set images) {
        _persistence_checkFetchedForSet("images");
        _persistence_propertyChange("images", this.images, images);
        this.images = images;
    }

    public MenuType _persistence_get_guestsMenuType() {
        _persistence_checkFetched("guestsMenuType");
        return guestsMenuType;
    }

    public void _persistence_set_guestsMenuType(MenuType guestsMenuType) {
        _persistence_checkFetchedForSet("guestsMenuType");
        _persistence_propertyChange("guestsMenuType", this.guestsMenuType, guestsMenuType);
        this.guestsMenuType = guestsMenuType;
    }

    public String _persistence_get_emailName() {
        _persistence_checkFetched("emailName");
        return emailName;
    }

    public void _persistence_set_emailName(String emailName) {
        _persistence_checkFetchedForSet("emailName");
        _persistence_propertyChange("emailName", this.emailName, emailName);
        this.emailName = emailName;
    }

    public Boolean _persistence_get_generatedUsername() {
        _persistence_checkFetched("generatedUsername");
        return generatedUsername;
    }

    public void _persistence_set_generatedUsername(Boolean generatedUsername) {
        _persistence_checkFetchedForSet("generatedUsername");
        _persistence_propertyChange("generatedUsername", this.generatedUsername, generatedUsername);
        this.generatedUsername = generatedUsername;
    }

    public LatLong _persistence_get_defaultMapLocation() {
        _persistence_checkFetched("defaultMapLocation");
        return defaultMapLocation;
    }

    /**
     * Same rule as the session configuration: reassign the LatLong to have coordinate edits
     * recorded through this setter.
     */
    public void _persistence_set_defaultMapLocation(LatLong defaultMapLocation) {
        _persistence_checkFetchedForSet("defaultMapLocation");
        _persistence_propertyChange("defaultMapLocation", this.defaultMapLocation, defaultMapLocation);
        this.defaultMapLocation = defaultMapLocation;
    }

    public Set _persistence_get_banners() {
        _persistence_checkFetched("banners");
        return banners;
    }

    /**
     * Same whole-set replacement rule as themes.
     */
    public void _persistence_set_banners(Set banners) {
        _persistence_checkFetchedForSet("banners");
        _persistence_propertyChange("banners", this.banners, banners);
        this.banners = banners;
    }

    public Boolean _persistence_get_allowQuickPaymentMobile() {
        _persistence_checkFetched("allowQuickPaymentMobile");
        return allowQuickPaymentMobile;
    }

    public void _persistence_set_allowQuickPaymentMobile(Boolean allowQuickPaymentMobile) {
        _persistence_checkFetchedForSet("allowQuickPaymentMobile");
        _persistence_propertyChange("allowQuickPaymentMobile", this.allowQuickPaymentMobile, allowQuickPaymentMobile);
        this.allowQuickPaymentMobile = allowQuickPaymentMobile;
    }

    public ResultType _persistence_get_usersResultType() {
        _persistence_checkFetched("usersResultType");
        return usersResultType;
    }

    public void _persistence_set_usersResultType(ResultType usersResultType) {
        _persistence_checkFetchedForSet("usersResultType");
        _persistence_propertyChange("usersResultType", this.usersResultType, usersResultType);
        this.usersResultType = usersResultType;
    }

    public Set _persistence_get_menuEntries() {
        _persistence_checkFetched("menuEntries");
        return menuEntries;
    }

    /**
     * Same whole-set replacement rule as themes.
     */
    public void _persistence_set_menuEntries(Set menuEntries) {
        _persistence_checkFetchedForSet("menuEntries");
        _persistence_propertyChange("menuEntries", this.menuEntries, menuEntries);
        this.menuEntries = menuEntries;
    }

    public String _persistence_get_communityMenuLabel() {
        _persistence_checkFetched("communityMenuLabel");
        return communityMenuLabel;
    }

    public void _persistence_set_communityMenuLabel(String communityMenuLabel) {
        _persistence_checkFetchedForSet("communityMenuLabel");
        _persistence_propertyChange("communityMenuLabel", this.communityMenuLabel, communityMenuLabel);
        this.communityMenuLabel = communityMenuLabel;
    }

    public List _persistence_get_staticContents() {
        _persistence_checkFetched("staticContents");
        return staticContents;
    }

    /**
     * Same as images: new static contents must be persisted separately.
     */
    public void _persistence_set_staticContents(List staticContents) {
        _persistence_checkFetchedForSet("staticContents");
        _persistence_propertyChange("staticContents", this.staticContents, staticContents);
        this.staticContents = staticContents;
    }

    public Dimensions _persistence_get_maxImageDimensions() {
        _persistence_checkFetched("maxImageDimensions");
        return maxImageDimensions;
    }

    /**
     * Same rule for Dimensions: reassign rather than edit width and height in place when relying
     * on this setter.
     */
    public void _persistence_set_maxImageDimensions(Dimensions maxImageDimensions) {
        _persistence_checkFetchedForSet("maxImageDimensions");
        _persistence_propertyChange("maxImageDimensions", this.maxImageDimensions, maxImageDimensions);
        this.maxImageDimensions = maxImageDimensions;
    }

    public Boolean _persistence_get_emailRequired() {
        _persistence_checkFetched("emailRequired");
        return emailRequired;
    }

    /**
     * Passing null overrides the true default of new instances.
     */
    public void _persistence_set_emailRequired(Boolean emailRequired) {
        _persistence_checkFetchedForSet("emailRequired");
        _persistence_propertyChange("emailRequired", this.emailRequired, emailRequired);
        this.emailRequired = emailRequired;
    }

    public Integer _persistence_get_givenVeryBadRefs() {
        _persistence_checkFetched("givenVeryBadRefs");
        return givenVeryBadRefs;
    }

    public void _persistence_set_givenVeryBadRefs(Integer givenVeryBadRefs) {
        _persistence_checkFetchedForSet("givenVeryBadRefs");
        _persistence_propertyChange("givenVeryBadRefs", this.givenVeryBadRefs, givenVeryBadRefs);
        this.givenVeryBadRefs = givenVeryBadRefs;
    }

    /**
     * Read-only here. The fetch check runs before the value is returned, like the other getters.
     */
    public Boolean _persistence_get_alwaysShowInternationalPhoneNumber() {
        _persistence_checkFetched("alwaysShowInternationalPhoneNumber");
        return alwaysShowInternationalPhoneNumber;
    }

}
