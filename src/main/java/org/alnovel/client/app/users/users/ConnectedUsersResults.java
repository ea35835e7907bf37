/*
 * Results table for connected users, with columns for user, channel, login time and remote
 * address. Clicking a row navigates to that user's profile. When canManage is true, the table also
 * turns on row selection and adds a disconnect icon column. Both the checkbox and the icon are
 * hidden on the row for the viewer's own session. The page wires the icon's action in through
 * setDisconnectListener.
 */
package org.alnovel.client.app.users.users;

import java.util.function.Consumer;

import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.IconColumn;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.ConnectedUserVO;

public class ConnectedUsersResults extends org.alnovel.client.ui.widgets.DataTable<ConnectedUserVO> {
    /**
     * Stays null unless the table is built with canManage, in which case setDisconnectListener
     * does nothing.
     */
    private IconColumn<ConnectedUserVO> disconnectColumn;

    public ConnectedUsersResults(boolean canManage) {
        setRecordSelectedListener(new NavigateOnRecordSelected<ConnectedUserVO>() {
            @Override
            protected String resolveHistoryToken(ConnectedUserVO connectedUser) {
                return ProfileLink.getHistoryToken(connectedUser.getUser());
            }
        });

        if (canManage) {
            setShowSelection(true);
        }

        // User
        addColumn(new org.alnovel.client.ui.widgets.ProfileLinkColumn<ConnectedUserVO>(message(UsersKeys.Users.USER), ConnectedUserVO.USER));

        // Channel
        addColumn(new org.alnovel.client.ui.widgets.PropertyColumn<ConnectedUserVO>(UsersKeys.Users.CHANNEL, ConnectedUserVO.CHANNEL));

        // Logged since
        addColumn(new org.alnovel.client.ui.widgets.PropertyColumn<ConnectedUserVO>(UsersKeys.Users.LOGGED_IN_AT, ConnectedUserVO.CREATION_DATE));

        // Remote address
        addColumn(new org.alnovel.client.ui.widgets.PropertyColumn<ConnectedUserVO>(UsersKeys.Users.REMOTE_ADDRESS, ConnectedUserVO.REMOTE_ADDRESS));

        if (canManage) {
            // The icon is hidden on the current session's row, so the viewer cannot disconnect
            // their own session from the list.
            disconnectColumn = new IconColumn<ConnectedUserVO>(Icon.DISCONNECT_USER, null, message(UsersKeys.Users.DISCONNECT_USER)) {
                @Override
                public boolean isWidgetVisible(ConnectedUserVO record, int index, boolean last) {
                    return !record.isCurrentSession();
                }
            };
            addColumn(disconnectColumn);
        }
    }

    public void setDisconnectListener(Consumer<ConnectedUserVO> disconnectListener) {
        // Without the column, as in the non-managing case, the listener is simply not attached.
        if (disconnectColumn != null) {
            disconnectColumn.addRecordSelectedListener(disconnectListener);
        }
    }

    @Override
    protected boolean isSelectionVisible(ConnectedUserVO record, int loopIndex, boolean isLast) {
        return !record.isCurrentSession();
    }

}
