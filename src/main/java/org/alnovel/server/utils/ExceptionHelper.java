package org.alnovel.server.utils;

/**
 * Helpers for exceptions and their cause chains
 */
public class ExceptionHelper {

    /**
     * Returns the first throwable in the cause chain of the given one (itself included) that has the given type, or
     * null
     */
    public static <T extends Throwable> T findCause(final Throwable throwable, final Class<T> type) {
        Throwable current = throwable;
        while (current != null) {
            if (type.isInstance(current)) {
                return type.cast(current);
            }
            if (current.getCause() == current) {
                break;
            }
            current = current.getCause();
        }
        return null;
    }

    /**
     * Throws the first throwable of the given type in the cause chain of the given one. When there is none, the given
     * throwable is thrown as is if unchecked, or wrapped in a {@link RuntimeException} otherwise.
     */
    public static <T extends Throwable> void throwWithType(final Throwable throwable, final Class<T> type) throws T {
        final T cause = findCause(throwable, type);
        if (cause != null) {
            throw cause;
        }
        if (throwable instanceof RuntimeException) {
            throw (RuntimeException) throwable;
        }
        if (throwable instanceof Error) {
            throw (Error) throwable;
        }
        throw new RuntimeException(throwable);
    }
}
