/*
 * Lazily creates a client proxy for LicenseWebService that sends each method call over HTTP to the
 * license endpoint under rootUrl, using Spring's HTTP invoker. getLicenseWebService runs init
 * while the field is still null and returns the cached proxy on later calls.
 */
package org.alnovel.license.access;

import org.alnovel.license.webservices.LicenseWebService;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.remoting.httpinvoker.HttpComponentsHttpInvokerRequestExecutor;
import org.springframework.remoting.httpinvoker.HttpInvokerClientInterceptor;

public class WebServiceProxyFactory {
    /**
     * Milliseconds, used for both the connect and the read timeout, so a call gives up after 15
     * seconds at either stage.
     */
    private static final int TIMEOUT = 15000;
    private final String rootUrl;
    private LicenseWebService licenseWebService;

    public WebServiceProxyFactory(String rootUrl) {
        this.rootUrl = rootUrl;
    }

    public LicenseWebService getLicenseWebService() {
        if (licenseWebService == null) {
            init();
        }
        return licenseWebService;
    }

    private synchronized void init() {
        HttpComponentsHttpInvokerRequestExecutor requestExecutor = new HttpComponentsHttpInvokerRequestExecutor();
        requestExecutor.setConnectTimeout(TIMEOUT);
        requestExecutor.setReadTimeout(TIMEOUT);

        HttpInvokerClientInterceptor interceptor = new HttpInvokerClientInterceptor();
        interceptor.setServiceInterface(LicenseWebService.class);
        // The path is appended directly with no separator handling, so the endpoint is exactly
        // rootUrl followed by /web-services/license.
        interceptor.setServiceUrl(rootUrl + "/web-services/license");
        interceptor.setHttpInvokerRequestExecutor(requestExecutor);

        ProxyFactory proxyFactory = new ProxyFactory(LicenseWebService.class, interceptor);

        licenseWebService = (LicenseWebService) proxyFactory.getProxy();
    }

}
