/*
 * Converts contacts between the internal model (ContactVO, ContactDTO, ContactData, ContactQuery,
 * ContactSearchData) and the REST model types, in both directions. Incoming requests become a
 * ContactDTO or ContactQuery through toContactDTO and toContactQuery, while outgoing data becomes
 * views, results, edit or new forms and search metadata. Three private generic builders create the
 * requested subtype and fill the common fields, and each public method then adds its own
 * type-specific ones. Conversions of users, custom fields and operations are delegated to the
 * three injected helpers.
 */
package org.alnovel.server.rest.helpers;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.contacts.ContactDTO;
import org.alnovel.model.users.contacts.ContactData;
import org.alnovel.model.users.contacts.ContactOrderBy;
import org.alnovel.model.users.contacts.ContactQuery;
import org.alnovel.model.users.contacts.ContactSearchData;
import org.alnovel.model.users.contacts.ContactVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.Contact;
import org.alnovel.server.rest.model.ContactBasicData;
import org.alnovel.server.rest.model.ContactDataForEdit;
import org.alnovel.server.rest.model.ContactDataForNew;
import org.alnovel.server.rest.model.ContactEdit;
import org.alnovel.server.rest.model.ContactListDataForSearch;
import org.alnovel.server.rest.model.ContactListQueryFilters;
import org.alnovel.server.rest.model.ContactManage;
import org.alnovel.server.rest.model.ContactNew;
import org.alnovel.server.rest.model.ContactOrderByEnum;
import org.alnovel.server.rest.model.ContactResult;
import org.alnovel.server.rest.model.ContactView;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ContactsApiHelper {

    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private OperationsApiHelper operationsApiHelper;

    /**
     * A null value object yields null; otherwise only the shared entity fields and the contact
     * user are set, without custom values, unlike toContactResult.
     */
    public Contact toContact(final ContactVO vo) {
        if (vo == null) {
            return null;
        }
        return newContact(Contact.class, vo);
    }

    public ContactDataForEdit toContactDataForEdit(final ContactData data) {
        // There is no null check here, so data and its DTO must be non-null, because
        // newContactBasicData reads the contact from the DTO.
        final ContactDataForEdit result = newContactBasicData(ContactDataForEdit.class, data);
        // The edit form keeps the DTO version, which toContactDTO copies back into the DTO when it
        // receives a ContactEdit. Editable fields are then listed by unqualified internal name in
        // the order of the editable ids, and custom field ids must be unique, since
        // Collectors.toMap throws IllegalStateException on a repeated key.
        result.setContact(toContactEdit(data.getDto()));
        // Get the custom field unqualified internal names
        final Map<Long, String> internalNames = CollectionHelper.orEmpty(data.getCustomFields()).stream()
                .collect(Collectors.toMap(f -> f.getId(), ModelHelper::unqualifyInternalName));
        // Add the editable fields
        CollectionHelper.orEmpty(data.getEditableCustomFieldIds()).stream()
                .map(id -> internalNames.get(id))
                .forEach(result.getEditableFields()::add);
        return result;
    }

    /**
     * The contact in the form is the locator string passed in, not one derived from the DTO;
     * toContactDTO later turns that string back into a UserVO.
     */
    public ContactDataForNew toContactDataForNew(final String contactLocator, final ContactData data) {
        final ContactDataForNew result = newContactBasicData(ContactDataForNew.class, data);
        result.setContact(toContactNew(contactLocator, data.getDto()));
        return result;
    }

    /**
     * The owner is always resolved from its string. A ContactNew sets only the contact user and
     * leaves id and version unset, so the id argument is ignored. A ContactEdit sets id and
     * version but not the contact. Custom values are copied in both cases.
     */
    public ContactDTO toContactDTO(final String id, final String owner,
            final ContactManage manage) {
        if (manage == null) {
            return null;
        }
        final ContactDTO dto = new ContactDTO();
        dto.setOwner(ModelHelper.voFromString(UserVO.class, owner));
        if (manage instanceof ContactNew) {
            final String contact = ((ContactNew) manage).getContact();
            dto.setContact(ModelHelper.voFromString(UserVO.class, contact));
        } else if (manage instanceof ContactEdit) {
            dto.setId(apiHelper.fromId(id));
            dto.setVersion(((ContactEdit) manage).getVersion());
        }
        dto.setCustomValues(apiHelper.toCustomFieldValuesDTO(manage.getCustomValues()));
        return dto;
    }

    public ContactEdit toContactEdit(final ContactDTO dto) {
        if (dto == null) {
            return null;
        }
        final ContactEdit contact = newContactManage(ContactEdit.class, dto);
        contact.setVersion(dto.getVersion());
        return contact;
    }

    /**
     * Builds search metadata from the separate search and list field lists, plus the current query
     * filters.
     */
    public ContactListDataForSearch toContactListDataForSearch(final ContactSearchData data) {
        if (data == null) {
            return null;
        }
        final List<CustomFieldDetailedVO> fieldsForSearch = CollectionHelper.orEmpty(data.getFieldsForSearch());
        final List<CustomFieldDetailedVO> fieldsForList = CollectionHelper.orEmpty(data.getFieldsForList());
        // Joint all field to have a single list of CustomFieldDetailed,
        // and later pass only the internal names in the other properties
        final ContactListDataForSearch result = new ContactListDataForSearch();
        // The LinkedHashSet drops a field that appears in both lists and keeps first-seen order,
        // using the field's equals and hashCode. For example, search [A, B] and list [B, C] give
        // custom fields A, B, C, while the search property holds names for A and B and the list
        // property names for B and C.
        final Set<CustomFieldDetailedVO> customFields = new LinkedHashSet<>();
        customFields.addAll(fieldsForSearch);
        customFields.addAll(fieldsForList);
        // Full field descriptions appear only once here; the search and list properties below
        // refer to them just by unqualified internal name or id.
        customFields.stream()
                .map(field -> apiHelper.toUnqualifiedCustomFieldDetailed(field))
                .forEach(result.getCustomFields()::add);
        // Search fields
        fieldsForSearch.stream()
                .map(ModelHelper::unqualifiedInternalNameOrId)
                .forEach(result.getFieldsInSearch()::add);
        // List fields
        fieldsForList.stream()
                .map(ModelHelper::unqualifiedInternalNameOrId)
                .forEach(result.getFieldsInList()::add);
        // Query filters
        result.setQuery(toContactListQueryFilters(data.getQuery()));
        // Just copy the simple values
        result.setHasVisibleFields(data.isHasVisibleFields());
        result.setHasEditableFields(data.isHasEditableFields());
        return result;
    }

    /**
     * Does the reverse of toContactQuery: apiHelper.newQueryFilters fills the common query
     * settings, and the contact-specific keywords, custom field filters and ordering are added
     * afterwards.
     */
    public ContactListQueryFilters toContactListQueryFilters(final ContactQuery query) {
        if (query == null) {
            return null;
        }
        final ContactListQueryFilters filters = apiHelper.newQueryFilters(ContactListQueryFilters.class, query);
        filters.setKeywords(query.getKeywords());
        filters.setCustomFields(apiHelper.toFilters(query.getCustomValues()));
        filters.setOrderBy(toContactOrderByEnum(query.getOrderBy()));
        return filters;
    }

    public ContactNew toContactNew(String contactLocator, final ContactDTO dto) {
        if (dto == null) {
            return null;
        }
        final ContactNew contact = newContactManage(ContactNew.class, dto);
        contact.setContact(contactLocator);
        return contact;
    }

    /**
     * Maps by matching constant name. A null input gives null, and so does any constant not
     * handled by the switch, since control then falls through to the final return.
     */
    public ContactOrderBy toContactOrderBy(final ContactOrderByEnum orderBy) {
        if (orderBy != null) {
            switch (orderBy) {
                case ALPHABETICALLY_ASC:
                    return ContactOrderBy.ALPHABETICALLY_ASC;
                case ALPHABETICALLY_DESC:
                    return ContactOrderBy.ALPHABETICALLY_DESC;
                case RELEVANCE:
                    return ContactOrderBy.RELEVANCE;
            }
        }
        return null;
    }

    /**
     * Does the reverse of toContactOrderBy, with the same null handling for null or unhandled
     * constants.
     */
    public ContactOrderByEnum toContactOrderByEnum(final ContactOrderBy orderBy) {
        if (orderBy != null) {
            switch (orderBy) {
                case RELEVANCE:
                    return ContactOrderByEnum.RELEVANCE;
                case ALPHABETICALLY_ASC:
                    return ContactOrderByEnum.ALPHABETICALLY_ASC;
                case ALPHABETICALLY_DESC:
                    return ContactOrderByEnum.ALPHABETICALLY_DESC;
            }
        }
        return null;
    }

    /**
     * The filters must be non-null, because their keywords are read without a check. The owner
     * comes from the caller rather than from the filters and is resolved as a UserLocatorVO.
     */
    public ContactQuery toContactQuery(final String owner, final ContactListQueryFilters filters) {
        final ContactQuery query = apiHelper.newQuery(ContactQuery.class, filters);
        query.setOwner(ModelHelper.voFromString(UserLocatorVO.class, owner));
        query.setKeywords(filters.getKeywords());
        query.setCustomValues(apiHelper.toCustomFieldValuesForSearch(filters.getCustomFields()));
        query.setOrderBy(toContactOrderBy(filters.getOrderBy()));
        return query;
    }

    /**
     * Same as toContact, but it also carries the contact's custom values as a map.
     */
    public ContactResult toContactResult(final ContactVO vo) {
        if (vo == null) {
            return null;
        }
        final ContactResult contact = newContact(ContactResult.class, vo);
        contact.setCustomValues(apiHelper.toCustomFieldValuesMap(vo.getCustomValues()));
        return contact;
    }

    /**
     * The data's DTO must be non-null. canManage mirrors whether the data is editable, and custom
     * operations are converted one by one in their original order.
     */
    public ContactView toContactView(final ContactData data) {
        if (data == null) {
            return null;
        }
        final ContactDTO dto = data.getDto();
        final ContactView view = apiHelper.newEntity(ContactView.class, dto);
        view.setOwner(usersApiHelper.toUser(dto.getOwner()));
        view.setContact(usersApiHelper.toUser(dto.getContact()));
        view.setCustomValues(apiHelper.toCustomFieldValuesList(dto.getCustomValues()));
        view.setCanManage(data.isEditable());
        // Operations
        CollectionHelper.orEmpty(data.getCustomOperations()).stream()
                .map(operation -> operationsApiHelper.toOperation(operation))
                .forEach(view.getOperations()::add);
        return view;
    }

    // ================================================
    // Methods below are private and are not part of the API
    // ================================================

    private <R extends Contact> R newContact(final Class<R> type, final ContactVO vo) {
        // Fills the shared entity fields through apiHelper.newEntity, then adds the contact user.
        final R contact = apiHelper.newEntity(type, vo);
        contact.setContact(usersApiHelper.toUser(vo.getContact()));
        return contact;
    }

    /**
     * Creates an empty instance of the requested form type and fills the contact user and the full
     * custom field descriptions; callers then set the form's contact object.
     */
    private <D extends ContactBasicData> D newContactBasicData(final Class<D> type, final ContactData data) {
        final D result = ClassHelper.instantiate(type);
        final ContactDTO dto = data.getDto();

        result.setContactUser(usersApiHelper.toUser(dto.getContact()));

        CollectionHelper.orEmpty(data.getCustomFields()).stream()
                .map(field -> apiHelper.toCustomFieldDetailed(field))
                .forEach(result.getCustomFields()::add);
        return result;
    }

    /**
     * Sets only the custom values as a map; callers add either the version or the contact locator,
     * depending on the subtype.
     */
    private <R extends ContactManage> R newContactManage(final Class<R> type, final ContactDTO dto) {
        final R contact = ClassHelper.instantiate(type);
        contact.setCustomValues(apiHelper.toCustomFieldValuesMap(dto.getCustomValues()));
        return contact;
    }

}
