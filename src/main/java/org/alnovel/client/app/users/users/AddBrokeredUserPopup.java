/*
 * Modal popup used to assign a user to a broker, identified by the id passed to the constructor.
 * The user picker excludes the broker and users already brokered by them and only offers brokers
 * and members; the assign button hands the chosen user and the main-broker flag to the callback
 * set through setAssignAction. Each time the popup is shown it clears the picker, re-enables the
 * button and focuses the picker.
 */
package org.alnovel.client.app.users.users;

import java.util.HashSet;
import java.util.Set;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.access.Role;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.UserVO;

public class AddBrokeredUserPopup extends ContainerPopup {

	public static interface AssignCallback {
		void assign(UserVO user, boolean mainBroker);
	}

	private ActionButton assignButton;
	private AssignCallback assignAction;
	private BooleanField mainBroker;
	private UserSelectionField userField;

	public AddBrokeredUserPopup(Long userId) {
		setAlignment(Popup.WidgetAlignment.CENTER);
		setModal(true);
		setGlassStyle(Popup.GlassStyle.LIGHT);
		setHeading(message(UsersKeys.Users.ASSIGN_MEMBER));
		// Clicking with no user chosen does nothing; otherwise the button is disabled before
		// calling back so repeated clicks can't assign twice, and the popup closes.
		assignButton = addAction(message(UsersKeys.Users.ASSIGN_MEMBER), () -> {
			if (userField.getValue() != null) {
				assignButton.setEnabled(false);
				Notification.hide();
				// setAssignAction must have been called before this runs, or assignAction is null.
				assignAction.assign(userField.getValue(), mainBroker.getValue());
				setVisible(false);
			}
		});
		userField = new UserSelectionField(message(UsersKeys.Users.USER));
		userField.setSize(FieldSize.FULL);
		// A VO holding only the broker's id is enough to describe who to exclude in the search
		// query.
		UserVO broker = new UserVO(userId);
		userField.getQuery().setExcludeBrokeredBy(broker);
		Set<UserVO> exclude = new HashSet<UserVO>();
		exclude.add(broker);
		userField.getQuery().setUsersToExclude(exclude);
		Set<Role> roles = new HashSet<Role>();
		roles.add(Role.BROKER);
		roles.add(Role.MEMBER);
		userField.getQuery().setRoles(roles);

		FieldsPanel form = new FieldsPanel(true);
		form.setWidth("500px");
		mainBroker = new BooleanField(message(UsersKeys.Users.MAIN_BROKER));
		// Defaults to main broker; the show handler doesn't reset it, so the last choice carries
		// over between showings.
		mainBroker.setValue(true);
		form.add(mainBroker);
		form.add(userField);
		add(form);
		addAction(message(GeneralKeys.Ui.CANCEL), () -> setVisible(false), ActionPanel.Position.LEFT);
		// Resetting on show lets one popup instance be reopened for several assignments.
		addPopupShownHandler(event -> {
			userField.setValue(null);
			assignButton.setEnabled(true);
			userField.setFocus(true);
		});
	}

	public void setAssignAction(AssignCallback callback) {
		assignAction = callback;
	}

}
