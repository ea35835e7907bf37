/*
 * Edit form for a mobile page that binds name, icon, display location and rich text content to the
 * matching MobilePageDTO properties. The constructor sets the label width and then builds the
 * fields, so the model from the base form has to be available by then, because the content field
 * reads the configuration from it.
 */
package org.alnovel.client.app.contentmanagement.mobilepages;

import java.util.Arrays;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.AlnovelFontIconField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.RichTextField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.EntityVO;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageDTO;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageData;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageShowInOption;

public class MobilePageForm extends DTOForm<MobilePageDTO, MobilePageData> {

    private RichTextField content;
    private TextField name;
    private AlnovelFontIconField icon;
    private SingleSelectionField<MobilePageShowInOption> showIn;

    public MobilePageForm(final MobilePageData data) {
        super(data);
        setDefaultLabelWidth("12%");
        initialize();
    }

    private void initialize() {
        name = bind(MobilePageDTO.NAME, new TextField(message(ContentManagementKeys.MobilePages.NAME)));
        // Name is the only field marked required; icon, display location and content may stay
        // empty.
        name.setRequired(true);
        add(name);

        icon = bind(MobilePageDTO.ICON, new AlnovelFontIconField(message(ContentManagementKeys.MobilePages.ICON), false, true));
        add(icon);

        showIn = bind(MobilePageDTO.SHOW_IN, new SingleSelectionField<>(message(ContentManagementKeys.MobilePages.SHOW_IN)));
        // Every MobilePageShowInOption constant is offered, in declaration order.
        showIn.setOptions(Arrays.asList(MobilePageShowInOption.values()));
        add(showIn);

        // Separates the property fields above from the content editor below.
        add(new Space());

        content = bind(MobilePageDTO.CONTENT, new RichTextField(message(ContentManagementKeys.MobilePages.CONTENT)));
        // The editor's label is hidden, so the content editor shows no caption.
        content.setLabelPosition(Field.LabelPosition.HIDDEN);
        // The editor receives the id of the configuration that owns the page, taken from the model
        // by EntityVO.getId.
        content.setConfigurationId(EntityVO.getId(getModel().getConfiguration()));
        add(content);
    }

}
