/*
 * Makes Spring's Jackson HTTP message converter serialize and parse JSON with the ObjectMapper
 * held by JacksonConfiguration, swapping it in once right after injection.
 */
package org.alnovel.server.spring.push;

import javax.annotation.PostConstruct;

import org.alnovel.server.utils.jackson.JacksonConfiguration;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.stereotype.Component;

/**
 * Custom message converter that handles Json formatting
 */
@Component("jsonMessageConverter")
public class JsonMessageConverter extends MappingJackson2HttpMessageConverter {
    @Autowired
    private JacksonConfiguration jacksonConfiguration;

    @PostConstruct
    public void initialize() {
        // This runs in @PostConstruct because the injected field is still null while the
        // constructor runs.
        setObjectMapper(jacksonConfiguration.getObjectMapper());
    }
}
