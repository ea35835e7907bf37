/*
 * Builds GWT action buttons for transaction screens: buttons that add the payer or receiver to
 * contacts, and buttons that authorize, cancel or deny an authorization through a modal popup.
 * Each authorization method creates a TransactionAuthorizationDTO and passes it to
 * createAuthorizationWidgets, which wires the button, popup and form. The method then installs a
 * handler that copies the confirmation password into the DTO and calls the remote service. That
 * handler must be set before the popup's Confirm action runs, because Confirm calls
 * getActionHandler().run() directly. createAction follows the same pattern for other actions and
 * shows a plain confirmation dialog when no password input is given.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Label;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.app.banking.authorizations.TransactionAuthorizationForm;
import org.alnovel.client.ui.MutableFormPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.ConfirmationPasswordInput;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.authorizations.TransactionAuthorizationDTO;
import org.alnovel.model.banking.transactions.TransactionData;
import org.alnovel.model.banking.transactions.TransactionDetailedVO;
import org.alnovel.model.banking.transactions.TransactionSubjects;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.banking.TransactionAuthorizationRpcService;
import org.alnovel.utils.MessageKey;

public class TransactionActionHelper {

    /**
     * Bundles the button that starts an action, its optional password input and popup, and the
     * handler run on confirmation; createAction leaves the input and popup null when no password
     * is required.
     */
    public static class ActionWidgets {

        private final ConfirmationPasswordInput confirmationPasswordInput;

        private final ActionButton button;
        private final ContainerPopup popup;
        /**
         * Not final because the handler closures refer to this same widgets object, to read the
         * password and hide the popup, so it can only be set after construction.
         */
        private Runnable actionHandler;

        public ActionWidgets(final ActionButton button, final ConfirmationPasswordInput confirmationPasswordInput, final ContainerPopup popup) {
            this.confirmationPasswordInput = confirmationPasswordInput;
            this.button = button;
            this.popup = popup;
        }

        public Runnable getActionHandler() {
            return actionHandler;
        }

        public ActionButton getButton() {
            return button;
        }

        public String getConfirmationPassword() {
            // Yields null when there is no password input, so such actions send a null
            // confirmation password.
            return confirmationPasswordInput == null ? null : confirmationPasswordInput.getValue();
        }

        public ContainerPopup getPopup() {
            return popup;
        }

        public void setActionHandler(final Runnable actionHandler) {
            this.actionHandler = actionHandler;
        }
    }

    /**
     * One RPC client shared by the authorize, cancel and deny actions.
     */
    private static TransactionAuthorizationRpcService transactionAuthorizationService = TransactionAuthorizationRpcService.get();

    /**
     * Uses the transaction's payer and receiver together with the subjects that the data marks as
     * addable.
     */
    public static List<ActionButton> addToContactsButtons(final TransactionData data) {
        final TransactionDetailedVO tx = data.getTransaction();
        return addToContactsButtons(data.getUsersWhichCanAddToContacts(), tx.getFromOwner(), tx.getToOwner());
    }

    /**
     * @param users information about who can be added to contacts
     * @param from Payer (if an user, and allowed to be added)
     * @param to Receiver (if an user, and allowed to be added)
     */
    public static List<ActionButton> addToContactsButtons(final TransactionSubjects users, final AccountOwner from, final AccountOwner to) {
        // The result holds zero, one or two buttons; for example, a payer that is a UserVO with
        // users.isFrom() false and a receiver that is not a user give an empty list.
        final List<ActionButton> buttons = new ArrayList<ActionButton>();
        // Add payer to contacts (if is an user, and allowed to be added)
        if (from instanceof UserVO && users.isFrom()) {
            final ActionButton button = new ActionButton(Translation.message(BankingKeys.Transactions.PAYMENT_ADD_PAYER_TO_CONTACTS));
            button.addClickHandler(new ClickHandler() {
                @Override
                public void onClick(final ClickEvent event) {
                    // The cast is safe because the button is only created after the instanceof
                    // check above.
                    final UserVO fromUser = (UserVO) from;
                    UsersHelper.addContact(null, fromUser.getId(), new Runnable() {
                        @Override
                        public void run() {
                            Notification.information(Translation.message(BankingKeys.Transactions.PAYMENT_USER_ADDED_TO_CONTACTS, fromUser));
                            // Once the contact is added, the button removes itself so it cannot be
                            // clicked again.
                            button.removeFromParent();
                        }
                    });
                }
            });
            buttons.add(button);
        }
        // Add receiver to contacts (if is an user, and allowed to be added)
        if (to instanceof UserVO && users.isTo()) {
            final ActionButton button = new ActionButton(Translation.message(BankingKeys.Transactions.PAYMENT_ADD_RECEIVER_TO_CONTACTS));
            button.addClickHandler(new ClickHandler() {
                @Override
                public void onClick(final ClickEvent event) {
                    final UserVO toUser = (UserVO) to;
                    UsersHelper.addContact(null, toUser.getId(), new Runnable() {
                        @Override
                        public void run() {
                            Notification.information(Translation.message(BankingKeys.Transactions.PAYMENT_USER_ADDED_TO_CONTACTS, toUser));
                            button.removeFromParent();
                        }
                    });
                }
            });
            buttons.add(button);
        }
        return buttons;
    }

    public static ActionWidgets authorizeButton(final MutableFormPage page, final TransactionVO transaction, final PasswordInputDTO confirmationPasswordInput, final Runnable onAfterSuccess) {
        // A fresh DTO for each button; it is handed to the authorization form, and the handler
        // adds the password just before sending.
        final TransactionAuthorizationDTO dto = new TransactionAuthorizationDTO();
        final ActionWidgets widgets = createAuthorizationWidgets(page, transaction, confirmationPasswordInput, dto, BankingKeys.Transactions.ACTION_AUTHORIZE, BankingKeys.Transactions.ACTION_AUTHORIZE_HEADING, false);
        widgets.setActionHandler(new Runnable() {
            @Override
            public void run() {
                // Read at confirmation time, because the user types the password after the widgets
                // are built.
                dto.setConfirmationPassword(widgets.getConfirmationPassword());
                transactionAuthorizationService.authorize(dto, RpcCallback.callback(result -> {
                    Notification.information(Translation.message(BankingKeys.Transactions.ACTION_AUTHORIZE_DONE));
                    onAfterSuccess.run();
                    // The popup is hidden only on success; on failure it stays open so the user
                    // can correct the input and confirm again.
                    widgets.getPopup().setVisible(false);
                }, caught -> {
                    // Rethrowing sorts the failure by type: an IllegalActionException shows a
                    // specific error message, and any other throwable gets the default failure
                    // handling.
                    try {
                        throw caught;
                    } catch (final IllegalActionException e) {
                        Notification.error(Translation.message(BankingKeys.Transactions.ACTION_AUTHORIZE_ERROR));
                    } catch (final Throwable t) {
                        RpcCallback.defaultFailureAction(t);
                    }
                }));
            }
        });
        return widgets;
    }

    public static ActionWidgets cancelAuthorizationButton(final MutableFormPage page, final TransactionVO transaction, final PasswordInputDTO confirmationPasswordInput, final Runnable onAfterSuccess) {
        final TransactionAuthorizationDTO dto = new TransactionAuthorizationDTO();
        final ActionWidgets widgets = createAuthorizationWidgets(page, transaction, confirmationPasswordInput, dto, BankingKeys.Transactions.ACTION_CANCEL_AUTHORIZATION, BankingKeys.Transactions.ACTION_CANCEL_AUTHORIZATION_HEADING, false);
        widgets.setActionHandler(new Runnable() {
            @Override
            public void run() {
                dto.setConfirmationPassword(widgets.getConfirmationPassword());
                // The success lambda is passed straight in, not wrapped with RpcCallback.callback,
                // so there is no custom failure branch here, unlike authorize and deny.
                transactionAuthorizationService.cancel(dto, result -> {
                    Notification.information(Translation.message(BankingKeys.Transactions.ACTION_CANCEL_AUTHORIZATION_DONE));
                    onAfterSuccess.run();
                    widgets.getPopup().setVisible(false);
                });
            }
        });
        return widgets;
    }

    /**
     * Without a password input, a click opens a confirmation dialog; with one, it opens a modal
     * popup with the description, the password field, Cancel and Confirm.
     */
    public static ActionWidgets createAction(final MessageKey buttonLabel, final PasswordInputDTO confirmationPasswordInput, final MessageKey description, final MessageKey heading) {
        final ActionButton button = new ActionButton(Translation.message(buttonLabel));

        if (confirmationPasswordInput == null) {
            // No popup needed
            return new ActionWidgets(button, null, null) {
                @Override
                public void setActionHandler(final Runnable actionHandler) {
                    button.addClickHandler(new ClickHandler() {
                        @Override
                        public void onClick(final ClickEvent event) {
                            Notification.confirm(Translation.message(description), new NotificationCallback() {
                                @Override
                                public void onSuccess(final Void result) {
                                    // Runs only if the user accepts the confirmation dialog.
                                    actionHandler.run();
                                }
                            });
                        }
                    });
                }
            };
        } else {
            // Popup needed
            final ContainerPopup popup = new ContainerPopup(Translation.message(heading));
            popup.setAlignment(Popup.WidgetAlignment.CENTER);
            popup.setGlassStyle(Popup.GlassStyle.LIGHT);
            popup.setModal(true);
            popup.add(new Label(Translation.message(description)));
            final ConfirmationPasswordInput confirmationPassword = new ConfirmationPasswordInput(confirmationPasswordInput);
            confirmationPassword.getAuthenticationField().addStyleDependentName("centered");
            popup.add(confirmationPassword);
            popup.addAction(Translation.message(GeneralKeys.Ui.CANCEL), new Runnable() {
                @Override
                public void run() {
                    popup.setVisible(false);
                }
            }, ActionPanel.Position.LEFT);
            button.addClickHandler(new ClickHandler() {
                @Override
                public void onClick(final ClickEvent event) {
                    // Cleared on every opening so that a password entered earlier is not reused.
                    confirmationPassword.clear();
                    popup.setVisible(true);
                }
            });
            final ActionWidgets widgets = new ActionWidgets(button, confirmationPassword, popup);
            popup.addAction(Translation.message(GeneralKeys.Ui.CONFIRM), new Runnable() {
                @Override
                public void run() {
                    // The popup is hidden before the handler runs, unlike the authorization
                    // popups, which wait for the call's result.
                    popup.setVisible(false);
                    widgets.getActionHandler().run();
                }
            }, ActionPanel.Position.RIGHT);
            return widgets;
        }
    }

    public static ActionWidgets denyAuthorizationButton(final MutableFormPage page, final TransactionVO transaction, final PasswordInputDTO confirmationPasswordInput, final Runnable onAfterSuccess) {
        final TransactionAuthorizationDTO dto = new TransactionAuthorizationDTO();
        final ActionWidgets widgets = createAuthorizationWidgets(page, transaction, confirmationPasswordInput, dto, BankingKeys.Transactions.ACTION_DENY_AUTHORIZATION, BankingKeys.Transactions.ACTION_DENY_AUTHORIZATION_HEADING, true);
        widgets.setActionHandler(new Runnable() {
            @Override
            public void run() {
                dto.setConfirmationPassword(widgets.getConfirmationPassword());
                transactionAuthorizationService.deny(dto, RpcCallback.callback(result -> {
                    Notification.information(Translation.message(BankingKeys.Transactions.ACTION_DENY_AUTHORIZATION_DONE));
                    onAfterSuccess.run();
                    widgets.getPopup().setVisible(false);
                }, caught -> {
                    // Unlike authorize, a failed deny also closes the popup before the default
                    // failure handling runs.
                    widgets.getPopup().setVisible(false);
                    RpcCallback.defaultFailureAction(caught);
                }));

            }
        });
        return widgets;
    }

    /**
     * Sets the transaction on the DTO, builds the form that edits it (commentsRequired is true
     * only for deny), and links the form to the page while the popup is shown.
     */
    private static ActionWidgets createAuthorizationWidgets(final MutableFormPage page, final TransactionVO transaction, final PasswordInputDTO confirmationPasswordInput, final TransactionAuthorizationDTO authorization, final MessageKey buttonKey, final MessageKey headingKey, final boolean commentsRequired) {
        final ActionButton button = new ActionButton(Translation.message(buttonKey));
        final ContainerPopup popup = new ContainerPopup(Translation.message(headingKey));
        popup.setAlignment(Popup.WidgetAlignment.CENTER);
        // No glass layer, whereas createAction uses a light one.
        popup.setGlassStyle(Popup.GlassStyle.NONE);
        popup.setModal(true);

        authorization.setTransaction(transaction);
        final TransactionAuthorizationForm form = new TransactionAuthorizationForm(confirmationPasswordInput, commentsRequired, authorization);
        popup.add(form);

        popup.addAction(Translation.message(GeneralKeys.Ui.CANCEL), new Runnable() {
            @Override
            public void run() {
                popup.setVisible(false);
            }
        }, ActionPanel.Position.LEFT);

        // While the popup is showing, the page treats this form as its current form; closing the
        // popup resets it to null.
        popup.addPopupShownHandler(event -> {
            form.focusFirstField();
            page.setCurrentForm(form);
        });
        popup.addCloseHandler(event -> page.setCurrentForm(null));

        button.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(final ClickEvent evt) {
                // Clears the form before each opening so every attempt starts empty.
                form.clearFields();
                popup.setVisible(true);
            }

        });
        // The password input comes from the form, so getConfirmationPassword returns what the user
        // typed there.
        final ActionWidgets widgets = new ActionWidgets(button, form.getConfirmationPasswordInput(), popup);
        popup.addAction(Translation.message(GeneralKeys.Ui.CONFIRM), new Runnable() {
            @Override
            public void run() {
                // Confirm does not hide the popup itself; the success callback of each action
                // hides it, and so does deny's failure callback.
                widgets.getActionHandler().run();
            }
        }, ActionPanel.Position.RIGHT);
        return widgets;
    }

}
