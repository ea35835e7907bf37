/*
 * Stores any object under a parameter name as a string list holding its Jackson canonical type and
 * its JSON text, and rebuilds the object from that list on read. setObject writes the pair through
 * doSet, or removes the name when the value is null. getObject reads the list back through
 * getStringList and deserializes the JSON into the recorded type.
 */
package org.alnovel.server.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.util.Arrays;
import java.util.List;

import org.alnovel.utils.AbstractParameterStorage;
import org.alnovel.utils.CollectionHelper;

/**
 * Abstract implementation of {@link ObjectParameterStorage}
 * 
 */
public abstract class AbstractObjectParameterStorage extends AbstractParameterStorage implements ObjectParameterStorage {

    private final ObjectMapper objectMapper;

    public AbstractObjectParameterStorage(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    @Override
    public Object getObject(String name) {
        List<String> canonicalClassListJson = getStringList(name);
        if (CollectionHelper.isEmpty(canonicalClassListJson)) {
            return null;
        }
        JavaType type;
        String ser;
        int size = canonicalClassListJson.size();
        TypeFactory typeFactory = objectMapper.getTypeFactory();
        // A one-element list holds only JSON, so it is read as plain Object. With two or more
        // elements, the first is the canonical type, the second is the JSON, and any later ones
        // are ignored.
        if (size == 1) {
            type = typeFactory.constructType(Object.class);
            ser = canonicalClassListJson.get(0);
        } else {
            type = typeFactory.constructFromCanonical(canonicalClassListJson.get(0));
            ser = canonicalClassListJson.get(1);
        }
        try {
            return objectMapper.readValue(ser, type);
        } catch (Exception e) {
            // Only failures of readValue are wrapped here. A bad canonical type name fails
            // earlier, outside the try.
            throw new IllegalStateException("Couldn't read object for name " + name + " from " + canonicalClassListJson, e);
        }
    }

    @Override
    public void setObject(String name, Object value) {
        if (value == null) {
            remove(name);
        } else {
            // The runtime class is recorded, not the declared type. For a raw collection class
            // such as ArrayList the element type resolves to Object, so its items come back in
            // Jackson's default Object forms.
            JavaType type = objectMapper.getTypeFactory().constructType(value.getClass());
            String ser;
            try {
                ser = objectMapper.writeValueAsString(value);
            } catch (JsonProcessingException e) {
                throw new IllegalStateException("Couldn't write object for name " + name + " with value " + value, e);
            }
            doSet(name, Arrays.asList(type.toCanonical(), ser));
        }

    }

}
