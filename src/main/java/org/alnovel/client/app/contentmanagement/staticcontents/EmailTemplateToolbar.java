/*
 * Extends the rich-text toolbar with a drop-down of template parameters; picking one inserts its
 * key in braces and resets the choice. createButtons builds the drop-down and puts it on the
 * panel, addButtons places it again after the inherited buttons, and setParameters fills its
 * options. setParameters needs createButtons to have run first, or addVariable is still null.
 */
package org.alnovel.client.app.contentmanagement.staticcontents;

import com.google.gwt.user.client.ui.ComplexPanel;

import java.util.List;

import org.alnovel.client.ui.widgets.RichTextToolbar;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.utils.ParameterVO;

public class EmailTemplateToolbar extends RichTextToolbar {
    private SingleSelectionField<ParameterVO> addVariable;

    public EmailTemplateToolbar(final EmailTemplateContentField field) {
        super(field);
    }

    public void setParameters(final List<ParameterVO> parameters) {
        addVariable.setOptions(parameters);
    }

    @Override
    protected void addButtons() {
        super.addButtons();
        // Covers addButtons running before createButtons has built the drop-down, or with no
        // formatter; in either case nothing extra is added.
        if (formatter == null || addVariable == null) {
            return;
        }

        final ComplexPanel toolbar = super.getToolbarPanel();
        toolbar.add(addVariable);
    }

    @Override
    protected void createButtons() {
        super.createButtons();
        final ComplexPanel toolbar = super.getToolbarPanel();

        addVariable = new SingleSelectionField<ParameterVO>();
        addVariable.setAllowEmpty(true);
        addVariable.setEmptyLabel(Translation.message(ContentManagementKeys.StaticContents.ADD_VARIABLE));
        // Example: a parameter with key userName inserts "{userName}". Clearing afterwards shows
        // the empty label again, so the same parameter can be picked next time, and the null check
        // skips the empty choice.
        addVariable.addChangeHandler(event -> {
            final ParameterVO parameter = addVariable.getValue();
            if (parameter != null) {
                insertHTML(new StringBuilder("{").append(parameter.getKey()).append("}").toString());
                addVariable.clear();
            }
        });
        toolbar.add(addVariable);
    }
}
