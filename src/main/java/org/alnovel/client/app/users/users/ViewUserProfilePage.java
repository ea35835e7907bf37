/*
 * Shows a user's profile. Each activation calls reset, and loading starts in initializeComponents:
 * it takes the user id from the logged-in user on the MY_PROFILE anchor, or from the "id"
 * parameter otherwise, and fetches ViewProfileData. When the data arrives, initialize sets the
 * heading, adds the form and edit link, wires the helper's handlers into the form with a
 * resetHandler that calls reset again, and adds the action panel. When permission is denied, a
 * message takes the place of the form.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.user.client.ui.Label;

import java.util.Set;

import org.alnovel.client.Alnovel;
import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.users.ProfileActionsData;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.users.users.ViewProfileData;
import org.alnovel.rpc.users.UserRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

public class ViewUserProfilePage extends Page {

	private UserRpcService userService = UserRpcService.get();

	/**
	 * Starts from the anchor or parameter and is replaced by the id in the loaded data.
	 */
	private Long userId;
	private ViewProfileData data;
	private ViewUserProfileForm form;

	@Override
	public void onActivate() {
		super.onActivate();
		reset();
	}

	@Override
	public Submodule requiredTranslation() {
		// These five submodules are always needed; admins also get groups and products, and
		// aggregate merges the set into one Submodule.
		Set<Submodule> submodules = CollectionHelper.asSet(new Submodule[] { UsersSubmodule.USERS, UsersSubmodule.ADDRESSES, UsersSubmodule.PHONES, UsersSubmodule.CONTACTS, UsersSubmodule.CONTACT_INFOS });
		if (LoggedUser.isAdmin()) {
			submodules.add(UsersSubmodule.GROUPS);
			submodules.add(UsersSubmodule.PRODUCTS);
		}
		return Submodules.aggregate(submodules);
	}

	@Override
	public IsForm resolveCurrentForm() {
		// Stays null until the profile data has loaded, and stays null if loading failed.
		return form;
	}

	@Override
	protected void initializeComponents() {
		Parameters parameters = getParameters();
		if (getPageAnchor() == UsersPageAnchor.MY_PROFILE) {
			this.userId = LoggedUser.getUserId();
		} else {
			this.userId = parameters.getRequiredLong("id");
		}
		userService.getViewProfileData(UsersHelper.getLocator(userId), RpcCallback.callback(result -> {
			data = result;
			// Later steps use the id the server returns, not the one that was requested.
			this.userId = data.getId();
			initialize();
		}, caught -> {
			try {
				// The error is rethrown so the catch clauses can sort it by type: permission
				// denied gets an inline message under the profile heading, and anything else gets
				// the default failure action.
				throw caught;
			} catch (PermissionDeniedException e) {
				Alnovel.getLayout().getPageHeading().setLineVisible(false);
				setHeading(message(UsersKeys.Users.HEADING_PROFILE));
				Label information = new Label(message(UsersKeys.Users.ERROR_PERMISSION_FOR_VIEW_PROFILE));
				information.setStyleName("topSpace-medium formInformation");
				add(information);
			} catch (Throwable e) {
				RpcCallback.defaultFailureAction(caught);
			}
		}));
	}

	@Override
	protected void initializeHeading() {
		// Loaded when profile info is retrieved
	}

	private void initialize() {
		// Clears the page before adding the form, edit link and actions.
		clear();
		// This error shows only when the autoLocateError parameter is true and the user has at
		// least one address.
		if (getParameters().getBoolean("autoLocateError") && data.getAddressListData() != null && CollectionHelper.isNotEmpty(data.getAddressListData().getAddresses())) {
			Notification.error(message(UsersKeys.Addresses.AUTO_LOCATE_DEFAULT_ADDRESS_FAILED));
		}
		final Long userId = data.getId();
		setHeading(data.getDisplay());
		form = new ViewUserProfileForm(data);
		add(form);
		if (data.isCanEditProfile()) {
			HyperlinkPanel edit = ViewUserProfileHelper.createEdit();
			// Viewing yourself, whether from the MY_PROFILE anchor or by an id equal to yours,
			// links to your own edit page; viewing id 42 as someone else links to
			// EDIT_USER_PROFILE with id=42.
			if (getPageAnchor() == UsersPageAnchor.MY_PROFILE || LoggedUser.getUserId().equals(userId)) {
				edit.setPage(UsersPageAnchor.EDIT_MY_PROFILE);
			} else {
				edit.setPage(UsersPageAnchor.EDIT_USER_PROFILE, "id", userId);
			}
			addHeadingWidget(edit);
		}
		Runnable resetHandler = () -> {
			reset();
		};
		ProfileActionsData profileActions = data.getActions();
		// The handlers need the id, and the notification of an added contact names the user
		final UserVO user = new UserVO(data.getId());
		user.setDisplay(data.getDisplay());
		form.setAddToContactsHandler(ViewUserProfileHelper.addToContactsHandler(user, resetHandler));
		form.setRemoveFromContactsHandler(ViewUserProfileHelper.removeFromContactsHandler(data.getContactData(), resetHandler));
		form.setDisconnectHandler(ViewUserProfileHelper.disconnectHandler(user, resetHandler));
		form.setResetSecurityQuestionHandler(ViewUserProfileHelper.resetSecurityQuestionHandler(user, resetHandler));
		form.setResendEmailChangeHandler(ViewUserProfileHelper.resendEmailChangeHandler(user, resetHandler));
		form.setManuallyValidateEmailHandler(ViewUserProfileHelper.manuallyValidateEmailChangeHandler(user, resetHandler));

		// Null means no account action applies, so nothing is added.
		ActionPanel actions = ViewUserProfileHelper.actions(userId, profileActions, data.isCanPhysicallyRemove(), resetHandler);
		if (actions != null) {
			add(actions);
		}
	}
}
