/*
 * Carries a custom field value being saved: FIELD names the field, and one typed property per kind
 * of content holds the data. The kinds run from strings and numbers through enumerated choices and
 * a linked entity to uploaded files and images. Each accessor reads or writes through its static
 * key. The class meets ICustomFieldValue with the package's file and image VOs as type arguments.
 * Compared with CustomFieldValueVO, it keeps enumerated values in a Set and adds REFERENCE_VALUE.
 */
package org.alnovel.model.system.fields;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.TextMode;
import org.alnovel.model.TrimMode;
import org.alnovel.utils.IDate;

/**
 * Holds the value of a custom field, used to save it. Which property holds the value depends on the field type.
 */
public class CustomFieldValueDTO extends EntityDTO implements ICustomFieldValue<CustomFieldValueFileVO, CustomFieldValueImageVO> {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CustomFieldVO, CustomFieldValueDTO> FIELD = new BasicProperty<CustomFieldVO, CustomFieldValueDTO>(
            "field", CustomFieldVO.class, CustomFieldValueDTO.class);
    public static final BasicProperty<String, CustomFieldValueDTO> STRING_VALUE = new BasicProperty<String, CustomFieldValueDTO>(
            "stringValue", String.class, CustomFieldValueDTO.class);
    public static final BasicProperty<String, CustomFieldValueDTO> TEXT_VALUE = new BasicProperty<String, CustomFieldValueDTO>(
            "textValue", String.class, CustomFieldValueDTO.class);
    /**
     * Only this text key is declared with TrimMode.BOTH and TextMode.RICH, while STRING_VALUE and
     * TEXT_VALUE use the three-argument form. Changing how one text kind is handled means changing
     * its key, not its accessors.
     */
    public static final BasicProperty<String, CustomFieldValueDTO> RICH_TEXT_VALUE = new BasicProperty<String, CustomFieldValueDTO>(
            "richTextValue", String.class, CustomFieldValueDTO.class, TrimMode.BOTH, TextMode.RICH);
    /**
     * Whole numbers are a boxed Integer and decimals a BigDecimal, so a decimal keeps its exact
     * digits rather than a binary floating-point approximation. CustomFieldVO.DECIMAL_DIGITS sits
     * on the field, not here.
     */
    public static final BasicProperty<Integer, CustomFieldValueDTO> INTEGER_VALUE = new BasicProperty<Integer, CustomFieldValueDTO>(
            "integerValue", Integer.class, CustomFieldValueDTO.class);
    public static final BasicProperty<BigDecimal, CustomFieldValueDTO> DECIMAL_VALUE = new BasicProperty<BigDecimal, CustomFieldValueDTO>(
            "decimalValue", BigDecimal.class, CustomFieldValueDTO.class);
    public static final BasicProperty<IDate, CustomFieldValueDTO> DATE_VALUE = new BasicProperty<IDate, CustomFieldValueDTO>(
            "dateValue", IDate.class, CustomFieldValueDTO.class);
    /**
     * A boxed Boolean, unlike the possible value's DEFAULT_VALUE. It has no primitive getter, and
     * setBooleanValue accepts null next to true and false.
     */
    public static final BasicProperty<Boolean, CustomFieldValueDTO> BOOLEAN_VALUE = new BasicProperty<Boolean, CustomFieldValueDTO>(
            "booleanValue", Boolean.class, CustomFieldValueDTO.class);
    /**
     * A SetProperty, so chosen values are handled as a java.util.Set. A choice equal to one
     * already present is not kept twice.
     */
    public static final SetProperty<CustomFieldPossibleValueVO, CustomFieldValueDTO> ENUMERATED_VALUES = new SetProperty<CustomFieldPossibleValueVO, CustomFieldValueDTO>(
            "enumeratedValues", CustomFieldPossibleValueVO.class, CustomFieldValueDTO.class);
    /**
     * Holds one linked entity, whereas the search DTO holds a set of them.
     */
    public static final BasicProperty<LinkedEntityVO, CustomFieldValueDTO> LINKED_ENTITY_VALUE = new BasicProperty<LinkedEntityVO, CustomFieldValueDTO>(
            "linkedEntityValue", LinkedEntityVO.class, CustomFieldValueDTO.class);
    /**
     * Files and images are lists of VOs, the same element types named in the ICustomFieldValue
     * type arguments.
     */
    public static final ListProperty<CustomFieldValueFileVO, CustomFieldValueDTO> FILE_VALUES = new ListProperty<CustomFieldValueFileVO, CustomFieldValueDTO>(
            "fileValues", CustomFieldValueFileVO.class, CustomFieldValueDTO.class);
    public static final ListProperty<CustomFieldValueImageVO, CustomFieldValueDTO> IMAGE_VALUES = new ListProperty<CustomFieldValueImageVO, CustomFieldValueDTO>(
            "imageValues", CustomFieldValueImageVO.class, CustomFieldValueDTO.class);
    /**
     * Present only in this DTO, with no counterpart in CustomFieldValueVO. It is read and written
     * like the other string properties.
     */
    public static final BasicProperty<String, CustomFieldValueDTO> REFERENCE_VALUE = new BasicProperty<String, CustomFieldValueDTO>(
            "referenceValue", String.class, CustomFieldValueDTO.class);

    public Boolean getBooleanValue() {
        return get(BOOLEAN_VALUE);
    }

    public IDate getDateValue() {
        return get(DATE_VALUE);
    }

    public BigDecimal getDecimalValue() {
        return get(DECIMAL_VALUE);
    }

    public Set<CustomFieldPossibleValueVO> getEnumeratedValues() {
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

    public String getReferenceValue() {
        return get(REFERENCE_VALUE);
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

    public void setEnumeratedValues(final Set<CustomFieldPossibleValueVO> enumeratedValues) {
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

    public void setReferenceValue(final String referenceValue) {
        set(REFERENCE_VALUE, referenceValue);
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
     * Implements the ICustomFieldValue member. It sits after the setters but returns what setField
     * stored under FIELD, like the other getters.
     */
    @Override
    public CustomFieldVO getField() {
        return get(FIELD);
    }
}
