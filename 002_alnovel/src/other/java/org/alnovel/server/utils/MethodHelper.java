/*
 * Calls methods by reflection through Apache Commons Lang MethodUtils and turns any failure into
 * an IllegalStateException whose message names the target, the method and the argument values. The
 * static overload looks the method up on a class; the instance overloads look it up on an object,
 * and the three-argument one passes forceAccess as false.
 */
package org.alnovel.server.utils;

import java.util.Arrays;

import org.apache.commons.lang3.reflect.MethodUtils;

/**
 * Utilities to help invoking methods with arguments
 * 
 */
public class MethodHelper {

    /**
     * Invokes the static method
     */
    @SuppressWarnings("unchecked")
    public static <T> T invoke(final Class<?> clazz, final String name, final Object... arguments) {
        try {
            // The cast to T is erased, so a wrong expected type fails with ClassCastException
            // where the caller assigns the result, not here.
            return (T) MethodUtils.invokeStaticMethod(clazz, name, arguments);
        } catch (final Exception e) {
            // Catching Exception also covers a missing method and an exception thrown by the
            // invoked method itself, which stays reachable as the cause.
            throw new IllegalStateException("Error invoking " + clazz.getName() + "." + name + "(" + Arrays.asList(arguments) + ")", e);
        }
    }

    /**
     * Invokes the method
     */
    @SuppressWarnings("unchecked")
    public static <T> T invoke(final Object object, final boolean forceAccess, final String name, final Object... arguments) {
        try {
            return (T) MethodUtils.invokeMethod(object, forceAccess, name, arguments);
        } catch (final Exception e) {
            throw new IllegalStateException("Error invoking " + object + "." + name + "(" + Arrays.asList(arguments) + ")", e);
        }
    }

    /**
     * Invokes the method
     */
    public static <T> T invoke(final Object object, final String name, final Object... arguments) {
        // With forceAccess false, MethodUtils does not force access to methods that are not
        // accessible.
        return invoke(object, false, name, arguments);
    }

}
