/*
 * Exposes the setup operation by passing the setup parameters directly to the local setup service.
 * No entity check is supplied for this service.
 */
package org.alnovel.security.system;

import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.system.SetupServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.setup.SetupDTO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.system.SetupService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation of {@link SetupService}
 * 
 */
@Security
public class SetupServiceSecurity extends BaseServiceSecurity implements SetupService {

    @Autowired
    private SetupServiceLocal setupService;

    /**
     * Any exception from the local service, such as a framework failure, reaches the caller
     * unchanged.
     */
    @Override
    public void setup(final SetupDTO params) throws FrameworkException {
        setupService.setup(params);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return null;
    }

}
