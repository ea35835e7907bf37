/*
 * Spring MVC configuration for the content web context. It scans this package for controllers and
 * components but skips classes annotated with Configuration, and registers a converter so request
 * values given as strings can bind to DateTime parameters.
 */
package org.alnovel.server.content;

import org.alnovel.server.spring.StringToDateTimeConverter;
import org.alnovel.utils.DateTime;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;
import org.springframework.format.FormatterRegistry;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
@EnableWebMvc
@ComponentScan(basePackageClasses = ContentConfiguration.class, excludeFilters = { @ComponentScan.Filter(type = FilterType.ANNOTATION, classes = { Configuration.class }) })
public class ContentConfiguration implements WebMvcConfigurer {

    @Override
    public void addFormatters(final FormatterRegistry registry) {
        // Without this converter, handler arguments of type DateTime could not be filled from
        // request strings.
        registry.addConverter(String.class, DateTime.class, new StringToDateTimeConverter());
    }

}
