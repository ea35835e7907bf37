/*
 * Carries the editable settings of one interceptor as named properties on the inherited
 * configuration entity: an enabled flag, the service and operation names it covers, the script to
 * run and a free text of parameters for it. Service and operation names are plain strings kept in
 * sets, so a name counts at most once. The names offered come from the ServiceWithOperationsVO
 * list of ServiceInterceptorData, and the script comes from its scripts list.
 */
package org.alnovel.model.system.interceptors;

import java.util.Set;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.SetProperty;
import org.alnovel.model.system.scripts.CustomScriptVO;

/**
 * Holds a service interceptor: a script run before or after the operations of some services.
 */
public class ServiceInterceptorDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Built with an extra false argument, unlike the other properties here. isEnabled unboxes the
     * Boolean that get returns.
     */
    public static final BasicProperty<Boolean, ServiceInterceptorDTO> ENABLED = new BasicProperty<Boolean, ServiceInterceptorDTO>(
            "enabled", Boolean.class, ServiceInterceptorDTO.class, false);
    public static final SetProperty<String, ServiceInterceptorDTO> SERVICES = new SetProperty<String, ServiceInterceptorDTO>(
            "services", String.class, ServiceInterceptorDTO.class);
    public static final SetProperty<String, ServiceInterceptorDTO> OPERATIONS = new SetProperty<String, ServiceInterceptorDTO>(
            "operations", String.class, ServiceInterceptorDTO.class);
    public static final BasicProperty<CustomScriptVO, ServiceInterceptorDTO> SCRIPT = new BasicProperty<CustomScriptVO, ServiceInterceptorDTO>(
            "script", CustomScriptVO.class, ServiceInterceptorDTO.class);
    /**
     * Held as a single String and not parsed in this class.
     */
    public static final BasicProperty<String, ServiceInterceptorDTO> SCRIPT_PARAMETERS = new BasicProperty<String, ServiceInterceptorDTO>(
            "scriptParameters", String.class, ServiceInterceptorDTO.class);

    public Set<String> getOperations() {
        return get(OPERATIONS);
    }

    public CustomScriptVO getScript() {
        return get(SCRIPT);
    }

    public String getScriptParameters() {
        return get(SCRIPT_PARAMETERS);
    }

    public Set<String> getServices() {
        return get(SERVICES);
    }

    public boolean isEnabled() {
        return get(ENABLED);
    }

    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }

    public void setOperations(final Set<String> operations) {
        set(OPERATIONS, operations);
    }

    public void setScript(final CustomScriptVO script) {
        set(SCRIPT, script);
    }

    public void setScriptParameters(final String scriptParameters) {
        set(SCRIPT_PARAMETERS, scriptParameters);
    }

    public void setServices(final Set<String> services) {
        set(SERVICES, services);
    }
}
