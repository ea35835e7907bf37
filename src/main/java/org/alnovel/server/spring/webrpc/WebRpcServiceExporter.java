package org.alnovel.server.spring.webrpc;

import java.util.List;

import org.apache.commons.lang3.ClassUtils;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.server.spring.AbstractServiceExporter;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.services.RemotePath;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WebRpcServiceExporter extends AbstractServiceExporter {

    @Autowired
    private WebRpcContentHandler contentHandler;
    @Autowired
    private AlnovelProperties alnovelProperties;

    @Override
    protected <T> void exportService(final String id, final Class<T> serviceInterface, final T service) {
        // One handler instance serves every alias registered below.
        final WebRpcRequestHandler<T> requestHandler = new WebRpcRequestHandler<T>(serviceInterface, service, contentHandler, alnovelProperties.isWebServicesGzip(), alnovelProperties.isDumpAllErrors());
        registerHandler("/" + id, requestHandler);
        registerHandler("/" + id + "/**", requestHandler);

        // Register also in simple service name (without "Service")
        final String unqualified = StringUtils.removeEnd(id, "Service");
        // For id "AccountService" this registers "/Account"; when the id does not end with
        // "Service", unqualified equals id and the same pair of paths is registered again.
        registerHandler("/" + unqualified, requestHandler);
        registerHandler("/" + unqualified + "/**", requestHandler);

        // Register also in the plural simple service name (without "Service")
        final String plural = unqualified + "s";
        // Appends a plain "s", so "Account" gives "/Accounts".
        registerHandler("/" + plural, requestHandler);
        registerHandler("/" + plural + "/**", requestHandler);

        // Register on the paths given by @RemotePath
        final List<Class<?>> interfaces = ClassUtils.getAllInterfaces(service.getClass());
        for (final Class<?> iface : interfaces) {
            final RemotePath remotePath = iface.getAnnotation(RemotePath.class);
            if (remotePath != null) {
                registerHandler("/" + remotePath.value(), requestHandler);
                registerHandler("/" + remotePath.value() + "/**", requestHandler);
            }
        }
    }

}
