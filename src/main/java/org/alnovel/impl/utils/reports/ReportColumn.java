/*
 * Describes one column of a tabular report through a fluent builder: its heading or message key,
 * the bean property it shows, its width and its text alignments. Each builder method stores its
 * argument and returns the same instance so calls can be chained, and the getters hand the values
 * back to whatever lays out the report.
 */
package org.alnovel.impl.utils.reports;

import net.sf.jasperreports.engine.type.HorizontalTextAlignEnum;
import net.sf.jasperreports.engine.type.VerticalTextAlignEnum;

import org.alnovel.entities.system.CustomField;
import org.alnovel.utils.MessageKey;

public class ReportColumn<T> {
    private String             heading;
    private CustomField<?, ?, ?> customField;
    private String             property;
    private float              width;
    private MessageKey         messageKey;
    private HorizontalTextAlignEnum horizontalAlignment;
    private VerticalTextAlignEnum   verticalAlignment;

    /**
     * Package-private, so columns are only created from within this package.
     */
    ReportColumn() {
    }

    /**
     * Derives the property from the field id, e.g. id 7 gives "_customField_7"; a later
     * property(...) call replaces it, and calling this after property(...) replaces that value.
     * The field must not be null, since its id is read.
     */
    public ReportColumn<T> customField(final CustomField<?, ?, ?> customField) {
        this.customField = customField;
        property = "_customField_" + customField.getId();
        return this;
    }

    public CustomField<?, ?, ?> getCustomField() {
        return customField;
    }

    public String getHeading() {
        return heading;
    }

    public HorizontalTextAlignEnum getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public MessageKey getMessageKey() {
        return messageKey;
    }

    public String getProperty() {
        return property;
    }

    public VerticalTextAlignEnum getVerticalAlignment() {
        return verticalAlignment;
    }

    public float getWidth() {
        return width;
    }

    public ReportColumn<T> heading(final String heading) {
        this.heading = heading;
        return this;
    }

    public ReportColumn<T> horizontalAlignment(final HorizontalTextAlignEnum horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
        return this;
    }

    public ReportColumn<T> messageKey(final MessageKey messageKey) {
        this.messageKey = messageKey;
        return this;
    }

    public ReportColumn<T> property(final String property) {
        this.property = property;
        return this;
    }

    public ReportColumn<T> verticalAlignment(final VerticalTextAlignEnum verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
        return this;
    }

    public ReportColumn<T> width(final float width) {
        this.width = width;
        return this;
    }
}
