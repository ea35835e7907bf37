/*
 * Provides the shared CRUD behaviour for custom field definitions: building the edit data,
 * normalizing an entity before it is saved, and building the validator for incoming DTOs. getData
 * loads the DTO and the available scripts. For persisted enumerated fields it also loads their
 * possible values and categories, and for new fields the list of selectable types. onBeforeSave
 * clears attributes that do not apply to the chosen type, rounds decimal settings and strips the
 * mask from string defaults, and toDTO puts that mask back on the way out. Subclasses supply the
 * order lookup, the possible value services and whether binary types are allowed.
 */
package org.alnovel.impl.system;

import com.querydsl.core.types.EntityPath;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.CustomFieldPossibleValue;
import org.alnovel.entities.system.CustomFieldPossibleValueCategory;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.utils.DecimalRange;
import org.alnovel.entities.utils.IntegerRange;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.impl.utils.validation.validations.RangeOptionalType;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.CustomFieldDTO;
import org.alnovel.model.system.fields.CustomFieldData;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueQuery;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.model.utils.FileMimeType;
import org.alnovel.model.utils.Range;
import org.alnovel.services.system.BaseCustomFieldService;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class BaseCustomFieldServiceImpl<CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>, PV extends CustomFieldPossibleValue<CF, C, PV>, A extends EntityPath<CF>, DTO extends CustomFieldDTO, D extends CustomFieldData<DTO>, DP> extends
		CRUDServiceImpl<CF, A, DTO, D, DP> implements BaseCustomFieldService<DTO, D, DP> {

	/**
	 * Supplies the length and pattern validations used for the string default value in
	 * resolveValidator.
	 */
	@Autowired
	private CustomFieldValueHandler customFieldValueHandler;
	/**
	 * Lists the validation and load-values scripts offered in the edit data.
	 */
	@Autowired
	private CustomScriptServiceLocal customScriptService;

	/**
	 * Instantiated reflectively in getData, so it needs an accessible no-argument constructor.
	 */
	protected final Class<D> dataClass;

	public BaseCustomFieldServiceImpl(Class<CF> entityClass, A alias, Class<DTO> dtoClass, Class<D> dataClass) {
		super(entityClass, alias, dtoClass);
		this.dataClass = dataClass;
	}

	@Override
	public DTO toDTO(CF param) {
		DTO dto = super.toDTO(param);
		// String defaults are stored unmasked by onBeforeSave, so when the field has a pattern the
		// mask is applied again before the DTO leaves the service.
		if (param.getType() == CustomFieldType.STRING && param.getPattern() != null) {
			dto.setDefaultStringValue(MaskHelper.applyMask(param.getPattern(), param.getDefaultStringValue()));
		}
		return dto;
	}

	@Override
	protected void addCustomInternalNameValidations(Property internalName, DTO dto) {
		internalName.noPropertyOf(getPropertyClasses());
	}

	/**
	 * Hook run first in resolveValidator, before the type-specific rules; the default adds
	 * nothing.
	 */
	protected void addCustomValidations(Validator validator, DTO dto) {
	}

	@Override
	protected D getData(CF entity) {
		D data;
		try {
			// Any reflective failure, including one thrown by the constructor, is rethrown as
			// IllegalStateException.
			data = dataClass.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// Defaults are set on the unsaved entity before conversion, so a new form shows 2 decimal
		// digits and 1 file; onBeforeSave later clears them when the chosen type does not use
		// them.
		if (entity.isTransient()) {
			// Defaults for new fields
			entity.setDecimalDigits(2);
			entity.setMaxFiles(1);
		}
		data.setDto(toDTO(entity));

		// Values and categories are looked up by the field id, so they are loaded only for
		// persisted fields whose type is enumerated.
		if (entity.isPersistent() && entity.getType().isEnumerated()) {
			// Possible values and categories
			data.setPossibleValueCategories(getPossibleValueCategoryService().list(new CustomFieldVO(entity.getId())));
			CustomFieldPossibleValueQuery pvq = new CustomFieldPossibleValueQuery();
			// Unlimited, so every possible value comes back in one page rather than a paged
			// subset.
			pvq.setUnlimited();
			pvq.setField(new CustomFieldVO(entity.getId()));
			data.setPossibleValues(getPossibleValueService().search(pvq).getPageItems());
		}

		List<CustomScript> validationScripts = customScriptService.listByType(ScriptType.CUSTOM_FIELD_VALIDATION);
		data.setValidationScripts(conversionHandler.convertList(CustomScriptVO.class, validationScripts));

		// Kept in a local because the type filter below also uses it to decide whether
		// DYNAMIC_SELECTION is offered.
		List<CustomScript> loadValueScripts = customScriptService.listByType(ScriptType.LOAD_CUSTOM_FIELD_VALUES);
		data.setLoadValuesScripts(conversionHandler.convertList(CustomScriptVO.class, loadValueScripts));

		// Binary types are offered only when isBinaryTypesAllowed is true, and DYNAMIC_SELECTION
		// only when at least one load-values script exists; with no such scripts the list omits
		// DYNAMIC_SELECTION.
		if (entity.isTransient()) {
			// Possible types
			data.setPossibleTypes(EnumSet.allOf(CustomFieldType.class).stream().filter(t -> {
				if (t.isBinary()) {
					// Binary type? Verify if allowed
					return isBinaryTypesAllowed();
				} else if (t == CustomFieldType.DYNAMIC_SELECTION) {
					// Dynamic selection? Verify if we have load values scripts
					return !loadValueScripts.isEmpty();
				} else {
					// Other type, it is allowed
					return true;
				}
			}).collect(Collectors.toList()));
		}

		return data;
	}

	/**
	 * onBeforeSave treats the result as the current highest order: null gives order 1, and 4 gives
	 * 5.
	 */
	protected abstract Integer getMaxOrder(CF entity);

	protected abstract BaseCustomFieldPossibleValueCategoryServiceLocal<CF, C, PV> getPossibleValueCategoryService();

	protected abstract BaseCustomFieldPossibleValueServiceLocal<CF, C, PV> getPossibleValueService();

	/**
	 * Classes whose property names an internal name must not match; null by default.
	 */
	protected List<Class<?>> getPropertyClasses() {
		return null;
	}

	/**
	 * Drives both whether binary types are offered in getData and whether resolveValidator marks a
	 * binary type invalid.
	 */
	protected abstract boolean isBinaryTypesAllowed();

	@Override
	protected boolean isEntityInternalNameRequired() {
		return true;
	}

	@Override
	protected Object onBeforeSave(CF entity, CF currentFromDb) {
		// An entity with no database copy always gets the next order, even if one was sent; an
		// existing entity keeps its order unless it is null.
		if (entity.getOrder() == null || currentFromDb == null) {
			Integer maxOrder = getMaxOrder(entity);
			entity.setOrder(maxOrder == null ? 1 : (maxOrder + 1));
		}

		CustomFieldType type = entity.getType();

		if (type != CustomFieldType.LINKED_ENTITY) {
			entity.setLinkedEntityType(null);
		}
		if (!type.canHaveLoadValuesScript()) {
			entity.setLoadValuesScript(null);
		}
		// Must follow the check above: when the script has just been cleared for the type, its
		// parameters are dropped too.
		if (entity.getLoadValuesScript() == null) {
			entity.setLoadValuesScriptParameters(null);
		}
		if (entity.getValidationScript() == null) {
			entity.setValidationScriptParameters(null);
		}
		// Size is kept only when both the control and the type use it.
		if (!entity.getControl().isUseSize() || !type.isUseSize()) {
			entity.setSize(null);
		}
		if (!type.isEnumerated() && entity.getLoadValuesScript() == null) {
			entity.setAllSelectedLabel(null);
		}
		if (type != CustomFieldType.STRING) {
			entity.setExactMatch(false);
		}

		// A missing digit count falls back to MAX_SCALE; the default value and both range bounds
		// are then rounded to that many digits, so with 2 digits each is stored with at most two
		// decimal places.
		if (type == CustomFieldType.DECIMAL) {
			if (entity.getDecimalDigits() == null) {
				entity.setDecimalDigits(BigDecimalHelper.MAX_SCALE);
			}
			int decimals = entity.getDecimalDigits();
			entity.setDefaultDecimalValue(BigDecimalHelper.round(entity.getDefaultDecimalValue(), decimals));
			DecimalRange range = entity.getDecimalValueRange();
			if (range != null) {
				range.setMin(BigDecimalHelper.round(range.getMin(), decimals));
				range.setMax(BigDecimalHelper.round(range.getMax(), decimals));
			}
		} else {
			entity.setDecimalDigits(null);
			entity.setDecimalValueRange(null);
		}

		if (type != CustomFieldType.INTEGER) {
			entity.setIntegerValueRange(null);
		}

		if (!ObjectHelper.isOneOf(type, CustomFieldType.STRING, CustomFieldType.TEXT, CustomFieldType.RICH_TEXT)) {
			entity.setMaxWordSize(null);
			entity.setIgnoreSanitizer(false);
		}

		if (!type.isBinary()) {
			entity.setMaxFiles(null);
		}

		if (type == CustomFieldType.FILE) {
			// getAllowedMimeTypes is used without a null check; resolveValidator requires it for
			// FILE fields.
			boolean otherAllowed = entity.getAllowedMimeTypes().contains(FileMimeType.OTHERS);
			if (!otherAllowed) {
				entity.setOtherMimeTypes(null);
			}
		} else {
			entity.setAllowedMimeTypes(null);
			entity.setOtherMimeTypes(null);
		}

		if (type == CustomFieldType.STRING) {
			// The default is stored without mask characters; toDTO adds them back when reading.
			entity.setDefaultStringValue(MaskHelper.removeMask(entity.getPattern(), entity.getDefaultStringValue()));
		} else {
			entity.setPattern(null);
		}

		if (type == CustomFieldType.BOOLEAN && entity.getDefaultBooleanValue() == null) {
			entity.setDefaultBooleanValue(false);
		}

		return null;
	}

	@Override
	protected final Validator resolveValidator(final DTO dto) {
		Validator validator = new Validator();

		addCustomValidations(validator, dto);

		Property typeProp = validator.property(CustomFieldDTO.TYPE, SystemKeys.Fields.TYPE);
		Property controlProp = validator.property(CustomFieldDTO.CONTROL, SystemKeys.Fields.CONTROL);
		controlProp.required();
		typeProp.required();
		CustomFieldType type = dto.getType();
		// A null type is already reported by required(), so type-based rules are skipped; the
		// allowed controls depend on whether a load-values script is set.
		if (type != null) {
			if (type.isBinary() && !isBinaryTypesAllowed()) {
				typeProp.invalid();
			}
			controlProp.anyOf(type.getPossibleControls(dto.getLoadValuesScript() != null));
			if (type.isUseSize()) {
				validator.property(CustomFieldDTO.SIZE, SystemKeys.Fields.SIZE).required();
			}
		}

		// The string default is checked against the length constraint and the pattern, and also
		// against the mask when a pattern exists; the pattern itself is checked as a mask.
		if (type == CustomFieldType.STRING) {
			final IntegerRange length = conversionHandler.convert(IntegerRange.class, dto.getLengthConstraint());
			Property propertyDefault = validator.property(CustomFieldDTO.DEFAULT_STRING_VALUE, SystemKeys.Fields.DEFAULT_VALUE);
			customFieldValueHandler.addLengthValidation(propertyDefault, length);
			customFieldValueHandler.addPatternValidation(propertyDefault, dto.getPattern());
			if (dto.getPattern() != null) {
				validator.property(CustomFieldDTO.DEFAULT_STRING_VALUE, SystemKeys.Fields.DEFAULT_VALUE).maskValue(dto.getPattern());
			}
			validator.property(CustomFieldDTO.LENGTH_CONSTRAINT, SystemKeys.Fields.LENGTH_CONSTRAINT).range(RangeOptionalType.BOTH_OPTIONAL);
			validator.property(CustomFieldDTO.PATTERN, SystemKeys.Fields.PATTERN).mask(1);
		} else if (type == CustomFieldType.LINKED_ENTITY) {
			validator.property(CustomFieldDTO.LINKED_ENTITY_TYPE, SystemKeys.Fields.LINKED_ENTITY_TYPE).required();
		} else if (type == CustomFieldType.DECIMAL) {
			// Decimal digits must lie between 1 and MAX_SCALE, and the default value must fall
			// within the decimal value range.
			validator.property(CustomFieldDTO.DECIMAL_DIGITS, SystemKeys.Fields.DECIMAL_DIGITS).required().between(1, BigDecimalHelper.MAX_SCALE);
			validator.property(CustomFieldDTO.DECIMAL_VALUE_RANGE, SystemKeys.Fields.VALUE_RANGE).range(RangeOptionalType.BOTH_OPTIONAL);
			validator.property(CustomFieldDTO.DEFAULT_DECIMAL_VALUE, SystemKeys.Fields.DEFAULT_VALUE).between((Range) dto.getDecimalValueRange());
		} else if (type == CustomFieldType.INTEGER) {
			validator.property(CustomFieldDTO.INTEGER_VALUE_RANGE, SystemKeys.Fields.VALUE_RANGE).range(RangeOptionalType.BOTH_OPTIONAL);
			validator.property(CustomFieldDTO.DEFAULT_INTEGER_VALUE, SystemKeys.Fields.DEFAULT_VALUE).between((Range) dto.getIntegerValueRange());
		} else if (type == CustomFieldType.FILE) {
			validator.property(CustomFieldDTO.ALLOWED_MIME_TYPES, SystemKeys.Fields.ALLOWED_MIME_TYPES).required();
			// orEmpty lets a null list pass here; a missing list is already reported by required
			// above.
			if (CollectionHelper.orEmpty(dto.getAllowedMimeTypes()).contains(FileMimeType.OTHERS)) {
				validator.property(CustomFieldDTO.OTHER_MIME_TYPES, SystemKeys.Fields.OTHER_MIME_TYPES).required();
			}
		}

		// Each script reference must point to a script of the matching type; a load-values script
		// is mandatory only for DYNAMIC_SELECTION.
		Property loadValuesScript = validator.property(CustomFieldDTO.LOAD_VALUES_SCRIPT, SystemKeys.Fields.LOAD_VALUES_SCRIPT).entity(CustomScript.class, new BaseEntityValidation<CustomScript>() {
			@Override
			protected boolean isValid(Object object, Object property, CustomScript value) {
				if (value.getType() == ScriptType.LOAD_CUSTOM_FIELD_VALUES) {
					return true;
				}
				return false;
			}
		});
		if (type == CustomFieldType.DYNAMIC_SELECTION) {
			loadValuesScript.required();
		}
		validator.property(CustomFieldDTO.VALIDATION_SCRIPT, SystemKeys.Fields.VALIDATION_SCRIPT).entity(CustomScript.class, new BaseEntityValidation<CustomScript>() {
			@Override
			protected boolean isValid(Object object, Object property, CustomScript value) {
				if (value.getType() == ScriptType.CUSTOM_FIELD_VALIDATION) {
					return true;
				}
				return false;
			}
		});

		return validator;
	}

	/**
	 * Converts the fields to detailed VOs and sorts the resulting list with CollectionHelper.sort.
	 */
	protected List<CustomFieldDetailedVO> toDetailedVOs(Collection<CF> customFields) {
		return CollectionHelper.sort(conversionHandler.convertList(CustomFieldDetailedVO.class, customFields));
	}
}
