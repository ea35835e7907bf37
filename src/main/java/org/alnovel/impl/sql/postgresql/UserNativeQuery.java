/*
 * Searches users with the shared filters of the abstract user query, then adds exclusion of users
 * brokered by a given broker, a status filter and the requested ordering. Map directory mode swaps
 * both the profile field search context and the fields shown in list results. initializeQuery
 * calls the superclass first and only then adds its own conditions, which read the inherited u,
 * tsvectors, q and distance members.
 */
package org.alnovel.impl.sql.postgresql;

import com.querydsl.core.types.Expression;
import com.querydsl.core.types.dsl.DateTimeExpression;
import com.querydsl.core.types.dsl.NumberExpression;
import com.querydsl.sql.SQLQuery;

import java.util.List;

import org.alnovel.impl.sql.postgresql.querytypes.SBrokerings;
import org.alnovel.impl.users.ProfileFieldSearchContext;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserOrderBy;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.utils.ObjectHelper;

public class UserNativeQuery extends AbstractUserNativeQuery<UserQuery, UserWithFieldsVO> {

    /**
     * Adds nothing to the inherited projection; getProjection returns a new instance on each call.
     */
    protected class UserProjection extends AbstractUserProjection {
        private static final long serialVersionUID = 1L;

        protected UserProjection() {
            super();
        }
    }

    public UserNativeQuery(UserQuery params) {
        super(UserWithFieldsVO.class, params);
    }

    @Override
    protected ProfileFieldSearchContext getProfileFieldsContext(boolean filter) {
        // In map directory mode, filter and keyword searches use the map directory contexts;
        // otherwise the inherited choice applies.
        if (params.isMapDirectory()) {
            return filter ? ProfileFieldSearchContext.MAP_DIRECTORY_FILTER : ProfileFieldSearchContext.MAP_DIRECTORY_KEYWORDS;
        } else {
            return super.getProfileFieldsContext(filter);
        }
    }

    @Override
    protected Expression<UserWithFieldsVO> getProjection(SQLQuery<?> query, Integer totalCount) {
        return new UserProjection();
    }

    @Override
    protected List<com.querydsl.core.types.Expression<?>> initializeQuery(final SQLQuery<?> query) {
        // The superclass builds the base query first, and its returned sources are passed on
        // unchanged.
        List<com.querydsl.core.types.Expression<?>> additionalFrom = super.initializeQuery(query);

        // Excluded brokered by
        if (QueryHelper.useParameter(params.getExcludeBrokeredBy())) {
            // Excludes a user when an active brokering, with no end date or one after now, links
            // them to the given broker. With onlyBrokerIsMain null, the id not null test lets any
            // such brokering count. With true or false, only brokerings whose main broker flag
            // equals it count; for example, true excludes only users for whom that broker is the
            // main one.
            SBrokerings brokering = new SBrokerings("bn1");
            Boolean onlyMainBroker = params.getOnlyBrokerIsMain();
            query.where(
                    new SQLQuery<>().from(brokering).where(
                            brokering.userId.eq(u.id),
                            brokering.endDate.isNull().or(brokering.endDate.after(DateTimeExpression.currentTimestamp())),
                            onlyMainBroker == null ? brokering.id.isNotNull() : brokering.mainBroker.eq(onlyMainBroker),
                            brokering.brokerId.eq(params.getExcludeBrokeredBy().getId())
                    ).notExists()
            );
        }

        // User status
        if (QueryHelper.useParameter(params.getUserStatus())) {
            // Keeps users whose status is any of the given ones.
            query.where(u.status.in(params.getUserStatus()));
        }

        // Order by
        UserOrderBy orderBy = ObjectHelper.defaultValue(params.getOrderBy(), UserOrderBy.RELEVANCE);
        // Relevance needs both tsvectors and q, and distance order needs distance. If one is null,
        // ordering falls back to creation date, newest first.
        if ((orderBy == UserOrderBy.RELEVANCE) && ((this.tsvectors == null) || (this.q == null))) {
            orderBy = UserOrderBy.CREATION_DATE;
        }
        if ((orderBy == UserOrderBy.DISTANCE) && (this.distance == null)) {
            orderBy = UserOrderBy.CREATION_DATE;
        }
        switch (orderBy) {
            case RELEVANCE:
                // Users with equal rank are then ordered alphabetically, ascending.
                query.orderBy(this.tsvectors.rank(this.q).desc());
                applyAlphabeticOrderBy(query, false);
                break;
            case CREATION_DATE:
                query.orderBy(u.creationDate.desc());
                break;
            case ALPHABETICALLY_ASC:
            case ALPHABETICALLY_DESC:
                boolean descending = orderBy == UserOrderBy.ALPHABETICALLY_DESC;
                applyAlphabeticOrderBy(query, descending);
                break;
            case DISTANCE:
                query.orderBy(this.distance.asc());
                break;
            case RANDOM:
                // Each row gets a fresh random value, so the order changes between executions.
                query.orderBy(NumberExpression.random().asc());
                break;
        }

        return additionalFrom;
    }

    @Override
    protected List<ProfileField> resolveProfileFieldsInList() {
        if (params.isMapDirectory()) {
            // Map directory results show the fields configured for map results instead of the
            // default list fields.
            return profileFieldHandler.getFieldsInMapResult();
        } else {
            return super.resolveProfileFieldsInList();
        }
    }

}
