package org.alnovel.server.webrpc;

import java.util.List;

import org.apache.commons.lang3.ClassUtils;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.server.spring.AbstractServiceExporter;
import org.alnovel.services.RemotePath;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WebRpcServiceExporter extends AbstractServiceExporter {

    @Autowired
    private WebRpcContentHandler contentHandler;

    @Override
    protected <T> void exportService(final String id, final Class<T> serviceInterface, final T service) {
        final WebRpcRequestHandler<T> requestHandler = new WebRpcRequestHandler<T>(serviceInterface, service, contentHandler);
        registerHandler("/" + id, requestHandler);
        registerHandler("/" + id + "/**", requestHandler);

        // Register also without the "Service" suffix of the name
        final String unqualified = StringUtils.removeEnd(id, "Service");
        // For example, "userService" becomes "user". An id without the "Service" suffix stays
        // unchanged.
        registerHandler("/" + unqualified, requestHandler);
        registerHandler("/" + unqualified + "/**", requestHandler);

        // Using the name in plural (for loose binding), e.g. "adModerationService" -> "adModerations"
        final String plural = unqualified + "s";
        // An "s" is simply appended, so "user" becomes "users".
        registerHandler("/" + plural, requestHandler);
        registerHandler("/" + plural + "/**", requestHandler);
        
        // Register the path in all implemented interfaces that have the RemotePath annotation
        final List<Class<?>> interfaces = ClassUtils.getAllInterfaces(service.getClass());
        // ClassUtils.getAllInterfaces lists every interface of the implementation class and its
        // superclasses, not only serviceInterface.
        for (final Class<?> iface : interfaces) {
        	final RemotePath remotePath = iface.getAnnotation(RemotePath.class);
        	if (remotePath != null) {
        		registerHandler("/" + remotePath.value(), requestHandler);
        		registerHandler("/" + remotePath.value() + "/**", requestHandler);
        	}
        }
    }

}
