/*
 * Pairs a service name with the list of its operation names, both as named properties on the
 * inherited Bean. ServiceInterceptorData lists these so the names can be chosen for
 * ServiceInterceptorDTO.
 */
package org.alnovel.model.system.interceptors;

import java.util.List;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;

/**
 * A service with the names of its operations.
 */
public class ServiceWithOperationsVO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, ServiceWithOperationsVO> NAME = new BasicProperty<String, ServiceWithOperationsVO>(
            "name", String.class, ServiceWithOperationsVO.class);
    /**
     * Typed as a List, whereas ServiceInterceptorDTO keeps the chosen operations in a Set.
     */
    public static final ListProperty<String, ServiceWithOperationsVO> OPERATIONS = new ListProperty<String, ServiceWithOperationsVO>(
            "operations", String.class, ServiceWithOperationsVO.class);

    public String getName() {
        return get(NAME);
    }

    public List<String> getOperations() {
        return get(OPERATIONS);
    }

    public void setName(final String name) {
        set(NAME, name);
    }

    public void setOperations(final List<String> operations) {
        set(OPERATIONS, operations);
    }
}
