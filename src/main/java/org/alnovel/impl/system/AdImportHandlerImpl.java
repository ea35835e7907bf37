/*
 * Turns each line of an imported advertisement file into an ad DTO, which the ad service validates
 * or saves, and attaches imported images to a saved ad. validateImportedLine and
 * processImportedLine both build their DTO through convertToDTO. It starts from the defaults the
 * ad service gives for a new ad, then overwrites them with the line's user, dates, status, prices,
 * custom fields and categories. instantiateContext creates a map from category path to category,
 * which setCategories uses as a cache of lookups. The file's currency, required by
 * resolveValidator and set by newEntity, is the currency every price on every line is parsed in.
 */
package org.alnovel.impl.system;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.marketplace.AdImage;
import org.alnovel.entities.marketplace.Advertisement;
import org.alnovel.entities.system.AdImportedFile;
import org.alnovel.entities.system.ImportedImage;
import org.alnovel.entities.system.ImportedLine;
import org.alnovel.entities.users.User;
import org.alnovel.impl.marketplace.AdCategoryServiceLocal;
import org.alnovel.impl.marketplace.AdCustomFieldServiceLocal;
import org.alnovel.impl.marketplace.AdImageServiceLocal;
import org.alnovel.impl.marketplace.AdServiceLocal;
import org.alnovel.impl.storage.StoredFileHandler;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.ValidationException;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.advertisements.AdDataParams;
import org.alnovel.model.marketplace.advertisements.AdDetailsData;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.BasicAdDTO;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.imports.AdImportField;
import org.alnovel.model.system.imports.AdImportedFileDTO;
import org.alnovel.model.system.imports.AdImportedFileData;
import org.alnovel.model.system.imports.ImportField;
import org.alnovel.model.system.imports.ImportedFileDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.coercion.CoercionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AdImportHandlerImpl extends BaseWithFieldsImportHandlerImpl<AdCustomField, CustomFieldValueDTO, AdImportedFileDTO, AdImportedFileData, AdImportedFile>
		implements ImportWithImageHandler<AdImportedFileDTO, AdImportedFileData, AdImportedFile> {

	/**
	 * Columns a file must contain: user, title, description and categories. The set is
	 * unmodifiable because getRequiredFields hands out this one shared instance.
	 */
	private static final Set<String> REQUIRED_HEADERS = Collections.unmodifiableSet(CollectionHelper.<String>asSet(AdImportField.USER.getName(),
			AdImportField.TITLE.getName(), AdImportField.DESCRIPTION.getName(), AdImportField.CATEGORIES.getName()));

	@Autowired
	private StoredFileHandler storedFileHandler;
	@Autowired
	private AdServiceLocal adService;
	@Autowired
	private AdCustomFieldServiceLocal adCustomFieldService;
	@Autowired
	private AdImageServiceLocal adImageService;
	@Autowired
	private AdCategoryServiceLocal adCategoryService;

	public AdImportHandlerImpl() {
		super(AdCustomField.class, CustomFieldValueDTO.class);
	}

	@Override
	public List<String> getAllowedImportFields(final AdImportedFile importedFile) {
		final List<String> result = new ArrayList<String>();
		// Custom field names come first, then every AdImportField name; a custom field named like
		// a fixed column would appear twice.
		result.addAll(getImportFieldNames(adCustomFieldService.listVisible(null, true)));
		for (final AdImportField f : AdImportField.values()) {
			result.add(f.getName());
		}
		return result;
	}

	@Override
	public AdImportedFileData getData(final AdImportedFile importedFile) {
		final AdImportedFileData data = new AdImportedFileData();
		data.setDto((ImportedFileDTO) conversionHandler.convert(AdImportedFileDTO.class, importedFile));
		// Accessible currencies are loaded only while the file is transient; for a stored file,
		// the currencies on the result stay unset.
		if (importedFile.isTransient()) {
			final List<Currency> currencies = currencyService.listAccessible(getSessionData().getLoggedUser());
			data.setCurrencies(conversionHandler.convertList(CurrencyVO.class, currencies));
		}
		return data;
	}

	@Override
	public Class<AdImportedFile> getEntityClass() {
		return AdImportedFile.class;
	}

	@Override
	public ImportField getImagesColumn() {
		return AdImportField.IMAGES;
	}

	@Override
	public List<String> getKeywordFields() {
		// Title, user and price are the columns used as keywords.
		return Arrays.asList(AdImportField.TITLE.getName(), AdImportField.USER.getName(), AdImportField.PRICE.getName());
	}

	@Override
	public Set<String> getRequiredFields() {
		return REQUIRED_HEADERS;
	}

	@Override
	public List<ImportField> getSearchImportedLineFields() {
		final List<ImportField> fields = new ArrayList<ImportField>();
		fields.add(AdImportField.TITLE);
		fields.add(AdImportField.USER);
		fields.add(AdImportField.CATEGORIES);
		return fields;
	}

	@Override
	public Object instantiateContext() {
		// Maps a category path such as "A>B" to its resolved category; setCategories fills it as
		// it resolves names.
		return new HashMap<String, AdCategoryVO>();
	}

	@Override
	public AdImportedFile newEntity(final AdImportedFileDTO dto) {
		final AdImportedFile adImportedFile = new AdImportedFile();
		// The currency chosen in the DTO is the one convertToDTO later reads to parse every price.
		adImportedFile.setCurrency(conversionHandler.convert(Currency.class, dto.getCurrency()));
		return adImportedFile;
	}

	@Override
	public void processImportedImages(final Long entityId, final List<ImportedImage> images) {
		// For each image, the owner is left out of the conversion, the stored content is copied,
		// and the image is added to the ad found by entityId.
		final Advertisement ad = find(Advertisement.class, entityId);
		for (final ImportedImage image : images) {
			final AdImage adImage = conversionHandler.convertExcluding(AdImage.class, image, "owner");
			storedFileHandler.copy(image, adImage);
			adImageService.addImage(ad, adImage);
			// Set the name to the actual file name, not the stored relative path in the import
			adImage.setName(new File(image.getName()).getName());
		}
	}

	@Override
	public Long processImportedLine(final ImportedLine importedLine, final Object processContext) {
		// Builds the DTO the same way validateImportedLine does, and returns the id adService.save
		// gives back.
		final BasicAdDTO dto = convertToDTO(importedLine, processContext);
		return adService.save(dto);
	}

	@Override
	public Validator resolveValidator(final AdImportedFileDTO dto) {
		final Validator validator = new Validator();
		// Currency is the only property this validator requires.
		validator.property(AdImportedFileDTO.CURRENCY, SystemKeys.Imports.CURRENCY).required();
		return validator;
	}

	@Override
	public void validateImportedLine(final ImportedLine importedLine, final Object context) {
		// Uses the same conversion as processImportedLine, so a line checked here is converted
		// identically when it is saved.
		final BasicAdDTO dto = convertToDTO(importedLine, context);
		adService.validate(dto);
	}

	/**
	 * Builds a BasicAdDTO from one line. Blank or missing columns keep the defaults from
	 * getDataForNew, and a category that cannot be resolved aborts the whole line with a
	 * ValidationException.
	 */
	private BasicAdDTO convertToDTO(final ImportedLine importedLine, final Object context) {
		// Lets first locate the user
		final User user = (User) locateUser(importedLine.getValue(AdImportField.USER));

		AdDataParams params = new AdDataParams();
		// The owner is set only when locateUser found one; otherwise getDataForNew is asked for
		// defaults without a user.
		params.setType(AdType.ADVERTISEMENT);
		if (user != null) {
			// Ignore user if we couldn't locate
			params.setUser(new UserLocatorVO(user.getId()));
		}
		// The DTO starts from the defaults for a new ad, and each later step overwrites only the
		// values the line supplies.
		final AdDetailsData data = adService.getDataForNew(params);
		final BasicAdDTO dto = data.getDto();

		DateTime creationDate = parseDateTime(importedLine.getValue(AdImportField.CREATION_DATE));
		// When parseDateTime gives null for the creation column, the current time is used; it also
		// serves as the fallback publication begin.
		if (creationDate == null) {
			creationDate = conversionHandler.toDateTime(DateHelper.now());
		}

		// First set the fields that have no depend on others, so any code we call can check them
		dto.setCreationDate(creationDate);
		dto.setDescription(importedLine.getValue(AdImportField.DESCRIPTION));
		dto.setName(importedLine.getValue(AdImportField.TITLE));

		// Parse the status
		String statusField = importedLine.getValue(AdImportField.STATUS);
		if (StringHelper.isNotBlank(statusField)) {
			// The status text is upper-cased before coercion, so "active" becomes ACTIVE; a blank
			// status keeps the default.
			dto.setStatus(CoercionHelper.coerce(AdStatus.class, statusField.toUpperCase()));
		}

		// Set the publication begin and end
		DatePeriodDTO publicationPeriod = dto.getPublicationPeriod();
		// The default DTO may have no publication period, so an empty one is created to hold begin
		// and end.
		if (publicationPeriod == null) {
			publicationPeriod = new DatePeriodDTO();
		}
		DateTime begin = parseDateTime(importedLine.getValue(AdImportField.PUBLICATION_BEGIN));
		// Begin is chosen in this order: the line's value, then the default's begin, then the
		// creation date. With a blank begin and no default begin, the period begins at the
		// creation date.
		if (begin != null) {
			publicationPeriod.setBegin(begin);
		} else if (publicationPeriod.getBegin() == null) {
			publicationPeriod.setBegin(creationDate);
		}
		DateTime end = parseDateTime(importedLine.getValue(AdImportField.PUBLICATION_END));
		// End is replaced only when the line gives one; otherwise the default end, possibly null,
		// is kept.
		if (end != null) {
			publicationPeriod.setEnd(end);
		}
		dto.setPublicationPeriod(publicationPeriod);

		AdImportedFile importedFile = (AdImportedFile) importedLine.getImportedFile();
		// All lines share the file's single currency.
		Currency currency = importedFile.getCurrency();
		// Set the price
		final String priceField = importedLine.getValue(AdImportField.PRICE);
		if (StringHelper.isNotBlank(priceField)) {
			// A price is parsed only when the column is non-blank; otherwise the default price
			// stays.
			final CurrencyAmountDTO price = parseAmount(priceField, currency);
			dto.setPrice(price);
		}

		// Parse the promotional price and period
		final String promotionalPrice = importedLine.getValue(AdImportField.PROMOTIONAL_PRICE);
		// The promotional period is built only when a promotional price is given, and then
		// replaces any default period. Only the amount of the parsed promotional price is kept,
		// not its currency.
		if (StringHelper.isNotBlank(promotionalPrice)) {
			final DatePeriodDTO promotionalPeriod = new DatePeriodDTO();
			// Begin and end are not mandatory
			promotionalPeriod.setBegin(parseDateTime(importedLine.getValue(AdImportField.PROMOTIONAL_PERIOD_BEGIN)));
			promotionalPeriod.setEnd(parseDateTime(importedLine.getValue(AdImportField.PROMOTIONAL_PERIOD_END)));
			dto.setPromotionalPeriod(promotionalPeriod);
			final CurrencyAmountDTO promotionalPriceAmount = parseAmount(promotionalPrice, currency);
			dto.setPromotionalPrice(promotionalPriceAmount.getAmount());
		}

		// Set custom fields
		setCustomFieldValues(importedLine, dto);
		// Set categories
		setCategories(importedLine, dto, context);
		return dto;
	}

	/**
	 * Categories are always reset to an empty set first, so defaults never mix with the line's
	 * values.
	 */
	@SuppressWarnings("unchecked")
	private void setCategories(final ImportedLine importedLine, final BasicAdDTO dto, Object context) {
		final String categoriesField = importedLine.getValue(AdImportField.CATEGORIES);
		dto.setCategories(new HashSet<AdCategoryVO>());
		if (StringHelper.isNotBlank(categoriesField)) {
			// The user can specify multiple categories, separated by comma
			final String[] cats = categoriesField.split("\\s*,\\s*");
			for (final String cat : cats) {
				// Without a context, a new map is made; it caches lookups only for the rest of
				// this call.
				if (context == null) {
					context = new HashMap<String, AdCategoryVO>();
				}
				final Map<String, AdCategoryVO> categories = (Map<String, AdCategoryVO>) context;
				// A hit on the full text skips all per-level lookups.
				AdCategoryVO category = categories.get(cat);
				if (category == null) {
					// Category was not yet resolved. Let's resolve it completely
					final String[] categoryNames = cat.split("\\>");
					AdCategoryVO parent = null;
					String currentPath = "";
					// It can be specified in the 'full name', using the '>' char as separator
					for (final String categoryName : categoryNames) {
						// currentPath grows one level at a time. For "Home>Garden>Tools" it is
						// "Home", then "Home>Garden", then "Home>Garden>Tools", and each prefix is
						// cached once resolved.
						currentPath += categoryName;
						category = categories.get(currentPath);
						if (category == null) {
							// The category was not yet found - query it
							category = adCategoryService.findByParentAndInternalName(parent, categoryName);
							// An unknown name at any level stops the line and names that segment
							// in the error.
							if (category != null) {
								// Found. This path can be cached for future uses
								categories.put(currentPath, category);
							} else {
								// Not found! Invalid category
								throw new ValidationException(translationHandler.message(MarketplaceKeys.Advertisements.ERROR_INVALID_CATEGORY, categoryName));
							}
						}
						parent = category;
						currentPath += ">";
					}
					// After the loop, category is the last level's category, which is the one
					// added to the ad.
					dto.getCategories().add(category);
				} else {
					// The full category was resolved
					dto.getCategories().add(category);
				}
			}
		}
	}

}
