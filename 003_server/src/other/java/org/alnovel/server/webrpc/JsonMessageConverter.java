/*
 * Spring HTTP message converter registered under the bean name "jsonMessageConverter". It swaps
 * its default ObjectMapper for the one held by JacksonConfiguration once injection is done.
 */
package org.alnovel.server.webrpc;

import javax.annotation.PostConstruct;

import org.alnovel.server.utils.jackson.JacksonConfiguration;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.stereotype.Component;

@Component("jsonMessageConverter")
public class JsonMessageConverter extends MappingJackson2HttpMessageConverter {

    @Autowired
    private JacksonConfiguration jacksonConfiguration;

    /**
     * Runs after the autowired field is set; the converter uses its default mapper until then.
     */
    @PostConstruct
    public void initialize() {
        setObjectMapper(jacksonConfiguration.getObjectMapper());
    }

}
