/*
 * Publishes each service as a Java RPC handler registered at "/" plus its id.
 */
package org.alnovel.server.spring.javarpc;

import org.alnovel.server.spring.AbstractServiceExporter;
import org.springframework.stereotype.Component;

@Component
public class JavaRpcServiceExporter extends AbstractServiceExporter {

    @Override
    protected <T> void exportService(final String id, final Class<T> serviceInterface, final T service) {
        final JavaRpcRequestHandler httpInvoker = new JavaRpcRequestHandler();
        httpInvoker.setService(service);
        httpInvoker.setServiceInterface(serviceInterface);

        // Must follow both setters: prepare reads the service interface to build the handler's
        // method lookup table.
        httpInvoker.prepare();
        registerHandler("/" + id, httpInvoker);
    }

}
