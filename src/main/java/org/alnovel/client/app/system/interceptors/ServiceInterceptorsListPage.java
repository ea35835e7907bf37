/*
 * Lists the service interceptors fetched from the interceptor RPC service. Users with the
 * configuration manage permission also get an add button, reorderable rows whose new order is
 * saved to the server, and row removal. Other users can only view and open the rows.
 */
package org.alnovel.client.app.system.interceptors;

import java.util.List;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.SilentAsyncCallback;
import org.alnovel.model.EntityVO;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.interceptors.ServiceInterceptorVO;
import org.alnovel.rpc.system.ServiceInterceptorRpcService;
import org.alnovel.utils.Submodule;

public class ServiceInterceptorsListPage extends ListPage<ServiceInterceptorVO> {

    private ServiceInterceptorRpcService serviceInterceptorService = ServiceInterceptorRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return SystemSubmodule.INTERCEPTORS;
    }

    @Override
    protected void initializeComponents() {
        // The editing tools below are added only for users with manage permission; the table is
        // initialized either way.
        final boolean editable = LoggedUser.hasPermission(Permission.SYSTEM_CONFIGURATION_MANAGE);
        final ServiceInterceptorsResults results = new ServiceInterceptorsResults();
        if (editable) {
            final ActionButton newButton = new ActionButton(message(GeneralKeys.Ui.ADD_NEW));
            // A new interceptor opens the details anchor without an id.
            newButton.addClickHandler(event -> Navigation.push(InterceptorsPageAnchor.DETAILS));
            addAction(newButton);

            results.addOrderColumns();
            // After each move, the ids of all rows are sent in their new order, not only the id of
            // the moved row.
            results.addOrderListener((interceptor, previous, current) -> {
                final List<Long> ids = EntityVO.getIds(results.getRecords());
                serviceInterceptorService.saveOrder(ids, SilentAsyncCallback.instance());
            });
            // Removal goes through the same RPC service, using the inherited afterRemoveCallback.
            results.initializeRemove(serviceInterceptorService, afterRemoveCallback);
        }
        initResults(results);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(SystemKeys.Interceptors.HEADING_LIST));
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<ServiceInterceptorVO>> callback) {
        // The RPC result is adapted to the page's iterable callback by asListCallback.
        serviceInterceptorService.list(asListCallback(callback));
    }

}
