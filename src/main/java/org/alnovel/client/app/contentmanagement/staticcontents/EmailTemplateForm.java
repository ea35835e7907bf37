/*
 * Static-content form for one email template that shows only the customize field and the content
 * editor, where the editor is built with the template's own parameters.
 */
package org.alnovel.client.app.contentmanagement.staticcontents;

import org.alnovel.client.ui.widgets.RichTextField;
import org.alnovel.model.contentmanagement.staticcontents.EmailTemplateData;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentData;

public class EmailTemplateForm extends SectionStaticContentForm {
    public EmailTemplateForm(final StaticContentData data) {
        super(data, "20%");
    }

    @Override
    protected void addFields() {
        addCustomizeField(customize);
        addField(content);
    }

    protected RichTextField initializeContentEditor() {
        // The cast assumes the form was built with EmailTemplateData; any other StaticContentData
        // fails here with a ClassCastException.
        final EmailTemplateData data = (EmailTemplateData) this.data;
        return new EmailTemplateContentField(data.getParameters());
    }
}
