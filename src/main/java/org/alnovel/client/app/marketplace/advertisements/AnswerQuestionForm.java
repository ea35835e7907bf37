/*
 * Shows a question read-only, with the asker's profile link, the formatted date and the text,
 * above a required answer area; getAnswer returns what was typed.
 */
package org.alnovel.client.app.marketplace.advertisements;

import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.ProfileLinkField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.advertisements.AdQuestionVO;

/**
 * Form for answer a question
 * 
 */
public class AnswerQuestionForm extends FieldsPanel {

    private TextAreaField answer;

    public AnswerQuestionForm(AdQuestionVO question) {
        ProfileLinkField profileField = new ProfileLinkField(message(MarketplaceKeys.Advertisements.QUESTION_BY), question.getOwner());
        add(profileField);
        LabelField dateLabel = new LabelField(MarketplaceKeys.Advertisements.QUESTION_DATE, ClientFormatter.getInstance().format(question.getQuestionDate()));
        add(dateLabel);
        LabelField questionLabel = new LabelField(MarketplaceKeys.Advertisements.QUESTION, question.getQuestion());
        add(questionLabel);
        answer = new TextAreaField(message(MarketplaceKeys.Advertisements.ANSWER));
        // Marking the answer required keeps an empty answer from being accepted.
        answer.setRequired(true);
        add(answer);
    }

    public String getAnswer() {
        // The answer is not bound to the question object, so callers must read it here and store
        // it themselves.
        return answer.getValue();
    }
}
