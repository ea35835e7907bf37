package org.alnovel.entities.system;

import java.util.ArrayList;
import java.util.Date;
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
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.utils.IntegerRange;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.system.configurations.AllowAccessMode;
import org.alnovel.model.system.configurations.DefaultConfigurationType;
import org.alnovel.model.system.configurations.MenuType;
import org.alnovel.model.system.configurations.ResultType;
import org.alnovel.model.system.languages.TimeFormat;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.EmailValidation;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.utils.ObjectHelper;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

@Entity
@Cacheable(true)
@Table(name = "configurations")
public class Configuration extends ConfigurationEntity implements
		DefinesNetwork, PersistenceWeaved, PersistenceObject,
		PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

	/**
	 * The enum is stored by name, so renaming a constant affects rows that are already stored.
	 */
	@Basic
	@Enumerated(EnumType.STRING)
	@Column(name = "default_type")
	private DefaultConfigurationType defaultType;
	@ManyToOne
	@JoinColumn(name = "network_id", nullable = true)
	private Network network;
	/**
	 * parent_id is not updatable, so after insert the parent can only be changed by creating a new
	 * row.
	 */
	@ManyToOne
	@JoinColumn(name = "parent_id", updatable = false)
	@ReadOnlyFromDTO(onInsert = false)
	private Configuration parent;
	/**
	 * This is the inverse side of parent. Adding to this list alone does not set parent_id; the
	 * child's parent field must be set.
	 */
	@OneToMany(mappedBy = "parent")
	private List<Configuration> children = new ArrayList<>();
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
	 * The unique constraint allows each property name only once per configuration.
	 */
	@ElementCollection
	@Column(name = "name")
	@CollectionTable(name = "configurations_locked_properties", joinColumns = @JoinColumn(name = "configuration_id"), uniqueConstraints = @UniqueConstraint(columnNames = {"configuration_id",
			"name"}))
	private Set<String> lockedProperties = new HashSet<>();
	/**
	 * Each property name can appear only once per configuration, the same as locked properties.
	 */
	@ElementCollection
	@Column(name = "name")
	@CollectionTable(name = "configurations_defined_properties", joinColumns = @JoinColumn(name = "configuration_id"), uniqueConstraints = @UniqueConstraint(columnNames = {"configuration_id",
			"name"}))
	private Set<String> definedProperties = new HashSet<>();
	/**
	 * Removing a configuration also removes its static contents.
	 */
	@OneToMany(mappedBy = "configuration", cascade = CascadeType.REMOVE)
	private List<BaseStaticContent> staticContents = new ArrayList<>();
	@Basic
	@Column(name = "use_left_space_for_guests")
	private Boolean useLeftSpaceForGuests;
	/**
	 * Removing a configuration also removes its images.
	 */
	@OneToMany(mappedBy = "configuration", cascade = CascadeType.REMOVE)
	private Set<ConfigurationImage> images = new HashSet<>();
	@Basic
	@Column(name = "generated_username")
	private Boolean generatedUsername;
	/**
	 * min and max are mapped to separate username length columns.
	 */
	@Embedded
	@AttributeOverrides({@AttributeOverride(name = "min", column = @Column(name = "username_min_length")),
			@AttributeOverride(name = "max", column = @Column(name = "username_max_length"))})
	private IntegerRange usernameLength;
	@Basic
	@Column(name = "username_regex")
	private String regexForUsername;
	/**
	 * New configurations start with email required and not unique; see the next field.
	 */
	@Basic
	@Column(name = "email_required")
	private Boolean emailRequired = Boolean.TRUE;
	@Basic
	@Column(name = "email_unique")
	private Boolean emailUnique = Boolean.FALSE;
	@Basic
	@Column(name = "include_in_sitemap")
	private Boolean includeInSitemap;
	@Basic
	@Column(name = "allow_multiple_reports")
	private Boolean allowMultipleReports;
	/**
	 * Values are stored by enum name, so renaming a constant breaks rows that are already stored.
	 */
	@ElementCollection
	@CollectionTable(name = "configurations_email_validation", joinColumns = @JoinColumn(name = "configuration_id"))
	@Column(name = "email_validation")
	@Enumerated(EnumType.STRING)
	private Set<EmailValidation> emailValidation = new HashSet<>();
	/**
	 * All operations cascade, and orphanRemoval deletes a guest profile field once it is removed
	 * from this set.
	 */
	@OneToMany(mappedBy = "configuration", cascade = CascadeType.ALL, orphanRemoval = true)
	private Set<ConfigurationGuestProfileField> guestProfileFields = new HashSet<>();
	/**
	 * This set is not initialized, so it is null until it is set or loaded.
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
	 * The description is mapped as a LOB so its length is not limited like a plain column.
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
	@Basic
	@Column(name = "max_results")
	private Integer maxResults;
	@ManyToMany
	@JoinTable(name = "configurations_visible_ad_groups", joinColumns = @JoinColumn(name = "configuration_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
	private Set<BasicGroup> visibleAdGroups = new HashSet<>();

	/**
	 * Rebuilds both privacy sets from scratch on every call, so nothing from the previous value is
	 * kept. A null argument leaves both sets empty. Each field goes to the basic or the custom set
	 * by its runtime type. A field of any other ProfileField type is silently dropped.
	 */
	public void setPrivacyControlledProfileFields(
			Set<ProfileField> privacyControlledProfileFields) {
		_persistence_set_privacyControlledBasicFields(new HashSet<BasicProfileField>());
		_persistence_set_privacyControlledCustomFields(new HashSet<UserCustomField>());
		if (privacyControlledProfileFields != null) {
			for (final ProfileField field : privacyControlledProfileFields) {

				// Fields are split by runtime type because basic and custom fields are stored in
				// separate collections.
				if (field instanceof BasicProfileField) {
					_persistence_get_privacyControlledBasicFields().add(
							(BasicProfileField) field);
				} else if (field instanceof UserCustomField) {
					_persistence_get_privacyControlledCustomFields().add(
							(UserCustomField) field);
				}
			}
		}
	}

	/**
	 * The same argument is filtered twice by type, once for each slot. A basic field can only land
	 * in the basic slot, and a custom field can only land in the custom slot.
	 */
	public void setProfileFieldInAccountTitle(
			ProfileField profileFieldInAccountTitle) {
		_persistence_set_basicProfileFieldInAccountTitle((BasicProfileField) ObjectHelper.ifType(profileFieldInAccountTitle,
				BasicProfileField.class));
		_persistence_set_customProfileFieldsInAccountTitle((UserCustomField) ObjectHelper.ifType(profileFieldInAccountTitle,
				UserCustomField.class));
	}

	/**
	 * Same rules as the privacy setter: fresh sets each call, null gives empty sets, and other
	 * ProfileField types are dropped.
	 */
	public void setProfileFieldsInAccount(Set<ProfileField> profileFieldsInAccount) {
		_persistence_set_basicProfileFieldsInAccount(new HashSet<BasicProfileField>());
		_persistence_set_customProfileFieldsInAccount(new HashSet<UserCustomField>());
		if (profileFieldsInAccount != null) {
			for (final ProfileField field : profileFieldsInAccount) {

				if (field instanceof BasicProfileField) {
					_persistence_get_basicProfileFieldsInAccount().add(
							(BasicProfileField) field);
				} else if (field instanceof UserCustomField) {
					_persistence_get_customProfileFieldsInAccount().add(
							(UserCustomField) field);
				}
			}

		}
	}

	public void setReceivedVeryBadRefs(Integer receivedVeryBadRefs) {
		_persistence_set_receivedVeryBadRefs(receivedVeryBadRefs);
	}

	public void setRegexForUsername(String regexForUsername) {
		_persistence_set_regexForUsername(regexForUsername);
	}

	/**
	 * A null argument is replaced with a new default TimeInterval, so this value is not set to
	 * null through this setter.
	 */
	public void setRemoteAddressBlockTime(
			TimeInterval remoteAddressBlockTime) {
		_persistence_set_remoteAddressBlockTime((TimeInterval) ObjectHelper.defaultValue(remoteAddressBlockTime,
			new TimeInterval()));
	}

	public void setRequiredAddress(Boolean requiredAddress) {
		_persistence_set_requiredAddress(requiredAddress);
	}

	public void setRootUrl(String rootUrl) {
		_persistence_set_rootUrl(rootUrl);
	}

	public void setShowForgotPassword(Boolean showForgotPassword) {
		_persistence_set_showForgotPassword(showForgotPassword);
	}

	public void setSitemapLastModified(Date sitemapLastModified) {
		_persistence_set_sitemapLastModified(sitemapLastModified);
	}

	public void setSkipTotalCount(Boolean skipTotalCount) {
		_persistence_set_skipTotalCount(skipTotalCount);
	}

	/**
	 * A null argument is replaced with a new SmtpConfiguration, so this setter never stores null.
	 */
	public void setSmtpConfiguration(SmtpConfiguration smtpConfiguration) {
		_persistence_set_smtpConfiguration((SmtpConfiguration) ObjectHelper.defaultValue(smtpConfiguration,
			new SmtpConfiguration()));
	}

	public void setTimeFormat(TimeFormat timeFormat) {
		_persistence_set_timeFormat(timeFormat);
	}

	public void setTimeZoneId(String timeZoneId) {
		_persistence_set_timeZoneId(timeZoneId);
	}

	public void setUseLeftSpaceForGuests(Boolean useLeftSpaceForGuests) {
		_persistence_set_useLeftSpaceForGuests(useLeftSpaceForGuests);
	}

	public void setUseMap(Boolean useMap) {
		_persistence_set_useMap(useMap);
	}

	/**
	 * A null argument is replaced with a new UserFormatConfiguration.
	 */
	public void setUserFormatConfiguration(
			UserFormatConfiguration userFormatConfiguration) {
		_persistence_set_userFormatConfiguration((UserFormatConfiguration) ObjectHelper.defaultValue(userFormatConfiguration,
			new UserFormatConfiguration()));
	}

	/**
	 * A null argument is replaced with an empty IntegerRange, so the embedded min and max columns
	 * are still written.
	 */
	public void setUsernameLength(IntegerRange usernameLength) {
		_persistence_set_usernameLength((IntegerRange) ObjectHelper.defaultValue(usernameLength,
			new IntegerRange()));
	}

	/**
	 * A null argument is replaced with a new UserFormatConfiguration, the same as the full format.
	 */
	public void setUserShortFormatConfiguration(
			UserFormatConfiguration userShortFormatConfiguration) {
		_persistence_set_userShortFormatConfiguration((UserFormatConfiguration) ObjectHelper.defaultValue(userShortFormatConfiguration,
			new UserFormatConfiguration()));
	}

	public void setUsersMenuType(MenuType usersMenuType) {
		_persistence_set_usersMenuType(usersMenuType);
	}

	public void setUsersResultType(ResultType usersResultType) {
		_persistence_set_usersResultType(usersResultType);
	}

	public void setUsersTheme(Theme usersTheme) {
		_persistence_set_usersTheme(usersTheme);
	}

	/**
	 * Stores the given set as it is, including null. Unlike the initial value, null is not turned
	 * into an empty set here.
	 */
	public void setVisibleAdGroups(Set<BasicGroup> visibleAdGroups) {
		_persistence_set_visibleAdGroups(visibleAdGroups);
	}

	/**
	 * Runs after the parent class's clone handling, then detaches the copy: clearing the listener,
	 * fetch group, session and primary key means the clone is not linked to the original's change
	 * tracking or persistence context, and is seen as a new, unsaved row.
	 */
	@Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        this._persistence_listener = null;
        this._persistence_fetchGroup = null;
        this._persistence_session = null;
        this._persistence_primaryKey = null;
        return this;
    }

	@Override
    public Object _persistence_new(PersistenceObject factory) {
        return new Configuration();
    }

    /**
     * Looks up a mapped attribute by name. The names are compared with ==, by identity rather than
     * by equals, so only interned strings such as literals match. A name built at runtime with the
     * same text is not matched here and falls through to the superclass lookup.
     */
    @Override
    public Object _persistence_get(String attribute) {
        if (attribute == "distanceUnit") {
            return this.distanceUnit;
        }
        if (attribute == "parent") {
            return this.parent;
        }
        if (attribute == "jpegQuality") {
            return this.jpegQuality;
        }
        if (attribute == "emailValidation") {
            return this.emailValidation;
        }
        if (attribute == "logServicesParameters") {
            return this.logServicesParameters;
        }
        if (attribute == "autocompleteResults") {
            return this.autocompleteResults;
        }
        if (attribute == "dateFormat") {
            return this.dateFormat;
        }
        if (attribute == "listSeparator") {
            return this.listSeparator;
        }
        if (attribute == "customProfileFieldsInAccount") {
            return this.customProfileFieldsInAccount;
        }
        if (attribute == "marketplaceMenuLabel") {
            return this.marketplaceMenuLabel;
        }
        if (attribute == "allowViewUserAd") {
            return this.allowViewUserAd;
        }
        if (attribute == "remoteAddressBlockTime") {
            return this.remoteAddressBlockTime;
        }
        if (attribute == "mobileUnique") {
            return this.mobileUnique;
        }
        if (attribute == "payTheme") {
            return this.payTheme;
        }
        if (attribute == "path") {
            return this.path;
        }
        if (attribute == "themes") {
            return this.themes;
        }
        if (attribute == "maxLeftBanners") {
            return this.maxLeftBanners;
        }
        if (attribute == "logServicesResults") {
            return this.logServicesResults;
        }
        if (attribute == "mobileRequired") {
            return this.mobileRequired;
        }
        if (attribute == "children") {
            return this.children;
        }
        if (attribute == "receivedVeryBadRefs") {
            return this.receivedVeryBadRefs;
        }
        if (attribute == "customSessionConfiguration") {
            return this.customSessionConfiguration;
        }
        if (attribute == "usersTheme") {
            return this.usersTheme;
        }
        if (attribute == "enableServicesLog") {
            return this.enableServicesLog;
        }
        if (attribute == "captchaOnPublicRegistration") {
            return this.captchaOnPublicRegistration;
        }
        if (attribute == "images") {
            return this.images;
        }
        if (attribute == "guestsMenuType") {
            return this.guestsMenuType;
        }
        if (attribute == "emailName") {
            return this.emailName;
        }
        if (attribute == "generatedUsername") {
            return this.generatedUsername;
        }
        if (attribute == "defaultMapLocation") {
            return this.defaultMapLocation;
        }
        if (attribute == "banners") {
            return this.banners;
        }
        if (attribute == "allowQuickPaymentMobile") {
            return this.allowQuickPaymentMobile;
        }
        if (attribute == "usersResultType") {
            return this.usersResultType;
        }
        if (attribute == "menuEntries") {
            return this.menuEntries;
        }
        if (attribute == "communityMenuLabel") {
            return this.communityMenuLabel;
        }
        if (attribute == "staticContents") {
            return this.staticContents;
        }
        if (attribute == "maxImageDimensions") {
            return this.maxImageDimensions;
        }
        if (attribute == "emailRequired") {
            return this.emailRequired;
        }
        if (attribute == "givenVeryBadRefs") {
            return this.givenVeryBadRefs;
        }
        if (attribute == "alwaysShowInternationalPhoneNumber") {
            return this.alwaysShowInternationalPhoneNumber;
        }
        if (attribute == "customProfileFieldsInAccountTitle") {
            return this.customProfileFieldsInAccountTitle;
        }
        if (attribute == "userFormatConfiguration") {
            return this.userFormatConfiguration;
        }
        if (attribute == "adsResultType") {
            return this.adsResultType;
        }
        if (attribute == "hideUserSearchInMenu") {
            return this.hideUserSearchInMenu;
        }
        if (attribute == "individualDocumentDirectory") {
            return this.individualDocumentDirectory;
        }
        if (attribute == "maxResultsOnMap") {
            return this.maxResultsOnMap;
        }
        if (attribute == "maxUserTempImages") {
            return this.maxUserTempImages;
        }
        if (attribute == "invalidUsernameAttempts") {
            return this.invalidUsernameAttempts;
        }
        if (attribute == "basicProfileFieldsInAccount") {
            return this.basicProfileFieldsInAccount;
        }
        if (attribute == "defaultLanguage") {
            return this.defaultLanguage;
        }
        if (attribute == "defaultMapZoomMobile") {
            return this.defaultMapZoomMobile;
        }
        if (attribute == "mobileTheme") {
            return this.mobileTheme;
        }
        if (attribute == "includeInSitemap") {
            return this.includeInSitemap;
        }
        if (attribute == "defaultPhonePrivacy") {
            return this.defaultPhonePrivacy;
        }
        if (attribute == "usersMenuType") {
            return this.usersMenuType;
        }
        if (attribute == "userShortFormatConfiguration") {
            return this.userShortFormatConfiguration;
        }
        if (attribute == "deniedInvoices") {
            return this.deniedInvoices;
        }
        if (attribute == "allowAccessMode") {
            return this.allowAccessMode;
        }
        if (attribute == "applicationName") {
            return this.applicationName;
        }
        if (attribute == "adSubCategoriesResults") {
            return this.adSubCategoriesResults;
        }
        if (attribute == "adFieldsVisibleToGuests") {
            return this.adFieldsVisibleToGuests;
        }
        if (attribute == "useLeftSpaceForGuests") {
            return this.useLeftSpaceForGuests;
        }
        if (attribute == "enableTasksLog") {
            return this.enableTasksLog;
        }
        if (attribute == "maxSmallThumbDimensions") {
            return this.maxSmallThumbDimensions;
        }
        if (attribute == "linkGenerationConfiguration") {
            return this.linkGenerationConfiguration;
        }
        if (attribute == "rootUrl") {
            return this.rootUrl;
        }
        if (attribute == "regexForUsername") {
            return this.regexForUsername;
        }
        if (attribute == "visibleAdGroups") {
            return this.visibleAdGroups;
        }
        if (attribute == "addressConfiguration") {
            return this.addressConfiguration;
        }
        if (attribute == "guestProfileFields") {
            return this.guestProfileFields;
        }
        if (attribute == "applicationUsername") {
            return this.applicationUsername;
        }
        if (attribute == "allowMultipleReports") {
            return this.allowMultipleReports;
        }
        if (attribute == "useMap") {
            return this.useMap;
        }
        if (attribute == "skipTotalCount") {
            return this.skipTotalCount;
        }
        if (attribute == "country") {
            return this.country;
        }
        if (attribute == "managedByProducts") {
            return this.managedByProducts;
        }
        if (attribute == "accountStatusIndicators") {
            return this.accountStatusIndicators;
        }
        if (attribute == "forgotPasswordMode") {
            return this.forgotPasswordMode;
        }
        if (attribute == "landLineEnableExtension") {
            return this.landLineEnableExtension;
        }
        if (attribute == "maxUploadSize") {
            return this.maxUploadSize;
        }
        if (attribute == "maxLogEntries") {
            return this.maxLogEntries;
        }
        if (attribute == "groupsForUserSearch") {
            return this.groupsForUserSearch;
        }
        if (attribute == "usernameLength") {
            return this.usernameLength;
        }
        if (attribute == "landLineRequired") {
            return this.landLineRequired;
        }
        if (attribute == "outboundSmsConfiguration") {
            return this.outboundSmsConfiguration;
        }
        if (attribute == "privacyControlledBasicFields") {
            return this.privacyControlledBasicFields;
        }
        if (attribute == "maxResults") {
            return this.maxResults;
        }
        if (attribute == "maxRightBanners") {
            return this.maxRightBanners;
        }
        if (attribute == "groupsForViewProfile") {
            return this.groupsForViewProfile;
        }
        if (attribute == "logServicesForGuests") {
            return this.logServicesForGuests;
        }
        if (attribute == "lockedProperties") {
            return this.lockedProperties;
        }
        if (attribute == "defaultCity") {
            return this.defaultCity;
        }
        if (attribute == "showForgotPassword") {
            return this.showForgotPassword;
        }
        if (attribute == "defaultMapZoomWeb") {
            return this.defaultMapZoomWeb;
        }
        if (attribute == "mapDirectoryField") {
            return this.mapDirectoryField;
        }
        if (attribute == "bannerRotateSeconds") {
            return this.bannerRotateSeconds;
        }
        if (attribute == "adCategoriesResultType") {
            return this.adCategoriesResultType;
        }
        if (attribute == "logServicesWritesOnly") {
            return this.logServicesWritesOnly;
        }
        if (attribute == "applicationDescription") {
            return this.applicationDescription;
        }
        if (attribute == "logoutUrl") {
            return this.logoutUrl;
        }
        if (attribute == "imagesLastModified") {
            return this.imagesLastModified;
        }
        if (attribute == "emailUnique") {
            return this.emailUnique;
        }
        if (attribute == "groupsForUserDirectory") {
            return this.groupsForUserDirectory;
        }
        if (attribute == "privacyControlledCustomFields") {
            return this.privacyControlledCustomFields;
        }
        if (attribute == "definedProperties") {
            return this.definedProperties;
        }
        if (attribute == "dictionaries") {
            return this.dictionaries;
        }
        if (attribute == "defaultAccountHistoryPeriod") {
            return this.defaultAccountHistoryPeriod;
        }
        if (attribute == "maxGuestTempImages") {
            return this.maxGuestTempImages;
        }
        if (attribute == "defaultEmailPrivacy") {
            return this.defaultEmailPrivacy;
        }
        if (attribute == "allowViewUserWebShop") {
            return this.allowViewUserWebShop;
        }
        if (attribute == "defineRootUrl") {
            return this.defineRootUrl;
        }
        if (attribute == "network") {
            return this.network;
        }
        if (attribute == "invalidPosPayerAttempts") {
            return this.invalidPosPayerAttempts;
        }
        if (attribute == "numberFormat") {
            return this.numberFormat;
        }
        if (attribute == "requiredAddress") {
            return this.requiredAddress;
        }
        if (attribute == "loginUrl") {
            return this.loginUrl;
        }
        if (attribute == "maxMediumThumbDimensions") {
            return this.maxMediumThumbDimensions;
        }
        if (attribute == "channelConfigurations") {
            return this.channelConfigurations;
        }
        if (attribute == "basicProfileFieldInAccountTitle") {
            return this.basicProfileFieldInAccountTitle;
        }
        if (attribute == "timeZoneId") {
            return this.timeZoneId;
        }
        if (attribute == "defaultRegion") {
            return this.defaultRegion;
        }
        if (attribute == "sitemapLastModified") {
            return this.sitemapLastModified;
        }
        if (attribute == "mapBrowserApiKey") {
            return this.mapBrowserApiKey;
        }
        if (attribute == "possibleInitialGroups") {
            return this.possibleInitialGroups;
        }
        if (attribute == "defaultType") {
            return this.defaultType;
        }
        if (attribute == "smtpConfiguration") {
            return this.smtpConfiguration;
        }
        if (attribute == "guestsTheme") {
            return this.guestsTheme;
        }
        if (attribute == "allowedLanguages") {
            return this.allowedLanguages;
        }
        if (attribute == "accountNumberConfiguration") {
            return this.accountNumberConfiguration;
        }
        if (attribute == "timeFormat") {
            return this.timeFormat;
        }
        if (attribute == "mapServerApiKey") {
            return this.mapServerApiKey;
        }
        if (attribute == "defaultAddressPrivacy") {
            return this.defaultAddressPrivacy;
        }
        if (attribute == "maxPngSize") {
            return this.maxPngSize;
        }
        // Any name not listed above, including unknown names, is handled by the superclass.
        return super._persistence_get(attribute);
    }
}
