/*
 * Builds the top part shared by voucher action forms: the voucher type's image thumbnail and its
 * escaped description, followed by a horizontal rule when there is a description. Subclasses call
 * the constructor first and later call addCustomValues, which adds one editable field per custom
 * field, binds each to a value DTO and records it in customValues.
 */
package org.alnovel.client.app.banking.vouchers;

import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineHTML;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.CustomValueField;
import org.alnovel.client.ui.widgets.HorizontalRule;
import org.alnovel.model.Bean;
import org.alnovel.model.banking.vouchers.BasicVoucherData;
import org.alnovel.model.banking.vouchertypes.VoucherTypeImageVO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.StringHelper;

/**
 * Information about the voucher type displayed in many actions
 * 
 */
public class BaseVoucherActionForm<DTO extends Bean> extends Form<DTO> {
    /**
     * Null until addCustomValues runs with at least one custom field, and then holds the created
     * fields in the same order as the custom field list.
     */
    protected List<CustomValueField> customValues;

    public BaseVoucherActionForm(final BasicVoucherData data, final DTO model, final boolean showDetailsColumn) {
        super(model, showDetailsColumn);
        
        final String desc = StringHelper.trim(data.getDescription());
        // appendEscapedLines escapes HTML and turns each line break into a break tag, so
        // multi-line descriptions keep their layout without allowing markup.
        InlineHTML description = new InlineHTML(new SafeHtmlBuilder().appendEscapedLines(desc).toSafeHtml());
        description.setStyleName("overflowAuto");
        
        final VoucherTypeImageVO image = data.getType().getImage();
        // There are four cases. With both an image and text, they share one full-width container.
        // With only an image, the thumbnail is added alone. With only text, the description is
        // added alone. With neither, nothing is added.
        if (image != null && !desc.isEmpty()) {
            final FlowPanel container = new FlowPanel();
            container.add(VoucherForm.thumbnail(image));
            container.add(description);
            addFull(container);
        } else if (image != null) {
            addFull(VoucherForm.thumbnail(image));
        } else if (!desc.isEmpty()) {
            addFull(description);
        }

        // The rule depends only on the description, so an image without text gets no separator.
        if (!desc.isEmpty()) {
            addFull(new HorizontalRule());
        }
    }

    /**
     * Adds custom values edition to the given dto, if at least one custom field is defined
     */
    protected void addCustomValues(final Collection<CustomFieldValueDTO> dtos, final List<CustomFieldDetailedVO> customFields) {
        // A null or empty list adds no fields and leaves customValues as it was.
        if (CollectionHelper.isNotEmpty(customFields)) {
            customValues = new ArrayList<CustomValueField>(customFields.size());
            for (CustomFieldDetailedVO customField : customFields) {
                CustomValueField valueField = new CustomValueField(customField);
                // The helper picks this field's value DTO from dtos, given the field. The widget
                // is bound to whatever object it returns, so edits are written to that object.
                CustomFieldValueDTO dto = CustomFieldHelper.findValueOrNew(customField, dtos);
                valueField.bind(dto);
                add(valueField);
                customValues.add(valueField);
            }
        }
    }
}
