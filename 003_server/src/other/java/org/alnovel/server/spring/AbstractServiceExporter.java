/*
 * Base for URL mappings that publish request-scoped services. At startup it walks the application
 * context and each ancestor, and exports every RequestServiceFactoryBean through the subclass's
 * exportService under its bean name.
 */
package org.alnovel.server.spring;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.alnovel.server.root.RequestServiceFactoryBean;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.web.servlet.handler.AbstractUrlHandlerMapping;

/**
 * Base class to resolve URLs to exported services
 */
public abstract class AbstractServiceExporter extends AbstractUrlHandlerMapping {

    @PostConstruct
    public void initialize() {
        ApplicationContext context = getApplicationContext();
        Set<ListableBeanFactory> processed = new HashSet<ListableBeanFactory>();
        // getBeansOfType does not look into parent factories, so each ancestor context is visited
        // in turn; the processed set stops the walk if a context is reached twice.
        while (context != null && !processed.contains(context)) {
            exportServices(context);
            processed.add(context);
            context = context.getParent();
        }

    }

    protected abstract <T> void exportService(String serviceName, Class<T> remoteInterface, T service);

    protected void exportServices(final ApplicationContext context) {
        // The arguments exclude non-singletons and skip eager initialization.
        Map<String, RequestServiceFactoryBean> factories = context.getBeansOfType(RequestServiceFactoryBean.class, false, false);
        for (Map.Entry<String, RequestServiceFactoryBean> entry : factories.entrySet()) {
            String beanName = entry.getKey();
            // Factory beans are listed under a name prefixed with "&", for example "&userService",
            // which becomes "userService".
            if (beanName.startsWith("&")) {
                beanName = beanName.substring(1);
            }
            // Beans whose name starts with "internal" are never exported.
            if (beanName.startsWith("internal")) {
                continue;
            }
            RequestServiceFactoryBean serviceFactory = entry.getValue();
            exportService(beanName, serviceFactory.getServiceInterface(), serviceFactory.getObject());
        }
    }
}
