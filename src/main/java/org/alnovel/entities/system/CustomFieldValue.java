/*
 * Holds one custom field's value for an owner entity in typed columns: boolean, date, decimal,
 * integer, linked entity id, rich text, string and text. Files, images and selected possible
 * values are mapped by subclasses. The date is stored as a java.util.Date and handed out wrapped
 * as an IDate, and a linked entity is kept only by its id. The raw file and image methods copy
 * lists between the generic RawFile and Image types and the concrete value types, casting each
 * element. The network comes from the field.
 */
package org.alnovel.entities.system;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Lob;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.MaxScale;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.utils.RawFile;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.system.fields.LinkedEntityVO;
import org.alnovel.model.utils.DateWrapper;
import org.alnovel.utils.IDate;

/**
 * Base class for the values of custom fields
 */
@MappedSuperclass
public abstract class CustomFieldValue<F extends CustomField<F, C, V>, C extends CustomFieldPossibleValueCategory<F, C, V>, V extends CustomFieldPossibleValue<F, C, V>, O extends SimpleEntity> extends BaseEntity
        implements ICustomFieldValue<CustomFieldValueFile, CustomFieldValueImage> {

    private static final long serialVersionUID = 393631465539856974L;

    @Basic
    @Column(name = "boolean_value")
    private Boolean booleanValue;

    /**
     * A timestamp column, so the time of day in the Date is kept.
     */
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date_value")
    private Date dateValue;

    @Basic
    @Column(name = "decimal_value")
    @MaxScale
    private BigDecimal decimalValue;

    @Basic
    @Column(name = "integer_value")
    private Integer integerValue;

    /**
     * A plain column rather than a relationship, so JPA loads no entity for it.
     */
    @Basic
    @Column(name = "linked_entity_id")
    private Long linkedEntityId;

    @Basic
    @Lob
    @Column(name = "rich_text_value")
    private String richTextValue;

    @Basic
    @Column(name = "string_value")
    private String stringValue;

    @Basic
    @Lob
    @Column(name = "text_value")
    private String textValue;

    @Override
    public Boolean getBooleanValue() {
        return booleanValue;
    }

    @Override
    public IDate getDateValue() {
        // Exposes the stored Date through the IDate interface by wrapping it with
        // DateWrapper.instance.
        return DateWrapper.instance(dateValue);
    }

    @Override
    public BigDecimal getDecimalValue() {
        return decimalValue;
    }

    @Override
    public Integer getIntegerValue() {
        return integerValue;
    }

    public Long getLinkedEntityId() {
        return linkedEntityId;
    }

    /**
     * Returns the linked entity, identified only by its id
     */
    @Override
    public LinkedEntityVO getLinkedEntityValue() {
        // A null id gives null rather than a value object with no id.
        return linkedEntityId == null ? null : new LinkedEntityVO(linkedEntityId);
    }

    @Override
    public String getRichTextValue() {
        return richTextValue;
    }

    @Override
    public String getStringValue() {
        return stringValue;
    }

    @Override
    public String getTextValue() {
        return textValue;
    }

    @Override
    public void setBooleanValue(final Boolean booleanValue) {
        this.booleanValue = booleanValue;
    }

    /**
     * Stores the date. A {@link DateWrapper} is unwrapped, and any other date, such as a date time,
     * is converted in the time zone of the current invocation.
     */
    @Override
    public void setDateValue(final IDate dateValue) {
        // A DateWrapper already holds a Date, so it is unwrapped directly. Null also takes this
        // branch and clears the column.
        if (dateValue == null || dateValue instanceof DateWrapper) {
            this.dateValue = dateValue == null ? null : ((DateWrapper) dateValue).getDate();
        } else {
            // Any other IDate goes through the ConversionHandler bean, which is looked up from the
            // invocation context on each call.
            this.dateValue = InvocationContext.bean(ConversionHandler.class).convert(Date.class, dateValue);
        }
    }

    @Override
    public void setDecimalValue(final BigDecimal decimalValue) {
        this.decimalValue = decimalValue;
    }

    @Override
    public void setIntegerValue(final Integer integerValue) {
        this.integerValue = integerValue;
    }

    public void setLinkedEntityId(final Long linkedEntityId) {
        this.linkedEntityId = linkedEntityId;
    }

    @Override
    public void setLinkedEntityValue(final LinkedEntityVO linkedEntityValue) {
        // Only the id of the given value object is kept, and anything else it carries is dropped.
        this.linkedEntityId = linkedEntityValue == null ? null : linkedEntityValue.getId();
    }

    @Override
    public void setRichTextValue(final String richTextValue) {
        this.richTextValue = richTextValue;
    }

    @Override
    public void setStringValue(final String stringValue) {
        this.stringValue = stringValue;
    }

    @Override
    public void setTextValue(final String textValue) {
        this.textValue = textValue;
    }

    /**
     * Subclasses supply the classes and the mappings for the field, owner, selected values, files
     * and images, so each owner type can use its own tables.
     */
    public abstract Class<F> getCustomFieldClass();

    public abstract Set<V> getEnumeratedValues();

    @Override
    public abstract F getField();

    @Override
    public abstract List<CustomFieldValueFile> getFileValues();

    @Override
    public abstract List<CustomFieldValueImage> getImageValues();

    @Override
    public Network getNetwork() {
        // Null when no field is set.
        return getField() == null ? null : getField().getNetwork();
    }

    public abstract O getOwner();

    public abstract Class<V> getPossibleValueClass();

    public abstract void setEnumeratedValues(Set<V> enumeratedValues);

    public abstract void setField(F field);

    public abstract void setFileValues(List<CustomFieldValueFile> fileValues);

    public abstract void setImageValues(List<CustomFieldValueImage> imageValues);

    public abstract void setOwner(O owner);

    /**
     * Returns the files of this value as raw files
     */
    public List<RawFile> getRawFiles() {
        // Returns a new list, so changes to it do not reach the mapped file list. getFileValues()
        // must not return null, or the ArrayList constructor throws.
        return new ArrayList<RawFile>(getFileValues());
    }

    /**
     * Returns the images of this value as images
     */
    public List<Image> getRawImages() {
        return new ArrayList<Image>(getImageValues());
    }

    /**
     * Sets the files of this value, which must be custom field value files
     */
    public void setRawFiles(final List<RawFile> rawFiles) {
        // Builds a fresh list and always passes it to setFileValues, so a null argument clears the
        // files instead of leaving them as they are.
        final List<CustomFieldValueFile> files = new ArrayList<CustomFieldValueFile>();
        if (rawFiles != null) {
            for (final RawFile rawFile : rawFiles) {
                // A RawFile of another type throws ClassCastException here, before setFileValues
                // is reached, so the current files stay untouched.
                files.add((CustomFieldValueFile) rawFile);
            }
        }
        setFileValues(files);
    }

    /**
     * Sets the images of this value, which must be custom field value images
     */
    public void setRawImages(final List<Image> rawImages) {
        // Works like setRawFiles: null clears the images, and an element of another Image type
        // fails before anything is set.
        final List<CustomFieldValueImage> images = new ArrayList<CustomFieldValueImage>();
        if (rawImages != null) {
            for (final Image rawImage : rawImages) {
                images.add((CustomFieldValueImage) rawImage);
            }
        }
        setImageValues(images);
    }
}
