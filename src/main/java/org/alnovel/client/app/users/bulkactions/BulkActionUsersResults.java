/*
 * Table of the users a bulk action affected, with columns for the user, their status and message,
 * plus an error icon shown only for rows with a stored stack trace. Clicking a row navigates to
 * that user's profile. Clicking the icon passes the row to the listener set through
 * setViewErrorListener.
 */
package org.alnovel.client.app.users.bulkactions;

import java.util.function.Consumer;

import org.alnovel.client.app.Pages;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.IconColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.EntityVO;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.bulkactions.BulkActionUserVO;

public class BulkActionUsersResults extends DataTable<BulkActionUserVO> {

    private IconColumn<BulkActionUserVO> errors;
    private Consumer<BulkActionUserVO> viewErrorListener;

    public BulkActionUsersResults() {
        // Navigate to the user profile on the row click
        setRecordSelectedListener(new NavigateOnRecordSelected<BulkActionUserVO>() {
            @Override
            protected String resolveHistoryToken(BulkActionUserVO bau) {
                // A row without a user has no id here, and a null token is returned instead of a
                // profile link.
                Long userId = EntityVO.getId(bau.getUser());
                return userId == null ? null : Pages.token(UsersPageAnchor.PROFILE, "id", userId);
            }
        });

        addColumn(new PropertyColumn<>(UsersKeys.Users.USER, BulkActionUserVO.USER));
        addColumn(new PropertyColumn<>(UsersKeys.BulkActions.USER_STATUS, BulkActionUserVO.STATUS));
        addColumn(new PropertyColumn<>(UsersKeys.BulkActions.USER_MESSAGE, BulkActionUserVO.MESSAGE));

        // Errors column
        errors = new IconColumn<BulkActionUserVO>(Icon.ERROR) {
            @Override
            public boolean isWidgetVisible(BulkActionUserVO bau, int index, boolean last) {
                // The icon is shown only when the server reports a stored stack trace for that
                // user.
                return bau.isHasErrorStackTrace();
            }
        };
        // The listener is read at click time, so it must be set before the first click;
        // BulkActionDetailsUsersTab sets it before calling initResults.
        errors.addRecordSelectedListener(bau -> viewErrorListener.accept(bau));
        addColumn(errors);
    }

    /**
     * Set the listener to view errors
     */
    public void setViewErrorListener(Consumer<BulkActionUserVO> viewErrorListener) {
        this.viewErrorListener = viewErrorListener;
    }

}
