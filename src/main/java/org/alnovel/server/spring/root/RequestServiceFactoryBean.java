/*
 * A Spring FactoryBean that exposes one Service interface as a request-bound proxy from
 * RequestServiceFactory. Both properties are filled in by the bean definitions that
 * ServiceRegistrationBeanFactoryPostProcessor registers. Because isSingleton returns true, Spring
 * caches the first proxy, which works because the proxy resolves the current request on every
 * call.
 */
package org.alnovel.server.spring.root;

import org.alnovel.services.Service;
import org.springframework.beans.factory.FactoryBean;

/**
 * Factory bean for a {@link Service} implementation that will execute on a request thread
 */
public class RequestServiceFactoryBean implements FactoryBean<Service> {

    private RequestServiceFactory requestServiceFactory;

    private Class<? extends Service> serviceInterface;

    @Override
    public synchronized Service getObject() {
        return requestServiceFactory.getService(serviceInterface);
    }

    @Override
    public Class<?> getObjectType() {
        // Spring uses this type to match the bean when autowiring by interface, so it must be set
        // before type lookups.
        return serviceInterface;
    }

    @Override
    public boolean isSingleton() {
        return true;
    }

    public Class<? extends Service> getServiceInterface() {
        return serviceInterface;
    }

    public void setRequestServiceFactory(RequestServiceFactory requestServiceFactory) {
        this.requestServiceFactory = requestServiceFactory;

    }

    public void setServiceInterface(Class<? extends Service> serviceInterface) {
        this.serviceInterface = serviceInterface;
    }

}
