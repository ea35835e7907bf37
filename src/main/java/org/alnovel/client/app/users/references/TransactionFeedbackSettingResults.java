/*
 * Table of users with a profile link column and a remove icon column.
 */
package org.alnovel.client.app.users.references;

import java.util.function.Consumer;

import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.RemoveIconColumn;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.UserVO;

public class TransactionFeedbackSettingResults extends DataTable<UserVO> {

    private ProfileLinkColumn<UserVO> user = new ProfileLinkColumn<UserVO>(
            message(UsersKeys.References.FEEDBACK_NOTIFICATION), null);
    private RemoveIconColumn<UserVO> remove = new RemoveIconColumn<UserVO>();

    public TransactionFeedbackSettingResults() {
	addColumn(user);
	addColumn(remove);
    }

    /**
     * The listener receives the row's user when its remove icon is selected.
     */
    void setRemoveListener(Consumer<UserVO> removeListener) {
	remove.addRecordSelectedListener(removeListener);
    }
}
