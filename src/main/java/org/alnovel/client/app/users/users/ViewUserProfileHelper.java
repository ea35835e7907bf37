/*
 * Builds the widgets and click actions used on a user's profile page: an action panel of account
 * buttons, an edit link, a widget for an email change awaiting validation, and Runnables that call
 * the user, contact, validation, connection and password RPC services. Each RPC callback shows a
 * notification, and most then run the caller's resetHandler so the page can reload its data. The
 * only shared state is the four static service references, fetched once when the class loads. The
 * methods don't depend on each other, so the caller can build the pieces in any order once it has
 * the profile data.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.contacts.ContactDTO;
import org.alnovel.model.users.contacts.ContactData;
import org.alnovel.model.users.users.BasicProfileActionsData;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.access.PasswordRpcService;
import org.alnovel.rpc.users.ConnectedUserRpcService;
import org.alnovel.rpc.users.ContactRpcService;
import org.alnovel.rpc.users.UserRpcService;
import org.alnovel.rpc.users.UserValidationRpcService;
import org.alnovel.utils.StringHelper;

public class ViewUserProfileHelper {

	/**
	 * PasswordRpcService is not held here; resetSecurityQuestionHandler fetches it only after the
	 * user confirms.
	 */
	private static UserValidationRpcService userValidationService = UserValidationRpcService.get();
	private static UserRpcService userService = UserRpcService.get();
	private static ContactRpcService contactService = ContactRpcService.get();
	private static ConnectedUserRpcService connectedUserService = ConnectedUserRpcService.get();

	/**
	 * Returns null when neither validation flag is set and canPhysicallyRemove is false, so
	 * callers must check for null before adding it. Resend and manual-validation buttons go on the
	 * left and removal on the right.
	 */
	public static ActionPanel actions(final Long userId, BasicProfileActionsData actions, boolean canPhysicallyRemove, final Runnable resetHandler) {
		ActionPanel actionPanel = null;
		if (actions.isResendRegistrationValidationEmail() || actions.isManuallyValidateRegistration() || canPhysicallyRemove) {
			actionPanel = new ActionPanel();
			actionPanel.addStyleName("clearFloats");
			if (actions.isResendRegistrationValidationEmail()) {
				ActionButton resendValidationEmail = new ActionButton(Translation.message(UsersKeys.Users.PROFILE_RESEND_REGISTRATION_VALIDATION_EMAIL));
				resendValidationEmail.addClickHandler(event -> {
					// The locator is built from the captured userId on each click; this callback
					// only shows a notice and does not run resetHandler.
					userValidationService.resendRegistrationValidationMail(UsersHelper.getLocator(userId), result -> {
						Notification.information(Translation.message(UsersKeys.Users.PROFILE_VALIDATION_KEY_SENT));
					});
				});
				actionPanel.addLeft(resendValidationEmail);
			}
			if (actions.isManuallyValidateRegistration()) {
				ActionButton manuallyValidate = new ActionButton(Translation.message(UsersKeys.Users.PROFILE_MANUALLY_VALIDATE_REGISTRATION));
				manuallyValidate.addClickHandler(event -> {
					userValidationService.manuallyValidateRegistration(UsersHelper.getLocator(userId), result -> {
						// The result's active flag picks the message: validated and activated, or
						// only validated. The reset runs after the notice in both cases.
						Notification.information(Translation.message(result.isActive() ? UsersKeys.Users.EMAIL_VALIDATED_USER_ACTIVATED : UsersKeys.Users.EMAIL_VALIDATED));
						resetHandler.run();
					});
				});
				actionPanel.addLeft(manuallyValidate);
			}
			if (canPhysicallyRemove) {
				ActionButton physicallyRemove = new ActionButton(Translation.message(GeneralKeys.Ui.REMOVE));
				// The delete call sits inside the confirmation callback, so clicking the button
				// alone removes nothing.
				NotificationCallback confirmCallback = new NotificationCallback() {
					@Override
					public void onSuccess(Void result) {
						userService.remove(userId, removed -> {
							Notification.information(Translation.message(UsersKeys.Users.REMOVED));
							// The removed profile can't be reloaded, so this goes back or to the
							// user search instead of calling resetHandler.
							Navigation.backOrGo(UsersPageAnchor.SEARCH);
						});
					}
				};
				physicallyRemove.addClickHandler(event -> {
					Notification.confirm(Translation.message(GeneralKeys.Ui.REMOVE_CONFIRMATION), confirmCallback);
				});
				actionPanel.addRight(physicallyRemove);
			}
		}
		return actionPanel;
	}

	public static Runnable addToContactsHandler(BasicUserVO user, Runnable resetHandler) {
		return () -> UsersHelper.addContact(null, user.getId(), () -> {
			// The whole user object is passed to the message so the notice can name the user;
			// callers set its display text for this.
			Notification.information(Translation.message(UsersKeys.Contacts.ADDED, user));
			resetHandler.run();
		});
	}

	/**
	 * Only an icon and a translated label are added; the caller sets the link target with setPage.
	 */
	public static HyperlinkPanel createEdit() {
		HyperlinkPanel edit = new HyperlinkPanel();
		edit.add(ImageHelper.image(Icon.EDIT));
		edit.add(new Label(Translation.message(GeneralKeys.Ui.EDIT)));
		return edit;
	}

	public static Runnable disconnectHandler(BasicUserVO user, Runnable resetHandler) {
		return () -> connectedUserService.disconnect(new UserLocatorVO(user.getId()), result -> {
			// A result above zero gives the disconnected notice, and zero or below gives the
			// not-disconnected notice. resetHandler runs in both cases.
			if (result > 0) {
				Notification.information(Translation.message(UsersKeys.Users.DISCONNECTED, user));
			} else {
				Notification.information(Translation.message(UsersKeys.Users.NOT_DISCONNECTED, user));
			}
			resetHandler.run();
		});
	}

	/**
	 * Returns null for a blank pending address. With no action flags set it returns a mailto link
	 * only. With both flags set it returns a panel reading "address - resend link - validate
	 * link", and each link gets the handler passed in.
	 */
	public static Widget getEmailPendingWidget(String emailPendingValidation, BasicProfileActionsData actions, ClickHandler resendHandler, ClickHandler manuallyValidateHandler) {
		if (StringHelper.isNotBlank(emailPendingValidation)) {
			HyperlinkPanel emailLink = new HyperlinkPanel(emailPendingValidation);
			emailLink.setMailTo(emailPendingValidation);
			Widget widget = emailLink;
			if (actions.isResendEmailChangeEmail() || actions.isManuallyValidateEmail()) {
				FlowPanel panel = new FlowPanel();
				panel.add(emailLink);
				if (actions.isResendEmailChangeEmail()) {
					panel.add(new InlineLabel(" - "));
					HyperlinkPanel resendEmailLink = new HyperlinkPanel(Translation.message(UsersKeys.Users.PROFILE_RESEND_EMAIL_CHANGE_EMAIL));
					resendEmailLink.addClickHandler(resendHandler);
					panel.add(resendEmailLink);
				}
				if (actions.isManuallyValidateEmail()) {
					panel.add(new InlineLabel(" - "));
					HyperlinkPanel validateEmailLink = new HyperlinkPanel(Translation.message(UsersKeys.Users.PROFILE_MANUALLY_VALIDATE_EMAIL_CHANGE));
					validateEmailLink.addClickHandler(manuallyValidateHandler);
					panel.add(validateEmailLink);
				}
				widget = panel;
			}
			return widget;
		}
		return null;
	}

	public static Runnable manuallyValidateEmailChangeHandler(BasicUserVO user, Runnable resetHandler) {
		// Validates the pending email change with the user's locator, then shows a notice and runs
		// resetHandler.
		return () -> userValidationService.manuallyValidateEmailChange(UsersHelper.getLocator(user.getId()), result -> {
			Notification.information(Translation.message(UsersKeys.Users.EMAIL_VALIDATED));
			resetHandler.run();
		});
	}

	public static Runnable removeFromContactsHandler(ContactData data, Runnable resetHandler) {
		// Null contact data yields a null handler rather than one that does nothing, so callers
		// receive null when there is no contact record.
		if (data == null) {
			return null;
		}
		// Removal is keyed by the contact record's id, not the user's id, and the notice names the
		// contact taken from the same DTO.
		return () -> contactService.remove(data.getDto().getId(), result -> {
			Notification.information(Translation.message(UsersKeys.Contacts.REMOVED, data.getDto().getContact()));
			resetHandler.run();
		});
	}

	public static Runnable resendEmailChangeHandler(BasicUserVO user, Runnable resetHandler) {
		// Each run sends a new change email and only shows a notice when the call succeeds.
		return () -> {
			userValidationService.resendEmailChangeMail(UsersHelper.getLocator(user.getId()), result -> {
				Notification.information(Translation.message(UsersKeys.Users.PROFILE_VALIDATION_KEY_SENT));
			});
		};
	}

	public static Runnable resetSecurityQuestionHandler(BasicUserVO user, Runnable resetHandler) {
		return () -> {
			// The reset RPC runs only from the confirmation's success callback, and resetHandler
			// runs after it completes.
			Notification.confirm(UsersKeys.Users.PROFILE_ACTIONS_ACCESS_RESET_SECURITY_QUESTION_CONFIRMATION, new NotificationCallback() {
				@Override
				public void onSuccess(Void result) {
					PasswordRpcService passwordService = PasswordRpcService.get();
					passwordService.resetSecurityQuestion(new UserLocatorVO(user.getId()), done -> {
						Notification.information(Translation.message(UsersKeys.Users.PROFILE_ACTIONS_ACCESS_RESET_SECURITY_QUESTION_DONE));
						resetHandler.run();
					});
				}
			});
		};
	}

}
