/*
 * Carries the editable settings of one custom field as a typed property bag. Each setting is
 * declared once as a static descriptor that names the property, the class of its value and this
 * owner class. Each getter and setter pair reads or writes the inherited store through that
 * descriptor rather than through a Java field of its own, so adding a setting means adding a
 * descriptor plus a getter and setter that pass that same descriptor. Nothing here ties the
 * settings to one another: every property can be set or left unset whatever TYPE and CONTROL hold.
 * Wrapper types such as Boolean and Integer are used throughout, so any setting may also be null.
 */
package org.alnovel.model.system.fields;

import java.math.BigDecimal;
import java.util.Set;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.SetProperty;
import org.alnovel.model.TextMode;
import org.alnovel.model.TrimMode;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.utils.DecimalRangeDTO;
import org.alnovel.model.utils.FileMimeType;
import org.alnovel.model.utils.IntegerRangeDTO;
import org.alnovel.utils.DateTime;

/**
 * Holds the settings of a custom field, used to create or update it.
 */
public class CustomFieldDTO extends ConfigurationEntityDTO {

    /**
     * Java serialization compares this number with the one recorded in a serialized instance;
     * changing it makes instances written before the change fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each descriptor below pairs a property name with the class of its value and with
     * CustomFieldDTO as owner; getType and setType both pass TYPE, which is how a value written by
     * one is the value read by the other, and the same pairing holds for every setting.
     */
    public static final BasicProperty<CustomFieldType, CustomFieldDTO> TYPE = new BasicProperty<CustomFieldType, CustomFieldDTO>(
            "type", CustomFieldType.class, CustomFieldDTO.class);
    /**
     * Of the CustomFieldControl values, isUseSize answers true only for TEXT and TEXTAREA, the
     * controls for which a size may be chosen; SIZE itself is stored whatever control is set.
     */
    public static final BasicProperty<CustomFieldControl, CustomFieldDTO> CONTROL = new BasicProperty<CustomFieldControl, CustomFieldDTO>(
            "control", CustomFieldControl.class, CustomFieldDTO.class);
    public static final BasicProperty<CustomFieldSize, CustomFieldDTO> SIZE = new BasicProperty<CustomFieldSize, CustomFieldDTO>(
            "size", CustomFieldSize.class, CustomFieldDTO.class);
    public static final BasicProperty<String, CustomFieldDTO> INFORMATION_TEXT = new BasicProperty<String, CustomFieldDTO>(
            "informationText", String.class, CustomFieldDTO.class);
    public static final BasicProperty<Boolean, CustomFieldDTO> REQUIRED = new BasicProperty<Boolean, CustomFieldDTO>(
            "required", Boolean.class, CustomFieldDTO.class);
    public static final BasicProperty<Boolean, CustomFieldDTO> UNIQUE = new BasicProperty<Boolean, CustomFieldDTO>(
            "unique", Boolean.class, CustomFieldDTO.class);
    public static final BasicProperty<Boolean, CustomFieldDTO> IGNORE_SANITIZER = new BasicProperty<Boolean, CustomFieldDTO>(
            "ignoreSanitizer", Boolean.class, CustomFieldDTO.class);
    public static final BasicProperty<Boolean, CustomFieldDTO> EXACT_MATCH = new BasicProperty<Boolean, CustomFieldDTO>(
            "exactMatch", Boolean.class, CustomFieldDTO.class);
    public static final BasicProperty<Boolean, CustomFieldDTO> EXPANDED_CATEGORIES = new BasicProperty<Boolean, CustomFieldDTO>(
            "expandedCategories", Boolean.class, CustomFieldDTO.class);
    public static final BasicProperty<String, CustomFieldDTO> ALL_SELECTED_LABEL = new BasicProperty<String, CustomFieldDTO>(
            "allSelectedLabel", String.class, CustomFieldDTO.class);
    /**
     * LENGTH_CONSTRAINT and INTEGER_VALUE_RANGE share the IntegerRangeDTO value class but are
     * separate settings under different names, so setting one leaves the other untouched.
     */
    public static final BasicProperty<IntegerRangeDTO, CustomFieldDTO> LENGTH_CONSTRAINT = new BasicProperty<IntegerRangeDTO, CustomFieldDTO>(
            "lengthConstraint", IntegerRangeDTO.class, CustomFieldDTO.class);
    public static final BasicProperty<Integer, CustomFieldDTO> MAX_WORD_SIZE = new BasicProperty<Integer, CustomFieldDTO>(
            "maxWordSize", Integer.class, CustomFieldDTO.class);
    public static final BasicProperty<String, CustomFieldDTO> PATTERN = new BasicProperty<String, CustomFieldDTO>(
            "pattern", String.class, CustomFieldDTO.class);
    public static final BasicProperty<Integer, CustomFieldDTO> DECIMAL_DIGITS = new BasicProperty<Integer, CustomFieldDTO>(
            "decimalDigits", Integer.class, CustomFieldDTO.class);
    public static final BasicProperty<IntegerRangeDTO, CustomFieldDTO> INTEGER_VALUE_RANGE = new BasicProperty<IntegerRangeDTO, CustomFieldDTO>(
            "integerValueRange", IntegerRangeDTO.class, CustomFieldDTO.class);
    public static final BasicProperty<DecimalRangeDTO, CustomFieldDTO> DECIMAL_VALUE_RANGE = new BasicProperty<DecimalRangeDTO, CustomFieldDTO>(
            "decimalValueRange", DecimalRangeDTO.class, CustomFieldDTO.class);
    public static final BasicProperty<LinkedEntityType, CustomFieldDTO> LINKED_ENTITY_TYPE = new BasicProperty<LinkedEntityType, CustomFieldDTO>(
            "linkedEntityType", LinkedEntityType.class, CustomFieldDTO.class);
    /**
     * ALLOWED_MIME_TYPES is the only SetProperty in this class, so it holds a Set of FileMimeType
     * in which a type can appear at most once, while OTHER_MIME_TYPES keeps further types as one
     * String that nothing in this class parses.
     */
    public static final SetProperty<FileMimeType, CustomFieldDTO> ALLOWED_MIME_TYPES = new SetProperty<FileMimeType, CustomFieldDTO>(
            "allowedMimeTypes", FileMimeType.class, CustomFieldDTO.class);
    public static final BasicProperty<String, CustomFieldDTO> OTHER_MIME_TYPES = new BasicProperty<String, CustomFieldDTO>(
            "otherMimeTypes", String.class, CustomFieldDTO.class);
    public static final BasicProperty<Integer, CustomFieldDTO> MAX_FILES = new BasicProperty<Integer, CustomFieldDTO>(
            "maxFiles", Integer.class, CustomFieldDTO.class);
    public static final BasicProperty<String, CustomFieldDTO> DEFAULT_STRING_VALUE = new BasicProperty<String, CustomFieldDTO>(
            "defaultStringValue", String.class, CustomFieldDTO.class);
    public static final BasicProperty<String, CustomFieldDTO> DEFAULT_TEXT_VALUE = new BasicProperty<String, CustomFieldDTO>(
            "defaultTextValue", String.class, CustomFieldDTO.class);
    /**
     * DEFAULT_RICH_TEXT_VALUE is the only descriptor here built with TrimMode.BOTH and
     * TextMode.RICH; DEFAULT_STRING_VALUE and DEFAULT_TEXT_VALUE use the three-argument
     * constructor, so whatever handling those modes select is declared only for the rich text
     * default.
     */
    public static final BasicProperty<String, CustomFieldDTO> DEFAULT_RICH_TEXT_VALUE = new BasicProperty<String, CustomFieldDTO>(
            "defaultRichTextValue", String.class, CustomFieldDTO.class, TrimMode.BOTH, TextMode.RICH);
    public static final BasicProperty<Integer, CustomFieldDTO> DEFAULT_INTEGER_VALUE = new BasicProperty<Integer, CustomFieldDTO>(
            "defaultIntegerValue", Integer.class, CustomFieldDTO.class);
    public static final BasicProperty<BigDecimal, CustomFieldDTO> DEFAULT_DECIMAL_VALUE = new BasicProperty<BigDecimal, CustomFieldDTO>(
            "defaultDecimalValue", BigDecimal.class, CustomFieldDTO.class);
    public static final BasicProperty<Boolean, CustomFieldDTO> DEFAULT_BOOLEAN_VALUE = new BasicProperty<Boolean, CustomFieldDTO>(
            "defaultBooleanValue", Boolean.class, CustomFieldDTO.class);
    /**
     * DEFAULT_DATE_TODAY and DEFAULT_DATE_VALUE are independent settings; nothing in this class
     * clears one when the other is set, so both may hold values at once.
     */
    public static final BasicProperty<Boolean, CustomFieldDTO> DEFAULT_DATE_TODAY = new BasicProperty<Boolean, CustomFieldDTO>(
            "defaultDateToday", Boolean.class, CustomFieldDTO.class);
    public static final BasicProperty<DateTime, CustomFieldDTO> DEFAULT_DATE_VALUE = new BasicProperty<DateTime, CustomFieldDTO>(
            "defaultDateValue", DateTime.class, CustomFieldDTO.class);
    /**
     * Each script setting has a companion String of parameters under its own descriptor; setting a
     * script neither sets nor clears its parameters, and the two are read separately.
     */
    public static final BasicProperty<CustomScriptVO, CustomFieldDTO> LOAD_VALUES_SCRIPT = new BasicProperty<CustomScriptVO, CustomFieldDTO>(
            "loadValuesScript", CustomScriptVO.class, CustomFieldDTO.class);
    public static final BasicProperty<String, CustomFieldDTO> LOAD_VALUES_SCRIPT_PARAMETERS = new BasicProperty<String, CustomFieldDTO>(
            "loadValuesScriptParameters", String.class, CustomFieldDTO.class);
    public static final BasicProperty<CustomScriptVO, CustomFieldDTO> VALIDATION_SCRIPT = new BasicProperty<CustomScriptVO, CustomFieldDTO>(
            "validationScript", CustomScriptVO.class, CustomFieldDTO.class);
    public static final BasicProperty<String, CustomFieldDTO> VALIDATION_SCRIPT_PARAMETERS = new BasicProperty<String, CustomFieldDTO>(
            "validationScriptParameters", String.class, CustomFieldDTO.class);

    /**
     * Each getter returns what the inherited get yields for its descriptor, typed by that
     * descriptor's value class; none of these descriptors is built with a default value, and no
     * getter substitutes one of its own.
     */
    public String getAllSelectedLabel() {
        return get(ALL_SELECTED_LABEL);
    }

    public Set<FileMimeType> getAllowedMimeTypes() {
        return get(ALLOWED_MIME_TYPES);
    }

    public CustomFieldControl getControl() {
        return get(CONTROL);
    }

    public Integer getDecimalDigits() {
        return get(DECIMAL_DIGITS);
    }

    public DecimalRangeDTO getDecimalValueRange() {
        return get(DECIMAL_VALUE_RANGE);
    }

    /**
     * Returns the Boolean wrapper, so null is a third possible answer besides true and false;
     * unboxing the result straight into a boolean would throw NullPointerException when it is
     * null.
     */
    public Boolean getDefaultBooleanValue() {
        return get(DEFAULT_BOOLEAN_VALUE);
    }

    public Boolean getDefaultDateToday() {
        return get(DEFAULT_DATE_TODAY);
    }

    public DateTime getDefaultDateValue() {
        return get(DEFAULT_DATE_VALUE);
    }

    public BigDecimal getDefaultDecimalValue() {
        return get(DEFAULT_DECIMAL_VALUE);
    }

    public Integer getDefaultIntegerValue() {
        return get(DEFAULT_INTEGER_VALUE);
    }

    public String getDefaultRichTextValue() {
        return get(DEFAULT_RICH_TEXT_VALUE);
    }

    public String getDefaultStringValue() {
        return get(DEFAULT_STRING_VALUE);
    }

    public String getDefaultTextValue() {
        return get(DEFAULT_TEXT_VALUE);
    }

    public Boolean getExactMatch() {
        return get(EXACT_MATCH);
    }

    public Boolean getExpandedCategories() {
        return get(EXPANDED_CATEGORIES);
    }

    public Boolean getIgnoreSanitizer() {
        return get(IGNORE_SANITIZER);
    }

    public String getInformationText() {
        return get(INFORMATION_TEXT);
    }

    public IntegerRangeDTO getIntegerValueRange() {
        return get(INTEGER_VALUE_RANGE);
    }

    public IntegerRangeDTO getLengthConstraint() {
        return get(LENGTH_CONSTRAINT);
    }

    public LinkedEntityType getLinkedEntityType() {
        return get(LINKED_ENTITY_TYPE);
    }

    public CustomScriptVO getLoadValuesScript() {
        return get(LOAD_VALUES_SCRIPT);
    }

    public String getLoadValuesScriptParameters() {
        return get(LOAD_VALUES_SCRIPT_PARAMETERS);
    }

    public Integer getMaxFiles() {
        return get(MAX_FILES);
    }

    public Integer getMaxWordSize() {
        return get(MAX_WORD_SIZE);
    }

    public String getOtherMimeTypes() {
        return get(OTHER_MIME_TYPES);
    }

    public String getPattern() {
        return get(PATTERN);
    }

    public Boolean getRequired() {
        return get(REQUIRED);
    }

    public CustomFieldSize getSize() {
        return get(SIZE);
    }

    public CustomFieldType getType() {
        return get(TYPE);
    }

    public Boolean getUnique() {
        return get(UNIQUE);
    }

    public CustomScriptVO getValidationScript() {
        return get(VALIDATION_SCRIPT);
    }

    public String getValidationScriptParameters() {
        return get(VALIDATION_SCRIPT_PARAMETERS);
    }

    /**
     * Each setter hands its argument to the inherited set under the same descriptor its getter
     * reads, with no checks of its own, so null, empty and out-of-range values pass through
     * unchanged.
     */
    public void setAllSelectedLabel(final String allSelectedLabel) {
        set(ALL_SELECTED_LABEL, allSelectedLabel);
    }

    /**
     * Takes a whole Set, so all allowed types are given at once; no method here adds or removes a
     * single type.
     */
    public void setAllowedMimeTypes(final Set<FileMimeType> allowedMimeTypes) {
        set(ALLOWED_MIME_TYPES, allowedMimeTypes);
    }

    public void setControl(final CustomFieldControl control) {
        set(CONTROL, control);
    }

    public void setDecimalDigits(final Integer decimalDigits) {
        set(DECIMAL_DIGITS, decimalDigits);
    }

    public void setDecimalValueRange(final DecimalRangeDTO decimalValueRange) {
        set(DECIMAL_VALUE_RANGE, decimalValueRange);
    }

    public void setDefaultBooleanValue(final Boolean defaultBooleanValue) {
        set(DEFAULT_BOOLEAN_VALUE, defaultBooleanValue);
    }

    public void setDefaultDateToday(final Boolean defaultDateToday) {
        set(DEFAULT_DATE_TODAY, defaultDateToday);
    }

    public void setDefaultDateValue(final DateTime defaultDateValue) {
        set(DEFAULT_DATE_VALUE, defaultDateValue);
    }

    public void setDefaultDecimalValue(final BigDecimal defaultDecimalValue) {
        set(DEFAULT_DECIMAL_VALUE, defaultDecimalValue);
    }

    public void setDefaultIntegerValue(final Integer defaultIntegerValue) {
        set(DEFAULT_INTEGER_VALUE, defaultIntegerValue);
    }

    public void setDefaultRichTextValue(final String defaultRichTextValue) {
        set(DEFAULT_RICH_TEXT_VALUE, defaultRichTextValue);
    }

    public void setDefaultStringValue(final String defaultStringValue) {
        set(DEFAULT_STRING_VALUE, defaultStringValue);
    }

    public void setDefaultTextValue(final String defaultTextValue) {
        set(DEFAULT_TEXT_VALUE, defaultTextValue);
    }

    public void setExactMatch(final Boolean exactMatch) {
        set(EXACT_MATCH, exactMatch);
    }

    public void setExpandedCategories(final Boolean expandedCategories) {
        set(EXPANDED_CATEGORIES, expandedCategories);
    }

    public void setIgnoreSanitizer(final Boolean ignoreSanitizer) {
        set(IGNORE_SANITIZER, ignoreSanitizer);
    }

    public void setInformationText(final String informationText) {
        set(INFORMATION_TEXT, informationText);
    }

    public void setIntegerValueRange(final IntegerRangeDTO integerValueRange) {
        set(INTEGER_VALUE_RANGE, integerValueRange);
    }

    /**
     * The range's bounds are not compared here, so, for example, a range with minimum 10 and
     * maximum 5 is passed on exactly as given.
     */
    public void setLengthConstraint(final IntegerRangeDTO lengthConstraint) {
        set(LENGTH_CONSTRAINT, lengthConstraint);
    }

    public void setLinkedEntityType(final LinkedEntityType linkedEntityType) {
        set(LINKED_ENTITY_TYPE, linkedEntityType);
    }

    public void setLoadValuesScript(final CustomScriptVO loadValuesScript) {
        set(LOAD_VALUES_SCRIPT, loadValuesScript);
    }

    public void setLoadValuesScriptParameters(final String loadValuesScriptParameters) {
        set(LOAD_VALUES_SCRIPT_PARAMETERS, loadValuesScriptParameters);
    }

    public void setMaxFiles(final Integer maxFiles) {
        set(MAX_FILES, maxFiles);
    }

    public void setMaxWordSize(final Integer maxWordSize) {
        set(MAX_WORD_SIZE, maxWordSize);
    }

    public void setOtherMimeTypes(final String otherMimeTypes) {
        set(OTHER_MIME_TYPES, otherMimeTypes);
    }

    public void setPattern(final String pattern) {
        set(PATTERN, pattern);
    }

    public void setRequired(final Boolean required) {
        set(REQUIRED, required);
    }

    /**
     * Accepts any size for any control; the isUseSize rule of CustomFieldControl is not checked on
     * this path, so a size set alongside a RADIO control is still passed on.
     */
    public void setSize(final CustomFieldSize size) {
        set(SIZE, size);
    }

    public void setType(final CustomFieldType type) {
        set(TYPE, type);
    }

    public void setUnique(final Boolean unique) {
        set(UNIQUE, unique);
    }

    public void setValidationScript(final CustomScriptVO validationScript) {
        set(VALIDATION_SCRIPT, validationScript);
    }

    public void setValidationScriptParameters(final String validationScriptParameters) {
        set(VALIDATION_SCRIPT_PARAMETERS, validationScriptParameters);
    }
}
