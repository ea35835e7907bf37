/*
 * Converts, validates, formats and searches custom field values, switching on CustomFieldType at
 * almost every step. Incoming values in any shape (reference strings, VOs, entities, collections)
 * go through getValue and doResolveReference to become typed Java values. setModelValue writes
 * those values into DTOs or VOs, and doSetCustomValues with setCustomFieldValue writes them into
 * persistent value entities. File and image values stay as raw lists on the value until
 * processAfterSave moves temporary uploads into stored files and removes dropped ones. For
 * searches, getValueForSearch turns input into sets, ranges or periods, and queryFilter maps those
 * to QueryDSL predicates.
 */
package org.alnovel.impl.system;

import com.querydsl.core.BooleanBuilder;
import com.querydsl.core.Tuple;
import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.SetPath;

import java.math.BigDecimal;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections15.IteratorUtils;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.banking.ExternalPayment;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.CustomFieldPossibleValue;
import org.alnovel.entities.system.CustomFieldPossibleValueCategory;
import org.alnovel.entities.system.CustomFieldValue;
import org.alnovel.entities.system.CustomFieldValueFile;
import org.alnovel.entities.system.CustomFieldValueImage;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.system.EntityWithCustomValues;
import org.alnovel.entities.system.ICustomFieldValueStoredFile;
import org.alnovel.entities.system.Image;
import org.alnovel.entities.system.LinkedEntityTypeMapping;
import org.alnovel.entities.system.QCustomFieldValue;
import org.alnovel.entities.system.TempFile;
import org.alnovel.entities.system.TempImage;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.QUserCustomFieldValue;
import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.DecimalRange;
import org.alnovel.entities.utils.IntegerRange;
import org.alnovel.entities.utils.RawFile;
import org.alnovel.entities.utils.StoredFile;
import org.alnovel.impl.ApplicationHandler;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.storage.StoredFileHandler;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.RichTextHandler;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.reports.ReportParameters;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.PropertyValidation;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.impl.utils.validation.validations.BasePropertyValidation;
import org.alnovel.impl.utils.validation.validations.RequiredValidation;
import org.alnovel.impl.utils.validation.validations.ValidationErrors;
import org.alnovel.model.Bean;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.EntityVO;
import org.alnovel.model.IEntity;
import org.alnovel.model.IInternalNamedEntity;
import org.alnovel.model.INamedEntity;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.banking.transactions.HasTransactionNumber;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.system.fields.BaseValueForSearchDTO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueVO;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.CustomFieldValueFileVO;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.system.fields.CustomFieldValueImageVO;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.system.fields.DynamicFieldValueVO;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.system.fields.LinkedEntityType;
import org.alnovel.model.system.fields.LinkedEntityVO;
import org.alnovel.model.system.fields.ModelWithCustomValues;
import org.alnovel.model.system.images.TempImageVO;
import org.alnovel.model.system.scripts.CustomScriptException;
import org.alnovel.model.system.scripts.LoadValuesScriptFunction;
import org.alnovel.model.users.fields.UserCustomFieldValueDTO;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.users.AddressFieldValueForSearchDTO;
import org.alnovel.model.users.users.BasicProfileFieldValueForSearchDTO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DateWrapper;
import org.alnovel.model.utils.FileMimeType;
import org.alnovel.model.utils.HasDisplay;
import org.alnovel.model.utils.IDatePeriod;
import org.alnovel.model.utils.IDecimalRange;
import org.alnovel.model.utils.IIntegerRange;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.RawFileVO;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.FieldHelper;
import org.alnovel.server.utils.MethodHelper;
import org.alnovel.server.utils.PropertyHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.IDate;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.ValidationResult;
import org.alnovel.utils.coercion.CoercionException;
import org.alnovel.utils.coercion.CoercionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring component shared by every kind of custom field. Its only instance fields are injected
 * services and static constants, so each method works from its arguments, the session and the
 * database. The private inner validation classes are created per field by addValueValidation and
 * call back into this handler for script values and database queries.
 */
@Component
public class CustomFieldValueHandlerImpl extends BaseNetworkedHandlerImpl implements CustomFieldValueHandler {

    /**
     * Sorts possible values by category, with values that have no category first, then by their
     * value text. For example, (no category, "z"), (category A, "y") and (category B, "x") keep
     * that order, provided A sorts before B. getValue uses this comparator so that multi-selection
     * results come back in the same order whatever order the input had.
     */
    private final static Comparator<CustomFieldPossibleValue> POSSIBLE_VALUES_COMPARATOR = Comparator.comparing((CustomFieldPossibleValue pv) -> pv
            .getCategory(), Comparator.nullsFirst(Comparator.<CustomFieldPossibleValueCategory>naturalOrder()))
            .thenComparing((Function<CustomFieldPossibleValue, String>) CustomFieldPossibleValue::getValue);
    /**
     * The separator is prefixed with a backslash so that String.split, which takes a regular
     * expression, matches it literally. getValueForSearch uses it to split range text of the form
     * min, separator, max for integer, decimal and date searches.
     */
    private final static String VALUE_SEPARATOR_REGEX = new StringBuilder("\\").append(CustomFieldHelper.VALUE_SEPARATOR).toString();

    /**
     * Runs the load-values and validation scripts configured on a field, with the field and caller
     * variables bound.
     */
    @Autowired
    private CustomScriptServiceLocal customScriptService;
    /**
     * Supplies the id mask. Ids are masked with apply when written into references and unmasked
     * with remove when parsed back.
     */
    @Autowired
    private ApplicationHandler applicationHandler;
    /**
     * Escapes, sanitizes and converts tags and URLs in string, text and rich text values.
     */
    @Autowired
    private RichTextHandler richTextHandler;
    /**
     * Removes stored binary content by id when file or image values are dropped.
     */
    @Autowired
    private StoredFileHandler storedFileHandler;
    @Autowired
    private TempImageServiceLocal tempImageService;
    /**
     * Saves, reads and moves raw files. cloneCustomValuesData also uses it to read the content of
     * files already stored on a value.
     */
    @Autowired
    private RawFileServiceLocal tempFileService;
    /**
     * Lets toLinkedEntity run the entity conversion under InvocationContext.system() instead of
     * the caller's context.
     */
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private CustomFieldValueImageServiceLocal customFieldValueImageService;

    /**
     * A null range adds no rule. A max of exactly 0 also adds no rule at all, even when a min is
     * set. Otherwise, min and max together become a length rule, and a single bound becomes a
     * minLength or maxLength rule. Examples: (3, 10) gives length(3, 10), (3, null) gives
     * minLength(3), (null, 10) gives maxLength(10), and (3, 0) gives nothing.
     */
    @Override
    public void addLengthValidation(Property property, final IntegerRange length) {
        if (length == null) {
            return;
        }
        Integer min = length.getMin();
        Integer max = length.getMax();
        if (max != null && max == 0) {
            return;
        }
        if (min != null && max != null) {
            property.length(min, max);
        } else if (min != null) {
            property.minLength(min);
        } else if (max != null) {
            property.maxLength(max);
        }
    }

    /**
     * Null or blank patterns add nothing. Otherwise the property value must fit the mask.
     */
    @Override
    public void addPatternValidation(Property property, String pattern) {
        if (StringHelper.isNotBlank(pattern)) {
            property.maskValue(pattern);
        }

    }

    /**
     * Adds one name and value pair to the report title for each search filter. Basic profile,
     * address and custom field filters are recognised, and any other BaseValueForSearchDTO
     * subclass is skipped. Custom field values come from getValueForSearch with nativeValue false,
     * so selections and linked entities appear as objects that can be printed rather than as ids.
     */
    @Override
    public void addSearchTitleParameters(final ReportParameters reportParameters,
            final Class<? extends CustomField<?, ?, ?>> customFieldType, final Collection<? extends BaseValueForSearchDTO> fieldValues) {
        if (CollectionHelper.isEmpty(fieldValues)) {
            return;
        }
        for (BaseValueForSearchDTO fieldValue : fieldValues) {
            String name = null;
            Object value = null;
            if (fieldValue instanceof BasicProfileFieldValueForSearchDTO) {
                BasicProfileFieldValueForSearchDTO basicValue = (BasicProfileFieldValueForSearchDTO) fieldValue;
                // Basic profile and address filters take their name from the translated message
                // key of the profile or address field enum.
                name = message(basicValue.getField().getMessageKey());
                value = getValue(basicValue);
            } else if (fieldValue instanceof AddressFieldValueForSearchDTO) {
                value = fieldValue.getStringValue();
                name = message(((AddressFieldValueForSearchDTO) fieldValue).getAddressField().getMessageKey());
            } else if (fieldValue instanceof CustomFieldValueForSearchDTO) {
                CustomFieldValueForSearchDTO customFieldValue = (CustomFieldValueForSearchDTO) fieldValue;
                // The search DTO only carries a field VO, so it is converted to the entity class
                // of the given field type to reach its type, name and possible values.
                CustomField<?, ?, ?> customField = conversionHandler.convert(customFieldType, customFieldValue.getField());
                name = getTranslatedName(customField);
                value = getValueForSearch(customField, customFieldValue, false);
            } else {
                continue;
            }
            // A pair is added only when the name is not null and QueryHelper.useParameter accepts
            // the value. Filters left empty therefore add nothing to the title.
            if (name != null && QueryHelper.useParameter(value)) {
                reportParameters.addTitleParameter(name, value);
            }
        }
    }

    /**
     * Adds title parameters for stored or submitted values rather than search filters. Each field
     * VO is converted to its entity class, and the matching DTO is found again by field through
     * CustomFieldHelper.findValue. Values are obtained with sanitize true.
     */
    @Override
    public void addTitleParameters(final ReportParameters reportParameters,
            final Class<? extends CustomField<?, ?, ?>> customFieldType, final Collection<? extends CustomFieldValueDTO> fieldValues) {
        if (CollectionHelper.isEmpty(fieldValues)) {
            return;
        }
        for (CustomFieldValueDTO fieldValue : fieldValues) {
            CustomField<?, ?, ?> customField = conversionHandler.convert(customFieldType, fieldValue.getField());
            String name = getTranslatedName(customField);
            CustomFieldValueDTO customFieldValue = CustomFieldHelper.findValue(customField, fieldValues);
            // No DTO found for the converted field means there is no value to print, so the field
            // is skipped.
            if (customFieldValue == null) {
                continue;
            }
            Object value = getValue(customField, customFieldValue, true);
            if (name != null && QueryHelper.useParameter(value)) {
                reportParameters.addTitleParameter(name, value);
            }
        }
    }

    /**
     * Same as the five-argument overload with a null valuesProperty, which makes the validator use
     * its default property for custom field values.
     */
    @Override
    public void addValueValidation(Validator validator, CustomField<?, ?, ?> field, EntityPathBase<? extends CustomFieldValue<?, ?, ?, ?>> fv, Map<String, ?> dynamicValueBindings) {
        addValueValidation(validator, field, fv, dynamicValueBindings, null);
    }

    /**
     * Builds one validation Property for the field and attaches its rules in a fixed order:
     * required, type-specific rules, values allowed by the script, uniqueness, length, pattern,
     * word size and the validation script. fv is the query path of the concrete value entity and
     * is used only by UniqueValidation. dynamicValueBindings are the script variables given to the
     * two script-based validations.
     */
    @Override
    public void addValueValidation(Validator validator, CustomField<?, ?, ?> field, EntityPathBase<? extends CustomFieldValue<?, ?, ?, ?>> fv, Map<String, ?> dynamicValueBindings, String valuesProperty) {
        Property property;
        // A non-null valuesProperty names the property that holds the values, for beans where it
        // differs from the validator's default.
        if (valuesProperty == null) {
            property = validator.customField(field, customFieldValueHandler);
        } else {
            property = validator.customField(field, valuesProperty, customFieldValueHandler);
        }
        if (field.isRequired()) {
            property.required();
        }

        // Add type-specific validations
        switch (field.getType()) {
            // DynamicValueValidation checks the submitted value against the list the load-values
            // script returns. When the value is allowed, it also copies the script's label onto
            // the submitted value.
            case DYNAMIC_SELECTION:
                property.add(new DynamicValueValidation(dynamicValueBindings));
                break;
            // Integer and decimal values must fall within the range configured on the field. The
            // range object is passed to between as it is.
            case INTEGER:
                property.between(field.getIntegerValueRange());
                break;
            case DECIMAL:
                property.between(field.getDecimalValueRange());
                break;
            case DATE:
                property.date();
                break;
            case URL:
                property.url();
                break;
            // The value must be an entity of the type mapped to the field's linked entity type.
            // The attached BaseEntityValidation accepts every entity, so this branch adds no check
            // of its own beyond what property.entity applies.
            case LINKED_ENTITY:
                Class<SimpleEntity> entityType = (Class<SimpleEntity>) LinkedEntityTypeMapping.getEntityType(field.getLinkedEntityType());
                property.entity(entityType, new BaseEntityValidation<SimpleEntity>() {
                    @Override
                    protected boolean isValid(Object bean, Object dtoProperty, SimpleEntity value) {
                        return true;
                    }
                });
                break;
            case FILE:
            case IMAGE:
                // A positive maxFiles caps how many files or images may be submitted. Null or 0
                // means there is no cap.
                Integer maxFiles = field.getMaxFiles();
                if (maxFiles != null && maxFiles > 0) {
                    property.maxElements(maxFiles);
                }
                // Only FILE fields get a content type check. IMAGE fields get just the element
                // count rule.
                if (field.getType() == CustomFieldType.FILE) {

                    Set<FileMimeType> allowedMimes = field.getAllowedMimeTypes();
                    // Other MIME types are entered one per line, so they are split on newlines and
                    // trimmed before being combined with the selected FileMimeType set.
                    List<String> otherMimes = StringHelper.splitTrimming(field.getOtherMimeTypes(), "\n");
                    final Set<String> allowedTypes = ModelHelper.getAllowedMimeTypes(allowedMimes, otherMimes);
                    // Each submitted entity id is looked up as a TempFile, and its content type
                    // must be in allowedTypes. The first mismatch returns INVALID_FILE along with
                    // the list of friendly type names. Ids that do not resolve to a TempFile are
                    // skipped, so only temporary uploads are type-checked. Returning null means
                    // the files are valid.
                    PropertyValidation fileValidation = (bean, dtoProperty, value) -> {
                        final Iterator<IEntity> iterator = IteratorUtils.getIterator(value);
                        while (iterator.hasNext()) {
                            final IEntity current = iterator.next();
                            try {
                                TempFile file = find(TempFile.class, current.getId());
                                if (allowedTypes.contains(file.getContentType())) {
                                    continue;
                                }
                                // The friendly names are built only when a mismatch is found,
                                // because they are needed only for the error message.
                                List<String> friendlyMimeTypes = ModelHelper.getFriendlyMimeTypes(allowedMimes, otherMimes, translationHandler);
                                return new ValidationError(GeneralKeys.Errors.INVALID_FILE, StringHelper.join(friendlyMimeTypes, ", "));
                            } catch (final EntityNotFoundException e) {
                                continue;
                            }
                        }
                        return null;
                    };
                    property.add(fileValidation);

                }
                break;
        }

        // Add value must be returned by the custom script
        if (field.getLoadValuesScript() != null) {
            // Dynamic selection is excluded here because DynamicValueValidation already checks
            // that type against the same script list.
            if (field.getType() != CustomFieldType.DYNAMIC_SELECTION) {
                property.add(new ValueAllowedByScriptValidation(dynamicValueBindings));
            }
        }

        // Add unique value validation
        if (field.isUnique()) {
            // UniqueValidation queries fv for another value of the same field with an equal value.
            property.add(new UniqueValidation(fv));
        }

        // The length, pattern and word size rules are attached for every field type. Each helper
        // adds nothing when its constraint is null, or blank in the case of the pattern.
        addLengthValidation(property, field.getLengthConstraint());
        addPatternValidation(property, field.getPattern());
        addWordSizeValidation(property, field);
        // The validation script runs last and only for non-empty values. See
        // CustomScriptValidation.
        if (field.getValidationScript() != null) {
            property.add(new CustomScriptValidation());
        }
    }

    /**
     * A null max word size adds no rule. Any other number, including 0, is passed to maxWordSize
     * unchanged.
     */
    @Override
    public void addWordSizeValidation(Property property, CustomField<?, ?, ?> field) {
        Integer maxWordSize = field.getMaxWordSize();
        if (maxWordSize != null) {
            property.maxWordSize(maxWordSize);
        }
    }

    /**
     * Builds a value from one row of a projection query whose paths came from getProjectionPaths.
     * For scalar types it creates a detached instance and fills in the id, version, field and the
     * one column that type uses. For enumerated or binary types with an id, it loads the full
     * entity with find, because possible value sets and file lists are not part of the tuple. When
     * the tuple has no id, an instance carrying only the field and whatever columns were projected
     * is returned.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>, PV extends CustomFieldPossibleValue<CF, C, PV>, V extends CustomFieldValue<CF, C, PV, E>, E extends SimpleEntity & EntityWithCustomValues<CF, C, PV, V>>
            V buildFieldValue(final CF field, final Class<V> valueType, final QCustomFieldValue fv, final Tuple tuple) {
        final CustomFieldType type = field.getType();
        final Long id = tuple.get(fv.id);
        // The && binds tighter than ||, so this branch runs when the type is neither enumerated
        // nor binary, or when the id is null whatever the type.
        if (!type.isEnumerated() && !type.isBinary() || id == null) {
            // For non enumerated and non binary values, or if it has no id, instantiate the object and fill the fields on it
            final V fieldValue = ClassHelper.instantiate(valueType);
            // The id, version and field are written with FieldHelper.set, using the property names
            // defined on EntityDTO and CustomFieldValueDTO as field names.
            FieldHelper.set(fieldValue, EntityDTO.ID.getName(), id);
            FieldHelper.set(fieldValue, EntityDTO.VERSION.getName(), tuple.get(fv.version));
            FieldHelper.set(fieldValue, CustomFieldValueDTO.FIELD.getName(), field);
            // Selection, file and image types reach this switch only when the id is null, and then
            // get no value set.
            switch (type) {
                case STRING:
                case URL:
                    fieldValue.setStringValue(tuple.get(fv.stringValue));
                    break;
                case TEXT:
                    fieldValue.setTextValue(tuple.get(fv.textValue));
                    break;
                case RICH_TEXT:
                    fieldValue.setRichTextValue(tuple.get(fv.richTextValue));
                    break;
                // Dynamic selection keeps the option value in stringValue and its label in
                // textValue. setCustomFieldValue, setModelValue and queryFilter use the same
                // layout.
                case DYNAMIC_SELECTION:
                    fieldValue.setStringValue(tuple.get(fv.stringValue));
                    fieldValue.setTextValue(tuple.get(fv.textValue));
                    break;
                case INTEGER:
                    fieldValue.setIntegerValue(tuple.get(fv.integerValue));
                    break;
                case DECIMAL:
                    fieldValue.setDecimalValue(tuple.get(fv.decimalValue));
                    break;
                case DATE:
                    // The raw date column is wrapped in a DateWrapper because the value entity's
                    // date setter takes the wrapped form.
                    fieldValue.setDateValue(DateWrapper.instance(tuple.get(fv.dateValue)));
                    break;
                case BOOLEAN:
                    fieldValue.setBooleanValue(tuple.get(fv.booleanValue));
                    break;
                case LINKED_ENTITY:
                    fieldValue.setLinkedEntityId(tuple.get(fv.linkedEntityId));
                    break;
            }
            return fieldValue;
        } else {
            // If this is an enumerated or a binary value that must be loaded from the database (for performance and model issues), just load it
            return find(valueType, id);
        }
    }

    /**
     * Fills a model with DTO copies of existing values, for example to prefill a new entity from
     * an old one. Files and images are not referenced directly. Each is copied into a new
     * temporary upload, so the copy later goes through the temp-file path in persistStoredFiles
     * and persistStoredImages. If the copy referenced the original stored files instead,
     * checkOwner would reject them as owned by another value.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>, PV extends CustomFieldPossibleValue<CF, C, PV>, V extends CustomFieldValue<CF, C, PV, E>, E extends SimpleEntity & EntityWithCustomValues<CF, C, PV, V>> void cloneCustomValuesData(ModelWithCustomValues<CustomFieldValueDTO> model, Collection<V> values) {
        List<CustomFieldValueDTO> customValues = new ArrayList<>();
        CollectionHelper.orEmpty(values).forEach(v -> {
            CustomFieldType type = v.getField().getType();
            if (CustomFieldType.FILE == type) {
                List<CustomFieldValueFileVO> fileValues = CollectionHelper.orEmpty(v.getFileValues()).stream().map(f -> {
                    // The stored file's content is read by id and saved as a new temporary raw
                    // file with the same name and content type. The first argument is passed as
                    // null.
                    RawFileVO rawFileVO = tempFileService.saveTemp(null, f.getName(), f.getContentType(), tempFileService.readContent(f.getId()));
                    return conversionHandler.convert(CustomFieldValueFileVO.class, rawFileVO);
                }).collect(Collectors.toList());
                // FILE_VALUES is excluded from the conversion so the original file references are
                // not copied into the DTO. They are replaced on the next step by the temporary
                // copies.
                CustomFieldValueDTO dto = conversionHandler.convertExcluding(CustomFieldValueDTO.class, v, CustomFieldValueDTO.FILE_VALUES);
                dto.setFileValues(fileValues);
                customValues.add(dto);
            } else if (CustomFieldType.IMAGE == type) {
                List<CustomFieldValueImageVO> imageValues = CollectionHelper.orEmpty(v.getImageValues()).stream().map(i -> {
                    TempImageVO tempImageVO = tempImageService.save(null, i.getName(), customFieldValueImageService.readContent(i.getId()), i.getContentType());
                    return conversionHandler.convert(CustomFieldValueImageVO.class, tempImageVO);
                }).collect(Collectors.toList());
                CustomFieldValueDTO dto = conversionHandler.convertExcluding(CustomFieldValueDTO.class, v, CustomFieldValueDTO.IMAGE_VALUES);
                dto.setImageValues(imageValues);
                customValues.add(dto);
            } else {
                CustomFieldValueDTO dto = conversionHandler.convert(CustomFieldValueDTO.class, v);
                customValues.add(dto);
            }
        });
        // The model's custom values are replaced as a whole, so values it held before this call
        // are discarded.
        model.setCustomValues(customValues);
    }

    /**
     * Runs each field's load-values script and puts the returned options into the matching
     * property of the detailed VO. ENTITY runs apply only to types that canHaveLoadValuesScript,
     * and FILTER runs only to types that canHaveValuesOnSearch. Any other function makes every
     * field be skipped.
     */
    @Override
    public void fillValuesFromScript(Class<? extends CustomField<?, ?, ?>> fieldType, LoadValuesScriptFunction function, Map<String, ?> variables, Collection<? extends CustomFieldDetailedVO> vos) {
        for (CustomFieldDetailedVO vo : vos) {
            CustomField<?, ?, ?> field = conversionHandler.convert(fieldType, vo);

            // First check if this field type can have values. If not, just ignore
            CustomFieldType type = field.getType();
            boolean canHaveValues = function == LoadValuesScriptFunction.ENTITY ?
                    type.canHaveLoadValuesScript() :
                    function == LoadValuesScriptFunction.FILTER ?
                            type.canHaveValuesOnSearch() :
                            false;
            if (!canHaveValues) {
                continue;
            }

            // Null means either there is no script or the script returned null. An empty list is
            // not null, so it still sets hasValuesList and stores an empty option list.
            List<?> allowedValues = getAllowedValues(field, function, variables);
            if (allowedValues != null) {
                // The script returned some values: set in the VO
                vo.setHasValuesList(true);
                // Dynamic selection is tested before isEnumerated so that its values stay as
                // DynamicFieldValueVO instead of being converted to possible value VOs.
                if (type == CustomFieldType.DYNAMIC_SELECTION) {
                    vo.setDynamicValues(allowedValues);
                } else if (type.isEnumerated()) {
                    vo.setPossibleValues(conversionHandler.convertList(CustomFieldPossibleValueVO.class, allowedValues));
                } else if (type.isString()) {
                    vo.setStringValues(allowedValues);
                } else if (type == CustomFieldType.DATE) {
                    // Dates are converted to DateTime and possible values to their VOs. Integer,
                    // decimal and string values are stored as getAllowedValues produced them.
                    vo.setDateValues(conversionHandler.convertList(DateTime.class, allowedValues));
                } else if (type == CustomFieldType.INTEGER) {
                    vo.setIntegerValues(allowedValues);
                } else if (type == CustomFieldType.DECIMAL) {
                    vo.setDecimalValues(allowedValues);
                } else if (type == CustomFieldType.LINKED_ENTITY) {
                    // Linked entity options are converted to the VO type that matches the
                    // configured linked entity type, each into its own VO property.
                    switch (field.getLinkedEntityType()) {
                        case USER:
                            vo.setUserValues(conversionHandler.convertList(UserVO.class, allowedValues));
                            break;
                        case TRANSACTION:
                            vo.setTransactionValues(conversionHandler.convertList(TransactionVO.class, allowedValues));
                            break;
                        case TRANSFER:
                            vo.setTransferValues(conversionHandler.convertList(TransferVO.class, allowedValues));
                            break;
                        case RECORD:
                            vo.setRecordValues(conversionHandler.convertList(RecordVO.class, allowedValues));
                            break;
                        case ADVERTISEMENT:
                            vo.setAdValues(conversionHandler.convertList(BasicAdVO.class, allowedValues));
                            break;
                    }
                }
            } else if (type.isEnumerated()) {
                // No values from a script: for enumerated values set the hasValuesList flag
                vo.setHasValuesList(true);
            }
        }
    }

    /**
     * Formats a typed value for display. Null gives an empty string. Multi-selection items are
     * each formatted, sorted alphabetically by their formatted text and joined with ", ". For
     * example, Red and Blue become "Blue, Red". Dynamic values show their label, falling back to
     * the value and then to an empty string. Decimals use the field's decimalDigits, or 2 when
     * that is null.
     */
    @Override
    public String format(final FormatterImpl formatter, final CustomField<?, ?, ?> field, final Object value) {
        if (value == null) {
            return "";
        }
        CustomFieldType type = field.getType();
        switch (type) {
            case MULTI_SELECTION:
                if (value instanceof Collection<?>) {
                    @SuppressWarnings("unchecked")
                    final Collection<Object> collection = (Collection<Object>) value;
                    return collection.stream().map(item -> formatter.format(item)).sorted().collect(Collectors.joining(", "));
                } else {
                    // could be an array
                    return formatter.format(value);
                }
            case DYNAMIC_SELECTION:
                if (value instanceof DynamicFieldValueVO) {
                    final DynamicFieldValueVO dyna = (DynamicFieldValueVO) value;
                    return ObjectHelper.coalesce(dyna.getLabel(), dyna.getValue(), "");
                } else {
                    return formatter.format(value);
                }
            case DECIMAL:
                // The default scale of 2 matches the one applyDecimalDigits uses.
                final int scale = ObjectHelper.defaultValue(field.getDecimalDigits(), 2);
                final BigDecimal decimalValue = CoercionHelper.coerce(BigDecimal.class, value);
                return formatter.format(decimalValue, scale);
            case DATE:
                final Date dateValue = conversionHandler.convert(Date.class, value);
                // The date is moved into the time zone of the current session's configuration, so
                // the midnight test below uses the user's local time.
                final ZonedDateTime dt = DateHelper.toZonedDateTime(dateValue, getSessionData().getConfiguration().getTimeZone());
                // A value at exactly 00:00:00 in that zone is shown as a plain date. A value at
                // 00:00:01 or any later time is shown as a full timestamp.
                if (dt.getHour() == 0 && dt.getMinute() == 0 && dt.getSecond() == 0) {
                    return formatter.formatAsDate(dateValue);
                } else {
                    return formatter.format(dateValue);
                }
            default:
                return formatter.format(value);
        }
    }

    /**
     * Returns a field's configured default in the same shape getValue produces. Selection fields
     * collect the possible values flagged as default. Single selection returns the first element
     * of that set, and multi-selection returns the whole set. Dynamic, linked, file and image
     * fields have no default. A type not listed here raises IllegalStateException.
     */
    @Override
    public Object getDefaultValue(CustomField<?, ?, ?> field) {
        switch (field.getType()) {
            case STRING:
            case URL:
                return field.getDefaultStringValue();
            case TEXT:
                return field.getDefaultTextValue();
            case RICH_TEXT:
                return field.getDefaultRichTextValue();
            case SINGLE_SELECTION:
            case MULTI_SELECTION:
                final Set<?> defaultValues = CollectionHelper.orEmpty(field.getPossibleValues()).stream().filter(pv -> pv.isDefaultValue()).collect(Collectors.toSet());
                if (field.getType() == CustomFieldType.SINGLE_SELECTION) {
                    return CollectionHelper.first(defaultValues);
                } else {
                    return defaultValues;
                }
            case DYNAMIC_SELECTION:
            case LINKED_ENTITY:
            case FILE:
            case IMAGE:
                return null;
            case INTEGER:
                return field.getDefaultIntegerValue();
            case DECIMAL:
                return field.getDefaultDecimalValue();
            case DATE:
                // When the "today" default is on, the current instant is returned, including the
                // time of day. Otherwise the fixed default date is returned.
                return field.isDefaultDateToday() ? new Date() : field.getDefaultDateValue();
            case BOOLEAN:
                return field.getDefaultBooleanValue();
            default:
                throw new IllegalStateException("Unhandled field type for default value: " + field.getType());
        }
    }

    /**
     * Lists the columns a projection query needs in order to rebuild a value with buildFieldValue.
     * The two methods must stay in step. Every type gets id and version, and scalar types also get
     * the columns that buildFieldValue reads. Enumerated and binary types get only id and version,
     * because buildFieldValue loads them whole with find.
     */
    @Override
    public Set<Path<?>> getProjectionPaths(CustomField<?, ?, ?> field, QCustomFieldValue fv) {
        final Set<Path<?>> result = new HashSet<>();
        result.add(fv.id);
        result.add(fv.version);
        switch (field.getType()) {
            case STRING:
            case URL:
                result.add(fv.stringValue);
                break;
            case TEXT:
                result.add(fv.textValue);
                break;
            case RICH_TEXT:
                result.add(fv.richTextValue);
                break;
            case DYNAMIC_SELECTION:
                result.add(fv.stringValue);
                result.add(fv.textValue);
                break;
            case INTEGER:
                result.add(fv.integerValue);
                break;
            case DECIMAL:
                result.add(fv.decimalValue);
                break;
            case DATE:
                result.add(fv.dateValue);
                break;
            case BOOLEAN:
                result.add(fv.booleanValue);
                break;
            case LINKED_ENTITY:
                result.add(fv.linkedEntityId);
                break;
        }
        return result;
    }

    /**
     * Without a formatter, reference strings are split on the internal value separator and parsed
     * by coercion instead of locale formats.
     */
    @Override
    public Object getValue(CustomField<?, ?, ?> field, Object value, boolean sanitize) {
        return getValue(field, value, sanitize, null);
    }

    /**
     * Turns any representation of a value into the typed Java value for the field, as getValueType
     * describes. The input is first reduced to one element for non-multi types. A DTO is replaced
     * by its reference string when it has one. A value object has its typed property extracted.
     * Strings are then parsed by doResolveReference, and other objects are converted per type.
     */
    @Override
    public Object getValue(CustomField<?, ?, ?> field, Object value, boolean sanitize, FormatterImpl formatter) {
        // If the type is not multi selection, extract the first value
        CustomFieldType type = field.getType();
        //TODO improve this check. Must handle if the first element is not considered empty (null, empty string, empty collection...)
        if (type != CustomFieldType.MULTI_SELECTION) {
            // For every type except multi-selection, only the first element of an iterable or
            // array is used, and an empty array becomes null. For example, ["5", "7"] submitted
            // for an INTEGER field yields 5.
            if (value instanceof Iterable<?>) {
                value = CollectionHelper.first((Iterable<?>) value);
            } else if (value instanceof Object[]) {
                final Object[] array = (Object[]) value;
                value = array.length == 0 ? null : array[0];
            }
        }
        // A DTO's reference value takes precedence over its typed properties. It is then parsed as
        // a string further down.
        if (value instanceof CustomFieldValueDTO) {
            final String reference = ((CustomFieldValueDTO) value).getReferenceValue();
            if (reference != null) {
                value = reference;
            }
        }
        if (value instanceof ICustomFieldValue<?, ?>) {
            // Persistent values holding raw file or image lists return those lists directly. The
            // lists are set by setCustomFieldValue before processAfterSave stores them, so pending
            // uploads are seen too.
            if (value instanceof CustomFieldValue<?, ?, ?, ?>) {
                // CustomfieldValue must have the rawFile set.
                final CustomFieldValue<?, ?, ?, ?> fieldValue = (CustomFieldValue<?, ?, ?, ?>) value;
                if (field.getType() == CustomFieldType.FILE) {
                    final List<RawFile> rawFiles = fieldValue.getRawFiles();
                    if (rawFiles != null) {
                        return rawFiles;
                    }
                } else if (field.getType() == CustomFieldType.IMAGE) {
                    final List<Image> images = fieldValue.getRawImages();
                    if (images != null) {
                        return images;
                    }
                }
            }
            // Can still be a binary field not filled. For example, from advertisement publication
            value = CustomFieldHelper.getCustomFieldValue(type, (ICustomFieldValue<?, ?>) value);
        }
        if (value == null) {
            return null;
        }
        // Any CharSequence is parsed as a reference, even for non-string types, so "12" for an
        // INTEGER field becomes 12. Values of string types are always parsed from their toString.
        if (value instanceof CharSequence || type.isString()) {
            return doResolveReference(field, value.toString(), sanitize, formatter);
        } else {
            final Class<?> possibleValueClass = field.getPossibleValueClass();
            switch (type) {
                case STRING:
                case TEXT:
                case RICH_TEXT:
                case URL:
                    // Handled above
                    throw new IllegalStateException();

                case SINGLE_SELECTION:
                    // A possible value that is already of the field's class is kept as it is.
                    // Anything else is resolved by toPossibleValue, which also rejects possible
                    // values that belong to another field.
                    return possibleValueClass.isInstance(value) ? value : toPossibleValue(field, value);

                case MULTI_SELECTION:
                    // Each element is resolved the same way as for single selection, and the list
                    // is then sorted with POSSIBLE_VALUES_COMPARATOR so the order is stable.
                    final List result = new ArrayList<>();
                    final Iterator<?> it = IteratorUtils.getIterator(value);
                    while (it.hasNext()) {
                        final Object current = it.next();
                        result.add(possibleValueClass.isInstance(current) ? current : toPossibleValue(field, current));
                    }
                    result.sort(POSSIBLE_VALUES_COMPARATOR);
                    return result;

                case DYNAMIC_SELECTION:
                    return value instanceof DynamicFieldValueVO ? value : conversionHandler.convert(DynamicFieldValueVO.class, value);

                case INTEGER:
                    // Numbers are cut to an int with intValue, so 3.9 becomes 3. Other objects are
                    // coerced.
                    return value instanceof Number ? Integer.valueOf(((Number) value).intValue()) : CoercionHelper.coerce(Integer.class, value);

                case DECIMAL:
                    final BigDecimal decimal = value instanceof BigDecimal ? (BigDecimal) value : CoercionHelper.coerce(BigDecimal.class, value);
                    // Decimals are rounded to the field's decimal digits, or 2 when none are set.
                    // For example, with no setting, 12.3456 is rounded to two places.
                    return applyDecimalDigits(field, decimal);

                case DATE:
                    return value instanceof Date ? value : conversionHandler.convert(Date.class, value);

                case BOOLEAN:
                    return value instanceof Boolean ? value : CoercionHelper.coerce(boolean.class, value);

                case LINKED_ENTITY:
                    Class<? extends SimpleEntity> entityType = getEntityType(field.getLinkedEntityType());
                    // An entity of the mapped class is kept. Anything else goes through
                    // toLinkedEntity, which returns null when no matching entity exists.
                    return entityType.isInstance(value) ? value : toLinkedEntity(field.getLinkedEntityType(), value);
                case FILE:
                    // File and image values become RawFile or Image lists, and checkType rejects
                    // any other kind of stored file.
                    return getFileValues(field, value);
                case IMAGE:
                    return getImageValues(field, value);
                default:
                    throw new IllegalStateException("Unhandled custom field type: " + type + " when getting the value of " + field);

            }
        }
    }

    /**
     * Normalises search input into what queryFilter and report titles need. With nativeValue true,
     * the result holds database-level values such as ids and unmasked strings. With nativeValue
     * false, it holds displayable objects. Null, and empty sets, mean there is nothing to filter
     * on. Search DTOs are first reduced to the first non-empty property listed in
     * SEARCH_PROPERTIES.
     */
    @Override
    public Object getValueForSearch(CustomField<?, ?, ?> field, Object value, boolean nativeValue) {
        final CustomFieldType type = field.getType();

        if (value instanceof BaseValueForSearchDTO) {
            BaseValueForSearchDTO forSearch = (BaseValueForSearchDTO) value;
            value = ModelHelper.getFirstNonEmpty(forSearch, SEARCH_PROPERTIES);
        }

        if (value == null) {
            return null;
        }

        switch (type) {
            case STRING:
                // With a pattern and a native request, the mask is removed and the result trimmed,
                // because setCustomFieldValue stores masked strings without their mask. Without a
                // break, other STRING input falls through to the plain toString return below.
                if (nativeValue && StringHelper.isNotBlank(field.getPattern())) {
                    return StringHelper.trimToNull(MaskHelper.removeMask(field.getPattern(), value.toString()));
                }
            case TEXT:
            case RICH_TEXT:
            case URL:
                return value.toString();
            case SINGLE_SELECTION:
                // For single selection, flow to the multi selection
            case MULTI_SELECTION:
                // Text input holding several options is split on the value separator. Each piece,
                // or each element of a collection, is resolved with toPossibleValue, and a native
                // request keeps only the ids.
                if (value instanceof CharSequence) {
                    value = StringHelper.split(value.toString(), CustomFieldHelper.VALUE_SEPARATOR);
                }
                Set<Object> possibleValues = CollectionHelper.asStream(IteratorUtils.getIterator(value))
                        .map(v -> nativeValue ? toPossibleValue(field, v).getId() : toPossibleValue(field, v))
                        .collect(Collectors.toSet());
                // An empty set becomes null so that no filter is applied.
                return possibleValues.isEmpty() ? null : possibleValues;
            case DYNAMIC_SELECTION:
                if (value instanceof CharSequence) {
                    value = value.toString();
                    // Check if it is dynamic field value or a simple string
                    String text = ModelHelper.locatorText((String) value);
                    if (!value.equals(text)) {
                        // It was a locator id or representation: return the locator text
                        return StringHelper.trimToNull(text);
                    } else {
                        // A plain string is instead split into trimmed option values on the value
                        // separator.
                        value = StringHelper.splitTrimming((String) value, CustomFieldHelper.VALUE_SEPARATOR);
                    }
                }
                // Each element becomes its option value for a native request, or its label
                // otherwise. Maps, as bound from HTTP parameters, are read under the VALUE or
                // LABEL property names. Blank strings become null and are dropped.
                Set<Object> values = CollectionHelper.asStream(IteratorUtils.getIterator(value))
                        .map(o -> {
                            if (o instanceof DynamicFieldValueVO) {
                                DynamicFieldValueVO dynaFieldValue = (DynamicFieldValueVO) o;
                                return nativeValue ? dynaFieldValue.getValue() : dynaFieldValue.getLabel();
                            } else if (o instanceof Map<?, ?>) {
                                // Could be a map from a http parameter
                                return ((Map<?, ?>) o).get(nativeValue ? DynamicFieldValueVO.VALUE.getName() : DynamicFieldValueVO.LABEL.getName());
                            } else {
                                return StringHelper.trimToNull(o);
                            }
                        })
                        .filter(Objects::nonNull)
                        .collect(Collectors.toSet());
                return values.isEmpty() ? null : values;
            // A range object is used as it is, and a number n gives the exact range n to n. Text
            // is split on the separator, and a missing second part leaves the maximum open. For
            // example, the number 5 matches only 5, while the text "5" matches 5 and above.
            case INTEGER:
                Integer min = null;
                Integer max = null;
                if (value instanceof IIntegerRange) {
                    IIntegerRange range = (IIntegerRange) value;
                    min = range.getMin();
                    max = range.getMax();
                } else if (value instanceof Number) {
                    min = max = ((Number) value).intValue();
                } else {
                    String[] parts = value.toString().split(VALUE_SEPARATOR_REGEX);
                    min = CoercionHelper.coerce(Integer.class, parts[0]);
                    if (parts.length > 1) {
                        max = CoercionHelper.coerce(Integer.class, parts[1]);
                    }
                }
                // A range with neither end set means no filter, so null is returned.
                return min == null && max == null ? null : new IntegerRange(min, max);
            case DECIMAL:
                BigDecimal minValue = null;
                BigDecimal maxValue = null;
                // Decimal ranges follow the same rules as integer ranges.
                if (value instanceof IDecimalRange) {
                    IDecimalRange range = (IDecimalRange) value;
                    minValue = range.getMin();
                    maxValue = range.getMax();
                } else if (value instanceof Number) {
                    minValue = maxValue = CoercionHelper.coerce(BigDecimal.class, value);
                } else {
                    String[] parts = value.toString().split(VALUE_SEPARATOR_REGEX);
                    minValue = CoercionHelper.coerce(BigDecimal.class, parts[0]);
                    if (parts.length > 1) {
                        maxValue = CoercionHelper.coerce(BigDecimal.class, parts[1]);
                    }
                }
                // Both ends are rounded to the field's decimal digits. applyDecimalDigits passes a
                // null end through unchanged.
                return minValue == null && maxValue == null ? null : new DecimalRange(applyDecimalDigits(field, minValue), applyDecimalDigits(field, maxValue));
            case DATE:
                IDate beginDate = null;
                IDate endDate = null;
                // Dates follow the same rules. A single Date or IDate is used as both begin and
                // end, and text parts are parsed with DateTime.parse.
                if (value instanceof IDatePeriod) {
                    IDatePeriod period = (IDatePeriod) value;
                    beginDate = period.getBegin();
                    endDate = period.getEnd();
                } else if (value instanceof Date) {
                    beginDate = endDate = DateWrapper.instance((Date) value);
                } else if (value instanceof IDate) {
                    beginDate = endDate = (IDate) value;
                } else {
                    String[] parts = value.toString().split(VALUE_SEPARATOR_REGEX);
                    beginDate = DateTime.parse(parts[0]);
                    if (parts.length > 1) {
                        endDate = DateTime.parse(parts[1]);
                    }
                }
                // The period ends are converted back to Date through conversionHandler.toDate
                // before the DatePeriod is built.
                return beginDate == null && endDate == null ? null : new DatePeriod(conversionHandler.toDate(beginDate), conversionHandler.toDate(endDate));
            case BOOLEAN:
                return value instanceof Boolean ? value : CoercionHelper.coerce(boolean.class, value);
            case LINKED_ENTITY:
                // Each element is resolved to an entity of the mapped type. A native request keeps
                // only the entity ids, and an empty result becomes null.
                Set<Object> linkedEntities = CollectionHelper.asStream(IteratorUtils.getIterator(value))
                        .map(v -> nativeValue ? toLinkedEntity(field.getLinkedEntityType(), v).getId() : toLinkedEntity(field.getLinkedEntityType(), v))
                        .collect(Collectors.toSet());
                return linkedEntities.isEmpty() ? null : linkedEntities;
            case FILE:
            case IMAGE:
                // File and image values cannot be searched, so they never produce a filter.
                return null;
            default:
                throw new IllegalStateException("Unhandled custom field type: " + type + " when getting the value of " + field);

        }
    }

    /**
     * Gives the Java type getValue produces for a field. getAllowedValues also uses it as the
     * target type when converting script results for scalar and linked types.
     */
    @Override
    public Class<?> getValueType(final CustomField<?, ?, ?> field) {
        switch (field.getType()) {
            case STRING:
            case TEXT:
            case RICH_TEXT:
            case URL:
                return String.class;
            case SINGLE_SELECTION:
            case MULTI_SELECTION:
                return CustomFieldPossibleValue.class;
            case DYNAMIC_SELECTION:
                return DynamicFieldValueVO.class;
            case INTEGER:
                return Integer.class;
            case DECIMAL:
                return BigDecimal.class;
            case DATE:
                return Date.class;
            case BOOLEAN:
                return Boolean.class;
            case LINKED_ENTITY:
                return getEntityType(field.getLinkedEntityType());
            case FILE:
                return RawFile.class;
            case IMAGE:
                return Image.class;
            default:
                throw new IllegalStateException("Unhandled field type: " + field.getType());
        }
    }

    /**
     * Runs the binary post-save step for each of the entity's values. Only FILE and IMAGE values
     * are affected. A null collection is treated as empty.
     */
    @Override
    public void processAfterSave(final EntityWithCustomValues<?, ?, ?, ?> entity) {
        CollectionHelper.orEmpty(entity.getCustomValues()).forEach(this::processAfterSave);
    }

    /**
     * Builds a QueryDSL condition on the value path for one custom field filter, or returns null
     * when the search is empty or the type cannot be searched. The typed path of the value
     * subclass is reduced to its generic QCustomFieldValue through its _super field, so the shared
     * value columns can be reached. The value comes from getValueForSearch with nativeValue true,
     * so selections arrive as id sets and linked entities as id collections.
     */
    @Override
    public Predicate queryFilter(final EntityPath<? extends CustomFieldValue<?, ?, ?, ?>> rawValuePath, final CustomField<?, ?, ?> customField, final CustomFieldValueForSearchDTO valueForSearch) {
        final QCustomFieldValue valuePath = (QCustomFieldValue) FieldHelper.get(rawValuePath, "_super");
        Object value = getValueForSearch(customField, valueForSearch, true);

        if (value == null) {
            return null;
        }

        switch (customField.getType()) {
            case STRING:
                // Exact-match fields compare the whole stored string, ignoring case. Other string
                // fields match any stored string that contains the search text.
                if (customField.isExactMatch()) {
                    return valuePath.stringValue.equalsIgnoreCase((String) value);
                } else {
                    return valuePath.stringValue.containsIgnoreCase((String) value);
                }
            case TEXT:
                return valuePath.textValue.containsIgnoreCase((String) value);
            case RICH_TEXT:
                return valuePath.richTextValue.containsIgnoreCase((String) value);
            case SINGLE_SELECTION:
            case MULTI_SELECTION:
                // Only ids that belong to this field's configured possible values are kept. Other
                // ids are dropped silently.
                final Set<Long> ids = (Set<Long>) value;

                final Set<CustomFieldPossibleValue<?, ?, ?>> possibleValues = CollectionHelper.orEmpty(customField.getPossibleValues()).stream()
                        .filter(pv -> ids.contains(pv.getId()))
                        .collect(Collectors.toSet());

                // The enumeratedValues property name is taken from the user value query class and
                // read reflectively from rawValuePath. This lets the same code serve any value
                // subclass that has a property with that name.
                final SetPath<CustomFieldPossibleValue<?, ?, ?>, ?> customValues = (SetPath<CustomFieldPossibleValue<?, ?, ?>, ?>) FieldHelper.get(rawValuePath,
                        PropertyHelper.getPropertyName(QUserCustomFieldValue.userCustomFieldValue.enumeratedValues));

                // At least one of the searched possible values must be contained in the persisted values
                final BooleanBuilder conditions = new BooleanBuilder();
                // The conditions are OR-ed, so a stored value matches when it contains any of the
                // searched options. When no searched id belongs to the field, the builder stays
                // empty.
                for (final CustomFieldPossibleValue<?, ?, ?> possibleValue : possibleValues) {
                    conditions.or(customValues.contains(possibleValue));
                }
                return conditions;
            case DYNAMIC_SELECTION:
                // A set of option values is matched exactly, ignoring case, against stringValue. A
                // single string, which comes from the locator form, is matched as a substring of
                // the label in textValue.
                if (value instanceof Collection) {
                    return valuePath.stringValue.toLowerCase().in(((Collection<String>) value).stream().map(s -> s.toLowerCase()).collect(Collectors.toList()));
                } else {
                    return valuePath.textValue.containsIgnoreCase((String) value);
                }
            case INTEGER:
                // Ranges and periods from getValueForSearch can have one open end. They are passed
                // whole to the range and period helpers.
                return valuePath.integerValue.range((IntegerRange) value);
            case DECIMAL:
                return valuePath.decimalValue.range((DecimalRange) value);
            case DATE:
                return valuePath.dateValue.period((DatePeriod) value);
            case BOOLEAN:
                return valuePath.booleanValue.eq((Boolean) value);
            case URL:
                return valuePath.stringValue.containsIgnoreCase((String) value);
            case LINKED_ENTITY:
                // Linked entities match when the stored id is one of the resolved ids.
                final Collection<Long> linkedEntityIds = (Collection<Long>) value;
                return valuePath.linkedEntityId.in(linkedEntityIds);
            case FILE:
            case IMAGE:
                return null;
            default:
                throw new IllegalStateException("Unhandled custom field type: " + customField.getType());
        }
    }

    /**
     * Deletes the owner's custom values. When binaryOnly is true, only FILE and IMAGE values are
     * removed. When it is false, all values are removed. For binary values, each stored file is
     * removed by id first, the file collection is cleared and then the value itself is removed.
     * The owner's own collection of values is not changed here.
     */
    @Override
    public void removeAll(boolean binaryOnly, final EntityWithCustomValues<?, ?, ?, ?> owner) {
        for (CustomFieldValue<?, ?, ?, ?> customValue : CollectionHelper.orEmpty(owner.getCustomValues())) {
            final CustomFieldType type = customValue.getField().getType();
            if (type.isBinary()) {
                final Collection<? extends StoredFile> files;
                if (type == CustomFieldType.FILE) {
                    files = customValue.getFileValues();
                } else {
                    files = customValue.getImageValues();
                }
                CollectionHelper.orEmpty(files).stream().map(f -> f.getId()).forEach(storedFileHandler::remove);
                files.clear();
                remove(customValue);
            } else if (!binaryOnly) {
                remove(customValue);
            }

        }
    }

    /**
     * Rewrites each DTO in place so that it holds the typed value instead of a reference. The
     * field is converted, getValue is called without sanitizing, and setModelValue writes the
     * result back. setModelValue also sets the field VO and clears referenceValue. Results are
     * keyed by field in a TreeMap, so they come back in the fields' natural order with one DTO per
     * field, and a later DTO for the same field replaces an earlier one. Null input gives null.
     */
    @Override
    public List<CustomFieldValueDTO> resolveValues(Class<? extends CustomField<?, ?, ?>> customFieldType, final Collection<CustomFieldValueDTO> valueDTOs) {
        if (valueDTOs == null) {
            return null;
        }

        final SortedMap<CustomField<?, ?, ?>, CustomFieldValueDTO> customValues = new TreeMap<>();
        for (final CustomFieldValueDTO valueDTO : valueDTOs) {
            final CustomField<?, ?, ?> field;
            try {
                field = conversionHandler.convert(customFieldType, valueDTO.getField());
            } catch (final EntityNotFoundException e) {
                // Improve the error message
                if (customFieldType.getSimpleName().equals(e.getEntityType())) {
                    // The wrong input was the internal name
                    final String internalName = valueDTO.getField().getInternalName();
                    if (StringHelper.isNotBlank(internalName)) {
                        e.setId(null);
                        e.setKey(internalName);
                    }
                }
                throw e;
            }
            final Object value = getValue(field, valueDTO, false);
            setModelValue(field, value, valueDTO);
            customValues.put(field, valueDTO);
        }
        return new ArrayList<>(customValues.values());
    }

    /**
     * User entry point. It is the only one that passes a managePrivacy collection, which lets the
     * hidden flag be changed per field.
     */
    @Override
    public void setCustomValues(BasicUser user, Collection<UserCustomField> enabledFields, Collection<UserCustomField> editableFields, Collection<UserCustomField> managePrivacy,
            Collection<UserCustomFieldValueDTO> fieldValueDTOs) {
        doSetCustomValues(user, enabledFields, editableFields, managePrivacy, fieldValueDTOs);
    }

    @Override
    public <CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>, PV extends CustomFieldPossibleValue<CF, C, PV>, V extends CustomFieldValue<CF, C, PV, E>, E extends SimpleEntity & EntityWithCustomValues<CF, C, PV, V>> void setCustomValues(E entity, Collection<CF> enabledFields, Collection<CF> editableFields, Collection<CustomFieldValueDTO> fieldValueDTOs) {
        // Generic entry point. With null managePrivacy, only fields in editableFields can be
        // changed.
        doSetCustomValues(entity, enabledFields, editableFields, null, fieldValueDTOs);
    }

    /**
     * Writes a default value into a field VO, taking any of several input shapes. Selection
     * defaults are marked by flagging the matching possible value VOs and clearing the flag on all
     * others. isSamePossibleValue matches by entity id, by Long id or by unqualified internal
     * name. A dynamic option is flagged when its value equals the given value. For booleans,
     * anything other than Boolean.TRUE gives false.
     */
    @Override
    public void setDefaultValue(CustomFieldDetailedVO vo, Object value) {
        switch (vo.getType()) {
            case STRING:
            case URL:
                vo.setDefaultStringValue(value == null ? null : value.toString());
                break;
            case TEXT:
                vo.setDefaultTextValue(value == null ? null : value.toString());
                break;
            case RICH_TEXT:
                vo.setDefaultRichTextValue(value == null ? null : value.toString());
                break;
            case SINGLE_SELECTION:
                for (CustomFieldPossibleValueVO possibleValue : CollectionHelper.orEmpty(vo.getPossibleValues())) {
                    boolean isDefault = isSamePossibleValue(possibleValue, value);
                    possibleValue.setDefaultValue(isDefault);
                }
                break;
            case MULTI_SELECTION:
                Iterable<Object> iterable;
                // Multi-selection defaults may arrive as null, an Iterable, an array, a Stream or
                // one single object. All of these are turned into one Iterable.
                if (value == null) {
                    iterable = Collections.emptySet();
                } else if (value instanceof Iterable) {
                    iterable = (Iterable<Object>) value;
                } else if (value instanceof Object[]) {
                    iterable = Arrays.asList((Object[]) value);
                } else if (value instanceof Stream) {
                    // A Stream can be consumed only once, but anyMatch below runs once per
                    // possible value, so the stream is collected into a list first.
                    iterable = ((Stream<Object>) value).collect(Collectors.toList());
                } else {
                    iterable = Collections.singleton(value);
                }
                for (CustomFieldPossibleValueVO possibleValue : CollectionHelper.orEmpty(vo.getPossibleValues())) {
                    boolean isDefault = CollectionHelper.asStream(iterable).anyMatch(v -> isSamePossibleValue(possibleValue, v));
                    possibleValue.setDefaultValue(isDefault);
                }
                break;
            case DYNAMIC_SELECTION:
                for (DynamicFieldValueVO dyna : CollectionHelper.orEmpty(vo.getDynamicValues())) {
                    dyna.setDefaultValue(value != null && value.equals(dyna.getValue()));
                }
                break;
            case INTEGER:
                vo.setDefaultIntegerValue(conversionHandler.convert(Integer.class, value));
                break;
            case DECIMAL:
                vo.setDefaultDecimalValue(conversionHandler.convert(BigDecimal.class, value));
                break;
            case DATE:
                vo.setDefaultDateValue(conversionHandler.convert(DateTime.class, value));
                break;
            case BOOLEAN:
                vo.setDefaultBooleanValue(Boolean.TRUE.equals(value));
                break;
            case LINKED_ENTITY:
                // Only USER links get a default. Other linked types have no break, so they fall
                // through to default and nothing is set.
                if (vo.getLinkedEntityType() == LinkedEntityType.USER) {
                    // This is a user reference: get the VO
                    User user;
                    if (value instanceof BasicUser) {
                        user = ((BasicUser) value).getUser();
                    } else {
                        UserVO userVO;
                        // A number is taken as the user id, text is parsed as a VO string and
                        // anything else is converted to a VO. The VO is then resolved to a User
                        // and converted back to a UserVO.
                        if (value instanceof Number) {
                            userVO = new UserVO(((Number) value).longValue());
                        } else if (value instanceof CharSequence) {
                            userVO = ModelHelper.voFromString(UserVO.class, value.toString());
                        } else {
                            userVO = conversionHandler.convert(UserVO.class, value);
                        }
                        user = conversionHandler.convert(User.class, userVO);
                    }
                    vo.setDefaultUserValue(conversionHandler.convert(UserVO.class, user));
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Adds a value holding the configured default for each given field that the entity does not
     * have a value for yet. Fields whose default is empty according to ObjectHelper.isEmpty are
     * skipped. Defaults are written with ignoreSanitizer true, so they are not escaped. New values
     * are appended to the entity's own collection.
     */
    @Override
    public <CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>,
            PV extends CustomFieldPossibleValue<CF, C, PV>, V extends CustomFieldValue<CF, C, PV, O>,
            O extends SimpleEntity & EntityWithCustomValues<CF, C, PV, V>>
    void setDefaultValues(O entity, Collection<CF> fields) {
        Collection<V> customValues = entity.getCustomValues();
        for (final CF field : fields) {
            // An existing value is never overwritten, which makes repeated calls add nothing new.
            if (CustomFieldHelper.findValue(field, customValues) != null) {
                continue;
            }

            final Object defaultValue = getDefaultValue(field);
            if (ObjectHelper.isEmpty(defaultValue)) {
                continue;
            }

            final V fieldValue = instantiateValue(field, entity);
            setCustomFieldValue(fieldValue, defaultValue, true);
            // The casts through Object let the compiler accept an instanceof test on the generic
            // type V. User values start hidden or visible according to the field's
            // hiddenByDefault.
            if ((Object) fieldValue instanceof UserCustomFieldValue && field instanceof UserCustomField) {
                final UserCustomField userField = (UserCustomField) field;
                final UserCustomFieldValue userValue = (UserCustomFieldValue) (Object) fieldValue;
                userValue.setHidden(userField.isHiddenByDefault());
            }
            customValues.add(fieldValue);
        }
    }

    /**
     * The reverse of getValue: writes a typed value into a VO or DTO. The field VO is set first,
     * and any other ICustomFieldValue implementation raises IllegalStateException. Strings are
     * trimmed, with blank becoming null. Booleans are true only for Boolean.TRUE, dates become
     * DateTime and linked entities become a LinkedEntityVO.
     */
    @Override
    public void setModelValue(final CustomField<?, ?, ?> field, Object value, final ICustomFieldValue<?, ?> fieldValue) {
        // First, set the field itself, and then handle the value
        if (fieldValue instanceof CustomFieldValueVO) {
            ((CustomFieldValueVO) fieldValue).setField(conversionHandler.convert(CustomFieldVO.class, field));
        } else if (fieldValue instanceof CustomFieldValueDTO) {
            ((CustomFieldValueDTO) fieldValue).setField(conversionHandler.convert(CustomFieldVO.class, field));
        } else {
            throw new IllegalStateException("Unhandled ICustomFieldValue implementation: " + fieldValue.getClass());
        }

        final CustomFieldType type = field.getType();
        Iterator<Object> iterator;
        Stream<CustomFieldPossibleValueVO> enumValuesStream;
        switch (type) {
            case STRING:
            case URL:
                // When the field has a pattern, apply the mask, keeping the value as is if it doesn't match
                if (StringHelper.isNotBlank(field.getPattern())) {
                    // With sanitize false, applyAndValidateMask returns the text unchanged when it
                    // does not fit the pattern, so no exception is raised here.
                    value = applyAndValidateMask(field.getPattern(), StringHelper.trimToNull(value), false);
                }
                fieldValue.setStringValue(StringHelper.trimToNull(value));
                break;
            case TEXT:
                fieldValue.setTextValue(StringHelper.trimToNull(value));
                break;
            case RICH_TEXT:
                // Tags in rich text are replaced by URLs, which is the reverse of
                // replaceUrlsByTags in setCustomFieldValue.
                fieldValue.setRichTextValue(richTextHandler.replaceTagsByUrls(StringHelper.trimToNull(value)));
                break;
            case SINGLE_SELECTION:
            case MULTI_SELECTION:
                iterator = IteratorUtils.getIterator(value);
                // The possible values are sorted by their natural order before conversion. A DTO
                // receives them as a Set and a VO as a List, so only the VO keeps that order.
                enumValuesStream = CollectionHelper.asStream(iterator)
                        .sorted().map(conversionHandler.convertingFunction(CustomFieldPossibleValueVO.class));
                if (fieldValue instanceof CustomFieldValueDTO) {
                    ((CustomFieldValueDTO) fieldValue).setEnumeratedValues(enumValuesStream.collect(Collectors.toSet()));
                } else if (fieldValue instanceof CustomFieldValueVO) {
                    ((CustomFieldValueVO) fieldValue).setEnumeratedValues(enumValuesStream.collect(Collectors.toList()));
                }
                break;
            case DYNAMIC_SELECTION:
                // The value must already be a DynamicFieldValueVO, as getValue produces. Its value
                // goes to stringValue and its label to textValue.
                DynamicFieldValueVO dynamic = (DynamicFieldValueVO) value;
                fieldValue.setStringValue(dynamic == null ? null : dynamic.getValue());
                fieldValue.setTextValue(dynamic == null ? null : dynamic.getLabel());
                break;
            case INTEGER:
                ((ICustomFieldValue<?, Integer>) fieldValue).setIntegerValue((Integer) value);
                break;
            case DECIMAL:
                ((ICustomFieldValue<?, BigDecimal>) fieldValue).setDecimalValue((BigDecimal) value);
                break;
            case DATE:
                fieldValue.setDateValue(conversionHandler.convert(DateTime.class, value));
                break;
            case BOOLEAN:
                fieldValue.setBooleanValue(Boolean.TRUE.equals(value));
                break;
            case LINKED_ENTITY:
                // toLinkedEntityVO gives a display-only VO when the current user may reference the
                // entity but not view it.
                fieldValue.setLinkedEntityValue(toLinkedEntityVO(field.getLinkedEntityType(), (SimpleEntity) value));
                break;
            case FILE:
                iterator = IteratorUtils.getIterator(value);
                List<CustomFieldValueFileVO> files = CollectionHelper.asStream(iterator)
                        .map(conversionHandler.convertingFunction(CustomFieldValueFileVO.class))
                        .collect(Collectors.toList());

                if (fieldValue instanceof CustomFieldValueDTO) {
                    ((CustomFieldValueDTO) fieldValue).setFileValues(files);
                } else if (fieldValue instanceof CustomFieldValueVO) {
                    ((CustomFieldValueVO) fieldValue).setFileValues(files);
                }
                break;
            case IMAGE:
                iterator = IteratorUtils.getIterator(value);
                List<CustomFieldValueImageVO> images = CollectionHelper.asStream(iterator)
                        .map(conversionHandler.convertingFunction(CustomFieldValueImageVO.class))
                        .collect(Collectors.toList());

                if (fieldValue instanceof CustomFieldValueDTO) {
                    ((CustomFieldValueDTO) fieldValue).setImageValues(images);
                } else if (fieldValue instanceof CustomFieldValueVO) {
                    ((CustomFieldValueVO) fieldValue).setImageValues(images);
                }
                break;
        }

        // The reference value is cleared so that a later getValue call on this DTO reads the typed
        // properties set above instead of the old reference.
        if (fieldValue instanceof CustomFieldValueDTO) {
            ((CustomFieldValueDTO) fieldValue).setReferenceValue(null);
        }
    }

    /**
     * Keeps only values whose field id appears in allowedFields and orders them the way
     * allowedFields is ordered.
     */
    @Override
    public void sortAndRemoveMissing(List<? extends CustomFieldValueDTO> customValues, List<? extends IEntity> allowedFields) {
        doSortAndRemoveMissingFromVO(customValues, allowedFields, dto -> dto.getField().getId());
    }

    @Override
    public void sortAndRemoveMissingFromVO(List<? extends CustomFieldValueVO> customValues, List<? extends IEntity> allowedFields) {
        doSortAndRemoveMissingFromVO(customValues, allowedFields, vo -> vo.getField().getId());
    }

    /**
     * Non-enumerated fields give an empty list. Each element is converted without checking that it
     * belongs to the field, and null elements stay null in the result.
     */
    @Override
    public List<? extends CustomFieldPossibleValue<?, ?, ?>> toCustomFieldPossibleValues(final CustomField<?, ?, ?> customField, final Collection<?> values) {
        if (!customField.getType().isEnumerated()) {
            return Collections.emptyList();
        }
        return CollectionHelper.orEmpty(values).stream()
                .map(v -> toCustomFieldPossibleValue(customField, v))
                .collect(Collectors.toList());
    }

    /**
     * Returns an empty list when the field has no linked entity type or the values are null.
     * Entries that cannot be resolved become null elements.
     */
    @Override
    public List<SimpleEntity> toLinkedEntityValues(final CustomField<?, ?, ?> customField, final Collection<?> values) {
        final LinkedEntityType type = customField.getLinkedEntityType();
        if (type == null || values == null) {
            return Collections.emptyList();
        }
        return values.stream().map(v -> toLinkedEntity(type, v)).collect(Collectors.toList());
    }

    /**
     * Maps each field's internal name to its getValue result. A later value for the same field
     * overwrites an earlier one, and a null collection gives an empty map.
     */
    @Override
    public Map<String, Object> toMap(Class<? extends CustomField<?, ?, ?>> customFieldType, final Collection<? extends ICustomFieldValue<?, ?>> customValues, final boolean sanitize) {
        final Map<String, Object> map = new HashMap<>();
        if (customValues == null) {
            return map;
        }
        for (final ICustomFieldValue<?, ?> fieldValue : customValues) {
            final CustomField<?, ?, ?> field = conversionHandler.convert(customFieldType, fieldValue.getField());
            final Object value = getValue(field, fieldValue, sanitize);
            map.put(field.getInternalName(), value);
        }
        return map;
    }

    /**
     * The reverse of doResolveReference: turns a value into the text form that getValue parses
     * back. Null or empty input gives null. Selections, files, images and linked entities are
     * written as the internal name when it is not blank, or else as the masked id. Several items
     * are joined with the value separator, and items that give neither are dropped.
     */
    @Override
    public String toReference(final CustomField<?, ?, ?> field, final Object value) {
        if (value == null || "".equals(value)) {
            return null;
        }
        final CustomFieldValueVO fieldValue = new CustomFieldValueVO();
        fieldValue.setField(conversionHandler.convert(CustomFieldVO.class, field));
        switch (field.getType()) {
            case STRING:
            case TEXT:
            case RICH_TEXT:
            case URL:
                return StringHelper.trimToNull(value);
            case SINGLE_SELECTION:
            case MULTI_SELECTION:
            case FILE:
            case IMAGE:
                Iterator<Object> iterator = IteratorUtils.getIterator(value);
                return CollectionHelper.asStream(iterator).map(this::internalNameOrIdAsReference)
                        .filter(Objects::nonNull)
                        .collect(Collectors.joining(CustomFieldHelper.VALUE_SEPARATOR));
            // Gives just the option value when there is no label. Otherwise it gives the value,
            // the separator and the label, which doResolveReference splits at the first separator.
            case DYNAMIC_SELECTION:
                final DynamicFieldValueVO dynamic = conversionHandler.convert(DynamicFieldValueVO.class, value);
                if (dynamic.getLabel() == null) {
                    return dynamic.getValue();
                } else {
                    return dynamic.getValue() + CustomFieldHelper.VALUE_SEPARATOR + dynamic.getLabel();
                }
            case INTEGER:
                return StringHelper.trimToNull(conversionHandler.convert(Integer.class, value));
            case DECIMAL:
                return StringHelper.trimToNull(conversionHandler.convert(BigDecimal.class, value));
            case DATE:
                return StringHelper.trimToNull(conversionHandler.convert(DateTime.class, value));
            case BOOLEAN:
                // Gives "true" for Boolean.TRUE or for text that parses as true, and "false" for
                // every other value.
                return String.valueOf(Boolean.TRUE.equals(value) || Boolean.parseBoolean(StringHelper.trimToNull(value)));
            case LINKED_ENTITY:
                return internalNameOrIdAsReference(value);

        }
        return null;
    }

    /**
     * When sanitize is true, text that does not fit the mask raises CoercionException. When it is
     * false, the text is returned unchanged. Text that fits is returned with the mask applied.
     */
    private String applyAndValidateMask(String mask, String value, boolean sanitize) {
        try {
            return MaskHelper.applyAndValidateMask(mask, value);
        } catch (final IllegalArgumentException e) {
            // If sanitizing, the mask must be correctly applied. Otherwise, simply keep the value as is
            if (sanitize) {
                throw new CoercionException(value);
            } else {
                return value;
            }
        }
    }

    /**
     * Null is returned as null. Other values are rounded to the field's decimalDigits, or to 2
     * digits when none are set.
     */
    private BigDecimal applyDecimalDigits(CustomField<?, ?, ?> field, BigDecimal value) {
        if (value == null) {
            return null;
        }
        final int decimalDigits = ObjectHelper.defaultValue(field.getDecimalDigits(), 2);
        return BigDecimalHelper.round(value, decimalDigits);
    }

    /**
     * A file that is already bound to a different custom field value cannot be reused. That case
     * gives a validation error on the field's internal name, showing the masked file id. Files
     * that are unbound or already owned by this value are returned unchanged.
     */
    @SuppressWarnings("rawtypes")
    private <F extends ICustomFieldValueStoredFile> F checkOwner(CustomFieldValue fieldValue, F file) {
        if (file.getCustomFieldValue() != null && !fieldValue.equals(file.getCustomFieldValue())) {
            ValidationResult validation = new ValidationResult();
            Long id = applicationHandler.getIdMask().apply(file.getId());
            String message = message(GeneralKeys.Errors.FILE_ALREADY_IN_USE, id);
            validation.addCustomFieldError(fieldValue.getField().getInternalName(), message);
            throw new ValidationException(validation);
        }
        return file;
    }

    /**
     * Every file must be an instance of one of the allowed classes. Otherwise
     * EntityNotFoundException is thrown for the first allowed class and the file's id. A null
     * collection passes.
     */
    @SafeVarargs
    private final void checkType(Collection<? extends StoredFile> files, Class<? extends StoredFile>... allowed) {
        for (StoredFile file : CollectionHelper.orEmpty(files)) {
            if (!CollectionHelper.asStream(allowed).anyMatch(c -> c.isInstance(file))) {
                throw new EntityNotFoundException(allowed[0], file.getId());
            }
        }
    }

    /**
     * Resolves a reference value (or a formatted value, when a formatter is given) into the field value
     */
    private Object doResolveReference(final CustomField<?, ?, ?> customField, final String referenceValue, final boolean sanitize, FormatterImpl formatter) {
        final CustomFieldType type = customField.getType();
        String ref = StringHelper.trimToNull(referenceValue);
        // Blank text means no value, except for BOOLEAN, where it means false.
        if (ref == null) {
            if (type == CustomFieldType.BOOLEAN) {
                return false;
            }
            return null;
        }

        // Reference text separates items with the internal value separator. Formatted text,
        // identified by a non-null formatter, uses a comma instead, which matches the ", " that
        // format joins multi-selection items with.
        String valueSeparator = formatter == null ? CustomFieldHelper.VALUE_SEPARATOR : ",";
        switch (type) {
            case STRING:
            case TEXT:
            case URL:
                // With a pattern, the mask is applied, and with sanitize true a value that does
                // not fit raises CoercionException. Without a pattern, sanitizing escapes tags
                // unless the field is set to ignore the sanitizer.
                if (StringHelper.isNotBlank(customField.getPattern())) {
                    return applyAndValidateMask(customField.getPattern(), ref, sanitize);
                } else {
                    if (sanitize && !customField.isIgnoreSanitizer()) {
                        return richTextHandler.escapeTags(ref);
                    } else {
                        return ref;
                    }
                }
            case RICH_TEXT:
                // Sanitizing rich text either converts URLs to tags, when the field ignores the
                // sanitizer, or fully sanitizes the HTML. Without sanitizing, the text is kept as
                // it is.
                if (sanitize) {
                    if (customField.isIgnoreSanitizer()) {
                        return richTextHandler.replaceUrlsByTags(ref);
                    } else {
                        return richTextHandler.sanitize(ref);
                    }
                } else {
                    return ref;
                }
            case SINGLE_SELECTION:
            case MULTI_SELECTION:

                // Each piece is resolved in this order: by displayed value ignoring case, which is
                // tried only for formatted text; then by exact internal name; then as a VO string
                // with a masked id. Possible values that belong to another field are dropped
                // silently. Single selection keeps only the first of the set.
                final Set<?> possibleValues = StringHelper.splitTrimming(ref, valueSeparator)
                        .stream()
                        .map(v -> {
                            if (v == null) {
                                return null;
                            }
                            List<CustomFieldPossibleValue<?, ?, ?>> pvs = (List<CustomFieldPossibleValue<?, ?, ?>>) customField.getPossibleValues();
                            // Once the value is found by name, a traversal to search for the possible value internal name will not be necessary
                            if (formatter != null) {
                                Optional<CustomFieldPossibleValue<?, ?, ?>> byValue = pvs.stream().filter(pv -> pv.getValue().equalsIgnoreCase(v)).findFirst();
                                if (byValue.isPresent()) {
                                    return byValue.get();
                                }
                            }

                            Optional<CustomFieldPossibleValue<?, ?, ?>> byInternalName = pvs.stream().filter(pv -> pv.getInternalName() != null && pv.getInternalName().equals(v)).findFirst();
                            if (byInternalName.isPresent()) {
                                return byInternalName.get();
                            } else {
                                final CustomFieldPossibleValueVO vo = ModelHelper.voFromString(CustomFieldPossibleValueVO.class, v);
                                // Ids in references are masked, so the mask is removed before the
                                // VO is converted.
                                if (vo.getId() != null) {
                                    vo.setId(applicationHandler.getIdMask().remove(vo.getId()));
                                }
                                return conversionHandler.convert(customField.getPossibleValueClass(), vo);
                            }
                        })
                        .filter(Objects::nonNull)
                        .filter(pv -> pv.getField()
                                .equals(customField))
                        .collect(Collectors.toSet());
                return type == CustomFieldType.SINGLE_SELECTION ? CollectionHelper.first(possibleValues) : possibleValues;
            case DYNAMIC_SELECTION:
                // Dynamic reference values have no id mask
                String value = StringUtils.substringBefore(ref, valueSeparator);
                String label = StringUtils.substringAfter(ref, valueSeparator);
                if (label.isEmpty()) {
                    label = value;
                }
                return new DynamicFieldValueVO(value, label);

            case INTEGER:
                // Formatted integers are parsed as decimals with 0 digits and then cut to an int.
                // When that parse fails, plain coercion is tried.
                if (formatter != null) {
                    try {
                        return formatter.parseDecimal(ref, 0).intValue();
                    } catch (CoercionException e) {
                    }
                }
                return CoercionHelper.coerce(Integer.class, ref);

            case DECIMAL:
                if (formatter != null) {
                    // Formatted decimals are parsed with the field's digits. When parsing fails,
                    // plain coercion is tried and the result is rounded to the field's digits.
                    try {
                        return formatter.parseDecimal(ref, customField.getDecimalDigits());
                    } catch (CoercionException e) {
                    }
                }
                return applyDecimalDigits(customField, CoercionHelper.coerce(BigDecimal.class, ref));
            case DATE:
                // Formatted dates are tried first as a timestamp and then as a plain date, and
                // only after both fail is plain conversion used.
                if (formatter != null) {
                    try {
                        return formatter.parseTimestamp(ref);
                    } catch (CoercionException e) {
                        try {
                            return formatter.parseDate(ref);
                        } catch (CoercionException e1) {
                        }
                    }
                }
                return conversionHandler.convert(Date.class, ref);
            case BOOLEAN:
                return CoercionHelper.coerce(Boolean.class, ref);
            case LINKED_ENTITY:
                return toLinkedEntity(customField.getLinkedEntityType(), ref);
            case FILE:
                // Each piece is parsed as a file VO string, its masked id is unmasked and the VO
                // is converted to a RawFile. Images work the same way.
                return StringHelper.splitTrimming(ref, valueSeparator).stream().map(v -> {
                    CustomFieldValueFileVO vo = ModelHelper.voFromString(CustomFieldValueFileVO.class, v);
                    vo.setId(applicationHandler.getIdMask().remove(vo.getId()));
                    return conversionHandler.convert(RawFile.class, vo);
                }).filter(Objects::nonNull).collect(Collectors.toList());
            case IMAGE:
                return StringHelper.splitTrimming(ref, valueSeparator).stream().map(v -> {
                    CustomFieldValueImageVO vo = ModelHelper.voFromString(CustomFieldValueImageVO.class, v);
                    vo.setId(applicationHandler.getIdMask().remove(vo.getId()));
                    return conversionHandler.convert(Image.class, vo);
                }).filter(Objects::nonNull).collect(Collectors.toList());

        }
        return null;
    }

    /**
     * Applies submitted DTOs to an entity's values in four phases. First, DTOs are matched to
     * enabled fields. Second, existing values are updated, checked or removed. Third, new values
     * are added for editable fields. Fourth, enabled fields that were neither processed nor sent
     * get defaults. Existing values whose fields were not sent are left as they are.
     */
    private <CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>,
            PV extends CustomFieldPossibleValue<CF, C, PV>, V extends CustomFieldValue<CF, C, PV, E>,
            E extends SimpleEntity & EntityWithCustomValues<CF, C, PV, V>>
    void doSetCustomValues(E entity,
                           Collection<CF> enabledFields, Collection<CF> editableFields, Collection<CF> managePrivacy,
                           Collection<? extends CustomFieldValueDTO> fieldValueDTOs) {
        ConversionHandler ch = conversionHandler;
        // Shouldn't this be a SortedMap?
        Map<CF, CustomFieldValueDTO> dtosByField = new HashMap<>();

        // Collectors.toMap throws IllegalStateException when two enabled fields share an internal
        // name.
        Map<String, CF> fieldsByInternalName = enabledFields.stream().collect(Collectors.toMap(ConfigurationEntity::getInternalName,
                f -> f));

        // Convert first, in order to validate the fields and values before persisting in the DB
        if (fieldValueDTOs != null) {
            for (CustomFieldValueDTO fv : fieldValueDTOs) {
                // DTOs are matched to fields before anything is changed, so an unknown field fails
                // the whole call before any value is touched. Null DTOs and DTOs without a field
                // are skipped, and a later DTO for the same field replaces an earlier one.
                if (fv == null) {
                    continue;
                }
                CF field = null;
                CustomFieldVO fieldVO = fv.getField();
                if (fieldVO == null) {
                    continue;
                }
                // A field is looked up by internal name only when no id was sent. When that lookup
                // finds nothing, conversion is tried, which still requires the field to be
                // enabled.
                if (fieldVO.getId() == null && fieldVO.getInternalName() != null) {
                    field = fieldsByInternalName.get(fieldVO.getInternalName());
                }
                if (field == null) {
                    field = ch.convert(entity.getCustomFieldClass(), fieldVO);
                    // A field that resolves but is not enabled is reported as not found, by
                    // internal name when one was sent and otherwise by id.
                    if (!enabledFields.contains(field)) {
                        if (fieldVO.getInternalName() != null) {
                            throw new EntityNotFoundException(entity.getCustomFieldClass(), fieldVO.getInternalName());
                        }
                        throw new EntityNotFoundException(entity.getCustomFieldClass(), fieldVO.getId());
                    }
                }
                if (field == null) {
                    continue;
                }
                dtosByField.put(field, fv);
            }
        }

        // Loop all current custom values, updating or removing them
        final Set<CF> processedFields = new HashSet<>();
        final Iterator<V> it = entity.getCustomValues().iterator();
        while (it.hasNext()) {
            final V fieldValue = it.next();
            final CF field = fieldValue.getField();
            boolean editable = editableFields != null && editableFields.contains(field);
            boolean canManagePrivacy = managePrivacy != null && managePrivacy.contains(field);
            // Values that are neither editable nor privacy-managed are skipped before they are
            // added to processedFields. A DTO sent for such a field stays in dtosByField and is
            // then ignored in the new-values phase because the field is not editable.
            if (!editable && !canManagePrivacy) {
                // Neither editable nor with privacy management: keep the value untouched
                continue;
            }
            // When an editable or privacy-managed value's field is no longer enabled, the value is
            // removed from the entity's collection and from the persistence context.
            if (!enabledFields.contains(field)) {
                // Since the field is not enabled anymore, remove it
                it.remove();
                entityManagerHandler.remove(fieldValue, false);
            } else {
                final CustomFieldValueDTO dto = dtosByField.get(field);
                if (dto != null) {
                    // The existing value was sent again: set the value in the field
                    Object valueFromModel = getValue(field, dto, false);
                    // Editable fields take the submitted value. Non-editable, privacy-managed
                    // fields must be resent with an unchanged value, and any difference raises
                    // PermissionDeniedException.
                    if (editable) {
                        setCustomFieldValue(fieldValue, valueFromModel, false);
                    } else {
                        // While the field is not editable, the value provided must be the same
                        Object currentValue = getValue(field, fieldValue, false);
                        if (!ObjectHelper.equalsOrBothNull(valueFromModel, currentValue)) {
                            throw new PermissionDeniedException();
                        }
                    }
                    // Individual privacy management
                    if (canManagePrivacy && dto instanceof UserCustomFieldValueDTO && (Object) fieldValue instanceof UserCustomFieldValue) {
                        ((UserCustomFieldValue) (Object) fieldValue).setHidden(((UserCustomFieldValueDTO) dto).isHidden());
                    }
                }
            }
            processedFields.add(field);
        }

        // DTOs of already processed fields are no longer needed
        dtosByField.keySet().removeAll(processedFields);

        // The remaining DTOs are new values: set them in the entity
        dtosByField.forEach((fieldForDto, valueDto) -> {
            // New values are created only for editable fields, and DTOs for other fields are
            // dropped.
            boolean editableNow = editableFields != null && editableFields.contains(fieldForDto);
            if (editableNow) {
                // Do not add empty custom values
                Object value = getValue(fieldForDto, valueDto, false);
                // Empty submissions create no value row, as judged by the same test the required
                // rule uses.
                if (!RequiredValidation.isValid(value)) {
                    return;
                }
                final V newFieldValue = instantiateValue(fieldForDto, entity);
                setCustomFieldValue(newFieldValue, getValue(fieldForDto, valueDto, false), false);
                // Individual privacy management
                if (((Object) valueDto) instanceof UserCustomFieldValueDTO && ((Object) newFieldValue) instanceof UserCustomFieldValue) {
                    final UserCustomField userField = (UserCustomField) fieldForDto;
                    boolean canManage = managePrivacy != null && managePrivacy.contains(fieldForDto);
                    final UserCustomFieldValueDTO userDTO = (UserCustomFieldValueDTO) valueDto;
                    // The user's hidden choice is used only when privacy can be managed for the
                    // field. Otherwise the field's hiddenByDefault applies.
                    boolean hidden = canManage ? userDTO.isHidden() : userField.isHiddenByDefault();
                    ((UserCustomFieldValue) (Object) newFieldValue).setHidden(hidden);
                }
                entity.getCustomValues().add(newFieldValue);
            }
        });

        // Set the default values for enabled fields which were neither processed nor sent
        final Collection<CF> missingFields = new HashSet<>(enabledFields);
        missingFields.removeAll(processedFields);
        missingFields.removeAll(dtosByField.keySet());
        setDefaultValues(entity, missingFields);
    }

    /**
     * Removes values whose field id is not among allowedFields and sorts the rest by the position
     * of their field in that list. For example, allowed ids [7, 3] with values for fields 3, 9 and
     * 7 leave the values for 7 and 3, in that order.
     */
    private <T> void doSortAndRemoveMissingFromVO(List<? extends T> customValues, List<? extends IEntity> allowedFields,
                                                  Function<T, Long> function) {
        // Build a sequential list of field ids
        List<Long> ids = allowedFields.stream().map(f -> f.getId()).collect(Collectors.toList());

        // Remove all values for non-allowed fields
        customValues.removeIf(v -> !ids.contains(function.apply(v)));

        // Sort the customValues list
        customValues.sort((v1, v2) -> ids.indexOf(function.apply(v1)) - ids.indexOf(function.apply(v2)));

    }

    /**
     * Runs the field's load-values script with the field and the caller's variables bound, and
     * returns the allowed values as typed objects. Null means there is no script or the script
     * returned null, and callers treat that as no restriction. The result is turned into an
     * iterable and null entries are dropped.
     */
    private List<Object> getAllowedValues(CustomField<?, ?, ?> field, LoadValuesScriptFunction function, Map<String, ?> variables) {
        if (field.getLoadValuesScript() == null) {
            return null;
        }
        CustomScript script = field.getLoadValuesScript();
        Object rawResult = customScriptService.newAccessor(script, field.getLoadValuesScriptParameters())
                .bind("field", field)
                .bindAll(variables)
                .run(function);

        if (rawResult == null) {
            return null;
        }

        Class<?> valueType = getValueType(field);

        // Normalize to iterable
        Iterator<?> iterator = IteratorUtils.getIterator(rawResult);
        List<?> values = CollectionHelper.asStream(iterator).filter(Objects::nonNull).collect(Collectors.toList());

        List<Object> result = new ArrayList<>(values.size());
        boolean enumerated = field.getType().isEnumerated();
        Map<String, CustomFieldPossibleValue<?, ?, ?>> possibleValuesByInternalName = null;
        for (Object value : values) {
            if (field.getType() == CustomFieldType.DYNAMIC_SELECTION) {
                DynamicFieldValueVO dynamicValue;
                // A plain string becomes an option with only a value. Other objects are converted
                // and must have a non-blank value, or CustomScriptException is thrown.
                if (value instanceof String) {
                    dynamicValue = new DynamicFieldValueVO();
                    dynamicValue.setValue((String) value);
                } else {
                    dynamicValue = conversionHandler.convert(DynamicFieldValueVO.class, value);
                    // If value is not specified, returns an error
                    if (StringHelper.isBlank(dynamicValue.getValue())) {
                        throw new CustomScriptException("Custom script " + script + " returned a dynamic value with a blank 'value' attribute");
                    }
                }
                result.add(dynamicValue);
                continue;
            }

            if (enumerated) {
                CustomFieldPossibleValue<?, ?, ?> possibleValue = null;
                // Strings are taken as possible value internal names, which may be qualified, and
                // are unqualified before lookup. An unknown name raises EntityNotFoundException.
                // Any other object is converted and must belong to this field, or
                // ValidationException is thrown.
                if (value instanceof String) {
                    if (possibleValuesByInternalName == null) {
                        // The internal name map is built once per call, and only when the first
                        // string result appears. Collectors.toMap throws when two possible values
                        // share an internal name.
                        possibleValuesByInternalName = field.getPossibleValues().stream()
                                .filter(pv -> pv.getInternalName() != null)
                                .collect(Collectors.toMap(CustomFieldPossibleValue::getInternalName, pv -> pv));
                    }
                    String internalName = ModelHelper.unqualifyInternalName((String) value);
                    possibleValue = possibleValuesByInternalName.get(internalName);
                    if (possibleValue == null) {
                        throw new EntityNotFoundException(CustomFieldPossibleValue.class, internalName);
                    }
                } else {
                    possibleValue = conversionHandler.convert(CustomFieldPossibleValue.class, value);
                    if (!field.equals(possibleValue.getField())) {
                        throw new ValidationException("");
                    }
                }
                result.add(possibleValue);
            } else {
                try {
                    // Scalar and linked results are converted to getValueType. Entities the script
                    // returned that no longer exist are skipped instead of failing.
                    result.add(conversionHandler.convert(valueType, value));
                } catch (EntityNotFoundException e) {
                    // Ignore missing entities returned by the script
                    continue;
                }
            }

        }

        return result;
    }

    /**
     * Maps each linked entity type to its entity class. A type without a mapping raises
     * IllegalStateException.
     */
    private Class<? extends SimpleEntity> getEntityType(final LinkedEntityType type) {
        Class<? extends SimpleEntity> entityType = null;
        switch (type) {
            case USER:
                entityType = User.class;
                break;
            case TRANSACTION:
                entityType = Transaction.class;
                break;
            case TRANSFER:
                entityType = Transfer.class;
                break;
            case RECORD:
                entityType = Record.class;
                break;
            case ADVERTISEMENT:
                entityType = BasicAd.class;
                break;
        }
        if (entityType == null) {
            throw new IllegalStateException("Unhandled linked entity type: " + type);
        }
        return entityType;
    }

    /**
     * Null elements are dropped before conversion. The result may hold only stored
     * CustomFieldValueFile entries or pending TempFile uploads.
     */
    private List<RawFile> getFileValues(final CustomField<?, ?, ?> field, Object value) {
        Iterator<Object> iterator = IteratorUtils.getIterator(value);
        List<RawFile> files = CollectionHelper.asStream(iterator)
                .filter(Objects::nonNull)
                .map(conversionHandler.convertingFunction(RawFile.class))
                .collect(Collectors.toList());
        checkType(files, CustomFieldValueFile.class, TempFile.class);
        return files;
    }

    /**
     * Same as getFileValues, except that the allowed classes are CustomFieldValueImage and
     * TempImage.
     */
    private List<Image> getImageValues(final CustomField<?, ?, ?> field, Object value) {
        Iterator<Object> iterator = IteratorUtils.getIterator(value);
        List<Image> images = CollectionHelper.asStream(iterator)
                .filter(Objects::nonNull)
                .map(conversionHandler.convertingFunction(Image.class))
                .collect(Collectors.toList());
        checkType(images, CustomFieldValueImage.class, TempImage.class);
        return images;
    }

    /**
     * The basic profile IMAGE filter is a yes or no flag, so its boolean is used. Every other
     * profile field uses its string value.
     */
    private Object getValue(final BasicProfileFieldValueForSearchDTO fieldValue) {
        if (fieldValue == null || fieldValue.getField() == null) {
            return null;
        }
        switch (fieldValue.getField()) {
            case IMAGE:
                return fieldValue.getBooleanValue();
            default:
                return fieldValue.getStringValue();
        }
    }

    /**
     * Creates a new value of the entity's value class and links it to the field and owner. The
     * caller must add it to the entity's collection.
     */
    private <CF extends CustomField<CF, ?, ?>, V extends CustomFieldValue<CF, ?, ?, E>, E extends SimpleEntity & EntityWithCustomValues<CF, ?, ?, V>> V instantiateValue(final CF field, final E entity) {
        final V fieldValue = ClassHelper.instantiate(entity.getCustomFieldValueClass());
        fieldValue.setField(field);
        fieldValue.setOwner(entity);
        return fieldValue;
    }

    /**
     * Retrieves the internal name or id of a given object, converting it to string
     */
    private String internalNameOrIdAsReference(Object value) {
        // A non-blank internal name is preferred. Otherwise an entity id or a plain number is
        // written as the masked id. Other inputs give null, which toReference then drops.
        if (value instanceof IInternalNamedEntity) {
            // Prefer the use of internal name
            final String internalName = ((IInternalNamedEntity) value).getInternalName();
            if (StringHelper.isNotBlank(internalName)) {
                return internalName;
            }
        }
        Long id = null;
        if (value instanceof IEntity) {
            id = ((IEntity) value).getId();
        } else if (value instanceof Number) {
            id = ((Number) value).longValue();
        }
        if (id != null) {
            return applicationHandler.getIdMask().apply(id).toString();
        }
        return null;
    }

    /**
     * Null on either side never matches. Entities are compared by id, a Long is taken as an id and
     * a String is compared with the VO's unqualified internal name.
     */
    private boolean isSamePossibleValue(CustomFieldPossibleValueVO possibleValue, Object value) {
        if (possibleValue == null || value == null) {
            return false;
        }
        if (value instanceof CustomFieldPossibleValue) {
            Long id = ((CustomFieldPossibleValue) value).getId();
            return id.equals(possibleValue.getId());
        } else if (value instanceof Long) {
            return value.equals(possibleValue.getId());
        } else if (value instanceof String) {
            return value.equals(ModelHelper.unqualifyInternalName(possibleValue));
        } else {
            return false;
        }
    }

    /**
     * Persisted all TempFile objects, moving them to the new CustomFieldValueFile and associating them with the field value.<br>
     * Then delete previous values
     */
    @SuppressWarnings("unchecked")
    private void persistStoredFiles(final CustomFieldValue fieldValue) {
        // The previous files are copied before the list is replaced. Temporary uploads are
        // converted, bound to this value and moved into the new stored file. Existing stored files
        // are kept only when checkOwner accepts them. Previous files missing from the new list
        // then have their stored content removed. For example, previous {A, B} with a raw list of
        // [B, temp T] gives [B, T'], and A is removed.
        final List<RawFile> rawFiles = fieldValue.getRawFiles();
        Set<CustomFieldValueFile> previousFiles = new HashSet<>(fieldValue.getFileValues());
        // A null raw list counts as empty, so every previous file is then removed.
        List<CustomFieldValueFile> fileValues = CollectionHelper.orEmpty(rawFiles).stream().map(f -> {
            Long id = f.getId();
            if (f instanceof TempFile) {
                final CustomFieldValueFile file = conversionHandler.convert(CustomFieldValueFile.class, f);
                file.setCustomFieldValue(fieldValue);
                tempFileService.move((TempFile) f, file);
                return file;
            } else if (f instanceof CustomFieldValueFile) {
                return checkOwner(fieldValue, (CustomFieldValueFile) f);
            } else {
                throw new EntityNotFoundException(CustomFieldValueFile.class, id);
            }
        }).collect(Collectors.toList());
        fieldValue.setFileValues(fileValues);

        // Now delete removed files
        previousFiles.removeAll(fileValues);
        previousFiles.stream().map(f -> f.getId()).forEach(storedFileHandler::remove);
    }

    /**
     * Persisted all TempImage objects, moving them to the new CustomFieldValueImage and associating them with the field value.<br>
     * Then delete previous values
     */
    @SuppressWarnings("unchecked")
    private void persistStoredImages(final CustomFieldValue fieldValue) {
        // Images go through the same steps as persistStoredFiles, using TempImage,
        // CustomFieldValueImage and the temp image service.
        final List<Image> rawImages = fieldValue.getRawImages();
        Set<CustomFieldValueImage> previousImages = new HashSet<>(fieldValue.getImageValues());
        List<CustomFieldValueImage> imageValues = CollectionHelper.orEmpty(rawImages).stream().map(i -> {
            Long id = i.getId();

            if (i instanceof TempImage) {
                final CustomFieldValueImage image = conversionHandler.convert(CustomFieldValueImage.class, i);
                image.setCustomFieldValue(fieldValue);
                tempImageService.move((TempImage) i, image);
                return image;
            } else if (i instanceof CustomFieldValueImage) {
                return checkOwner(fieldValue, (CustomFieldValueImage) i);
            } else {
                throw new EntityNotFoundException(CustomFieldValueImage.class, id);
            }
        }).collect(Collectors.toList());
        fieldValue.setImageValues(imageValues);

        // Now delete removed images
        previousImages.removeAll(imageValues);
        previousImages.stream().map(i -> i.getId()).forEach(storedFileHandler::remove);
    }

    /**
     * Only FILE and IMAGE values need work at this point, because only they hold raw lists that
     * are still pending.
     */
    private void processAfterSave(final CustomFieldValue<?, ?, ?, ?> fieldValue) {
        final CustomFieldType type = fieldValue.getField().getType();
        if (type == CustomFieldType.FILE) {
            persistStoredFiles(fieldValue);
        } else if (type == CustomFieldType.IMAGE) {
            persistStoredImages(fieldValue);
        }
    }

    /**
     * Unlike applyAndValidateMask, a value that does not fit the mask always raises
     * CoercionException here.
     */
    private String removeAndValidateMask(String mask, String value) {
        try {
            return MaskHelper.removeAndValidateMask(mask, value);
        } catch (final IllegalArgumentException e) {
            throw new CoercionException(value);
        }
    }

    /**
     * Writes a typed value from getValue into the columns of a persistent value. ignoreSanitizer
     * is true when writing configured defaults and false for user submissions from
     * doSetCustomValues. For rich text, true converts URLs to tags and false sanitizes the HTML.
     * Decimals are rounded, a null boolean becomes false and selections are stored as sets.
     */
    private void setCustomFieldValue(final CustomFieldValue fieldValue, Object value, boolean ignoreSanitizer) {
        final CustomField field = fieldValue.getField();
        switch (field.getType()) {
            case STRING:
                String stringValue = (String) value;
                if (!ignoreSanitizer) {
                    // User strings are escaped first. The mask is then removed, so the stored text
                    // has no mask characters, which is what queryFilter and UniqueValidation
                    // compare against.
                    stringValue = richTextHandler.escapeTags(stringValue);
                }
                if (StringHelper.isNotBlank(field.getPattern())) {
                    stringValue = removeAndValidateMask(field.getPattern(), stringValue);
                }
                fieldValue.setStringValue(stringValue);
                break;

            case TEXT:
                String textValue = (String) value;
                if (!ignoreSanitizer) {
                    textValue = richTextHandler.escapeTags(textValue);
                }
                fieldValue.setTextValue(textValue);
                break;
            case RICH_TEXT:
                String richTextValue = (String) value;
                if (ignoreSanitizer) {
                    fieldValue.setRichTextValue(richTextHandler.replaceUrlsByTags(richTextValue));
                } else {
                    fieldValue.setRichTextValue(richTextHandler.sanitize(richTextValue));
                }
                break;
            case SINGLE_SELECTION:
                CustomFieldPossibleValue possibleValue = (CustomFieldPossibleValue) value;
                fieldValue.setEnumeratedValues(possibleValue == null ? new HashSet<>() : CollectionHelper.asSet(possibleValue));
                break;
            case MULTI_SELECTION:
                Collection<CustomFieldPossibleValue> values = CollectionHelper.orEmpty((Collection<CustomFieldPossibleValue>) value);
                fieldValue.setEnumeratedValues(values instanceof Set ? (Set<CustomFieldPossibleValue>) values : new HashSet<CustomFieldPossibleValue>(values));
                break;
            case DYNAMIC_SELECTION:
                DynamicFieldValueVO dynamicValue = (DynamicFieldValueVO) value;
                // Escaping changes the passed DynamicFieldValueVO itself before its value and
                // label are copied into the string and text columns.
                if (dynamicValue != null && !ignoreSanitizer) {
                    dynamicValue.setValue(richTextHandler.escapeTags(dynamicValue.getValue()));
                    dynamicValue.setLabel(richTextHandler.escapeTags(dynamicValue.getLabel()));
                }
                fieldValue.setStringValue(dynamicValue == null ? null : dynamicValue.getValue());
                fieldValue.setTextValue(dynamicValue == null ? null : dynamicValue.getLabel());
                break;
            case INTEGER:
                fieldValue.setIntegerValue((Integer) value);
                break;
            case DECIMAL:
                BigDecimal decimalValue = (BigDecimal) value;
                fieldValue.setDecimalValue(applyDecimalDigits(field, decimalValue));
                break;
            case DATE:
                Date dateValue = (Date) value;
                fieldValue.setDateValue(DateWrapper.instance(dateValue));
                break;
            case BOOLEAN:
                if (value == null) {
                    value = false;
                }
                fieldValue.setBooleanValue((Boolean) value);
                break;
            case URL:
                fieldValue.setStringValue((String) value);
                break;
            case LINKED_ENTITY:
                SimpleEntity entity = (SimpleEntity) value;
                // An entity the current user cannot access is accepted only when it is the one
                // already linked, so such a reference can be kept but not newly set. A null
                // previous id never matches.
                if (entity != null && !entityManagerHandler.isAccessible(entity)) {
                    Long previousId = fieldValue.getLinkedEntityId();
                    if (!entity.getId().equals(previousId)) {
                        throw new EntityNotFoundException(LinkedEntityTypeMapping.getEntityType(field.getLinkedEntityType()), entity.getId());
                    }
                }
                fieldValue.setLinkedEntityId(SimpleEntity.getId(entity));
                break;
            case FILE:
                final List<RawFile> rawFiles = CollectionHelper.orEmpty((List<RawFile>) value);
                final Integer maxFiles = field.getMaxFiles();
                // A positive maxFiles smaller than the count rejects the list. For example, a
                // limit of 2 with 3 files throws MaxItemsException, while 0 or null means no
                // limit. The raw list is stored until processAfterSave persists it.
                if (maxFiles != null && maxFiles > 0 && maxFiles < rawFiles.size()) {
                    throw new MaxItemsException(maxFiles);
                }
                fieldValue.setRawFiles(rawFiles);

                break;
            case IMAGE:
                final List<Image> rawImages = CollectionHelper.orEmpty((List<Image>) value);
                final Integer maxImages = field.getMaxFiles();
                if (maxImages != null && maxImages > 0 && maxImages < rawImages.size()) {
                    throw new MaxItemsException(maxImages);
                }
                fieldValue.setRawImages(rawImages);
                break;
        }
    }

    /**
     * Converts an input to a custom field possible value.<br>
     * If the input is an entity, it is converted directly.<br>
     * Otherwise, the input is assumed to be either the possible value id or an internal
     * name.<br>
     * This method does not validate the possible value is part of the custom field, but
     * only CF#possibleValueClass is used, which allows to retrieve the PV domain type.
     */
    private CustomFieldPossibleValue<?, ?, ?> toCustomFieldPossibleValue(final CustomField<?, ?, ?> customField, Object input) {
        // Inputs that are not entities are parsed as VO strings. Their masked id is removed and
        // their internal name is qualified with the field's internal name before conversion.
        if (input == null) {
            return null;
        }
        if (!(input instanceof IEntity)) {
            final CustomFieldPossibleValueVO vo = ModelHelper.voFromString(CustomFieldPossibleValueVO.class, input.toString());
            if (vo.getId() != null) {
                vo.setId(applicationHandler.getIdMask().remove(vo.getId()));
            }
            CustomFieldHelper.qualifyInternalName(customField.getInternalName(), vo);
            input = vo;
        }
        return conversionHandler.convert(customField.getPossibleValueClass(), input);
    }

    /**
     * Converts a given input to a simple entity, depending on the linked entity type
     */
    private SimpleEntity toLinkedEntity(final LinkedEntityType type, final Object input) {
        if (input == null) {
            return null;
        }
        Object converted = input;
        // Long inputs are taken as already unmasked ids. Any other non-entity input is parsed, up
        // to the first separator, as a VO string of the type that matches the linked entity type,
        // and its id is unmasked.
        if (!(input instanceof IEntity)) {
            // Not an entity: a VO representation or id is expected
            final boolean wasLong = input instanceof Long;
            Class<? extends EntityVO> voType = null;

            switch (type) {
                case USER:
                    voType = UserLocatorVO.class;
                    break;
                case TRANSACTION:
                    voType = TransactionVO.class;
                    break;
                case TRANSFER:
                    voType = TransferVO.class;
                    break;
                case RECORD:
                    voType = RecordVO.class;
                    break;
                case ADVERTISEMENT:
                    voType = BasicAdVO.class;
                    break;
            }
            final String string = StringUtils.substringBefore(input.toString(), CustomFieldHelper.VALUE_SEPARATOR);
            EntityVO vo = ModelHelper.voFromString(voType, string);
            // When the input was a long, it's already the decoded id value
            if (vo.getId() != null && !wasLong) {
                vo.setId(applicationHandler.getIdMask().remove(vo.getId()));
            }
            converted = vo;
        }
        Class<? extends SimpleEntity> entityType = getEntityType(type);
        Object source = converted;
        try {
            // The conversion runs under the system invocation context. An entity that is not found
            // gives null instead of an exception.
            return invokerHandler.runAs(InvocationContext.system(), () -> conversionHandler.convert(entityType, source));
        } catch (EntityNotFoundException e) {
            return null;
        }
    }

    /**
     * Builds the linked entity VO for a model. An entity the user can access gets a full VO, and
     * its transaction number, if any, is used as the internal name. An entity the user cannot
     * access gets an empty VO carrying only its display text, plus the short display for users.
     * Types that take neither a display nor a name raise IllegalStateException.
     */
    private LinkedEntityVO toLinkedEntityVO(final LinkedEntityType linkedType, final SimpleEntity entity) {
        if (entity == null) {
            return null;
        }
        final org.alnovel.model.Property<Bean, LinkedEntityVO> property = (org.alnovel.model.Property<Bean, LinkedEntityVO>) LinkedEntityTypeMapping.getLinkedEntityVOProperty(linkedType);
        Bean vo;
        String internalName = null;
        String display;
        if (entityManagerHandler.isAccessible(entity)) {
            vo = conversionHandler.convert(property.getType(), entity);
            display = getFormatter().format(vo);
            if (vo instanceof HasTransactionNumber) {
                internalName = ((HasTransactionNumber) vo).getTransactionNumber();
            }
        } else {
            // You are allowed to set the reference, but not to view the entity: return the display only
            vo = ClassHelper.instantiate(property.getType());
            display = getFormatter().format((Object) entity);
            if (vo instanceof HasDisplay) {
                ((HasDisplay) vo).setDisplay(display);
            } else if (vo instanceof INamedEntity) {
                ((INamedEntity) vo).setName(display);
            } else {
                throw new IllegalStateException("Cannot set the display on " + vo.getClass());
            }
            if (entity instanceof BasicUser && vo instanceof BasicUserVO) {
                // If possible, also set the short display
                ((BasicUserVO) vo).setShortDisplay(((BasicUser) entity).getShortDisplay());
            }
        }
        // The wrapper of the mapped type carries the id, the typed VO, the internal name and the
        // display as its name.
        LinkedEntityVO linkedEntity = ClassHelper.instantiate(LinkedEntityTypeMapping.getLinkedEntityVOType(linkedType));
        linkedEntity.setId(entity.getId());
        linkedEntity.set(property, vo);
        linkedEntity.setInternalName(internalName);
        linkedEntity.setName(display);
        return linkedEntity;
    }

    /**
     * Tries to resolve a given value to a possible value.<br>
     * Value can be the possible vale id or internal name
     */
    private CustomFieldPossibleValue<?, ?, ?> toPossibleValue(CustomField<?, ?, ?> field, Object value) {
        // A VO without an id is replaced by its unqualified internal name, so it goes through the
        // name lookup below.
        if (value instanceof CustomFieldPossibleValueVO && ((CustomFieldPossibleValueVO) value).getId() == null) {
            value = ModelHelper.unqualifyInternalName((CustomFieldPossibleValueVO) value);
        }
        // Strings are matched first against the field's possible value internal names. Failing
        // that, they are parsed as masked ids. For example, "12" becomes the unmasked id of 12,
        // unless a possible value has the internal name "12". Text that is not numeric is passed
        // to conversion as it is.
        if (value instanceof CharSequence) {
            String internalName = value.toString();
            for (CustomFieldPossibleValue<?, ?, ?> possibleValue : field.getPossibleValues()) {
                if (internalName.equals(possibleValue.getInternalName())) {
                    // It's the internal name
                    return possibleValue;
                }
            }
            try {
                value = applicationHandler.getIdMask().remove(Long.parseLong(value.toString()));
            } catch (NumberFormatException e) {
                // Ignore, it can be the value itself
            }
        }
        final CustomFieldPossibleValue<?, ?, ?> possibleValue = conversionHandler.convert(field.getPossibleValueClass(), value);
        // The resolved possible value must belong to this field, or EntityNotFoundException is
        // thrown.
        if (!field.equals(possibleValue.getField())) {
            throw new EntityNotFoundException(CustomFieldPossibleValue.class, possibleValue.getId());
        }
        return possibleValue;
    }

    /**
     * Empty values are skipped and left to the required rule. The script gets the bean, the field
     * and the value. A result of Boolean.FALSE gives a generic invalid error, and a String result
     * is used as the error text. Any other result passes.
     */
    private class CustomScriptValidation implements PropertyValidation {
        @Override
        public ValidationError validate(Object bean, Object dtoProperty, Object value) {
            if (!RequiredValidation.isValid(value)) {
                return null;
            }
            final CustomField<?, ?, ?> field = (CustomField<?, ?, ?>) dtoProperty;
            Object result = customScriptService.newAccessor(field.getValidationScript(), field.getValidationScriptParameters())
                    .bind("object", bean)
                    .bind("field", dtoProperty)
                    .bind("value", value)
                    .run();

            if (Boolean.FALSE.equals(result)) {
                return ValidationErrors.invalid();
            } else if (result instanceof String) {
                return ValidationErrors.text((String) result);
            }
            return null;
        }
    }

    private class DynamicValueValidation extends BasePropertyValidation {
        /**
         * Script variables supplied when the validation was registered. They are bound on every
         * run of the load-values script.
         */
        private Map<String, ?> bindings;

        public DynamicValueValidation(Map<String, ?> bindings) {
            this.bindings = bindings;
        }

        /**
         * Non-dynamic fields, and scripts that return null, always pass. The allowed options are
         * indexed by value, and Collectors.toMap throws when the script returns duplicate values.
         * A plain string input is taken as an option value with no label. On a match, the script's
         * label is copied onto the submitted value, so the stored label comes from the script.
         */
        @Override
        protected boolean isValid(final Object bean, final Object dtoProperty, final Object value) {
            final CustomField<?, ?, ?> field = (CustomField<?, ?, ?>) dtoProperty;
            if (field.getType() != CustomFieldType.DYNAMIC_SELECTION) {
                return true;
            }

            List<Object> allowedDynamicValues = getAllowedValues(field, LoadValuesScriptFunction.ENTITY, bindings);
            if (allowedDynamicValues == null) {
                // No values from a script means no restriction
                return true;
            }
            Map<String, DynamicFieldValueVO> dynamicValuesMap = allowedDynamicValues
                    .stream()
                    .map(o -> DynamicFieldValueVO.class.cast(o)) // Cast each object to DynamicFieldValueVO
                    .collect(Collectors.toMap(DynamicFieldValueVO::getValue, v -> v)); // Collect into a Map with value as key

            DynamicFieldValueVO selectedValue;
            if (value instanceof DynamicFieldValueVO) {
                selectedValue = (DynamicFieldValueVO) value;
            } else {
                // The value come only with internalName
                selectedValue = new DynamicFieldValueVO(value.toString(), null);
            }
            DynamicFieldValueVO allowedValue = dynamicValuesMap.get(selectedValue.getValue());

            boolean valid = allowedValue != null;
            if (valid) {
                // Update the label attribute
                selectedValue.setLabel(allowedValue.getLabel());
            }
            return valid;
        }
    }

    /**
     * Checks the unique constraint. The implementation considers the field type and makes the appropriate query.
     */
    private class UniqueValidation extends BasePropertyValidation {

        /**
         * Typed query path of the concrete value entity. Its field and owner properties are
         * reached reflectively because the generic QCustomFieldValue does not expose them.
         */
        private EntityPathBase<? extends CustomFieldValue<?, ?, ?, ?>> fv;

        public UniqueValidation(final EntityPathBase<? extends CustomFieldValue<?, ?, ?, ?>> fv) {
            super(ValidationErrors.unique());
            this.fv = fv;
        }

        /**
         * Passes when no other value of the same field holds an equal value. Selection and boolean
         * fields always pass. Integer, decimal and date values are compared on their own columns.
         * Every other type compares value.toString(), with the mask removed, against stringValue,
         * ignoring case.
         */
        @Override
        protected boolean isValid(final Object bean, final Object dtoProperty, final Object value) {
            final CustomField<?, ?, ?> field = (CustomField<?, ?, ?>) dtoProperty;
            final EntityPathBase<Object> fieldPath = MethodHelper.invoke(fv, "field");
            DBQuery<?> query = from(fv);
            query.where(fieldPath.eq(field));
            final QCustomFieldValue cfv = new QCustomFieldValue(fv);
            switch (field.getType()) {
                case SINGLE_SELECTION:
                case MULTI_SELECTION:
                case BOOLEAN:
                    // Since all these types don't have a simple representation of the value, the uniqueness cannot be effective
                    return true;
                case INTEGER:
                    query.where(cfv.integerValue.eq((Integer) value));
                    break;
                case DECIMAL:
                    query.where(cfv.decimalValue.eq((BigDecimal) value));
                    break;
                case DATE:
                    query.where(cfv.dateValue.eq((Date) value));
                    break;
                default:
                    String stringValue = value.toString();
                    if (StringHelper.isNotBlank(field.getPattern())) {
                        stringValue = MaskHelper.removeMask(field.getPattern(), stringValue);
                    }
                    query.where(cfv.stringValue.equalsIgnoreCase(stringValue));
                    break;
            }
            // If the bean is an entity, exclude it (useful on editions)
            final Long id = bean instanceof IEntity ? ((IEntity) bean).getId() : null;
            if (id != null) {
                final EntityPathBase<Object> ownerPath = MethodHelper.invoke(fv, "owner");
                NumberPath<Long> ownerIdPath = FieldHelper.get(ownerPath, "id");
                query.where(ownerIdPath.ne(id));
            }
            // Owners that are out of use do not count: removed users, deleted ads and, for
            // transaction fields, external payments.
            if (field instanceof UserCustomField) {
                // For users, only non-removed users are considered
                EntityPathBase<User> userPath = MethodHelper.invoke(fv, "owner");
                EnumPath<UserStatus> userStatusPath = FieldHelper.get(userPath, "status");
                query.where(userStatusPath.ne(UserStatus.REMOVED));
            } else if (field instanceof AdCustomField) {
                // Only ads which are not deleted are considered
                final EntityPathBase<BasicAd> adPath = MethodHelper.invoke(fv, "owner");
                DateTimePath<Date> datePath = FieldHelper.get(adPath, "deletedDate");
                query.where(datePath.isNull());
            } else if (field instanceof TransactionCustomField) {
                // External payments don't require the unique constraint
                EntityPathBase<Transaction> transactionPath = MethodHelper.invoke(fv, "owner");
                query.where(transactionPath.instanceOf(ExternalPayment.class).not());
            }
            // The value is unique when the query finds no row.
            return !query.hasResults();
        }

    }

    /**
     * Validates if the value is allowed by a custom script, if there is any
     */
    private class ValueAllowedByScriptValidation extends BasePropertyValidation {
        /**
         * Script variables supplied when the validation was registered. They are bound on every
         * run of the load-values script.
         */
        private Map<String, ?> bindings;

        public ValueAllowedByScriptValidation(Map<String, ?> bindings) {
            this.bindings = bindings;
        }

        /**
         * Passes when there is no script or it returns null. Otherwise the value is normalised
         * with getValue and must equal one of the allowed values. For multi-selection, an empty
         * selection passes, and every selected possible value must be allowed.
         */
        @Override
        protected boolean isValid(final Object bean, final Object dtoProperty, Object value) {
            final CustomField<?, ?, ?> field = (CustomField<?, ?, ?>) dtoProperty;
            final CustomScript script = field.getLoadValuesScript();
            if (script == null) {
                // No script: the value is always allowed
                return true;
            }

            List<Object> allowedValues = getAllowedValues(field, LoadValuesScriptFunction.ENTITY, bindings);
            if (allowedValues == null) {
                // The script returned null: no restriction
                return true;
            }
            value = getValue(field, value, false);
            if (field.getType() == CustomFieldType.MULTI_SELECTION) {
                Collection<Object> collection = (Collection<Object>) value;
                if (CollectionHelper.isEmpty(collection)) {
                    // Ignore => empty values are validated elsewhere
                    return true;
                }
                // For multi-selection, all values must be valid
                return allowedValues.containsAll(collection);
            }
            // Check if the returned value is among the allowed values
            return allowedValues.contains(value);
        }

    }

}
