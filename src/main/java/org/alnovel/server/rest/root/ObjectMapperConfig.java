/*
 * Builds one ObjectMapper configured by JacksonConfiguration once injection is done. It installs
 * that mapper on every Jackson JSON converter found in the request mapping handler adapter and in
 * the exception resolver's return value handlers. This way normal responses and exception-handler
 * responses serialize with the same settings. Both Spring beans are optional, and whichever is
 * absent is skipped.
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

    @Autowired(required = false)
    private RequestMappingHandlerAdapter requestMappingHandlerAdapter;

    @Autowired(required = false)
    private ExceptionHandlerExceptionResolver exceptionHandlerExceptionResolver;

    /**
     * Created in init() and shared by every converter it is set on.
     */
    private ObjectMapper objectMapper;

    @PostConstruct
    public void init() {
        objectMapper = new ObjectMapper();
        jacksonConfiguration.configure(objectMapper);
        if (requestMappingHandlerAdapter != null) {
            findAndConfigure(requestMappingHandlerAdapter.getMessageConverters());
        }
        if (exceptionHandlerExceptionResolver != null) {
            // Exception handlers write their responses through these return value handlers, so
            // their converters must be updated too.
            final HandlerMethodReturnValueHandlerComposite returnHandlers = exceptionHandlerExceptionResolver.getReturnValueHandlers();
            for (final HandlerMethodReturnValueHandler handler : returnHandlers.getHandlers()) {
                try {
                    // The handlers do not expose their converters, so the private field named
                    // "messageConverters" is read by reflection with access forced; a handler
                    // without that field is skipped.
                    final Field field = FieldUtils.getField(handler.getClass(), "messageConverters", true);
                    if (field == null) {
                        continue;
                    }
                    @SuppressWarnings("unchecked")
                    final List<HttpMessageConverter<?>> messageConverters = (List<HttpMessageConverter<?>>) field.get(handler);
                    findAndConfigure(messageConverters);
                } catch (IllegalArgumentException | IllegalAccessException e) {
                    continue;
                }
            }
        }
    }

    private void findAndConfigure(final Collection<HttpMessageConverter<?>> converters) {
        // Only converters that are MappingJackson2HttpMessageConverter instances (subclasses
        // included) get the mapper, set in place; all other converters are left untouched.
        converters.stream()
                .filter(m -> m instanceof MappingJackson2HttpMessageConverter)
                .map(m -> (MappingJackson2HttpMessageConverter) m)
                .forEach(m -> m.setObjectMapper(objectMapper));
    }

}
