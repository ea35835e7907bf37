/*
 * Shows one access client on a details page built from the inherited data and model. The
 * initialize method chooses the menu entry, builds the form, adds a button for each action the
 * data permits, and adds a log tab when logs exist. Each action button opens a confirmation popup,
 * and the popup's parameters go to the matching RPC call. Block, unblock and unassign show their
 * done message and reload the page. The activation code call shows the returned code in a
 * notification instead.
 */
package org.alnovel.client.app.access.clients;

import com.google.gwt.event.dom.client.ClickEvent;

import java.util.function.Consumer;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.AccessKeys.Clients;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.clients.AccessClientActionParams;
import org.alnovel.model.access.clients.AccessClientDTO;
import org.alnovel.model.access.clients.AccessClientData;
import org.alnovel.model.access.clients.AccessClientDataParams;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.access.AccessClientRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

/**
 * Access client details page
 *
 */
public class AccessClientDetailsPage extends DetailsPage<AccessClientDTO, AccessClientData, AccessClientDataParams> {

    private AccessClientRpcService accessClientService = AccessClientRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return AccessSubmodule.CLIENTS;
    }

    @Override
    protected AccessClientDataParams getDataParamsForNew() {
        AccessClientDataParams params = new AccessClientDataParams();
        params.setType(new PrincipalTypeVO(parameters.getRequiredLong("type")));
        params.setUser(new UserLocatorVO(parameters.getRequiredLong("userId")));
        return params;
    }

    @Override
    protected CRUDRpcService<AccessClientDTO, AccessClientData, AccessClientDataParams> getService() {
        // The raw cast lets the access client service fill the generic CRUD service slot the base
        // page expects.
        return (CRUDRpcService) accessClientService;
    }

    @Override
    protected void initialize() {
        PrincipalTypeVO type = getModel().getType();
        Long typeId = type.getId();
        // A client owned by the logged user maps to that user's own clients list for this type;
        // any other client maps to the users profile menu entry.
        if (getModel().getUser().equals(LoggedUser.getUser())) {
            setMenuTokenFromAnchor(ClientsPageAnchor.MINE, "type", typeId);
        } else {
            setMenuTokenFromAnchor(UsersPageAnchor.PROFILE.menuPageAnchor());
        }

        initializeHeading();

        AccessClientForm form = new AccessClientForm(data);
        initForm(form);

        // Actions
        if (data.isCanBlock()) {
            addAction(AccessClientAction.BLOCK, record -> accessClientService.block(record, getCallback(AccessClientAction.BLOCK)));
        }
        if (data.isCanUnblock()) {
            addAction(AccessClientAction.UNBLOCK, record -> accessClientService.unblock(record, getCallback(AccessClientAction.UNBLOCK)));
        }
        if (data.isCanUnassign()) {
            addAction(AccessClientAction.UNASSIGN, record -> accessClientService.unassign(record, getCallback(AccessClientAction.UNASSIGN)));
        }
        // Activation code gets its own callback: the returned code is inserted into the done
        // message, and the page is not reloaded.
        if (data.isCanGetActivationCode()) {
            addAction(AccessClientAction.GET_ACTIVATION_CODE, record -> accessClientService.getActivationCode(record, code ->
                Notification.information(message(Clients.ACTION_GET_ACTIVATION_CODE_DONE, code))));
        }

        // Logs
        if (CollectionHelper.isNotEmpty(data.getLogs())) {
            addTab(message(Clients.TAB_LOG), new LogTab(data));
        }
    }

    @Override
    protected String resolveHeadingForDetails() {
        // Details and new pages share one heading, the client's type name.
        return resolveHeadingForNew();
    }

    @Override
    protected String resolveHeadingForNew() {
        // Returns no heading while data has not been set yet, which avoids reading a model that is
        // not there.
        if (data == null) {
            return null;
        }
        return getModel().getType().getName();
    }

    /**
     * Each click builds a fresh popup over the current data, so the client id and password input
     * are read at click time. The button goes on the left of the form's action panel.
     */
    private void addAction(AccessClientAction action, final Consumer<AccessClientActionParams> handler) {
        ActionButton button = new ActionButton(message(action.getActionKey()));
        button.addClickHandler((ClickEvent event) -> {
            AccessClientActionPopup popup = new AccessClientActionPopup(data, action, handler);
            popup.setVisible(true);
        });
        getForm().addAction(button, ActionPanel.Position.LEFT);
    }

    /**
     * Shared by block, unblock and unassign: on success it shows that action's done message, then
     * reloads the page.
     */
    private RpcCallback<Void> getCallback(AccessClientAction action) {
        return (result) -> {
            Notification.information(message(action.getDoneKey()));
            reload();
        };
    }
}
