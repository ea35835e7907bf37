package org.alnovel.impl.utils.cluster;

import org.alnovel.impl.utils.BaseFactoryBeanFromProperties;
import org.alnovel.server.utils.AlnovelProperties;
import org.springframework.stereotype.Component;

/**
 * Creates the ClusterHandler bean from the class named in the Alnovel properties. Swapping
 * single-instance and clustered behaviour is therefore a configuration change, not a code change.
 */
@Component
public class ClusterHandlerFactoryBean extends BaseFactoryBeanFromProperties<ClusterHandler> {

    public ClusterHandlerFactoryBean() {
        super(ClusterHandler.class);
    }

    @Override
    protected String resolveClassFromProperties(AlnovelProperties alnovelProperties) {
        return alnovelProperties.getClusterHandlerClass();
    }
}
