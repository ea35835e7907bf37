package org.alnovel.server.utils.jackson;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.deser.BeanDeserializerModifier;
import com.fasterxml.jackson.databind.deser.std.DelegatingDeserializer;
import com.fasterxml.jackson.databind.deser.std.FromStringDeserializer;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import org.alnovel.model.Bean;
import org.alnovel.model.messaging.notifications.INotificationType;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.PrefixedEnum;
import org.springframework.stereotype.Component;

/**
 * Holds the Jackson object mapper shared by the server. Date times are written and read in their ISO-8601 text
 * form, and unknown properties in the input are ignored. A model bean in the input may name its concrete class in a
 * "class" property, as the browser client writes it (and as results are written): a subclass of the expected type is
 * then read. A profile field is read as a basic profile field's name or as a custom field, a
 * notification type by its name.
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
     * Reads a model bean as the class named in its "class" property, when that is a subclass of the expected type
     */
    private static class ClassPropertyDeserializer extends DelegatingDeserializer {
        private static final long serialVersionUID = 1L;

        ClassPropertyDeserializer(final JsonDeserializer<?> delegate) {
            super(delegate);
        }

        @Override
        public Object deserialize(final JsonParser p, final DeserializationContext ctxt) throws IOException {
            final JsonNode node = ctxt.readTree(p);
            final String className = node.path("class").asText(null);
            if (className != null && !className.equals(handledType().getName())) {
                final Class<?> type;
                try {
                    type = Class.forName(className, false, Bean.class.getClassLoader());
                } catch (final ClassNotFoundException e) {
                    return ctxt.handleWeirdStringValue(handledType(), className, "Unknown class");
                }
                if (handledType().isAssignableFrom(type)) {
                    return ctxt.readTreeAsValue(node, type);
                }
            }
            final JsonParser nodeParser = node.traverse(p.getCodec());
            nodeParser.nextToken();
            return _delegatee.deserialize(nodeParser, ctxt);
        }

        @Override
        protected JsonDeserializer<?> newDelegatingInstance(final JsonDeserializer<?> newDelegatee) {
            return new ClassPropertyDeserializer(newDelegatee);
        }
    }

    /**
     * Reads a profile field: a basic one by its name, a custom one as its custom field
     */
    private static class ProfileFieldDeserializer extends StdDeserializer<ProfileField> {
        private static final long serialVersionUID = 1L;

        ProfileFieldDeserializer() {
            super(ProfileField.class);
        }

        @Override
        public ProfileField deserialize(final JsonParser p, final DeserializationContext ctxt) throws IOException {
            if (p.currentToken() == JsonToken.VALUE_STRING) {
                return BasicProfileField.valueOf(p.getText());
            }
            return ctxt.readValue(p, CustomFieldVO.class);
        }
    }

    /**
     * Reads a notification type by its name (or prefix.name), among the notification type enums of the expected type
     */
    private static class NotificationTypeDeserializer<T> extends StdDeserializer<T> {
        private static final long serialVersionUID = 1L;

        NotificationTypeDeserializer(final Class<T> type) {
            super(type);
        }

        @Override
        @SuppressWarnings("unchecked")
        public T deserialize(final JsonParser p, final DeserializationContext ctxt) throws IOException {
            final String name = p.getValueAsString();
            for (final Class<? extends PrefixedEnum> type : INotificationType.Mapping.get().values()) {
                if (handledType().isAssignableFrom(type)) {
                    for (final PrefixedEnum constant : type.getEnumConstants()) {
                        if (constant.name().equals(name) || (constant.prefix() + "." + constant.name()).equals(name)) {
                            return (T) constant;
                        }
                    }
                }
            }
            return (T) ctxt.handleWeirdStringValue(handledType(), name, "Unknown notification type");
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
        module.addDeserializer(ProfileField.class, new ProfileFieldDeserializer());
        module.addDeserializer(INotificationType.class, new NotificationTypeDeserializer<>(INotificationType.class));
        module.addDeserializer(UserNotificationType.class, new NotificationTypeDeserializer<>(UserNotificationType.class));
        module.setDeserializerModifier(new BeanDeserializerModifier() {
            @Override
            public JsonDeserializer<?> modifyDeserializer(final DeserializationConfig config, final BeanDescription description,
                    final JsonDeserializer<?> deserializer) {
                // Also a model interface (an account owner): the class names its implementation
                final Class<?> type = description.getBeanClass();
                return Bean.class.isAssignableFrom(type) || type.isInterface() && type.getName().startsWith("org.alnovel.model.")
                        ? new ClassPropertyDeserializer(deserializer) : deserializer;
            }
        });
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
