/*
 * Wraps a JDBC connection so that reads of a single cacheable table can be answered from a cache,
 * while writes clear the caches they make stale. The real connection comes from a supplier and is
 * opened lazily by live(), to which almost every Connection method delegates; after close(),
 * live() refuses to open another one. prepareStatement(String) sorts the SQL with regular
 * expressions. A plain select on one cacheable table becomes a CachingPreparedStatement, which
 * gets this connection and can prepare for real through doPrepareStatement. An insert, update or
 * delete schedules the clearing of the table's cache and of the caches of its inverse
 * dependencies. The other prepareStatement overloads never use the cache, but they still clear
 * caches on changes.
 */
package org.alnovel.impl.sql;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.utils.CollectionHelper;

/**
 * A connection of the {@link CachingDataSource}. Queries that read a single cacheable table are answered through the
 * cache of that table, by a {@link CachingPreparedStatement}. Statements that change a cacheable table clear its cache,
 * and the caches of the many-to-many tables that depend on it. The real connection is only obtained when needed.
 */
public class CachingConnection implements Connection {

    /**
     * Matches a select whose from clause names one table, which may be quoted and aliased,
     * followed only by an optional where, order by or limit clause; group 1 is the table and group
     * 4 the trailing clause. Only whitespace and an alias may follow the name, so a comma table
     * list or a join right after it fails to match. Example: "select * from users u where u.id =
     * ?" gives table "users" and group 4 "where u.id = ?".
     */
    private static final Pattern SELECT = Pattern.compile("^\\s*select\\s.*?\\sfrom\\s+\"?(\\w+)\"?(\\s+(as\\s+)?\\w+)?\\s*(where\\s.*|order\\s+by\\s.*|limit\\s.*)?$",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    /**
     * Used on the trailing clause: a from or join word there means a subquery or join reads
     * another table. Example: "where id in (select x from y)" finds "from", so the cache is
     * bypassed.
     */
    private static final Pattern OTHER_TABLE = Pattern.compile("\\b(from|join)\\b", Pattern.CASE_INSENSITIVE);
    /**
     * Anchored at the statement start; group 2 is the table being inserted into, updated or
     * deleted from.
     */
    private static final Pattern CHANGE = Pattern.compile("^\\s*(insert\\s+into|update|delete\\s+from)\\s+\"?(\\w+)\"?",
            Pattern.CASE_INSENSITIVE);

    private final CachingDataSource dataSource;
    private final CacheHandler cacheHandler;
    private final Callable<Connection> connectionSupplier;
    /**
     * Null until first needed, and null again after close.
     */
    private Connection live;
    /**
     * Set by close and never reset, so this wrapper cannot reopen a real connection once closed.
     */
    private boolean closed;

    public CachingConnection(final CachingDataSource dataSource, final CacheHandler cacheHandler, final Callable<Connection> connectionSupplier) {
        this.dataSource = dataSource;
        this.cacheHandler = cacheHandler;
        this.connectionSupplier = connectionSupplier;
    }

    @Override
    public void abort(final Executor executor) throws SQLException {
        live().abort(executor);
    }

    @Override
    public void clearWarnings() throws SQLException {
        live().clearWarnings();
    }

    @Override
    public void commit() throws SQLException {
        live().commit();
    }

    @Override
    public Array createArrayOf(final String typeName, final Object[] elements) throws SQLException {
        return live().createArrayOf(typeName, elements);
    }

    @Override
    public Blob createBlob() throws SQLException {
        return live().createBlob();
    }

    @Override
    public Clob createClob() throws SQLException {
        return live().createClob();
    }

    @Override
    public NClob createNClob() throws SQLException {
        return live().createNClob();
    }

    @Override
    public SQLXML createSQLXML() throws SQLException {
        return live().createSQLXML();
    }

    @Override
    public Statement createStatement() throws SQLException {
        return live().createStatement();
    }

    @Override
    public Statement createStatement(final int resultSetType, final int resultSetConcurrency) throws SQLException {
        return live().createStatement(resultSetType, resultSetConcurrency);
    }

    @Override
    public Statement createStatement(final int resultSetType, final int resultSetConcurrency, final int resultSetHoldability) throws SQLException {
        return live().createStatement(resultSetType, resultSetConcurrency, resultSetHoldability);
    }

    @Override
    public Struct createStruct(final String typeName, final Object[] attributes) throws SQLException {
        return live().createStruct(typeName, attributes);
    }

    @Override
    public boolean getAutoCommit() throws SQLException {
        return live().getAutoCommit();
    }

    @Override
    public String getCatalog() throws SQLException {
        return live().getCatalog();
    }

    @Override
    public Properties getClientInfo() throws SQLException {
        return live().getClientInfo();
    }

    @Override
    public String getClientInfo(final String name) throws SQLException {
        return live().getClientInfo(name);
    }

    @Override
    public int getHoldability() throws SQLException {
        return live().getHoldability();
    }

    @Override
    public DatabaseMetaData getMetaData() throws SQLException {
        return live().getMetaData();
    }

    @Override
    public int getNetworkTimeout() throws SQLException {
        return live().getNetworkTimeout();
    }

    @Override
    public String getSchema() throws SQLException {
        return live().getSchema();
    }

    @Override
    public int getTransactionIsolation() throws SQLException {
        return live().getTransactionIsolation();
    }

    @Override
    public Map<String, Class<?>> getTypeMap() throws SQLException {
        return live().getTypeMap();
    }

    @Override
    public SQLWarning getWarnings() throws SQLException {
        return live().getWarnings();
    }

    @Override
    public boolean isReadOnly() throws SQLException {
        return live().isReadOnly();
    }

    @Override
    public boolean isValid(final int timeout) throws SQLException {
        return live().isValid(timeout);
    }

    @Override
    public String nativeSQL(final String sql) throws SQLException {
        return live().nativeSQL(sql);
    }

    @Override
    public CallableStatement prepareCall(final String sql) throws SQLException {
        return live().prepareCall(sql);
    }

    @Override
    public CallableStatement prepareCall(final String sql, final int resultSetType, final int resultSetConcurrency) throws SQLException {
        return live().prepareCall(sql, resultSetType, resultSetConcurrency);
    }

    @Override
    public CallableStatement prepareCall(final String sql, final int resultSetType, final int resultSetConcurrency, final int resultSetHoldability) throws SQLException {
        return live().prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
    }

    @Override
    public PreparedStatement prepareStatement(final String sql, final int autoGeneratedKeys) throws SQLException {
        clearChangedCaches(sql);
        return live().prepareStatement(sql, autoGeneratedKeys);
    }

    @Override
    public PreparedStatement prepareStatement(final String sql, final int[] columnIndexes) throws SQLException {
        clearChangedCaches(sql);
        return live().prepareStatement(sql, columnIndexes);
    }

    @Override
    public PreparedStatement prepareStatement(final String sql, final String[] columnNames) throws SQLException {
        clearChangedCaches(sql);
        return live().prepareStatement(sql, columnNames);
    }

    @Override
    public PreparedStatement prepareStatement(final String sql, final int resultSetType, final int resultSetConcurrency) throws SQLException {
        clearChangedCaches(sql);
        return live().prepareStatement(sql, resultSetType, resultSetConcurrency);
    }

    @Override
    public PreparedStatement prepareStatement(final String sql, final int resultSetType, final int resultSetConcurrency, final int resultSetHoldability) throws SQLException {
        clearChangedCaches(sql);
        return live().prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
    }

    @Override
    public void releaseSavepoint(final Savepoint savepoint) throws SQLException {
        live().releaseSavepoint(savepoint);
    }

    @Override
    public void rollback() throws SQLException {
        live().rollback();
    }

    @Override
    public void rollback(final Savepoint savepoint) throws SQLException {
        live().rollback(savepoint);
    }

    @Override
    public void setAutoCommit(final boolean autoCommit) throws SQLException {
        live().setAutoCommit(autoCommit);
    }

    @Override
    public void setCatalog(final String name) throws SQLException {
        live().setCatalog(name);
    }

    @Override
    public void setClientInfo(final Properties properties) throws SQLClientInfoException {
        // setClientInfo may only throw SQLClientInfoException, so clientInfoLive converts any
        // failure to obtain the real connection.
        clientInfoLive().setClientInfo(properties);
    }

    @Override
    public void setClientInfo(final String name, final String value) throws SQLClientInfoException {
        clientInfoLive().setClientInfo(name, value);
    }

    @Override
    public void setHoldability(final int holdability) throws SQLException {
        live().setHoldability(holdability);
    }

    @Override
    public void setNetworkTimeout(final Executor executor, final int milliseconds) throws SQLException {
        live().setNetworkTimeout(executor, milliseconds);
    }

    @Override
    public void setReadOnly(final boolean readOnly) throws SQLException {
        live().setReadOnly(readOnly);
    }

    @Override
    public Savepoint setSavepoint() throws SQLException {
        return live().setSavepoint();
    }

    @Override
    public Savepoint setSavepoint(final String name) throws SQLException {
        return live().setSavepoint(name);
    }

    @Override
    public void setSchema(final String name) throws SQLException {
        live().setSchema(name);
    }

    @Override
    public void setTransactionIsolation(final int level) throws SQLException {
        live().setTransactionIsolation(level);
    }

    @Override
    public void setTypeMap(final Map<String, Class<?>> map) throws SQLException {
        live().setTypeMap(map);
    }

    @Override
    public void close() throws SQLException {
        // Marked before closing the real connection, so later calls are rejected by live() even if
        // that close throws.
        closed = true;
        if (live != null) {
            live.close();
            live = null;
        }
    }

    public CacheHandler getCacheHandler() {
        return cacheHandler;
    }

    @Override
    public boolean isClosed() throws SQLException {
        // A wrapper whose real connection was never opened counts as open until close is called.
        return closed || live != null && live.isClosed();
    }

    @Override
    public boolean isWrapperFor(final Class<?> iface) throws SQLException {
        // The wrapper is checked first, so asking about its own type never opens the real
        // connection.
        return iface.isInstance(this) || live().isWrapperFor(iface);
    }

    /**
     * Queries on a single cacheable table go through its cache. Changes to a cacheable table schedule the clearing
     * of its cache.
     */
    @Override
    public PreparedStatement prepareStatement(final String sql) throws SQLException {
        final Matcher select = SELECT.matcher(sql);
        // A select qualifies only when it has no trailing clause, or when that clause names no
        // other table through from or join.
        if (select.matches() && (select.group(4) == null || !OTHER_TABLE.matcher(select.group(4)).find())) {
            // Lowercased with the root locale, so the lookup does not depend on the case used in
            // the SQL or on the default locale.
            final String table = select.group(1).toLowerCase(Locale.ROOT);
            if (dataSource.isCacheable(table)) {
                // Nothing is prepared on the real connection at this point; the caching statement
                // holds this connection and the SQL.
                return new CachingPreparedStatement(this, CacheType.forTable(table), sql);
            }
        } else {
            // Only statements that are not single-table selects are checked for changes. A
            // qualifying select on a non-cacheable table falls through to doPrepareStatement
            // without clearing anything.
            clearChangedCaches(sql);
        }
        return doPrepareStatement(sql);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T unwrap(final Class<T> iface) throws SQLException {
        // Same own-type shortcut as isWrapperFor, so the real connection is opened only for other
        // types.
        if (iface.isInstance(this)) {
            return (T) this;
        }
        return live().unwrap(iface);
    }

    /**
     * Prepares the statement in the real connection
     */
    PreparedStatement doPrepareStatement(final String sql) throws SQLException {
        // Skips the classification done in prepareStatement(String), so no cache lookup or
        // clearing happens here.
        return live().prepareStatement(sql);
    }

    private void clearCaches(final String table) {
        if (dataSource.isCacheable(table)) {
            // The clearing is scheduled through the cache handler, not done at once.
            cacheHandler.scheduleClear(CacheType.forTable(table));
        }
        // Dependent caches are cleared even when the changed table is not cacheable itself, and a
        // null list counts as empty.
        final List<String> dependents = dataSource.getInverseDependencies(table);
        for (final String dependent : CollectionHelper.orEmpty(dependents)) {
            cacheHandler.scheduleClear(CacheType.forTable(dependent));
        }
    }

    private void clearChangedCaches(final String sql) {
        final Matcher change = CHANGE.matcher(sql);
        // find looks only at the start of the statement, whatever follows. Example: "UPDATE
        // \"Users\" SET name = ?" yields group 2 "Users", which is cleared as "users".
        if (change.find()) {
            clearCaches(change.group(2).toLowerCase(Locale.ROOT));
        }
    }

    private Connection clientInfoLive() throws SQLClientInfoException {
        try {
            return live();
        } catch (final SQLClientInfoException e) {
            // A client-info exception passes through unchanged; any other SQLException is wrapped
            // with the same message and no map of failed properties.
            throw e;
        } catch (final SQLException e) {
            throw new SQLClientInfoException(e.getMessage(), null, e);
        }
    }

    /**
     * Returns the real connection, obtaining it on first use
     */
    private Connection live() throws SQLException {
        if (closed) {
            // Checked before the lazy creation, so a call after close fails instead of opening a
            // new real connection.
            throw new SQLException("Connection closed");
        }
        if (live == null) {
            try {
                live = connectionSupplier.call();
            } catch (final SQLException e) {
                // The supplier's SQLException passes through as is; any other exception is
                // wrapped, since Connection methods may only throw SQLException.
                throw e;
            } catch (final Exception e) {
                throw new SQLException(e);
            }
        }
        return live;
    }
}
