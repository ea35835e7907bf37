/*
 * Spring factory bean that exposes the cluster's session timeout handler as the
 * SessionTimeoutHandler bean: createInstance takes the instance from ClusterHandler instead of
 * building one, and destroyInstance hands it to BeanHandler on shutdown.
 */
package org.alnovel.impl.access;

import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.impl.utils.cluster.ClusterHandler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AbstractFactoryBean;
import org.springframework.stereotype.Component;

/**
 * Factory bean for {@link SessionTimeoutHandler}
 */
@Component
public class SessionTimeoutHandlerFactoryBean extends AbstractFactoryBean<SessionTimeoutHandler> {
    @Autowired
    private ClusterHandler clusterHandler;
    @Autowired
    private BeanHandler beanHandler;

    @Override
    public Class<?> getObjectType() {
        return SessionTimeoutHandler.class;
    }

    @Override
    protected SessionTimeoutHandler createInstance() throws Exception {
        // AbstractFactoryBean is a singleton by default, so this lookup runs once and the result
        // is cached.
        return clusterHandler.getSessionTimeoutHandler();
    }

    @Override
    protected void destroyInstance(SessionTimeoutHandler instance) throws Exception {
        beanHandler.destroy(instance);
    }
}
