/*
 * Spring MVC configuration for the REST layer. It scans the API, root and exceptions packages for
 * controllers and components, leaving out other @Configuration classes. It registers String
 * converters for DateTime and for every ValuedEnum type found on the classpath. It also sets up
 * content negotiation that ignores the Accept header, plus beans for exception and multipart
 * resolution.
 */
package org.alnovel.server.rest;

import java.util.Set;

import org.alnovel.server.content.CustomCommonsMultiPartResolver;
import org.alnovel.server.rest.api.RestApiPackage;
import org.alnovel.server.rest.exceptions.ExceptionResolver;
import org.alnovel.server.rest.exceptions.RestExceptionsPackage;
import org.alnovel.server.rest.ValuedEnum;
import org.alnovel.server.rest.root.RestRootPackage;
import org.alnovel.server.spring.StringToDateTimeConverter;
import org.alnovel.server.spring.StringToValuedEnumConverter;
import org.alnovel.utils.DateTime;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;
import org.springframework.core.type.filter.AssignableTypeFilter;
import org.springframework.format.FormatterRegistry;
import org.springframework.http.MediaType;
import org.springframework.web.multipart.MultipartResolver;
import org.springframework.web.servlet.config.annotation.ContentNegotiationConfigurer;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
@EnableWebMvc
@ComponentScan(
        basePackageClasses = { RestApiPackage.class, RestRootPackage.class, RestExceptionsPackage.class },
        excludeFilters = @ComponentScan.Filter(type = FilterType.ANNOTATION, classes = { Configuration.class })
        )
public class RestConfiguration implements WebMvcConfigurer {

    @Override
    public void addFormatters(FormatterRegistry registry) {
        registry.addConverter(String.class, DateTime.class, new StringToDateTimeConverter());

        // true keeps Spring's default filters, so @Component classes in the scanned package are
        // returned too; the isAssignableFrom check below keeps only ValuedEnum types. Interfaces,
        // ValuedEnum itself among them, are not returned as candidates.
        ClassPathScanningCandidateComponentProvider provider = new ClassPathScanningCandidateComponentProvider(true);
        provider.addIncludeFilter(new AssignableTypeFilter(ValuedEnum.class));
        // The package of ValuedEnum and its subpackages (among them the REST model) are scanned, so
        // ValuedEnum types elsewhere get no converter.
        Set<BeanDefinition> components = provider.findCandidateComponents(ValuedEnum.class.getPackage().getName());
        for (BeanDefinition component : components) {
            try {
                // A class that cannot be loaded is skipped and gets no converter.
                @SuppressWarnings("rawtypes")
                Class type = Class.forName(component.getBeanClassName());
                // The raw Class type lets the converter target a type that is known only at
                // runtime.
                if (ValuedEnum.class.isAssignableFrom(type)) {
                    registry.addConverter(String.class, type, new StringToValuedEnumConverter(type));
                }
            } catch (ClassNotFoundException e) {
                // Ignore
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void configureContentNegotiation(
            final ContentNegotiationConfigurer configurer) {
        // With the Accept header ignored, MediaType.ALL is the requested type for every request,
        // so the produces list of each mapping and the available converters decide the response
        // format.
        configurer.defaultContentType(MediaType.ALL);
        configurer.ignoreAcceptHeader(true);

        // Prevent interpreting the path info as the extension
        configurer.favorPathExtension(false);
    }

    @Bean
    public ExceptionResolver exceptionResolver() {
        return new ExceptionResolver();
    }

    @Bean
    public MultipartResolver multipartResolver() {
        // Spring's dispatcher looks up the multipart resolver by the bean name multipartResolver,
        // which this method name supplies.
        return new CustomCommonsMultiPartResolver();
    }
}
