/*
 * Gathers named framework exceptions so that several failures can be reported and thrown together
 * as one exception. Two independent maps hold them: set keeps one exception per name and add keeps
 * a growing list per name. Each map is created on first use and stays null until then. After
 * collecting, callers invoke throwIfHasExceptions, which throws this same instance if either map
 * holds something. getMessage and toString render one line per name from both maps.
 */
package org.alnovel.server.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.alnovel.model.FrameworkException;
import org.alnovel.utils.CollectionHelper;

public class AggregatedFrameworkExceptions extends FrameworkException {
    private static final long serialVersionUID = 1L;

    /**
     * Filled by set; holds at most one exception per name.
     */
    private Map<String, FrameworkException> exceptions;
    /**
     * Filled by add; holds every exception recorded under a name, in insertion order.
     */
    private Map<String, List<FrameworkException>> indexedExceptions;

    public void add(final String name, final FrameworkException exception) {
        if (indexedExceptions == null) {
            indexedExceptions = new HashMap<String, List<FrameworkException>>();
        }
        // computeIfAbsent creates the list the first time a name is seen, so repeated calls with
        // "qty" build [e1, e2]. A null exception is stored, but it is ignored later by the throw
        // check and by the rendering.
        indexedExceptions.computeIfAbsent(name, n -> new ArrayList<>()).add(exception);
    }

    public Map<String, FrameworkException> getExceptions() {
        return exceptions;
    }

    public Map<String, List<FrameworkException>> getIndexedExceptions() {
        return indexedExceptions;
    }

    @Override
    public String getMessage() {
        // The message is the full multi-line rendering, so logs that print getMessage show every
        // nested entry.
        return toString();
    }

    public void set(final String name, final FrameworkException exception) {
        if (exceptions == null) {
            exceptions = new HashMap<String, FrameworkException>();
        }
        // put replaces any earlier exception under the same name, so only the last one survives.
        exceptions.put(name, exception);
    }

    public void setExceptions(final Map<String, FrameworkException> exceptions) {
        this.exceptions = exceptions;
    }

    public void setIndexedExceptions(final Map<String, List<FrameworkException>> indexedExceptions) {
        this.indexedExceptions = indexedExceptions;
    }

    public void throwIfHasExceptions() throws AggregatedFrameworkExceptions {
        if (CollectionHelper.isNotEmpty(getExceptions())) {
            // Throws the aggregate itself, not a copy, so its stack trace is the one recorded when
            // it was constructed.
            throw this;
        }
        if (indexedExceptions != null) {
            for (List<FrameworkException> exs : indexedExceptions.values()) {
                // Null entries are filtered out, so a name holding only [null] does not cause a
                // throw.
                if (exs.stream().filter(Objects::nonNull).findAny().isPresent()) {
                    throw this;
                }
            }
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        final Map<String, FrameworkException> general = getExceptions();
        if (CollectionHelper.isNotEmpty(general)) {
            general.forEach((name, nested) -> {
                // The newline is added only before the second and later entries, so the text never
                // starts with a blank line.
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(name).append(' ').append(nested);
            });
        }

        final Map<String, List<FrameworkException>> indexed = getIndexedExceptions();
        if (CollectionHelper.isNotEmpty(indexed)) {
            indexed.forEach((name, nested) -> {
                // This skips lists that are empty or all null, matching the throw check. The list
                // is appended whole, so [e1, null] under "amount" prints as "amount [e1, null]".
                if (CollectionHelper.isNotEmpty(nested) && nested.stream().anyMatch(Objects::nonNull)) {
                    if (sb.length() > 0) {
                        sb.append('\n');
                    }
                    sb.append(name).append(' ').append(nested);
                }
            });
        }
        return sb.toString();
    }

}
