/*
 * Once the bean is built, creates one ObjectMapper set up by JacksonConfiguration and installs it
 * in each Jackson JSON converter it can reach. Those are the converters of the
 * RequestMappingHandlerAdapter and those kept by the return-value handlers of the
 * ExceptionHandlerExceptionResolver. Either bean may be missing from the context, and its part is
 * then skipped. This gives normal handler responses and exception-handler responses the same
 * serialization settings.
 */
package org.alnovel.server.rest.root;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.alnovel.server.utils.jackson.JacksonConfiguration;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.stereotype.Component;
import org.springframework.web.method.support.HandlerMethodReturnValueHandler;
import org.springframework.web.method.support.HandlerMethodReturnValueHandlerComposite;
import org.springframework.web.servlet.mvc.method.annotation.ExceptionHandlerExceptionResolver;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerAdapter;

@Component
public class ObjectMapperConfig {

    @Autowired
    private JacksonConfiguration jacksonConfiguration;

    // Not required: some contexts don't have a request mapping adapter
    @Autowired(required = false)
    private RequestMappingHandlerAdapter requestMappingHandlerAdapter;

    /**
     * injection may return null in case the bean is not available
     */
    @Autowired(required = false)
    private ExceptionHandlerExceptionResolver exceptionHandlerExceptionResolver;

    private ObjectMapper objectMapper;

    @PostConstruct
    public void init() {
        objectMapper = new ObjectMapper();
        // All converters found below receive this one configured instance.
        jacksonConfiguration.configure(objectMapper);

        if (requestMappingHandlerAdapter != null) {
            findAndConfigure(requestMappingHandlerAdapter.getMessageConverters());
        }

        if (exceptionHandlerExceptionResolver != null) {
            final HandlerMethodReturnValueHandlerComposite returnHandlers = exceptionHandlerExceptionResolver.getReturnValueHandlers();
            for (final HandlerMethodReturnValueHandler handler : returnHandlers.getHandlers()) {
                try {
                    // Each handler's "messageConverters" field is read by reflection, searched up
                    // its class hierarchy with access forced.
                    final Field field = FieldUtils.getField(handler.getClass(), "messageConverters", true);
                    if (field == null) {
                        // Handlers with no such field are passed over.
                        continue;
                    }

                    @SuppressWarnings("unchecked")
                    final List<HttpMessageConverter<?>> messageConverters = (List<HttpMessageConverter<?>>) field.get(handler);
                    findAndConfigure(messageConverters);
                } catch (IllegalArgumentException | IllegalAccessException e) {
                    // A field that can't be read from this handler skips that handler instead of
                    // failing startup.
                    continue;
                }
            }
        }

    }

    private void findAndConfigure(final Collection<HttpMessageConverter<?>> converters) {
        // Only MappingJackson2HttpMessageConverter instances, subclasses included, get the mapper;
        // other converters in the list are left as they are.
        converters.stream()
                .filter(m -> m instanceof MappingJackson2HttpMessageConverter)
                .map(m -> (MappingJackson2HttpMessageConverter) m)
                .forEach(m -> m.setObjectMapper(objectMapper));
    }
}
