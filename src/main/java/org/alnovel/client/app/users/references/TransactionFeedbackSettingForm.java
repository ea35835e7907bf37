/*
 * Filter-style panel with a user picker and an "add to list" button. The logged user is excluded
 * from the picker so they cannot pick themselves. The owning page registers the handlers and reads
 * the selection.
 */
package org.alnovel.client.app.users.references;

import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickHandler;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.UserVO;

public class TransactionFeedbackSettingForm extends FieldsPanel {

    private UserSelectionField userSelection;
    private ActionButton addButton;

    public TransactionFeedbackSettingForm() {
	addStyleName("filtersContainer");

	userSelection = new UserSelectionField(message(UsersKeys.References.SELECT_USER));
	userSelection.addUserToExclude(LoggedUser.getUser());

	addButton = new ActionButton(message(UsersKeys.References.ADD_USER_TO_LIST));

	ActionPanel panel = new ActionPanel();
	panel.addLeft(addButton);

	add(userSelection);
	add(panel);
    }

    public void disableAddButton() {
	addButton.setEnabled(false);
    }

    public void enableAddButton() {
	addButton.setEnabled(true);
    }

    /**
     * Each call adds one more handler, so calling it twice makes the button fire both.
     */
    public void setAddButtonHandler(ClickHandler handler) {
	addButton.addClickHandler(handler);
    }

    public void setUserSelectionHandler(ChangeHandler handler) {
	userSelection.addChangeHandler(handler);
    }

    /**
     * May return null when nothing is selected; callers check for it.
     */
    protected UserVO getSelectedUser() {
	return userSelection.getValue();
    }

}
