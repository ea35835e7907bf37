/*
 * Builds a separate Jackson ObjectMapper that masks every Long on output and unmasks it on input
 * using the application's IdMask. The mapper starts as a copy of the shared configured mapper, so
 * the shared one keeps writing plain numbers. The copy adds a module whose serializer writes the
 * masked id as a JSON string and whose deserializer accepts string or numeric tokens.
 * getObjectMapper returns null until initialize has run.
 */
package org.alnovel.impl.utils;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.deser.std.StdScalarDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.StdScalarSerializer;

import java.io.IOException;

import javax.annotation.PostConstruct;

import org.alnovel.impl.ApplicationHandler;
import org.alnovel.server.utils.jackson.JacksonConfiguration;
import org.alnovel.utils.coercion.CoercionException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Add Jackson serializers and deserializers that mask IDs
 */
@Component
public class IdMaskJacksonConfiguration {
    /**
     * An inner, non-static class, so it can reach applicationHandler of the enclosing component.
     */
    private class IdMaskDeserializer extends StdScalarDeserializer<Long> {
        private static final long serialVersionUID = 1L;

        protected IdMaskDeserializer(final Class<Long> type) {
            super(type);
        }

        @Override
        public Long deserialize(final JsonParser jsonParser,
                final DeserializationContext context)
                throws IOException, JsonProcessingException {
            // Any token other than a string or a number leaves id null, and that null is passed as
            // is to remove(Long).
            final JsonToken t = jsonParser.getCurrentToken();
            Long id = null;
            if (t == JsonToken.VALUE_STRING) {
                final String text = jsonParser.getText();
                if (text != null) {
                    try {
                        id = Long.parseLong(text);
                    } catch (final NumberFormatException e) {
                        // Non-numeric text is reported as a CoercionException that carries the
                        // original text.
                        throw new CoercionException(text, e);
                    }
                }
            } else if (t == JsonToken.VALUE_NUMBER_INT || t == JsonToken.VALUE_NUMBER_FLOAT) {
                // A float token is truncated by longValue, so 12.9 becomes 12.
                id = jsonParser.getNumberValue().longValue();
            }
            return applicationHandler.getIdMask().remove(id);
        }
    }

    private class IdMaskSerializer extends StdScalarSerializer<Long> {
        private static final long serialVersionUID = 1L;

        protected IdMaskSerializer(final Class<Long> type) {
            super(type);
        }

        @Override
        public void serialize(final Long value,
                final JsonGenerator jsonGenerator, final SerializerProvider provider)
                throws IOException, JsonGenerationException {
            final Long id = applicationHandler.getIdMask().apply(value);
            // Written as a JSON string rather than a number; the deserializer's VALUE_STRING
            // branch reads it back.
            jsonGenerator.writeString(id.toString());
        }
    }

    @Autowired
    private JacksonConfiguration jacksonConfiguration;

    @Autowired
    private ApplicationHandler applicationHandler;

    private ObjectMapper objectMapper;

    public ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    @PostConstruct
    public void initialize() {
        // Define a new object mapper which is a copy of the conventional one, but has
        // the masking module included
        objectMapper = jacksonConfiguration.getObjectMapper().copy();
        final SimpleModule module = new SimpleModule("IdMask");
        module.addSerializer(Long.class, new IdMaskSerializer(Long.class));
        // Registering for Long.TYPE as well covers primitive long properties, which Long.class
        // alone would not match.
        module.addSerializer(Long.TYPE, new IdMaskSerializer(Long.TYPE));
        module.addDeserializer(Long.class, new IdMaskDeserializer(Long.class));
        module.addDeserializer(Long.TYPE, new IdMaskDeserializer(Long.TYPE));
        objectMapper.registerModule(module);
    }
}
