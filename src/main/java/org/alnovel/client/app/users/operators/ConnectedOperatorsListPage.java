/*
 * Lists the logged user's operators that have a connected session, leaving out the current
 * session, and lets them be disconnected one by one from a row or together through the selection.
 * One ConnectedUserQuery is built in initializeComponents and reused: update writes the page and
 * page size into it, and onSearch sends it to the connected-user service. After any disconnect the
 * callback shows a message and calls update() to reload the list, and the bulk button is shown
 * only when the last search returned rows.
 */
package org.alnovel.client.app.users.operators;

import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.users.users.ConnectedUsersResults;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.Role;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.users.ConnectedUserQuery;
import org.alnovel.model.users.users.ConnectedUserVO;
import org.alnovel.rpc.users.ConnectedUserRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Submodule;

public class ConnectedOperatorsListPage extends ListPage<ConnectedUserVO> {
    private ActionButton disconnect;
    private ConnectedUserQuery query;
    /**
     * Service handle taken once when the page is created and shared by searches and disconnects.
     */
    private ConnectedUserRpcService connectedUserService = ConnectedUserRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(UsersSubmodule.OPERATORS, UsersSubmodule.USERS);
    }

    @Override
    protected void initializeComponents() {
        query = new ConnectedUserQuery();
        query.setRoles(CollectionHelper.asSet(Role.OPERATOR));
        query.setOperatorsOf(LoggedUser.getUser());

        query.setExcludeCurrentSession(true);
        final ConnectedUsersResults results = new ConnectedUsersResults(true);
        initResults(results);

        // A row's own disconnect action sends just that row's session token and always uses the
        // singular message.
        results.setDisconnectListener(connectedUser -> {
            connectedUserService.disconnectBySessionTokens(CollectionHelper.asSet(connectedUser.getSessionToken()), getDisconnectUserCallback(UsersKeys.Users.USER_DISCONNECTED));

        });

        this.disconnect = new ActionButton(message(UsersKeys.Users.DISCONNECT_USERS));
        // Hidden until a search returns rows; onAfterSearch toggles it after each search.
        this.disconnect.setVisible(false);
        disconnect.addClickHandler(event -> {
            final List<ConnectedUserVO> selectedRecords = results.getSelectedRecords();

            if (!selectedRecords.isEmpty()) {
                // Two or more selected rows use the plural message, e.g. 3 rows give
                // USER_DISCONNECTED_PLURAL and 1 row gives USER_DISCONNECTED.
                MessageKey key = selectedRecords.size() > 1 ? UsersKeys.Users.USER_DISCONNECTED_PLURAL : UsersKeys.Users.USER_DISCONNECTED;
                // Tokens are collected into a set, so a repeated token is sent once.
                connectedUserService.disconnectBySessionTokens(selectedRecords.stream().map(ConnectedUserVO::getSessionToken).collect(Collectors.toSet()), getDisconnectUserCallback(key));

            } else {
                // With nothing selected, only a notice is shown and no service call is made.
                Notification.information(Translation.message(GeneralKeys.Ui.MULTI_SELECTION_FIELD_EMPTY_LABEL));
            }
        });

        ActionPanel actionPanel = new ActionPanel();
        actionPanel.add(disconnect);

        add(actionPanel);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.Operators.HEADING_CONNECTED));
    }

    @Override
    protected void onAfterSearch(Iterable<ConnectedUserVO> results) {
        this.disconnect.setVisible(!CollectionHelper.isEmpty(results));
    }

    @Override
    protected void onSearch(RpcCallback<Iterable<ConnectedUserVO>> callback) {
        connectedUserService.search(query, asPageCallback(callback));
    }

    @Override
    protected void update(Integer page, Integer pageSize) {
        // Paging is written into the shared query before delegating, so the query carries the
        // requested page the next time it is sent.
        query.setCurrentPage(page);
        query.setPageSize(pageSize);
        super.update(page, pageSize);
    }

    private RpcCallback<Integer> getDisconnectUserCallback(final MessageKey key) {
        // The Integer result is ignored; the message depends only on the key the caller picked.
        return (result) -> {
            Notification.information(message(key));
            update();
        };
    }
}
