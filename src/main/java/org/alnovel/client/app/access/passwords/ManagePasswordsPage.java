/*
 * Shows a user's passwords in a table and runs the chosen per-password action through
 * PasswordRpcService. initializeComponents fetches UserPasswordsData for the user chosen by the
 * page anchor. Only when that data arrives does initialize build a ManagePasswordsResults table,
 * whose action links call this page's handlers. Each handler first gets the user's consent through
 * a confirmation notice, a confirmation-password popup or a form popup. It then sends a DTO built
 * from the stored data and, on success, shows a notice and calls reload. reload drops the data,
 * clears the page and fetches everything again, so the table always reflects the server state
 * after an action.
 */
package org.alnovel.client.app.access.passwords;

import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;

import java.util.EnumSet;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.CheckBoxGroupField;
import org.alnovel.client.ui.widgets.ConfirmationPasswordPopup;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.LineBreak;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.utils.ErrorHandler;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.passwords.ChangeGeneratedPasswordDTO;
import org.alnovel.model.access.passwords.ChangePasswordDTO;
import org.alnovel.model.access.passwords.PasswordAction;
import org.alnovel.model.access.passwords.PasswordActionDTO;
import org.alnovel.model.access.passwords.PasswordData;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.access.passwords.ResetAndSendPasswordDTO;
import org.alnovel.model.access.passwords.UserPasswordsData;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.rpc.access.PasswordRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Submodule;

public class ManagePasswordsPage extends Page {
    private PasswordRpcService passwordService = PasswordRpcService.get();
    /**
     * Snapshot from the last getData call; it is null between reload and the fetch callback, and
     * generateNew, getBasicUserVO and resetAndSend read it, so handlers must only run after
     * initialize.
     */
    private UserPasswordsData data;

    @Override
    public boolean isHeadingLineVisible() {
        return false;
    }

    @Override
    public Submodule requiredTranslation() {
        return AccessSubmodule.PASSWORDS;
    }

    @Override
    public IsForm resolveCurrentForm() {
        return null;
    }

    @Override
    protected void initializeComponents() {
        // The table is built in the callback rather than here because initialize and every handler
        // depend on the fetched data.
        passwordService.getData(UsersHelper.getLocator(getUserId()), data -> {
            this.data = data;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(AccessKeys.Passwords.HEADING_MANAGE));
    }

    /**
     * clear removes the current table before the fetch, so the new table rendered by initialize is
     * not added next to the old one.
     */
    protected void reload() {
        data = null;
        clear();
        initializeComponents();
    }

    /**
     * Unlike the other confirm-then-call actions, only the type is sent, and the callback receives
     * the new password, which is shown in the done notice.
     */
    private void activate(final PasswordTypeVO type) {
        Notification.confirm(AccessKeys.Passwords.ACTION_ACTIVATE_CONFIRM, new NotificationCallback() {
            @Override
            public void onSuccess(Void result) {
                passwordService.activate(type, password -> {
                    Notification.information(message(AccessKeys.Passwords.ACTION_ACTIVATE_DONE, type.getName(), password));
                    reload();
                });
            }
        }, type.getName());
    }

    /**
     * All handlers of this shape follow one sequence: confirm with the type name, send a
     * PasswordActionDTO for the loaded user and type, then notify and reload only when the call
     * succeeds.
     */
    private void allowActivation(final PasswordTypeVO type) {
        Notification.confirm(AccessKeys.Passwords.ACTION_ALLOW_ACTIVATION_CONFIRM, new NotificationCallback() {
            @Override
            public void onSuccess(Void result) {
                passwordService.allowActivation(getPasswordAction(type), done -> {
                    Notification.information(message(AccessKeys.Passwords.ACTION_ALLOW_ACTIVATION_DONE, type.getName()));
                    reload();
                });
            }
        }, type.getName());
    }

    /**
     * Builds a ChangePasswordDTO for the target user and type, lets a ChangePasswordForm fill it
     * in and sends it when Confirm is pressed.
     */
    private void changePassword(final PasswordData data) {
        final Long userId = getUserId();
        // True when the logged user is the one whose passwords are shown, for example on the MINE
        // anchor where getUserId returns the logged user's id; two null ids also count as equal.
        boolean byOwner = ObjectHelper.equalsOrBothNull(LoggedUser.getBasicUserId(), userId);
        final ChangePasswordDTO dto = new ChangePasswordDTO();
        dto.setUser(new BasicUserVO(userId));
        final PasswordTypeVO type = data.getType();
        dto.setType(type);
        final ChangePasswordForm form = new ChangePasswordForm(dto, data, byOwner, true);
        final ContainerPopup popup = new ContainerPopup(message(AccessKeys.Passwords.ACTION_CHANGE_HEADING, type.getName()));
        popup.setAlignment(Popup.WidgetAlignment.CENTER);
        Label description = form.getDescriptionOnRegistration();
        if (description != null) {
            // Hidden until the popup is shown, so its width can match the form's
            description.setVisible(false);
            // The description is sized after the popup is shown because the form's offset width is
            // only known once it is laid out; position recentres the popup after the size change.
            popup.addPopupShownHandler(event -> {
                description.setWidth(form.getOffsetWidth() + "px");
                description.setVisible(true);
                popup.position();
            });
        }
        popup.add(form);
        popup.setModal(true);
        popup.setGlassStyle(Popup.GlassStyle.NONE);
        popup.addAction(message(GeneralKeys.Ui.CANCEL), () -> popup.setVisible(false), ActionPanel.Position.LEFT);
        // The popup is hidden only in the success callback, so if the change fails the popup stays
        // open with the entered values; Cancel just hides it without calling the service.
        popup.addAction(message(GeneralKeys.Ui.CONFIRM), () -> {
            passwordService.change(dto, done -> {
                Notification.information(message(AccessKeys.Passwords.ACTION_CHANGE_DONE, type.getName()));
                popup.setVisible(false);
                reload();
            });
        }, ActionPanel.Position.RIGHT);
        popup.setVisible(true);
        // Runs after setVisible so the field being focused is already attached and displayed.
        form.focusFirstField();
    }

    private void disable(final PasswordTypeVO type) {
        Notification.confirm(AccessKeys.Passwords.ACTION_DISABLE_CONFIRM, new NotificationCallback() {
            @Override
            public void onSuccess(Void result) {
                passwordService.disable(getPasswordAction(type), done -> {
                    Notification.information(message(AccessKeys.Passwords.ACTION_DISABLE_DONE, type.getName()));
                    reload();
                });
            }
        }, type.getName());
    }

    /**
     * confirmationPassword is null when the loaded data has no confirmation input. The service
     * returns the generated password, which the done notice shows to the user.
     */
    private void doGenerateNew(final PasswordTypeVO type, String confirmationPassword) {
        ChangeGeneratedPasswordDTO params = new ChangeGeneratedPasswordDTO();
        params.setType(type);
        params.setConfirmationPassword(confirmationPassword);
        passwordService.generateNew(params, result -> {
            Notification.information(message(AccessKeys.Passwords.ACTION_CHANGE_DONE_GENERATED, type.getName(), result));
            reload();
        });
    }

    private void enable(final PasswordTypeVO type) {
        Notification.confirm(AccessKeys.Passwords.ACTION_ENABLE_CONFIRM, new NotificationCallback() {
            @Override
            public void onSuccess(Void result) {
                passwordService.enable(getPasswordAction(type), done -> {
                    Notification.information(message(AccessKeys.Passwords.ACTION_ENABLE_DONE, type.getName()));
                    reload();
                });
            }
        }, type.getName());
    }

    /**
     * Chooses how to confirm a GENERATED password change: without a confirmation input, a plain
     * confirm is enough; with one, ConfirmationPasswordPopup collects the password and passes it
     * on.
     */
    private void generateNew(final PasswordTypeVO type) {
        PasswordInputDTO confirmationPasswordInput = data.getConfirmationPasswordInput();
        // Built as PLAIN text so the second sentence can be joined with a newline in either
        // branch.
        String message = message(MessageFormat.PLAIN, AccessKeys.Passwords.ACTION_CHANGE_CONFIRM_GENERATED, type.getName());
        if (confirmationPasswordInput == null) {
            message += "\n" + message(MessageFormat.PLAIN, AccessKeys.Passwords.ACTION_CHANGE_CONFIRM_GENERATED_WITHOUT_PASSWORD, type.getName());
            Notification.confirm(message, new NotificationCallback() {
                @Override
                public void onSuccess(Void result) {
                    doGenerateNew(type, null);
                }
            });
        } else {
            message += "\n" + message(MessageFormat.PLAIN, AccessKeys.Passwords.ACTION_CHANGE_CONFIRM_GENERATED_WITH_PASSWORD, type.getName());
            ConfirmationPasswordPopup.show(confirmationPasswordInput, message, (confirmationPassword) -> {
                doGenerateNew(type, confirmationPassword);
            });
        }
    }

    /**
     * Uses the user id from the fetched data rather than from getUserId, so it only works once
     * data is loaded.
     */
    private BasicUserVO getBasicUserVO() {
        return new BasicUserVO(data.getUser().getId());
    }

    /**
     * The shared request for allowActivation, disable, enable, reset and unblock: the loaded user
     * plus the chosen type.
     */
    private PasswordActionDTO getPasswordAction(PasswordTypeVO type) {
        final PasswordActionDTO action = new PasswordActionDTO();
        action.setUser(getBasicUserVO());
        action.setType(type);
        return action;
    }

    /**
     * Only the MINE anchor uses the logged user; every other anchor requires a "userId" page
     * parameter, read with getRequiredLong.
     */
    private Long getUserId() {
        Long userId;
        if (getPageAnchor() == PasswordsPageAnchor.MINE) {
            userId = LoggedUser.getBasicUserId();
        } else {
            userId = getParameters().getRequiredLong("userId");
        }
        return userId;
    }

    private void initialize() {
        // Results
        ManagePasswordsResults results = new ManagePasswordsResults(data);
        // The lambda's data is the clicked row's PasswordData, shadowing the page field. GENERATED
        // passwords get a new generated value, and any other mode opens the change form.
        results.setActionListener(PasswordAction.CHANGE, (data) -> {
            if (data.getType().getPasswordMode() == PasswordMode.GENERATED) {
                generateNew(data.getType());
            } else {
                changePassword(data);
            }
        });
        results.setActionListener(PasswordAction.ACTIVATE, (data) -> activate(data.getType()));
        results.setActionListener(PasswordAction.ALLOW_ACTIVATION, (data) -> allowActivation(data.getType()));
        results.setActionListener(PasswordAction.DISABLE, (data) -> disable(data.getType()));
        results.setActionListener(PasswordAction.ENABLE, (data) -> enable(data.getType()));
        results.setActionListener(PasswordAction.RESET, (data) -> reset(data.getType()));
        results.setActionListener(PasswordAction.RESET_AND_SEND, (data) -> resetAndSend(data.getType()));
        results.setActionListener(PasswordAction.UNBLOCK, (data) -> unblock(data.getType()));
        // Listeners are registered before render and add, so every link is wired when it becomes
        // clickable.
        results.render(data.getPasswords());
        add(results);
    }

    private void reset(final PasswordTypeVO type) {
        Notification.confirm(AccessKeys.Passwords.ACTION_RESET_CONFIRM, new NotificationCallback() {
            @Override
            public void onSuccess(Void result) {
                passwordService.reset(getPasswordAction(type), done -> {
                    Notification.information(message(AccessKeys.Passwords.ACTION_RESET_DONE, type.getName()));
                    reload();
                });
            }
        }, type.getName());
    }

    /**
     * Resets the password and sends it through the send mediums the user selects.
     */
    private void resetAndSend(final PasswordTypeVO type) {
        final ResetAndSendPasswordDTO params = new ResetAndSendPasswordDTO();
        params.setUser(getBasicUserVO());
        params.setType(type);
        // Starts with every available medium selected. The copy keeps checkbox edits out of the
        // loaded list. EnumSet.copyOf needs at least one medium here because it rejects an empty
        // collection that is not an EnumSet.
        params.setSendMediums(EnumSet.copyOf(data.getSendMediums()));
        Runnable doResetAndSend = () -> {
            passwordService.resetAndSend(params, result -> {
                Notification.information(message(AccessKeys.Passwords.ACTION_RESET_AND_SEND_DONE, type.getName()));
                reload();
            });
        };
        // With two or more mediums, a popup lets the user pick which to use; with a single medium,
        // a plain confirmation names it, using the first element of the list.
        if (data.getSendMediums().size() > 1) {
            ContainerPopup popup = new ContainerPopup();
            popup.setGlassStyle(Popup.GlassStyle.LIGHT);
            popup.setAlignment(Popup.WidgetAlignment.CENTER);
            popup.setModal(true);
            popup.setHeading(message(AccessKeys.Passwords.ACTION_RESET_AND_SEND));
            // The type object itself, not its name, is passed as the message argument here and in
            // the single-medium confirm below.
            popup.add(new HTML(message(MessageFormat.NEW_LINE_TO_BR, AccessKeys.Passwords.ACTION_RESET_AND_SEND_CONFIRM_MULTI, type)));
            popup.add(new LineBreak());
            Form<ResetAndSendPasswordDTO> form = new Form<>(params);
            CheckBoxGroupField<SendMedium> sendMediums = new CheckBoxGroupField<>();
            sendMediums.setOptions(data.getSendMediums());
            // Binding writes checkbox changes straight into params, which doResetAndSend sends as
            // is.
            sendMediums.bind(params, ResetAndSendPasswordDTO.SEND_MEDIUMS);
            form.add(sendMediums);
            form.getElement().getStyle().setPropertyPx("minWidth", 300);
            popup.add(form);
            popup.addAction(message(GeneralKeys.Ui.CANCEL), () -> popup.setVisible(false), ActionPanel.Position.LEFT);
            popup.addAction(message(GeneralKeys.Ui.CONFIRM), () -> {
                // An empty selection is reported as a required-field validation error on
                // SEND_MEDIUMS, and the popup stays open for another choice.
                if (CollectionHelper.isEmpty(params.getSendMediums())) {
                    ErrorHandler.handle(new ValidationException(ResetAndSendPasswordDTO.SEND_MEDIUMS.getName(),
                            message(GeneralKeys.Errors.REQUIRED, message(AccessKeys.Passwords.ACTION_RESET_AND_SEND_SEND_MEDIUMS))));
                    return;
                }
                popup.setVisible(false);
                doResetAndSend.run();
            }, ActionPanel.Position.RIGHT);
            popup.setVisible(true);
        } else {
            Notification.confirm(AccessKeys.Passwords.ACTION_RESET_AND_SEND_CONFIRM_SINGLE, new NotificationCallback() {
                @Override
                public void onSuccess(Void result) {
                    doResetAndSend.run();
                }
            }, type, CollectionHelper.first(data.getSendMediums()));
        }
    }

    /**
     * Same confirm, call, notify and reload sequence as the other PasswordActionDTO actions.
     */
    private void unblock(final PasswordTypeVO type) {
        Notification.confirm(AccessKeys.Passwords.ACTION_UNBLOCK_CONFIRM, new NotificationCallback() {
            @Override
            public void onSuccess(Void result) {
                passwordService.unblock(getPasswordAction(type), done -> {
                    Notification.information(message(AccessKeys.Passwords.ACTION_UNBLOCK_DONE, type.getName()));
                    reload();
                });
            }
        }, type.getName());
    }
}
