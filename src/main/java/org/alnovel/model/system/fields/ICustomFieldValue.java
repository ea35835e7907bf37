package org.alnovel.model.system.fields;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;
import org.alnovel.model.IEntity;
import org.alnovel.utils.IDate;

/**
 * The value of a custom field, either an entity or a model. F is the type of stored files and I the type of stored images.
 */
public interface ICustomFieldValue<F, I> extends IEntity {

    /**
     * The custom field whose value this is
     */
    <CF extends ICustomField> CF getField();

    /**
     * String, text, rich text, integer, decimal, date, boolean and linked entity values can be set
     * through this interface. Enumerated, file and image values can only be read here.
     */
    String getStringValue();

    void setStringValue(String stringValue);

    String getTextValue();

    void setTextValue(String textValue);

    String getRichTextValue();

    void setRichTextValue(String richTextValue);

    Integer getIntegerValue();

    void setIntegerValue(Integer integerValue);

    BigDecimal getDecimalValue();

    void setDecimalValue(BigDecimal decimalValue);

    IDate getDateValue();

    void setDateValue(IDate dateValue);

    Boolean getBooleanValue();

    void setBooleanValue(Boolean booleanValue);

    /**
     * The selected possible values of a single or multi selection field
     */
    Collection<?> getEnumeratedValues();

    LinkedEntityVO getLinkedEntityValue();

    void setLinkedEntityValue(LinkedEntityVO linkedEntityValue);

    /**
     * Only getters are declared here. The setters are on the implementations, with their own list
     * types.
     */
    List<F> getFileValues();

    List<I> getImageValues();
}
