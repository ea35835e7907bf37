package org.alnovel.bootstrap;

import org.alnovel.impl.ApplicationHandlerImpl;
import org.alnovel.security.Security;
import org.alnovel.server.utils.JsonConverter;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;

/**
 * Root configuration of the service layer: the components of {@code org.alnovel.impl}, the
 * {@link Security} implementation of each service, and the JSON converter and Jackson
 * configuration of {@code org.alnovel.server.utils} that the services use.
 */
@Configuration
@ComponentScan(basePackageClasses = { ApplicationHandlerImpl.class, Security.class, JsonConverter.class }, excludeFilters = @ComponentScan.Filter(type = FilterType.ANNOTATION, classes = Configuration.class))
public class ServicesConfiguration {
}
