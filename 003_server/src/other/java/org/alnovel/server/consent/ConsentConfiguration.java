/*
 * Sets up the Spring MVC context for the consent package: it scans this package for components,
 * skips classes annotated @Configuration, and supplies the ObjectMapperConfig bean.
 */
package org.alnovel.server.consent;

import org.alnovel.server.rest.root.ObjectMapperConfig;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
@EnableWebMvc
@ComponentScan(basePackageClasses = ConsentConfiguration.class, excludeFilters = {@ComponentScan.Filter(type = FilterType.ANNOTATION, classes = Configuration.class)})
public class ConsentConfiguration implements WebMvcConfigurer {

    // Declared here because ObjectMapperConfig's package lies outside the consent package that the
    // component scan covers.
    @Bean
    public ObjectMapperConfig objectMapperConfig() {
        return new ObjectMapperConfig();
    }

}
