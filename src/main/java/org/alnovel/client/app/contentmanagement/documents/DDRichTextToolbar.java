/*
 * Toolbar that adds a document-parameter selector to the base rich-text buttons. Choosing a
 * parameter inserts its key wrapped in '#' into the editor as HTML, so key total becomes #total#,
 * then resets the selector. createButtons builds the selector. setParameters dereferences it, so
 * it only works once createButtons has run.
 */
package org.alnovel.client.app.contentmanagement.documents;

import com.google.gwt.user.client.ui.ComplexPanel;

import java.util.List;

import org.alnovel.client.ui.widgets.RichTextToolbar;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.documents.DocumentParameterVO;

public class DDRichTextToolbar extends RichTextToolbar {

    private SingleSelectionField<DocumentParameterVO> addVariable;

    public DDRichTextToolbar(DDRichTextField field) {
        super(field);
    }

    public void setParameters(List<DocumentParameterVO> parameters) {
        addVariable.setOptions(parameters);
    }

    @Override
    protected void addButtons() {
        super.addButtons();
        // The selector is added again only when a formatter exists and createButtons has already
        // built it.
        if (formatter != null && addVariable != null) {
            ComplexPanel toolbar = super.getToolbarPanel();
            toolbar.add(addVariable);
        }
    }

    @Override
    protected void createButtons() {
        super.createButtons();

        // Add the variable field
        ComplexPanel toolbar = super.getToolbarPanel();
        addVariable = new SingleSelectionField<DocumentParameterVO>();
        // The empty option, labelled with the add-variable text, is what the selector shows when
        // nothing is chosen.
        addVariable.setAllowEmpty(true);
        addVariable.setEmptyLabel(Translation.message(ContentManagementKeys.Documents.RICH_TEXT_TOOLBAR_ADD_VARIABLE));
        addVariable.addChangeHandler(event -> {
            DocumentParameterVO parameter = addVariable.getValue();
            // The empty option yields null, so choosing it inserts nothing.
            if (parameter != null) {
                insertHTML(new StringBuilder("#").append(parameter.getKey()).append("#").toString());
                // Clearing returns the selector to its add-variable label, so the same parameter
                // can be picked again later.
                addVariable.clear();
            }
        });
        toolbar.add(addVariable);
    }

}
