package org.alnovel.server.utils.jackson;

import java.io.IOException;
import java.util.Collection;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.deser.std.FromStringDeserializer;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.jsontype.BasicPolymorphicTypeValidator;
import com.fasterxml.jackson.databind.jsontype.NamedType;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import org.alnovel.impl.utils.notifications.UserNotificationMapping;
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
 * form, and unknown properties in the input are ignored. A model bean is read as the subclass that its
 * <code>class</code> property names, as the browser client writes it, or else as the declared type. A notification
 * type, whose name alone may stand in several families, is written as <code>prefix.NAME</code>.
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
     * Reads a notification type from <code>prefix.NAME</code>, or a user notification type from its name
     */
    private static class NotificationTypeDeserializer<T extends INotificationType> extends FromStringDeserializer<T> {
        private static final long serialVersionUID = 1L;

        NotificationTypeDeserializer(final Class<T> type) {
            super(type);
        }

        @Override
        @SuppressWarnings({ "unchecked", "rawtypes" })
        protected T _deserialize(final String value, final DeserializationContext ctxt) throws IOException {
            final int dot = value.indexOf('.');
            final Class<? extends PrefixedEnum> family = dot < 0 ? null : INotificationType.Mapping.get().get(value.substring(0, dot));
            final Object type = family == null ? UserNotificationMapping.getByName(value) : Enum.valueOf((Class) family, value.substring(dot + 1));
            if (!handledType().isInstance(type)) {
                return (T) ctxt.handleWeirdStringValue(handledType(), value, "not a notification type");
            }
            return (T) type;
        }
    }

    /**
     * Reads a profile field: a basic profile field from its name, or a custom field from its object
     */
    private static class ProfileFieldDeserializer extends StdDeserializer<ProfileField> {
        private static final long serialVersionUID = 1L;

        ProfileFieldDeserializer() {
            super(ProfileField.class);
        }

        @Override
        public ProfileField deserialize(final JsonParser p, final DeserializationContext ctxt) throws IOException {
            if (p.hasToken(JsonToken.VALUE_STRING)) {
                return BasicProfileField.valueOf(p.getText());
            }
            return ctxt.readValue(p, CustomFieldVO.class);
        }
    }

    /**
     * Writes a prefixed enum as <code>prefix.NAME</code>
     */
    private static class PrefixedEnumSerializer extends StdSerializer<PrefixedEnum> {
        private static final long serialVersionUID = 1L;

        PrefixedEnumSerializer() {
            super(PrefixedEnum.class);
        }

        @Override
        public void serialize(final PrefixedEnum value, final JsonGenerator gen, final SerializerProvider provider) throws IOException {
            gen.writeString(value.prefix() + "." + value.name());
        }
    }

    /**
     * Reads the <code>class</code> property of the model beans (org.alnovel.model), and writes none
     */
    private static class ModelTypeResolverBuilder extends ObjectMapper.DefaultTypeResolverBuilder {
        private static final long serialVersionUID = 1L;
        private static final String MODEL_PACKAGE = "org.alnovel.model.";

        ModelTypeResolverBuilder() {
            super(ObjectMapper.DefaultTyping.NON_FINAL, BasicPolymorphicTypeValidator.builder().allowIfSubType(MODEL_PACKAGE).build());
            init(JsonTypeInfo.Id.CLASS, null);
            inclusion(JsonTypeInfo.As.PROPERTY);
            typeProperty("class");
        }

        @Override
        public TypeSerializer buildTypeSerializer(final SerializationConfig config, final JavaType baseType, final Collection<NamedType> subtypes) {
            return null;
        }

        @Override
        public boolean useForType(final JavaType type) {
            return type.getRawClass().getName().startsWith(MODEL_PACKAGE) && !type.isEnumType() && !type.isTypeOrSubTypeOf(PrefixedEnum.class)
                    && !type.hasRawClass(ProfileField.class)
                    && !type.isContainerType() && super.useForType(type);
        }
    }

    private volatile ObjectMapper objectMapper;

    /**
     * Applies the settings to the given object mapper
     */
    public void configure(final ObjectMapper objectMapper) {
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        objectMapper.configure(MapperFeature.USE_BASE_TYPE_AS_DEFAULT_IMPL, true);
        objectMapper.setDefaultTyping(new ModelTypeResolverBuilder());

        final SimpleModule module = new SimpleModule("Alnovel");
        module.addSerializer(DateTime.class, ToStringSerializer.instance);
        module.addDeserializer(DateTime.class, new DateTimeDeserializer());
        module.addSerializer(PrefixedEnum.class, new PrefixedEnumSerializer());
        module.addDeserializer(INotificationType.class, new NotificationTypeDeserializer<>(INotificationType.class));
        module.addDeserializer(ProfileField.class, new ProfileFieldDeserializer());
        module.addDeserializer(UserNotificationType.class, new NotificationTypeDeserializer<>(UserNotificationType.class));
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
