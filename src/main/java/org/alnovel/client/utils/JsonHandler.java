package org.alnovel.client.utils;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.json.client.JSONArray;
import com.google.gwt.json.client.JSONBoolean;
import com.google.gwt.json.client.JSONNull;
import com.google.gwt.json.client.JSONNumber;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONString;
import com.google.gwt.json.client.JSONValue;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.model.AlnovelException;
import org.alnovel.model.Bean;
import org.alnovel.model.EntityData;
import org.alnovel.model.MapProperty;
import org.alnovel.model.Property;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.accounts.SingletonAccountOwner;
import org.alnovel.model.messaging.notifications.INotificationType;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.alnovel.utils.PrefixedEnum;
import org.alnovel.utils.Submodule;
import org.alnovel.utils.ValidationResult;
import org.alnovel.utils.coercion.CoercionHelper;

/**
 * Converts values to and from the JSON form the server reads and writes:
 * <ul>
 * <li>beans are objects holding their properties by name ({@link Bean#properties()}), plus the
 * bean class name in <code>class</code>. A received object without <code>class</code> gets the
 * declared type;</li>
 * <li>enums are their names (notification types <code>prefix.NAME</code>), submodules their qualified names (<code>MODULE.SUBMODULE</code>), dates ({@link DateTime}) their ISO-8601 text, big numbers their plain
 * text;</li>
 * <li>collections and arrays are arrays, maps are objects, and pages are objects holding
 * <code>pageItems</code>, <code>pageSize</code>, <code>currentPage</code>, <code>totalCount</code>
 * and <code>hasNextPage</code>;</li>
 * <li>errors are objects holding the exception class name in <code>class</code>, its
 * <code>errorCode</code>, and each exception property as an object holding the value in
 * <code>result</code>.</li>
 * </ul>
 */
public class JsonHandler {

    private static final String CLASS = "class";
    private static final String RESULT = "result";
    /**
     * This is 2^53 - 1, the largest integer a double holds exactly. For example, 2^53 + 1 would be
     * read back as 2^53.
     */
    private static final long MAX_EXACT_INTEGER = 9007199254740991L;

    /**
     * Parses a JSON text. Integers beyond those that a JavaScript number holds exactly, such as
     * the ids, are read as strings, which keep all their digits.
     */
    public static JSONValue parse(final String text) {
        // Quoting has to happen before parsing, because a parsed number is already a double and
        // has lost its low digits.
        return JSONParser.parseStrict(quoteLongIntegers(text));
    }

    /**
     * Reads a value of the given type. Collections and pages have elements of
     * <code>elementType</code>.
     */
    public static Object fromJson(final JSONValue json, final Class<?> type, final Class<?> elementType) {
        return fromJson(json, type, elementType, null);
    }

    /**
     * Reads a value of the given type. An object without a <code>class</code> property is created
     * as <code>classHint</code> when given, else as the declared type.
     */
    private static Object fromJson(final JSONValue json, final Class<?> type, final Class<?> elementType, final String classHint) {
        if (isNull(json)) {
            return null;
        }
        // A missing type is treated as Object, which keeps whatever JSON gives.
        final Class<?> declared = type == null ? Object.class : type;
        // Container types are decided by the declared type alone, before any class property in the
        // JSON is looked at.
        if (declared == Page.class || declared == PageImpl.class) {
            return toPage(json.isObject(), elementType);
        }
        if (declared == List.class || declared == Collection.class || declared == Iterable.class || declared == ArrayList.class) {
            // A single non-array value becomes a one-element collection.
            return toCollection(json, elementType, new ArrayList<Object>());
        }
        if (declared == Set.class || declared == LinkedHashSet.class) {
            return toCollection(json, elementType, new LinkedHashSet<Object>());
        }
        if (declared == Map.class) {
            return toMap(json.isObject(), String.class, elementType);
        }
        if (declared == ValidationResult.class) {
            return toValidationResult(json.isObject());
        }
        final JSONObject object = json.isObject();
        if (object != null) {
            final String className = stringValue(object.get(CLASS));
            // The class named in the JSON takes precedence over the declared type, so a subclass
            // can arrive where a supertype is declared.
            Object instance = className == null ? null : Constructors.tryNewInstance(null, className);
            if (instance == null) {
                instance = Constructors.tryNewInstance(declared, classHint);
            }
            if (instance == null) {
                // Neither the object nor the declared type name a class the client can create
                return declared == Object.class ? naturalValue(json) : null;
            }
            if (instance instanceof Bean) {
                readProperties((Bean) instance, object);
            } else {
                readFields(instance, object);
            }
            return instance;
        }
        final JSONArray array = json.isArray();
        if (array != null) {
            // An array has no class to create, so only an undeclared type can take it.
            return declared == Object.class ? naturalValue(json) : null;
        }
        return toScalar(json, declared);
    }

    /**
     * Reads the id in the result of an upload
     */
    public static Long getId(final JSONObject result) {
        return result == null ? null : (Long) fromJson(result.get("id"), Long.class, null);
    }

    /**
     * Reads an error sent by the server
     */
    public static AlnovelException toException(final JSONObject json) {
        final String className = stringValue(json.get(CLASS));
        final String errorCode = stringValue(json.get("errorCode"));
        final Throwable created = Constructors.newException(className);
        // A class that is not an AlnovelException is replaced by a generic one, whose message is
        // the error code, or the class name when there is no code.
        final AlnovelException exception = created instanceof AlnovelException ? (AlnovelException) created
                : new AlnovelException(errorCode == null ? className : errorCode);
        for (final String key : json.keySet()) {
            if (CLASS.equals(key) || "errorCode".equals(key)) {
                continue;
            }
            JSONValue value = json.get(key);
            final JSONObject wrapper = value == null ? null : value.isObject();
            // Properties wrapped in an object holding result are unwrapped. Bare values are read
            // as they are.
            if (wrapper != null && wrapper.containsKey(RESULT)) {
                value = wrapper.get(RESULT);
            }
            // The lambda needs an effectively final copy of the reassigned value.
            final JSONValue propertyValue = value;
            // The value is read only when the setter supplies the property's type, so it is
            // converted to what the exception declares.
            Constructors.setProperty(exception, key, (type, elementType) -> fromJson(propertyValue, type, elementType));
        }
        return exception;
    }

    /**
     * Returns the JSON text of the given value
     */
    public static String toJson(final Object value) {
        return toJsonValue(value).toString();
    }

    /**
     * Returns the JSON form of the given value
     */
    public static JSONValue toJsonValue(final Object value) {
        if (value == null) {
            return JSONNull.getInstance();
        }
        if (value instanceof JSONValue) {
            return (JSONValue) value;
        }
        if (value instanceof String || value instanceof Character) {
            return new JSONString(value.toString());
        }
        if (value instanceof Boolean) {
            return JSONBoolean.getInstance((Boolean) value);
        }
        if (value instanceof BigDecimal) {
            return new JSONString(((BigDecimal) value).toPlainString());
        }
        if (value instanceof BigInteger) {
            return new JSONString(value.toString());
        }
        if (value instanceof Long && Math.abs((Long) value) > MAX_EXACT_INTEGER) {
            // Beyond the integers that a JavaScript number holds exactly, such as the ids
            return new JSONString(value.toString());
        }
        if (value instanceof Number) {
            return new JSONNumber(((Number) value).doubleValue());
        }
        // If a Submodule or PrefixedEnum is also an enum, these checks must stay before the Enum
        // check, or it would be written by its bare name.
        if (value instanceof Submodule) {
            return new JSONString(Submodules.qualifiedName((Submodule) value));
        }
        if (value instanceof PrefixedEnum) {
            return new JSONString(((PrefixedEnum) value).prefix() + "." + ((PrefixedEnum) value).name());
        }
        if (value instanceof Enum<?>) {
            return new JSONString(((Enum<?>) value).name());
        }
        if (value instanceof DateTime) {
            return new JSONString(value.toString());
        }
        if (value instanceof Bean) {
            return beanToJson((Bean) value);
        }
        if (value instanceof SingletonAccountOwner) {
            // The system or external owner: only its class, as the server writes and reads it
            final JSONObject object = new JSONObject();
            object.put(CLASS, new JSONString(value.getClass().getName()));
            return object;
        }
        // Kept before the Map and Iterable checks, so a page that is also iterable is written with
        // its paging fields.
        if (value instanceof Page<?>) {
            final Page<?> page = (Page<?>) value;
            final JSONObject object = new JSONObject();
            object.put("pageItems", toJsonValue(page.getPageItems()));
            object.put("pageSize", new JSONNumber(page.getPageSize()));
            object.put("currentPage", new JSONNumber(page.getCurrentPage()));
            object.put("totalCount", toJsonValue(page.getTotalCount()));
            object.put("hasNextPage", JSONBoolean.getInstance(page.isHasNextPage()));
            return object;
        }
        if (value instanceof Map<?, ?>) {
            final JSONObject object = new JSONObject();
            for (final Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys go through toParameter, so enum keys appear as their names and numbers as
                // their text.
                object.put(toParameter(entry.getKey()), toJsonValue(entry.getValue()));
            }
            return object;
        }
        if (value instanceof Iterable<?>) {
            final JSONArray array = new JSONArray();
            for (final Object element : (Iterable<?>) value) {
                // Setting at the current size appends.
                array.set(array.size(), toJsonValue(element));
            }
            return array;
        }
        if (value instanceof Object[]) {
            final JSONArray array = new JSONArray();
            for (final Object element : (Object[]) value) {
                array.set(array.size(), toJsonValue(element));
            }
            return array;
        }
        if (value instanceof ValidationResult) {
            final ValidationResult validation = (ValidationResult) value;
            final JSONObject object = new JSONObject();
            object.put("generalErrors", toJsonValue(validation.getGeneralErrors()));
            object.put("propertyErrors", toJsonValue(validation.getPropertyErrors()));
            object.put("customFieldErrors", toJsonValue(validation.getCustomFieldErrors()));
            return object;
        }
        // Any other value is sent as its toString text.
        return new JSONString(value.toString());
    }

    /**
     * Reads an object of the given class. The class named in the object's <code>class</code>
     * property is created when the client knows it, then <code>className</code>, then
     * <code>type</code>.
     */
    @SuppressWarnings("unchecked")
    public static <T> T toObject(final Class<T> type, final String className, final JSONValue json) {
        if (isNull(json)) {
            return null;
        }
        final JSONObject object = json.isObject();
        if (object == null) {
            return (T) fromJson(json, type, null);
        }
        Object result = Constructors.tryNewInstance(null, stringValue(object.get(CLASS)));
        if (result == null) {
            // Unlike fromJson, the fallback here uses newInstance rather than tryNewInstance.
            result = Constructors.newInstance(type, className);
        }
        if (result instanceof Bean) {
            readProperties((Bean) result, object);
        } else {
            readFields(result, object);
        }
        return (T) result;
    }

    /**
     * Returns the value as a request parameter: basic values as their text, and other values as
     * JSON. Null gives null.
     */
    public static String toParameter(final Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof String || value instanceof Character || value instanceof Boolean || value instanceof DateTime) {
            return value.toString();
        }
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).toPlainString();
        }
        if (value instanceof Number) {
            return value.toString();
        }
        if (value instanceof Enum<?>) {
            return ((Enum<?>) value).name();
        }
        // Collections, maps and beans are sent as JSON text.
        return toJson(value);
    }

    /**
     * Returns the value as text: strings as they are, numbers and booleans as their text, objects
     * and arrays as JSON. Null and JSON null give null.
     */
    public static String toString(final JSONValue json) {
        if (isNull(json)) {
            return null;
        }
        final JSONString string = json.isString();
        if (string != null) {
            return string.stringValue();
        }
        final JSONNumber number = json.isNumber();
        if (number != null) {
            final double d = number.doubleValue();
            // Integral values within 2^53 are printed without a fraction. For example, 5.0 gives
            // "5". Other values keep the JSONNumber text.
            if (d == Math.floor(d) && !Double.isInfinite(d) && Math.abs(d) < 9.007199254740992E15) {
                return String.valueOf((long) d);
            }
            return number.toString();
        }
        final JSONBoolean bool = json.isBoolean();
        if (bool != null) {
            return String.valueOf(bool.booleanValue());
        }
        return json.toString();
    }

    /**
     * Returns a received JavaScript value, or JSON text, as a {@link JSONValue}
     */
    public static JSONValue toValue(final Object value) {
        if (value == null) {
            return JSONNull.getInstance();
        }
        if (value instanceof JSONValue) {
            return (JSONValue) value;
        }
        if (value instanceof String) {
            return parse((String) value);
        }
        if (value instanceof JavaScriptObject) {
            final JavaScriptObject jso = (JavaScriptObject) value;
            return isArray(jso) ? new JSONArray(jso) : new JSONObject(jso);
        }
        return toJsonValue(value);
    }

    private static JSONObject beanToJson(final Bean bean) {
        final JSONObject object = new JSONObject();
        final String className = bean.className();
        if (className != null) {
            object.put(CLASS, new JSONString(className));
        }
        for (final Property<?, ?> property : bean.properties()) {
            final Object propertyValue = bean.get(property);
            // Null properties are left out, so reading the object back keeps the target bean's own
            // values for them.
            if (propertyValue != null) {
                object.put(property.getName(), toJsonValue(propertyValue));
            }
        }
        return object;
    }

    /**
     * Each match is either a whole quoted string, which is kept as it is so digits inside strings
     * are untouched, or a run of 16 or more digits after ':', '[' or ','. For example,
     * {"id":12345678901234567} becomes {"id":"12345678901234567"}. Runs followed by a decimal
     * point or an exponent are not matched. A number standing alone as the whole text is also left
     * as it is.
     */
    private static native String quoteLongIntegers(String text) /*-{
        return text.replace(/("(?:[^"\\]|\\.)*")|([:\[,]\s*)(-?\d{16,})(?=\s*[,\]}])/g, function(match, string, before, number) {
            return string ? string : before + '"' + number + '"';
        });
    }-*/;

    private static native boolean isArray(JavaScriptObject jso) /*-{
        return Array.isArray(jso);
    }-*/;

    private static boolean isNull(final JSONValue json) {
        return json == null || json.isNull() != null;
    }

    /**
     * Reads a value without a declared type, as the plain value JSON gives: strings, booleans,
     * numbers (Integer, Long or Double), lists and maps
     */
    private static Object naturalValue(final JSONValue json) {
        if (isNull(json)) {
            return null;
        }
        final JSONString string = json.isString();
        if (string != null) {
            return string.stringValue();
        }
        final JSONBoolean bool = json.isBoolean();
        if (bool != null) {
            return bool.booleanValue();
        }
        final JSONNumber number = json.isNumber();
        if (number != null) {
            final double d = number.doubleValue();
            // Integral values within 2^53 become Integer when they fit, else Long. Fractions stay
            // Double. For example, 3 gives Integer 3, 3000000000 gives Long and 2.5 gives Double.
            if (d == Math.floor(d) && Math.abs(d) < 9.007199254740992E15) {
                final long l = (long) d;
                if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) {
                    return (int) l;
                }
                return l;
            }
            return d;
        }
        final JSONArray array = json.isArray();
        if (array != null) {
            final List<Object> list = new ArrayList<Object>(array.size());
            for (int i = 0; i < array.size(); i++) {
                list.add(naturalValue(array.get(i)));
            }
            return list;
        }
        // Every other JSON kind has been handled above, so the value is an object here.
        // LinkedHashMap keeps the key order.
        final JSONObject object = json.isObject();
        final Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (final String key : object.keySet()) {
            map.put(key, naturalValue(object.get(key)));
        }
        return map;
    }

    /**
     * Reads the properties of a plain object of the model, which keeps its values in fields
     */
    private static void readFields(final Object instance, final JSONObject object) {
        for (final String key : object.keySet()) {
            final JSONValue value = object.get(key);
            Constructors.setField(instance, key, (type, elementType) -> fromJson(value, type, elementType));
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static void readProperties(final Bean bean, final JSONObject object) {
        // The lower-case key map is built once per object, and only when some property name has no
        // exact match.
        Map<String, String> keysIgnoringCase = null;
        for (final Property<?, ?> property : bean.properties()) {
            String name = property.getName();
            if (!object.containsKey(name)) {
                // The server names a property by its getter, which differs in case for names
                // such as "dRate" (getDRate)
                if (keysIgnoringCase == null) {
                    keysIgnoringCase = new HashMap<String, String>();
                    for (final String key : object.keySet()) {
                        // If two keys differ only in case, the later one in key order wins.
                        keysIgnoringCase.put(key.toLowerCase(), key);
                    }
                }
                name = keysIgnoringCase.get(name.toLowerCase());
                if (name == null) {
                    continue;
                }
            }
            final JSONValue json = object.get(name);
            final Object value;
            if (property instanceof MapProperty) {
                final MapProperty mapProperty = (MapProperty) property;
                value = isNull(json) ? null : toMap(json.isObject(), mapProperty.getKeyType(), mapProperty.getValueType());
            } else if (bean instanceof EntityData && EntityData.DTO.getName().equals(property.getName())) {
                // The DTO type is a type argument of the data class, which only the class name
                // tells
                value = fromJson(json, property.getType(), null, Constructors.dtoClassName(bean.className()));
            } else {
                value = fromJson(json, property.getType(), property.getElementType());
            }
            // A key that is present but null clears the property. A missing key leaves the bean's
            // value unchanged.
            bean.set(property, value);
        }
    }

    private static String stringValue(final JSONValue json) {
        if (isNull(json)) {
            return null;
        }
        final JSONString string = json.isString();
        return string == null ? json.toString() : string.stringValue();
    }

    private static Collection<Object> toCollection(final JSONValue json, final Class<?> elementType, final Collection<Object> result) {
        final JSONArray array = json.isArray();
        if (array == null) {
            result.add(fromJson(json, elementType, null));
        } else {
            for (int i = 0; i < array.size(); i++) {
                result.add(fromJson(array.get(i), elementType, null));
            }
        }
        return result;
    }

    private static Map<Object, Object> toMap(final JSONObject object, final Class<?> keyType, final Class<?> valueType) {
        if (object == null) {
            return null;
        }
        final Map<Object, Object> result = new LinkedHashMap<Object, Object>();
        for (final String key : object.keySet()) {
            // Keys are always strings in JSON, so they are coerced to the key type. For example,
            // "7" becomes 7 for Long keys.
            final Object mapKey = keyType == null || keyType == Object.class ? key : CoercionHelper.coerce(keyType, key);
            result.put(mapKey, fromJson(object.get(key), valueType, null));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static Page<Object> toPage(final JSONObject object, final Class<?> elementType) {
        if (object == null) {
            return null;
        }
        final List<Object> items = (List<Object>) fromJson(object.get("pageItems"), List.class, elementType);
        final Integer pageSize = (Integer) fromJson(object.get("pageSize"), Integer.class, null);
        final Integer currentPage = (Integer) fromJson(object.get("currentPage"), Integer.class, null);
        final Integer totalCount = (Integer) fromJson(object.get("totalCount"), Integer.class, null);
        final Boolean hasNextPage = (Boolean) fromJson(object.get("hasNextPage"), Boolean.class, null);
        // Missing items give an empty list, and missing sizes give 0. totalCount may stay null.
        return new PageImpl<Object>(items == null ? new ArrayList<Object>() : items, pageSize == null ? 0 : pageSize, currentPage == null ? 0 : currentPage,
                totalCount, Boolean.TRUE.equals(hasNextPage));
    }

    private static Object toScalar(final JSONValue json, final Class<?> type) {
        final Object value;
        final JSONString string = json.isString();
        final JSONBoolean bool = json.isBoolean();
        final JSONNumber number = json.isNumber();
        if (string != null) {
            value = string.stringValue();
        } else if (bool != null) {
            value = bool.booleanValue();
        } else if (number != null) {
            // Numbers are handed to the coercion as their text, so a string id from
            // quoteLongIntegers and a real number convert the same way.
            value = type == Object.class ? naturalValue(json) : number.toString();
        } else {
            return null;
        }
        // With no declared type, strings stay strings even when they look like dates or enums.
        if (type == Object.class) {
            return value;
        }
        if (type == DateTime.class) {
            return DateTime.parse(value.toString());
        }
        if (type == Submodule.class) {
            return Submodules.from(value.toString());
        }
        if (type == INotificationType.class || type == UserNotificationType.class) {
            return INotificationType.Mapping.parse(value.toString());
        }
        if (type == ProfileField.class) {
            // A basic profile field is its name (a custom one is an object)
            return BasicProfileField.valueOf(value.toString());
        }
        if (CoercionHelper.understands(type)) {
            return CoercionHelper.coerce(type, value);
        }
        // A text, number or boolean is no value of any other type
        return null;
    }

    @SuppressWarnings("unchecked")
    private static ValidationResult toValidationResult(final JSONObject object) {
        if (object == null) {
            return null;
        }
        final ValidationResult result = new ValidationResult();
        // Setters are called only for parts that are present, so the defaults of ValidationResult
        // remain for the others.
        final List<?> generalErrors = (List<?>) fromJson(object.get("generalErrors"), List.class, String.class);
        if (generalErrors != null) {
            result.setGeneralErrors((List<String>) generalErrors);
        }
        final Map<String, List<String>> propertyErrors = toErrorMap(object.get("propertyErrors"));
        if (propertyErrors != null) {
            result.setPropertyErrors(propertyErrors);
        }
        final Map<String, List<String>> customFieldErrors = toErrorMap(object.get("customFieldErrors"));
        if (customFieldErrors != null) {
            result.setCustomFieldErrors(customFieldErrors);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, List<String>> toErrorMap(final JSONValue json) {
        // A value that is not an object gives no map.
        if (isNull(json) || json.isObject() == null) {
            return null;
        }
        final JSONObject object = json.isObject();
        final Map<String, List<String>> result = new LinkedHashMap<String, List<String>>();
        for (final String key : object.keySet()) {
            result.put(key, (List<String>) fromJson(object.get(key), List.class, String.class));
        }
        return result;
    }

    private JsonHandler() {
    }
}
