/*
 * Builds the SQL for listing a user's contacts by filling in a QueryDSL query passed in by the
 * NativeQuery base class. initializeQuery joins contacts to users, restricts them to one owner,
 * adds full-text keyword matching over searchable custom fields and user profile fields, applies
 * custom-field filters and then chooses an ordering. The aliases c and u are only assigned inside
 * initializeQuery, so getMainEntityAlias returns null until that method has run. Parsed text
 * queries are collected and returned as extra FROM sources for the caller to add.
 */
package org.alnovel.impl.sql.postgresql;

import com.querydsl.core.BooleanBuilder;
import com.querydsl.core.types.Expression;
import com.querydsl.sql.RelationalPath;
import com.querydsl.sql.SQLQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.users.Contact;
import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.sql.postgresql.querydsl.TsVectorExpression;
import org.alnovel.impl.sql.postgresql.querytypes.SContactCustomFieldValues;
import org.alnovel.impl.sql.postgresql.querytypes.SContactEnumValues;
import org.alnovel.impl.sql.postgresql.querytypes.SContacts;
import org.alnovel.impl.sql.postgresql.querytypes.STsQuery;
import org.alnovel.impl.sql.postgresql.querytypes.SUsers;
import org.alnovel.impl.users.ContactCustomFieldServiceLocal;
import org.alnovel.impl.users.ProfileFieldSearchContext;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.model.ValidationException;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.users.contacts.ContactOrderBy;
import org.alnovel.model.users.contacts.ContactQuery;
import org.alnovel.model.users.contacts.ContactVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;

public class ContactsNativeQuery extends NativeQuery<ContactQuery, Contact, ContactVO> {

    private SContacts c;
    private SUsers u;
    @Autowired
    private ContactCustomFieldServiceLocal contactCustomFieldService;

    public ContactsNativeQuery(final ContactQuery params) {
        super(Contact.class, ContactVO.class, params);
    }

    @Override
    protected RelationalPath<?> getMainEntityAlias() {
        return c;
    }

    @Override
    protected Expression<ContactVO> getProjection(final SQLQuery<?> query, final Integer totalCount) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected List<Expression<?>> initializeQuery(final SQLQuery<?> query) {
        List<Expression<?>> additionalFrom = new ArrayList<>();
        final SessionData sessionData = getSessionData();
        // Without an explicit owner the logged user is the owner; this owner decides both which
        // fields are visible, and so joined for keywords, and which fields may be used as filters.
        final User owner = params.getOwner() == null ? sessionData.getLoggedUser() : conversionHandler.convert(User.class, params.getOwner());
        List<ContactCustomField> visibleFields = contactCustomFieldService.listVisible(owner);
        List<ContactCustomField> fieldsInSearch = contactCustomFieldService.listInSearch(owner);

        // Initialize the table and relationships to other tables
        c = SContacts.contacts;
        u = SUsers.users;
        // Being an inner join, contacts with no matching users row are left out; u is also the
        // source of the display name used for every ordering below.
        query.from(c)
                .innerJoin(u).on(c.contactId.eq(u.id));

        // Owner
        query.where(c.ownerId.eq(owner.getId()));

        String keywords = StringHelper.trimToNull(params.getKeywords());
        STsQuery q = null;
        BooleanBuilder keywordsCondition = null;
        TsVectorExpression tsvectors = null;
        // The parsed keywords go into additionalFrom because the query is referenced as a FROM
        // source named "query" rather than inline.
        if (keywords != null) {
            // Parse the query
            q = STsQuery.forNetwork("query", sessionData.getNetwork(), keywords);
            additionalFrom.add(q);
        }
        if (q != null) {
            // We are searching by keywords. Should include the tsvector of custom fields
            tsvectors = TsVectorExpression.empty();
            // Join the values
            for (ContactCustomField customField : visibleFields) {
                // Each searchable visible field joins its own value table, so the number of joins
                // grows with the number of such fields; non-searchable types add nothing to the
                // vector.
                if (!customField.getType().isSearchable()) {
                    continue;
                }
                SContactCustomFieldValues fv = join(SContactCustomFieldValues.class, query, customField, c.id);
                tsvectors = tsvectors.concatenate(fv.valueTsVector);
            }

            // Appends the keywords for user profile fields
            Pair<TsVectorExpression, BooleanBuilder> pair = appendUserProfileFieldKeywords(ProfileFieldSearchContext.USER_KEYWORDS, keywords, tsvectors, u, false, false);
            tsvectors = pair.getFirst();
            keywordsCondition = pair.getSecond();
        }

        // Custom values
        Set<CustomFieldValueForSearchDTO> customValues = params.getCustomValues();
        if (CollectionHelper.isNotEmpty(customValues)) {
            for (CustomFieldValueForSearchDTO valueForSearch : customValues) {
                final ContactCustomField customField = conversionHandler.convert(ContactCustomField.class, valueForSearch.getField());
                // Make sure the field is in search
                if (!fieldsInSearch.contains(customField)) {
                    throw new ValidationException("Invalid contact field for search: " + customField.getInternalName());
                }
                // Values that useParameter rejects are skipped without any join or condition.
                if (QueryHelper.useParameter(valueForSearch)) {
                    // Join the values
                    SContactCustomFieldValues fv = join(SContactCustomFieldValues.class, query, customField, c.id);
                    // The alias embeds the field id, e.g. field 42 gives fcev_42, so several
                    // custom-field filters in one query get distinct enum-value aliases.
                    SContactEnumValues ev = new SContactEnumValues("fcev_" + customField.getId());

                    // Perform the value query
                    Pair<BooleanBuilder, STsQuery> pair = getCustomFieldQueryCondition(fv, ev, customField, valueForSearch);
                    // A null pair adds nothing; otherwise the boolean part is added only when it
                    // holds a value, and any text query becomes another FROM source.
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

        // Runs after all joins and filters are in place; when no keywords were given, tsvectors, q
        // and keywordsCondition are all null here.
        applyFullTextFilter(query, tsvectors, q, keywordsCondition);

        ContactOrderBy orderBy = ObjectHelper.defaultValue(params.getOrderBy(), ContactOrderBy.RELEVANCE);
        // Relevance is the default but needs both a vector and a parsed query, e.g. no keywords
        // with no explicit ordering falls back to display name ascending, which also keeps the
        // RELEVANCE branch from dereferencing a null tsvectors.
        if (orderBy == ContactOrderBy.RELEVANCE && (tsvectors == null || q == null)) {
            // If ordering should be by relevance but we are not searching by keywords, can't order by relevance
            orderBy = ContactOrderBy.ALPHABETICALLY_ASC;
        }
        switch (orderBy) {
            case RELEVANCE:
                // Contacts with the same rank are ordered by display name.
                query.orderBy(tsvectors.rank(q).desc(), u.display.asc());
                break;
            case ALPHABETICALLY_ASC:
                query.orderBy(u.display.asc());
                break;
            case ALPHABETICALLY_DESC:
                query.orderBy(u.display.desc());
                break;
        }

        return additionalFrom;
    }
}
