/*
 * Fills a QueryDSL query for searching records, starting from records joined to their record types
 * and scoped to the current network. When the parameters are a UserRecordQuery it also joins users
 * and groups and applies user, group, broker, shared-field and profile-field filters; otherwise
 * only type, date, creator and custom-field conditions apply. Keywords are matched against a text
 * vector built from searchable custom fields and, for user queries, profile fields. The alias r is
 * only assigned inside initializeQuery, and parsed text queries are returned so the caller can add
 * them as extra FROM sources.
 */
package org.alnovel.impl.sql.postgresql;

import com.querydsl.core.BooleanBuilder;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.dsl.DateTimeExpression;
import com.querydsl.sql.RelationalPath;
import com.querydsl.sql.SQLQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.sql.postgresql.querydsl.TsVectorExpression;
import org.alnovel.impl.sql.postgresql.querytypes.SBrokerings;
import org.alnovel.impl.sql.postgresql.querytypes.SGroups;
import org.alnovel.impl.sql.postgresql.querytypes.SRecordCustomFieldValues;
import org.alnovel.impl.sql.postgresql.querytypes.SRecordEnumValues;
import org.alnovel.impl.sql.postgresql.querytypes.SRecordTypeSharedRecordField;
import org.alnovel.impl.sql.postgresql.querytypes.SRecordTypes;
import org.alnovel.impl.sql.postgresql.querytypes.SRecords;
import org.alnovel.impl.sql.postgresql.querytypes.STsQuery;
import org.alnovel.impl.sql.postgresql.querytypes.SUsers;
import org.alnovel.impl.users.ProfileFieldSearchContext;
import org.alnovel.impl.users.RecordFieldHandler;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.users.records.RecordQuery;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.records.UserRecordQuery;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;

public class RecordsNativeQuery extends NativeQuery<RecordQuery, Record, RecordVO> {

	private SRecords r;
	@Autowired
	private RecordFieldHandler recordFieldHandler;

	public RecordsNativeQuery(final RecordQuery params) {
		super(Record.class, RecordVO.class, params);
	}

	@Override
	protected RelationalPath<?> getMainEntityAlias() {
		return r;
	}

	@Override
	protected Expression<RecordVO> getProjection(final SQLQuery<?> query, final Integer totalCount) {
		throw new UnsupportedOperationException();
	}

	@Override
	protected List<Expression<?>> initializeQuery(final SQLQuery<?> query) {
		List<Expression<?>> additionalFrom = new ArrayList<>();

		// Get and validate some parameters and determine conditions
		final SessionData sessionData = getSessionData();
		User user = null;
		UserRecordQuery userParams = null;
		// isUser decides whether the user-only joins and filters below are added; userParams and
		// user are only set when it is true.
		boolean isUser = params instanceof UserRecordQuery;
		RecordType type = conversionHandler.convert(RecordType.class, params.getType());
		if (isUser) {
			userParams = (UserRecordQuery) params;
			user = conversionHandler.convert(User.class, userParams.getUser());
		}

		// Get the custom fields visible for the query
		List<RecordCustomField> customFields = recordFieldHandler.getAllVisibleCustomFieldsForQuery(params);

		// Join the basic tables
		r = SRecords.records;
		SRecordTypes rt = SRecordTypes.recordTypes;
		query.from(r)
				.innerJoin(rt).on(r.typeId.eq(rt.id));

		// Keywords
		String keywords = StringHelper.trimToNull(params.getKeywords());
		STsQuery q = null;
		TsVectorExpression tsvectors = null;
		if (keywords != null) {
			// Parse the keywords
			q = STsQuery.forNetwork("query", sessionData.getNetwork(), keywords);
			additionalFrom.add(q);
		}

		// Network
		Network network = sessionData.getNetwork();
		// A null network matches only record types whose network id is null, so types belonging to
		// any network are excluded.
		if (network == null) {
			query.where(rt.networkId.isNull());
		} else {
			query.where(rt.networkId.eq(network.getId()));
		}

		// Type
		if (type == null) {
			query.where(r.subclass.eq(RecordTypeNature.USER));
		} else {
			query.where(r.typeId.eq(type.getId()));
		}

		// Shared Record Fields
		if (isUser && userParams.isSharedRecordFieldSearch()) {
			SRecordTypeSharedRecordField srcf = SRecordTypeSharedRecordField.recordTypeSharedFields;
			query.where(new SQLQuery<>().from(srcf).where(r.typeId.eq(srcf.recordTypeId)).exists());

			Set<UserRecordType> recordTypes = conversionHandler.convertSet(UserRecordType.class, userParams.getSharedRecordTypes());
			if (!recordTypes.isEmpty()) {
				query.where(r.typeId.in(SimpleEntity.getUniqueIds(recordTypes)));
			}
		}

		if (q != null) {
			// We are searching by keywords. Should include the tsvector in the query
			tsvectors = TsVectorExpression.empty();
			for (RecordCustomField customField : customFields) {
				// A shared field search skips the fields of a record type (not shared)
				if (!customField.getType().isSearchable() || isUser && userParams.isSharedRecordFieldSearch() && customField.getRecordType() != null) {
					continue;
				}
				SRecordCustomFieldValues fv = join(SRecordCustomFieldValues.class, query, customField, r.id);
				tsvectors = tsvectors.concatenate(fv.valueTsVector);
			}
		}

		// Stays null for non-user queries, so only user queries add a profile-field keyword
		// condition.
		BooleanBuilder keywordsCondition = null;

		// User related conditions
		if (isUser) {
			boolean myBrokered = sessionData.isBroker();
			// Hidden profile fields count as viewable for system sessions, or for admins and
			// brokers holding USERS_VIEW_HIDDEN_FIELDS; e.g. an admin without that permission gets
			// false.
			boolean canViewHidden = sessionData.isSystem() ||
					(sessionData.isAdmin() || myBrokered) && sessionData.hasPermission(Permission.USERS_VIEW_HIDDEN_FIELDS);

			// Join related tables
			SUsers u = SUsers.users;
			SGroups g = SGroups.groups;
			// Inner joins drop records that have no user, or whose user has no matching group row.
			query.innerJoin(u).on(r.userId.eq(u.id))
					.innerJoin(g).on(u.userGroupId.eq(g.id));

			if (q != null) {
				// We are searching by keywords. Should include the tsvector of user profile fields
				Pair<TsVectorExpression, BooleanBuilder> pair = appendUserProfileFieldKeywords(ProfileFieldSearchContext.RECORD_KEYWORDS, keywords, tsvectors, u, myBrokered,
						canViewHidden);
				tsvectors = pair.getFirst();
				keywordsCondition = pair.getSecond();
			}

			// Narrow down to a single user
			if (user != null) {
				query.where(u.id.eq(user.getId()));
			}

			// Filter groups
			final Set<Long> groupIds = SimpleEntity.getUniqueIds(groupsHandler.flattenVOs(userParams.getGroups()));
			if (!groupIds.isEmpty()) {
				query.where(g.id.in(groupIds));
			}

			// Filter brokers
			final Set<User> brokers = conversionHandler.convertSet(User.class, userParams.getBrokers());
			if (CollectionHelper.isNotEmpty(brokers)) {
				SBrokerings b = SBrokerings.brokerings;
				// Keeps users with at least one brokering to a listed broker whose end date is
				// null or still later than the current timestamp.
				query.where(new SQLQuery<>().from(b)
						.where(b.userId.eq(u.id),
								b.endDate.isNull().or(b.endDate.after(DateTimeExpression.currentTimestamp())),
								b.brokerId.in(SimpleEntity.getUniqueIds(brokers)))
						.exists());
			}

			// Filter for user profile fields
			Collection<STsQuery> tsQueries = applyUserProfileFieldFilters(ProfileFieldSearchContext.RECORD_FILTER, query, u,
					myBrokered, userParams.getUserProfileFields(), canViewHidden, null);
			additionalFrom.addAll(tsQueries);

		}

		// Creation date
		DatePeriod datePeriod = conversionHandler.convert(DatePeriod.class, params.getDatePeriod());
		// Begin is inclusive and end exclusive, so a period ending where the next begins never
		// counts a record in both; either bound may be absent.
		if (datePeriod != null) {
			Date begin = datePeriod.getBegin();
			if (begin != null) {
				query.where(r.creationDate.goe(begin));
			}
			Date end = datePeriod.getEnd();
			if (end != null) {
				query.where(r.creationDate.lt(end));
			}
		}

		// Created by
		User createdBy = conversionHandler.convert(User.class, params.getCreatedBy());
		if (createdBy != null) {
			query.where(r.createdById.eq(createdBy.getId()));
		}

		// Custom values
		Set<CustomFieldValueForSearchDTO> customValues = params.getCustomValues();
		if (CollectionHelper.isNotEmpty(customValues)) {
			for (CustomFieldValueForSearchDTO valueForSearch : customValues) {
				final RecordCustomField customField = conversionHandler.convert(RecordCustomField.class, valueForSearch.getField());
				// Make sure the field can be used in search
				if (!customFields.contains(customField) || !customField.isShowInSearch()) {
					throw new ValidationException("Invalid record field for search: " + customField.getInternalName());
				}
				if (QueryHelper.useParameter(valueForSearch)) {
					// Join the values
					SRecordCustomFieldValues fv = join(SRecordCustomFieldValues.class, query, customField, r.id);
					// The frev_ prefix plus the field id keeps each filter's enum-value alias
					// distinct within one query.
					SRecordEnumValues ev = new SRecordEnumValues("frev_" + customField.getId());

					// Perform the value query
					Pair<BooleanBuilder, STsQuery> pair = getCustomFieldQueryCondition(fv, ev, customField, valueForSearch);
					if (pair != null) {
						// Append the conditions, if any
						BooleanBuilder customFieldCondition = pair.getFirst();
						if (customFieldCondition.hasValue()) {
							query.where(customFieldCondition);
						}
						STsQuery tsQuery = pair.getSecond();
						if (tsQuery != null) {
							additionalFrom.add(tsQuery);
						}
					}
				}
			}
		}

		// Called only after every join and filter; for non-user queries keywordsCondition is
		// always null here.
		applyFullTextFilter(query, tsvectors, q, keywordsCondition);

		// Order
		if (tsvectors != null && q != null) {
			query.orderBy(tsvectors.rank(q).desc(), r.creationDate.desc());
		} else {
			query.orderBy(r.creationDate.desc());
		}

		return additionalFrom;
	}
}
