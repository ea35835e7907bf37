/*
 * Static Querydsl helpers for data access code: paging of in-memory lists and of JPA queries, SQL
 * expressions for interval lengths and enum ordinals, a default sort order, batch iteration with
 * cache flushing, and a test for whether a filter value should add a predicate. The paging methods
 * share the same defaults, page 0 and size 40, and cap the size by the configured maximum results.
 * The page method runs the queries and chooses between counting rows, fetching one extra row to
 * detect a next page, or fetching every row.
 */
package org.alnovel.impl.utils;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.OrderSpecifier;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.CaseForEqBuilder;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberExpression;
import com.querydsl.core.types.dsl.PathBuilder;
import com.querydsl.core.types.dsl.PathBuilderFactory;
import com.querydsl.jpa.JPAQueryBase;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.utils.persistence.BaseEntityManagerHandler;
import org.alnovel.impl.utils.persistence.CacheFlusher;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.model.EntityModel;
import org.alnovel.model.IInternalNamedEntity;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.system.fields.BaseValueForSearchDTO;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.users.users.AddressFieldValueForSearchDTO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.BasicProfileFieldValueForSearchDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.IDatePeriod;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.Range;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.server.utils.FieldHelper;
import org.alnovel.server.utils.MethodHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.alnovel.utils.StringHelper;

/**
 * Static helper methods to support queries with Querydsl
 */
public class QueryHelper {

    private static final PathBuilderFactory PATH_BUILDER_FACTORY = new PathBuilderFactory();
    /**
     * Candidate properties for the default sort, tried in this order; the first one the entity
     * path exposes is used.
     */
    private static final String[] ORDER_FIELDS = new String[] { "name", "value", "id" };

    /**
     * Builds a page object for the given list and pagination parameters
     */
    public static <T> Page<T> buildPage(final SessionData sessionData, final List<T> list, final Integer requestedPageSize, final Integer requestedCurrentPage) {
        // A null or negative page becomes 0, and a null or negative size becomes 40, the same
        // values newQuery sets.
        int currentPage = requestedCurrentPage != null && requestedCurrentPage >= 0 ? requestedCurrentPage : 0;
        int pageSize = requestedPageSize != null && requestedPageSize >= 0 ? requestedPageSize : 40;
        pageSize = Math.min(pageSize, sessionData.getConfiguration().getMaxResults());
        // Keeps the size non-negative even if the configured maximum is negative.
        pageSize = Math.max(0, pageSize);
        final int count = list.size();
        // Holds the index of the last page, not the number of pages: 95 items at size 40 give
        // ceil(2.375) - 1 = 2, so the pages are 0 to 2.
        final int pageCount = Math.max(0, (int) Math.ceil(((double) count) / ((double) pageSize)) - 1);
        // Clamps the requested page to the last one, so asking for page 5 of those 95 items yields
        // page 2 with items 80 to 94.
        currentPage = Math.min(Math.max(0, currentPage), pageCount);
        List<T> listForPage;
        try {
            final int from = pageSize * currentPage;
            // With size 0 both bounds are 0, so the content is empty while the total count still
            // reports every item.
            final int to = Math.min(from + pageSize, count);
            listForPage = list.subList(from, to);
        } catch (final Exception e) {
            // Any exception from subList yields empty content instead of propagating; the total
            // count is still reported.
            listForPage = Collections.emptyList();
        }
        return PageImpl.withTotalCount(listForPage, count, pageSize, currentPage);
    }

    /**
     * Builds a page object for the given list and pagination parameters
     */
    public static <T> Page<T> buildPage(final SessionData sessionData, final List<T> list, final QueryParameters params) {
        // Passes pageSize before currentPage, the reverse of the argument order of page.
        return buildPage(sessionData, list, params.getPageSize(), params.getCurrentPage());
    }

    /**
     * Builds an expression to convert intervals in days
     */
    public static Expression<Double> days(final Path<TimeInterval> path) {
        // Multiplies the interval's number by a fixed factor per unit, taking a year as 365 days
        // and a month as 30. For example, 2 WEEKS gives 14 and 6 HOURS gives 0.25. The divisors
        // are written as 1.0/... so the division is not done in integers, and a unit not listed
        // makes the CASE, which has no ELSE, yield null.
        return Expressions.template(Double.class,
                "{0}.number * case {0}.field " +
                        "when 'YEARS' then 365 " +
                        "when 'MONTHS' then 30 " +
                        "when 'WEEKS' then 7 " +
                        "when 'DAYS' then 1 " +
                        "when 'HOURS' then 1.0/24 " +
                        "when 'MINUTES' then 1.0/(24*60) " +
                        "when 'SECONDS' then 1.0/(24*60*60) " +
                        "when 'MILLIS' then 1.0/(24*60*60*1000) " +
                        "end", path);
    }

    /**
     * Builds an empty page, given the pagination parameters
     */
    public static <T> Page<T> emptyPage(final SessionData sessionData, final Integer requestedPageSize, final Integer requestedCurrentPage) {
        // The requested page is kept as given, since with no items there is no last page to clamp
        // it to.
        final int currentPage = requestedCurrentPage != null && requestedCurrentPage >= 0 ? requestedCurrentPage : 0;
        int pageSize = requestedPageSize != null && requestedPageSize >= 0 ? requestedPageSize : 40;
        pageSize = Math.min(pageSize, sessionData.getConfiguration().getMaxResults());
        return PageImpl.empty(pageSize, currentPage);
    }

    /**
     * Builds an empty page, given the pagination parameters
     */
    public static <T> Page<T> emptyPage(final SessionData sessionData, final QueryParameters params) {
        return emptyPage(sessionData, params.getPageSize(), params.getCurrentPage());
    }

    /**
     * @return A number expression for an {@link Enum}'s ordinal value
     */
    @SuppressWarnings("unchecked")
    public static <E extends Enum<E>> NumberExpression<Integer> enumOrdinal(final EnumPath<E> path) {
        // The enum class is read from the path, and its constants are obtained by calling the
        // static values method reflectively.
        final Class<? extends E> type = path.getType();
        CaseForEqBuilder<E>.Cases<Integer, NumberExpression<Integer>> cases = null;
        // The first constant opens the case builder through thenNumber, and each later one adds a
        // branch, giving CASE path WHEN A THEN 0 WHEN B THEN 1 and so on.
        for (final E value : (E[]) MethodHelper.invoke(type, "values")) {
            if (cases == null) {
                cases = path.when(value).thenNumber(Expressions.constant(value.ordinal()));
            } else {
                cases.when(value).then(Expressions.constant(value.ordinal()));
            }
        }
        // A value matching no listed constant, such as null, maps to -1.
        return cases.otherwise(Expressions.constant(-1));
    }

    /**
     * Instantiate a class and configure to have a default pagination
     */
    public static <Q extends QueryParameters> Q newQuery(final Class<Q> clazz) {
        // Relies on ClassHelper to create the instance; page 0 and size 40 are the same defaults
        // the paging helpers apply to null values.
        final Q instance = ClassHelper.instantiate(clazz);
        instance.setCurrentPage(0);
        instance.setPageSize(40);
        return instance;
    }

    /**
     * Returns the default order specifier for an entity path, ordering ascending
     */
    public static OrderSpecifier<?> orderSpecifier(final EntityPath<?> entityPath) {
        return orderSpecifier(entityPath, true);
    }

    /**
     * Returns the default order specifier for an entity path, in the specified direction
     */
    public static OrderSpecifier<?> orderSpecifier(final EntityPath<?> entityPath, final boolean asc) {
        Path<?> expression = null;
        for (final String field : ORDER_FIELDS) {
            try {
                // Reads the Querydsl path property reflectively. A failure means the entity path
                // lacks that property, so the loop tries the next name.
                expression = (Path<?>) FieldHelper.get(entityPath, field);
                break;
            } catch (final Exception e) {
                // Try the next field
            }
        }
        // Calls asc or desc reflectively, because the static type of the found path is only Path,
        // which declares neither.
        final OrderSpecifier<?> orderSpecifier = (OrderSpecifier<?>) MethodHelper.invoke(expression, asc ? "asc" : "desc");
        // Rows whose sort value is null come after all others in either direction.
        return orderSpecifier.nullsLast();
    }

    /**
     * Execute the query, selecting an expression, and using the page parameters
     */
    public static <RT, Q extends JPAQueryBase<?, Q>> Page<RT> page(final Q query, final SessionData sessionData, final Integer requestedCurrentPage, final Integer requestedPageSize, final Expression<RT> expression) {
        // Takes currentPage before pageSize, the reverse of buildPage and emptyPage.
        final int currentPage = requestedCurrentPage != null && requestedCurrentPage >= 0 ? requestedCurrentPage : 0;
        int pageSize = requestedPageSize != null && requestedPageSize >= 0 ? requestedPageSize : 40;
        // A DBQuery flagged to ignore the limit lifts the cap, so a requested size of
        // Integer.MAX_VALUE then fetches every row in the first branch below.
        final int maxResults = query instanceof DBQuery && ((DBQuery) query).isIgnoreMaxResults() ? Integer.MAX_VALUE : sessionData.getConfiguration().getMaxResults();
        pageSize = Math.min(pageSize, maxResults);
        List<RT> content;
        boolean hasMore = false;
        Integer count = null;
        // When set, the count query is skipped and the page only reports whether a next page
        // exists; count then stays null, which selects the second kind of result at the end.
        final boolean skipTotalCount = sessionData.getConfiguration().isSkipTotalCount();
        if (pageSize == Integer.MAX_VALUE) {
            // Unlimited query
            content = query.select(expression).fetch();
            count = content.size();
        } else if (pageSize == 0) {
            // Only the total count
            count = (int) query.fetchCount();
            content = Collections.emptyList();
        } else if (skipTotalCount) {
            // Fetch one more than the page size, to know whether there are more pages
            final int limit = pageSize < Integer.MAX_VALUE ? pageSize + 1 : pageSize;
            content = query.select(expression).limit(limit).offset(currentPage * pageSize).fetch();
            hasMore = pageSize < Integer.MAX_VALUE && content.size() > pageSize;
            content = content.subList(0, Math.min(pageSize, content.size()));
        } else {
            // Fetch the total count and the page
            count = (int) query.fetchCount();
            // Skips the row query when nothing matches.
            if (count == 0) {
                content = Collections.emptyList();
            } else {
                content = query.select(expression).limit(pageSize).offset(currentPage * pageSize).fetch();
            }
        }

        if (count != null) {
            // We have a total page count
            final int totalPages = Math.max(0, (int) Math.ceil(count / ((double) pageSize)) - 1);
            // Requesting page 5 of those 45 rows reruns the whole method for page 2, counting
            // again and returning rows 40 to 44. The rerun ends there, because its page equals the
            // last index.
            if (currentPage > totalPages) {
                // The requested page is beyond the last one - fetch the last page instead
                return QueryHelper.page(query, sessionData, totalPages, pageSize, expression);
            }
            return PageImpl.withTotalCount(content, count, pageSize, currentPage);
        } else {
            // We have an indication of more pages
            return PageImpl.withNextPage(content, pageSize, currentPage, hasMore);
        }
    }

    /**
     * Execute the query, selecting an expression
     */
    public static <RT, Q extends JPAQueryBase<?, Q>> Page<RT> page(final Q query, final SessionData sessionData, final QueryParameters queryParameters, final Expression<RT> expression) {
        return page(query, sessionData, queryParameters.getCurrentPage(), queryParameters.getPageSize(), expression);
    }

    /**
     * Returns a {@link PathBuilder} for the given type, created by the shared {@link PathBuilderFactory}
     */
    public static <T> PathBuilder<T> pathBuilder(final Class<T> type) {
        return PATH_BUILDER_FACTORY.create(type);
    }

    /**
     * Process each result in a batch, closing the iterator after it's done
     */
    public static <T> long processBatch(final  BaseEntityManagerHandler baseEntityManagerHandler,final CloseableIterator<T> batch, final Consumer<T> callback) {
        long count = 0;
        try {
            // A new flusher is taken from the invocation context for this batch. The inner finally
            // closes it before the outer finally closes the iterator, so both are released on a
            // break or on any exception from the callback.
            final CacheFlusher cacheFlusher = InvocationContext.newCacheFlusher();
            try {
                while (batch.hasNext()) {
                    try {
                        // Counted before the callback runs, so an item whose callback throws
                        // BreakException is included: breaking on the third item returns 3.
                        count++;
                        callback.accept(batch.next());
                        // Runs only after a callback that returned normally.
                        cacheFlusher.flush();
                    } catch (final BreakException e) {
                        // BreakException ends the loop without propagating, so the method returns
                        // the count so far.
                        break;
                    }
                }
            } finally {
                if (cacheFlusher != null) {
                    cacheFlusher.close();
                }
            }
        } finally {
            // Closed even if obtaining the flusher fails.
            batch.close();
        }
        return count;
    }

    /**
     * Check if this QueryDSL predicate should be used
     * 
     */
    public static boolean useParameter(final Object value) {
        if (value == null) {
            return false;
        }
        // Named entity references count when they have an id or a non-blank internal name. This
        // check comes before the EntityModel one, so a value of both kinds is judged here.
        if (value instanceof IInternalNamedEntity) {
            final IInternalNamedEntity entity = (IInternalNamedEntity) value;
            return entity.getId() != null || StringHelper.isNotBlank(entity.getInternalName());
        }
        // A search value needs a usable field and at least one usable value; the field is checked
        // through this same method.
        if (value instanceof BaseValueForSearchDTO) {
            Object field = null;
            if (value instanceof CustomFieldValueForSearchDTO) {
                field = ((CustomFieldValueForSearchDTO) value).getField();
            } else if (value instanceof BasicProfileFieldValueForSearchDTO) {
                field = ((BasicProfileFieldValueForSearchDTO) value).getField();
            } else if (value instanceof AddressFieldValueForSearchDTO) {
                // An address value has no field object of its own, so BasicProfileField.ADDRESS is
                // used as its field only when an address field is set; otherwise field stays null
                // and the value is rejected.
                if (((AddressFieldValueForSearchDTO) value).getAddressField() != null) {
                    field = BasicProfileField.ADDRESS;
                }
            }
            if (!useParameter(field)) {
                return false;
            }
            final BaseValueForSearchDTO vo = (BaseValueForSearchDTO) value;
            // A non-null Boolean, even false, reaches the final return true and so counts as set.
            if (useParameter(vo.getBooleanValue())
                    || useParameter(vo.getDatePeriod())
                    || useParameter(vo.getDecimalRange())
                    || useParameter(vo.getIntegerRange())
                    || useParameter(vo.getStringValue())) {
                return true;
            }
            // Only custom fields can also match by enumerated, linked entity or dynamic values.
            if (vo instanceof CustomFieldValueForSearchDTO) {
                final CustomFieldValueForSearchDTO cf = (CustomFieldValueForSearchDTO) vo;
                return useParameter(cf.getEnumeratedValues()) || useParameter(cf.getLinkedEntityValues()) || useParameter(cf.getDynamicValues());
            }
            return false;
        }
        if (value instanceof UserLocatorVO) {
            return ModelHelper.isValid((UserLocatorVO) value);
        }
        if (value instanceof EntityModel) {
            return ((EntityModel) value).getId() != null;
        }
        if (value instanceof String) {
            // Any non-empty string is used, even one of only spaces, unlike the internal name test
            // above.
            return ((String) value).length() > 0;
        }
        if (value instanceof Collection) {
            return !((Collection<?>) value).isEmpty();
        }
        if (value instanceof Object[]) {
            return ((Object[]) value).length > 0;
        }
        // Periods and ranges count when at least one bound is set, so an open-ended range still
        // filters.
        if (value instanceof IDatePeriod) {
            final IDatePeriod range = (IDatePeriod) value;
            return range.getBegin() != null || range.getEnd() != null;
        }
        if (value instanceof Range) {
            final Range<?> range = (Range<?>) value;
            return range.getMin() != null || range.getMax() != null;
        }
        // Any other non-null value is used
        return true;
    }
}
