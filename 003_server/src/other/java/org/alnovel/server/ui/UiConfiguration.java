/*
 * Registers a Spring MVC configuration that scans this package for components, skipping any class
 * annotated with Configuration, and supplies an ObjectMapperConfig bean to that context.
 */
package org.alnovel.server.ui;

import org.alnovel.server.rest.root.ObjectMapperConfig;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
@EnableWebMvc
@ComponentScan(
        basePackageClasses = UiConfiguration.class,
        excludeFilters = { @ComponentScan.Filter(type = FilterType.ANNOTATION, classes = { Configuration.class }) }
)
public class UiConfiguration implements WebMvcConfigurer {

    @Bean
    public ObjectMapperConfig objectMapperConfig() {
        return new ObjectMapperConfig();
    }

}
