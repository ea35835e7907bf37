package org.alnovel.server.sms;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;

/**
 * Spring MVC configuration for SMS services
 */
@Configuration
@EnableWebMvc
@ComponentScan(basePackageClasses = SmsConfiguration.class, excludeFilters = @ComponentScan.Filter(type = FilterType.ANNOTATION, classes = { Configuration.class }))
public class SmsConfiguration {
}
