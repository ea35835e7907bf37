/*
 * Spring factory bean that exposes the LockHandler bean. The handler is not built here but taken
 * from ClusterHandler.getLockHandler(), and when Spring destroys the bean the factory passes it to
 * BeanHandler.destroy, so both creation and teardown go through those two collaborators.
 */
package org.alnovel.impl.locks;

import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.impl.utils.cluster.ClusterHandler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AbstractFactoryBean;
import org.springframework.stereotype.Component;

@Component
public class LockHandlerFactoryBean extends AbstractFactoryBean<LockHandler> {

    @Autowired
    private ClusterHandler clusterHandler;
    @Autowired
    private BeanHandler beanHandler;

    @Override
    public Class<?> getObjectType() {
        return LockHandler.class;
    }

    @Override
    protected LockHandler createInstance() throws Exception {
        return clusterHandler.getLockHandler();
    }

    @Override
    protected void destroyInstance(final LockHandler lockHandler) throws Exception {
        beanHandler.destroy(lockHandler);
    }

}
