/*
 * Pairs a column metadata object with a list of row arrays in one serializable holder; the
 * constructor stores both references as given, and the getters return those same references.
 */
package org.alnovel.impl.sql;

import java.io.Serializable;
import java.util.List;

public class TableCacheValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private final CachingResultSetMetaData metaData;

    private final List<Object[]> rows;

    public TableCacheValue(final CachingResultSetMetaData metaData,
            final List<Object[]> rows) {
        this.metaData = metaData;
        this.rows = rows;
    }

    public CachingResultSetMetaData getMetaData() {
        return this.metaData;
    }

    public List<Object[]> getRows() {
        return this.rows;
    }

}
