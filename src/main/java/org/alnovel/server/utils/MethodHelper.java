/*
 * Calls static or instance methods by name through commons-lang reflection, wrapping every failure
 * in an IllegalStateException that names the target, the method and the arguments.
 */
package org.alnovel.server.utils;

import java.util.Arrays;

import org.apache.commons.lang3.reflect.MethodUtils;

/**
 * A static helper class to call methods more easily
 */
public class MethodHelper {

    /**
     * A Class argument selects this overload over the Object one, so it always looks for a static
     * method. The result is cast unchecked to the type the caller expects.
     */
    public static <T> T invoke(final Class<?> clazz, final String name, final Object... arguments) {
        try {
            return (T) MethodUtils.invokeStaticMethod(clazz, name, arguments);
        } catch (final Exception e) {
            throw new IllegalStateException("Error invoking " + clazz.getName() + "." + name + "(" + Arrays.asList(arguments) + ")", e);
        }
    }

    public static <T> T invoke(final Object object, final String name, final Object... arguments) {
        try {
            return (T) MethodUtils.invokeMethod(object, name, arguments);
        } catch (final Exception e) {
            throw new IllegalStateException("Error invoking " + object + "." + name + "(" + Arrays.asList(arguments) + ")", e);
        }
    }

}
