/*
 * Search page listing connected users, with per-row and bulk disconnect actions when the data
 * allows managing. The search data is fetched first, and its callback calls initialize. initialize
 * may preselect a role from the "type" parameter, then sets up filters, results and, for managers,
 * the disconnect actions. Searches go through the connected-user RPC as paged results, and after
 * each search the bulk disconnect button is shown or hidden. Both disconnect paths send session
 * tokens and, on success, show a message and call update to refresh the list.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.access.Role;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.users.ConnectedUserQuery;
import org.alnovel.model.users.users.ConnectedUserSearchData;
import org.alnovel.model.users.users.ConnectedUserVO;
import org.alnovel.rpc.users.ConnectedUserRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Page;
import org.alnovel.utils.Submodule;

public class ConnectedUserSearchPage extends SearchPage<org.alnovel.model.users.users.ConnectedUserQuery, ConnectedUserVO> {

    private ConnectedUserRpcService connectedUserService = ConnectedUserRpcService.get();
    private ConnectedUserSearchData data;
    private ConnectedUserSearchFilters filters;
    private ConnectedUsersResults results;
    /**
     * Created only when data.isCanManage() is true; each use of it in this class sits behind that
     * same check.
     */
    private ActionButton disconnect;

    @Override
    public Submodule requiredTranslation() {
        return UsersSubmodule.USERS;
    }

    @Override
    protected void initializeComponents() {
        connectedUserService.getSearchData(new RpcCallback<ConnectedUserSearchData>() {
            @Override
            public void onSuccess(ConnectedUserSearchData result) {
                data = result;
                initialize();
            }
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.Users.HEADING_CONNECTED_USERS));
    }

    @Override
    protected void onAfterSearch(Iterable<ConnectedUserVO> results) {
        if (data.isCanManage()) {
            // Since && binds tighter than ||, the button hides when there are no results, or when
            // the page holds exactly one row and it is the viewer's own session, which cannot be
            // selected. For example, a page with only the current session hides the button, while
            // two rows show it.
            boolean hide = CollectionHelper.isEmpty(results) || ((Page) results).getPageItems().size() == 1 && CollectionHelper.first(results).isCurrentSession();
            disconnect.setVisible(!hide);
        }
    }

    @Override
    protected void onSearch(ConnectedUserQuery query, RpcCallback<Iterable<ConnectedUserVO>> callback) {
        connectedUserService.search(query, asPageCallback(callback));
    }

    /**
     * Builds the callback shared by single and bulk disconnect; only the message key differs, and
     * the Integer result is not used.
     */
    private RpcCallback<Integer> getDisconnectUserCallback(final MessageKey key) {
        return new RpcCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                Notification.information(message(key));
                update();
            }
        };
    }

    private void initialize() {
        // A "type" parameter narrows the initial query to that role before the filters are built
        // from the query.
        final Role role = getParameters().getEnum("type", Role.class);
        if (role != null) {
            data.getQuery().setRoles(CollectionHelper.<Role> asSet(role));
        }
        filters = new ConnectedUserSearchFilters(data);
        initFilters(filters);
        results = new ConnectedUsersResults(data.isCanManage());
        initResults(results);

        if (data.isCanManage()) {
            // The row icon disconnects just that one session, using the singular message.
            results.setDisconnectListener(new Consumer<ConnectedUserVO>() {
                @Override
                public void accept(ConnectedUserVO connectedUser) {
                    connectedUserService.disconnectBySessionTokens(CollectionHelper.asSet(connectedUser.getSessionToken()),
                            getDisconnectUserCallback(UsersKeys.Users.USER_DISCONNECTED));
                }
            });

            disconnect = new ActionButton(message(UsersKeys.Users.DISCONNECT_USERS));
            // Starts hidden; onAfterSearch decides visibility once results arrive.
            disconnect.setVisible(false);
            disconnect.addClickHandler(new ClickHandler() {
                @Override
                public void onClick(ClickEvent event) {
                    List<ConnectedUserVO> selectedRecords = results.getSelectedRecords();
                    if (!selectedRecords.isEmpty()) {
                        // Chooses the plural message for two or more sessions; for example, three
                        // selected rows give USER_DISCONNECTED_PLURAL.
                        MessageKey key = selectedRecords.size() > 1 ? UsersKeys.Users.USER_DISCONNECTED_PLURAL
                                : UsersKeys.Users.USER_DISCONNECTED;
                        // Tokens are collected into a set, so a token repeated across rows is sent
                        // once.
                        connectedUserService.disconnectBySessionTokens(selectedRecords.stream().map(ConnectedUserVO::getSessionToken)
                                .collect(Collectors.toSet()), getDisconnectUserCallback(key));
                    } else {
                        // With nothing selected, no request is made and an informational notice is
                        // shown instead.
                        Notification.information(Translation.message(GeneralKeys.Ui.MULTI_SELECTION_FIELD_EMPTY_LABEL));
                    }
                }
            });

            final ActionPanel actionPanel = new ActionPanel();
            actionPanel.add(disconnect);
            add(actionPanel);
        }

    }

}
