/*
 * Creates dynamic proxies for service interfaces that send each call through the ServiceFacade,
 * using the HTTP request bound to the current thread. getService builds the proxy. Its handler
 * turns the request, interface, method and arguments into InvocationData, invokes the facade, and
 * either returns the result or throws the recorded throwable. The facade is fetched from the
 * application context on first use.
 */
package org.alnovel.server.root;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.model.access.InvalidSessionDataException;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.Service;
import org.alnovel.services.access.InvocationData;
import org.alnovel.services.access.InvocationResult;
import org.alnovel.services.access.ServiceFacade;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component("requestServiceFactory")
public class RequestServiceFactory {

    private class ServiceProxyInvocationHandler implements InvocationHandler {
        private Class<? extends Service> serviceInterface;

        public ServiceProxyInvocationHandler(final Class<? extends Service> serviceInterface) {
            this.serviceInterface = serviceInterface;
        }

        @Override
        public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
            // Proxies only work on a request thread, because invocation data is built from the
            // current request.
            final HttpServletRequest request = ServletHelper.getRequest();
            if (request == null) {
                throw new IllegalStateException("No request was bound to this thread");
            }

            try {
                final InvocationData invocationData = ServletHelper.resolveServiceInvocationData(request, serviceInterface, method, args);
                final InvocationResult result = getServiceFacade().invoke(invocationData);
                if (!result.isSuccessful()) {
                    // A failed result rethrows the throwable the facade recorded.
                    throw result.getThrowable();
                }
                return result.getResult();

            } catch (final InvalidSessionDataException e) {
                // Clear the session token
                ServletHelper.setSessionToken(request, ServletHelper.getResponse(), null);
                // The exception still propagates after the token is cleared.
                throw e;
            }
        }

    }

    @Autowired
    private ApplicationContext applicationContext;

    private ServiceFacade serviceFacade;

    @SuppressWarnings("unchecked")
    public <T extends Service> T getService(final Class<T> serviceInterface) {
        // Each call builds a new proxy implementing only the given interface, loaded through the
        // thread's context class loader.
        final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        final Class<T>[] interfaces = new Class[] { serviceInterface };
        final ServiceProxyInvocationHandler invocationHandler = new ServiceProxyInvocationHandler(serviceInterface);
        return (T) Proxy.newProxyInstance(classLoader, interfaces, invocationHandler);
    }

    private ServiceFacade getServiceFacade() {
        // The facade is looked up on first invocation rather than injected.
        if (serviceFacade == null) {
            serviceFacade = applicationContext.getBean(ServiceFacade.class);
        }
        return serviceFacade;
    }
}
