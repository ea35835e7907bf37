/*
 * Publishes the cache handler supplied by the cluster handler as the CacheHandlerImplementor bean.
 * When the context shuts down, it hands that instance to the bean handler to be destroyed.
 */
package org.alnovel.impl.utils.cache;

import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.impl.utils.cluster.ClusterHandler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AbstractFactoryBean;
import org.springframework.stereotype.Component;

/**
 * Factory beans that provide a reference to the configured cache handler
 */
@Component
public class CacheHandlerFactoryBean extends AbstractFactoryBean<CacheHandlerImplementor> {

    @Autowired
    private ClusterHandler clusterHandler;

    @Autowired
    private BeanHandler beanHandler;

    @Override
    public Class<?> getObjectType() {
        return CacheHandlerImplementor.class;
    }

    @Override
    protected CacheHandlerImplementor createInstance() throws Exception {
        // AbstractFactoryBean is a singleton by default, so this runs once and every injection
        // point shares the same handler.
        return clusterHandler.getCacheHandler();
    }

    @Override
    protected void destroyInstance(final CacheHandlerImplementor instance) throws Exception {
        beanHandler.destroy(instance);
    }

}
