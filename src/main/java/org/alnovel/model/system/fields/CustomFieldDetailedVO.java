/*
 * Describes one custom field as shown for input: display settings such as size, information text,
 * pattern and the required flag, the possible values and their categories, one list of allowed
 * values per kind of value, and default values per type. As in the settings DTO, every value sits
 * in the inherited store under a static descriptor, but these descriptors name
 * CustomFieldDetailedVO as owner and are separate objects from the DTO's descriptors of the same
 * names. Four boolean properties are built with an extra false argument and are exposed through
 * primitive boolean getters and setters.
 */
package org.alnovel.model.system.fields;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.TextMode;
import org.alnovel.model.TrimMode;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.FileMimeType;
import org.alnovel.utils.DateTime;

/**
 * A custom field with the settings needed to show and edit its values, and the values it allows.
 */
public class CustomFieldDetailedVO extends CustomFieldVO {

    /**
     * Java serialization checks this number against serialized instances; changing it makes
     * earlier ones unreadable.
     */
    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CustomFieldSize, CustomFieldDetailedVO> SIZE = new BasicProperty<CustomFieldSize, CustomFieldDetailedVO>(
            "size", CustomFieldSize.class, CustomFieldDetailedVO.class);
    public static final BasicProperty<String, CustomFieldDetailedVO> INFORMATION_TEXT = new BasicProperty<String, CustomFieldDetailedVO>(
            "informationText", String.class, CustomFieldDetailedVO.class);
    /**
     * REQUIRED is one of exactly four descriptors given a trailing false argument, the others
     * being EXPANDED_CATEGORIES, HAS_VALUES_LIST and DEFAULT_BOOLEAN_VALUE; these four back the
     * primitive boolean accessors below, whereas the DTO's Boolean descriptors have no such
     * argument.
     */
    public static final BasicProperty<Boolean, CustomFieldDetailedVO> REQUIRED = new BasicProperty<Boolean, CustomFieldDetailedVO>(
            "required", Boolean.class, CustomFieldDetailedVO.class, false);
    public static final BasicProperty<String, CustomFieldDetailedVO> PATTERN = new BasicProperty<String, CustomFieldDetailedVO>(
            "pattern", String.class, CustomFieldDetailedVO.class);
    public static final BasicProperty<String, CustomFieldDetailedVO> ALL_SELECTED_LABEL = new BasicProperty<String, CustomFieldDetailedVO>(
            "allSelectedLabel", String.class, CustomFieldDetailedVO.class);
    public static final BasicProperty<Boolean, CustomFieldDetailedVO> EXPANDED_CATEGORIES = new BasicProperty<Boolean, CustomFieldDetailedVO>(
            "expandedCategories", Boolean.class, CustomFieldDetailedVO.class, false);
    public static final BasicProperty<Integer, CustomFieldDetailedVO> MAX_FILES = new BasicProperty<Integer, CustomFieldDetailedVO>(
            "maxFiles", Integer.class, CustomFieldDetailedVO.class);
    public static final SetProperty<FileMimeType, CustomFieldDetailedVO> ALLOWED_MIME_TYPES = new SetProperty<FileMimeType, CustomFieldDetailedVO>(
            "allowedMimeTypes", FileMimeType.class, CustomFieldDetailedVO.class);
    public static final BasicProperty<String, CustomFieldDetailedVO> OTHER_MIME_TYPES = new BasicProperty<String, CustomFieldDetailedVO>(
            "otherMimeTypes", String.class, CustomFieldDetailedVO.class);
    /**
     * HAS_VALUES_LIST is set on its own; nothing in this class derives it from POSSIBLE_VALUES or
     * from the per-type value lists.
     */
    public static final BasicProperty<Boolean, CustomFieldDetailedVO> HAS_VALUES_LIST = new BasicProperty<Boolean, CustomFieldDetailedVO>(
            "hasValuesList", Boolean.class, CustomFieldDetailedVO.class, false);
    public static final ListProperty<CustomFieldPossibleValueCategoryVO, CustomFieldDetailedVO> POSSIBLE_VALUE_CATEGORIES = new ListProperty<CustomFieldPossibleValueCategoryVO, CustomFieldDetailedVO>(
            "possibleValueCategories", CustomFieldPossibleValueCategoryVO.class, CustomFieldDetailedVO.class);
    public static final ListProperty<CustomFieldPossibleValueVO, CustomFieldDetailedVO> POSSIBLE_VALUES = new ListProperty<CustomFieldPossibleValueVO, CustomFieldDetailedVO>(
            "possibleValues", CustomFieldPossibleValueVO.class, CustomFieldDetailedVO.class);
    public static final ListProperty<DynamicFieldValueVO, CustomFieldDetailedVO> DYNAMIC_VALUES = new ListProperty<DynamicFieldValueVO, CustomFieldDetailedVO>(
            "dynamicValues", DynamicFieldValueVO.class, CustomFieldDetailedVO.class);
    /**
     * There is one value list per kind of value, from strings and numbers to users, records,
     * transactions, transfers and ads; each is a separate ListProperty, so several may be filled
     * on one instance.
     */
    public static final ListProperty<String, CustomFieldDetailedVO> STRING_VALUES = new ListProperty<String, CustomFieldDetailedVO>(
            "stringValues", String.class, CustomFieldDetailedVO.class);
    public static final ListProperty<Integer, CustomFieldDetailedVO> INTEGER_VALUES = new ListProperty<Integer, CustomFieldDetailedVO>(
            "integerValues", Integer.class, CustomFieldDetailedVO.class);
    public static final ListProperty<BigDecimal, CustomFieldDetailedVO> DECIMAL_VALUES = new ListProperty<BigDecimal, CustomFieldDetailedVO>(
            "decimalValues", BigDecimal.class, CustomFieldDetailedVO.class);
    public static final ListProperty<DateTime, CustomFieldDetailedVO> DATE_VALUES = new ListProperty<DateTime, CustomFieldDetailedVO>(
            "dateValues", DateTime.class, CustomFieldDetailedVO.class);
    public static final ListProperty<UserVO, CustomFieldDetailedVO> USER_VALUES = new ListProperty<UserVO, CustomFieldDetailedVO>(
            "userValues", UserVO.class, CustomFieldDetailedVO.class);
    public static final ListProperty<RecordVO, CustomFieldDetailedVO> RECORD_VALUES = new ListProperty<RecordVO, CustomFieldDetailedVO>(
            "recordValues", RecordVO.class, CustomFieldDetailedVO.class);
    public static final ListProperty<TransactionVO, CustomFieldDetailedVO> TRANSACTION_VALUES = new ListProperty<TransactionVO, CustomFieldDetailedVO>(
            "transactionValues", TransactionVO.class, CustomFieldDetailedVO.class);
    public static final ListProperty<TransferVO, CustomFieldDetailedVO> TRANSFER_VALUES = new ListProperty<TransferVO, CustomFieldDetailedVO>(
            "transferValues", TransferVO.class, CustomFieldDetailedVO.class);
    public static final ListProperty<BasicAdVO, CustomFieldDetailedVO> AD_VALUES = new ListProperty<BasicAdVO, CustomFieldDetailedVO>(
            "adValues", BasicAdVO.class, CustomFieldDetailedVO.class);
    public static final BasicProperty<String, CustomFieldDetailedVO> DEFAULT_STRING_VALUE = new BasicProperty<String, CustomFieldDetailedVO>(
            "defaultStringValue", String.class, CustomFieldDetailedVO.class);
    public static final BasicProperty<String, CustomFieldDetailedVO> DEFAULT_TEXT_VALUE = new BasicProperty<String, CustomFieldDetailedVO>(
            "defaultTextValue", String.class, CustomFieldDetailedVO.class);
    /**
     * As in the settings DTO, only the rich text default is built with TrimMode.BOTH and
     * TextMode.RICH.
     */
    public static final BasicProperty<String, CustomFieldDetailedVO> DEFAULT_RICH_TEXT_VALUE = new BasicProperty<String, CustomFieldDetailedVO>(
            "defaultRichTextValue", String.class, CustomFieldDetailedVO.class, TrimMode.BOTH, TextMode.RICH);
    public static final BasicProperty<Integer, CustomFieldDetailedVO> DEFAULT_INTEGER_VALUE = new BasicProperty<Integer, CustomFieldDetailedVO>(
            "defaultIntegerValue", Integer.class, CustomFieldDetailedVO.class);
    public static final BasicProperty<BigDecimal, CustomFieldDetailedVO> DEFAULT_DECIMAL_VALUE = new BasicProperty<BigDecimal, CustomFieldDetailedVO>(
            "defaultDecimalValue", BigDecimal.class, CustomFieldDetailedVO.class);
    public static final BasicProperty<Boolean, CustomFieldDetailedVO> DEFAULT_BOOLEAN_VALUE = new BasicProperty<Boolean, CustomFieldDetailedVO>(
            "defaultBooleanValue", Boolean.class, CustomFieldDetailedVO.class, false);
    public static final BasicProperty<DateTime, CustomFieldDetailedVO> DEFAULT_DATE_VALUE = new BasicProperty<DateTime, CustomFieldDetailedVO>(
            "defaultDateValue", DateTime.class, CustomFieldDetailedVO.class);
    /**
     * Besides the DTO's typed defaults this class carries DEFAULT_USER_VALUE holding a UserVO, and
     * it has no counterpart of the DTO's default-date-today flag, so only a concrete
     * DEFAULT_DATE_VALUE is held.
     */
    public static final BasicProperty<UserVO, CustomFieldDetailedVO> DEFAULT_USER_VALUE = new BasicProperty<UserVO, CustomFieldDetailedVO>(
            "defaultUserValue", UserVO.class, CustomFieldDetailedVO.class);

    /**
     * Calls the superclass's no-argument constructor implicitly and sets no id here; the Long
     * constructor below passes its id up to CustomFieldVO instead.
     */
    public CustomFieldDetailedVO() {
    }

    public CustomFieldDetailedVO(final Long id) {
        super(id);
    }

    /**
     * Each getter returns what the inherited get yields for its descriptor, typed by the
     * descriptor's value class; no getter falls back to another list or to a value of its own.
     */
    public List<BasicAdVO> getAdValues() {
        return get(AD_VALUES);
    }

    public String getAllSelectedLabel() {
        return get(ALL_SELECTED_LABEL);
    }

    public Set<FileMimeType> getAllowedMimeTypes() {
        return get(ALLOWED_MIME_TYPES);
    }

    public List<DateTime> getDateValues() {
        return get(DATE_VALUES);
    }

    public List<BigDecimal> getDecimalValues() {
        return get(DECIMAL_VALUES);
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

    public UserVO getDefaultUserValue() {
        return get(DEFAULT_USER_VALUE);
    }

    public List<DynamicFieldValueVO> getDynamicValues() {
        return get(DYNAMIC_VALUES);
    }

    public String getInformationText() {
        return get(INFORMATION_TEXT);
    }

    public List<Integer> getIntegerValues() {
        return get(INTEGER_VALUES);
    }

    public Integer getMaxFiles() {
        return get(MAX_FILES);
    }

    public String getOtherMimeTypes() {
        return get(OTHER_MIME_TYPES);
    }

    public String getPattern() {
        return get(PATTERN);
    }

    public List<CustomFieldPossibleValueCategoryVO> getPossibleValueCategories() {
        return get(POSSIBLE_VALUE_CATEGORIES);
    }

    public List<CustomFieldPossibleValueVO> getPossibleValues() {
        return get(POSSIBLE_VALUES);
    }

    public List<RecordVO> getRecordValues() {
        return get(RECORD_VALUES);
    }

    public CustomFieldSize getSize() {
        return get(SIZE);
    }

    public List<String> getStringValues() {
        return get(STRING_VALUES);
    }

    public List<TransactionVO> getTransactionValues() {
        return get(TRANSACTION_VALUES);
    }

    public List<TransferVO> getTransferValues() {
        return get(TRANSFER_VALUES);
    }

    public List<UserVO> getUserValues() {
        return get(USER_VALUES);
    }

    /**
     * Returns a primitive boolean, so the Boolean from get is unboxed; this needs get to yield a
     * non-null value, since a null would throw NullPointerException here, and the same holds for
     * the three other is methods below.
     */
    public boolean isDefaultBooleanValue() {
        return get(DEFAULT_BOOLEAN_VALUE);
    }

    public boolean isExpandedCategories() {
        return get(EXPANDED_CATEGORIES);
    }

    public boolean isHasValuesList() {
        return get(HAS_VALUES_LIST);
    }

    public boolean isRequired() {
        return get(REQUIRED);
    }

    public void setAdValues(final List<BasicAdVO> adValues) {
        set(AD_VALUES, adValues);
    }

    public void setAllSelectedLabel(final String allSelectedLabel) {
        set(ALL_SELECTED_LABEL, allSelectedLabel);
    }

    public void setAllowedMimeTypes(final Set<FileMimeType> allowedMimeTypes) {
        set(ALLOWED_MIME_TYPES, allowedMimeTypes);
    }

    public void setDateValues(final List<DateTime> dateValues) {
        set(DATE_VALUES, dateValues);
    }

    /**
     * Takes a primitive boolean, which is boxed when passed to set, so null cannot be stored
     * through this setter, unlike the Boolean setters of the DTO.
     */
    public void setDefaultBooleanValue(final boolean defaultBooleanValue) {
        set(DEFAULT_BOOLEAN_VALUE, defaultBooleanValue);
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

    public void setDefaultUserValue(final UserVO defaultUserValue) {
        set(DEFAULT_USER_VALUE, defaultUserValue);
    }

    public void setExpandedCategories(final boolean expandedCategories) {
        set(EXPANDED_CATEGORIES, expandedCategories);
    }

    public void setHasValuesList(final boolean hasValuesList) {
        set(HAS_VALUES_LIST, hasValuesList);
    }

    public void setInformationText(final String informationText) {
        set(INFORMATION_TEXT, informationText);
    }

    public void setMaxFiles(final Integer maxFiles) {
        set(MAX_FILES, maxFiles);
    }

    public void setOtherMimeTypes(final String otherMimeTypes) {
        set(OTHER_MIME_TYPES, otherMimeTypes);
    }

    public void setPattern(final String pattern) {
        set(PATTERN, pattern);
    }

    /**
     * Lists are passed whole to set with no checks, so empty, null or duplicate-holding lists go
     * through unchanged.
     */
    public void setPossibleValueCategories(final List<CustomFieldPossibleValueCategoryVO> possibleValueCategories) {
        set(POSSIBLE_VALUE_CATEGORIES, possibleValueCategories);
    }

    public void setPossibleValues(final List<CustomFieldPossibleValueVO> possibleValues) {
        set(POSSIBLE_VALUES, possibleValues);
    }

    public void setRecordValues(final List<RecordVO> recordValues) {
        set(RECORD_VALUES, recordValues);
    }

    public void setRequired(final boolean required) {
        set(REQUIRED, required);
    }

    public void setSize(final CustomFieldSize size) {
        set(SIZE, size);
    }

    public void setTransactionValues(final List<TransactionVO> transactionValues) {
        set(TRANSACTION_VALUES, transactionValues);
    }

    public void setTransferValues(final List<TransferVO> transferValues) {
        set(TRANSFER_VALUES, transferValues);
    }

    /**
     * This and the typed list setters above take a List of the exact element type, so the compiler
     * checks elements; the four setters that follow take List<?> and cast it unchecked, since
     * generic casts are erased, so a List<Object> holding the String "5" passed to
     * setIntegerValues is stored, and a ClassCastException appears only when
     * getIntegerValues().get(0) is read as an Integer.
     */
    public void setUserValues(final List<UserVO> userValues) {
        set(USER_VALUES, userValues);
    }

    /**
     * Sets the dynamic values, which are {@link DynamicFieldValueVO}s returned by a script
     */
    @SuppressWarnings("unchecked")
    public void setDynamicValues(final List<?> dynamicValues) {
        set(DYNAMIC_VALUES, (List<DynamicFieldValueVO>) dynamicValues);
    }

    /**
     * Sets the allowed string values, which may be returned by a script
     */
    @SuppressWarnings("unchecked")
    public void setStringValues(final List<?> stringValues) {
        set(STRING_VALUES, (List<String>) stringValues);
    }

    /**
     * Sets the allowed integer values, which may be returned by a script
     */
    @SuppressWarnings("unchecked")
    public void setIntegerValues(final List<?> integerValues) {
        set(INTEGER_VALUES, (List<Integer>) integerValues);
    }

    /**
     * Sets the allowed decimal values, which may be returned by a script
     */
    @SuppressWarnings("unchecked")
    public void setDecimalValues(final List<?> decimalValues) {
        set(DECIMAL_VALUES, (List<BigDecimal>) decimalValues);
    }
}
