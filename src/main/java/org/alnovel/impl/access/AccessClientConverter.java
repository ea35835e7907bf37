/*
 * Converts sources into AccessClient entities: an AccessClientLocatorVO source is resolved by
 * asking AccessClientServiceLocal to locate the client, and any other source goes through the base
 * entity converter.
 */
package org.alnovel.impl.access;

import org.alnovel.entities.access.AccessClient;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.BaseEntityConverter;
import org.alnovel.model.access.clients.AccessClientLocatorVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Converter for {@link AccessClient} entities, which can also be located from an {@link AccessClientLocatorVO}
 */
@Component
public class AccessClientConverter extends BaseEntityConverter<AccessClient> {

    public AccessClientConverter() {
        super(AccessClient.class);
    }

    @Autowired
    private AccessClientServiceLocal accessClientService;

    @Override
    protected AccessClient instantiate(Class<AccessClient> beanType, Object source, InvocationContext.ConversionContext context) {
        // Checked before the fallback so that locator objects are always resolved by the service
        // rather than by the generic instantiation.
        if (source instanceof AccessClientLocatorVO) {
            return accessClientService.locateAccessClient((AccessClientLocatorVO) source);
        }
        return super.instantiate(beanType, source, context);
    }
}
