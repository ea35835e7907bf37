package org.alnovel.entities.system;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.MapKey;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.entities.utils.Dimensions;
import org.alnovel.entities.utils.FileSize;
import org.alnovel.model.system.configurations.DefaultConfigurationType;
import org.alnovel.model.system.configurations.UserDataPrivacyConfiguration;
import org.alnovel.model.system.languages.NumberFormat;
import org.alnovel.model.system.languages.TimeFormat;
import org.alnovel.model.users.users.BasicProfileField;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * Represents a configuration in the system
 */
@Entity
@Table(name = "configurations")
@Cacheable
public class Configuration extends ConfigurationEntity implements DefinesNetwork, PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

	/**
	 * Enums mapped with EnumType.STRING are stored by constant name. Renaming a constant therefore
	 * breaks rows that already exist, while reordering the constants does not.
	 */
	@Basic @Enumerated(value = EnumType.STRING)
	@Column(name = "default_type")
	private DefaultConfigurationType defaultType;

	/**
	 * The network is nullable, so a configuration can exist with no network; callers of the
	 * network getter must handle null.
	 */
	@ManyToOne
    @JoinColumn(name = "network_id", nullable = true)
	private Network network;

	/**
	 * This is a primitive boolean, so an unset value reads as false; the nullable Boolean fields
	 * below can instead hold null for "not set".
	 */
	@Basic
	@Column(name = "define_root_url")
	private boolean defineRootUrl;

	@Basic @Column(name = "default_region")
	private String defaultRegion;

	/**
	 * A Boolean wrapper allows a third state, null, next to true and false; code that unboxes it
	 * must handle null.
	 */
	@Basic
	@Column(name = "required_address")
	private Boolean requiredAddress;

	@Basic @Column(name = "login_url")
	private String loginUrl;

	@ManyToOne
	@JoinColumn(name = "guests_theme_id")
	private Theme guestsTheme;

	@Basic @Column(name = "map_server_api_key")
	private String mapServerApiKey;

	@Basic @Column(name = "map_browser_api_key")
	private String mapBrowserApiKey;

	@Basic @Column(name = "default_email_privacy")
	@Enumerated(EnumType.STRING)
	private UserDataPrivacyConfiguration defaultEmailPrivacy;

	@Basic @Column(name = "default_address_privacy")
	@Enumerated(EnumType.STRING)
	private UserDataPrivacyConfiguration defaultAddressPrivacy;

	@Basic @Column(name = "basic_profile_field_account_title")
    @Enumerated(value = EnumType.STRING)
	private BasicProfileField basicProfileFieldInAccountTitle;

    /**
     * The account number and SMTP settings are embedded, so their columns live in this table and
     * are loaded together with the configuration row.
     */
    @Embedded
	private AccountNumberConfiguration accountNumberConfiguration;

	@Embedded
	private SmtpConfiguration smtpConfiguration;

	/**
	 * FileSize is embedded with its size and unit columns renamed, so the same embeddable can
	 * appear elsewhere in this table without column clashes. Both parts are needed to read the
	 * limit.
	 */
	@Embedded
	@AttributeOverrides( {
			@AttributeOverride(name = "size", column = @Column(name = "max_png_size")),
			@AttributeOverride(name = "unit", column = @Column(name = "max_png_unit"))
	})
	private FileSize maxPngSize;

	/**
	 * The width and height of Dimensions are renamed into the table's own columns. If the embedded
	 * object is null, both columns are stored as null together.
	 */
	@Embedded
	@AttributeOverrides( {
			@AttributeOverride(name = "width", column = @Column(name = "max_medium_thumb_width")),
			@AttributeOverride(name = "height", column = @Column(name = "max_medium_thumb_height"))
	})
	private Dimensions maxMediumThumbDimensions;

	/**
	 * The allowed languages are stored in a join table of configuration and language ids. The set
	 * starts empty rather than null, so callers can add to it without a null check.
	 */
	@ManyToMany
	@JoinTable(name = "configurations_languages",
			joinColumns = {@JoinColumn(name = "configuration_id")},
			inverseJoinColumns = {@JoinColumn(name = "language_id")})
	private Set<Language> allowedLanguages = new HashSet<Language>();

	/**
	 * This is an Integer, so null means no value is set, which is different from zero.
	 */
	@Basic @Column(name = "invalid_pos_payer_attempts")
	private Integer invalidPosPayerAttempts;

	/**
	 * The possible initial groups are stored in their own join table, apart from the languages.
	 * The set also starts empty, and a duplicate group is kept only once.
	 */
	@ManyToMany
	@JoinTable(name = "configurations_initial_groups",
			joinColumns = {@JoinColumn(name = "configuration_id")},
			inverseJoinColumns = {@JoinColumn(name = "group_id")})
	private Set<UserGroup> possibleInitialGroups = new HashSet<UserGroup>();

	/**
	 * The field name differs from its column name; queries written in entity terms must use the
	 * field name, allowViewUserWebShop.
	 */
	@Basic @Column(name = "has_web_shop_view_permission")
	private Boolean allowViewUserWebShop;
	/**
	 * The channel configurations, keyed by channel.
	 * It is a bidirectional association with one to many, being the other side the ChannelConfiguration.configuration reference
	 */
	@OneToMany(mappedBy = "configuration", cascade=CascadeType.ALL)
	@MapKey(name="channel")
	private Map<Channel, ChannelConfiguration> channelConfigurations = new HashMap<Channel, ChannelConfiguration>();

	@Basic @Enumerated(EnumType.STRING)
	@Column(name = "l10n_time_format")
	private TimeFormat timeFormat;

	@Basic @Enumerated(EnumType.STRING)
	@Column(name = "l10n_number_format")
	private NumberFormat numberFormat;

	/**
	 * The time zone is kept as a plain identifier string, with no check here that it names a valid
	 * zone.
	 */
	@Basic @Column(name = "l10n_time_zone_id")
	private String timeZoneId;
	
	/**
	 * Stored as a full timestamp, so both the date and the time of day are kept.
	 */
	@Basic @Temporal (TemporalType.TIMESTAMP)
	@Column(name = "sitemap_last_modified")
	private Date sitemapLastModified;

    /**
     * Every setter follows the same order: check the attribute is fetched, report the change with
     * the old and new value, then assign. Assigning first would make the reported old value equal
     * the new one, so the change listener would see no change.
     */
    public void _persistence_set_defaultEmailPrivacy(UserDataPrivacyConfiguration defaultEmailPrivacy) {
        // If this attribute was left out of a partial fetch, it is loaded here before the write,
        // so the old value passed to the change event is the real stored one and not a default.
        _persistence_checkFetchedForSet("defaultEmailPrivacy");
        _persistence_propertyChange("defaultEmailPrivacy", this.defaultEmailPrivacy, defaultEmailPrivacy);
        this.defaultEmailPrivacy = defaultEmailPrivacy;
    }

    public Boolean _persistence_get_allowViewUserWebShop() {
        // Getters check the attribute is fetched before reading, so a field excluded by a fetch
        // group is loaded on first access instead of returning its unloaded default.
        _persistence_checkFetched("allowViewUserWebShop");
        return allowViewUserWebShop;
    }

    public void _persistence_set_allowViewUserWebShop(Boolean allowViewUserWebShop) {
        _persistence_checkFetchedForSet("allowViewUserWebShop");
        _persistence_propertyChange("allowViewUserWebShop", this.allowViewUserWebShop, allowViewUserWebShop);
        this.allowViewUserWebShop = allowViewUserWebShop;
    }

    public boolean _persistence_get_defineRootUrl() {
        _persistence_checkFetched("defineRootUrl");
        return defineRootUrl;
    }

    public void _persistence_set_defineRootUrl(boolean defineRootUrl) {
        _persistence_checkFetchedForSet("defineRootUrl");
        // Change events carry boxed values because the event API takes objects, so the primitive
        // old and new values are wrapped before notifying; the field itself stays a primitive and
        // can never be null.
        _persistence_propertyChange("defineRootUrl", new Boolean(this.defineRootUrl), new Boolean(defineRootUrl));
        this.defineRootUrl = defineRootUrl;
    }

    public Network _persistence_get_network() {
        _persistence_checkFetched("network");
        return network;
    }

    public void _persistence_set_network(Network network) {
        _persistence_checkFetchedForSet("network");
        _persistence_propertyChange("network", this.network, network);
        this.network = network;
    }

    public Integer _persistence_get_invalidPosPayerAttempts() {
        _persistence_checkFetched("invalidPosPayerAttempts");
        return invalidPosPayerAttempts;
    }

    public void _persistence_set_invalidPosPayerAttempts(Integer invalidPosPayerAttempts) {
        _persistence_checkFetchedForSet("invalidPosPayerAttempts");
        _persistence_propertyChange("invalidPosPayerAttempts", this.invalidPosPayerAttempts, invalidPosPayerAttempts);
        this.invalidPosPayerAttempts = invalidPosPayerAttempts;
    }

    public NumberFormat _persistence_get_numberFormat() {
        _persistence_checkFetched("numberFormat");
        return numberFormat;
    }

    public void _persistence_set_numberFormat(NumberFormat numberFormat) {
        _persistence_checkFetchedForSet("numberFormat");
        _persistence_propertyChange("numberFormat", this.numberFormat, numberFormat);
        this.numberFormat = numberFormat;
    }

    public Boolean _persistence_get_requiredAddress() {
        _persistence_checkFetched("requiredAddress");
        return requiredAddress;
    }

    public void _persistence_set_requiredAddress(Boolean requiredAddress) {
        _persistence_checkFetchedForSet("requiredAddress");
        _persistence_propertyChange("requiredAddress", this.requiredAddress, requiredAddress);
        this.requiredAddress = requiredAddress;
    }

    public String _persistence_get_loginUrl() {
        _persistence_checkFetched("loginUrl");
        return loginUrl;
    }

    public void _persistence_set_loginUrl(String loginUrl) {
        _persistence_checkFetchedForSet("loginUrl");
        _persistence_propertyChange("loginUrl", this.loginUrl, loginUrl);
        this.loginUrl = loginUrl;
    }

    public Dimensions _persistence_get_maxMediumThumbDimensions() {
        _persistence_checkFetched("maxMediumThumbDimensions");
        return maxMediumThumbDimensions;
    }

    public void _persistence_set_maxMediumThumbDimensions(Dimensions maxMediumThumbDimensions) {
        _persistence_checkFetchedForSet("maxMediumThumbDimensions");
        _persistence_propertyChange("maxMediumThumbDimensions", this.maxMediumThumbDimensions, maxMediumThumbDimensions);
        this.maxMediumThumbDimensions = maxMediumThumbDimensions;
    }

    /**
     * Raw Map and Set types on the collection accessors let the persistence layer get and set them
     * without generic types; the fields themselves keep their generic types.
     */
    public Map _persistence_get_channelConfigurations() {
        _persistence_checkFetched("channelConfigurations");
        return channelConfigurations;
    }

    /**
     * The map replaces the whole collection and is reported as a change of the attribute as a
     * whole. Because the other side owns the association through
     * ChannelConfiguration.configuration, each entry's configuration reference must also point to
     * this instance for the rows to link.
     */
    public void _persistence_set_channelConfigurations(Map channelConfigurations) {
        _persistence_checkFetchedForSet("channelConfigurations");
        _persistence_propertyChange("channelConfigurations", this.channelConfigurations, channelConfigurations);
        this.channelConfigurations = channelConfigurations;
    }

    public BasicProfileField _persistence_get_basicProfileFieldInAccountTitle() {
        _persistence_checkFetched("basicProfileFieldInAccountTitle");
        return basicProfileFieldInAccountTitle;
    }

    public void _persistence_set_basicProfileFieldInAccountTitle(BasicProfileField basicProfileFieldInAccountTitle) {
        _persistence_checkFetchedForSet("basicProfileFieldInAccountTitle");
        _persistence_propertyChange("basicProfileFieldInAccountTitle", this.basicProfileFieldInAccountTitle,
                basicProfileFieldInAccountTitle);
        this.basicProfileFieldInAccountTitle = basicProfileFieldInAccountTitle;
    }

    public String _persistence_get_timeZoneId() {
        _persistence_checkFetched("timeZoneId");
        return timeZoneId;
    }

    public void _persistence_set_timeZoneId(String timeZoneId) {
        _persistence_checkFetchedForSet("timeZoneId");
        _persistence_propertyChange("timeZoneId", this.timeZoneId, timeZoneId);
        this.timeZoneId = timeZoneId;
    }

    public String _persistence_get_defaultRegion() {
        _persistence_checkFetched("defaultRegion");
        return defaultRegion;
    }

    public void _persistence_set_defaultRegion(String defaultRegion) {
        _persistence_checkFetchedForSet("defaultRegion");
        _persistence_propertyChange("defaultRegion", this.defaultRegion, defaultRegion);
        this.defaultRegion = defaultRegion;
    }

    public Date _persistence_get_sitemapLastModified() {
        _persistence_checkFetched("sitemapLastModified");
        return sitemapLastModified;
    }

    public void _persistence_set_sitemapLastModified(Date sitemapLastModified) {
        _persistence_checkFetchedForSet("sitemapLastModified");
        _persistence_propertyChange("sitemapLastModified", this.sitemapLastModified, sitemapLastModified);
        this.sitemapLastModified = sitemapLastModified;
    }

    public String _persistence_get_mapBrowserApiKey() {
        _persistence_checkFetched("mapBrowserApiKey");
        return mapBrowserApiKey;
    }

    public void _persistence_set_mapBrowserApiKey(String mapBrowserApiKey) {
        _persistence_checkFetchedForSet("mapBrowserApiKey");
        _persistence_propertyChange("mapBrowserApiKey", this.mapBrowserApiKey, mapBrowserApiKey);
        this.mapBrowserApiKey = mapBrowserApiKey;
    }

    public Set _persistence_get_possibleInitialGroups() {
        _persistence_checkFetched("possibleInitialGroups");
        return possibleInitialGroups;
    }

    public void _persistence_set_possibleInitialGroups(Set possibleInitialGroups) {
        _persistence_checkFetchedForSet("possibleInitialGroups");
        _persistence_propertyChange("possibleInitialGroups", this.possibleInitialGroups, possibleInitialGroups);
        this.possibleInitialGroups = possibleInitialGroups;
    }

    public DefaultConfigurationType _persistence_get_defaultType() {
        _persistence_checkFetched("defaultType");
        return defaultType;
    }

    public void _persistence_set_defaultType(DefaultConfigurationType defaultType) {
        _persistence_checkFetchedForSet("defaultType");
        _persistence_propertyChange("defaultType", this.defaultType, defaultType);
        this.defaultType = defaultType;
    }

    public SmtpConfiguration _persistence_get_smtpConfiguration() {
        _persistence_checkFetched("smtpConfiguration");
        return smtpConfiguration;
    }

    public void _persistence_set_smtpConfiguration(SmtpConfiguration smtpConfiguration) {
        _persistence_checkFetchedForSet("smtpConfiguration");
        _persistence_propertyChange("smtpConfiguration", this.smtpConfiguration, smtpConfiguration);
        this.smtpConfiguration = smtpConfiguration;
    }

    public Theme _persistence_get_guestsTheme() {
        _persistence_checkFetched("guestsTheme");
        return guestsTheme;
    }

    public void _persistence_set_guestsTheme(Theme guestsTheme) {
        _persistence_checkFetchedForSet("guestsTheme");
        _persistence_propertyChange("guestsTheme", this.guestsTheme, guestsTheme);
        this.guestsTheme = guestsTheme;
    }

    public Set _persistence_get_allowedLanguages() {
        _persistence_checkFetched("allowedLanguages");
        return allowedLanguages;
    }

    public void _persistence_set_allowedLanguages(Set allowedLanguages) {
        _persistence_checkFetchedForSet("allowedLanguages");
        _persistence_propertyChange("allowedLanguages", this.allowedLanguages, allowedLanguages);
        this.allowedLanguages = allowedLanguages;
    }

    public AccountNumberConfiguration _persistence_get_accountNumberConfiguration() {
        _persistence_checkFetched("accountNumberConfiguration");
        return accountNumberConfiguration;
    }

    public void _persistence_set_accountNumberConfiguration(AccountNumberConfiguration accountNumberConfiguration) {
        _persistence_checkFetchedForSet("accountNumberConfiguration");
        _persistence_propertyChange("accountNumberConfiguration", this.accountNumberConfiguration,
                accountNumberConfiguration);
        this.accountNumberConfiguration = accountNumberConfiguration;
    }

    public TimeFormat _persistence_get_timeFormat() {
        _persistence_checkFetched("timeFormat");
        return timeFormat;
    }

    public void _persistence_set_timeFormat(TimeFormat timeFormat) {
        _persistence_checkFetchedForSet("timeFormat");
        _persistence_propertyChange("timeFormat", this.timeFormat, timeFormat);
        this.timeFormat = timeFormat;
    }

    public String _persistence_get_mapServerApiKey() {
        _persistence_checkFetched("mapServerApiKey");
        return mapServerApiKey;
    }

    public void _persistence_set_mapServerApiKey(String mapServerApiKey) {
        _persistence_checkFetchedForSet("mapServerApiKey");
        _persistence_propertyChange("mapServerApiKey", this.mapServerApiKey, mapServerApiKey);
        this.mapServerApiKey = mapServerApiKey;
    }

    public UserDataPrivacyConfiguration _persistence_get_defaultAddressPrivacy() {
        _persistence_checkFetched("defaultAddressPrivacy");
        return defaultAddressPrivacy;
    }

    public void _persistence_set_defaultAddressPrivacy(UserDataPrivacyConfiguration defaultAddressPrivacy) {
        _persistence_checkFetchedForSet("defaultAddressPrivacy");
        _persistence_propertyChange("defaultAddressPrivacy", this.defaultAddressPrivacy, defaultAddressPrivacy);
        this.defaultAddressPrivacy = defaultAddressPrivacy;
    }

    public FileSize _persistence_get_maxPngSize() {
        _persistence_checkFetched("maxPngSize");
        return maxPngSize;
    }

    public void _persistence_set_maxPngSize(FileSize maxPngSize) {
        _persistence_checkFetchedForSet("maxPngSize");
        _persistence_propertyChange("maxPngSize", this.maxPngSize, maxPngSize);
        this.maxPngSize = maxPngSize;
    }
}
