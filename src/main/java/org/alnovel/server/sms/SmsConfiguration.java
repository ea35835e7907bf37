package org.alnovel.server.sms;

import org.alnovel.server.spring.sms.SmsUrlHandlerMapping;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;

/**
 * Spring MVC configuration for SMS services, served by the classes of {@code server.spring.sms}
 */
@Configuration
@EnableWebMvc
@ComponentScan(basePackageClasses = SmsUrlHandlerMapping.class, excludeFilters = @ComponentScan.Filter(type = FilterType.ANNOTATION, classes = { Configuration.class }))
public class SmsConfiguration {
}
