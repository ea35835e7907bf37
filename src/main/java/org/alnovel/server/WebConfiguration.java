package org.alnovel.server;

import org.alnovel.server.http.ServerHttpPackage;
import org.alnovel.server.rest.helpers.RestHelpersPackage;
import org.alnovel.server.root.ServerSpringRootPackage;
import org.alnovel.server.spring.root.RequestServiceFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;
import org.springframework.web.servlet.view.InternalResourceViewResolver;

/**
 * Root configuration of the web layer, shared by every servlet: the filters (the delegating
 * filters of {@link ServerInitializer} look them up by name), the request services that the
 * servlets export, and the REST helpers. The views that the controllers name are the JSP pages of
 * /WEB-INF/pages.
 */
@Configuration
@ComponentScan(basePackageClasses = { ServerHttpPackage.class, ServerSpringRootPackage.class, RequestServiceFactory.class, RestHelpersPackage.class }, excludeFilters = @ComponentScan.Filter(type = FilterType.ANNOTATION, classes = Configuration.class))
public class WebConfiguration {

    // Prefix and suffix wrap the view name, so the view "index" resolves to
    // "/WEB-INF/pages/index.jsp". Being in the root context, it serves every dispatcher servlet.
    @Bean
    public InternalResourceViewResolver viewResolver() {
        return new InternalResourceViewResolver("/WEB-INF/pages/", ".jsp");
    }
}
