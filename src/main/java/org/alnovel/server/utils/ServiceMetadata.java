/*
 * Holds what is known about one service interface: the bean name derived from it, the interface
 * class and its sorted operation names, all fixed at construction.
 */
package org.alnovel.server.utils;

import java.util.Collections;
import java.util.List;

import org.alnovel.services.Service;

public class ServiceMetadata {

    private final String beanName;
    private final Class<? extends Service> serviceInterface;
    private final List<String> operations;

    public ServiceMetadata(final String beanName, final Class<? extends Service> serviceInterface, final List<String> operations) {
        this.beanName = beanName;
        this.serviceInterface = serviceInterface;
        // The list is wrapped read-only, so callers of getOperations cannot add or remove names
        // through it.
        this.operations = Collections.unmodifiableList(operations);
    }

    public String getBeanName() {
        return beanName;
    }

    public List<String> getOperations() {
        return operations;
    }

    public Class<? extends Service> getServiceInterface() {
        return serviceInterface;
    }
}
