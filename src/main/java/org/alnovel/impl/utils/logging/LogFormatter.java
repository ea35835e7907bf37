/*
 * Turns log data into tab-separated lines. The static format methods build lines for service calls
 * and tasks, and appendObject renders parameters and results compactly. It truncates strings, caps
 * collections, expands maps and JavaBeans with password or credential values masked, and marks
 * repeated objects. The java.util.logging format method, reached through the singleton, prefixes
 * each message with a timestamp and appends any stack trace.
 */
package org.alnovel.impl.utils.logging;

import java.beans.PropertyDescriptor;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Blob;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.LogConfiguration;
import org.alnovel.model.EntityVO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.coercion.CoercionHelper;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * A log Formatter that should be used when writing logs.
 */
public class LogFormatter extends Formatter {

    public static final char SEPARATOR = '\t';
    private static final LogFormatter INSTANCE = new LogFormatter();
    /**
     * Strings longer than this are cut to their first 30 characters followed by "...".
     */
    private static final int MAX_PARAM_TEXT_SIZE = 30;
    /**
     * Only iterables are capped; maps and bean properties are always printed in full.
     */
    private static final int MAX_COLLECTION_ELEMENTS = 40;

    public static void appendObject(final StringBuilder sb, final Object object) {
        // A fresh identity map is used per top-level call, so the same object passed as two
        // different parameters is printed in full both times.
        appendObject(sb, object, new IdentityHashMap<Object, Object>());
    }

    /**
     * Format a {@link ServiceLogParams} instance
     */
    public static String format(final LogConfiguration logConfiguration, final ServiceLogParams logParams) {
        final StringBuilder sb = new StringBuilder();

        sb.append(logParams.getChannel()).append('\t');
        sb.append(logParams.getRemoteAddress()).append('\t');
        // A null user id is logged as GUEST whatever the user object holds.
        if (logParams.getUserId() == null) {
            sb.append("GUEST");
        } else {
            sb.append(logParams.getUser());
        }
        sb.append('\t');

        sb.append(logParams.getServiceName()).append('\t');
        sb.append(logParams.getMethodName()).append('\t');

        // Parameters
        if (logConfiguration.isLogServicesParameters()) {
            final Object[] methodParams = logParams.getParameters();
            if (methodParams != null) {
                for (int i = 0; i < methodParams.length; i++) {
                    if (i > 0) {
                        sb.append(',');
                    }
                    appendObject(sb, methodParams[i]);
                }
            }
            sb.append('\t');
        }

        if (logConfiguration.isLogServicesResults()) {
            // Any error replaces the result with the word ERROR, and the error itself is not
            // written here.
            if (logParams.getError() != null) {
                sb.append("ERROR");
            } else {
                appendObject(sb, logParams.getResult());
            }
            sb.append('\t');
        }

        sb.append(DateHelper.formatDuration(logParams.getTimeTaken()));

        return sb.toString();
    }

    /**
     * Format a {@link TaskLogParams} instance
     */
    public static String format(final LogConfiguration config, final TaskLogParams params) {
        final StringBuilder sb = new StringBuilder();

        sb.append(params.getName()).append('\t');
        // A null record count becomes an empty field, so the task line always has three columns.
        sb.append((Object) ObjectHelper.defaultValue(params.getAffectedRecords(), "")).append('\t');
        sb.append(DateHelper.formatDuration(params.getTimeTaken()));

        return sb.toString();
    }

    public static LogFormatter getInstance() {
        return INSTANCE;
    }

    /**
     * Both conditions are needed: the value must be a String and the name must contain "password"
     * or "credential" ignoring case. So "userPassword" holding "abc" is masked, but a number under
     * that name is not.
     */
    public static boolean shouldMask(final String property, final Object value) {
        if (value instanceof String && (StringUtils.containsIgnoreCase(property, "password") || StringUtils.containsIgnoreCase(property, "credential"))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Format a parameter object as a string
     */
    private static void appendObject(final StringBuilder sb, final Object object, final IdentityHashMap<Object, Object> visitedObjects) {
        if (object == null) {
            sb.append("NULL");
            return;
        }
        // Entities print through toString and are never expanded, and this happens before the
        // repeat check.
        if (object instanceof SimpleEntity) {
            sb.append(object.toString());
            return;
        }
        if (object instanceof String) {
            final String str = (String) object;
            // For a 35-character string the first 30 characters are printed, then "...". Tabs and
            // newlines become spaces so a value cannot break the tab-separated line.
            final int max = Math.min(str.length(), MAX_PARAM_TEXT_SIZE);
            for (int i = 0; i < max; i++) {
                char c = str.charAt(i);
                if (Character.isWhitespace(c)) {
                    c = ' ';
                }
                sb.append(c);
            }
            if (str.length() > MAX_PARAM_TEXT_SIZE) {
                sb.append("...");
            }
            return;
        }
        // Types the coercion helper understands count as simple values and print through toString.
        if (CoercionHelper.understands(object.getClass())) {
            sb.append(object.toString());
            return;
        }
        // Avoid loopings
        if (visitedObjects.containsKey(object)) {
            sb.append("OBJECT");
            return;
        }
        visitedObjects.put(object, object);

        // Collection ?
        if (object instanceof Iterable) {
            sb.append('[');
            boolean first = true;
            int i = 0;
            for (final Object element : (Iterable) object) {
                if (first) {
                    first = false;
                } else {
                    sb.append(',');
                }
                appendObject(sb, element, visitedObjects);
                // A 50-element list prints its first 40 elements and then "]", with no sign that
                // elements were dropped.
                if (++i == MAX_COLLECTION_ELEMENTS) {
                    break;
                }
            }
            sb.append(']');
            return;
        }

        // Map ?
        if (object instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (final Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
                if (first) {
                    first = false;
                } else {
                    sb.append(',');
                }
                Object key = entry.getKey();
                Object value = entry.getValue();
                // Only String keys are checked for masking, and the key itself is still printed.
                if (key instanceof String && shouldMask((String) key, value)) {
                    value = "***";
                }
                appendObject(sb, key, visitedObjects);
                sb.append('=');
                appendObject(sb, value, visitedObjects);
            }
            sb.append('}');
            return;
        }

        // Has to be some JavaBean
        if (object instanceof EntityVO) {
            final Long id = ((EntityVO) object).getId();
            sb.append(id == null ? "NULL" : id);
            return;
        }

        sb.append('{');
        final BeanWrapper bean = new BeanWrapperImpl(object);
        boolean first = true;
        // Properties come from Spring's BeanWrapper, and the "class" property from getClass is
        // skipped.
        for (final PropertyDescriptor descriptor : bean.getPropertyDescriptors()) {
            final String name = descriptor.getName();
            if (name.equals("class")) {
                continue;
            }

            if (first) {
                first = false;
            } else {
                sb.append(',');
            }

            Object value;
            try {
                value = bean.getPropertyValue(name);
            } catch (final Exception e) {
                // A throwing getter does not abort the line; its value is shown as ERROR_READING.
                value = "ERROR_READING";
            }
            if (shouldMask(name, value)) {
                value = "***";
            } else if (value instanceof Blob) {
                // Blob contents are never read and are printed as BLOB instead.
                value = "BLOB";
            }

            appendObject(sb, name, visitedObjects);
            sb.append('=');
            appendObject(sb, value, visitedObjects);
        }
        sb.append('}');
    }

    /**
     * Instances come only from getInstance, which returns the shared instance.
     */
    private LogFormatter() {
    }

    @Override
    public String format(final LogRecord record) {
        final Instant instant = Instant.ofEpochMilli(record.getMillis());
        // The record time is shown in the JVM's default zone, with its offset in ISO form.
        final ZonedDateTime dateTime = ZonedDateTime.ofInstant(instant, ZoneId.systemDefault());

        final StringBuilder sb = new StringBuilder();
        sb.append(DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(dateTime));
        sb.append('\t');
        // The message is used as stored, and record parameters are not substituted.
        sb.append(record.getMessage());
        final Throwable thrown = record.getThrown();
        if (thrown != null) {
            sb.append('\n');
            final StringWriter w = new StringWriter();
            thrown.printStackTrace(new PrintWriter(w));
            // A stack trace follows the message on its own lines, and every record ends with a
            // newline.
            sb.append(w);
        }
        sb.append('\n');
        return sb.toString();
    }

}
