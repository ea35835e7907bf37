/*
 * Lists the users put on the logged user's ignored list for transaction feedback, with a form
 * above the list to add one. Adding or removing calls markAsIgnored with true or false. The list
 * reloads only when the service reports that something changed. onSearch supplies the list
 * contents.
 */
package org.alnovel.client.app.users.references;

import org.alnovel.client.ui.ListPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.users.TransactionFeedbackRpcService;
import org.alnovel.utils.Submodule;

public class TransactionFeedbackIgnoredUsersListPage extends ListPage<UserVO> {

    private TransactionFeedbackRpcService transactionFeedbackService = TransactionFeedbackRpcService.get();
    private TransactionFeedbackSettingForm form;
    private TransactionFeedbackSettingResults results;

    @Override
    public Submodule requiredTranslation() {
	return UsersSubmodule.REFERENCES;
    }

    @Override
    protected void initializeComponents() {
	form = new TransactionFeedbackSettingForm();
	add(form);
	form.setAddButtonHandler(event -> {
	    // Does nothing when no user is selected in the form.
	    if (form.getSelectedUser() != null) {
		transactionFeedbackService.markAsIgnored(UsersHelper.getLocator(form.getSelectedUser().getId()), true,
			changed -> {
		    if(changed) {
		    	update();
		    }
		    // The form is cleared after every add reply, even when the list did not change.
		    form.clearFields();
		});
		
	    }
	});
	
	results = new TransactionFeedbackSettingResults();
	// A null record is ignored. Removing leaves the form's fields as they are.
	results.setRemoveListener(record -> {
	    if (record == null) {
		return;
	    }
	    transactionFeedbackService.markAsIgnored(UsersHelper.getLocator(record.getId()), false, changed -> {
		if(changed) {
		    update();
		}
	    });
	});
	initResults(results);
    }

    @Override
    protected void initializeHeading() {
	setHeading(message(UsersKeys.References.IGNORED_USERS_HEADING));
    }

    @Override
    protected void onSearch(RpcCallback<Iterable<UserVO>> callback) {
	transactionFeedbackService.listIgnoredUsers(asListCallback(callback));
    }

}
