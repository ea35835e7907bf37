/*
 * Shows a user's phones as a tab with an action panel for creating phones and a results list whose
 * listeners enable or disable SMS, remove, or start verification. Every successful server change
 * ends in reload, which fetches a fresh PhoneListData, removes both panels and rebuilds them
 * through initialize. Unverified phones go through a VerifyPhonePopup cached per phone in
 * verifyPopups. The popup's send and confirm actions call sendVerificationCode and verifyPhone,
 * and verifyPhone reads the entered code back from the cached popup. The data field, both panels
 * and the popup map are shared by all these callbacks.
 */
package org.alnovel.client.app.users.users;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.users.phones.PhoneResults;
import org.alnovel.client.app.users.phones.PhonesPageAnchor;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.PageTab;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.ResultsWrapper;
import org.alnovel.client.ui.widgets.ConfirmationPasswordPopup;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.sms.OutboundSmsStatus;
import org.alnovel.model.messaging.sms.SmsSendingException;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.phones.CodeVerificationStatus;
import org.alnovel.model.users.phones.ManagedPhoneVO;
import org.alnovel.model.users.phones.PhoneListData;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.PhoneRpcService;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;

public class UserPhonesTab extends PageTab {

    /**
     * One service instance serves every call in the tab, including removal through UIHelper.
     */
    private PhoneRpcService phoneService = PhoneRpcService.get();
    /**
     * Shared by the remove listener; it ignores the returned phone and only rebuilds the tab.
     */
    private RpcCallback<ManagedPhoneVO> reloadCallback;

    /**
     * Replaced on every reload; its flags decide which create actions and which verification path
     * are offered.
     */
    private PhoneListData data;
    private Long userId;
    private boolean allowHidden;
    private ActionPanel actionPanel;
    private PhoneResults phoneResults;
    private ResultsWrapper phoneSearchResultsPanel;

    /**
     * Lookups go by ManagedPhoneVO equals and hashCode, so the same popup is reused while the same
     * phone key is found; verifyPhone expects the entry to exist.
     */
    private Map<ManagedPhoneVO, VerifyPhonePopup> verifyPopups = new HashMap<ManagedPhoneVO, VerifyPhonePopup>();

    public UserPhonesTab(final PhoneListData data, final Long userId,
                         final boolean allowHidden) {
        super(UserDetailsPage.PHONES_TAB_ID);
        this.data = data;
        this.userId = userId;
        this.allowHidden = allowHidden;
        // Built in the constructor so it exists before initialize wires the remove listener.
        reloadCallback = new RpcCallback<ManagedPhoneVO>() {
            @Override
            public void onSuccess(final ManagedPhoneVO result) {
                reload();
            }
        };
    }

    @Override
    protected void initialize() {
        actionPanel = new ActionPanel();
        add(actionPanel);

        createComponents(data.isCanCreateMobilePhone(),
                data.isCanCreateLandlinePhone());
    }

    private void createComponents(boolean canCreateMobilePhone, boolean canCreateLandLinePhone) {
        createNewActionButtons(canCreateMobilePhone, canCreateLandLinePhone);
        createPhonesResults();
    }

    private void createNewActionButtons(boolean canCreateMobilePhone, boolean canCreateLandLinePhone) {
        final MultiActionButton mab = new MultiActionButton(message(UsersKeys.Phones.NEW_PHONE_BY_TYPE));
        // When neither nature may be created, the button is never added to the panel.
        if (canCreateMobilePhone || canCreateLandLinePhone) {
            // Only LANDLINE and MOBILE can set add; any other nature stays false and gets no
            // action.
            for (final PhoneNature nature : PhoneNature.values()) {

                boolean add = false;

                if (nature == PhoneNature.LANDLINE) {
                    add = canCreateLandLinePhone;
                } else if (nature == PhoneNature.MOBILE) {
                    add = canCreateMobilePhone;
                }

                if (add) {
                    // The closure captures this nature and userId, so choosing Mobile pushes the
                    // details page with nature=MOBILE and the tab's user id.
                    mab.addAction(message(nature.getMessageKey()), new Runnable() {
                        @Override
                        public void run() {
                            Parameters params = new Parameters();
                            params.setEnum("nature", nature);
                            params.setLong("userId", userId);
                            Navigation.push(PhonesPageAnchor.DETAILS, params);
                        }
                    });
                }
            }

            actionPanel.add(mab, ActionPanel.Position.LEFT);
        }

    }

    private void createPhonesResults() {
        phoneResults = new PhoneResults(data, allowHidden);
        // One factory builds both listeners; the flag only matters once a phone is verified.
        phoneResults.setEnableForSmsListener(enableForSmsListener(true));
        phoneResults.setDisableForSmsListener(enableForSmsListener(false));
        phoneResults.setRemoveListener(new Consumer<ManagedPhoneVO>() {
            @Override
            public void accept(final ManagedPhoneVO phone) {
                // On success reloadCallback rebuilds the whole tab.
                UIHelper.remove((CRUDRpcService) phoneService, phone, reloadCallback);
            }
        });
        phoneSearchResultsPanel = new ResultsWrapper(phoneResults);
        add(phoneSearchResultsPanel);
    }

    /**
     * Both actions are bound to this phone and popup, so each cached popup always acts on its own
     * phone.
     */
    private VerifyPhonePopup createVerifyPopup(final ManagedPhoneVO phone) {
        VerifyPhonePopup popup = new VerifyPhonePopup(phone);
        popup.setSendCodeAction(new Runnable() {
            @Override
            public void run() {
                sendVerificationCode(phone, popup);
            }
        });
        popup.setConfirmCodeAction(new Runnable() {
            @Override
            public void run() {
                verifyPhone(phone);
            }
        });
        return popup;
    }

    private Consumer<ManagedPhoneVO> enableForSmsListener(final boolean enable) {
        return new Consumer<ManagedPhoneVO>() {
            @Override
            public void accept(final ManagedPhoneVO phone) {
                // An unverified phone never reaches enable or disable; either click opens
                // verification, or shows an error when verifying is not allowed.
                if (!phone.isVerified()) {
                    if (data.isCanVerify()) {
                        VerifyPhonePopup popup = verifyPopups.get(phone);
                        if (popup == null) {
                            popup = createVerifyPopup(phone);
                            verifyPopups.put(phone, popup);
                        }
                        // Clears any code typed earlier before the popup is shown again.
                        popup.getVerificationCode().clear();
                        popup.setVisible(true);
                    } else {
                        Notification.error(message(UsersKeys.Phones.VERIFY_ERROR_MUST_BE_VERIFIED));
                    }
                } else {
                    final Long phoneId = phone.getId();
                    if (enable) {
                        phoneService.enableForSms(phoneId, reloadCallbackWithNotification(UsersKeys.Phones.INFO_ENABLED_FOR_SMS, phone.getFormattedNumber()));
                    } else {
                        // Disabling first asks the server whether a confirmation password is
                        // needed; a null answer disables at once with a null password, otherwise a
                        // popup named after the password type collects it and disables with that
                        // value.
                        phoneService.getConfirmationPasswordInputForDisableSms(phoneId, new RpcCallback<PasswordInputDTO>() {
                            @Override
                            public void onSuccess(final PasswordInputDTO confirmationPasswordInput) {
                                RpcCallback<Void> disableCallback = reloadCallbackWithNotification(UsersKeys.Phones.INFO_DISABLED_FOR_SMS, phone.getFormattedNumber());
                                if (confirmationPasswordInput == null) {
                                    phoneService.disableForSms(phoneId, null, disableCallback);
                                } else {
                                    String message = message(GeneralKeys.Ui.SAVE_CONFIRMATION_PASSWORD, confirmationPasswordInput.getName());
                                    ConfirmationPasswordPopup.show(confirmationPasswordInput, message,
                                            confirmationPassword -> phoneService.disableForSms(phoneId, confirmationPassword, disableCallback));
                                }
                            }
                        });
                    }
                }
            }
        };
    }

    private void reload() {
        // Fetches fresh data for the same user; the tab is rebuilt only when this call succeeds.
        phoneService.getPhoneListData(UsersHelper.getLocator(userId), new RpcCallback<PhoneListData>() {
            @Override
            public void onSuccess(final PhoneListData result) {
                data = result;
                // Both panels are removed before initialize adds new ones, otherwise the tab would
                // show two copies.
                remove(actionPanel);
                remove(phoneSearchResultsPanel);

                initialize();
            }
        });
    }

    /**
     * The args fill the message, as with the formatted phone number, before the tab reloads.
     */
    private RpcCallback<Void> reloadCallbackWithNotification(final MessageKey key, final Object... args) {
        return new RpcCallback<Void>() {
            @Override
            public void onSuccess(final Void result) {
                Notification.information(message(key, args));
                reload();
            }
        };
    }

    private void sendVerificationCode(final ManagedPhoneVO phone, final VerifyPhonePopup popup) {
        // On success the focus moves to the code field so the user can type the received code.
        phoneService.sendVerificationCode(phone.getId(), RpcCallback.callback(result -> {
            Notification.information(message(UsersKeys.Phones.VERIFY_CODE_SENT));
            popup.getVerificationCode().setFocus(true);
        }, caught -> {
            // Rethrowing lets catch clauses pick the handling by exception type; anything but
            // SmsSendingException gets the default failure handling.
            try {
                throw caught;
            } catch (final SmsSendingException e) {
                // A missing status becomes UNKNOWN_ERROR, which falls to the generic error branch.
                OutboundSmsStatus status = ObjectHelper.defaultValue(e.getStatus(), OutboundSmsStatus.UNKNOWN_ERROR);
                switch (status) {
                    case MAX_GLOBAL_MESSAGES_REACHED:
                    case MAX_USER_MESSAGES_REACHED:
                        // Limit errors close the popup, while every other sending error leaves it
                        // open.
                        popup.setVisible(false);
                        Notification.error(message(UsersKeys.Phones.VERIFY_ERROR_SENDING_SMS_LIMIT_REACHED));
                        break;
                    default:
                        Notification.error(message(UsersKeys.Phones.VERIFY_ERROR_SENDING_SMS));
                        break;
                }
            } catch (Throwable e) {
                RpcCallback.defaultFailureAction(caught);
            }
        }));
    }

    private void verifyPhone(final ManagedPhoneVO phone) {
        // Reads the code from the cached popup, which enableForSmsListener stored before the popup
        // could be shown.
        VerifyPhonePopup popup = verifyPopups.get(phone);
        String code = popup.getVerificationCode().getValue();
        phoneService.verify(phone.getId(), code, new RpcCallback<CodeVerificationStatus>() {
            @Override
            public void onSuccess(final CodeVerificationStatus result) {
                TextField verificationCode = popup.getVerificationCode();
                // Clears the previous outcome's errors so only the current result is marked.
                verificationCode.setValidationErrors(null);
                switch (result) {
                    case SUCCESS:
                        popup.setVisible(false);
                        // Enabling reloads and notifies when it completes, and the line after it
                        // reloads the tab without waiting.
                        phoneService.enableForSms(phone.getId(),
                                reloadCallbackWithNotification(UsersKeys.Phones.INFO_VERIFIED_AND_ENABLED_FOR_SMS, phone.getFormattedNumber()));
                        reload();

                        break;
                    case FAILED:
                    // A code that was never sent is reported like a wrong code, marking the field
                    // invalid.
                    case CODE_NOT_SEND:
                        verificationCode.setValidationErrors(Collections.singleton(message(GeneralKeys.Errors.INVALID, verificationCode.getLabel())));
                        Notification.warning(message(UsersKeys.Phones.VERIFY_ERROR_INVALID_CODE));
                        break;
                    case EXPIRED:
                        // Expired codes and exhausted attempts both re-enable sending so a new
                        // code can be requested; any unlisted status only clears the field errors.
                        popup.enableSendCodeAction();
                        Notification.warning(message(UsersKeys.Phones.VERIFY_ERROR_EXPIRED_CODE));
                        break;
                    case MAX_ATTEMPTS_REACHED:
                        popup.enableSendCodeAction();
                        Notification.warning(message(UsersKeys.Phones.VERIFY_ERROR_MAX_ATTEMPTS_REACHED));
                        break;
                }
            }
        });
    }
}
