/*
 * Manages the static contents attached to a configuration: headers, footers, home pages, login and
 * pay headers and footers, and help pages. The service extends the generic CRUD base and supplies
 * the entity-to-DTO subclass mappings, validation and save and remove hooks. Reads build edit data
 * that pairs a configuration's own content with the content inherited from its parent, plus mobile
 * theme colours and images for mobile natures. Help text falls back to bundled HTML files chosen
 * by the session language, trying language plus country, then language only, then the unsuffixed
 * file. Saves stamp the modification date, strip own values from non-customized content outside
 * the global default configuration, and clear the configuration accessor cache afterwards.
 */
package org.alnovel.impl.contentmanagement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections15.BidiMap;
import org.apache.commons.collections15.bidimap.DualHashBidiMap;
import org.alnovel.entities.contentmanagement.AdminHelpContent;
import org.alnovel.entities.contentmanagement.BaseHelpContent;
import org.alnovel.entities.contentmanagement.BaseHomeContent;
import org.alnovel.entities.contentmanagement.BaseSectionContent;
import org.alnovel.entities.contentmanagement.BaseStaticContent;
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
import org.alnovel.entities.contentmanagement.QBaseHelpContent;
import org.alnovel.entities.contentmanagement.QBaseStaticContent;
import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.entities.contentmanagement.UserHelpContent;
import org.alnovel.entities.system.Configuration;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.staticcontents.AdminHelpContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.BaseHomeContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.BaseStaticContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.FooterContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.GuestHomeContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.HeaderContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.HelpContentDefinitionType;
import org.alnovel.model.contentmanagement.staticcontents.HelpStaticContentData;
import org.alnovel.model.contentmanagement.staticcontents.LoggedUserHomeContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.LoginFooterContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.LoginHeaderContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.MobileHelpContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.MobilePosHelpContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.PayFooterContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.PayHeaderContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentData;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentDataParams;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentListData;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentNature;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentThemeData;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentType;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentVO;
import org.alnovel.model.contentmanagement.staticcontents.UserHelpContentDTO;
import org.alnovel.model.contentmanagement.themes.MobileThemeImage;
import org.alnovel.model.contentmanagement.themes.ThemeDefinition;
import org.alnovel.model.contentmanagement.themes.ThemeImageType;
import org.alnovel.model.contentmanagement.themes.ThemeImageVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.configurations.DefaultConfigurationType;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.ResourceHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service whose generic arguments bind the entity root, its query type, the base DTO, the
 * edit data type and the new-entity parameters used by the CRUD base.
 */
@Service
public class StaticContentServiceImpl extends CRUDServiceImpl<BaseStaticContent, QBaseStaticContent, BaseStaticContentDTO, StaticContentData, StaticContentDataParams> implements StaticContentServiceLocal {

	/**
	 * 500 * 1024 = 512000, the maximum length of the content property enforced in
	 * resolveValidator.
	 */
	private static final int MAX_CONTENT_SIZE = 500 * 1024;
	/**
	 * Applied only to the title of guest and logged-user home contents.
	 */
	private static final int MAX_HOME_PAGE_TITLE_SIZE = 200;
	/**
	 * Two-way map from entity subclass to DTO subclass, returned by subClassMappings so the CRUD
	 * base can pick the concrete class in either direction. A new content nature also needs a case
	 * in newEntity and getInheritedStaticContent, whose default branches throw.
	 */
	private static final BidiMap<Class<? extends BaseStaticContent>, Class<? extends BaseStaticContentDTO>> SUBCLASS_MAPPINGS = new DualHashBidiMap<Class<? extends BaseStaticContent>, Class<? extends BaseStaticContentDTO>>();

	/**
	 * Used after saves and removals to clear the accessor cache and to bump the sitemap date.
	 */
	@Autowired
	private ConfigurationServiceLocal configurationService;
	/**
	 * Supplies the login background image in getThemeData.
	 */
	@Autowired
	private ThemeImageServiceLocal themeImageService;
	/**
	 * Runs the lastModified update in ensureLastModifiedDate inside a read-write transaction.
	 */
	@Autowired
	private InvokerHandler invokerHandler;

	static {
		// Twelve pairs, one for each concrete content class created in newEntity.
		SUBCLASS_MAPPINGS.put(LoggedUserHomeContent.class, LoggedUserHomeContentDTO.class);
		SUBCLASS_MAPPINGS.put(GuestHomeContent.class, GuestHomeContentDTO.class);
		SUBCLASS_MAPPINGS.put(HeaderContent.class, HeaderContentDTO.class);
		SUBCLASS_MAPPINGS.put(FooterContent.class, FooterContentDTO.class);
		SUBCLASS_MAPPINGS.put(AdminHelpContent.class, AdminHelpContentDTO.class);
		SUBCLASS_MAPPINGS.put(UserHelpContent.class, UserHelpContentDTO.class);
		SUBCLASS_MAPPINGS.put(LoginHeaderContent.class, LoginHeaderContentDTO.class);
		SUBCLASS_MAPPINGS.put(LoginFooterContent.class, LoginFooterContentDTO.class);
		SUBCLASS_MAPPINGS.put(MobileHelpContent.class, MobileHelpContentDTO.class);
		SUBCLASS_MAPPINGS.put(MobilePosHelpContent.class, MobilePosHelpContentDTO.class);
		SUBCLASS_MAPPINGS.put(PayHeaderContent.class, PayHeaderContentDTO.class);
		SUBCLASS_MAPPINGS.put(PayFooterContent.class, PayFooterContentDTO.class);
	}

	/**
	 * Hands the root entity class, the query root and the base DTO class to the generic CRUD base.
	 */
	public StaticContentServiceImpl() {
		super(BaseStaticContent.class, QBaseStaticContent.baseStaticContent, BaseStaticContentDTO.class);
	}

	/**
	 * Raises the content's lastModified to the session configuration's images-last-modified date
	 * when the content is older. Example: content at 10:00 and images at 11:00 stores 11:00 and
	 * flushes it; content at 12:00 is returned untouched.
	 */
	@Override
	public BaseStaticContent ensureLastModifiedDate(final BaseStaticContent content) {
		
		// Check if the content should have its last modified updated
		final Date lastModifiedDate = getSessionData().getConfiguration().getConfiguration().getImagesLastModified();
		// before is strict, so equal dates leave the content unchanged and open no transaction.
		if (content.getLastModified().before(lastModifiedDate)) {
			
			// Update the last modified date in the current or a new read-write transaction
			return invokerHandler.runAsInCurrentOrNewTransaction(getSessionData(), TransactionLevel.READ_WRITE, status -> {
				content.setLastModified(lastModifiedDate);
				entityManagerHandler.flush();
				return content;
			});
		}
		return content;
	}

	@Override
	public StaticContentData getData(final BaseStaticContent staticContent) throws FrameworkException {
		// Only a configuration with a parent can have inherited content; a root configuration
		// leaves inheritedStaticContent null.
		final Configuration parent = staticContent.getConfiguration().getParent();
		BaseStaticContent inheritedStaticContent = null;
		if (parent != null) {
			inheritedStaticContent = getInheritedStaticContent(staticContent.getNature(), parent);
		}
		StaticContentData data;
		// Help natures get the richer data type, carrying the bundled original help text so the
		// editor can show it beside the stored content.
		if (staticContent.getNature().isHelpContent()) {
			data = new HelpStaticContentData();
			final String originalHelp = readOriginalHelp(staticContent.getNature());
			((HelpStaticContentData) data).setOriginalStaticContent(originalHelp);
		} else {
			data = new StaticContentData();
		}
		data.setDto(toDTO(staticContent));
		// True only when this configuration's default type is GLOBAL.
		data.setGlobalDefaultConfig(staticContent.getConfiguration().getDefaultType() == DefaultConfigurationType.GLOBAL);
		if (inheritedStaticContent != null) {
			data.setInheritedStaticContent(toDTO(inheritedStaticContent));
			data.setInheritedThemeData(getThemeData(data, inheritedStaticContent));
			// The inherited DTO's virtual configuration is overwritten with the edited content's
			// configuration, replacing the parent that toDTO had set.
			ConfigurationServiceLocal.setConfiguration(data.getInheritedStaticContent(), staticContent.getConfiguration());
		}
		// Stays null for natures whose type is not MOBILE.
		data.setThemeData(getThemeData(data, staticContent));
		return data;
	}

	/**
	 * Chooses the session configuration's admin help for the ADMIN role and its user help for
	 * every other role.
	 */
	@Override
	public String getHelpContent(final Role role) {
		final BaseHelpContent helpContent;
		if (Role.ADMIN == role) {
			helpContent = getSessionData().getConfiguration().getAdminHelpContent();
		} else {
			helpContent = getSessionData().getConfiguration().getUserHelpContent();
		}
		final String content;
		// With no stored help, or one marked ORIGINAL, the bundled file is read; otherwise the
		// translated value of the stored content property is returned.
		if (helpContent == null || HelpContentDefinitionType.ORIGINAL == helpContent.getDefinitionType()) {
			content = readOriginalHelp(Role.ADMIN == role ? StaticContentNature.ADMIN_HELP : StaticContentNature.USER_HELP);
		} else {
			content = getTranslatedValue(helpContent, QBaseHelpContent.baseHelpContent.content);
		}
		return content;
	}

	/**
	 * For ORIGINAL help, stores the file text in the entity's originalContent, so later calls on
	 * the same instance reuse it while it is non-null. Other definition types return the
	 * translated content.
	 */
	@Override
	public String getHelpOrOriginalContent(final BaseHelpContent helpContent) {
		if (HelpContentDefinitionType.ORIGINAL == helpContent.getDefinitionType()) {
			if (helpContent.getOriginalContent() != null) {
				return helpContent.getOriginalContent();
			}
			final String originalContent = readOriginalHelp(helpContent.getNature());
			helpContent.setOriginalContent(originalContent);
			return originalContent;
		} else {
			return getTranslatedValue(helpContent, QBaseHelpContent.baseHelpContent.content);
		}
	}

	@Override
	public StaticContentListData getListData(final ConfigurationVO configurationVO) throws FrameworkException {
		StaticContentListData data = new StaticContentListData();
		// Converting the VO to the entity and back yields a fully populated configuration VO for
		// the list data.
		Configuration configuration = conversionHandler.convert(Configuration.class, configurationVO);
		data.setConfiguration(conversionHandler.convert(ConfigurationVO.class, configuration));
		data.setStaticContents(list(configurationVO));
		return data;
	}

	/**
	 * Only ADMIN is accepted; other roles raise IllegalActionException.
	 */
	@Override
	public String getSmsHelpContent(final Role role) {
		if (Role.ADMIN != role) {
			throw new IllegalActionException("Sms help is only supported for admins");
		}
		// For ADMIN the base name is "admin-sms", so the candidates are
		// /helps/help-admin-sms_<lang>_<country>.html, then the language-only file, then
		// /helps/help-admin-sms.html.
		return readOriginalHelp(role.name().toLowerCase() + "-sms");
	}
	
	/**
	 * Returns one VO per StaticContentNature, in enum order, with the id set only when a content
	 * was found for that nature.
	 */
	@Override
	public List<StaticContentVO> list(final ConfigurationVO configurationVO) throws FrameworkException {
		Configuration configuration = conversionHandler.convert(Configuration.class, configurationVO);

		List<StaticContentVO> result = new ArrayList<StaticContentVO>();

		// True with the system-wide configuration permission or with the content permission
		// granted for this specific configuration.
		boolean manageContent = hasPermission(Permission.SYSTEM_CONFIGURATION_MANAGE) || permission(Permission.SPECIFIC_CONFIGURATION_MANAGE_CONTENT).value(configuration).granted();

		Map<StaticContentNature, BaseStaticContent> staticContents = listByConfiguration(configuration);
		BaseStaticContent content;
		StaticContentVO contentVO;
		// A root configuration is its own inheritance source.
		Configuration parent = configuration.getParent() == null ? configuration : configuration.getParent();
		for (StaticContentNature nature : StaticContentNature.values()) {
			contentVO = new StaticContentVO();
			contentVO.setNature(nature);
			content = staticContents.get(nature);
			// Managers see only contents stored on this configuration, so missing natures keep a
			// null id. Other users fall back to the inherited content.
			if (content == null && !manageContent) {
				// Without permission to manage the content, use the
				// inherited static content
				content = getInheritedStaticContent(nature, parent);
			}
			if (content != null) {
				contentVO.setId(content.getId());
			}
			result.add(contentVO);
		}

		return result;
	}

	/**
	 * Returns the configuration's existing content for the nature when there is one; otherwise it
	 * creates the matching subclass. A null nature raises IllegalActionException.
	 */
	@Override
	public BaseStaticContent newEntity(final StaticContentDataParams params) {
		final StaticContentNature nature = params.getNature();
		if (nature == null) {
			throw new IllegalActionException("Static content nature is null!");
		}
		final Configuration configuration = conversionHandler.convert(Configuration.class, params.getConfiguration());
		BaseStaticContent staticContent = configuration.getStaticContent(nature);
		if (staticContent == null) {
			switch (nature) {
				case HEADER:
					staticContent = new HeaderContent();
					break;
				case FOOTER:
					staticContent = new FooterContent();
					break;
				case LOGGED_USER_HOME:
					staticContent = new LoggedUserHomeContent();
					break;
				case GUEST_HOME:
					staticContent = new GuestHomeContent();
					break;
				case ADMIN_HELP:
					staticContent = new AdminHelpContent();
					break;
				case USER_HELP:
					staticContent = new UserHelpContent();
					break;
				case LOGIN_HEADER:
					staticContent = new LoginHeaderContent();
					break;
				case LOGIN_FOOTER:
					staticContent = new LoginFooterContent();
					break;
				case MOBILE_HELP:
					staticContent = new MobileHelpContent();
					break;
				case MOBILE_POS_HELP:
					staticContent = new MobilePosHelpContent();
					break;
				case PAY_HEADER:
					staticContent = new PayHeaderContent();
					break;
				case PAY_FOOTER:
					staticContent = new PayFooterContent();
					break;
				default:
					throw new IllegalActionException("Unknown static content nature: " + params.getNature());
			}
			// The new entity only points at its configuration here; onBeforeSave adds it to the
			// configuration's list when there is no current copy.
			staticContent.setConfiguration(configuration);
		}
		return staticContent;
	}

	/**
	 * Maps the four help natures to file base names; any other nature raises
	 * IllegalArgumentException. A later candidate is tried only when the previous read returned
	 * null, while an IOException ends the chain with IllegalStateException. Example: for the
	 * template pt/BR with the user help, the candidates are help-user_pt_BR.html,
	 * help-user_pt.html and help-user.html.
	 */
	@Override
	public String readOriginalHelp(final StaticContentNature nature) {
		String baseName;

		switch (nature) {
			case ADMIN_HELP:
				baseName = "admin";
				break;
			case USER_HELP:
				baseName = "user";
				break;
			case MOBILE_HELP:
				baseName = "mobile";
				break;
			case MOBILE_POS_HELP:
				baseName = "mobilePos";
				break;
			default:
				throw new IllegalArgumentException("Invalid nature for help content: " + nature);
		}
		// The template language of the session configuration decides the file suffixes, not the
		// language of the content's own configuration.
		final BuiltinLanguage language = getSessionData().getConfiguration().getLanguage().getTemplate();
		String content = null;
		// Try country + lang
		if (language.getIsoCountry() != null) {
			content = readOriginalHelp(baseName, language.getIsoLanguage(), language.getIsoCountry());
		}
		if (content == null && language.getIsoLanguage() != null) {
			// Try lang only
			content = readOriginalHelp(baseName, language.getIsoLanguage(), null);
		}
		if (content == null) {
			// Try the default file
			content = readOriginalHelp(baseName, null, null);
		}
		return content;
	}

	@Override
	public BaseStaticContentDTO toDTO(final BaseStaticContent entity) {
		// Help entities replace the DTO content with the text from getHelpOrOriginalContent, which
		// may load and cache the bundled file.
		BaseStaticContentDTO dto = super.toDTO(entity);
		if (entity instanceof BaseHelpContent) {
			dto.setContent(getHelpOrOriginalContent((BaseHelpContent) entity));
		}
		// set the virtual property configuration
		ConfigurationServiceLocal.setConfiguration(dto, entity.getConfiguration());
		return dto;
	}

	@Override
	protected void onAfterRemove(final BaseStaticContent entity) {
		if (entity instanceof GuestHomeContent) {
			configurationService.updateSitemapLastModified(entity.getConfiguration());
		}
	}

	@Override
	protected void onAfterSave(final BaseStaticContent entity, final BaseStaticContent currentCopy, final Object dataFromOnBeforeSave) {
		// Clear the configuration cache
		configurationService.clearAccessorCache();

		// If it's a guest home content, update the sitemap last modified
		if (entity instanceof GuestHomeContent) {
			configurationService.updateSitemapLastModified(entity.getConfiguration());
		}
	}

	@Override
	protected Object onBeforeSave(final BaseStaticContent entity, final BaseStaticContent currentCopy) {
		entity.setLastModified(new Date());
		Configuration configuration = entity.getConfiguration();
		// On the global default configuration the content is forced to customized. Elsewhere,
		// non-customized content has its own values cleared; for example, a non-customized footer
		// gets themed and content set to null.
		boolean isGlobalDefault = configuration.getDefaultType() == DefaultConfigurationType.GLOBAL;
		if (isGlobalDefault) {
			markAsCustomized(entity);
		} else if (!entity.isCustomized()) {
			switch (entity.getNature()) {
				case FOOTER:
					((FooterContent) entity).setThemed(null);
					break;
				case LOGGED_USER_HOME:
				// Home natures clear their title, then fall through to the default branch.
				case GUEST_HOME:
					((BaseHomeContent) entity).setTitle(null);
				default:
					break;
			}
			entity.setContent(null);
		}

		// A null current copy means a new entity, which must join the configuration's static
		// contents.
		if (currentCopy == null) {
			configuration.addStaticContent(entity);
		}
		return null;
	}

	@Override
	protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
		// Ties access to this content to the network of its configuration.
		networkPathRegistry.register($.configuration().network(), true);
	}

	@Override
	protected Validator resolveValidator(final BaseStaticContentDTO dto) {
		final Validator validator = new Validator();
		// Only a new DTO must name its configuration; an existing one already belongs to one.
		if (dto.isTransient()) {
			validator.property(BaseStaticContentDTO.CONFIGURATION, ContentManagementKeys.ContentItems.CONFIGURATION).required();
		}
		validator.property(BaseStaticContentDTO.CONTENT, ContentManagementKeys.StaticContents.CONTENT).maxLength(MAX_CONTENT_SIZE);
		// The title limit is 200 characters and is checked only for the two home natures.
		if (StaticContentNature.GUEST_HOME == dto.getNature() || StaticContentNature.LOGGED_USER_HOME == dto.getNature()) {
			validator.property(BaseHomeContentDTO.TITLE, ContentManagementKeys.StaticContents.HOME_TITLE).maxLength(MAX_HOME_PAGE_TITLE_SIZE);
		}
		return validator;
	}

	@Override
	protected BidiMap<Class<? extends BaseStaticContent>, Class<? extends BaseStaticContentDTO>> subClassMappings() {
		return SUBCLASS_MAPPINGS;
	}

	/**
	 * Reads the content of the given nature through the configuration's accessor. The result may
	 * be null, which list and getData both check.
	 */
	private BaseStaticContent getInheritedStaticContent(final StaticContentNature nature, final Configuration configuration) {
		final ConfigurationAccessor accessor = configurationHandler.getAccessor(configuration);
		BaseStaticContent inheritedStaticContent = null;
		switch (nature) {
			case HEADER:
				inheritedStaticContent = accessor.getHeaderContent();
				break;
			case FOOTER:
				inheritedStaticContent = accessor.getFooterContent();
				break;
			case LOGGED_USER_HOME:
				inheritedStaticContent = accessor.getLoggedUserHomeContent();
				break;
			case GUEST_HOME:
				inheritedStaticContent = accessor.getGuestHomeContent();
				break;
			case ADMIN_HELP:
				inheritedStaticContent = accessor.getAdminHelpContent();
				break;
			case USER_HELP:
				inheritedStaticContent = accessor.getUserHelpContent();
				break;
			case LOGIN_HEADER:
				inheritedStaticContent = accessor.getLoginHeaderContent();
				break;
			case LOGIN_FOOTER:
				inheritedStaticContent = accessor.getLoginFooterContent();
				break;
			case MOBILE_HELP:
				inheritedStaticContent = accessor.getMobileHelpContent();
				break;
			case MOBILE_POS_HELP:
				inheritedStaticContent = accessor.getMobilePosHelpContent();
				break;
			case PAY_HEADER:
				inheritedStaticContent = accessor.getPayHeaderContent();
				break;
			case PAY_FOOTER:
				inheritedStaticContent = accessor.getPayFooterContent();
				break;
			default:
				throw new IllegalArgumentException("Unknown static content:" + nature);
		}
		return inheritedStaticContent;
	}

	/**
	 * Builds theme data only for natures of type MOBILE and returns null otherwise. The
	 * configuration's own mobile theme is used, or the accessor's theme when it has none.
	 */
	private StaticContentThemeData getThemeData(final StaticContentData data, final BaseStaticContent staticContent) {
		StaticContentThemeData themeData = null;
		if (staticContent.getNature().type() == StaticContentType.MOBILE) {
			themeData = new StaticContentThemeData();
			final ConfigurationAccessor accessor = configurationHandler.getAccessor(staticContent.getConfiguration());
			Theme theme = staticContent.getConfiguration().getMobileTheme();
			if (theme == null) {
				theme = accessor.getMobileTheme();
			}
			themeData.setThemeId(theme.getId());
			// A theme with no definitions uses the ThemeDefinition default for every value read
			// below.
			boolean defaultDefinition = theme.getDefinitions().isEmpty();
			switch (staticContent.getNature()) {
				case LOGIN_HEADER:
				case LOGIN_FOOTER:
					// Login header and footer get background colour, position, optional image and
					// login content colour; other mobile natures get only the base text colour.
					themeData.setBackgroundColor(defaultDefinition ? ThemeDefinition.LOGIN_BACKGROUND_COLOR.defaultValue() : theme.getDefinitions().get(ThemeDefinition.LOGIN_BACKGROUND_COLOR));
					themeData.setBackgroundPosition(defaultDefinition ? ThemeDefinition.LOGIN_IMAGE_ALIGN.defaultValue() : theme.getDefinitions().get(ThemeDefinition.LOGIN_IMAGE_ALIGN));
					// The image is added when defaults apply or SHOW_LOGIN_IMAGE is exactly the
					// string "true".
					if (defaultDefinition || Boolean.TRUE.toString().equals(theme.getDefinitions().get(ThemeDefinition.SHOW_LOGIN_IMAGE))) {
						// Only display the background image if it was enabled
						// or default
						ThemeImageVO image = themeImageService.getImageVO(
								configurationHandler.getAccessor(staticContent.getConfiguration()).getMobileTheme().getId(),
								ThemeImageType.MOBILE, MobileThemeImage.LOGIN_BACKGROUND.name());
						themeData.setBackgroundImage(image);
					}
					themeData.setTextColor(defaultDefinition ? ThemeDefinition.LOGIN_CONTENT_COLOR.defaultValue() : theme.getDefinitions().get(ThemeDefinition.LOGIN_CONTENT_COLOR));
					break;
				default:
					themeData.setTextColor(defaultDefinition ? ThemeDefinition.BASE_TEXT_COLOR.defaultValue() : theme.getDefinitions().get(ThemeDefinition.BASE_TEXT_COLOR));
					break;
			}
		}
		return themeData;
	}

	/**
	 * Loads this configuration's contents ordered by nature and keys them by nature. If two rows
	 * shared a nature, the one listed later would replace the earlier.
	 */
	private Map<StaticContentNature, BaseStaticContent> listByConfiguration(final Configuration configuration) throws FrameworkException {
		Map<StaticContentNature, BaseStaticContent> result = new HashMap<StaticContentNature, BaseStaticContent>();
		List<BaseStaticContent> contents = from($).where($.configuration().eq(configuration)).orderBy($.nature.asc()).list($);
		for (BaseStaticContent content : contents) {
			result.put(content.getNature(), content);
		}
		return result;
	}

	/**
	 * If the configuration is the global configuration we should get the
	 * content and edit it
	 */
	private void markAsCustomized(final BaseStaticContent entity) {
		// Section content is flagged customized. Help content moves from INHERIT to CUSTOM, while
		// ORIGINAL and CUSTOM are left as they are.
		if (entity instanceof BaseSectionContent) {
			((BaseSectionContent) entity).setCustomized(true);
		} else if (entity instanceof BaseHelpContent) {
			BaseHelpContent helpContent = (BaseHelpContent) entity;
			if (helpContent.getDefinitionType() == HelpContentDefinitionType.INHERIT) {
				helpContent.setDefinitionType(HelpContentDefinitionType.CUSTOM);
			}
		}
	}

	/**
	 * String-keyed variant used by getSmsHelpContent, with the same language, then language-only,
	 * then default fallback as the nature-based version.
	 */
	private String readOriginalHelp(final String baseName) {
		final BuiltinLanguage language = getSessionData().getConfiguration().getLanguage().getTemplate();
		String content = null;
		// Try country + lang
		if (language.getIsoCountry() != null) {
			content = readOriginalHelp(baseName, language.getIsoLanguage(), language.getIsoCountry());
		}
		if (content == null && language.getIsoLanguage() != null) {
			// Try lang only
			content = readOriginalHelp(baseName, language.getIsoLanguage(), null);
		}
		if (content == null) {
			// Try the default file
			content = readOriginalHelp(baseName, null, null);
		}
		return content;
	}

	/**
	 * Builds "/helps/help-" plus the base name, "_lang" when given, "_country" only when a
	 * language is also given, and ".html". Example: user, en, US gives
	 * /helps/help-user_en_US.html.
	 */
	private String readOriginalHelp(final String baseName, final String lang, final String country) {
		final StringBuilder resource = new StringBuilder("/helps/help-");
		resource.append(baseName);
		if (lang != null) {
			resource.append("_").append(lang);
			if (country != null) {
				resource.append("_").append(country);
			}
		}
		resource.append(".html");
		try {
			return ResourceHelper.readContent(resource.toString());
		} catch (final IOException e) {
			throw new IllegalStateException("Error reading help file from " + resource, e);
		}
	}
}
