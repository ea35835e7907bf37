/*
 * Operator details form that adds username, name, email and custom fields in that order, plus a
 * separate field showing an email address awaiting validation when one exists.
 */
package org.alnovel.client.app.users.operators;

import org.alnovel.client.ui.widgets.EmailField;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.operators.OperatorData;
import org.alnovel.utils.StringHelper;

public class OperatorDetailsForm extends AbstractOperatorForm<OperatorData> {

    public OperatorDetailsForm(final OperatorData data) {
        super(data);
        addUsernameField();
        addNameField();
        addEmailField();
        addCustomFields();
    }

    @Override
    protected void addEmailField() {
        super.addEmailField();
        // Checked independently of super, so the pending address appears even when the email field
        // itself was not added.
        if (StringHelper.isNotBlank(data.getEmailPendingValidation())) {
            EmailField pending = new EmailField(message(UsersKeys.Users.EMAIL_PENDING_VALIDATION), data.getEmailPendingValidation());
            add(pending);
        }
    }
}
