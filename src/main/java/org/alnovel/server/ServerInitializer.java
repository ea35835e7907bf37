package org.alnovel.server;

import java.util.EnumSet;

import javax.servlet.DispatcherType;
import javax.servlet.FilterRegistration;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRegistration;

import org.apache.logging.log4j.web.Log4jServletContextListener;
import org.apache.logging.log4j.web.Log4jServletFilter;
import org.alnovel.bootstrap.BootstrapConfiguration;
import org.alnovel.bootstrap.ServicesConfiguration;
import org.alnovel.server.content.ContentConfiguration;
import org.alnovel.server.content.ForwardServlet;
import org.alnovel.server.pay.PayConfiguration;
import org.alnovel.server.push.PushConfiguration;
import org.alnovel.server.rest.RestConfiguration;
import org.alnovel.server.sms.SmsConfiguration;
import org.alnovel.server.spring.javarpc.JavaRpcConfiguration;
import org.alnovel.server.webrpc.WebRpcConfiguration;
import org.springframework.web.WebApplicationInitializer;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import org.springframework.web.filter.DelegatingFilterProxy;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * Servlet configuration.
 * This dispatches and configures the different endpoints:
 * <ul>
 * <li>content: Spring MVC controllers and Angular apps speaking JSON</li>
 * <li>web-rpc: Used for the web modules</li>
 * <li>java-rpc: the services for Java clients, through the Spring HTTP invoker</li>
 * <li>api: the REST API</li>
 * <li>sms: the requests related to incoming SMS</li>
 * <li>redirect: a simple redirect mechanism</li>
 * <li>robots: the robots.txt file</li>
 * <li>sitemap.xml: the sitemap to the contents</li>
 * </ul>
 */
public class ServerInitializer implements WebApplicationInitializer {
    /**
     * Kept as a field so every per-servlet context created later can use it as its parent.
     */
    private AnnotationConfigWebApplicationContext applicationContext;
    private ServletContext servletContext;

    @Override
    public void onStartup(ServletContext servletContext) throws ServletException {
        this.servletContext = servletContext;

        // Create the app context
        applicationContext = new AnnotationConfigWebApplicationContext();
        // The servlet context has to be set before the context loader listener refreshes this
        // context at startup.
        applicationContext.setServletContext(servletContext);
        applicationContext.register(BootstrapConfiguration.class);
        applicationContext.register(ServicesConfiguration.class);
        applicationContext.register(WebConfiguration.class);

        // Start Spring lifecycle
        servletContext.addListener(new ContextLoaderListener(applicationContext));

        // Register Log4j filter
        servletContext.addListener(Log4jServletContextListener.class);
        // Registered first and mapped to every dispatcher type, so log4j's thread context covers
        // the whole request, including forwards and async dispatches.
        FilterRegistration.Dynamic log4j = servletContext.addFilter("log4j", Log4jServletFilter.class);
        log4j.setAsyncSupported(true);
        log4j.addMappingForUrlPatterns(EnumSet.allOf(DispatcherType.class), false, "/*");

        // Filters
        delegatingFilter("requestContextFilter", "/*");
        // Each delegating filter looks up the Spring bean with the same name, so a bean of that
        // name must exist in the root context.
        delegatingFilter("requestDataFilter", "/*");
        // Filters run in the order they are registered; these three are mapped to every path, so
        // they also run before the narrower filters below.
        delegatingFilter("corsFilter", "/*");
        delegatingFilter("gwtCacheFilter", "/alnovel.gwt/*");
        delegatingFilter("staticFilesGZipFilter", "/js/*", "/fonts/*");
        delegatingFilter("wsGZipFilter", "/web-rpc/*", "/api/*", "/run/*");

        // Servlets

        // HTML content and JSON controllers
        dispatcherServlet("content", ContentConfiguration.class);

        // APIs
        dispatcherServlet("api", RestConfiguration.class);
        dispatcherServlet("web-rpc", WebRpcConfiguration.class);
        dispatcherServlet("sms", SmsConfiguration.class);
        dispatcherServlet("push-notifications", PushConfiguration.class);
        dispatcherServlet("java-rpc", JavaRpcConfiguration.class);

        // Payment app
        dispatcherServlet("pay", PayConfiguration.class);

        // Forwarding servlets
        // They pass the request on to a path served by a dispatcher servlet, such
        // as "/content/...", so their targets depend on the mappings above.
        forwardServlet("redirect", "/content/redirectLink", "/redirect/*");
        forwardServlet("mobile-redirect", "/content/redirectLink/mobile", "/mobile-redirect/*");
        forwardServlet("robots", "/content/sitemaps/robots", "/robots.txt");
        forwardServlet("sitemap", "/content/sitemaps/sitemap", "/sitemap.xml");
        forwardServlet("sitemap-index", "/content/sitemaps/sitemap-index", "/sitemap-index.xml");
        // The mapping and the servlet name must stay unique across the servlet context, or the
        // container rejects the registration.
        forwardServlet("sitemap-style", "/content/sitemaps/style", "/sitemap.xstl");
        // Public content (HTML links)
        forwardServlet("activate-access-client", "/content/accessClients/activate", "/activate-access-client");
        forwardServlet("external-redirect-callback", "/content/customOperations/callback", "/external-redirect-callback/*");
        forwardServlet("custom-ws", "/content/customWebServices/run", "/run/*");

        // An exact-path mapping, so only this one file name is forwarded.
        forwardServlet("network-info", "/content/sitemaps/network-information-id.html", "/network-information-id.html");

    }

    /**
     * Creates a delegating filter with the given bean name in the servlet context
     */
    private void delegatingFilter(String beanName, String... uris) {
        // The filter name doubles as the target bean name for DelegatingFilterProxy.
        FilterRegistration.Dynamic reg = servletContext.addFilter(beanName, DelegatingFilterProxy.class);
        reg.setAsyncSupported(true);
        // With isMatchAfter set to false, these mappings go in front of any filters declared in a
        // deployment descriptor.
        reg.addMappingForUrlPatterns(EnumSet.allOf(DispatcherType.class), false, uris);
    }

    /**
     * Creates a dispatcher servlet
     */
    private void dispatcherServlet(String id, Class<?>... componentClasses) {
        // Creates one child context per servlet: beans here can see the root context, but the root
        // context and sibling servlets cannot see them.
        DispatcherServlet servlet = new DispatcherServlet();
        AnnotationConfigWebApplicationContext appCtx = new AnnotationConfigWebApplicationContext();
        appCtx.setParent(applicationContext);
        appCtx.setServletContext(servletContext);
        // Read before the servlet is registered or initialized, so this is usually null at this
        // point; the servlet supplies its own config later, when it starts.
        appCtx.setServletConfig(servlet.getServletConfig());
        appCtx.register(componentClasses);
        servlet.setApplicationContext(appCtx);
        ServletRegistration.Dynamic reg = servletContext.addServlet(id, servlet);
        reg.setAsyncSupported(true);
        reg.addMapping("/" + id);
        reg.addMapping("/" + id + "/*");
    }

    /**
     * Configure a simple forwarding servlet and registers them with the given URL patterns
     */
    private void forwardServlet(String name, String uri, String... uris) {
        // Each registration gets its own ForwardServlet instance, and the "uri" init parameter is
        // the forward target that instance uses.
        ServletRegistration.Dynamic reg = servletContext.addServlet(name, ForwardServlet.class);
        reg.setInitParameter("uri", uri);
        reg.setAsyncSupported(true);
        reg.addMapping(uris);
    }

}
