/*
 * Builds and runs the client-side login screen. On initialization it first sends a user who is
 * already logged in to the returnTo target or home, or hands off to a detected external login URL;
 * otherwise, when guest data is present, it builds the login form beside either a presentation
 * text or a registration prompt. Submitting the form validates the principal and password, then
 * calls Alnovel.login, which continues in onLoginSuccess (reload at the decoded returnTo) or
 * onLoginFailed (status-specific error). The forgot-identification link loads the passwords
 * translation, then opens a popup whose submit action goes through PasswordRpcService.
 */
package org.alnovel.client.app.access.login;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

import org.alnovel.client.Alnovel;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.ContentHTML;
import org.alnovel.client.ui.widgets.PasswordInputField;
import org.alnovel.client.ui.widgets.PrincipalField;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.utils.EncodeHelper;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.GuestInitializationData;
import org.alnovel.model.access.InitializationData;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.access.passwords.ForgotPasswordRequestDTO;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.groups.InitialGroupVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.rpc.access.PasswordRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;
import org.alnovel.utils.ValidationResult;

/**
 * A page with the login form.
 * 
 */
public class LoginPage extends Page {
    /**
     * Used only by forgotPasswordRequest.
     */
    private PasswordRpcService passwordService = PasswordRpcService.get();
    /**
     * Set only near the end of initializeComponents, so it stays null when that method leaves
     * early through a redirect or reload; onDisplay checks for null, while doLogin and
     * onLoginFailed assume the form was built.
     */
    private LoginForm form;

    @Override
    public void onDisplay() {
        // Focusing is deferred until the current browser event has finished. The null check covers
        // pages whose initialization redirected instead of building a form.
        Scheduler.get().scheduleDeferred(() -> {
            if (form != null) {
                form.focusFirstField();
            }
        });
    }

    @Override
    public Submodule requiredTranslation() {
        return AccessSubmodule.LOGIN;
    }

    @Override
    public IsForm resolveCurrentForm() {
        return form;
    }

    @Override
    protected void initializeComponents() {
        // A session that is already logged in never sees the form: a blank or missing returnTo
        // goes to the users home anchor, anything else is URI-decoded and navigated to.
        if (LoggedUser.isLoggedIn()) {
            // If the user was logged in this same session, redirect back
            String returnTo = StringHelper.trimToNull(parameters.getString("returnTo"));
            if (returnTo == null) {
                Navigation.go(UsersPageAnchor.HOME);
            } else {
                String location = EncodeHelper.decodeURIComponent(returnTo);
                Navigation.go(location);
            }
            // Returning here leaves form null and adds no widgets.
            return;
        }
        InitializationData initializationData = Alnovel.getInitializationData();
        if (initializationData != null) {
            // A blank login URL is treated the same as none, so the local form is shown.
            String loginUrl = StringHelper.trimToNull(initializationData.getLoginUrl());
            if (loginUrl != null) {
                boolean redirect;
                if (initializationData.isGlobalMode()) {
                    // In the global mode, only redirect user to the detected 
                    // login page if she doesn't have a query string param
                    // like ?noRedirect=true
                    redirect = !parameters.getBoolean("noRedirect");
                } else {
                    // In the local mode, always redirect to the detected domain
                    redirect = true;
                }
                if (redirect) {
                    // A full browser navigation to the external login page; the return skips
                    // building the form.
                    Window.Location.assign(loginUrl);
                    return;
                }
            }
        }

        // Assume guest mode
        GuestInitializationData guestData = initializationData == null ? null : initializationData.getGuestData();
        // Without guest data there is nothing to build the form from, so the application is
        // reloaded instead.
        if (guestData == null) {
            Alnovel.reload();
            return;
        }
        // A missing password input only raises a notification; the form is still built below.
        if (guestData.getLoginData().getLoginPasswordInput() == null) {
            Notification.errorFull(message(AccessKeys.Login.ERROR_NO_POSSIBLE_PASSWORD));
        }

        HyperlinkPanel forgotUsernamePassword = null;
        if (guestData.getLoginData().isShowForgotPassword()) {
            forgotUsernamePassword = new HyperlinkPanel(message(AccessKeys.Login.FORGOT_IDENTIFICATION_OR_PASSWORD));
            // The passwords translations are loaded before the popup is created so its texts can
            // be resolved; guestData is captured by the lambda.
            forgotUsernamePassword.addClickHandler(event -> Translation.load(AccessSubmodule.PASSWORDS, () -> {
                showForgotUsernameOrPasswordPopup(guestData);
            }));
        }

        form = new LoginForm(guestData, forgotUsernamePassword);
        // Submitting the form routes to doLogin.
        form.setLoginHandler(() -> doLogin());

        // Add the login form and some presentation
        Widget presentation;
        List<InitialGroupVO> possibleInitialGroups = guestData.getPossibleInitialGroups();
        // With no initial groups a presentation is shown; otherwise the user is invited to
        // register.
        if (CollectionHelper.isEmpty(possibleInitialGroups)) {
            // No possible initial groups. Presentation instead
            VerticalPanel presentationPanel = new VerticalPanel();
            // initializationData cannot be null here, because a non-null guestData was taken from
            // it.
            Label presentationTitle = new Label(message(AccessKeys.Login.PRESENTATION_TITLE, initializationData.getApplicationName()));
            presentationTitle.setStyleName("emphasis");
            presentationPanel.add(presentationTitle);
            presentationPanel.add(new Space());
            HTML presentationText = new ContentHTML(Translation.message(MessageFormat.HTML, AccessKeys.Login.PRESENTATION_TEXT));
            presentationPanel.add(presentationText);
            presentation = presentationPanel;
        } else {
            // Has possible initial groups. Show a message that the user should register
            VerticalPanel registerPanel = new VerticalPanel();
            Label registerTitle = new Label(message(AccessKeys.Login.REGISTER_TITLE));
            registerTitle.setStyleName("emphasis");
            registerPanel.add(registerTitle);
            registerPanel.add(new Space());
            HTML registerText = new HTML(Translation.message(MessageFormat.HTML, AccessKeys.Login.REGISTER_TEXT));
            registerPanel.add(registerText);
            registerPanel.add(new Space());

            HyperlinkPanel registerLink = new HyperlinkPanel(message(AccessKeys.Login.REGISTER_LINK));
            // A single group skips selection: for example, one group with id 5 links to
            // PUBLIC_REGISTRATION with groupId 5, while two or more groups link to
            // PUBLIC_GROUP_SELECTION.
            if (CollectionHelper.size(possibleInitialGroups) == 1) {
                // Switch to registration in the case there is a single initial group
                InitialGroupVO group = possibleInitialGroups.get(0);
                registerLink.setPage(UsersPageAnchor.PUBLIC_REGISTRATION, "groupId", group.getId());
            } else {
                registerLink.setPage(UsersPageAnchor.PUBLIC_GROUP_SELECTION);
            }
            registerPanel.add(registerLink);

            presentation = registerPanel;
        }
        SimplePanel registerContainer = new SimplePanel(presentation);
        registerContainer.setStylePrimaryName("loginPresentationContainer");

        SimplePanel loginFormContainer = new SimplePanel(form);
        loginFormContainer.setStylePrimaryName("loginFormContainer");

        FlowPanel container = new FlowPanel();
        container.setStylePrimaryName("loginPageContainer");
        container.add(registerContainer);
        container.add(loginFormContainer);
        add(container);
        // Focus is also requested here, right after the form is added, in addition to the deferred
        // request in onDisplay.
        form.focusFirstField();
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(AccessKeys.Login.HEADING));
    }

    private void doLogin() {
        PrincipalField principal = form.getPrincipal();
        PasswordInputField password = form.getPassword();

        UserLocatorVO locator = principal.getValue();
        String pass = password.getValue();

        // Validate
        ValidationResult validation = new ValidationResult();
        // Both checks run before returning, so a blank principal and a blank password are reported
        // together in one result.
        if (locator == null || StringHelper.isBlank(locator.getPrincipal())) {
            validation.addPropertyError("principal", message(GeneralKeys.Errors.REQUIRED, principal.getPrincipalLabel()));
        }
        if (StringHelper.isBlank(pass)) {
            validation.addPropertyError("password", message(GeneralKeys.Errors.REQUIRED, password.getLabel()));
        }
        // The result is passed to the page even when it holds no errors.
        setValidationResult(validation);
        if (validation.hasErrors()) {
            return;
        }
        // locator is non-null here, because a null locator would have added an error and returned
        // above.
        Alnovel.login(locator.getPrincipalType(), locator.getPrincipal(), pass, this::onLoginSuccess, this::onLoginFailed);
    }

    private void forgotPasswordRequest(ForgotPasswordRequestDTO dto, ForgotIdentificationOrPasswordPopup forgotUsernameOrPasswordPopup) {
        // On success the user is told a mail was sent and the popup is hidden. An
        // EntityNotFoundException is reported as an invalid e-mail and leaves the popup open;
        // other failures use the default RPC handling.
        passwordService.forgotPasswordRequest(dto, RpcCallback.callback(result -> {
            Notification.information(message(AccessKeys.Passwords.CHANGE_FORGOTTEN_MAIL_SENT));
            forgotUsernameOrPasswordPopup.setVisible(false);
        }, caught -> {
            if (caught instanceof EntityNotFoundException) {
                Notification.error(message(AccessKeys.Passwords.CHANGE_FORGOTTEN_ERROR_INVALID_EMAIL));
            } else {
                RpcCallback.defaultFailureAction(caught);
            }
        }));
    }

    private void onLoginFailed(Throwable caught) {
        // The password is cleared and refocused for every failure. The exception is then rethrown
        // so the catch clauses can pick the message by its type, tried in the order written.
        try {
            PasswordInputField password = form.getPassword();
            password.clear();
            password.setFocus(true);
            throw caught;
        } catch (RemoteAddressBlockedException e) {
            Notification.errorFull(message(AccessKeys.Login.ERROR_BLOCKED_IP));
        } catch (LoginException e) {
            PasswordStatus passwordStatus = e.getPasswordStatus();
            UserStatus userStatus = e.getUserStatus();
            PasswordTypeVO missingSecondaryPassword = e.getMissingSecondaryPasswordType();
            // Precedence is a missing secondary password first, then the password status, then the
            // user status, and finally the generic invalid-login message.
            if (missingSecondaryPassword != null) {
                Notification.error(message(AccessKeys.Login.ERROR_MISSING_SECONDARY_PASSWORD, missingSecondaryPassword));
            } else if (passwordStatus != null) {
                MessageKey key;
                switch (passwordStatus) {
                    case RESET:
                        key = AccessKeys.Login.ERROR_INVALID_RESET;
                        break;
                    case TEMPORARILY_BLOCKED:
                        key = AccessKeys.Login.ERROR_INVALID_TEMPORARILY_BLOCKED;
                        break;
                    case INDEFINITELY_BLOCKED:
                        key = AccessKeys.Login.ERROR_INVALID_INDEFINITELY_BLOCKED;
                        break;
                    case EXPIRED:
                        key = AccessKeys.Login.ERROR_INVALID_EXPIRED;
                        break;
                    // Any other password status falls back to the generic invalid message, shown
                    // in the full error style.
                    default:
                        key = AccessKeys.Login.ERROR_INVALID;
                }
                Notification.errorFull(message(key));
            } else if (userStatus != null) {
                MessageKey key;
                switch (userStatus) {
                    case PENDING:
                        key = AccessKeys.Login.ERROR_INVALID_PENDING;
                        break;
                    case BLOCKED:
                        key = AccessKeys.Login.ERROR_INVALID_BLOCKED;
                        break;
                    case DISABLED:
                        key = AccessKeys.Login.ERROR_INVALID_DISABLED;
                        break;
                    // Any other user status also falls back to the generic invalid message.
                    default:
                        key = AccessKeys.Login.ERROR_INVALID;
                }
                Notification.errorFull(message(key));
            } else {
                Notification.error(message(AccessKeys.Login.ERROR_INVALID));
            }
        } catch (Throwable t) {
            RpcCallback.defaultFailureAction(t);
        }
    }

    private void onLoginSuccess() {
        // The target is normalised before decoding: "#users" becomes "users", an empty value
        // becomes "home", and "# x" becomes " x", which trimToNull reduces to "x".
        String returnTo = StringHelper.trim(getParameters().getString("returnTo"));
        if (returnTo.startsWith("#")) {
            returnTo = returnTo.substring(1);
        }
        if (returnTo.isEmpty()) {
            returnTo = "home";
        }
        String location = EncodeHelper.decodeURIComponent(StringHelper.trimToNull(returnTo));
        // Reloads the whole application at the target rather than navigating in place.
        Alnovel.reload(location);
    }

    private void showForgotUsernameOrPasswordPopup(GuestInitializationData guestData) {
        // One request object per popup, given both to the form and to the submit action, so
        // submitting sends the same instance the form was built with.
        ForgotPasswordRequestDTO dto = new ForgotPasswordRequestDTO();
        ForgotPasswordRequestForm form = new ForgotPasswordRequestForm(guestData.getLoginData(), dto);
        ForgotIdentificationOrPasswordPopup forgotUsernameOrPasswordPopup = new ForgotIdentificationOrPasswordPopup(form);
        // Cancel only hides the popup; nothing is sent.
        forgotUsernameOrPasswordPopup.addAction(message(GeneralKeys.Ui.CANCEL),
                () -> forgotUsernameOrPasswordPopup.setVisible(false),
                ActionPanel.Position.LEFT);
        forgotUsernameOrPasswordPopup.addAction(message(GeneralKeys.Ui.SUBMIT),
                () -> forgotPasswordRequest(dto, forgotUsernameOrPasswordPopup),
                ActionPanel.Position.RIGHT);
        forgotUsernameOrPasswordPopup.setVisible(true);
    }
}
