/*
 * Manages visual themes stored per configuration: it validates and saves them, assigns them to
 * configurations, imports them from zip or XML descriptors, exports them as zip archives, and
 * turns their definitions into CSS. Web and mobile themes are built by joining classpath LESS
 * resources with the theme's variable definitions and custom code and compiling the result. Main
 * web themes then get their image references replaced by inline data URLs, plus embedded images
 * and an icon font. Pay themes are compiled from a SASS template whose palette lines are
 * rewritten. Generated CSS is cached on disk, keyed by theme id and version. Built-in themes
 * listed at startup are imported or refreshed when the application initializes.
 */
package org.alnovel.impl.contentmanagement;

import io.bit3.jsass.CompilationException;
import io.bit3.jsass.Options;
import io.bit3.jsass.Output;
import io.bit3.jsass.OutputStyle;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.annotation.PostConstruct;
import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.filefilter.TrueFileFilter;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.contentmanagement.QTheme;
import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.entities.contentmanagement.ThemeImage;
import org.alnovel.entities.system.Configuration;
import org.alnovel.impl.ApplicationHandler;
import org.alnovel.impl.ApplicationInitializationListener;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.storage.StoredFileHandler;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.ThemeDefinitionAccess;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BasePropertyValidation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FileParsingException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.themes.ApplyThemesDTO;
import org.alnovel.model.contentmanagement.themes.GradientType;
import org.alnovel.model.contentmanagement.themes.MaterialPalette;
import org.alnovel.model.contentmanagement.themes.ThemeDTO;
import org.alnovel.model.contentmanagement.themes.ThemeData;
import org.alnovel.model.contentmanagement.themes.ThemeDataParams;
import org.alnovel.model.contentmanagement.themes.ThemeDefinition;
import org.alnovel.model.contentmanagement.themes.ThemeDefinitionType;
import org.alnovel.model.contentmanagement.themes.ThemeImageEnum;
import org.alnovel.model.contentmanagement.themes.ThemeImageType;
import org.alnovel.model.contentmanagement.themes.ThemeType;
import org.alnovel.model.contentmanagement.themes.ThemeUsage;
import org.alnovel.model.contentmanagement.themes.ThemeVO;
import org.alnovel.model.contentmanagement.themes.ThemesListData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.configurations.DefaultConfigurationType;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.IOHelper;
import org.alnovel.server.utils.ResourceHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServerImageHelper;
import org.alnovel.server.utils.XmlHelper;
import org.alnovel.server.utils.ZipHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ColorHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@Service
public class ThemeServiceImpl extends CRUDServiceImpl<Theme, QTheme, ThemeDTO, ThemeData, ThemeDataParams> implements
		ThemeServiceLocal, ApplicationInitializationListener {

	/**
	 * Base file name of the built-in mobile theme; importBuiltin makes it the default
	 * configuration's mobile theme when it is first created.
	 */
	private static final String DEFAULT_MOBILE_THEME_FILE = "default_mobile";

	/**
	 * Base file name of the built-in pay theme; importBuiltin makes it the default configuration's
	 * pay theme when it is first created.
	 */
	private static final String DEFAULT_PAY_THEME_FILE = "default_pay";

	private static final String THEME_DESCRIPTOR = "theme.xml";
	/**
	 * Theme bean properties written as child elements on export and read back by readTheme on
	 * import, so both directions use the same XML layout.
	 */
	private static final String[] THEME_PROPERTIES = new String[] { "name", "type", "description", "author",
			"advancedDefinitions", "customStyle" };
	private static final String THEME_TAG = "theme";
	private static final String DEFINITIONS_TAG = "definitions";
	private static final String DEFINITION_TAG = "definition";
	private static final String NAME_TAG = "name";
	private static final String VALUE_TAG = "value";

	private static final String LESS_ROOT = "/styles/";
	private static final String ELEMENTS_LESS = LESS_ROOT + "elements.less";
	private static final String ALNOVEL_LESS = LESS_ROOT + "alnovel.less";
	private static final String STYLE = "style";
	private static final String VARIABLES = "variables";
	private static final String LESS_EXTENSION = ".less";
	private static final String FOOTER = "footer";
	/**
	 * Captures whatever sits between "url(" and the first ")" so processImages can swap each
	 * reference for an inline data URL; at least one character is required, so "url()" never
	 * matches.
	 */
	private static final Pattern URL_PATTERN = Pattern.compile("url\\(([^\\)]+)\\)", Pattern.CASE_INSENSITIVE );
	private static final String PAY_STYLES = "/pay-styles";

	@Autowired
	private ThemeImageServiceLocal themeImageService;
	@Autowired
	private ConfigurationServiceLocal configurationService;
	@Autowired
	private LessHandler lessHandler;
	@Autowired
	private CacheHandler cacheHandler;
	@Autowired
	private StoredFileHandler storedFileHandler;
	@Autowired
	private AlnovelProperties alnovelProperties;
	@Autowired
	private ApplicationHandler applicationHandler;

	/**
	 * Production cache of classpath resource contents keyed by resource path, filled lazily by
	 * readResource; a concurrent map because CSS generation and validation can run on several
	 * threads.
	 */
	private Map<String, String> resources = new ConcurrentHashMap<>();

	/**
	 * The definitions map is left out of the generic entity-to-DTO copy because toDTO builds it
	 * itself with defaults filled in.
	 */
	private final String[] EXCLUDED_PROPERTIES_TO_DTO = { ThemeDTO.DEFINITIONS.getName() };

	/**
	 * File names (with .xml or .zip extension) found under the /themes classpath directory; filled
	 * once in initialize and read by isBuiltin and importBuiltin.
	 */
	private Set<String> builtinThemes;

	public ThemeServiceImpl() {
		super(Theme.class, QTheme.theme, ThemeDTO.class);
	}

	@Override
	public void applyThemes(final ApplyThemesDTO params) throws FrameworkException {

		// The configuration must resolve to an entity; an unresolvable one is reported as a
		// validation error rather than a missing entity.
		final Configuration configuration = conversionHandler.convert(Configuration.class, params.getConfiguration());
		if (configuration == null) {
			throw new ValidationException();
		}

		// Each theme is checked against the type its slot expects, so for example a mobile theme
		// sent as the users theme fails with EntityNotFoundException.
		final Theme usersTheme = convertAndCheck(configuration, params.getUsersTheme(), ThemeType.MAIN_WEB);
		final Theme guestsTheme = convertAndCheck(configuration, params.getGuestsTheme(), ThemeType.MAIN_WEB);
		final Theme mobileTheme = convertAndCheck(configuration, params.getMobileTheme(), ThemeType.MOBILE);
		final Theme payTheme = convertAndCheck(configuration, params.getPayTheme(), ThemeType.PAY);

		// Themes shouldn't accept null values for the global configuration
		if (configuration.getDefaultType() == DefaultConfigurationType.GLOBAL) {
			// Only the global configuration must have all four themes; other configurations may
			// leave a slot null and inherit it from an ancestor, as getListData shows.
			if (usersTheme == null || guestsTheme == null || mobileTheme == null || payTheme == null) {
				throw new ValidationException();
			}
		}

		// Set the theme values manually, so the reverse relation is kept as well
		Theme oldUsersTheme = configuration.getUsersTheme();
		if (oldUsersTheme != null) {
			oldUsersTheme.getUserConfigurations().remove(configuration);
		}
		configuration.setUsersTheme(usersTheme);
		if (usersTheme != null) {
			usersTheme.getUserConfigurations().add(configuration);
		}

		Theme oldGuestsTheme = configuration.getGuestsTheme();
		if (oldGuestsTheme != null) {
			oldGuestsTheme.getGuestConfigurations().remove(configuration);
		}
		configuration.setGuestsTheme(guestsTheme);
		if (guestsTheme != null) {
			guestsTheme.getGuestConfigurations().add(configuration);
		}

		Theme oldMobileTheme = configuration.getMobileTheme();
		if (oldMobileTheme != null) {
			oldMobileTheme.getMobileConfigurations().remove(configuration);
		}
		configuration.setMobileTheme(mobileTheme);
		if (mobileTheme != null) {
			mobileTheme.getMobileConfigurations().add(configuration);
		}

		Theme oldPayTheme = configuration.getPayTheme();
		if (oldPayTheme != null) {
			oldPayTheme.getPayConfigurations().remove(configuration);
		}
		configuration.setPayTheme(payTheme);
		if (payTheme != null) {
			payTheme.getPayConfigurations().add(configuration);
		}

		// Clear the configuration caches
		cacheHandler.scheduleClear(CacheType.CONFIGURATION_ACCESSOR);

	}

	@Override
	public SerializableInputStream export(final Long id) {
		final Theme theme = find(id);

		File tempFile;
		try {
			tempFile = File.createTempFile("alnovel", "themeExport");
		} catch (final IOException e) {
			throw new IllegalStateException(e);
		}
		final Document document = XmlHelper.newDocument();
		final Element themeElement = document.createElement(THEME_TAG);
		document.appendChild(themeElement);
		XmlHelper.fillSubElements(themeElement, theme, THEME_PROPERTIES);

		final Element definitionsElement = document.createElement(DEFINITIONS_TAG);
		themeElement.appendChild(definitionsElement);
		final Map<ThemeDefinition, String> definitions = theme.getDefinitions();
		// Only definitions valid for the theme's type are written, and blank ones are skipped, so
		// an importer falls back to defaults for them.
		for (final ThemeDefinition definition : ThemeDefinition.values(theme.getType())) {
			final String value = definitions.get(definition);
			if (StringHelper.isNotBlank(value)) {
				final Element definitionElement = document.createElement(DEFINITION_TAG);
				XmlHelper.createChild(definitionElement, NAME_TAG, definition.name());
				XmlHelper.createChild(definitionElement, VALUE_TAG, value);
				definitionsElement.appendChild(definitionElement);
			}
		}

		final String xml = XmlHelper.export(document);

		try (final ZipOutputStream out = new ZipOutputStream(new FileOutputStream(tempFile))) {
			out.putNextEntry(new ZipEntry(THEME_DESCRIPTOR));
			IOUtils.write(xml, out, StandardCharsets.UTF_8);
			out.closeEntry();

			for (final ThemeImage image : theme.getImages()) {
				final ThemeImageType type = image.getType();
				// The folder name carries the image type; doImport recovers it from the parent
				// directory name when the archive is imported again.
				out.putNextEntry(new ZipEntry("images/" + type.name() + "/" + image.getName()));
				final InputStream in = storedFileHandler.getContent(image);
				try {
					IOUtils.copy(in, out);
				} finally {
					IOHelper.close(in);
					out.closeEntry();
				}
			}
		} catch (final Exception e) {
			tempFile.delete();
			// Runtime exceptions pass through unchanged; checked ones such as IOException are
			// wrapped so the method needs no throws clause.
			throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
		}
		return new SerializableInputStream(tempFile);
	}

	@Override
	public String getCSS(final Long id) {
		final Theme theme = find(id);
		return getCSS(theme);
	}

	@Override
	public String getCSS(final Theme theme) {
		final File dir = new File(alnovelProperties.getTempDir(), "themes");
		dir.mkdirs();

		// Check if a cache file for the theme exists
		final File file = new File(dir, applicationHandler.getIdMask().apply(theme.getId()) + "_" + theme.getVersion() + ".css");

		String css = null;
		// The loop ends as soon as the cache file exists. If this call wrote it, css already holds
		// the result; if another call wrote it, css stays null and the file is read below.
		while (!file.exists()) {
			// Generate the css while holding the lock
			synchronized (this) {
				try {
					// Pay themes use the Material SASS pipeline; main web and mobile themes go
					// through LESS.
					if (theme.getType() == ThemeType.PAY) {
						// This is a Material Design theme
						css = compileSASS(theme);
					} else {
						css = compileLess(theme);
					}
					FileUtils.writeStringToFile(file, css, StandardCharsets.UTF_8);
					// Stamping the file with the theme's modification time makes the file date
					// match the theme rather than the moment of compilation.
					if (theme.getLastModified() != null) {
						// Sets the file modification to the theme's last modification
						file.setLastModified(theme.getLastModified().getTime());
					}
				} catch (final IOException e) {
					throw new UncheckedIOException("Error writing the CSS content to disk", e);
				}
			}
		}

		if (css == null) {
			try {
				css = FileUtils.readFileToString(file, StandardCharsets.UTF_8);
			} catch (final IOException e) {
				throw new UncheckedIOException("Error reading the CSS content from disk", e);
			}
		}
		return css;
	}

	@Override
	public String getDefinitionsAsString(final Theme theme) {
		final StringBuilder sb = new StringBuilder();
		appendDefinitions(theme.getDefinitions(), theme.getType(), true, sb);
		return StringHelper.trimToNull(sb);
	}

	@Override
	public ThemesListData getListData(final ConfigurationVO configurationVO) throws FrameworkException {
		final Configuration configuration = conversionHandler.convert(Configuration.class, configurationVO);
		final Configuration parent = configuration.getParent();

		final ThemesListData data = new ThemesListData();
		if (parent != null) {
			final ConfigurationAccessor parentAccessor = configurationHandler.getAccessor(parent);
			data.setInheritedUsersTheme(conversionHandler.convert(ThemeVO.class, parentAccessor.getUsersTheme()));
			data.setInheritedGuestsTheme(conversionHandler.convert(ThemeVO.class, parentAccessor.getGuestsTheme()));
			data.setInheritedMobileTheme(conversionHandler.convert(ThemeVO.class, parentAccessor.getMobileTheme()));
			data.setInheritedPayTheme(conversionHandler.convert(ThemeVO.class, parentAccessor.getPayTheme()));
			data.setThemeOptional(true);
		}
		data.setForGuests(configuration.isForGuests());
		data.setAppliedUsersTheme(conversionHandler.convert(ThemeVO.class, configuration.getUsersTheme()));
		data.setAppliedGuestsTheme(conversionHandler.convert(ThemeVO.class, configuration.getGuestsTheme()));
		data.setAppliedMobileTheme(conversionHandler.convert(ThemeVO.class, configuration.getMobileTheme()));
		data.setAppliedPayTheme(conversionHandler.convert(ThemeVO.class, configuration.getPayTheme()));
		// Lists the themes available to this configuration, i.e. those owned by it or any
		// ancestor.
		data.setThemes(list(new ConfigurationVO(configuration.getId())));
		return data;
	}

	@Override
	public ThemeVO getTheme(final ThemeType type) throws FrameworkException {
		Theme theme = null;
		final SessionData sessionData = getSessionData();
		final ConfigurationAccessor configuration = sessionData.getConfiguration();
		switch (type) {
		case MAIN_WEB:
			theme = isGuest() ? configuration.getGuestsTheme() : configuration.getUsersTheme();
			break;
		case MOBILE:
			theme = configuration.getMobileTheme();
			break;
		case PAY:
			theme = configuration.getPayTheme();
			break;
		}
		// A null here covers both an unhandled type and a slot the accessor resolved to nothing;
		// both are reported the same way.
		if (theme == null) {
			throw new IllegalArgumentException("Unknown theme type: " + type);
		}
		return conversionHandler.convert(ThemeVO.class, theme);
	}

	@Override
	public ThemeVO getVO(final Long id) throws EntityNotFoundException {
		return conversionHandler.convert(ThemeVO.class, find(id));
	}

	/**
	 * Imports all built-in themes (in the /themes directory)
	 */
	@Override
	public List<Theme> importBuiltin() {
		final List<Theme> themes = new ArrayList<>();
		final Configuration configuration = configurationHandler.getDefault();
		Theme defaultMobileTheme = null;
		Theme defaultPayTheme = null;

		for (final String fileName : builtinThemes) {

			String resource = "/themes/" + fileName;
			String extension = ".xml";
			List<String> imageResources = Collections.emptyList();
			ZipTheme zipTheme = null;
			// Zip themes carry images and a descriptor, so the descriptor path becomes the
			// extracted theme.xml, and the extension stripped from the base name changes from
			// ".xml" to ".zip".
			if (fileName.endsWith(".zip")) {
				InputStream in;
				try {
					in = ResourceHelper.openStream("/themes/" + fileName);
				} catch (final IOException e) {
					throw new FileParsingException("Error reading theme " + fileName);
				}
				zipTheme = getZipTheme(in);
				resource = zipTheme.getPath();
				extension = ".zip";
				imageResources = zipTheme.getResources();
			}

			// For example "default_pay.zip" gives base name "default_pay", which is compared with
			// DEFAULT_PAY_THEME_FILE below.
			final String baseFileName = StringUtils.removeEnd(fileName, extension);

			// Find an existing theme, by file name
			final Theme existing = from()
					.where($.fileName.eq(baseFileName), $.configuration().eq(configuration))
					.singleResult($);

			try {
				// readTheme is told to keep the descriptor's name as is when the theme already
				// exists, so refreshing a built-in theme does not rename it with a numeric suffix.
				final Theme theme = doImport(existing, configuration, baseFileName, resource, imageResources);
				themes.add(theme);

				// Check if some default system themes are installed
				switch (theme.getType()) {
				case MOBILE:
					// Only a freshly created default theme is a candidate, so a refresh never
					// reassigns a theme the default configuration has since changed away from.
					if (DEFAULT_MOBILE_THEME_FILE.equals(baseFileName) && existing == null) {
						defaultMobileTheme = theme;
					}
					break;
				case PAY:
					if (DEFAULT_PAY_THEME_FILE.equals(baseFileName) && existing == null) {
						defaultPayTheme = theme;
					}
					break;
				default:
					break;
				}
			} catch (final Exception e) {
				throw new IllegalStateException("Error importing theme from " + resource, e);
			} finally {
				if (zipTheme != null) {
					try {
						// Delete the temporary directory with the extracted files
						FileUtils.deleteDirectory(zipTheme.getFile());
					} catch (final IOException e) {
					}
				}
			}
		}

		// The default configuration only receives the default mobile or pay theme if that slot is
		// still empty.
		if (defaultMobileTheme != null && configuration.getMobileTheme() == null) {
			configuration.setMobileTheme(defaultMobileTheme);
		}

		if (defaultPayTheme != null && configuration.getPayTheme() == null) {
			configuration.setPayTheme(defaultPayTheme);
		}

		return themes;
	}

	@Override
	public Long importNew(final ConfigurationVO configurationVO, final String fileName, final SerializableInputStream in)
			throws FileParsingException {
		final Configuration configuration = conversionHandler.convert(Configuration.class, configurationVO);
		final ZipTheme result = getZipTheme(in);

		Long themeId;
		try {
			themeId = doImport(null, configuration, fileName, result.getPath(), result.getResources()).getId();
		} finally {
			try {
				// Delete the temporary directory with the extracted files
				FileUtils.deleteDirectory(result.getFile());
			} catch (final IOException e) {
			}
		}

		return themeId;
	}

	@PostConstruct
	public void initialize() {
		builtinThemes = new HashSet<String>();

		final List<String> resources = ResourceHelper.listResources("/themes");
		if (resources != null) {
			for (final String resource : resources) {
				builtinThemes.add(ResourceHelper.getName(resource));
			}
		}
	}

	@Override
	public boolean isBuiltin(final Theme theme) {
		final String fileName = theme.getFileName();

		final String zipName = fileName + ".zip";
		final String xmlName = fileName + ".xml";
		if (!builtinThemes.contains(xmlName) && !builtinThemes.contains(zipName)) {
			return false;
		}

		return true;
	}

	@Override
	public List<ThemeVO> list(final ConfigurationVO configurationVO) {
		final Configuration configuration = conversionHandler.convert(Configuration.class, configurationVO);
		final List<Configuration> configurations = configurationHandler.getAncestors(configuration);

		final List<Theme> themes = from()
				.where($.configuration().in(configurations))
				.orderBy($.configuration().nameHierarchy().asc(), $.name.asc())
				.list($);

		final List<ThemeVO> vos = new ArrayList<>(themes.size());
		for (final Theme theme : themes) {
			final ThemeVO vo = conversionHandler.convert(ThemeVO.class, theme);
			vo.setBuiltin(isBuiltin(theme));
			vos.add(vo);
		}

		// Collections.sort is stable, so this only moves main web themes ahead of all other types
		// while keeping the query order within each group.
		Collections.sort(vos, (th1, th2) -> {
			final Integer type1 = th1.getType() == ThemeType.MAIN_WEB ? 0 : 1;
			final Integer type2 = th2.getType() == ThemeType.MAIN_WEB ? 0 : 1;
			return type1.compareTo(type2);
		});

		return vos;
	}

	@Override
	public List<Theme> listAll() {
		return from()
				.orderBy($.name.asc())
				.list($);
	}

	@Override
	public Theme newEntity(final ThemeDataParams params) {
		final Long basedOnId = params.getBasedOnId();
		final Configuration configuration = conversionHandler.convert(Configuration.class, params.getConfiguration());
		final Theme theme = new Theme();
		theme.setConfiguration(configuration);
		theme.setBasedOnId(basedOnId);
		theme.setType(params.getType());

		if (basedOnId != null) {
			final Theme basedOn = find(basedOnId);
			theme.setType(basedOn.getType());
			// putAll copies the entries into the new theme's own map, so later edits to either
			// theme's definitions do not affect the other.
			theme.getDefinitions().putAll(basedOn.getDefinitions());
			theme.setAdvancedDefinitions(basedOn.getAdvancedDefinitions());
			theme.setCustomStyle(basedOn.getCustomStyle());
		}
		return theme;
	}

	@Override
	public void onApplicationInitialization() {
		importBuiltin();
	}

	@Override
	public ThemeDTO toDTO(final Theme entity) {
		final ThemeDTO dto = super.toDTO(entity);
		final Map<ThemeDefinition, String> dtoDefinitions = new HashMap<>();
		final Map<ThemeDefinition, String> entityDefinitions = entity.getDefinitions();
		// Fill in default definitions if any entity definition is missing
		for (final ThemeDefinition definition : ThemeDefinition.values(entity.getType())) {
			String value = null;
			try {
				value = entityDefinitions.get(definition);
			} catch (final Exception e) {
			}
			if (StringHelper.isBlank(value)) {
				value = definition.defaultValue();
			}
			dtoDefinitions.put(definition, value);
		}
		dto.setDefinitions(dtoDefinitions);
		return dto;
	}

	@Override
	protected ThemeData getData(final Theme theme) {
		final ThemeData data = new ThemeData();
		final ThemeType type = theme.getType();
		if (theme.isPersistent()) {
			final EnumSet<ThemeImageType> custom = EnumSet.of(ThemeImageType.CUSTOM);
			// Set the custom images
			data.setCustomImages(themeImageService.list(theme.getId(), custom));
			// Set the other images
			data.setImages(themeImageService.list(theme.getId(), EnumSet.complementOf(custom)));
			// Set the configurations related to this theme
			switch (type) {
			case MAIN_WEB:
				data.setUserConfigurations(conversionHandler.convertList(ConfigurationVO.class,
						configurationService.listByThemeUsage(theme, ThemeUsage.LOGGED_USERS)));
				data.setGuestConfigurations(conversionHandler.convertList(ConfigurationVO.class,
						configurationService.listByThemeUsage(theme, ThemeUsage.GUESTS)));
				break;

			case MOBILE:
				data.setConfigurations(conversionHandler.convertList(ConfigurationVO.class,
						configurationService.listByThemeUsage(theme, ThemeUsage.MOBILE)));
				break;

			case PAY:
				data.setConfigurations(conversionHandler.convertList(ConfigurationVO.class,
						configurationService.listByThemeUsage(theme, ThemeUsage.PAY)));
				break;
			}
		}

		final ThemeDTO dto = toDTO(theme);
		data.setDto(dto);

		if (type == ThemeType.MAIN_WEB) {
			// Main web themes expose the stock LESS variables so users can see what advanced
			// definitions may override.
			data.setAdvancedContent(readResource(getLessFilePath(VARIABLES, type)));
		}

		if (type == ThemeType.MAIN_WEB || type == ThemeType.PAY) {
			data.setCss(readResource(getLessFilePath(STYLE, type)));
		}

		return data;
	}

	@Override
	protected String[] getExcludedPropertiesToDTO(final Theme entity) {
		return EXCLUDED_PROPERTIES_TO_DTO;
	}

	@Override
	protected void onAfterSave(final Theme theme, final Theme currentCopy, final Object dataFromOnBeforeSave) {
		// Copy the images from the based on theme
		final Long basedOnId = theme.getBasedOnId();
		if (currentCopy == null && basedOnId != null) {
			final Theme basedOn = find(basedOnId);
			for (final ThemeImage image : basedOn.getImages()) {
				try (SerializableInputStream in = storedFileHandler.getContent(image);) {
					themeImageService.saveImage(theme, image.getType(), image.getName(), in, image.getContentType());
				} catch (final Exception e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	@Override
	protected Object onBeforeSave(final Theme theme, final Theme currentCopy) {
		// Prevent editing of builtin themes
		if (isBuiltin(theme)) {
			throw new IllegalActionException();
		}
		theme.setLastModified(DateHelper.now());
		if (theme.getType() == ThemeType.PAY) {
			// These attributes are not editable on pay themes
			theme.setAdvancedDefinitions(null);
		}
		return null;
	}

	@Override
	protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
		networkPathRegistry.register($.configuration().network(), true);
	}

	@Override
	protected Validator resolveValidator(final ThemeDTO dto) {
		final Validator validator = new Validator();
		validator.property(ThemeDTO.TYPE, ContentManagementKeys.Themes.TYPE).required();
		validator.property(ThemeDTO.CONFIGURATION, ContentManagementKeys.Themes.CONFIGURATION).required();

		final ThemeType type = dto.getType();

		// Validate custom advanced definitions and custom style
		final Property advancedDefinitions = validator.property(ThemeDTO.ADVANCED_DEFINITIONS,
				ContentManagementKeys.Themes.ADVANCED_DEFINITIONS);
		final Property customStyle = validator.property(ThemeDTO.CUSTOM_STYLE,
				ContentManagementKeys.Themes.CUSTOM_STYLE);
		if (type == ThemeType.MAIN_WEB || type == ThemeType.MOBILE) {
			advancedDefinitions.add(new LessPropertyValidation(true, type));
			customStyle.add(new LessPropertyValidation(false, type));
		} else if (type == ThemeType.PAY) {
			advancedDefinitions.maxLength(0);
			customStyle.add(new SassPropertyValidation());
		}

		// Validate each definition
		for (final ThemeDefinition definition : ThemeDefinition.values()) {
			final Property definitionProp = validator.property(new ThemeDefinitionAccess(definition),
					definition.getMessageKey());
			if (type == definition.themeType()) {
				definitionProp.required();
				if (definition.type() == ThemeDefinitionType.COLOR) {
					definitionProp.color();
				}
			} else {
				// Definitions of other theme types are invalid
				definitionProp.invalid();
			}
		}
		return validator;
	}

	private void appendDefinitions(final Map<ThemeDefinition, String> definitions, final ThemeType type,
			final boolean forceAddDefaultMobileDefinitions, final StringBuilder sb) {
		for (final ThemeDefinition definition : ThemeDefinition.values(type)) {
			String value = definitions.get(definition);
			if (StringHelper.isBlank(value)) {
				if (type == ThemeType.MOBILE && !forceAddDefaultMobileDefinitions) {
					// For mobile, only add explicitly entered definitions
					continue;
				}
				value = definition.defaultValue();
			}
			final String variableName = '@' + definition.name().toLowerCase().replace('_', '-');
			sb.append(variableName).append(": ").append(value).append(";\n");
		}
	}

	private void appendFont(final StringBuilder css) {
		final String prefix = "../../fonts";
		css.append("\n@font-face {");
		css.append("\nfont-family: AlnovelIcons;");
		css.append("\nsrc: url('").append(prefix).append("/AlnovelIcons.eot');");
		css.append("\nsrc:");
		css.append("\nurl('").append(prefix).append("/AlnovelIcons.eot') format('embedded-opentype'),");
		css.append("\nurl('").append(prefix).append("/AlnovelIcons.woff') format('woff'),");
		css.append("\nurl('").append(prefix).append("/AlnovelIcons.ttf') format('truetype'),");
		css.append("\nurl('").append(prefix).append("/AlnovelIcons.svg#AlnovelIcons') format('svg');");
		css.append("\n}");

	}

	/**
	 * Adds a rule ".<TYPE>-<ITEM>" sized to the image's pixel width and height with the image
	 * inlined as background. Any failure, including an image ImageIO cannot decode (where read
	 * returns null), is logged and the rule is left out, so one bad image never stops the
	 * stylesheet.
	 */
	private void appendImage(final StringBuilder sb, final Theme theme, final ThemeImageEnum item) throws IOException {
		final ThemeImageType type = ThemeImageType.getByEnumItem(item);
		try {
			final byte[] bytes = themeImageService.readImageContent(theme.getId(), type, item.name(), null);
			final BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
			sb.append("\n.").append(type.name()).append('-').append(item.name()).append('{');
			sb.append("width:").append(image.getWidth()).append("px;");
			sb.append("height:").append(image.getHeight()).append("px;");
			sb.append("background:").append(cssImageUrl(bytes)).append(" no-repeat scroll 0 0 transparent;}");
		} catch (final Exception e) {
			// Log and ignore any error with images
			getLogger().warn("Error reading an image for theme " + theme + " (" + type + "." + item + ")", e);
		}
	}

	/**
	 * Concatenates the LESS sources in an order that matters: base elements and alnovel styles,
	 * then (for mobile) the mobile definitions file, the theme's own definitions, the stock
	 * variables, the user's advanced definitions, the stock style, the custom style and optionally
	 * the footer. Since later variable definitions win in LESS, advanced definitions placed after
	 * the stock variables can override them. The joined text is compiled by lessHandler.
	 */
	private String compileLess(Map<ThemeDefinition, String> definitions, final String advancedDefinitions,
			final String customStyle, final ThemeType type, final boolean includeFooter) {
		final StringBuilder sb = new StringBuilder();
		sb.append(readResource(ELEMENTS_LESS)).append('\n');
		sb.append(readResource(ALNOVEL_LESS)).append('\n');

		if (definitions == null) {
			definitions = Collections.emptyMap();
		}

		if (type == ThemeType.MOBILE) {
			sb.append(readResource(getLessFilePath("definitions", type))).append('\n');
		}
		appendDefinitions(definitions, type, false, sb);
		sb.append(readResource(getLessFilePath(VARIABLES, type))).append('\n');
		sb.append(StringHelper.trim(advancedDefinitions)).append('\n');

		sb.append(readResource(getLessFilePath(STYLE, type))).append('\n');
		sb.append(StringHelper.trim(customStyle)).append('\n');

		if (includeFooter) {
			sb.append(readResource(getLessFilePath(FOOTER, type))).append('\n');
		}
		return lessHandler.compile(sb.toString());
	}

	/**
	 * Full main web pipeline: compile LESS with footer, rewrite every url(...) to inline image
	 * data, append rules for every image type flagged to be embedded, then add the icon font.
	 * Other types return after the first step. Synchronized on the service, as is the getCSS block
	 * calling it.
	 */
	private synchronized String compileLess(final Theme theme) throws IOException {
		/*-------------------------*
		 * 1) Compile LESS files   *
		 *-------------------------*/
		String css = compileLess(theme.getDefinitions(), theme.getAdvancedDefinitions(), theme.getCustomStyle(), theme.getType(),
				true);
		if (theme.getType() != ThemeType.MAIN_WEB) {
			// If it's another type of theme, it is already done
			return css;
		}

		/*---------------------------*
		 * 2) Replace image paths... *
		 *---------------------------*/
		css = processImages(css, theme);

		/*------------------------------------------------------*
		 * 3) Embed selected images referenced in the CSS file  *
		 *------------------------------------------------------*/
		final StringBuilder sb = new StringBuilder(css);

		for (final ThemeImageType type : ThemeImageType.values()) {
			if (type.embedInCss()) {
				for (final ThemeImageEnum element : type.getEnumItems()) {
					appendImage(sb, theme, element);
				}
			}
		}

		/*-----------------*
		 * 4) Embed font   *
		 *-----------------*/
		appendFont(sb);
		return sb.toString();
	}

	/**
	 * Copies the pay SASS sources into <tempDir>/themes when missing, then rewrites styles.scss
	 * line by line: package-style imports become imports of the local copies found through the
	 * include path, and the palette and theme lines are replaced with the chosen palettes and
	 * light or dark mode. Custom style is appended after, so it can use those variables. Output is
	 * compressed; compile errors become IllegalStateException with the compiler's message, or its
	 * error text when there is none.
	 */
	private String compileSASS(final MaterialPalette primary, final MaterialPalette accent, final MaterialPalette warn,
			final boolean dark, final String customStyle) throws IOException {

		/*-------------------------*
		 * 1) Compile SASS files   *
		 *-------------------------*/

		final File dir = new File(alnovelProperties.getTempDir(), "themes");
		dir.mkdirs();
		ensurePayResource(dir, "material.scss");
		ensurePayResource(dir, "normalize.css");
		final File stylesScss = ensurePayResource(dir, "styles.scss");
		final StringBuilder sass = new StringBuilder();
		FileUtils.lineIterator(stylesScss, "UTF-8").forEachRemaining((line) -> {
			if (line.contains("~@angular/material/theming")) {
				line = "@import 'material';";
			} else if (line.contains("~normalize.css/normalize.css")) {
				line = "@import 'normalize';";
			} else if (line.contains("$primary: mat-palette")) {
				line = "$primary: mat-palette(" + toSassVar(primary) + ");";
			} else if (line.contains("$accent: mat-palette")) {
				// The accent palette always uses the A200, A100 and A400 hues.
				line = "$accent: mat-palette(" + toSassVar(accent) + ", A200, A100, A400);";
			} else if (line.contains("$warn: mat-palette")) {
				line = "$warn: mat-palette(" + toSassVar(warn) + ");";
			} else if (line.contains("$theme: mat-light-theme")) {
				line = "$theme: mat-" + (dark ? "dark" : "light") + "-theme($primary, $accent, $warn);";
			}
			sass.append(line).append('\n');
		});

		if (StringHelper.isNotBlank(customStyle)) {
			sass.append('\n').append(customStyle);
		}

		final io.bit3.jsass.Compiler compiler = new io.bit3.jsass.Compiler();
		final Options options = new Options();
		options.setIncludePaths(Arrays.asList(dir));
		options.setOutputStyle(OutputStyle.COMPRESSED);
		Output out;
		try {
			out = compiler.compileString(sass.toString(), options);
		} catch (final CompilationException e) {
			throw new IllegalStateException("Error compiling SASS: " +
					ObjectHelper.defaultValue(e.getErrorMessage(), e.getErrorText()));
		}
		return out.getCss();
	}

	private String compileSASS(final Theme theme) throws IOException {
		final MaterialPalette primary = getMaterialPalette(theme, ThemeDefinition.MATERIAL_PRIMARY);
		final MaterialPalette accent = getMaterialPalette(theme, ThemeDefinition.MATERIAL_ACCENT);
		final MaterialPalette warn = getMaterialPalette(theme, ThemeDefinition.MATERIAL_WARN);
		// Only the text "true", in any case, turns on dark mode; a missing or other value leaves
		// the theme light.
		final boolean dark = Boolean.valueOf(CollectionHelper.orEmpty(theme.getDefinitions()).get(ThemeDefinition.MATERIAL_DARK));
		return compileSASS(primary, accent, warn, dark, theme.getCustomStyle());
	}

	/**
	 * A null VO gives null, meaning the slot is cleared. A theme of the wrong type, or one not
	 * owned by the configuration or any of its ancestors, is reported as not found, the same
	 * outcome as a missing id.
	 */
	private Theme convertAndCheck(final Configuration configuration, final ThemeVO vo, final ThemeType type) {
		final Theme theme = conversionHandler.convert(Theme.class, vo);
		// Check if the theme exists, has the proper type, and is accessible to the configuration
		if (theme != null) {
			if (theme.getType() != type) {
				throw new EntityNotFoundException(Theme.class, vo.getId());
			}
			if (!configurationHandler.getAncestors(configuration).contains(theme.getConfiguration())) {
				throw new EntityNotFoundException(Theme.class, vo.getId());
			}
		}
		return theme;
	}

	/**
	 * The MIME type is always image/png, whatever the bytes are.
	 */
	private String cssImageUrl(final byte[] bytes) {
		final byte[] bytes64 = Base64.getEncoder().encode(bytes);
		return "url(\"data:image/png;base64," + new String(bytes64) + "\")";
	}

	/**
	 * Reads the descriptor and either persists it as a new theme or copies its values into the
	 * existing one, then syncs images. Image entries are keyed by file name without extension. For
	 * an existing theme, stored images missing from the source or whose length differs are
	 * removed, and those with matching length are dropped from the import list so they are not
	 * saved again. Each remaining image's type comes from its parent directory name upper-cased;
	 * files in a folder that is not a known type are skipped.
	 */
	private Theme doImport(final Theme existing, final Configuration configuration, final String fileName,
			final String descriptorResource, final List<String> imageResources) throws FileParsingException {

		final Theme theme = readTheme(descriptorResource, existing != null);
		theme.setConfiguration(configuration);
		theme.setLastModified(DateHelper.now());

		// This will generate a unique file name
		theme.setFileName(nextFileName(fileName));
		if (existing == null) {
			// Save this new theme
			persist(theme);
		} else {
			updateBuiltinTheme(existing, theme);
		}
		if (CollectionHelper.isNotEmpty(imageResources)) {
			Theme themeForImages;
			if (existing != null) {
				themeForImages = existing;
			} else {
				themeForImages = theme;
			}
			final Map<String, Pair<String, File>> images = new HashMap<String, Pair<String, File>>();
			for (final String imageResource : imageResources) {
				images.put(FilenameUtils.removeExtension(ResourceHelper.getName(imageResource)),
						Pair.create(imageResource, new File(imageResource)));
			}
			if (existing != null) {
				// Delete images that are not found, or with a different length
				final List<Long> toRemove = new ArrayList<Long>();
				for (final ThemeImage image : existing.getImages()) {
					Long imageId = null;
					final String name = image.getName();
					final Pair<String, File> pair = images.get(name);
					if (pair == null) {
						imageId = image.getId();
					} else if (image.getLength() != pair.getSecond().length()) {
						imageId = image.getId();
					} else {
						// Doesn't need to be imported again
						images.remove(name);
					}
					if (imageId != null) {
						// The existing image should be removed (and reimported)
						toRemove.add(imageId);
					}
				}
				themeImageService.removeAll(toRemove);
			}

			// Save the new imported images
			for (final String imageName : images.keySet()) {
				final Pair<String, File> pair = images.get(imageName);
				final File imageFile = pair.getSecond();
				final ThemeImageType themeImageType;

				try {
					// The parent dir is the image type
					themeImageType = ThemeImageType.valueOf(StringUtils.trim(imageFile.getParentFile().getName().toUpperCase()));
				} catch (final Exception e) {
					continue;
				}

				try {
					// All imported images are stored with the PNG content type.
					themeImageService.saveImage(themeForImages, themeImageType, imageName, ResourceHelper.openStream(pair.getFirst()),
							ServerImageHelper.ImageType.PNG.getContentType());
				} catch (final IOException e) {
					throw new FileParsingException(e);
				}
			}

		}

		return theme;
	}

	private String doReadResource(final String resource) {
		try {
			return IOHelper.readContentAsString(ResourceHelper.getResource(resource));
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Writes the classpath copy from /pay-styles into dir when the file is missing or zero length
	 * (a partial earlier write can leave it empty). Synchronized so concurrent compilations do not
	 * write the same file at once; a missing resource gives FileNotFoundException.
	 */
	private synchronized File ensurePayResource(final File dir, final String name) throws IOException {
		// Creates if not exists or is empty (could be empty if some exception occurs when writing)
		final File file = new File(dir, name);
		if (!file.exists() || file.length() == 0) {
			final String fullName = PAY_STYLES + "/" + name;
			final String content = ResourceHelper.readContent(fullName);
			if (content == null) {
				throw new FileNotFoundException(fullName);
			}
			FileUtils.writeStringToFile(file, content, StandardCharsets.UTF_8);
		}
		return file;
	}

	private Theme findByFileName(final String fileName) {
		final DBQuery<?> query = from();
		// The filter is only applied when QueryHelper accepts the value; the result is a single
		// theme or null.
		if (QueryHelper.useParameter(fileName)) {
			query.where($.fileName.eq(fileName));
		}
		return query.singleResult($);
	}

	private Theme findByName(final String name) {
		final DBQuery<?> query = from();
		if (QueryHelper.useParameter(name)) {
			query.where($.name.eq(name));
		}
		return query.singleResult($);
	}

	private String getLessFilePath(final String file, final ThemeType type) {
		StringBuffer sf = new StringBuffer(LESS_ROOT);
		sf.append(file);
		sf.append("-").append(type).append(getMobileCompatibilityTheme(type));
		sf.append(LESS_EXTENSION);
		return sf.toString();
	}

	private MaterialPalette getMaterialPalette(final Theme theme, final ThemeDefinition definition) {
		final String value = theme == null ? null : theme.getDefinitions().get(definition);
		// Falls back to the definition's default when the theme has no value; a value that is not
		// a palette constant name makes valueOf throw.
		return MaterialPalette.valueOf(ObjectHelper.defaultValue(value, definition.defaultValue()));
	}

	private String getMobileCompatibilityTheme(final ThemeType type) {
		if (type == ThemeType.MOBILE) {
			return "-1_4";
		}
		return "";
	}

	/**
	 * Extracts the zip into a new uniquely named temp directory (a temp file is created, deleted
	 * and recreated as a directory). The archive must contain theme.xml at its root. Files
	 * accepted by the image content filter anywhere in the tree are returned as absolute paths.
	 * The input stream is always closed; the caller owns the directory and must delete it.
	 */
	private ZipTheme getZipTheme(final InputStream in) {
		// Extract the zip content in a temporary dir
		ZipTheme result = null;
		File tempDir;
		try {
			tempDir = File.createTempFile("alnovel", "themeImport");
			tempDir.delete();
			if (!tempDir.mkdirs()) {
				throw new IOException();
			}
		} catch (final IOException e) {
			throw new IllegalStateException("Cannot create temporary file");
		}
		try {
			ZipHelper.extract(in, tempDir, null);

			File descriptorFile = new File(tempDir, THEME_DESCRIPTOR);
			if (!descriptorFile.exists()) {
				throw new FileParsingException("No descriptor file: " + THEME_DESCRIPTOR);
			}
			Collection<File> imageFiles = FileUtils.listFiles(tempDir, ServerImageHelper.FILE_CONTENT_FILTER, TrueFileFilter.INSTANCE);
			List<String> zipImages = new ArrayList<>(imageFiles.size());
			for (File file : imageFiles) {
				zipImages.add(file.getAbsolutePath());
			}
			result = new ZipTheme(descriptorFile.getAbsolutePath(), zipImages, tempDir);
			return result;
		} catch (final FileParsingException e) {
			// Parsing errors keep their message; any other failure is wrapped as
			// FileParsingException.
			throw e;
		} catch (final Exception e) {
			throw new FileParsingException(e);
		} finally {
			IOHelper.close(in);
		}
	}

	/**
	 * The extension is stripped first, so "dark.zip" and "dark" both probe "dark", then "dark1",
	 * "dark2" and so on until a file name is free.
	 */
	private String nextFileName(String fileName) {
		fileName = FilenameUtils.removeExtension(fileName);
		String current = fileName;
		int attempt = 1;
		while (findByFileName(current) != null) {
			current = fileName + (attempt++);
		}
		return current;
	}

	/**
	 * Same suffixing scheme as nextFileName, applied to display names: "Blue" becomes "Blue1" if
	 * "Blue" exists.
	 */
	private String nextName(final String name) {
		String current = name;
		int attempt = 1;
		while (findByName(current) != null) {
			current = name + (attempt++);
		}
		return current;
	}

	/**
	 * Each url(...) in the compiled CSS is replaced by an inline data URL of a stored theme image.
	 * Surrounding quotes and spaces are stripped, then the text is split on ':' into type, name
	 * and optional colors passed to readImageContent. A reference with no ':' is a custom image,
	 * e.g. url('logo') reads CUSTOM image "logo". When the reference is blank or any lookup fails,
	 * the whole url(...) is replaced by an empty string.
	 */
	private String processImages(final String css, final Theme theme) throws IOException {
		final StringBuffer sb = new StringBuffer();

		final Matcher matcher = URL_PATTERN.matcher(css);
		while (matcher.find()) {
			String url = matcher.group(1);
			if (url.isEmpty()) {
				matcher.appendReplacement(sb, Matcher.quoteReplacement(url));
				continue;
			}

			// Remove quotes
			int begin = 0;
			char c = url.charAt(begin);
			if (c == '"' || c == '\'') {
				begin++;
			}
			// Quotes are removed independently at each end, so a reference quoted on only one side
			// is still handled.
			int end = url.length() - 1;
			c = url.charAt(end);
			if (c == '"' || c == '\'') {
				end--;
			}

			url = StringHelper.trim(url.substring(begin, end + 1));
			if (!url.isEmpty()) {
				try {
					// For example "CUSTOM:arrow:red:blue" gives type CUSTOM, name "arrow" and
					// colors ["red", "blue"].
					final String[] parts = url.split("\\:");
					List<String> colors = null;
					ThemeImageType type;
					String name;
					if (parts.length == 1) {
						type = ThemeImageType.CUSTOM;
						name = parts[0];
					} else {
						type = ThemeImageType.valueOf(StringHelper.trim(parts[0]));
						name = StringHelper.trim(parts[1]);
						if (parts.length > 2) {
							colors = new ArrayList<>();
							for (int i = 2; i < parts.length; i++) {
								colors.add(StringHelper.trim(parts[i]));
							}
						}
					}
					byte[] bytes = themeImageService.readImageContent(theme.getId(), type, name, colors);
					url = cssImageUrl(bytes);
				} catch (final Exception e) {
					url = "";
				}
			}
			// quoteReplacement keeps any '$' or '\' in the data URL from being read as group
			// references.
			matcher.appendReplacement(sb, Matcher.quoteReplacement(url));
		}
		matcher.appendTail(sb);
		return sb.toString();
	}

	/**
	 * Returns a resource from the classpath. If this is a production version, it uses a cache.
	 */
	private String readResource(final String resource) {
		if (alnovelProperties.isDevelopment()) {
			// Don't cache resources in development mode
			return doReadResource(resource);
		} else {
			// Each resource path is read once and then served from the map until restart.
			return CollectionHelper.getOrSupply(resources, resource, () -> doReadResource(resource));
		}
	}

	/**
	 * Reads the theme descriptor from the specified resource.
	 */
	private Theme readTheme(final String resource, final boolean rawName) throws FileParsingException {
		final Element themeElement;
		InputStream in = null;
		try {
			in = ResourceHelper.openStream(resource);
			final Document document = XmlHelper.parse(in);
			themeElement = document.getDocumentElement();
		} catch (final Exception e) {
			throw new FileParsingException(e);
		} finally {
			IOHelper.close(in);
		}
		final Theme theme = new Theme();
		XmlHelper.fillPropertiesWithSubElements(theme, themeElement, THEME_PROPERTIES);
		if (StringHelper.isBlank(theme.getName())) {
			theme.setName(THEME_TAG);
		}
		if (StringHelper.isBlank(theme.getType())) {
			// No type found: use the default type
			theme.setType(ThemeType.MAIN_WEB);
		}
		if (!rawName) {
			// Sets a name which is not taken yet
			theme.setName(nextName(theme.getName()));
		}
		final Map<ThemeDefinition, String> definitions = new HashMap<ThemeDefinition, String>();
		// Find the definitions on the theme
		final Element definitionsElement = XmlHelper.getFirst(themeElement, DEFINITIONS_TAG);
		if (definitionsElement != null) {
			// Read the definitions in the file
			for (final Element definitionElement : XmlHelper.iterate(definitionsElement, DEFINITION_TAG)) {
				final String name = XmlHelper.getText(definitionElement, NAME_TAG);
				final ThemeDefinition definition;
				try {
					definition = ThemeDefinition.valueOf(StringHelper.trim(name).toUpperCase());
				} catch (final Exception e) {
					throw new FileParsingException("Invalid theme definition name: " + name);
				}
				String value = StringHelper.trimToNull(XmlHelper.getText(definitionElement, VALUE_TAG));
				// Check the definition value
				try {
					switch (definition.type()) {
					case COLOR:
						// Verify and convert color
						value = ColorHelper.formatRGBasHex(ColorHelper.parse(value));
						break;
					case GRADIENT:
						// Verify gradient
						value = GradientType.valueOf(value.toUpperCase()).name().toLowerCase();
						break;
					}
				} catch (final Exception e) {
					// It's invalid. Don't include it
					value = null;
				}
				if (value != null) {
					definitions.put(definition, value);
				}
			}
		}
		theme.setDefinitions(definitions);
		return theme;
	}

	private String toSassVar(final MaterialPalette palette) {
		return "$mat-" + palette.name().toLowerCase().replace('_', '-');
	}

	/**
	 * Refreshes a stored built-in theme from a freshly read one. Definitions not in the new theme
	 * are removed, changed values overwritten, and every String property of ThemeDTO is copied
	 * through bean wrappers. The last modified date is bumped only when something changed, which
	 * also changes the CSS cache file's timestamp source.
	 */
	private void updateBuiltinTheme(final Theme oldTheme, final Theme newTheme) {

		// Updates the old theme with the values of the new theme
		// Used for built-in themes
		boolean modified = false;

		// First the definitions
		final Map<ThemeDefinition, String> newDefinitions = newTheme.getDefinitions();
		final Map<ThemeDefinition, String> oldDefinitions = oldTheme.getDefinitions();
		// removeIf returns true only if at least one key was actually removed, so an unchanged key
		// set does not count as a modification.
		boolean b = oldDefinitions.keySet().removeIf(key -> !newDefinitions.containsKey(key));
		modified = modified || b;

		for (final Map.Entry<ThemeDefinition, String> entry : newDefinitions.entrySet()) {
			final ThemeDefinition definition = entry.getKey();
			final String oldValue = oldDefinitions.get(definition);
			final String newValue = entry.getValue();
			// A null value removes the entry without counting as a change.
			if (newValue == null) {
				oldDefinitions.remove(definition);
				continue;
			}
			if (!ObjectHelper.equalsOrBothNull(oldValue, newValue)) {
				modified = true;
				oldDefinitions.put(definition, newValue);
			}
		}

		// Next the props
		final BeanWrapper oldBean = InvocationContext.wrap(oldTheme);
		final BeanWrapper newBean = InvocationContext.wrap(newTheme);
		for (final org.alnovel.model.Property<?, ?> property : new ThemeDTO().properties()) {
			if (!String.class.equals(property.getType())) {
				// Only String properties are copied
				continue;
			}
			final String name = property.getName();
			String oldValue = (String) oldBean.getPropertyValue(name);
			String newValue = (String) newBean.getPropertyValue(name);
			if (!ObjectHelper.equalsOrBothNull(oldValue, newValue)) {
				modified = true;
				oldBean.setPropertyValue(name, newValue);
			}
		}

		if (modified) {
			// Update the last modified date
			oldTheme.setLastModified(new Date());
		}

	}

	/**
	 * Validates LESS code by compiling it within the full stylesheet, placed as advanced
	 * definitions or as custom style according to isDefinitions, with no definitions and no
	 * footer. Only main web themes are compiled; for any other type the value is accepted as is.
	 * Any compile error makes the value invalid.
	 */
	private class LessPropertyValidation extends BasePropertyValidation {

		private boolean isDefinitions;
		private ThemeType themeType;

		public LessPropertyValidation(final boolean isDefinitions, final ThemeType themeType) {
			super(new ValidationError(ContentManagementKeys.Themes.ERROR_INVALID_LESS));
			this.isDefinitions = isDefinitions;
			this.themeType = themeType;
		}

		@Override
		protected boolean isValid(final Object object, final Object property, final Object value) {
			try {
				if (themeType == ThemeType.MAIN_WEB) {
					final String string = (String) value;
					if (isDefinitions) {
						compileLess(null, string, null, themeType, false);
					} else {
						compileLess(null, null, string, themeType, false);
					}
				}
				return true;
			} catch (final Exception e) {
				return false;
			}
		}
	}

	/**
	 * Validates custom SASS by compiling the full pay template with fixed blue, light blue and red
	 * palettes in light mode; any exception, including a missing pay resource, makes the value
	 * invalid.
	 */
	private class SassPropertyValidation extends BasePropertyValidation {

		public SassPropertyValidation() {
			super(new ValidationError(ContentManagementKeys.Themes.ERROR_INVALID_SASS));
		}

		@Override
		protected boolean isValid(final Object object, final Object property, final Object value) {
			try {
				compileSASS(MaterialPalette.BLUE, MaterialPalette.LIGHT_BLUE, MaterialPalette.RED, false, (String) value);
				return true;
			} catch (final Exception e) {
				return false;
			}
		}
	}

	/**
	 * Result of extracting an uploaded or built-in zip: the absolute path of its theme.xml, the
	 * absolute paths of its image files, and the temp directory the caller must delete.
	 */
	private class ZipTheme {
		private String path;
		private List<String> resources;
		private File file;

		public ZipTheme(String path, List<String> resources, File file) {
			super();
			this.path = path;
			this.resources = resources;
			this.file = file;
		}

		public File getFile() {
			return file;
		}

		public String getPath() {
			return path;
		}

		public List<String> getResources() {
			return resources;
		}
	}
}
