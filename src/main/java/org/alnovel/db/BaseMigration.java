/*
 * Keeps the JdbcTemplate passed to initialize so subclasses can run SQL; initialize must come
 * first, as the field is null until then.
 */
package org.alnovel.db;

import org.springframework.jdbc.core.JdbcTemplate;

public abstract class BaseMigration implements Migration {

    protected JdbcTemplate jdbcTemplate;

    @Override
    public void initialize(final JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

}
