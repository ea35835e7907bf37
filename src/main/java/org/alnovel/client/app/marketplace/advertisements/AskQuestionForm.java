/*
 * Shows one large text area bound to the question's QUESTION property, with its label hidden so
 * the popup shows only the input.
 */
package org.alnovel.client.app.marketplace.advertisements;

import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.marketplace.advertisements.AdQuestionVO;

/**
 * Form for asking a question
 * 
 */
public class AskQuestionForm extends FieldsPanel {
    public AskQuestionForm(AdQuestionVO question) {
        setMinimalWidths();
        setNoWrapLabels(true);

        TextAreaField contents = new TextAreaField();
        contents.setSize(FieldSize.LARGE);
        contents.bind(question, AdQuestionVO.QUESTION);
        contents.setLabelPosition(Field.LabelPosition.HIDDEN);

        this.add(contents);
    }
}
