/*
 * Home-page editor form: adds a full-width title to the section form's customize checkbox and
 * content, with the same inherit-unless-customized rule the section form applies to the content.
 */
package org.alnovel.client.app.contentmanagement.staticcontents;

import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.staticcontents.BaseHomeContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentData;

/**
 * Form for {@link BaseHomeContentDTO}
 * 
 */
public class HomeStaticContentForm extends SectionStaticContentForm {

    private TextField title;

    public HomeStaticContentForm(final StaticContentData data) {
        super(data, "10%");
    }

    @Override
    protected void addFields() {
        addCustomizeField(customize);
        addField(title);
        addField(content);
    }

    @Override
    protected void initialize() {
        BaseHomeContentDTO model = (BaseHomeContentDTO) getModel();

        title = bind(
                BaseHomeContentDTO.TITLE,
                new TextField(message(ContentManagementKeys.StaticContents.HOME_TITLE)));
        title.setSize(FieldSize.FULL);

        String titleValue = data.getInheritedStaticContent() == null ? null : ((BaseHomeContentDTO) data.getInheritedStaticContent()).getTitle();
        // The read view shows an empty string when nothing is inherited, but the model below may
        // receive null.
        title.setValueForViewWidget(titleValue == null ? "" : titleValue);
        if (!model.isCustomized()) {
            model.setTitle(titleValue);
        }

        // Runs after title is bound because the section setup ends by calling addFields, which
        // adds title.
        super.initialize();
    }

}
