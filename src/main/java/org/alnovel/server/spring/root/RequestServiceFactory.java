/*
 * Builds JDK dynamic proxies for Service interfaces whose calls run against the HTTP request bound
 * to the calling thread. Each proxied call resolves InvocationData from that request and forwards
 * it to ServiceFacade. It then returns the result or throws the failure. The facade is fetched
 * from the ApplicationContext on first use. The proxies hold no request state themselves, so one
 * proxy can serve calls from different request threads.
 */
package org.alnovel.server.spring.root;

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

/**
 * Factory for services that will be executed on each request
 */
@Component("requestServiceFactory")
public class RequestServiceFactory {
    @Autowired
    private ApplicationContext applicationContext;
    /**
     * Null until the first proxied call, when getServiceFacade looks it up and keeps it.
     */
    private ServiceFacade serviceFacade;

    /**
     * Class used to implement the {@link Service} interfaces as dynamic
     * proxies. Each method invocation will be forwarded to the {@link ServiceFacade}
     */
    private class ServiceProxyInvocationHandler implements InvocationHandler {

        /**
         * Passed to the facade along with the invoked method, so it can tell which service the
         * call targets.
         */
        private Class<? extends Service> serviceInterface;

        public ServiceProxyInvocationHandler(Class<? extends Service> serviceInterface) {
            this.serviceInterface = serviceInterface;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // A proxy works only on a thread that has a bound request; a call from any other
            // thread fails here before anything reaches the facade.
            final HttpServletRequest request = ServletHelper.getRequest();
            if (request == null) {
                throw new IllegalStateException("No request was bound to this thread");
            }
            try {
                final InvocationData invocationData = ServletHelper.resolveServiceInvocationData(request,
                        serviceInterface, method, args);
                final InvocationResult result = getServiceFacade().invoke(invocationData);
                if (result.isSuccessful()) {
                    return result.getResult();
                } else {
                    // A failed invocation rethrows the facade's throwable as it is, so callers see
                    // the service's own exception type rather than a wrapper.
                    throw result.getThrowable();
                }

            } catch (InvalidSessionDataException e) {
                // On a session problem, clear the session token before rethrowing
                ServletHelper.setSessionToken(request, ServletHelper.getResponse(), null);
                throw e;
            }
        }

    }

    /**
     * Return a service implementation of that interface that will execute on the current request data
     */
    @SuppressWarnings("unchecked")
    public <T extends Service> T getService(Class<T> serviceInterface) {
        final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        final Class<?>[] interfaces = new Class[] {serviceInterface};
        final ServiceProxyInvocationHandler invocationHandler = new ServiceProxyInvocationHandler(serviceInterface);
        // Each call builds a new proxy. The unchecked cast holds because serviceInterface is the
        // only interface the proxy implements.
        return (T) Proxy.newProxyInstance(classLoader, interfaces, invocationHandler);
    }

    private ServiceFacade getServiceFacade() {
        if (serviceFacade == null) {
            serviceFacade = applicationContext.getBean(ServiceFacade.class);
        }
        return serviceFacade;
    }
}
