/*
 * A URL handler mapping that, once constructed, walks its application context and then each
 * parent. It hands every RequestServiceFactoryBean it finds to the subclass through exportService,
 * passing the bean name, the service interface and the service object.
 */
package org.alnovel.server.spring;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.alnovel.server.spring.root.RequestServiceFactoryBean;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.web.servlet.handler.AbstractUrlHandlerMapping;

/**
 * Base class for request services exporters
 */
public abstract class AbstractServiceExporter extends AbstractUrlHandlerMapping {

    @PostConstruct
    public void initialize() {
        ApplicationContext context = getApplicationContext();

        // Search the application context and all parents for RequestServiceFactoryBean's
        final Set<ListableBeanFactory> processed = new HashSet<>();
        // The processed set stops the walk if a context is reached a second time.
        while (context != null && !processed.contains(context)) {
            exportServices(context);
            processed.add(context);
            context = context.getParent();
        }
    }

    /**
     * Implemented by subclasses to publish one service under the given name and interface.
     */
    protected abstract <T> void exportService(final String serviceName,
            final Class<T> serviceInterface, final T service);

    /**
	 * Exports all request services defined in the given context
	 */
	protected void exportServices(final ApplicationContext context) {
		// Beans are looked up in this context only, with non-singletons excluded and no eager
		// init; initialize() calls this once per context to cover the ancestors.
		Map<String, RequestServiceFactoryBean> factories = context.getBeansOfType(
                RequestServiceFactoryBean.class, false, false);
		for (Map.Entry<String, RequestServiceFactoryBean> entry : factories.entrySet()) {
			String beanName = entry.getKey();

			// A factory bean name may start with "&"; stripping it gives the plain bean name used
			// for export.
			if (beanName.startsWith("&")) {
				beanName = beanName.substring(1);
			}

			// Factories whose names start with "internal", e.g. "internalFoo", are not exported.
			if (beanName.startsWith("internal")) {
				continue;
			}

            final RequestServiceFactoryBean serviceFactory = entry.getValue();
            // The raw Class cast lets the interface and getObject()'s result meet the generic
            // signature of exportService.
            exportService(beanName, (Class) serviceFactory.getServiceInterface(), serviceFactory.getObject());
        }
    }
}
