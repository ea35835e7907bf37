/*
 * Turns JSON bodies or form parameters into WebRpcRequest objects and writes results and errors
 * back as JSON. A WebRpcRequest pairs the resolved Method with its converted arguments. Each
 * readRequest variant fills an Input with an operation name and JsonNode parameters. doReadRequest
 * then checks the argument count and converts each node with resolveParameter, which resolves
 * generic types against the service interface before Jackson maps them. Results pass through
 * wrapSuccess, whose choice of wrapper class decides whether class names are written; errors pass
 * through wrapError. The ObjectMapper is taken from JsonConverter in initialize, so reads and
 * writes depend on that hook having run.
 */
package org.alnovel.server.webrpc;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.JsonLocation;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;
import com.google.common.reflect.TypeToken;

import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.model.AlnovelException;
import org.alnovel.server.utils.IOHelper;
import org.alnovel.server.utils.JsonConverter;
import org.alnovel.server.utils.jackson.JsonValueContainer;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WebRpcContentHandlerImpl implements WebRpcContentHandler {

    /**
     * Shared zero-length array for requests without arguments; being empty, sharing it cannot leak
     * state between requests.
     */
    private static final JsonNode[] EMPTY_NODE_ARRAY = new JsonNode[0];

    /**
     * Simple inner class that wraps a collection result, including the class
     * of its elements
     */
    public static class CollectionWrapper {
        private Collection<Object> result;

        public CollectionWrapper(final Collection<?> result) {
            this.result = (Collection<Object>) result;
        }

        /**
         * On a collection property the type id applies to each element, so every element gets its
         * Java class name under a "class" property.
         */
        @JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "class")
        public Collection<Object> getResult() {
            return result;
        }
    }

    /**
     * Simple inner class that wraps a scalar result, without type information
     */
    public static class ScalarResultWrapper {
        protected Object result;

        public ScalarResultWrapper(final Object result) {
            this.result = result;
        }

        /**
         * Id.NONE switches type ids off for this value, so scalars and scalar collections are
         * written as plain JSON values.
         */
        @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
        public Object getResult() {
            return result;
        }
    }

    /**
     * Simple inner class that wraps a result, including its class
     */
    public static class TypedResultWrapper {
        protected Object result;

        public TypedResultWrapper(final Object result) {
            this.result = result;
        }

        /**
         * Unlike the scalar wrapper, the result object carries its class name in a "class"
         * property, so polymorphic results can be told apart by the client.
         */
        @JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "class")
        public Object getResult() {
            return result;
        }
    }

    /**
     * The operation and parameters read from a request
     */
    protected static class Input {
        /**
         * Jackson binds this from the top-level body in the first readRequest; the other two
         * variants fill the fields directly.
         */
        private String operation;
        private JsonNode[] params;

        public String getOperation() {
            return operation;
        }

        public JsonNode[] getParams() {
            return params;
        }

        public void setOperation(final String operation) {
            this.operation = operation;
        }

        public void setParams(final JsonNode[] params) {
            this.params = params;
        }
    }

    /**
     * Return whether the object is a scalar. The scalar types are null, enums,
     * Number, String, Boolean, DateTime, Submodule, InputStream and Page.
     * Others will be treated as generic objects
     */
    public static boolean isScalar(final Object result) {
        // wrapSuccess uses this to pick a wrapper. Null counts as scalar, so a null result, or a
        // collection whose first element is null, is written without class names.
        return result == null ||
                result.getClass().isEnum() ||
                result instanceof Number ||
                result instanceof String ||
                result instanceof Boolean ||
                result instanceof DateTime ||
                result instanceof Submodule ||
                result instanceof InputStream ||
                // Page is serialized as a scalar
                result instanceof Page;
    }

    /**
     * Wraps an error, returning a map with its class, error code and properties
     */
    public static Map<String, Object> wrapError(final Throwable error, final ObjectMapper objectMapper) throws JsonProcessingException {
        // LinkedHashMap keeps "class" and "errorCode" first in the written JSON, followed by
        // exported properties in descriptor order.
        final Map<String, Object> result = new LinkedHashMap<String, Object>();
        // The code is the simple class name with a trailing "Exception" removed, passed through
        // StringHelper.transformCase with an underscore separator; for InvalidParametersException
        // the input to that call is "InvalidParameters".
        final String code = StringHelper.transformCase(StringHelper.removeEnd(error.getClass().getSimpleName(), "Exception"), true, '_');
        result.put("class", error.getClass().getName());
        result.put("errorCode", code);
        if (error instanceof AlnovelException) {
            // Properties are read through Spring bean introspection, so only getter-exposed values
            // are candidates, such as index and expectedType on a ParameterException.
            final BeanWrapper ex = new BeanWrapperImpl(error);
            for (final PropertyDescriptor property : ex.getPropertyDescriptors()) {
                final Method readMethod = property.getReadMethod();
                // Only getters declared by AlnovelException or its subclasses are exported, which
                // keeps Throwable's own properties such as stackTrace out.
                if (readMethod != null && AlnovelException.class.isAssignableFrom(readMethod.getDeclaringClass())) {
                    final String name = property.getName();
                    // Names on JsonConverter's blacklist are skipped even when an exception
                    // subclass declares a getter for them.
                    if (!JsonConverter.BLACKLISTED_ERROR_PROPERTIES.contains(name)) {
                        final Object value = ex.getPropertyValue(name);
                        if (value != null) {
                            // Each value is wrapped by wrapSuccess and serialized right away, so
                            // it gets the same class tagging as a normal result. The text is kept
                            // in a JsonValueContainer, and null values are left out of the map.
                            result.put(name, new JsonValueContainer(objectMapper.writeValueAsString(wrapSuccess(value))));
                        }
                    }
                }
            }
        }
        return result;
    }

    public static Object wrapSuccess(final Object result) {
        if (result instanceof Collection<?>) {
            // Only the first element decides. A list starting with a String is written as scalars
            // without class names, even if later elements are objects.
            final Object element = CollectionHelper.first((Collection<?>) result);
            if (isScalar(element)) {
                return new ScalarResultWrapper(result);
            } else {
                return new CollectionWrapper((Collection<?>) result);
            }
        } else if (isScalar(result)) {
            return new ScalarResultWrapper(result);
        } else {
            return new TypedResultWrapper(result);
        }
    }

    @Autowired
    private WebRpcServiceRegistry registry;
    @Autowired
    protected JsonConverter jsonConverter;
    /**
     * Null until initialize runs.
     */
    private ObjectMapper objectMapper;

    @PostConstruct
    public void initialize() {
        objectMapper = jsonConverter.getObjectMapper();
    }

    @Override
    public Object parseArgument(final Class<?> serviceInterface, final Method method, final int index, final String value) throws IOException {
        // The generic parameter type is used so type arguments survive. The raw string becomes a
        // JSON text node, so conversion relies on Jackson's coercion from strings, such as "42"
        // for a numeric parameter.
        final Type type = method.getGenericParameterTypes()[index];
        return resolveParameter(serviceInterface, method, index, type, TextNode.valueOf(value));
    }

    @Override
    public WebRpcRequest readRequest(final Class<?> serviceInterface, final InputStream in) throws IOException {
        Input input;
        try {
            // The body must be an object with "operation" and "params" fields. Any failure here,
            // not only bad syntax, becomes InvalidInputException with the original as cause.
            input = objectMapper.readValue(in, Input.class);
        } catch (final Exception e) {
            throw new InvalidInputException(e);
        } finally {
            // Closed in finally on success and failure alike, so the caller must not read the
            // stream again.
            IOHelper.close(in);
        }

        // The method can only be looked up after parsing, since its name comes from the body.
        final Method method = getMethod(serviceInterface, input.operation);
        return doReadRequest(serviceInterface, method, input);
    }

    @Override
    public WebRpcRequest readRequest(final Class<?> serviceInterface, final Method method, final InputStream in) {
        final Input input = new Input();
        // The caller has already chosen the method, so the body carries only arguments and the
        // operation name is copied from the method.
        input.operation = method.getName();

        JsonNode node;
        try {
            node = objectMapper.readValue(in, JsonNode.class);
        } catch (final JsonMappingException e) {
            // For empty streams, although the JSON says otherwise, treat it as null
            // Check if the input was empty by the error location
            final JsonLocation location = e.getLocation();
            if (location != null && (location.getLineNr() == 1 & location.getColumnNr() == 0)) {
                node = null;
            } else {
                throw new InvalidInputException(e);
            }
        } catch (final Exception e) {
            throw new InvalidInputException(e);
        } finally {
            IOHelper.close(in);
        }

        // The body shape sets the arguments. Null or an empty body means none. An array such as
        // [1, "a"] gives one node per element. Any other value, such as {"id": 5}, becomes the
        // only argument.
        if (node == null || node.isNull()) {
            // No parameters
            input.params = EMPTY_NODE_ARRAY;
        } else if (node.isArray()) {
            final int size = node.size();
            input.params = new JsonNode[size];
            for (int i = 0; i < size; i++) {
                input.params[i] = node.get(i);
            }
        } else {
            // Single parameter
            input.params = new JsonNode[1];
            input.params[0] = node;
        }
        return doReadRequest(serviceInterface, method, input);
    }

    @Override
    public WebRpcRequest readRequest(final Class<?> serviceInterface, final Method method, final Map<String, String[]> parameterMap) {
        final Input input = new Input();
        input.operation = method.getName();
        // Only the declared parameter count matters here, since form data can fill at most one
        // argument.
        final int paramCount = method.getParameterTypes().length;

        if (paramCount == 0) {
            // No parameters
            input.params = EMPTY_NODE_ARRAY;
        } else if (paramCount == 1) {
            // Convert the request parameters to a JSON object wrapped in an array, like [{param1: value, param2: [multi value]}]
            final ObjectNode object = objectMapper.createObjectNode();
            // Example: a=1&b=2&b=3 gives {"a":"1","b":["2","3"]}, which Jackson then binds to the
            // single parameter's type. Every value stays a JSON string.
            for (final Map.Entry<String, String[]> entry : parameterMap.entrySet()) {
                final String name = entry.getKey();
                final String[] value = entry.getValue();
                // Names without values are left out, so to the bound type they look the same as
                // absent fields.
                if (CollectionHelper.isEmpty(value)) {
                    continue;
                } else if (value.length == 1) {
                    object.put(name, value[0]);
                } else {
                    final ArrayNode array = objectMapper.createArrayNode();
                    for (final String element : value) {
                        array.add(element);
                    }
                    object.set(name, array);
                }
            }
            input.params = new JsonNode[] { object };
        } else {
            // A flat parameter map cannot be split across several arguments, so the call is
            // rejected before any conversion.
            throw new InvalidRequestException("Cannot call this method with multiple parameters");
        }
        return doReadRequest(serviceInterface, method, input);
    }

    @Override
    public void writeError(final WebRpcRequest request, final Throwable error, final OutputStream out) throws IOException {
        // Error responses carry class, errorCode and any exported properties at the top level of
        // the JSON object.
        objectMapper.writeValue(out, wrapError(error));
    }

    @Override
    public void writeResponse(final WebRpcRequest request, final Object result, final OutputStream out) throws IOException {
        // The wrapper makes the body an object with a "result" property; a returned String "text"
        // is written as {"result":"text"}.
        objectMapper.writeValue(out, wrapSuccess(result));
        // Make sure the response is flushed
        out.flush();
    }

    protected Method getMethod(final Class<?> serviceInterface, final String name) {
        // The name is tried as given first, then with a "get" prefix and capitalized, so the
        // operation "user" can resolve to getUser.
        Method method = registry.get(serviceInterface, name);
        if (method == null) {
            // Try with get
            method = registry.get(serviceInterface, "get" + StringUtils.capitalize(name));
            if (method == null) {
                throw new InvalidOperationException(serviceInterface, name);
            }
        }
        return method;
    }

    protected ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    private WebRpcRequest doReadRequest(final Class<?> serviceInterface, final Method method, final Input input) {
        final Type[] parameterTypes = method.getGenericParameterTypes();
        // A body whose params field is absent or null counts as zero arguments.
        final JsonNode[] paramNodes = ObjectHelper.defaultValue(input.params, EMPTY_NODE_ARRAY);

        // Detect if it receives a single collection parameter
        boolean singleCollection = false;
        // Special handling applies only to a method with exactly one parameter whose resolved type
        // is collection-like, such as a List.
        if (parameterTypes.length == 1) {
            final JavaType javaType = resolveType(serviceInterface, method.getGenericParameterTypes()[0]);
            singleCollection = javaType.isCollectionLikeType();
        }

        // Extra arguments are an error, but missing ones are not: absent trailing arguments become
        // null below. The single-collection case skips this check because all nodes merge into one
        // argument.
        if (!singleCollection && paramNodes.length > parameterTypes.length) {
            throw new InvalidParametersException(parameterTypes, paramNodes.length);
        }

        final Object[] params = new Object[parameterTypes.length];
        if (singleCollection) {
            final Type type = parameterTypes[0];
            // Join all params in a single array
            final ArrayNode array = objectMapper.createArrayNode();
            for (final JsonNode node : paramNodes) {
                if (node instanceof ArrayNode) {
                    array.addAll(((ArrayNode) node));
                } else {
                    array.add(node);
                }
            }
            params[0] = resolveParameter(serviceInterface, method, 0, type, array);
        } else {
            for (int i = 0; i < parameterTypes.length; i++) {
                final Type type = parameterTypes[i];
                JsonNode node;
                try {
                    // An index past the end of paramNodes yields a JSON null. An omitted trailing
                    // argument therefore becomes null, or raises MissingParameterException if it
                    // is annotated NotNull.
                    node = paramNodes[i];
                } catch (final ArrayIndexOutOfBoundsException e) {
                    node = NullNode.getInstance();
                }
                params[i] = resolveParameter(serviceInterface, method, i, type, node);
            }
        }
        return new WebRpcRequest(method, params);
    }

    private Object resolveParameter(final Class<?> serviceInterface, final Method method, final int index, final Type type, final JsonNode node) {
        // A missing node and an explicit JSON null both land here. Only a javax NotNull annotation
        // on the parameter turns this into an error.
        if (node == null || node.isNull()) {
            // Report a missing required parameter
            final Parameter param = method.getParameters()[index];
            if (param.isAnnotationPresent(NotNull.class)) {
                throw new MissingParameterException(param.getParameterizedType(), index);
            }
            return null;
        }
        // Resolving against the service interface lets a parameter declared with a type variable
        // of a generic super-interface get the concrete type bound by the exported interface.
        final JavaType javaType = resolveType(serviceInterface, type);
        try {
            // treeAsTokens replays the parsed node through the mapper, so its configured
            // deserializers apply as when reading raw JSON.
            return objectMapper.readValue(objectMapper.treeAsTokens(node), javaType);
        } catch (final Exception e) {
            // The constructor takes no cause, so initCause attaches the original conversion
            // failure while keeping the declared type and index.
            final InvalidParameterException ipe = new InvalidParameterException(type, index);
            ipe.initCause(e);
            throw ipe;
        }
    }

    private JavaType resolveType(final Class<?> serviceInterface, final Type type) {
        // Guava's TypeToken substitutes type variables bound in the interface's generic
        // supertypes. Jackson's TypeFactory then builds the JavaType; a plain Class passes through
        // unchanged.
        final Type resolvedType = TypeToken.of(serviceInterface).resolveType(type).getType();
        return objectMapper.getTypeFactory().constructType(resolvedType);
    }

    private Map<String, Object> wrapError(final Throwable error) throws JsonProcessingException {
        return wrapError(error, objectMapper);
    }
}
