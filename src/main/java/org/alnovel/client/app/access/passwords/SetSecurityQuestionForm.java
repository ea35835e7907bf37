/*
 * Builds a form for a set-security-question DTO with two required fields: a question dropdown
 * filled from the data's question list, and an answer text field. Pressing Enter in the answer
 * field passes the current model to a callback set through setOnEnterKey, if one was set.
 */
package org.alnovel.client.app.access.passwords;

import com.google.gwt.event.dom.client.KeyCodes;

import java.util.function.Consumer;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.Option;
import org.alnovel.client.ui.widgets.OptionResolver;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.SecurityQuestion;
import org.alnovel.model.access.passwords.SecurityQuestionVO;
import org.alnovel.model.access.passwords.SetSecurityQuestionDTO;
import org.alnovel.model.access.passwords.SetSecurityQuestionData;

public class SetSecurityQuestionForm extends Form<SetSecurityQuestionDTO> {
	/**
	 * Turns each question value object into an option whose value is the question and whose
	 * display text is its label.
	 */
	public static OptionResolver<SecurityQuestion, SecurityQuestionVO> OPTION_RESOLVER = q -> new Option<>(q.getSecurityQuestion(), q.getLabel());

	/**
	 * Bound in the field initializer, which runs before the constructor body, so the field already
	 * exists when the constructor configures it; the answer field is bound later, inside the
	 * constructor.
	 */
	private SingleSelectionField<SecurityQuestion> securityQuestion = bind(SetSecurityQuestionDTO.SECURITY_QUESTION, new SingleSelectionField<>(message(AccessKeys.Passwords.SECURITY_QUESTION)));
	private TextField securityAnswer;
	private Consumer<SetSecurityQuestionDTO> onEnterKey;

	public SetSecurityQuestionForm(SetSecurityQuestionData data) {
		super(data.getDto());
		this.securityQuestion.setRequired(true);
		this.securityQuestion.setOptionResolver(OPTION_RESOLVER);
		this.securityQuestion.setOptions(data.getSecurityQuestions());
		add(securityQuestion);
		this.securityAnswer = bind(SetSecurityQuestionDTO.SECURITY_ANSWER, new TextField(message(AccessKeys.Passwords.SECURITY_ANSWER)));
		this.securityAnswer.setRequired(true);
		this.securityAnswer.addKeyUpHandler(event -> {
			// The null check means that if no handler was ever set, Enter is ignored and nothing
			// is submitted.
			if (event.getNativeKeyCode() == KeyCodes.KEY_ENTER && onEnterKey != null) {
				onEnterKey.accept(getModel());
			}
		});
		add(securityAnswer);
	}

	@Override
	public void focusFirstField() {
		// Focus goes to the answer field, even though the question dropdown was added first.
		this.securityAnswer.setFocus(true);
	}
	
	public void setOnEnterKey(Consumer<SetSecurityQuestionDTO> onEnterKey) {
		// Replaces any earlier handler; passing null turns off the Enter shortcut.
		this.onEnterKey = onEnterKey;
	}
}
