package org.alnovel.db;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * initialize receives the JdbcTemplate, and implementations do their work in run.
 */
public interface Migration {

    /**
     * Initialize this migration
     */
    void initialize(JdbcTemplate jdbcTemplate);

    /**
     * Run the migration, returning the number of affected rows
     */
    int run() throws Exception;
}
