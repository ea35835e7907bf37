package org.alnovel.server.utils.jackson;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.deser.std.FromStringDeserializer;
import com.fasterxml.jackson.databind.jsontype.BasicPolymorphicTypeValidator;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import org.alnovel.model.Bean;
import org.alnovel.utils.DateTime;
import org.springframework.stereotype.Component;

/**
 * Holds the Jackson object mapper shared by the server. Date times are written and read in their ISO-8601 text
 * form, and unknown properties in the input are ignored. The shared mapper (web-rpc, push) also
 * writes and reads the concrete class of the model beans in a "class" property, as the browser
 * client does (JsonHandler): an object without it is read as the declared type.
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

    /**
     * Types the model beans and the abstract model types (such as an account owner)
     */
    private static class ModelTypeResolverBuilder extends ObjectMapper.DefaultTypeResolverBuilder {
        private static final long serialVersionUID = 1L;

        ModelTypeResolverBuilder() {
            super(ObjectMapper.DefaultTyping.NON_FINAL, BasicPolymorphicTypeValidator.builder().allowIfSubType("org.alnovel.").build());
            init(JsonTypeInfo.Id.CLASS, null);
            inclusion(JsonTypeInfo.As.PROPERTY);
            typeProperty("class");
        }

        @Override
        public boolean useForType(final JavaType type) {
            return !type.isContainerType() && !type.isEnumType()
                    && (type.isTypeOrSubTypeOf(Bean.class) || type.isAbstract() && type.getRawClass().getName().startsWith("org.alnovel.model."));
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
                    result.configure(MapperFeature.USE_BASE_TYPE_AS_DEFAULT_IMPL, true);
                    result.setDefaultTyping(new ModelTypeResolverBuilder());
                    objectMapper = result;
                }
            }
        }
        return result;
    }
}
