/*
 * Builds the public sign-up form on top of the shared registration form, adding fields in a fixed
 * order, each bound to a property of the registration model. Which optional fields appear (group,
 * username, security question, agreement, captcha) depends on flags and lists in the registration
 * data. Widgets that are not added keep a null reference. After server validation, a captcha error
 * on a typed value replaces the challenge with a new one. The security answer is shown only while
 * a security question is selected.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;

import java.util.List;

import org.alnovel.client.app.access.passwords.SetSecurityQuestionForm;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.access.SecurityQuestion;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.PublicRegistrationDTO;
import org.alnovel.model.users.users.PublicRegistrationData;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.ValidationResult;

/**
 * Form for public registration
 */
public class PublicRegistrationForm extends AbstractRegistrationForm {

    /**
     * Kept with its specific type so the private add methods can reach the public-registration
     * getters, such as agreements, captcha and security questions.
     */
    private PublicRegistrationData data;
    private RegistrationAgreementField agreement;
    /**
     * Stays null unless captcha is enabled; setValidationResult checks for null before using it.
     */
    private CaptchaField captcha;
    private SingleSelectionField<SecurityQuestion> securityQuestion;
    private TextField securityAnswer;

    /**
     * showGroup decides whether a group selector is added; the page passes its "multiple"
     * parameter here.
     */
    public PublicRegistrationForm(final PublicRegistrationData data, final boolean showGroup) {
        super(data);
        this.data = data;

        // Instructions
        final Label label = new Label(message(UsersKeys.Users.REGISTRATION_INSTRUCTION_TEXT));
        label.setStyleName("userRegistrationInformationText");
        addFull(label);

        // Group
        if (showGroup) {
            addGroupField();
        }

        // Name
        addNameField();

        // Username
        if (!data.isGeneratedUsername()) {
            // The username field is added only when the server will not generate the username
            // itself.
            addUsernameField();
        }

        // E-mail
        addEmailField(data.isEmailRequired());

        // Phones, addresses, custom fields
        addPhones();
        addAddressFields();
        addCustomFields();
        addImages();

        // Security question
        addSecurityQuestion();

        // Password and confirmation
        addPasswords();

        // Confirmation section
        if (CollectionHelper.isNotEmpty(data.getAgreements()) || data.isUseCaptcha()) {
            // The section header appears if at least one of the two fields will be added. Each add
            // method checks its own condition again, so with captcha enabled and no agreements
            // only the captcha is added.
            startSection(message(UsersKeys.Users.CONFIRM_REGISTRATION));
            addAgreementField();
            addCaptchaField();
        }
    }

    @Override
    public PublicRegistrationDTO getModel() {
        // The cast relies on the model behind the registration data being a PublicRegistrationDTO;
        // any other type throws ClassCastException.
        return (PublicRegistrationDTO) super.getModel();
    }

    @Override
    public boolean setValidationResult(final ValidationResult validation) {
        // The superclass result is returned unchanged; the captcha handling below only adds side
        // effects.
        final boolean result = super.setValidationResult(validation);
        // Change captcha if needed
        if (captcha != null) {
            List<String> errors = validation.getPropertyErrors(captcha.getName());
            // A new challenge is fetched only when the user actually typed text. A blank captcha
            // that failed as required keeps its current challenge, while a wrong entry such as
            // "x7k" gets a fresh one and the focus.
            if (!errors.isEmpty() && StringHelper.isNotBlank(captcha.getValue())) {
                // Value was typed, but it's different from the actual expected
                captcha.newCaptchaChallenge();
                captcha.setFocus(true);
            }
        }
        return result;
    }

    private void addAgreementField() {
        if (CollectionHelper.isNotEmpty(data.getAgreements())) {
            // The checkbox is bound to the AGREEMENT property and marked required, so registration
            // cannot pass without it.
            agreement = bind(PublicRegistrationDTO.AGREEMENT, new RegistrationAgreementField(data.getAgreements(), data.getReportLogo()));
            agreement.setRequired(true);
            add(agreement);
        }
    }

    private void addCaptchaField() {
        if (data.isUseCaptcha()) {
            captcha = bind(PublicRegistrationDTO.CAPTCHA_TEXT, new CaptchaField(message(UsersKeys.Users.CAPTCHA_TEXT)));
            // Each challenge has its own id, and this handler copies it into the model so the
            // typed text can be checked against the challenge shown. It is registered before
            // newCaptchaChallenge so the first id is also captured.
            captcha.addIdChangeHandler(id -> getModel().setCaptchaId(id));
            // This reads the group from the registration DTO, so captcha setup expects that DTO to
            // carry a group.
            captcha.setGroupId(data.getDto().getGroup().getId());
            captcha.newCaptchaChallenge();
            captcha.setRequired(true);
            add(captcha);
        }
    }

    private void addSecurityQuestion() {
        // With no security questions configured, neither the section nor its two fields are added.
        if (!CollectionHelper.isNotEmpty(data.getSecurityQuestions())) {
            return;
        }
        startSection(message(UsersKeys.Users.PUBLIC_REGISTRATION_SECURITY_QUESTION_HEADER));
        HTML message = new HTML(message(UsersKeys.Users.PUBLIC_REGISTRATION_SECURITY_QUESTION_MESSAGE));
        message.setStylePrimaryName("userRegistrationPasswordDescription");
        addFull(message);
        securityQuestion = bind(PublicRegistrationDTO.SECURITY_QUESTION, new SingleSelectionField<SecurityQuestion>(message(UsersKeys.Users.PUBLIC_REGISTRATION_SECURITY_QUESTION_QUESTION)));
        // The empty option lets the user skip the question, and its label says so.
        securityQuestion.setAllowEmpty(true);
        securityQuestion.setEmptyLabel(message(UsersKeys.Users.PUBLIC_REGISTRATION_SECURITY_QUESTION_LEAVE_BLANK));
        securityQuestion.setOptionResolver(SetSecurityQuestionForm.OPTION_RESOLVER);
        securityQuestion.setOptions(data.getSecurityQuestions());
        // The answer's visibility follows whether the model holds a question, and the answer gets
        // the focus as soon as it appears.
        securityQuestion.addChangeHandler(e -> {
            boolean visible = getModel().getSecurityQuestion() != null;
            setVisible(securityAnswer, visible);
            if (visible) {
                securityAnswer.setFocus(true);
            }
        });
        add(securityQuestion);

        securityAnswer = bind(PublicRegistrationDTO.SECURITY_ANSWER, new TextField(message(UsersKeys.Users.PUBLIC_REGISTRATION_SECURITY_QUESTION_ANSWER)));
        securityAnswer.setRequired(true);
        add(securityAnswer);
        // The initial visibility matches any question already set in the model.
        setVisible(securityAnswer, getModel().getSecurityQuestion() != null);
    }


}
