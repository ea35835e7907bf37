/*
 * Supplies the choices shown when editing a ServiceInterceptorDTO as two list properties on top of
 * the entity data. One holds each service with its operation names, and the other holds the
 * scripts to pick from.
 */
package org.alnovel.model.system.interceptors;

import java.util.List;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.scripts.CustomScriptVO;

/**
 * Data for editing a service interceptor: the services with their operations, and the scripts.
 */
public class ServiceInterceptorData extends EntityData<ServiceInterceptorDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * Here the operation names sit inside each service entry, while the DTO keeps services and
     * operations as two separate sets of names.
     */
    public static final ListProperty<ServiceWithOperationsVO, ServiceInterceptorData> SERVICES = new ListProperty<ServiceWithOperationsVO, ServiceInterceptorData>(
            "services", ServiceWithOperationsVO.class, ServiceInterceptorData.class);
    public static final ListProperty<CustomScriptVO, ServiceInterceptorData> SCRIPTS = new ListProperty<CustomScriptVO, ServiceInterceptorData>(
            "scripts", CustomScriptVO.class, ServiceInterceptorData.class);

    public List<CustomScriptVO> getScripts() {
        return get(SCRIPTS);
    }

    public List<ServiceWithOperationsVO> getServices() {
        return get(SERVICES);
    }

    public void setScripts(final List<CustomScriptVO> scripts) {
        set(SCRIPTS, scripts);
    }

    public void setServices(final List<ServiceWithOperationsVO> services) {
        set(SERVICES, services);
    }
}
