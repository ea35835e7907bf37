/*
 * Builds the license web service proxy as a Spring bean, pointed at the license URL from the
 * application properties.
 */
package org.alnovel.impl.system;

import org.alnovel.license.access.WebServiceProxyFactory;
import org.alnovel.license.webservices.LicenseWebService;
import org.alnovel.server.utils.AlnovelProperties;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AbstractFactoryBean;
import org.springframework.stereotype.Component;

/**
 * Factory used to create the {@link LicenseWebService} instance.
 */
@Component
public class LicenseWebServiceFactory extends AbstractFactoryBean<LicenseWebService> {
    @Autowired
    private AlnovelProperties alnovelProperties;
    
    @Override
    public Class<?> getObjectType() {
        return LicenseWebService.class;
    }

    @Override
    protected LicenseWebService createInstance() throws Exception {
        LicenseWebService licenseWebService;
        WebServiceProxyFactory factory = new WebServiceProxyFactory(alnovelProperties.getLicenseUrl());
        licenseWebService = factory.getLicenseWebService();
        return licenseWebService;
    }
}
