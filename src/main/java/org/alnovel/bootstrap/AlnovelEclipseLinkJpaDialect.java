/*
 * Spring JPA dialect for EclipseLink that serves read-only JDBC requests with connections taken
 * straight from a DataSource instead of the EntityManager's own connection. Read-write requests
 * fall through to the parent behaviour. Each read-only request gets a new handle. That handle
 * opens its connection lazily on first use and closes it on release.
 */
package org.alnovel.bootstrap;

import java.sql.Connection;
import java.sql.SQLException;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;
import javax.sql.DataSource;

import org.springframework.jdbc.datasource.ConnectionHandle;
import org.springframework.orm.jpa.vendor.EclipseLinkJpaDialect;

/**
 * Uses separate connections, taken directly from the DataSource, for read-only transactions
 */
public class AlnovelEclipseLinkJpaDialect extends EclipseLinkJpaDialect {
    private static final long serialVersionUID = 1L;

    /**
     * Inner, non-static class, so it can reach the enclosing dialect's dataSource field.
     */
    private class ReadOnlyConnectionHandle implements ConnectionHandle {
        private Connection connection;

        @Override
        public Connection getConnection() {
            try {
                // Opens a new connection only when none is held or the held one is closed, so
                // repeated calls on one handle share one open connection.
                if (connection == null || connection.isClosed()) {
                    connection = dataSource.getConnection();
                }
                return connection;
            } catch (final SQLException e) {
                throw new IllegalStateException("Error opening an underlying JDBC connection", e);
            }
        }

        @Override
        public void releaseConnection(final Connection con) {
            try {
                // Closes the handle's own connection, not the argument. A release before any get,
                // or a second release, does nothing.
                if (connection != null && !connection.isClosed()) {
                    connection.close();
                }
            } catch (final SQLException e) {
                throw new IllegalStateException("Error closing an underlying JDBC connection", e);
            }
        }
    }

    private final DataSource dataSource;

    public AlnovelEclipseLinkJpaDialect(final DataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public ConnectionHandle getJdbcConnection(final EntityManager entityManager, final boolean readOnly) throws PersistenceException,
            SQLException {

        if (readOnly) {
            return new ReadOnlyConnectionHandle();
        } else {
            return super.getJdbcConnection(entityManager, readOnly);
        }
    }
}
