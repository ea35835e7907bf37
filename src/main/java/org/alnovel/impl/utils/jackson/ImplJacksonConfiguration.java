/*
 * Extends the base Jackson setup so that JPA entities travel as bare ids. configure applies the
 * parent settings first and then registers one module. That module holds an EntityDeserializer for
 * each entity type in the persistence metamodel and one EntitySerializer for SimpleEntity. Being
 * @Primary, this bean is chosen when several JacksonConfiguration beans could be injected.
 */
package org.alnovel.impl.utils.jackson;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleDeserializers;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.module.SimpleSerializers;

import java.util.Set;

import javax.persistence.EntityManagerFactory;
import javax.persistence.metamodel.EntityType;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.server.utils.jackson.JacksonConfiguration;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

@Component
@Primary
public class ImplJacksonConfiguration extends JacksonConfiguration {

    /**
     * Read only while configure runs, so configure must be called after Spring has injected this
     * bean.
     */
    @Autowired
    private EntityManagerFactory entityManagerFactory;

    @Override
    public void configure(final ObjectMapper objectMapper) {
        // The parent configuration runs before the entity module is registered.
        super.configure(objectMapper);

        final SimpleModule module = new SimpleModule("Entities");
        configureModule(module);
        objectMapper.registerModule(module);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void configureModule(final SimpleModule module) {
        // Add deserializers based on EntityManager's metamodel
        final SimpleDeserializers deserializers = new SimpleDeserializers();
        final Set<EntityType<?>> entities = entityManagerFactory.getMetamodel().getEntities();
        for (final EntityType<?> entity : entities) {
            // The cast is unchecked, so a metamodel class that is not a SimpleEntity does not fail
            // here.
            final Class<SimpleEntity> entityType = (Class<SimpleEntity>) entity.getJavaType();
            deserializers.addDeserializer(entityType, new EntityDeserializer(entityType));
        }
        module.setDeserializers(deserializers);

        // Add serializer for SimpleEntity
        final SimpleSerializers serializers = new SimpleSerializers();
        // One registration covers all entity subclasses, because SimpleSerializers also matches a
        // value's superclasses against registered types.
        serializers.addSerializer(new EntitySerializer());
        module.setSerializers(serializers);
    }

}
