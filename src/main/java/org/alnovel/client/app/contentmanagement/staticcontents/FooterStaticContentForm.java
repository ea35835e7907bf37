/*
 * Footer editor form: adds a themed flag to the section form's customize checkbox and content, and
 * shows the inherited footer's flag in the read view.
 */
package org.alnovel.client.app.contentmanagement.staticcontents;

import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.staticcontents.FooterContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentData;

/**
 * Form for {@link FooterContentDTO}
 * 
 */
public class FooterStaticContentForm extends SectionStaticContentForm {

    protected BooleanField themed;

    public FooterStaticContentForm(final StaticContentData data) {
        super(data, "45%");
    }

    @Override
    protected void addFields() {
        addCustomizeField(customize);
        addField(themed);
        addField(content);
    }

    @Override
    protected void initialize() {
        FooterContentDTO model = (FooterContentDTO) getModel();

        themed = bind(
                FooterContentDTO.THEMED,
                new BooleanField(message(ContentManagementKeys.StaticContents.FOOTER_THEMED)));

        Boolean themedValue = data.getInheritedStaticContent() == null ? null : ((FooterContentDTO) data.getInheritedStaticContent()).isThemed();
        themed.setValueForViewWidget(themedValue);
        // While the footer is not customized, the model takes the inherited value, which is null
        // when nothing is inherited.
        if (!model.isCustomized()) {
            model.setThemed(themedValue);
        }

        // Must run last: the section setup ends in addFields, which adds the themed field, so
        // themed has to be bound before it.
        super.initialize();

    }

}
