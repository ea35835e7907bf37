/*
 * Before any bean is created, registers a bean definition for each ServiceMetadata entry. Each
 * definition is a RequestServiceFactoryBean given the service interface and a reference to the
 * RequestServiceFactory bean. Injecting one of those interfaces therefore yields a proxy that
 * routes calls through the current request.
 */
package org.alnovel.server.root;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.server.utils.ServiceMetadata;
import org.alnovel.server.utils.ServiceMetadataHelper;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.config.RuntimeBeanReference;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.stereotype.Component;

@Component
public class ServiceRegistrationBeanFactoryPostProcessor implements BeanFactoryPostProcessor {

    private Logger LOG = LogManager.getLogger(ServiceRegistrationBeanFactoryPostProcessor.class);

    @Override
    public void postProcessBeanFactory(final ConfigurableListableBeanFactory beanFactory) throws BeansException {
        // The cast relies on the factory also being a registry, which Spring's default listable
        // bean factory is.
        BeanDefinitionRegistry registry = (BeanDefinitionRegistry) beanFactory;
        List<ServiceMetadata> metadata = ServiceMetadataHelper.get();
        for (ServiceMetadata meta : metadata) {
            BeanDefinition def = new RootBeanDefinition(RequestServiceFactoryBean.class);
            def.getPropertyValues().addPropertyValue("serviceInterface", meta.getServiceInterface());
            def.getPropertyValues().addPropertyValue("requestServiceFactory", new RuntimeBeanReference(RequestServiceFactory.class));
            // Primary lets these definitions win over other beans of the same type; lazy init
            // defers building each proxy until it is first requested.
            def.setPrimary(true);
            def.setLazyInit(true);
            registry.registerBeanDefinition(meta.getBeanName(), def);
            LOG.debug("Automatically registering service {}", meta.getBeanName());
        }
    }
}
