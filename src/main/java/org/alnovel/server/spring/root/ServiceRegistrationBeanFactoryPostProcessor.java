/*
 * Runs before any beans are created and adds one bean definition for each entry returned by
 * ServiceMetadataHelper.get(). Each definition is a RequestServiceFactoryBean for that service
 * interface, registered under the metadata's bean name. The beanFactory is cast to
 * BeanDefinitionRegistry, which Spring's standard DefaultListableBeanFactory implements.
 */
package org.alnovel.server.spring.root;

import java.util.List;

import org.alnovel.server.utils.ServiceMetadata;
import org.alnovel.server.utils.ServiceMetadataHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.config.RuntimeBeanReference;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.stereotype.Component;

/**
 * Register all services as a {@link RequestServiceFactoryBean} for each service interface
 */
@Component
public class ServiceRegistrationBeanFactoryPostProcessor implements BeanFactoryPostProcessor {

    private Logger LOG = LoggerFactory.getLogger(ServiceRegistrationBeanFactoryPostProcessor.class);

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException {
        final BeanDefinitionRegistry registry = (BeanDefinitionRegistry) beanFactory;

        final List<ServiceMetadata> metadata = ServiceMetadataHelper.get();
        for (ServiceMetadata meta : metadata) {
            BeanDefinition def = new RootBeanDefinition(RequestServiceFactoryBean.class);
            def.getPropertyValues().addPropertyValue("serviceInterface", meta.getServiceInterface());
            // RuntimeBeanReference resolves the bean by name when the factory bean is built, so
            // the RequestServiceFactory component must keep the name requestServiceFactory.
            def.getPropertyValues().addPropertyValue("requestServiceFactory",
                    new RuntimeBeanReference("requestServiceFactory"));
            // Marking the bean primary makes autowiring by the interface type choose this proxy
            // over any other bean of that type. Lazy init means no proxy is created until the bean
            // is first injected or looked up.
            def.setPrimary(true);
            def.setLazyInit(true);
            // If a bean name repeats, the registry either replaces the earlier definition or
            // throws, depending on whether bean definition overriding is allowed.
            registry.registerBeanDefinition(meta.getBeanName(), def);
            LOG.debug("Automatically registering service {}", meta.getBeanName());
        }
    }


}
