/*
 * Details page for creating or editing one service interceptor through the interceptor RPC
 * service. Before the form is built, initialize checks that the loaded data offers at least one
 * script. Without any script it shows an error and leaves the page without a form. The constructor
 * registers a browser-side default for new interceptor objects.
 */
package org.alnovel.client.app.system.interceptors;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.interceptors.ServiceInterceptorDTO;
import org.alnovel.model.system.interceptors.ServiceInterceptorData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.system.ServiceInterceptorRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

public class ServiceInterceptorDetailsPage extends DetailsPage<ServiceInterceptorDTO, ServiceInterceptorData, Void> {

    private ServiceInterceptorRpcService serviceInterceptorService = ServiceInterceptorRpcService.get();

    /**
     * Native code that stores a function under the key ServiceInterceptorDTO in the window-level
     * allowedAdditionalConstructors map; the function returns an object with enabled set to true.
     * Each page construction writes the same entry again.
     */
    private static native void registerAdditionalConstructors()/*-{
        $wnd.allowedAdditionalConstructors['ServiceInterceptorDTO'] = function() {
            return {
                enabled : true
            };
        };
    }-*/;

    public ServiceInterceptorDetailsPage() {
        registerAdditionalConstructors();
    }

    @Override
    public Submodule requiredTranslation() {
        return SystemSubmodule.INTERCEPTORS;
    }

    @Override
    protected Void getDataParamsForNew() {
        return null;
    }

    @Override
    protected CRUDRpcService<ServiceInterceptorDTO, ServiceInterceptorData, Void> getService() {
        return serviceInterceptorService;
    }

    @Override
    protected void initialize() {
        // The form's script field is required, so editing stops here when there is no script to
        // pick.
        if (CollectionHelper.isEmpty(data.getScripts())) {
            Notification.errorFull(message(SystemKeys.Interceptors.ERROR_NO_SCRIPTS));
            return;
        }
        final ServiceInterceptorForm form = new ServiceInterceptorForm(data);
        initForm(form);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(SystemKeys.Interceptors.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(SystemKeys.Interceptors.HEADING_NEW);
    }

}
