/*
 * Rich-text field for email templates: its toolbar is an EmailTemplateToolbar, handed the
 * template's parameter list so variables can be inserted.
 */
package org.alnovel.client.app.contentmanagement.staticcontents;

import java.util.List;

import org.alnovel.client.ui.widgets.RichTextField;
import org.alnovel.client.ui.widgets.RichTextToolbar;
import org.alnovel.model.utils.ParameterVO;

public class EmailTemplateContentField extends RichTextField {

    /**
     * The cast assumes the inherited toolbar field already holds the object that createToolbar
     * returned.
     */
    public EmailTemplateContentField(final List<ParameterVO> parameters) {
        ((EmailTemplateToolbar) toolbar).setParameters(parameters);
    }

    @Override
    protected RichTextToolbar createToolbar() {
        return new EmailTemplateToolbar(this);
    }
}
