package org.alnovel.server.spring.javarpc;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;

/**
 * Spring MVC configuration for the Java RPC services: the request services exported through the
 * Spring HTTP invoker
 */
@Configuration
@EnableWebMvc
@ComponentScan(basePackageClasses = JavaRpcConfiguration.class, excludeFilters = @ComponentScan.Filter(type = FilterType.ANNOTATION, classes = { Configuration.class }))
public class JavaRpcConfiguration {
}
