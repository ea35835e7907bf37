/*
 * Identifies one cached table query result by its SQL text together with its parameter values, so
 * two runs of the same statement with equal parameters map to the same cache entry. Equality and
 * hashing both cover the two fields, which keeps them consistent for hash-based caches, and the
 * key is serializable so a cache can store it.
 */
package org.alnovel.impl.sql;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Key of a cached query result of a table: the SQL and the parameter values
 */
public class TableCacheKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String sql;
    private final List<Object> parameters;

    /**
     * The parameters are copied, as the statement reuses its list
     */
    public TableCacheKey(final String sql, final List<Object> parameters) {
        this.sql = sql;
        // A null list stays null rather than becoming empty, so a key with null parameters is not
        // equal to one with an empty list.
        this.parameters = parameters == null ? null : new ArrayList<>(parameters);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TableCacheKey)) {
            return false;
        }
        final TableCacheKey other = (TableCacheKey) obj;
        return Objects.equals(sql, other.sql)
                && Objects.equals(parameters, other.parameters);
    }

    public String getSql() {
        return sql;
    }

    public List<Object> getParameters() {
        return parameters;
    }

    @Override
    public int hashCode() {
        return Objects.hash(sql, parameters);
    }

    @Override
    public String toString() {
        return "TableCacheKey[" + "sql=" + sql + ", " + "parameters=" + parameters + "]";
    }
}
