package org.alnovel.server.utils.jackson;

import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.deser.std.FromStringDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import org.alnovel.utils.DateTime;
import org.springframework.stereotype.Component;

/**
 * Holds the Jackson object mapper shared by the server. Date times are written and read in their ISO-8601 text
 * form, and unknown properties in the input are ignored.
 */
@Component
public class JacksonConfiguration {

    private static class DateTimeDeserializer extends FromStringDeserializer<DateTime> {
        private static final long serialVersionUID = 1L;

        DateTimeDeserializer() {
            super(DateTime.class);
        }

        @Override
        protected DateTime _deserialize(final String value, final DeserializationContext ctxt) {
            return DateTime.parse(value);
        }
    }

    private volatile ObjectMapper objectMapper;

    /**
     * Applies the settings to the given object mapper
     */
    public void configure(final ObjectMapper objectMapper) {
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

        final SimpleModule module = new SimpleModule("Alnovel");
        module.addSerializer(DateTime.class, ToStringSerializer.instance);
        module.addDeserializer(DateTime.class, new DateTimeDeserializer());
        objectMapper.registerModule(module);
    }

    /**
     * Returns the object mapper, created with {@link #configure(ObjectMapper)} on first use
     */
    public ObjectMapper getObjectMapper() {
        ObjectMapper result = objectMapper;
        if (result == null) {
            synchronized (this) {
                result = objectMapper;
                if (result == null) {
                    result = new ObjectMapper();
                    configure(result);
                    objectMapper = result;
                }
            }
        }
        return result;
    }
}
