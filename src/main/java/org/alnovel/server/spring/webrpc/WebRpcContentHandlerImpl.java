/*
 * Converts web RPC traffic between JSON and Java method calls. Each readRequest variant builds an
 * Input, which is an operation name plus JSON nodes, from one of three sources: a full JSON body,
 * a bare JSON body for a known method, or form-style parameters. doReadRequest then binds each
 * node to a typed argument with the shared ObjectMapper, resolving generic types against the
 * service interface. Results and errors are written back as JSON objects whose result is wrapped
 * so that beans and bean collections carry a class property while scalars stay bare. initialize
 * must run before any read or write, since objectMapper is only set there.
 */
package org.alnovel.server.spring.webrpc;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonLocation;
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
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.model.AlnovelException;
import org.alnovel.server.utils.IOHelper;
import org.alnovel.server.utils.jackson.JacksonConfiguration;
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
     * Wraps a collection whose first element is not scalar. The JsonTypeInfo on getResult makes
     * each element be written with a class property naming its Java class.
     */
    protected static class CollectionWrapper {

        private Collection<Object> result;

        public CollectionWrapper(final Collection<?> result) {
            this.result = (Collection<Object>) result;
        }

        @JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "class")
        public Collection<Object> getResult() {
            return result;
        }

    }

    /**
     * Holds a request as an operation name and one JSON node per argument. readRequest(Class,
     * InputStream) binds it straight from a body such as {"operation":"find","params":[1,"x"]},
     * while the other readers fill it by hand.
     */
    protected static class Input {
        protected String operation;
        protected JsonNode[] params;

        public String getOperation() {
            return operation;
        }

        public JsonNode[] getParams() {
            return params;
        }
    }

    /**
     * Wraps null, scalar values and collections whose first element is scalar. JsonTypeInfo NONE
     * keeps type ids off, so the number 5 is written as {"result":5}.
     */
    protected static class ScalarResultWrapper {

        protected Object result;

        public ScalarResultWrapper(final Object result) {
            this.result = result;
        }

        @SuppressWarnings("unused")
        @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
        public Object getResult() {
            return result;
        }
    }

    /**
     * Wraps a single non-scalar result and adds a class property with its Java class name, so the
     * client can tell which type it received.
     */
    protected static class TypedResultWrapper {

        protected Object result;

        public TypedResultWrapper(final Object result) {
            this.result = result;
        }

        @SuppressWarnings("unused")
        @JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "class")
        public Object getResult() {
            return result;
        }
    }

    /**
     * Shared zero-length argument list, used whenever no arguments were sent.
     */
    private static final JsonNode[] EMPTY_NODE_ARRAY = new JsonNode[0];

    /**
     * Exception property names skipped when copying properties into an error response.
     */
    private static final List<String> BLACKLISTED_PROPERTIES = Arrays.asList("internationalized");

    /**
     * Wraps the given error to be sent in the response to the client
     */
    public static Map<String, Object> wrapError(final Throwable error, final ObjectMapper objectMapper) throws JsonGenerationException, JsonMappingException, IOException {
        // The linked map keeps the output order fixed: class first, then errorCode, then any
        // copied properties.
        final Map<String, Object> result = new LinkedHashMap<String, Object>();
        // The code starts from the simple class name with its Exception suffix removed, so
        // MissingParameterException starts from MissingParameter before StringHelper changes its
        // case with '_' as separator.
        final String code = StringHelper.transformCase(StringHelper.removeEnd(error.getClass().getSimpleName(), "Exception"), true, '_');
        result.put("class", error.getClass().getName());
        result.put("errorCode", code);
        if (error instanceof AlnovelException) {
            final BeanWrapper ex = new BeanWrapperImpl(error);
            for (final PropertyDescriptor property : ex.getPropertyDescriptors()) {
                final Method readMethod = property.getReadMethod();
                // Only getters declared in AlnovelException or its subclasses are copied, which
                // leaves out Throwable's own properties such as the message and stack trace.
                if (readMethod != null && AlnovelException.class.isAssignableFrom(readMethod.getDeclaringClass())) {
                    final String name = property.getName();
                    if (!BLACKLISTED_PROPERTIES.contains(name)) {
                        final Object value = ex.getPropertyValue(name);
                        if (value != null) {
                            // Each value is wrapped exactly like a normal result and serialized up
                            // front, so an index of 2 is carried as the already-written JSON text
                            // {"result":2}. Null values are left out of the map.
                            result.put(name, new JsonValueContainer(objectMapper.writeValueAsString(wrapSuccess(value))));
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns if the given object is a scalar or not
     */
    private static boolean isScalar(final Object result) {
        // Null, enums, numbers, strings, booleans and the listed value types are written without a
        // class property; InputStream and Page are also treated as scalars here.
        return result == null || result.getClass().isEnum() || result instanceof Number || result instanceof String || result instanceof Boolean || result instanceof DateTime || result instanceof Submodule || result instanceof InputStream || result instanceof Page;
    }

    /**
     * Wraps the given result to be sent in the response to the client
     */
    private static Object wrapSuccess(final Object result) {
        if (result instanceof Collection) {
            // Only the first element picks the wrapper for the whole collection, so a list is
            // wrapped according to the kind of its first element.
            final Object element = CollectionHelper.first((Collection<?>) result);
            if (isScalar(element)) {
                return new ScalarResultWrapper(result);
            }
            return new CollectionWrapper((Collection<?>) result);
        }
        if (isScalar(result)) {
            return new ScalarResultWrapper(result);
        }
        return new TypedResultWrapper(result);
    }

    /**
     * Looks up service methods by interface and operation name.
     */
    @Autowired
    private WebRpcServiceRegistry registry;

    @Autowired
    protected JacksonConfiguration jacksonConfiguration;
    /**
     * Taken from JacksonConfiguration in initialize and null until then; every read and write goes
     * through it.
     */
    private ObjectMapper objectMapper;

    @PostConstruct
    public void initialize() {
        objectMapper = jacksonConfiguration.getObjectMapper();
    }

    @Override
    public Object parseArgument(final Class<?> serviceInterface, final Method method, final int index, final String value) throws IOException {
        // The generic type is used, so a parameter such as List<Long> keeps its element type. The
        // raw string is wrapped as a JSON text node, so non-string parameters rely on Jackson
        // coercing text, such as "5" to an int.
        final Type type = method.getGenericParameterTypes()[index];
        return resolveParameter(serviceInterface, method, index, type, TextNode.valueOf(value));
    }

    @Override
    public WebRpcRequest readRequest(final Class<?> serviceInterface, final InputStream in) throws IOException {
        final Input input;
        try {
            // Any parse failure becomes InvalidInputException, and the stream is closed whether or
            // not parsing succeeds.
            input = objectMapper.readValue(in, Input.class);
        } catch (final Exception e) {
            throw new InvalidInputException(e);
        } finally {
            IOHelper.close(in);
        }
        // The method is resolved only after the body is read; an unknown name throws
        // InvalidOperationException from getMethod.
        final Method method = getMethod(serviceInterface, input.operation);
        return doReadRequest(serviceInterface, method, input);
    }

    @Override
    public WebRpcRequest readRequest(final Class<?> serviceInterface, final Method method, final InputStream in) {
        final Input input = new Input();
        input.operation = method.getName();
        JsonNode node;
        try {
            node = objectMapper.readValue(in, JsonNode.class);
        } catch (final JsonMappingException e) {
            final JsonLocation location = e.getLocation();
            if (location != null && location.getLineNr() == 1 && location.getColumnNr() == 0) {
                node = null; // Empty request
            } else {
                throw new InvalidInputException(e);
            }
        } catch (final Exception e) {
            throw new InvalidInputException(e);
        } finally {
            IOHelper.close(in);
        }
        // The body's shape decides the arguments. Null or empty gives none, an array gives one
        // argument per element (so [1,"a"] gives two), and any other value becomes the single
        // argument.
        if (node == null || node.isNull()) {
            input.params = EMPTY_NODE_ARRAY;
        } else if (node.isArray()) {
            final int size = node.size();
            input.params = new JsonNode[size];
            for (int i = 0; i < size; i++) {
                input.params[i] = node.get(i);
            }
        } else {
            input.params = new JsonNode[1];
            input.params[0] = node;
        }
        return doReadRequest(serviceInterface, method, input);
    }

    @Override
    public WebRpcRequest readRequest(final Class<?> serviceInterface, final Method method, final Map<String, String[]> parameterMap) {
        final Input input = new Input();
        input.operation = method.getName();
        // Form parameters can fill only methods with zero or one parameter. Nothing is read for a
        // no-argument method; for a single parameter, all names are gathered into one JSON object
        // that Jackson maps onto that parameter's type.
        final int paramCount = method.getParameterTypes().length;
        if (paramCount == 0) {
            input.params = EMPTY_NODE_ARRAY;
        } else if (paramCount == 1) {
            final ObjectNode object = objectMapper.createObjectNode();
            for (final Map.Entry<String, String[]> entry : parameterMap.entrySet()) {
                final String name = entry.getKey();
                final String[] value = entry.getValue();
                // Names that carry no values are skipped.
                if (CollectionHelper.isEmpty(value)) {
                    continue;
                }
                // A single value becomes a string field and several become a string array. For
                // example, a=1 gives {"a":"1"}, while tag=x&tag=y gives {"tag":["x","y"]}.
                if (value.length == 1) {
                    object.put(name, value[0]);
                } else {
                    // Multiple values
                    final ArrayNode array = objectMapper.createArrayNode();
                    for (final String element : value) {
                        array.add(element);
                    }
                    object.set(name, array);
                }
            }
            input.params = new JsonNode[] { object };
        } else {
            // Methods with two or more parameters are refused.
            throw new InvalidRequestException("Cannot call this method with multiple parameters");
        }
        return doReadRequest(serviceInterface, method, input);
    }

    @Override
    public void writeError(final WebRpcRequest request, final Throwable error, final OutputStream out) throws IOException {
        // The request argument is not used here; the error goes through the instance wrapError and
        // this handler's mapper.
        objectMapper.writeValue(out, wrapError(error));
    }

    @Override
    public void writeResponse(final WebRpcRequest request, final Object result, final OutputStream out) throws IOException {
        objectMapper.writeValue(out, wrapSuccess(result));
        out.flush();
    }

    protected Method getMethod(final Class<?> serviceInterface, final String name) {
        Method method = registry.get(serviceInterface, name);
        if (method == null) {
            // Falls back to a getter-style name, so operation "name" also finds getName; an exact
            // match wins when both exist.
            method = registry.get(serviceInterface, "get" + StringUtils.capitalize(name));
            if (method == null) {
                throw new InvalidOperationException(serviceInterface, name);
            }
        }
        return method;
    }

    /**
     * Gives subclasses the mapper set up in initialize.
     */
    protected ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    protected Object wrapError(final Throwable error) throws JsonGenerationException, JsonMappingException, IOException {
        // Binds the static wrapError to this handler's configured mapper.
        return wrapError(error, objectMapper);
    }

    private WebRpcRequest doReadRequest(final Class<?> serviceInterface, final Method method, final Input input) {
        final Type[] parameterTypes = method.getGenericParameterTypes();
        // A missing params array counts as no arguments.
        final JsonNode[] paramNodes = ObjectHelper.defaultValue(input.params, EMPTY_NODE_ARRAY);

        final boolean singleCollection;

        // When the only parameter is collection-like, all sent nodes feed that one collection
        // instead of being matched by position.
        if (parameterTypes.length == 1) {
            final JavaType javaType = resolveType(serviceInterface, method.getGenericParameterTypes()[0]);
            singleCollection = javaType.isCollectionLikeType();
        } else {
            singleCollection = false;
        }

        // Too many arguments are refused except in the single-collection case. Too few are
        // allowed, and the missing ones resolve as null below. For example, two nodes for a method
        // with one String parameter throw InvalidParametersException with receivedParameters 2.
        if (!singleCollection && paramNodes.length > parameterTypes.length) {
            throw new InvalidParametersException(parameterTypes, paramNodes.length);
        }

        final Object[] params = new Object[parameterTypes.length];

        if (singleCollection) {
            final Type type = parameterTypes[0];
            // Either the collection was sent directly as the sole parameter, or sent in an array
            final ArrayNode array = objectMapper.createArrayNode();
            // Array nodes are flattened one level and other nodes appended, so both [[1,2],3] and
            // [1,2,3] yield the collection [1,2,3].
            for (final JsonNode node : paramNodes) {
                if (node instanceof ArrayNode) {
                    array.addAll((ArrayNode) node);
                } else {
                    array.add(node);
                }
            }
            params[0] = resolveParameter(serviceInterface, method, 0, type, array);
        } else {
            // Individual parameters
            for (int i = 0; i < parameterTypes.length; i++) {
                final Type type = parameterTypes[i];
                JsonNode paramNode;
                // A position past the sent arguments resolves as JSON null, so it becomes null, or
                // throws MissingParameterException when the parameter is annotated NotNull.
                try {
                    paramNode = paramNodes[i];
                } catch (final ArrayIndexOutOfBoundsException e) {
                    paramNode = NullNode.getInstance();
                }
                params[i] = resolveParameter(serviceInterface, method, i, type, paramNode);
            }
        }

        return new WebRpcRequest(method, params);
    }

    /**
     * Tries to resolve the parameter with the given generic parameterized type using the received node
     */
    private Object resolveParameter(final Class<?> serviceInterface, final Method method, final int index, final Type type, final JsonNode node) {
        if (node == null || node.isNull()) {
            // The parameter was not sent
            final Parameter param = method.getParameters()[index];
            // Only an explicit NotNull on the parameter turns an absent value into an error.
            if (param.isAnnotationPresent(NotNull.class)) {
                throw new MissingParameterException(param.getParameterizedType(), index);
            }
            return null;
        }
        final JavaType javaType = resolveType(serviceInterface, type);
        try {
            // Binding from the tree's tokens lets Jackson read the node with the fully resolved
            // type. Any failure, such as non-numeric text for an int, becomes
            // InvalidParameterException with the original error as its cause.
            return objectMapper.readValue(objectMapper.treeAsTokens(node), javaType);
        } catch (final Exception e) {
            final InvalidParameterException ipe = new InvalidParameterException(type, index);
            ipe.initCause(e);
            throw ipe;
        }
    }

    private JavaType resolveType(final Class<?> serviceInterface, final Type type) {
        // Guava resolves type variables against the service interface, so a parameter declared as
        // T in a generic superinterface becomes the concrete type, such as Long for an interface
        // extending Service<Long>.
        final Type resolvedType = TypeToken.of(serviceInterface).resolveType(type).getType();
        return objectMapper.getTypeFactory().constructType(resolvedType);
    }

}
