/*
 * Spring HTTP JSON converter registered under the bean name jsonMessageConverter. After injection
 * it replaces its own ObjectMapper with the shared one from JacksonConfiguration, so message
 * bodies use the same Jackson settings as the web RPC handler.
 */
package org.alnovel.server.spring.webrpc;

import javax.annotation.PostConstruct;

import org.alnovel.server.utils.jackson.JacksonConfiguration;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.stereotype.Component;

@Component("jsonMessageConverter")
public class JsonMessageConverter extends MappingJackson2HttpMessageConverter {

    @Autowired
    private JacksonConfiguration jacksonConfiguration;

    @PostConstruct
    public void initialize() {
        setObjectMapper(jacksonConfiguration.getObjectMapper());
    }
}
