package org.alnovel.server.webrpc;

import org.alnovel.server.spring.StringToDateTimeConverter;
import org.alnovel.server.spring.webrpc.WebRpcServiceExporter;
import org.alnovel.utils.DateTime;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;
import org.springframework.format.FormatterRegistry;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * MVC setup for the web RPC endpoints, served by the classes of {@code server.spring.webrpc}. Nested
 * Configuration classes are excluded from the scan.
 */
@Configuration
@EnableWebMvc
@ComponentScan(
        basePackageClasses = WebRpcServiceExporter.class,
        excludeFilters = { @ComponentScan.Filter(type = FilterType.ANNOTATION, classes = { Configuration.class }) }
)
public class WebRpcConfiguration implements WebMvcConfigurer {

    @Override
    public void addFormatters(final FormatterRegistry registry) {
        // Lets String request values bind to DateTime parameters.
        registry.addConverter(String.class, DateTime.class, new StringToDateTimeConverter());
    }
}
