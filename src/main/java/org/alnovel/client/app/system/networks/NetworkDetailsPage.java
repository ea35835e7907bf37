/*
 * Drives the details page for one network, whether new or existing: it supplies the network RPC
 * service and headings, and builds a NetworkForm from the loaded data. For a saved network it
 * gives the form's switch button an action that switches the client to that network. When the data
 * reports enabled service interceptors, it also adds a left-side action that disables them all
 * after a confirmation. After a save it refreshes the client's network list before the base save
 * handling runs.
 */
package org.alnovel.client.app.system.networks;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.networks.NetworkDTO;
import org.alnovel.model.system.networks.NetworkData;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.rpc.system.NetworkRpcService;
import org.alnovel.rpc.system.ServiceInterceptorRpcService;
import org.alnovel.utils.Submodule;

/**
 * Page controller for {@link #getService() network details}
 */
public class NetworkDetailsPage extends DetailsPage<NetworkDTO, NetworkData, Void> {

    // Service Implementation
    private NetworkRpcService networkService = NetworkRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return SystemSubmodule.NETWORKS;
    }

    /**
     * Loading data for a new network needs no parameters, so the Void type parameter is filled
     * with null.
     */
    @Override
    protected Void getDataParamsForNew() {
        return null;
    }

    @Override
    protected NetworkRpcService getService() {
        return networkService;
    }

    @Override
    protected void initialize() {
        final NetworkForm form = new NetworkForm(data);
        // The handler only takes effect if the form created a switch button, which it does for a
        // saved, enabled network.
        form.setSwitchHandler(e -> Alnovel.switchNetwork(getModel().getId()));
        initForm(form);
        if (data.isHasEnabledServiceInterceptors()) {
            form.addAction(message(SystemKeys.Networks.DISABLE_SERVICE_INTERCEPTORS),
                    e -> disableServiceInterceptors(),
                    ActionPanel.Position.LEFT);
        }
    }

    @Override
    protected void onAfterSave(final Long id) {
        // The network list is refreshed first, before the inherited save handling runs.
        UIHelper.updateNetworks();
        super.onAfterSave(id);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(SystemKeys.Networks.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(SystemKeys.Networks.HEADING_NEW);
    }

    private void disableServiceInterceptors() {
        Notification.confirm(SystemKeys.Networks.DISABLE_SERVICE_INTERCEPTORS_CONFIRM, new NotificationCallback() {
            @Override
            public void onSuccess(final Void arg) {
                // This runs only after the user confirms; the network is identified by the model
                // id, and success is reported with an information notice.
                ServiceInterceptorRpcService.get().disableAllInterceptorsInNetwork(new NetworkVO(getModel().getId()), result -> {
                    Notification.information(message(SystemKeys.Networks.DISABLE_SERVICE_INTERCEPTORS_DONE));
                });
            }
        });
    }
}
