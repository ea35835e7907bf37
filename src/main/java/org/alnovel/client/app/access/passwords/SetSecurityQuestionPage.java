/*
 * Shows the page where a user sets a security question and its answer. It asks the password
 * service for the question data asynchronously and builds the form only when that data arrives, so
 * resolveCurrentForm returns null until then. Both the Save action and Enter send the DTO to the
 * service and then navigate to the users home anchor.
 */
package org.alnovel.client.app.access.passwords;

import java.util.function.Consumer;

import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.passwords.SetSecurityQuestionDTO;
import org.alnovel.model.access.passwords.SetSecurityQuestionData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.access.PasswordRpcService;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.Submodule;

/**
 * Page used to set the security question and its answer
 */
public class SetSecurityQuestionPage extends Page {

    private PasswordRpcService passwordService = PasswordRpcService.get();
    private SetSecurityQuestionForm form;

    @Override
    public Submodule requiredTranslation() {
        return AccessSubmodule.PASSWORDS;
    }

    @Override
    public IsForm resolveCurrentForm() {
        return form;
    }

    @Override
    protected void initializeComponents() {
        // The form is built in the callback, not here, because its question options come from the
        // server.
        passwordService.getSetSecurityQuestionData(result -> initialize(result));
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(AccessKeys.Passwords.HEADING_SET_SECURITY_QUESTION));
    }

    private void initialize(SetSecurityQuestionData data) {
        form = new SetSecurityQuestionForm(data);
        form.setInformation(message(MessageFormat.HTML, AccessKeys.Passwords.SECURITY_QUESTION_INFORMATION));
        // One handler serves both the Save action and the Enter key, so both paths submit the DTO
        // and navigate the same way.
        Consumer<SetSecurityQuestionDTO> actionHandler  = params -> passwordService.setSecurityQuestion(params, result -> Navigation.go(UsersPageAnchor.HOME));
        form.setOnEnterKey(actionHandler);
        form.addAction(message(GeneralKeys.Ui.SAVE), actionHandler);
        add(new FormContainer(form, FormContainer.FormContainerStyle.PLAIN));
        // Focus is requested only after the form has been added to the page.
        form.focusFirstField();
    }
}
