/*
 * Spring MVC setup for the pay app. It scans for components from PayController's package but skips
 * classes annotated with Configuration. It also registers an ObjectMapperConfig bean.
 */
package org.alnovel.server.pay;

import org.alnovel.server.rest.root.ObjectMapperConfig;
import org.alnovel.server.spring.pay.PayController;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
@EnableWebMvc
@ComponentScan(basePackageClasses = { PayController.class }, excludeFilters = {
		@ComponentScan.Filter(type = FilterType.ANNOTATION, classes = Configuration.class) })
public class PayConfiguration implements WebMvcConfigurer {

    // Exposes ObjectMapperConfig as a bean in this context.
    @Bean
    public ObjectMapperConfig objectMapperConfig() {
        return new ObjectMapperConfig();
    }
}
