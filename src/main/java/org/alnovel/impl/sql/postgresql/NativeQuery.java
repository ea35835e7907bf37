/*
 * Builds a PostgreSQL native SQL search with Querydsl from a set of query parameters, then runs it
 * through JPA as entities, ids, projected results, pages or a single count. Subclasses supply the
 * starting query through initializeQuery, the main table alias and the result projection.
 * ensureQuery lazily creates the one SQLQuery held in the query field, and every other method adds
 * to it or changes it. The filter helpers turn profile field, address, keyword and custom field
 * search values into predicates and tsqueries, joining each custom field value table at most once
 * and caching its alias in fieldValues. doCreateJpaQuery overwrites the select, offset and limit
 * of that shared query on each run, so runs on one instance affect each other; only count restores
 * the previous query afterwards.
 */
package org.alnovel.impl.sql.postgresql;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.BooleanBuilder;
import com.querydsl.core.support.QueryBase;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.FactoryExpression;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.DateTimeExpression;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberExpression;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.jpa.QueryHandler;
import com.querydsl.sql.RelationalPath;
import com.querydsl.sql.RelationalPathBase;
import com.querydsl.sql.SQLBindings;
import com.querydsl.sql.SQLQuery;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.AccountNumberConfiguration;
import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.DecimalRange;
import org.alnovel.entities.utils.IntegerRange;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.ConfigurationHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.contentmanagement.TranslationHandler;
import org.alnovel.impl.sql.postgresql.querydsl.QuerydslConfiguration;
import org.alnovel.impl.sql.postgresql.querydsl.TsVectorExpression;
import org.alnovel.impl.sql.postgresql.querydsl.TsVectorPath;
import org.alnovel.impl.sql.postgresql.querytypes.SAccounts;
import org.alnovel.impl.sql.postgresql.querytypes.SAddresses;
import org.alnovel.impl.sql.postgresql.querytypes.SPhones;
import org.alnovel.impl.sql.postgresql.querytypes.SStoredFiles;
import org.alnovel.impl.sql.postgresql.querytypes.STsQuery;
import org.alnovel.impl.sql.postgresql.querytypes.SUserCustomFieldValues;
import org.alnovel.impl.sql.postgresql.querytypes.SUserEnumValues;
import org.alnovel.impl.sql.postgresql.querytypes.SUsers;
import org.alnovel.impl.sql.postgresql.querytypes.SUsersProducts;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.users.GroupsHandler;
import org.alnovel.impl.users.PhoneServiceLocal;
import org.alnovel.impl.users.ProfileFieldHandler;
import org.alnovel.impl.users.ProfileFieldSearchContext;
import org.alnovel.impl.users.UserProductsQueryResult;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.persistence.CustomProjection;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.validation.validations.EmailValidation;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityModel;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.UnexpectedDataAccessException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.system.fields.BaseValueForSearchDTO;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.addresses.AddressQueryField;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.users.AddressFieldValueForSearchDTO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.BasicProfileFieldValueForSearchDTO;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.DistanceUnit;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.StoredFileNature;
import org.alnovel.server.utils.FieldHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

/**
 * Q is the parameter type read for page size and current page, E is the entity class that entity
 * queries map rows to, and P is the type built by the subclass projection for result queries.
 */
@SuppressWarnings("unchecked")
public abstract class NativeQuery<Q extends QueryParameters, E extends SimpleEntity, P> {

    /**
     * Property names looked up by name through FieldHelper.get on custom field value and enum
     * value aliases, so one piece of code can serve any alias type that has these columns.
     */
    private static final String POSSIBLE_VALUE_ID = "possibleValueId";
    private static final String OWNER_ID = "ownerId";
    private static final String FIELD_ID = "fieldId";
    private static final String STRING_VALUE = "stringValue";
    private static final String LINKED_ENTITY_ID = "linkedEntityId";
    private static final String VALUE_TSVECTOR = "valueTsVector";

    /**
     * Returns the sub-query Expression that checks if a given user matches the group and products of a user result
     */
    public static Predicate apply(final UserProductsQueryResult r, final SUsers u) {
        // The result is a predicate on the given users alias, meant to be placed in its WHERE
        // clause or in a sub-query that refers to it.
        final Collection<Group> groups = r.getGroups();
        final Collection<Product> products = r.getProducts();
        // An empty product set can match nobody, so the predicate checks that the user id is null,
        // which no row that has an id satisfies.
        if (CollectionHelper.isEmpty(products)) {
            // No products will be found
            return u.id.isNull();
        }

        // The EXISTS sub-query is correlated through up.userId = u.id, so it is checked for each
        // outer user row against the ids of the given products.
        final SUsersProducts up = SUsersProducts.usersProducts;
        final SQLQuery<?> productsQuery = new SQLQuery<Void>()
                .from(up)
                .where(up.userId.eq(u.id), up.productId.in(SimpleEntity.getUniqueIds(products)));

        // With groups present, a user matches by being in one of the groups or by owning one of
        // the products. For example, groups {3} and products {7} match a user in group 3 that has
        // no products, and also a user in another group that owns product 7.
        if (CollectionHelper.isEmpty(groups)) {
            // No groups (only products), just return the query exists
            return productsQuery.exists();
        } else {
            // There are groups and products: match either the groups or has at least one of the given products
            return u.userGroupId.in(SimpleEntity.getUniqueIds(groups)).or(productsQuery.exists());
        }
    }

    /**
     * Represents the result of creating a JPA query. Wraps the {@link Query}, the SQL bindings and the projection
     */
    protected static class JpaQueryResult {
        /**
         * Holds what a run needs: the JPA query to execute, the rendered SQL with its bindings
         * (used only in error logs), and the projection that decides whether raw rows must be
         * turned into objects.
         */
        private Query jpaQuery;
        private SQLBindings sqlBindings;
        private Expression<?> projection;

        public JpaQueryResult(final Query jpaQuery, final SQLBindings sqlBindings, final Expression<?> projection) {
            this.jpaQuery = jpaQuery;
            this.sqlBindings = sqlBindings;
            this.projection = projection;
        }

        /**
         * Apply the result transformer for a query, and return the transformed result list
         */
        public <R> List<R> applyToList(final List<?> list) {
            // Returns an empty list for a null or empty result, so callers can iterate it without
            // a null check.
            if (CollectionHelper.isEmpty(list)) {
                return Collections.emptyList();
            }
            // Only a FactoryExpression needs conversion, because its rows come back as column
            // arrays. Any other projection, such as a mapped entity or a single id column, is
            // returned as JPA produced it.
            if (projection instanceof FactoryExpression) {
                return (List<R>) list.stream().map(this::applyProjection).collect(Collectors.toList());
            } else {
                return (List<R>) list;
            }
        }

        /**
         * Apply the result transformer for a query, and return the transformed result
         */
        public <R> R applyToObject(final Object object) {
            // Same choice as applyToList, for a single row: FactoryExpression rows are built into
            // an object, and anything else is passed through unchanged.
            if (projection instanceof FactoryExpression) {
                return (R) applyProjection(object);
            } else {
                return (R) object;
            }
        }

        public Query getJpaQuery() {
            return jpaQuery;
        }

        public Expression<?> getProjection() {
            return projection;
        }

        public SQLBindings getSqlBindings() {
            return sqlBindings;
        }

        /**
         * Apply the transformation of a Factory Expression
         */
        private <R> R applyProjection(final Object object) {
            // A row can arrive as an Object[] or as a Collection. For example, a three-argument
            // projection gets [id, name, email] and builds one instance from those values in that
            // order. Any other shape, such as a single scalar, cannot be spread into arguments and
            // fails with IllegalStateException.
            final FactoryExpression<R> proj = (FactoryExpression<R>) projection;
            final Object[] row;
            if (object instanceof Object[]) {
                row = (Object[]) object;
            } else if (object instanceof Collection<?>) {
                row = ((Collection<?>) object).toArray();
            } else {
                throw new IllegalStateException("Cannot extract Object[] from " + object);
            }
            return proj.newInstance(row);
        }

    }

    /**
     * Fetches the rows for one page. A null count means the total is unknown, so an implementation
     * can ask for one extra row to find out whether a next page exists.
     */
    private interface PageRunner<T> {
        List<T> queryPageItems(Integer count, int firstResult, int maxResults);
    }

    /**
     * Represents a runnable with access to a query
     */
    protected interface SQLQueryAction<T> {
        /**
         * Callback that receives a query and returns a value of type T computed from it.
         */
        T execute(SQLQuery<?> query);
    }

    /**
     * Class objects kept from the constructor. entityType maps native rows to entities, and
     * projectionType is handed to BaseProjection.
     */
    protected Class<E> entityType;
    protected Class<P> projectionType;

    /**
     * The search parameters. buildPage reads the page size and current page from them, and
     * subclasses can read their filters when building the query.
     */
    protected Q params;

    /*
     * The main query
     */
    private SQLQuery<?> query;

    /**
     * Maps each custom field to the alias of its left-joined value table in the current query, so
     * asking for the same field again reuses the join instead of adding a second one. resetQuery
     * clears it together with the query.
     */
    private Map<CustomField<?, ?, ?>, RelationalPathBase<?>> fieldValues = new HashMap<CustomField<?, ?, ?>, RelationalPathBase<?>>();

    @Autowired
    protected ApplicationContext applicationContext;
    @Autowired
    protected RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    protected ConversionHandler conversionHandler;
    @Autowired
    protected GroupsHandler groupsHandler;
    @Autowired
    protected ConfigurationHandler configurationHandler;
    @Autowired
    protected BeanHandler beanHandler;
    @Autowired
    protected ProfileFieldHandler profileFieldHandler;
    @Autowired
    protected PhoneServiceLocal phoneService;
    @Autowired
    protected TranslationHandler translationHandler;

    /**
     * Created lazily by getLogger with the runtime subclass as its name.
     */
    private Logger logger;
    /**
     * Filled on first call to getFormatter.
     */
    private FormatterImpl _formatter;
    @Autowired
    protected CustomFieldValueHandler customFieldValueHandler;

    /**
     * Only stores the arguments. The SQL query is built later, on first use, through ensureQuery.
     */
    public NativeQuery(final Class<E> entityClass, final Class<P> projectionClass, final Q queryParameters) {
        this.entityType = entityClass;
        this.projectionType = projectionClass;
        this.params = queryParameters;
    }

    /**
     * Counts the amount of resulting entries
     */
    public int count() {
        // The query is initialized and then cloned, so the ORDER BY removal below and the select
        // and limit set by doCreateJpaQuery can be undone in the finally block. Page and iterate
        // calls made after count therefore still see the original ordering.
        SQLQuery<?> oldQuery = (SQLQuery<?>) ensureQuery().clone();
        try {
            // Ordering does not change a count, and PostgreSQL rejects ORDER BY on plain columns
            // when the select list holds only the count(*) aggregate.
            query.getMetadata().clearOrderBy();
            // No offset or limit is given. doCreateJpaQuery still applies the configured maximum
            // as the limit, which is harmless because count(*) returns a single row.
            final JpaQueryResult result = createJpaQuery(Expressions.stringTemplate("count(*)"), null, null);
            final Query jpaQuery = result.getJpaQuery();
            try {
                final Number count = (Number) jpaQuery.getSingleResult();
                // A null result is reported as 0. Other numeric types are narrowed to int.
                return count == null ? 0 : count.intValue();
            } catch (final RuntimeException e) {
                final SQLBindings sql = result.getSqlBindings();
                // The SQL and its bindings are logged before the exception is rethrown, so the
                // failing statement can be seen in the logs.
                getLogger().error("Error executing count on query: [" + sql.getSQL() + "] with bind parameters: " + sql.getBindings());
                throw e;
            }
        } finally {
            query = oldQuery;
        }
    }

    /**
     * @return The query object, in case more condition must be applied
     */
    public SQLQuery<?> getQuery() {
        // Makes sure initializeQuery has run before the query is handed out. Conditions that
        // callers add to it apply to every later count, page or iterate on this instance.
        ensureQuery();
        return query;
    }

    /**
     * Iterate over all matching entities (E)
     */
    public CloseableIterator<E> iterateEntities() {
        // Passing null offset and limit means the limit falls back to the configured maximum
        // results. Rows are mapped by JPA to entityType.
        return doIterate(createJpaQueryForEntities(null, null));
    }

    /**
     * Iterate over the ids of all matching entities
     */
    public CloseableIterator<Long> iterateIds() {
        ensureQuery();
        // The id column is found by the property name EntityModel.ID on the main alias, so the
        // subclass alias must expose a Long id path under that name.
        final RelationalPath<?> alias = getMainEntityAlias();
        final NumberExpression<Long> id = (NumberExpression<Long>) FieldHelper.get(alias, EntityModel.ID.getName());
        return doIterate(createJpaQuery(id, null, null));
    }

    /**
     * Iterate over all matching items (P)
     */
    public CloseableIterator<P> iterateResults() {
        ensureQuery();
        // getProjection receives a null size because an iteration has no known total.
        return doIterate(createJpaQuery(getProjection(query, null), null, null));
    }

    /**
     * Creates a page for the matching entries (E)
     */
    public Page<E> pageEntities() {
        // When the total is unknown, one more row than the page size is fetched so buildPage can
        // tell whether a next page exists. For example, with a page size of 40, 41 rows are
        // requested and the 41st is only used for that check.
        return buildPage((count, firstResult, maxResults) -> {
            final JpaQueryResult result = createJpaQueryForEntities(firstResult, count == null ? maxResults + 1 : maxResults);
            return doList(result);
        });
    }

    /**
     * Creates a page for the matching results (P)
     */
    public Page<P> pageResults() {
        return buildPage((count, firstResult, maxResults) -> {
            final Expression<P> projection = getProjection(query, count);
            // The projection is built per page and receives the total count, which may be null.
            // The extra row is skipped when maxResults is Integer.MAX_VALUE, because adding one
            // would wrap it around to a negative limit.
            final JpaQueryResult result = createJpaQuery(projection, firstResult, count == null && maxResults < Integer.MAX_VALUE ? maxResults + 1 : maxResults);
            return (List<P>) doList(result);
        });
    }

    /**
     * Append the user profile fields to the full text search
     * 
     * @param context
     *            The search context
     * @param keywords
     *            The keywords to search
     * @param tsvectors
     *            The result structure to be appended
     * @param u
     *            The user entity
     * @param myBrokered
     *            Flag indicating that only the users brokered by the logged user are considered
     * @param canViewHidden
     *            Whether hidden values are also matched
     */
    protected Pair<TsVectorExpression, BooleanBuilder> appendUserProfileFieldKeywords(final ProfileFieldSearchContext context, final String keywords, TsVectorExpression tsvectors, final SUsers u,
            final boolean myBrokered, final boolean canViewHidden) {
        // Only the fields allowed for keyword search in this context and broker scope take part.
        // Each kind of field either extends the tsvector concatenation or adds an OR'ed exact
        // condition.
        final List<ProfileField> keywordsFields = profileFieldHandler.getSearchFilters(context, myBrokered, null);
        final BooleanBuilder condition = new BooleanBuilder();
        final SessionData sessionData = getSessionData();
        final ConfigurationAccessor configuration = sessionData.getConfiguration();
        // Login name and full name are matched through their stored tsvector columns, appended to
        // the running concatenation.
        if (keywordsFields.contains(BasicProfileField.LOGIN_NAME)) {
            tsvectors = tsvectors.concatenate(u.usernameTsVector);
        }
        if (keywordsFields.contains(BasicProfileField.FULL_NAME)) {
            tsvectors = tsvectors.concatenate(u.nameTsVector);
        }
        if (keywordsFields.contains(BasicProfileField.EMAIL)) {
            // Email is compared for exact, case-insensitive equality, and only when the keywords
            // as a whole form a valid email. Without permission to view hidden data, users who
            // hide their email are excluded from this match.
            if (StringHelper.isNotBlank(keywords) && EmailValidation.isValid(keywords)) {
                if (canViewHidden) {
                    condition.or(u.email.equalsIgnoreCase(keywords));
                } else {
                    condition.or(u.userHideEmail.isFalse().and(u.email.equalsIgnoreCase(keywords)));
                }
            }
        }
        if (keywordsFields.contains(BasicProfileField.ADDRESS)) {
            // Address tsvectors are added through a sub-expression keyed on the user id, and the
            // permission flag is passed as an SQL constant so hidden addresses can be excluded
            // inside it.
            tsvectors = tsvectors.concatenate(TsVectorExpression.getAddressesTsVectors(u.id, Expressions.constant(canViewHidden)));
        }
        if (keywordsFields.contains(BasicProfileField.PHONE)) {
            // Normalize according to the configuration
            final String phoneNumber = phoneService.normalizeNumber(configuration, keywords);
            if (phoneNumber != null) {
                final SPhones p = SPhones.phones;
                condition.or(new SQLQuery<Void>()
                        .from(p)
                        .where(p.userId.eq(u.id), p.normalizedNumber.eq(phoneNumber))
                        .exists());
            }
        }
        if (keywordsFields.contains(BasicProfileField.ACCOUNT_NUMBER)) {
            final AccountNumberConfiguration accountNumberConfiguration = configuration.getAccountNumberConfiguration();
            if (accountNumberConfiguration != null && accountNumberConfiguration.isEnabled()) {
                // The account number mask is removed from the keywords before comparing, and a
                // blank result adds no condition. The comparison ignores case.
                final String accountNumber = MaskHelper.removeMask(accountNumberConfiguration.getMask(), keywords);
                if (StringHelper.isNotBlank(accountNumber)) {
                    final SAccounts a = SAccounts.accounts;
                    condition.or(new SQLQuery<Void>()
                            .from(a)
                            .where(a.userId.eq(u.id), a.number.equalsIgnoreCase(accountNumber))
                            .exists());
                }
            }
        }
        // Each searchable custom field is left-joined once through join and its tsvector is
        // appended. Without permission to view hidden data, a hidden value is replaced by an empty
        // tsvector, so it adds nothing to the match while the user row is still kept.
        for (final UserCustomField customField : profileFieldHandler.getCustomFields(keywordsFields)) {
            if (!customField.getType().isSearchable()) {
                continue;
            }
            final SUserCustomFieldValues fv = join(SUserCustomFieldValues.class, query, customField, u.id);
            if (canViewHidden) {
                // Can view hidden values
                tsvectors = tsvectors.concatenate(fv.valueTsVector);
            } else {
                // Can't view hidden values
                tsvectors = tsvectors.concatenate(fv.hidden
                        .when(true).then(TsVectorExpression.empty())
                        .otherwise(fv.valueTsVector));
            }
        }
        // The tsvector and the OR condition are returned separately so applyFullTextFilter can OR
        // them with the full-text match against the tsquery.
        return Pair.create(tsvectors, condition);
    }

    /**
     * Apply the full text search to the given query.
     * 
     * @param query
     *            The original query
     * @param tsvectors
     *            The concatenated tsvector
     * @param q
     *            The full text query
     * @param keywordsCondition
     *            A condition for keywords, ORed with the full text search when both are present
     */
    protected void applyFullTextFilter(final SQLQuery<?> query, TsVectorExpression tsvectors, final STsQuery q, final BooleanBuilder keywordsCondition) {
        // The full-text match needs both the tsvector and the tsquery. If the keyword condition
        // also has content the two are OR'ed, so a row can match on either; otherwise only the
        // part that is present is added. When neither is present the query is left untouched.
        if (tsvectors != null && q != null) {
            if (keywordsCondition != null && keywordsCondition.hasValue()) {
                // OR with the keywords condition
                query.where(keywordsCondition.or(tsvectors.matches(q)));
            } else {
                query.where(tsvectors.matches(q));
            }
        } else if (keywordsCondition != null && keywordsCondition.hasValue()) {
            // Just apply the keywords condition
            query.where(keywordsCondition);
        }
    }

    /**
     * Applies the filters to the user profiles fields
     * 
     * @param context
     *            The search context
     * @param query
     *            The main query
     * @param u
     *            The user entity
     * @param myBrokered
     *            Flag indicating that only the users brokered by the logged user are considered
     * @param profileFieldValues
     *            The values to search for
     * @param canViewHidden
     *            Whether hidden values are also matched
     * @param a
     *            A specific address alias, or null to match any of the user addresses
     * @return The list of tsqueries for all the search fields
     */
    protected Collection<STsQuery> applyUserProfileFieldFilters(final ProfileFieldSearchContext context, final SQLQuery<?> query, final SUsers u, final boolean myBrokered,
            final Set<BaseValueForSearchDTO> profileFieldValues, final boolean canViewHidden, final SAddresses a) {
        // One tsquery is collected for each field searched by full text. They are returned so the
        // caller can use them, for example when combining them with the search.
        final Collection<STsQuery> tsQueries = new ArrayList<STsQuery>();
        if (CollectionHelper.isNotEmpty(profileFieldValues)) {
            // Fields allowed for this context and broker scope. A value for any other field is
            // rejected below instead of being ignored.
            final List<ProfileField> filterFields = profileFieldHandler.getSearchFilters(context, myBrokered, null);
            for (final BaseValueForSearchDTO valueForSearch : profileFieldValues) {
                ProfileField field = null;
                AddressQueryField addressField = null;
                // The DTO subclass decides which field is searched. An address value always maps
                // to the ADDRESS field and must name the part of the address to search.
                if (valueForSearch instanceof BasicProfileFieldValueForSearchDTO) {
                    final BasicProfileFieldValueForSearchDTO basicFieldValueForSearch = (BasicProfileFieldValueForSearchDTO) valueForSearch;
                    field = basicFieldValueForSearch.getField();
                } else if (valueForSearch instanceof AddressFieldValueForSearchDTO) {
                    final AddressFieldValueForSearchDTO addressFieldValueForSearch = (AddressFieldValueForSearchDTO) valueForSearch;
                    field = BasicProfileField.ADDRESS;
                    addressField = addressFieldValueForSearch.getAddressField();
                    if (addressField == null) {
                        throw new ValidationException("Missing address field for search");
                    }
                } else if (valueForSearch instanceof CustomFieldValueForSearchDTO) {
                    final CustomFieldValueForSearchDTO customFieldValueForSearch = (CustomFieldValueForSearchDTO) valueForSearch;
                    field = conversionHandler.convert(UserCustomField.class, customFieldValueForSearch.getField());
                }
                // A value of an unhandled DTO type, or a custom field reference that cannot be
                // converted, leaves field null and fails here.
                if (field == null) {
                    throw new EntityNotFoundException(ProfileField.class);
                }
                if (filterFields.contains(field)) {
                    // Values that QueryHelper.useParameter rejects are skipped without error.
                    if (QueryHelper.useParameter(valueForSearch)) {
                        Pair<BooleanBuilder, STsQuery> pair = null;
                        // Address part values and plain basic field values go to different
                        // builders, even though both use BasicProfileField.ADDRESS.
                        if (field == BasicProfileField.ADDRESS && addressField != null) {
                            pair = getAddressFieldQueryCondition(u, (AddressFieldValueForSearchDTO) valueForSearch, canViewHidden, a);
                        } else if (field instanceof BasicProfileField) {
                            pair = getBasicFieldQueryCondition(u, (BasicProfileFieldValueForSearchDTO) valueForSearch, canViewHidden, a);
                        } else if (field instanceof UserCustomField) {
                            final UserCustomField customField = (UserCustomField) field;
                            final SUserCustomFieldValues fv = join(SUserCustomFieldValues.class, query, customField, u.id);
                            // The enum values alias carries the field id in its name, so
                            // sub-queries for several selection fields do not clash.
                            final SUserEnumValues ev = new SUserEnumValues("uev_" + customField.getId());
                            final CustomFieldValueForSearchDTO vfs = (CustomFieldValueForSearchDTO) valueForSearch;
                            pair = getCustomFieldQueryCondition(fv, ev, customField, vfs, canViewHidden);
                        }
                        if (pair != null) {
                            final BooleanBuilder condition = pair.getFirst();
                            // Each field condition is AND'ed onto the query, so every searched
                            // field must match. Empty conditions are left out.
                            if (condition != null && condition.hasValue()) {
                                query.where(condition);
                            }
                            final STsQuery tsQuery = pair.getSecond();
                            if (tsQuery != null) {
                                tsQueries.add(tsQuery);
                            }
                        }
                    }
                } else {
                    // A field outside the allowed set is reported by its internal name for custom
                    // fields or by its alias for basic fields.
                    final String invalidField = field instanceof UserCustomField ?
                            ((UserCustomField) field).getInternalName() :
                            ((BasicProfileField) field).getAlias();
                    throw new ValidationException("Invalid field for search: " + invalidField);
                }
            }
        }
        return tsQueries;
    }

    /**
     * Creates a JPA query out of the current native query. The SELECT clause will be projection as passed, the first and maxResults will be
     * applied
     */
    protected JpaQueryResult createJpaQuery(final Expression<?> projection, final Integer firstResult, final Integer maxResults) {
        // The projection becomes the SELECT list of the shared query, and JPA returns untyped rows
        // for it.
        return doCreateJpaQuery(projection, false, firstResult, maxResults);
    }

    /**
     * Creates a JPA query out of the current native query. The SELECT clause will be the according to the current type of entity (E) passed,
     * the first and maxResults will be applied
     */
    protected JpaQueryResult createJpaQueryForEntities(final Integer firstResult, final Integer maxResults) {
        ensureQuery();
        final RelationalPath<?> alias = getMainEntityAlias();
        // Selects every column of the main alias using its string form followed by .*, and asks
        // JPA to map each row to entityType.
        return doCreateJpaQuery(Expressions.stringTemplate(alias + ".*"), true, firstResult, maxResults);
    }

    /**
     * Create the iterator based on the given JPA query
     */
    protected <R> CloseableIterator<R> doIterate(final JpaQueryResult result) {
        // Iteration uses the query handler from the custom PostgreSQL templates. The projection is
        // passed only when it is a FactoryExpression, so rows can be built while iterating;
        // otherwise null is passed and rows are returned as they are.
        final Query jpaQuery = result.getJpaQuery();
        final QueryHandler queryHandler = PostgresqlQueryHandlerImpl.CustomTemplates.getInstance().getQueryHandler();
        try {
            final FactoryExpression<R> factoryExpression = ObjectHelper.ifType(result.getProjection(), FactoryExpression.class);
            return queryHandler.iterate(jpaQuery, factoryExpression);
        } catch (final RuntimeException e) {
            final SQLBindings sql = result.getSqlBindings();
            // Only failures raised while creating the iterator are logged here, with the SQL and
            // bindings. Errors during later hasNext or next calls reach the caller without this
            // log.
            getLogger().error("Error executing iterator on query: [" + sql.getSQL() + "] with bind parameters: " + sql.getBindings());
            throw e;
        }
    }

    /**
     * Executes the given JpaQueryResult returning the first resulting element as a single object
     */
    protected <R> R doSingleResult(final JpaQueryResult result) {
        // Returns the first row or null when there is none. The iterator is always closed, even
        // after an exception, so the underlying result is released.
        final CloseableIterator<R> iterator = doIterate(result);
        try {
            return iterator.hasNext() ?
                    iterator.next() :
                    null;
        } finally {
            if (iterator != null) {
                iterator.close();
            }
        }
    }

    protected SQLQuery<?> ensureQuery() {
        // The field is assigned before initializeQuery runs, so subclass code called during
        // initialization can use helpers that read the field, such as filterByDatePeriod without a
        // query argument. A null list of extra FROM expressions is treated as empty.
        if (query == null) {
            query = new SQLQuery<Void>(QuerydslConfiguration.get());

            // Call the methods to initialize the query according to the given params
            final List<Expression<?>> additionalFrom = initializeQuery(query);

            // Add the from expressions returned
            CollectionHelper.orEmpty(additionalFrom).forEach(expression -> {
                query.from(expression);
            });
        }
        return query;
    }

    /**
     * Works on the shared query field, which stays null until ensureQuery has run.
     */
    protected void filterByDatePeriod(DatePeriodDTO period, final DateTimeExpression<Date> path) {
        filterByDatePeriod(query, period, path);
    }

    /**
     * The begin date is inclusive and the end date exclusive. For example, a period from the 1st
     * to the 10th keeps values at or after the 1st and before the 10th. Either bound may be
     * missing, and a period that converts to null adds nothing.
     */
    protected void filterByDatePeriod(QueryBase<?> query, DatePeriodDTO period, final DateTimeExpression<Date> path) {
        DatePeriod datePeriod = conversionHandler.convert(DatePeriod.class, period);
        if (datePeriod != null) {
            Date begin = datePeriod.getBegin();
            if (begin != null) {
                query.where(path.goe(begin));
            }
            Date end = datePeriod.getEnd();
            if (end != null) {
                query.where(path.lt(end));
            }
        }
    }

    /**
     * Same as the full overload with hidden values allowed to match.
     */
    protected Pair<BooleanBuilder, STsQuery> getCustomFieldQueryCondition(final RelationalPath<?> fv, final RelationalPath<?> ev, final CustomField<?, ?, ?> customField, final CustomFieldValueForSearchDTO valueForSearch) {
        return getCustomFieldQueryCondition(fv, ev, customField, valueForSearch, true);
    }
    
    protected Pair<BooleanBuilder, STsQuery> getCustomFieldQueryCondition(final RelationalPath<?> fv, final RelationalPath<?> ev, final CustomField<?, ?, ?> customField, final CustomFieldValueForSearchDTO valueForSearch, final boolean canViewHidden) {
        final BooleanBuilder bb = new BooleanBuilder();
        // An empty search value gives null, which callers treat as "no filter for this field".
        final Object value = customFieldValueHandler.getValueForSearch(customField, valueForSearch, true);
        if (ObjectHelper.isEmpty(value)) {
            return null;
        }

        STsQuery tsQuery = null;
        // The tsquery variable name carries the field id, so several custom field tsqueries in one
        // statement get distinct names.
        final String tsQueryVar = "query_cf_" + customField.getId();
        switch (customField.getType()) {
            case STRING:
            case TEXT:
            case RICH_TEXT:
            case URL:
                final String string = (String) value;
                // Exact-match fields compare the stored string ignoring case. Other text fields
                // use full-text search, with a URL-specific tsquery for URL fields and the
                // network-based one for the rest.
                if (customField.isExactMatch()) {
                    final StringPath stringValuePath = (StringPath) FieldHelper.get(fv, STRING_VALUE);
                    bb.and(stringValuePath.equalsIgnoreCase(string));
                } else {
                    final TsVectorPath tsVector = (TsVectorPath) FieldHelper.get(fv, VALUE_TSVECTOR);
                    if (customField.getType() == CustomFieldType.URL) {
                        tsQuery = STsQuery.forUrl(tsQueryVar, getSessionData().getNetwork(), string);
                    } else {
                        tsQuery = STsQuery.forNetwork(tsQueryVar, getSessionData().getNetwork(), string);
                    }
                    bb.and(tsVector.matches(tsQuery));
                }
                break;
            case SINGLE_SELECTION:
            case MULTI_SELECTION:
                // Selection values are possible value ids. The EXISTS sub-query keeps rows whose
                // value row, matched by the enum owner id, has at least one of the requested ids,
                // so for a multi-selection one matching option is enough.
                final Collection<Long> possibleValueIds = (Collection<Long>) value;
                final NumberPath<Long> idPath = (NumberPath<Long>) FieldHelper.get(fv, EntityDTO.ID.getName());
                final NumberPath<Long> ownerIdPath = (NumberPath<Long>) FieldHelper.get(ev, OWNER_ID);
                final NumberPath<Long> pvIdPath = (NumberPath<Long>) FieldHelper.get(ev, POSSIBLE_VALUE_ID);
                bb.and(new SQLQuery<Void>()
                        .from(ev)
                        .where(ownerIdPath.eq(idPath), pvIdPath.in(possibleValueIds))
                        .exists());
                break;
            case DYNAMIC_SELECTION:
                // A collection means exact strings to match, compared in lower case on both sides.
                // Any other value is treated as one string and searched by full text.
                if (value instanceof Collection<?>) {
                    // Values are specific strings
                    final Collection<String> values = (Collection<String>) value;
                    final StringPath stringValuePath = (StringPath) FieldHelper.get(fv, STRING_VALUE);
                    // The column and the requested strings are both lower-cased, so case is ignored.
                    bb.and(stringValuePath.toLowerCase().in(values.stream().map(String::toLowerCase).collect(Collectors.toList())));
                } else {
                    // Search on full text
                    final TsVectorPath tsVector = (TsVectorPath) FieldHelper.get(fv, VALUE_TSVECTOR);
                    tsQuery = STsQuery.forNetwork(tsQueryVar, getSessionData().getNetwork(), (String) value);
                    bb.and(tsVector.matches(tsQuery));
                }
                break;
            case INTEGER:
                // Both range bounds are inclusive and each may be missing. For example, min 5 and
                // max null keep values greater than or equal to 5. If both are null the builder
                // stays empty.
                final IntegerRange integerRange = (IntegerRange) value;
                final NumberPath<Integer> integerPath = (NumberPath<Integer>) FieldHelper.get(fv, CustomFieldValueDTO.INTEGER_VALUE.getName());
                Integer min = integerRange.getMin();
                if (min != null) {
                    bb.and(integerPath.goe(min));
                }
                Integer max = integerRange.getMax();
                if (max != null) {
                    bb.and(integerPath.loe(max));
                }
                break;
            case DECIMAL:
                final DecimalRange decimalRange = (DecimalRange) value;
                final NumberPath<BigDecimal> decimalPath = (NumberPath<BigDecimal>) FieldHelper.get(fv, CustomFieldValueDTO.DECIMAL_VALUE.getName());
                {
                    // Each bound is read in its own block, so names are not shared with the
                    // integer case above.
                    BigDecimal min2 = decimalRange.getMin();
                    if (min2 != null) {
                        bb.and(decimalPath.goe(min2));
                    }
                }
                {
                    BigDecimal max2 = decimalRange.getMax();
                    if (max2 != null) {
                        bb.and(decimalPath.loe(max2));
                    }
                }
                break;
            case DATE:
                // Unlike filterByDatePeriod, both ends here are inclusive, because loe is used for
                // the end date.
                final DatePeriod datePeriod = (DatePeriod) value;
                final DateTimePath<Date> datePath = (DateTimePath<Date>) FieldHelper.get(fv, CustomFieldValueDTO.DATE_VALUE.getName());
                Date begin = datePeriod.getBegin();
                if (begin != null) {
                    bb.and(datePath.goe(begin));
                }
                Date end = datePeriod.getEnd();
                if (end != null) {
                    bb.and(datePath.loe(end));
                }
                break;
            case BOOLEAN:
                final Boolean booleanValue = (Boolean) value;
                final BooleanPath path = (BooleanPath) FieldHelper.get(fv, CustomFieldValueDTO.BOOLEAN_VALUE.getName());
                // True requires a true stored value and false requires a false one. A missing
                // value row matches neither.
                if (booleanValue) {
                    bb.and(path.isTrue());
                } else {
                    bb.and(path.isFalse());
                }
                break;
            case LINKED_ENTITY:
                // Keeps rows whose linked entity id is one of the requested ids.
                final Collection<Long> linkedEntityIds = (Collection<Long>) value;
                final NumberPath<Long> linkedEntityIdPath = (NumberPath<Long>) FieldHelper.get(fv, LINKED_ENTITY_ID);
                bb.and(linkedEntityIdPath.in(linkedEntityIds));
                break;
            // These types have no search condition, so the method gives up here and skips the
            // hidden check below.
            case FILE:
            case IMAGE:
                // Not searchable
                return null;

        }

        // Don't search if can't view and field is hidden
        if (bb.hasValue() && !canViewHidden && fv instanceof SUserCustomFieldValues) {
            final SUserCustomFieldValues ufv = (SUserCustomFieldValues) fv;
            bb.and(ufv.hidden.isFalse());
        }
        return Pair.create(bb, tsQuery);
    }

    /**
     * Returns the map of current joined custom field values where to reuse the alias
     */
    protected Map<CustomField<?, ?, ?>, RelationalPathBase<?>> getFieldValues() {
        // Exposes the same map that join and resetQuery use, so changes to it affect later joins.
        return fieldValues;
    }

    /**
     * Returns the formatter, lazily obtained from the conversion handler
     */
    protected FormatterImpl getFormatter() {
        // Fetched once from the conversion handler and reused on later calls.
        if (_formatter == null) {
            _formatter = conversionHandler.getFormatter();
        }
        return _formatter;
    }

    /**
     * Returns the logger to be used on queries
     */
    protected Logger getLogger() {
        // Named after the runtime class, so log entries show the concrete query subclass.
        if (logger == null) {
            logger = LoggerFactory.getLogger(getClass());
        }
        return logger;
    }

    /**
     * Alias of the main table. Its string form becomes the entity select, and its id property is
     * used by iterateIds.
     */
    protected abstract RelationalPath<?> getMainEntityAlias();

    /**
     * size is the total count when known, and null for iterations or when counting is skipped.
     */
    protected abstract Expression<P> getProjection(SQLQuery<?> forQuery, Integer size);

    /**
     * Session data for the current invocation. It supplies the configuration (maximum results,
     * skipping the total count, phone and account rules) and the network.
     */
    protected SessionData getSessionData() {
        return InvocationContext.getSessionData();
    }

    /**
     * Adds the FROM, joins and filters for the parameters to the given query. The returned
     * expressions, which may be null, are added as further FROM sources.
     */
    protected abstract List<Expression<?>> initializeQuery(SQLQuery<?> query);

    protected <T extends RelationalPathBase<T>> T join(final Class<T> aliasType, final SQLQuery<?> query, final CustomField<?, ?, ?> customField, final NumberPath<Long> ownerIdPath) {

        // The cache key is only the custom field, so a second call for the same field returns the
        // alias already joined, whatever query or owner path is passed.
        RelationalPathBase<?> fv = fieldValues.get(customField);
        if (fv == null) {
            // The alias is the type's simple name without its first character, plus the field id.
            // For example, SUserCustomFieldValues with field id 12 gives UserCustomFieldValues_12.
            final String alias = aliasType.getSimpleName().substring(1) + "_" + customField.getId();
            try {
                // The alias type must have a public constructor taking a String alias. Any
                // reflection failure is rethrown as IllegalStateException.
                fv = aliasType.getConstructor(String.class).newInstance(alias);
            } catch (final Exception e) {
                throw new IllegalStateException(e);
            }
            final NumberPath<Long> fvOwnerPath = (NumberPath<Long>) FieldHelper.get(fv, OWNER_ID);
            final NumberPath<Long> fvFieldPath = (NumberPath<Long>) FieldHelper.get(fv, FIELD_ID);
            // A left join keeps owners with no value for this field. Both the owner and the field
            // id are in the ON clause so each joined row belongs to this one field.
            query.leftJoin(fv)
                    .on(fvOwnerPath.eq(ownerIdPath).and(fvFieldPath.eq(customField.getId())));
            fieldValues.put(customField, fv);
        }
        return (T) fv;
    }

    /**
     * Resets the underlying query and the joined custom field values
     */
    protected void resetQuery() {
        // The next ensureQuery builds a new query. The cached aliases must be dropped too, since
        // they were joined into the discarded query and would otherwise never be joined into the
        // new one.
        query = null;
        fieldValues.clear();
    }

    private <T> Page<T> buildPage(final PageRunner<T> pageRunner) {
        ensureQuery();
        Integer count = null;
        // When the configuration skips the total count, count stays null and whether a next page
        // exists is found out by fetching an extra row.
        if (!getSessionData().getConfiguration().isSkipTotalCount()) {
            count = count();
        }
        List<T> pageItems = null;
        Integer pageSize = params.getPageSize();
        // A null or negative page size falls back to 40, and a null or negative current page to 0.
        if (pageSize == null || pageSize < 0) {
            pageSize = 40;
        }
        Integer currentPage = params.getCurrentPage();
        if (currentPage == null || currentPage < 0) {
            currentPage = 0;
        }

        Integer lastPage = null;
        if (count != null) {
            // We know the result count. Use it to correct the current page
            lastPage = (int) Math.ceil(((double) count) / pageSize) - 1;
            if (lastPage < 0) {
                lastPage = 0;
            }
            if (currentPage > lastPage) {
                currentPage = lastPage;
            }
        }
        boolean hasNextPage = false;
        // A page size of zero skips the item query, so the page has null items and no next page.
        if (pageSize > 0) {
            try {
                // The offset is page times size. For example, page 2 with size 40 starts at row
                // 80.
                pageItems = pageRunner.queryPageItems(count, currentPage * pageSize, pageSize);
                if (count == null) {
                    // As we could not calculate the result count, use the result set size to know if there is an additional page 
                    hasNextPage = CollectionHelper.size(pageItems) > pageSize;
                    // Make sure the size of the list won't be greater than the page size (since we asked for an additional element above)
                    pageItems = pageItems.subList(0, Math.min(pageSize, pageItems.size()));
                } else {
                    // With a known total, a next page exists whenever the current page is before
                    // the last one.
                    hasNextPage = currentPage < lastPage;
                }
            } catch (final RuntimeException e) {
                throw e;
            } catch (final Exception e) {
                throw new UnexpectedDataAccessException(e);
            }
        }
        return new PageImpl<>(pageItems, pageSize, currentPage, count, hasNextPage);
    }

    private JpaQueryResult doCreateJpaQuery(final Expression<?> projection, final boolean forEntity, final Integer firstResult, Integer maxResults) {
        ensureQuery();

        // Select, first and max
        query.select(projection);
        // Without a firstResult the query keeps whatever offset it already had.
        if (firstResult != null) {
            query.offset(firstResult);
        }
        // The limit is never above the configured maximum. For example, with a maximum of 1000, a
        // request for 41 keeps 41, while null or 5000 becomes 1000.
        final int maxFromConfig = InvocationContext.getSessionData().getConfiguration().getMaxResults();
        if (maxResults == null || maxResults > maxFromConfig) {
            maxResults = maxFromConfig;
        }
        query.limit(maxResults);

        // Create the JPA query
        final SQLBindings sql = query.getSQL();
        final EntityManager entityManager = rawEntityManagerHandler.getEntityManager();
        final Query jpaQuery;
        // Entity queries give JPA the entity class, so it maps each row to that entity. Other
        // queries return scalars or column arrays.
        if (forEntity) {
            jpaQuery = entityManager.createNativeQuery(sql.getSQL(), entityType);
        } else {
            jpaQuery = entityManager.createNativeQuery(sql.getSQL());
        }
        int param = 0;
        // JPA positional parameters start at 1, so the counter is incremented before each use.
        for (Object binding : sql.getBindings()) {
            if (binding instanceof Enum<?>) {
                // Use always the name for enums, never the ordinal
                binding = ((Enum<?>) binding).name();
            }
            jpaQuery.setParameter(++param, binding);
        }
        return new JpaQueryResult(jpaQuery, sql, projection);
    }

    /**
     * Create a list of objects from the given JPA query
     */
    private <R> List<R> doList(final JpaQueryResult result) {
        // Runs the query and applies the projection to each row. A failure is logged with its SQL
        // and bindings, then rethrown.
        final Query jpaQuery = result.getJpaQuery();
        try {
            return result.applyToList(jpaQuery.getResultList());
        } catch (final RuntimeException e) {
            final SQLBindings sql = result.getSqlBindings();
            getLogger().error("Error executing page items query: [" + sql.getSQL() + "] with bind parameters: " + sql.getBindings());
            throw e;
        }
    }

    private Pair<BooleanBuilder, STsQuery> getAddressFieldQueryCondition(final SUsers u, final AddressFieldValueForSearchDTO value, final boolean canViewHidden, SAddresses a) {
        // A blank value or a missing address part means there is nothing to search, and null is
        // returned.
        final String stringValue = StringHelper.trimToNull(value.getStringValue());
        final AddressQueryField addressField = value.getAddressField();
        if (stringValue == null || addressField == null) {
            return null;
        }
        // With a given address alias the condition applies to that row directly. Otherwise the
        // shared address alias is used inside an EXISTS over all of the user's addresses.
        final boolean specificAddress = a != null;
        if (!specificAddress) {
            a = SAddresses.address;
        }

        TsVectorPath tsVector = null;
        Predicate condition = null;
        // Free-text parts are searched through their tsvector columns. PO box, zip and country use
        // exact equality on a normalized form.
        switch (addressField) {
            case ADDRESS:
                tsVector = a.addressTsvector;
                break;
            case NEIGHBORHOOD:
                tsVector = a.neighborhoodTsvector;
                break;
            case PO_BOX:
                // Non-word characters are removed and the value is lower-cased. For example,
                // "AB-12 3" becomes "ab123" before comparing with the normalized PO box column.
                condition = a.normalizedPoBox.eq(stringValue.replaceAll("\\W", "").toLowerCase());
                break;
            case ZIP:
                condition = a.normalizedZip.eq(stringValue.replaceAll("\\W", "").toLowerCase());
                break;
            case CITY:
                tsVector = a.cityTsvector;
                break;
            case REGION:
                tsVector = a.regionTsvector;
                break;
            case COUNTRY:
                // The country is compared upper-cased, so a code such as "br" becomes "BR".
                condition = a.country.eq(stringValue.toUpperCase());
                break;
        }
        STsQuery tsQuery = null;
        if (tsVector != null) {
            // The tsquery for an address part is built with no network, unlike the other full-text
            // fields here.
            tsQuery = STsQuery.forNetwork("query_address_" + addressField.name(), null, stringValue);
            condition = tsVector.matches(tsQuery);
        }
        // When no case set a condition, both parts are null and the caller adds nothing.
        if (condition == null) {
            return Pair.create(null, null);
        } else {
            final BooleanBuilder bb;
            if (specificAddress) {
                bb = new BooleanBuilder(condition);
            } else {
                bb = new BooleanBuilder(new SQLQuery<Void>()
                        .from(a)
                        .where(a.userId.eq(u.id), canViewHidden ? a.id.isNotNull() : a.hidden.isFalse(), condition)
                        .exists());
            }
            return Pair.create(bb, tsQuery);
        }
    }

    private Pair<BooleanBuilder, STsQuery> getBasicFieldQueryCondition(final SUsers u, final BasicProfileFieldValueForSearchDTO value, final boolean canViewHidden, SAddresses a) {
        final BasicProfileField field = value.getField();
        final BooleanBuilder bb = new BooleanBuilder();
        final String stringValue = StringHelper.trimToNull(value.getStringValue());
        STsQuery tsQuery = null;
        // Named after the field, so tsqueries for different basic fields get distinct names.
        final String tsQueryVar = "query_basic_" + field.name();
        // A blank string value adds nothing for the text-based fields, leaving the builder empty.
        switch (field) {
            case FULL_NAME:
                if (stringValue != null) {
                    tsQuery = STsQuery.forNetwork(tsQueryVar, getSessionData().getNetwork(), stringValue);
                    bb.and(u.nameTsVector.matches(tsQuery));
                }
                break;
            case LOGIN_NAME:
                if (stringValue != null) {
                    bb.and(u.username.equalsIgnoreCase(stringValue));
                }
                break;
            case EMAIL:
                if (stringValue != null) {
                    if (canViewHidden) {
                        bb.and(u.email.equalsIgnoreCase(stringValue));
                    } else {
                        // Without permission to view hidden data, users who hide their email never
                        // match by email.
                        bb.and(u.userHideEmail.isFalse()).and(u.email.equalsIgnoreCase(stringValue));
                    }
                }
                break;
            case PHONE:
                if (stringValue != null) {
                    // Normalize to check against the normalizedNumber column
                    final String normalizedNumber = phoneService.normalizeNumber(getSessionData().getConfiguration(), stringValue);
                    // A number that cannot be normalized adds an always-false id null check, so no
                    // user matches instead of the filter being dropped.
                    if (normalizedNumber == null) {
                        // Cannot normalize - this phone cannot match
                        bb.and(u.id.isNull());
                    } else {
                        final SPhones p = SPhones.phones;
                        // Matches any phone of the user with the normalized number. Hidden phones
                        // count only with permission to view hidden data.
                        bb.and(new SQLQuery<Void>()
                                .from(p)
                                .where(p.userId.eq(u.id), canViewHidden ? p.id.isNotNull() : p.hidden.isFalse(), p.normalizedNumber.eq(normalizedNumber))
                                .exists());
                    }
                }
                break;
            case ADDRESS:
                if (stringValue != null) {
                    tsQuery = STsQuery.forNetwork(tsQueryVar, getSessionData().getNetwork(), stringValue);
                    // A given address alias is matched directly. Otherwise any visible address of
                    // the user can match, and hidden ones only with permission.
                    if (a != null) {
                        bb.and(a.fullTsvector.matches(tsQuery));
                    } else {
                        a = SAddresses.address;
                        bb.and(new SQLQuery<Void>()
                                .from(a)
                                .where(a.userId.eq(u.id), canViewHidden ? a.id.isNotNull() : a.hidden.isFalse(), a.fullTsvector.matches(tsQuery))
                                .exists());
                    }
                }
                break;
            case ACCOUNT_NUMBER:
                if (stringValue != null) {
                    final AccountNumberConfiguration accountNumberConfiguration = getSessionData().getConfiguration().getAccountNumberConfiguration();
                    // When account numbers are disabled or not configured, the filter matches no
                    // user. Otherwise the mask is removed before comparing, ignoring case.
                    if (accountNumberConfiguration != null && accountNumberConfiguration.isEnabled()) {
                        final String accountNumber = MaskHelper.removeMask(accountNumberConfiguration.getMask(), stringValue);
                        final SAccounts ac = SAccounts.accounts;
                        bb.and(new SQLQuery<Void>()
                                .from(ac)
                                .where(ac.userId.eq(u.id), ac.number.equalsIgnoreCase(accountNumber))
                                .exists());
                    } else {
                        bb.and(u.id.isNull());
                    }
                }
                break;
            case IMAGE:
                // An explicit boolean takes precedence. A string is parsed with
                // Boolean.parseBoolean, which gives true only for "true" in any case, so "yes"
                // means false.
                Boolean booleanValue = value.getBooleanValue();
                if (booleanValue == null && stringValue != null) {
                    booleanValue = Boolean.parseBoolean(stringValue);
                }
                if (booleanValue != null) {
                    final SStoredFiles i = SStoredFiles.storedFiles;
                    final SQLQuery<?> subQuery = new SQLQuery<Void>()
                            .from(i)
                            .where(i.userId.eq(u.id), i.nature.eq(StoredFileNature.USER_IMAGE));
                    // True keeps users with at least one user image file, and false keeps users
                    // with none.
                    bb.and(booleanValue ?
                            subQuery.exists() :
                            subQuery.notExists());
                }
                break;
            // Other basic fields add no condition and give an empty builder.
            default:
        }
        // The builder may be empty. applyUserProfileFieldFilters adds it to the query only when it
        // has a value.
        return Pair.create(bb, tsQuery);
    }

    /**
     * Implements the methods required to project a single user address
     */
    protected abstract class BaseProjection extends CustomProjection<P> {

        private static final long serialVersionUID = 1L;

        public BaseProjection() {
            // Uses projectionType from the enclosing query instance, so the projection can only
            // exist as part of one query object.
            super(projectionType);
        }

        /**
         * Builds the UserAddressVO from SAddresses. Returns null if no id is defined
         * 
         * @param a
         *            The address alias, including the id
         * @param groupId
         *            The id of the group whose address configuration is used
         * @param distance
         *            The column to set as current distance
         * @param distanceUnit
         *            The unit in which the distance is set
         */
        protected UserAddressVO buildAddress(final SAddresses a, final Long groupId, final NumberExpression<BigDecimal> distance, final DistanceUnit distanceUnit) {
            // Check if we have a value for address.id. If not, the address data doesn't exist
            final Long addressId = get(a.id);
            UserAddressVO address = null;
            // A null address id means the row carried no address, and null is returned instead of
            // an empty address.
            if (addressId != null) {
                address = new UserAddressVO();
                // The group's configuration decides which address parts are copied. Parts that are
                // not enabled stay unset even if the row holds values for them.
                final Group group = rawEntityManagerHandler.find(Group.class, groupId);
                final ConfigurationAccessor configuration = configurationHandler.getAccessor(group);
                final Set<AddressFields> fields = configuration.getAddressConfiguration().getEnabledAddressFields();
                address.setId(get(a.id));
                address.setName(get(a.name));
                if (fields.contains(AddressFields.ADDRESS_LINE_1)) {
                    address.setAddressLine1(get(a.addressLine1));
                }
                if (fields.contains(AddressFields.ADDRESS_LINE_2)) {
                    address.setAddressLine2(get(a.addressLine2));
                }
                if (fields.contains(AddressFields.CITY)) {
                    address.setCity(get(a.city));
                }
                if (fields.contains(AddressFields.COUNTRY)) {
                    address.setCountry(get(a.country));
                }
                if (fields.contains(AddressFields.NEIGHBORHOOD)) {
                    address.setNeighborhood(get(a.neighborhood));
                }
                if (fields.contains(AddressFields.PO_BOX)) {
                    address.setPoBox(get(a.poBox));
                }
                if (fields.contains(AddressFields.REGION)) {
                    address.setRegion(get(a.region));
                }
                if (fields.contains(AddressFields.ZIP)) {
                    address.setZip(get(a.zip));
                }
                if (fields.contains(AddressFields.STREET)) {
                    address.setStreet(get(a.street));
                }
                if (fields.contains(AddressFields.BUILDING_NUMBER)) {
                    address.setBuildingNumber(get(a.buildingNumber));
                }
                if (fields.contains(AddressFields.COMPLEMENT)) {
                    address.setComplement(get(a.complement));
                }
                Boolean defaultAddress = get(a.defaultAddress);
                // A null flag counts as not the default address.
                address.setDefaultAddress(defaultAddress != null && defaultAddress);
                address.setHidden(get(a.hidden));
                address.setLocated(get(a.located));
                address.setLocation(ModelHelper.latLong(get(a.latitude), get(a.longitude)));
                // The distance column is read in meters and converted to the requested unit. When
                // no distance expression is given, the current distance stays unset.
                if (distance != null) {
                    final BigDecimal meters = get(distance);
                    address.setCurrentDistance(distanceUnit.fromMeters(meters.doubleValue()));
                }
            }
            return address;
        }
    }
}
