/*
 * Form for the comments on an authorization action, with an optional password confirmation widget.
 * Comments are required only when the caller says so, and the password widget exists only when a
 * password input is given; clearFields resets both.
 */
package org.alnovel.client.app.banking.authorizations;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.ConfirmationPasswordInput;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.authorizations.TransactionAuthorizationDTO;

/**
 * The transaction authorization form
 */
public class TransactionAuthorizationForm extends Form<TransactionAuthorizationDTO> {

	/**
	 * Null when the constructor received no password input; clearFields and callers of
	 * getConfirmationPasswordInput must allow for that.
	 */
	private ConfirmationPasswordInput confirmationPassword;

	public TransactionAuthorizationForm(final PasswordInputDTO confirmationPasswordInput, final boolean commentsRequired, final TransactionAuthorizationDTO model) {
		super(model);
		TextAreaField comments = bind(TransactionAuthorizationDTO.COMMENTS, new TextAreaField(message(BankingKeys.Transactions.ACTION_COMMENTS)));
		comments.setSize(FieldSize.LARGE);
		comments.setRequired(commentsRequired);
		add(comments);
		if (confirmationPasswordInput != null) {
			confirmationPassword = new ConfirmationPasswordInput(confirmationPasswordInput);
			// Only the authentication field inside the widget gets the "centered" dependent style.
			confirmationPassword.getAuthenticationField().addStyleDependentName("centered");
			addFull(confirmationPassword);
		}
	}

	@Override
	public void clearFields() {
		super.clearFields();
		if (confirmationPassword != null) {
			// Clears the password widget too, since it is not bound to the model and
			// super.clearFields does not reach it.
			confirmationPassword.clear();
		}
	}

	/**
	 * Returns the optional password authentication widget
	 */
	public ConfirmationPasswordInput getConfirmationPasswordInput() {
		// Null when the form was built without a password input.
		return confirmationPassword;
	}
}
