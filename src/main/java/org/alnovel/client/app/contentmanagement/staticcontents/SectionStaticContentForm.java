/*
 * Editor form for a page section whose content follows the inherited content until the customize
 * checkbox is set. initialize builds the base content field, picks the text to show, binds the
 * checkbox and then calls addFields, the hook subclasses override to add their own fields in
 * order. updateContent runs after construction and on each customize change, and locks the content
 * unless the global default configuration is being edited. When the read view is attached, the
 * theme's colours and background image are written as inline style.
 */
package org.alnovel.client.app.contentmanagement.staticcontents;

import com.google.gwt.dom.client.Element;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.staticcontents.BaseSectionContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentData;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentThemeData;
import org.alnovel.utils.StringHelper;

/**
 * Form for {@link BaseSectionContentDTO}
 * 
 */
public class SectionStaticContentForm extends StaticContentForm {

    protected BooleanField customize;

    public SectionStaticContentForm(final StaticContentData data) {
        super(data);
    }

    public SectionStaticContentForm(final StaticContentData data, String defaultLabelWidth) {
        super(data, defaultLabelWidth);
    }

    protected void addFields() {
        addCustomizeField(customize);
        addField(content);
    }

    @Override
    protected void initialize() {
        super.initialize();
        BaseSectionContentDTO model = (BaseSectionContentDTO) getModel();

        // Own content wins, then inherited content, else empty; for example a null model content
        // with inherited text shows that inherited text.
        String contentStr = "";
        if (model.getContent() != null) {
            contentStr = model.getContent();
        } else if (data.getInheritedStaticContent() != null) {
            contentStr = data.getInheritedStaticContent().getContent();
        }

        customize = bind(
                BaseSectionContentDTO.CUSTOMIZED,
                new BooleanField(message(ContentManagementKeys.StaticContents.CUSTOMIZED)));

        content.setValueForViewWidget(contentStr);
        // Keeps an uncustomized model in step with the text shown in the read view.
        if (!model.isCustomized()) {
            model.setContent(contentStr);
        }

        addFields();
    }

    @Override
    protected void onContentViewWidgetLoad(final Element viewWidget) {
        // Own theme first, inherited theme as fallback; with neither, the element's style is left
        // untouched.
        StaticContentThemeData themeData = data.getThemeData() == null ? data.getInheritedThemeData() : data.getThemeData();

        if (themeData != null) {
            StringBuilder style = new StringBuilder();
            if (StringHelper.isNotBlank(themeData.getBackgroundColor())) {
                style.append("background-color: " + themeData.getBackgroundColor() + ";");
            }
            if (StringHelper.isNotBlank(themeData.getBackgroundPosition())) {
                style.append("background-position: " + themeData.getBackgroundPosition() + ";");
            }
            if (themeData.getBackgroundImage() != null) {
                style.append("background-image: url(\"" + ImageHelper.externalUrl(themeData.getThemeId(), themeData.getBackgroundImage().getType(), themeData.getBackgroundImage().getName()) + "\");");
                style.append("background-size: cover;");
                style.append("min-height: 343px;");
            }
            if (StringHelper.isNotBlank(themeData.getTextColor())) {
                style.append("color: " + themeData.getTextColor());
            }
            viewWidget.setAttribute("style", style.toString());
        }
    }

    @Override
    protected void updateContent() {
        // Example: outside the global default, an editable form with customize unchecked is
        // read-only; in the global default configuration the fields stay editable regardless. The
        // customize checkbox is never in the toggled list.
        setReadOnlyFields(!data.isGlobalDefaultConfig() && (!data.isEditable() || !customize.isChecked()));
    }

}
