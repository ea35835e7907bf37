/*
 * Spring factory bean that builds the application's RestTemplate. HTTP calls go through Apache
 * HttpComponents with fixed connect and read timeouts. The default Jackson JSON converters are
 * given the ObjectMapper from JacksonConfiguration, so outgoing and incoming JSON follows the
 * application's serialization settings.
 */
package org.alnovel.impl.utils;

import org.alnovel.server.utils.jackson.JacksonConfiguration;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AbstractFactoryBean;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * A custom {@link RestTemplate} instance factory
 * 
 */
@Component
public class RestTemplateFactoryBean extends AbstractFactoryBean<RestTemplate> {

    /**
     * In milliseconds, so 10 seconds, used for both connecting and reading.
     */
    private static final int TIMEOUT = 10000;

    /**
     * Injected before createInstance runs, since AbstractFactoryBean builds its singleton after
     * properties are set.
     */
    @Autowired
    private JacksonConfiguration jacksonConfiguration;

    public Class<?> getObjectType() {
        return RestTemplate.class;
    }

    @Override
    protected RestTemplate createInstance() throws Exception {
        RestTemplate restTemplate = new RestTemplate();

        HttpComponentsClientHttpRequestFactory requestFactory = new HttpComponentsClientHttpRequestFactory();
        requestFactory.setReadTimeout(TIMEOUT);
        requestFactory.setConnectTimeout(TIMEOUT);
        restTemplate.setRequestFactory(requestFactory);

        // Make the JSON message converter use our ObjectMapper
        for (HttpMessageConverter<?> messageConverter : restTemplate.getMessageConverters()) {
            // The loop has no break, so every Jackson converter in the default list gets the
            // mapper, not just the first.
            if (messageConverter instanceof MappingJackson2HttpMessageConverter) {
                MappingJackson2HttpMessageConverter jackson = (MappingJackson2HttpMessageConverter) messageConverter;
                jackson.setObjectMapper(jacksonConfiguration.getObjectMapper());
            }
        }

        return restTemplate;
    }
}
