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

/**
 * Base class for the values of custom fields
 */
@MappedSuperclass
public abstract class CustomFieldValue<F extends CustomField<F, C, V>, C extends CustomFieldPossibleValueCategory<F, C, V>, V extends CustomFieldPossibleValue<F, C, V>, O extends SimpleEntity> extends BaseEntity {

    private static final long serialVersionUID = 393631465539856974L;

    @Basic
    @Column(name = "boolean_value", nullable = false)
    private boolean booleanValue;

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

    public boolean isBooleanValue() {
        return booleanValue;
    }

    public Date getDateValue() {
        return dateValue;
    }

    public BigDecimal getDecimalValue() {
        return decimalValue;
    }

    public Integer getIntegerValue() {
        return integerValue;
    }

    public Long getLinkedEntityId() {
        return linkedEntityId;
    }

    public String getRichTextValue() {
        return richTextValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setBooleanValue(final boolean booleanValue) {
        this.booleanValue = booleanValue;
    }

    public void setDateValue(final Date dateValue) {
        this.dateValue = dateValue;
    }

    public void setDecimalValue(final BigDecimal decimalValue) {
        this.decimalValue = decimalValue;
    }

    public void setIntegerValue(final Integer integerValue) {
        this.integerValue = integerValue;
    }

    public void setLinkedEntityId(final Long linkedEntityId) {
        this.linkedEntityId = linkedEntityId;
    }

    public void setRichTextValue(final String richTextValue) {
        this.richTextValue = richTextValue;
    }

    public void setStringValue(final String stringValue) {
        this.stringValue = stringValue;
    }

    public void setTextValue(final String textValue) {
        this.textValue = textValue;
    }

    public abstract Class<F> getCustomFieldClass();

    public abstract Set<V> getEnumeratedValues();

    public abstract F getField();

    public abstract List<CustomFieldValueFile> getFileValues();

    public abstract List<CustomFieldValueImage> getImageValues();

    @Override
    public Network getNetwork() {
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
        final List<CustomFieldValueFile> files = new ArrayList<CustomFieldValueFile>();
        if (rawFiles != null) {
            for (final RawFile rawFile : rawFiles) {
                files.add((CustomFieldValueFile) rawFile);
            }
        }
        setFileValues(files);
    }

    /**
     * Sets the images of this value, which must be custom field value images
     */
    public void setRawImages(final List<Image> rawImages) {
        final List<CustomFieldValueImage> images = new ArrayList<CustomFieldValueImage>();
        if (rawImages != null) {
            for (final Image rawImage : rawImages) {
                images.add((CustomFieldValueImage) rawImage);
            }
        }
        setImageValues(images);
    }
}
