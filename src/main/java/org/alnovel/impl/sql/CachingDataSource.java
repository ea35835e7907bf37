/*
 * Wraps another DataSource and keeps a registry of cacheable tables and of many-to-many tables
 * mapped to their related tables, plus an inverse map from each related table back to the
 * many-to-many tables that depend on it. getConnection() wraps delegate connections in a
 * CachingConnection that receives this data source, so it can consult the registry, along with the
 * cache handler. Every other DataSource method, including the credential-taking getConnection,
 * goes straight to the delegate. Table names are stored lowercased, so lookups through isCacheable
 * and isManyToManyCacheable ignore case.
 */
package org.alnovel.impl.sql;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;

public class CachingDataSource implements DataSource {

    private final DataSource delegate;
    private Set<String> cacheableTables = new HashSet<>();
    private Map<String, List<String>> manyToManyTables = new HashMap<>();
    /**
     * Keys are lowercased related tables and values are the many-to-many table names as given,
     * without lowercasing.
     */
    private Map<String, List<String>> inverseManyToManyTables = new HashMap<>();

    @Autowired
    private CacheHandler cacheHandler;

    public CachingDataSource(final DataSource delegate) {
        this.delegate = delegate;
    }

    public void addCacheableTable(String table) {
        cacheableTables.add(table.toLowerCase());
    }

    /**
     * Example: ("Group_Members", ["Groups","Users"]) stores group_members -> [groups, users] and
     * appends "Group_Members" to the inverse lists of both groups and users. Registering the same
     * table again replaces its forward list but appends to the inverse lists a second time.
     */
    public void addManyToManyCacheableTable(String table, final List<String> relatedTables) {
        // An empty related list is refused, since a many-to-many entry without relations would
        // never be reached through the inverse map.
        if (CollectionHelper.isEmpty(relatedTables)) {
            throw new IllegalStateException("Many to many needs some related tables");
        }
        // Related tables are stored in lowercase
        final List<String> relations = CollectionHelper.orEmpty(relatedTables).stream().map(String::toLowerCase).collect(Collectors.toList());
        manyToManyTables.put(table.toLowerCase(), relations);
        for (String relation : relations) {
            List<String> inverseDepends = inverseManyToManyTables.get(relation);
            if (inverseDepends == null) {
                inverseDepends = new ArrayList<>();
                inverseManyToManyTables.put(relation, inverseDepends);
            }
            inverseDepends.add(table);
        }
    }

    public Set<String> getCacheableTables() {
        return cacheableTables;
    }

    @Override
    public Connection getConnection() throws SQLException {
        // Fields are copied to locals so the lambda captures the values. The supplier opens a
        // delegate connection only when it is invoked.
        final CacheHandler cacheHandler = this.cacheHandler;
        final DataSource delegate = this.delegate;
        return new CachingConnection(this, cacheHandler, () -> delegate.getConnection());
    }

    @Override
    public Connection getConnection(final String username, final String password) throws SQLException {
        // Returns the raw delegate connection, so connections opened with credentials bypass the
        // caching wrapper.
        return delegate.getConnection(username, password);
    }

    public DataSource getDelegate() {
        return delegate;
    }

    /**
     * The name is not lowercased here, so callers must pass the lowercase form. A table with no
     * dependents yields null, not an empty list.
     */
    public List<String> getInverseDependencies(final String table) {
        return inverseManyToManyTables.get(table);
    }

    @Override
    public int getLoginTimeout() throws SQLException {
        return delegate.getLoginTimeout();
    }

    @Override
    public PrintWriter getLogWriter() throws SQLException {
        return delegate.getLogWriter();
    }

    public Map<String, List<String>> getManyToManyTables() {
        return manyToManyTables;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        return delegate.getParentLogger();
    }

    /**
     * A many-to-many table counts as cacheable even when it was never added through
     * addCacheableTable. A null name is simply not cacheable.
     */
    public boolean isCacheable(String table) {
        if (table == null) {
            return false;
        }
        final String key = table.toLowerCase();
        if (!cacheableTables.contains(key) && !manyToManyTables.containsKey(key)) {
            return false;
        }
        return true;
    }
    public boolean isManyToManyCacheable(String table) {
        if (table == null) {
            return false;
        }
        final String key = table.toLowerCase();
        return manyToManyTables.containsKey(key);
    }

    @Override
    public boolean isWrapperFor(final Class<?> iface) throws SQLException {
        return delegate.isWrapperFor(iface);
    }

    @Override
    public void setLoginTimeout(final int seconds) throws SQLException {
        delegate.setLoginTimeout(seconds);
    }

    @Override
    public void setLogWriter(final PrintWriter out) throws SQLException {
        delegate.setLogWriter(out);
    }

    @Override
    public <T> T unwrap(final Class<T> iface) throws SQLException {
        return delegate.unwrap(iface);
    }
}
