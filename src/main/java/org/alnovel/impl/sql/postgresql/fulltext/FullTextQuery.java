package org.alnovel.impl.sql.postgresql.fulltext;

import java.io.Serializable;

/**
 * A full-text query already written in the PostgreSQL tsquery syntax
 */
public class FullTextQuery implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String query;

    /**
     * No parsing or check is done here; the string, even null, is returned unchanged by getQuery
     * and toString.
     */
    public FullTextQuery(final String query) {
        this.query = query;
    }

    /**
     * The query in tsquery syntax
     */
    public String getQuery() {
        return query;
    }

    @Override
    public String toString() {
        return query;
    }
}
