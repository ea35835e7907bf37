/*
 * Labels a custom field value by passing it as an ICustomFieldValue to the web custom field
 * helper's formatter and returning the resulting text unchanged.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.ICustomFieldValue;

/**
 * {@link LabelResolver} implementation for generating a label for {@link CustomFieldValueDTO}s
 * 
 */
public class CustomFieldValueLabelResolver implements LabelResolver<CustomFieldValueDTO> {

    @Override
    public String resolveLabelFor(final CustomFieldValueDTO fieldValue) {
        return WebCustomFieldHelper.formatCustomFieldValue((ICustomFieldValue) fieldValue);
    }

}
