/*
 * Spring MVC configuration for the push context. It scans the JsonMessageConverter package for
 * components, leaving out @Configuration classes, and sets up converters for DateTime parameters
 * and for response bodies.
 */
package org.alnovel.server.push;

import java.util.List;

import org.alnovel.server.spring.StringToDateTimeConverter;
import org.alnovel.server.spring.push.JsonMessageConverter;
import org.alnovel.utils.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;
import org.springframework.format.FormatterRegistry;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
@EnableWebMvc
@ComponentScan(basePackageClasses = JsonMessageConverter.class, excludeFilters = @ComponentScan.Filter(type = FilterType.ANNOTATION, classes = { Configuration.class }))
public class PushConfiguration implements WebMvcConfigurer {

    // Injected from the scanned package and placed first in the converter list.
    @Autowired
    private JsonMessageConverter jsonMessageConverter;

    @Override
    public void addFormatters(FormatterRegistry registry) {
        // Lets String request parameters bind to DateTime.
        registry.addConverter(String.class, DateTime.class, new StringToDateTimeConverter());
    };

    @Override
    public void configureMessageConverters(final List<HttpMessageConverter<?>> converters) {
        // Clearing first drops Spring's default converters. Because converters are consulted in
        // list order, JSON is then tried before plain strings.
        converters.clear();
        converters.add(jsonMessageConverter);
        converters.add(new StringHttpMessageConverter());
    };

}
