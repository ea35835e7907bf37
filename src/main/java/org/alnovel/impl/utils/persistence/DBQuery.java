/*
 * A QueryDSL JPA query extended with result conversion, paging, set, map and stream collectors,
 * and a default row limit. Unless ignoreMaxResults is set or a limit already exists, fetch,
 * iterate and the projecting list and iterate overloads cap the rows with the max results from the
 * session configuration before running. Overloads taking a result Class run the plain overload and
 * pass its result through the ConversionHandler. The select overrides change the projection of
 * this same instance and return it retyped, so helpers such as hasResults, singleResult and set
 * leave the query with their projection. Clones keep the conversion handler and session data.
 */
package org.alnovel.impl.utils.persistence;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.DefaultQueryMetadata;
import com.querydsl.core.QueryMetadata;
import com.querydsl.core.Tuple;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.jpa.JPQLTemplates;
import com.querydsl.jpa.impl.AbstractJPAQuery;
import com.querydsl.jpa.impl.JPAProvider;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import javax.persistence.EntityManager;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.QueryParameters;
import org.alnovel.server.utils.CloseableIteratorHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;

/**
 * Extends the {@link AbstractJPAQuery} so to allow adding other support classes' methods
 */
public class DBQuery<T> extends AbstractJPAQuery<T, DBQuery<T>> {

    private static final long serialVersionUID = 1L;

    private final ConversionHandler conversionHandler;
    private final SessionData sessionData;
    private Map<String, Object> attributes;
    /**
     * When true, applyMaxResults leaves the query unbounded even if the configuration defines a
     * maximum.
     */
    private boolean ignoreMaxResults;

    public DBQuery(final EntityManager entityManager, final JPQLTemplates templates,
            final ConversionHandler conversionHandler, final SessionData sessionData) {
        this(entityManager, templates, new DefaultQueryMetadata(), conversionHandler, sessionData);
    }

    private DBQuery(final EntityManager entityManager, final JPQLTemplates templates, final QueryMetadata metadata,
            final ConversionHandler conversionHandler, final SessionData sessionData) {
        super(entityManager, templates, metadata);
        this.conversionHandler = conversionHandler;
        this.sessionData = sessionData;
    }

    @Override
    public DBQuery<T> clone(final EntityManager entityManager) {
        return clone(entityManager, JPAProvider.getTemplates(entityManager));
    }

    @Override
    public DBQuery<T> clone(final EntityManager entityManager, final JPQLTemplates templates) {
        // The metadata is cloned and the handler and session data are carried over so the copy
        // converts, pages and limits rows like the original.
        DBQuery<T> q = new DBQuery<T>(entityManager, templates, getMetadata().clone(), conversionHandler, sessionData);
        q.clone(this);
        return q;
    }

    /**
     * Returns the total results of the query
     */
    public int count() {
        // The long from fetchCount is narrowed to int, so only counts within the int range come
        // back unchanged.
        return (int) fetchCount();
    }

    @Override
    public List<T> fetch() {
        applyMaxResults();
        return super.fetch();
    }

    /**
     * Goes through the overridden iterate, so the default limit applies; duplicate rows collapse
     * and row order is lost, and the iterator is closed even if adding fails.
     */
    public Set<T> fetchSet() {
        Set<T> set = new HashSet<T>();
        try (CloseableIterator<T> it = iterate()) {
            it.forEachRemaining(set::add);
        }
        return set;
    }

    public Stream<T> fetchStream() {
        return CloseableIteratorHelper.asStream(iterate());
    }

    public Object getAttribute(String key) {
        return attributes == null ? null : attributes.get(key);
    }

    public SessionData getSessionData() {
        return sessionData;
    }

    /**
     * Negation of {@link #hasResults()}
     */
    public boolean hasEmptyResults() {
        return !hasResults();
    }

    /**
     * Tells if this query returns any results.
     */
    public boolean hasResults() {
        // Replaces the projection with the constant one and fetches only the first row, so the
        // query keeps that projection afterwards.
        return select(Expressions.ONE).fetchFirst() != null;
    }

    /**
     * Ignore the system configured max results. May be desirable when performing a query that is used internally by the
     * system, instead of returned to the end-user
     */
    public DBQuery<T> ignoreMaxResults() {
        setIgnoreMaxResults(true);
        return this;
    }

    public boolean isIgnoreMaxResults() {
        return ignoreMaxResults;
    }

    @Override
    public CloseableIterator<T> iterate() {
        applyMaxResults();
        return super.iterate();
    }

    /**
     * Delegates to the single-expression iterate, so the default limit applies before each row is
     * converted to the requested type.
     */
    public <RT> CloseableIterator<RT> iterate(Class<RT> resultType, Expression<?> expr) {
        return conversionHandler.convertIterator(resultType, iterate(expr));
    }

    public CloseableIterator<Tuple> iterate(Expression<?>... projections) {
        applyMaxResults();
        return select(projections).iterate();
    }

    public <RT> CloseableIterator<RT> iterate(Expression<RT> projection) {
        applyMaxResults();
        return select(projection).iterate();
    }

    public <RT> List<RT> list(Class<RT> resultType, Expression<?> expr) {
        return conversionHandler.convertList(resultType, list(expr));
    }

    public List<Tuple> list(Expression<?>... projections) {
        applyMaxResults();
        return select(projections).fetch();
    }

    public <RT> List<RT> list(Expression<RT> projection) {
        applyMaxResults();
        return select(projection).fetch();
    }

    /**
     * Rows are read as key and value tuples into a LinkedHashMap, keeping row order, and a
     * repeated key keeps its last value: rows (1, "a"), (2, "b"), (1, "c") give {1="c", 2="b"}
     * with key 1 first.
     */
    public <K, V> Map<K, V> map(Expression<K> keyExpr, Expression<V> valueExpr) {
        applyMaxResults();
        Map<K, V> result = new LinkedHashMap<K, V>();
        try (CloseableIterator<Tuple> list = iterate(keyExpr, valueExpr)) {
            for (Tuple t : CollectionHelper.iterable(list)) {
                result.put(t.get(keyExpr), t.get(valueExpr));
            }
        }
        return result;
    }

    public <RT> Page<RT> page(Class<RT> resultType, Integer currentPage, Integer pageSize, Expression<?> expr) {
        return conversionHandler.convertPage(resultType, page(currentPage, pageSize, expr));
    }

    public <RT> Page<RT> page(Class<RT> resultType, QueryParameters queryParameters, Expression<?> expr) {
        Page<?> result = page(queryParameters, expr);
        return conversionHandler.convertPage(resultType, result);
    }

    /**
     * Paging is left to QueryHelper together with the session data, which carries the
     * configuration.
     */
    public <RT> Page<RT> page(Integer currentPage, Integer pageSize, Expression<RT> expr) {
        return QueryHelper.page(this, sessionData, currentPage, pageSize, expr);
    }

    public <RT> Page<RT> page(QueryParameters queryParameters, Expression<RT> expr) {
        return QueryHelper.page(this, sessionData, queryParameters, expr);
    }

    /**
     * Throws an entity not found exception if the result is not found
     */
    public <RT> RT requiredUniqueResult(Class<RT> resultType, Expression<?> expr) throws EntityNotFoundException {
        return conversionHandler.convert(resultType, requiredUniqueResult(expr));
    }

    /**
     * Throws an entity not found exception if there are no results
     */
    public <RT> RT requiredUniqueResult(Expression<RT> expr) throws EntityNotFoundException {
        // Only the first row is taken, so several matches still return the first one; with no row,
        // an entity type yields an exception naming that type and any other type yields one
        // without it.
        RT result = singleResult(expr);
        if (result == null) {
            if (SimpleEntity.class.isAssignableFrom(expr.getType())) {
                throw new EntityNotFoundException(expr.getType());
            } else {
                throw new EntityNotFoundException();
            }
        }
        return result;
    }

    /**
     * Specifies the projection of the given expressions
     */
    @Override
    public DBQuery<Tuple> select(final Expression<?>... exprs) {
        // No new query is created: the projection replaces any earlier one and this instance is
        // returned under the Tuple type through an unchecked cast.
        queryMixin.setProjection(exprs);
        @SuppressWarnings({ "unchecked", "rawtypes" })
        final DBQuery<Tuple> castedThis = (DBQuery) this;
        return castedThis;
    }

    @Override
    public <U> DBQuery<U> select(Expression<U> expr) {
        queryMixin.setProjection(expr);
        @SuppressWarnings({ "unchecked", "rawtypes" })
        final DBQuery<U> castedThis = (DBQuery) this;
        return castedThis;
    }

    /**
     * Runs the single-expression list, so the default limit applies, then converts the rows into a
     * set of the requested type.
     */
    public <RT> Set<RT> set(Class<RT> resultType, Expression<?> expr) {
        return conversionHandler.convertSet(resultType, list(expr));
    }

    /**
     * Iterates through the tuple overload, so the default limit applies and equal tuples collapse
     * into one entry.
     */
    public Set<Tuple> set(Expression<?>... projections) {
        Set<Tuple> set = new HashSet<Tuple>();
        try (CloseableIterator<Tuple> it = iterate(projections)) {
            it.forEachRemaining(set::add);
        }
        return set;
    }

    public <RT> Set<RT> set(Expression<RT> projection) {
        Set<RT> set = new HashSet<RT>();
        try (CloseableIterator<RT> it = iterate(projection)) {
            it.forEachRemaining(set::add);
        }
        return set;
    }

    public void setAttribute(String key, Object value) {
        // The map is created only on the first write, so getAttribute returns null both for
        // unknown keys and when nothing was ever set.
        if (attributes == null) {
            attributes = new HashMap<String, Object>();
        }
        attributes.put(key, value);
    }

    public void setIgnoreMaxResults(boolean ignoreMaxResults) {
        this.ignoreMaxResults = ignoreMaxResults;
    }

    public <RT> RT singleResult(final Class<RT> resultType, final Expression<?> expr) {
        return conversionHandler.convert(resultType, singleResult(expr));
    }

    public Tuple singleResult(final Expression<?>... exprs) {
        return select(exprs).fetchFirst();
    }

    /**
     * Get the first result, if exists
     */
    @SuppressWarnings("unchecked")
    public <RT> RT singleResult(final Expression<RT> expr) {
        // Uses QueryDSL's fetchFirst, which limits the query to one row and returns it, or null
        // when nothing matches.
        return select(expr).fetchFirst();
    }

    /**
     * Returns the result as a sequential stream. Make sure the query yields only the appropriate results if any. Use {@link #select(com.querydsl.core.types.Expression)}
     * or {@link #select(com.querydsl.core.types.Expression[])} to achieve this, having the exact same filter predicates as the current query. <strong>Important:</strong> the
     * stream must be closed when no more needed
     */
    public Stream<Tuple> stream(Expression<?>... projections) {
        // The iterate called on the reprojected query is the override here, so the default limit
        // applies to the streamed rows.
        return CloseableIteratorHelper.asStream(select(projections).iterate());
    }

    /**
     * Returns the result as a sequential stream. Make sure the query yields only the appropriate results if any. <strong>Important:</strong> the stream must be closed when no
     * more needed
     */
    public <RT> Stream<RT> stream(Expression<RT> projection) {
        return CloseableIteratorHelper.asStream(select(projection).iterate());
    }

    private void applyMaxResults() {
        // An explicit limit or the ignore flag wins; otherwise, for example, a configured maximum
        // of 500 adds limit(500), and a missing configuration adds no limit. The limit stays on
        // the query, so later calls see it as explicit and skip this step.
        if (!ignoreMaxResults && getMetadata().getModifiers().getLimit() == null) {
            ConfigurationAccessor adapter = sessionData.getConfiguration();
            Long maxResults = adapter == null ? null : (long) adapter.getMaxResults();
            if (maxResults != null) {
                limit(adapter.getMaxResults());
            }
        }
    }

}
