package org.alnovel.impl;

import javax.annotation.PostConstruct;

import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base implementation class for a service
 * 
 */
public abstract class BaseServiceImpl extends AbstractNetworkedServerComponent {

    @Autowired
    private NetworkPathRegistry networkPathRegistry;

    /**
     * Final, so subclasses cannot skip the registration. It runs after injection, so the registry
     * is set.
     */
    @PostConstruct
    public final void initializeNetworkMappings() {
        registerNetworkMappings(networkPathRegistry);
    }

    /**
     * Register all service specific network path mappings. This is
     * automatically invoked after the bean is constructed.
     */
    protected abstract void registerNetworkMappings(NetworkPathRegistry registry);
}
