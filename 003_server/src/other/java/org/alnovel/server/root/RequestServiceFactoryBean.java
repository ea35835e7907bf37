/*
 * Spring factory bean that exposes one service interface as a proxy built by
 * RequestServiceFactory; both setters must run before getObject.
 */
package org.alnovel.server.root;

import org.alnovel.services.Service;
import org.springframework.beans.factory.FactoryBean;

public class RequestServiceFactoryBean implements FactoryBean<Service> {
    private RequestServiceFactory requestServiceFactory;
    private Class<? extends Service> serviceInterface;

    @Override
    public synchronized Service getObject() {
        return requestServiceFactory.getService(serviceInterface);
    }

    @Override
    public Class<?> getObjectType() {
        // Lets Spring match this bean by the service interface before the proxy exists.
        return serviceInterface;
    }

    public Class<? extends Service> getServiceInterface() {
        return serviceInterface;
    }

    @Override
    public boolean isSingleton() {
        // Spring caches the first proxy, so getObject normally runs once per bean.
        return true;
    }

    public void setRequestServiceFactory(final RequestServiceFactory requestServiceFactory) {
        this.requestServiceFactory = requestServiceFactory;
    }

    public void setServiceInterface(final Class<? extends Service> serviceInterface) {
        this.serviceInterface = serviceInterface;
    }
}
