/*
 * Spring component that makes this Jackson HTTP message converter serialize with the ObjectMapper
 * held by JacksonConfiguration instead of a default mapper.
 */
package org.alnovel.server.push;

import javax.annotation.PostConstruct;

import org.alnovel.server.utils.jackson.JacksonConfiguration;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.stereotype.Component;

/**
 * Custom {@link HttpMessageConverter} that uses the configured Jackson {@link ObjectMapper}
 *
 */
@Component
public class JsonMessageConverter extends MappingJackson2HttpMessageConverter {

    @Autowired
    private JacksonConfiguration jacksonConfiguration;

    @PostConstruct
    public void initialize() {
        // This runs after injection, because the autowired field is still null while the
        // constructor runs.
        setObjectMapper(jacksonConfiguration.getObjectMapper());
    }
}
