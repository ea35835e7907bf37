/*
 * Renders one custom field's value per table row: the row's custom value list is read through the
 * given property, the value matching this field's id is picked out, then formatted, stripped of
 * markup for rich text, and cut to 90 characters.
 */
package org.alnovel.client.ui.widgets;

import java.util.Collection;

import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.IDate;
import org.alnovel.utils.StringHelper;

/**
 * Column used for listing custom values for a certain field, by the value property
 */
public class CustomValueColumn<T extends Bean> extends TextColumn<T> {

    private final CustomFieldVO field;
    private final ListProperty<CustomFieldValueVO, ? super T> customValuesProperty;

    public CustomValueColumn(final CustomFieldVO field, final ListProperty<CustomFieldValueVO, ? super T> customValuesProperty) {
        this.field = field;
        setHeading(field.getName());
        this.customValuesProperty = customValuesProperty;
    }

    @Override
    public String resolveText(final T row, final int rowFrom1, final boolean forSortOrRender) {
        Collection<CustomFieldValueVO> customValues = row.get(customValuesProperty);
        Object value = CustomFieldHelper.getValue(field.getId(), customValues);

        ClientFormatter formatter = ClientFormatter.getInstance();
        // Only DATE fields take the date formatter, and their value is cast to IDate, so such a
        // field must hold an IDate.
        String text = field.getType() == CustomFieldType.DATE ? formatter.formatAsDate((IDate) value) : formatter.format(value);
        if (field.getType() == CustomFieldType.RICH_TEXT) {
            text = StringHelper.removeMarkupTags(text);
        }
        // Truncation runs after tag removal, so markup characters never count toward the 90 limit.
        return StringHelper.truncate(text, 90);
    }
}
