/*
 * Read view of a stored custom field value: FIELD refers to the field, and typed properties carry
 * the content. The properties match CustomFieldValueDTO, except that enumerated values are a List
 * and there is no REFERENCE_VALUE. It implements ICustomFieldValue with the same file and image
 * type arguments, so code typed against that interface can take either class. Each accessor goes
 * through get or set with its static key.
 */
package org.alnovel.model.system.fields;

import java.math.BigDecimal;
import java.util.List;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.ListProperty;
import org.alnovel.model.TextMode;
import org.alnovel.model.TrimMode;
import org.alnovel.utils.IDate;

/**
 * The value of a custom field, for viewing. Which property holds the value depends on the field type.
 */
public class CustomFieldValueVO extends EntityVO implements ICustomFieldValue<CustomFieldValueFileVO, CustomFieldValueImageVO> {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CustomFieldVO, CustomFieldValueVO> FIELD = new BasicProperty<CustomFieldVO, CustomFieldValueVO>(
            "field", CustomFieldVO.class, CustomFieldValueVO.class);
    public static final BasicProperty<String, CustomFieldValueVO> STRING_VALUE = new BasicProperty<String, CustomFieldValueVO>(
            "stringValue", String.class, CustomFieldValueVO.class);
    public static final BasicProperty<String, CustomFieldValueVO> TEXT_VALUE = new BasicProperty<String, CustomFieldValueVO>(
            "textValue", String.class, CustomFieldValueVO.class);
    /**
     * Only the rich text key carries TrimMode.BOTH and TextMode.RICH. The plain STRING and TEXT
     * keys above use the short form.
     */
    public static final BasicProperty<String, CustomFieldValueVO> RICH_TEXT_VALUE = new BasicProperty<String, CustomFieldValueVO>(
            "richTextValue", String.class, CustomFieldValueVO.class, TrimMode.BOTH, TextMode.RICH);
    public static final BasicProperty<Integer, CustomFieldValueVO> INTEGER_VALUE = new BasicProperty<Integer, CustomFieldValueVO>(
            "integerValue", Integer.class, CustomFieldValueVO.class);
    /**
     * Decimals arrive as BigDecimal. The number of digits is a setting of the field,
     * CustomFieldVO.DECIMAL_DIGITS, not of the value.
     */
    public static final BasicProperty<BigDecimal, CustomFieldValueVO> DECIMAL_VALUE = new BasicProperty<BigDecimal, CustomFieldValueVO>(
            "decimalValue", BigDecimal.class, CustomFieldValueVO.class);
    public static final BasicProperty<IDate, CustomFieldValueVO> DATE_VALUE = new BasicProperty<IDate, CustomFieldValueVO>(
            "dateValue", IDate.class, CustomFieldValueVO.class);
    /**
     * A boxed Boolean, so setBooleanValue accepts null next to true and false, and getBooleanValue
     * returns the boxed object.
     */
    public static final BasicProperty<Boolean, CustomFieldValueVO> BOOLEAN_VALUE = new BasicProperty<Boolean, CustomFieldValueVO>(
            "booleanValue", Boolean.class, CustomFieldValueVO.class);
    /**
     * A ListProperty here, where the DTO uses a SetProperty. The list keeps the given order and
     * would keep repeated choices, so converting between the two classes means copying between a
     * List and a Set.
     */
    public static final ListProperty<CustomFieldPossibleValueVO, CustomFieldValueVO> ENUMERATED_VALUES = new ListProperty<CustomFieldPossibleValueVO, CustomFieldValueVO>(
            "enumeratedValues", CustomFieldPossibleValueVO.class, CustomFieldValueVO.class);
    /**
     * A single linked entity reference, as in the DTO.
     */
    public static final BasicProperty<LinkedEntityVO, CustomFieldValueVO> LINKED_ENTITY_VALUE = new BasicProperty<LinkedEntityVO, CustomFieldValueVO>(
            "linkedEntityValue", LinkedEntityVO.class, CustomFieldValueVO.class);
    /**
     * Files and images stay lists of the same VO types the DTO uses, so they can be passed across
     * as they are.
     */
    public static final ListProperty<CustomFieldValueFileVO, CustomFieldValueVO> FILE_VALUES = new ListProperty<CustomFieldValueFileVO, CustomFieldValueVO>(
            "fileValues", CustomFieldValueFileVO.class, CustomFieldValueVO.class);
    public static final ListProperty<CustomFieldValueImageVO, CustomFieldValueVO> IMAGE_VALUES = new ListProperty<CustomFieldValueImageVO, CustomFieldValueVO>(
            "imageValues", CustomFieldValueImageVO.class, CustomFieldValueVO.class);

    public CustomFieldValueVO() {
    }

    /**
     * Builds a reference by identifier only. The field and every value property are left for the
     * setters.
     */
    public CustomFieldValueVO(final Long id) {
        super(id);
    }

    public Boolean getBooleanValue() {
        return get(BOOLEAN_VALUE);
    }

    public IDate getDateValue() {
        return get(DATE_VALUE);
    }

    public BigDecimal getDecimalValue() {
        return get(DECIMAL_VALUE);
    }

    public List<CustomFieldPossibleValueVO> getEnumeratedValues() {
        return get(ENUMERATED_VALUES);
    }

    public List<CustomFieldValueFileVO> getFileValues() {
        return get(FILE_VALUES);
    }

    public List<CustomFieldValueImageVO> getImageValues() {
        return get(IMAGE_VALUES);
    }

    public Integer getIntegerValue() {
        return get(INTEGER_VALUE);
    }

    public LinkedEntityVO getLinkedEntityValue() {
        return get(LINKED_ENTITY_VALUE);
    }

    public String getRichTextValue() {
        return get(RICH_TEXT_VALUE);
    }

    public String getStringValue() {
        return get(STRING_VALUE);
    }

    public String getTextValue() {
        return get(TEXT_VALUE);
    }

    public void setBooleanValue(final Boolean booleanValue) {
        set(BOOLEAN_VALUE, booleanValue);
    }

    public void setDateValue(final IDate dateValue) {
        set(DATE_VALUE, dateValue);
    }

    public void setDecimalValue(final BigDecimal decimalValue) {
        set(DECIMAL_VALUE, decimalValue);
    }

    public void setEnumeratedValues(final List<CustomFieldPossibleValueVO> enumeratedValues) {
        set(ENUMERATED_VALUES, enumeratedValues);
    }

    public void setField(final CustomFieldVO field) {
        set(FIELD, field);
    }

    public void setFileValues(final List<CustomFieldValueFileVO> fileValues) {
        set(FILE_VALUES, fileValues);
    }

    public void setImageValues(final List<CustomFieldValueImageVO> imageValues) {
        set(IMAGE_VALUES, imageValues);
    }

    public void setIntegerValue(final Integer integerValue) {
        set(INTEGER_VALUE, integerValue);
    }

    public void setLinkedEntityValue(final LinkedEntityVO linkedEntityValue) {
        set(LINKED_ENTITY_VALUE, linkedEntityValue);
    }

    public void setRichTextValue(final String richTextValue) {
        set(RICH_TEXT_VALUE, richTextValue);
    }

    public void setStringValue(final String stringValue) {
        set(STRING_VALUE, stringValue);
    }

    public void setTextValue(final String textValue) {
        set(TEXT_VALUE, textValue);
    }

    /**
     * Fulfils ICustomFieldValue by returning the reference stored by setField. Its getType tells
     * readers which of the value getters above holds the content.
     */
    @Override
    public CustomFieldVO getField() {
        return get(FIELD);
    }
}
