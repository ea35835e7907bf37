/*
 * Collects named framework exceptions so that a single aggregate can be thrown once checks are
 * done. It keeps two maps, both created on first use: one holds one exception per name, the other
 * a list per name. Callers record failures through set or add, then call throwIfHasExceptions,
 * which throws this same instance if anything was recorded.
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

    private Map<String, FrameworkException> exceptions;
    private Map<String, List<FrameworkException>> indexedExceptions;

    /**
     * Appends to the list for the name, so repeated names accumulate instead of replacing; the
     * list is created on first use of each name.
     */
    public void add(final String name, final FrameworkException exception) {
        if (indexedExceptions == null) {
            indexedExceptions = new HashMap<String, List<FrameworkException>>();
        }
        indexedExceptions.computeIfAbsent(name, n -> new ArrayList<>()).add(exception);
    }

    public Map<String, FrameworkException> getExceptions() {
        return exceptions;
    }

    public Map<String, List<FrameworkException>> getIndexedExceptions() {
        return indexedExceptions;
    }

    /**
     * Keeps at most one exception per name, and a second call with the same name overwrites the
     * first.
     */
    public void set(final String name, final FrameworkException exception) {
        if (exceptions == null) {
            exceptions = new HashMap<String, FrameworkException>();
        }
        exceptions.put(name, exception);
    }

    public void setExceptions(final Map<String, FrameworkException> exceptions) {
        this.exceptions = exceptions;
    }

    public void setIndexedExceptions(final Map<String, List<FrameworkException>> indexedExceptions) {
        this.indexedExceptions = indexedExceptions;
    }

    /**
     * Checks the single-value map first; for the list map, null entries are skipped, so a name
     * whose list holds only nulls does not cause a throw.
     */
    public void throwIfHasExceptions() throws AggregatedFrameworkExceptions {
        if (CollectionHelper.isNotEmpty(getExceptions())) {
            throw this;
        } else if (indexedExceptions != null) {
            for (final List<FrameworkException> exs : indexedExceptions.values()) {
                if (exs.stream().filter(Objects::nonNull).findAny().isPresent()) {
                    throw this;
                }
            }
        }
    }
}
