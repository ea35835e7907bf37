/*
 * Converts contacts between the internal model (ContactVO, ContactDTO, ContactData, ContactQuery,
 * ContactSearchData) and the REST model types, in both directions. Outgoing conversions build
 * response objects from model data. Incoming ones (toContactDTO, toContactQuery, toContactOrderBy)
 * rebuild DTOs and queries from request bodies and string locators. User, custom field, operation
 * and base entity work is handed to the injected ApiHelper, UsersApiHelper and
 * OperationsApiHelper. Private generic factories create a given subtype and fill the fields shared
 * by its siblings, so Contact and ContactResult, the new and edit data classes, and ContactNew and
 * ContactEdit are filled the same way.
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
     * Returns null for a null VO; otherwise newContact fills the base entity fields and the
     * contact user.
     */
    public Contact toContact(final ContactVO vo) {
        if (vo == null) {
            return null;
        }
        return newContact(Contact.class, vo);
    }

    /**
     * Expects non-null data whose DTO is a ContactDTO, since both are dereferenced before any
     * check.
     */
    public ContactDataForEdit toContactDataForEdit(final ContactData data) {
        final ContactDataForEdit result = newContactBasicData(ContactDataForEdit.class, data);
        result.setContact(toContactEdit((ContactDTO) data.getDto()));

        // Maps each custom field id to its unqualified internal name. Collectors.toMap throws
        // IllegalStateException if two fields share an id. An editable id with no matching field
        // is looked up as null and added as null. Example: fields {5 -> name N}, editable ids [5]
        // gives editableFields [N].
        final Map<Long, String> internalNames = CollectionHelper.orEmpty(data.getCustomFields()).stream()
                .collect(Collectors.toMap(f -> f.getId(), ModelHelper::unqualifyInternalName));
        CollectionHelper.orEmpty(data.getEditableCustomFieldIds()).stream()
                .map(internalNames::get)
                .forEach(result.getEditableFields()::add);
        // Binary values come from the DTO's custom values, not from the custom field list.
        result.setBinaryValues(apiHelper.toCustomFieldBinaryValues(((ContactDTO) data.getDto()).getCustomValues()));

        return result;
    }

    /**
     * The contact locator is stored as given in ContactNew.contact; it is not parsed here.
     */
    public ContactDataForNew toContactDataForNew(final String contactLocator, final ContactData data) {
        final ContactDataForNew result = newContactBasicData(ContactDataForNew.class, data);
        result.setContact(toContactNew(contactLocator, (ContactDTO) data.getDto()));
        return result;
    }

    /**
     * The owner string is parsed into a UserVO. For ContactNew the contact locator is also parsed
     * and the id argument is ignored. For ContactEdit the id is parsed and the version is copied
     * for the update. Any other ContactManage subtype gets neither, but custom values are
     * converted for every subtype.
     */
    public ContactDTO toContactDTO(final String id, final String owner, final ContactManage manage) {
        if (manage == null) {
            return null;
        }
        final ContactDTO dto = new ContactDTO();
        dto.setOwner((UserVO) ModelHelper.voFromString(UserVO.class, owner));
        if (manage instanceof ContactNew) {
            final String contact = ((ContactNew) manage).getContact();
            dto.setContact((UserVO) ModelHelper.voFromString(UserVO.class, contact));
        } else if (manage instanceof ContactEdit) {
            dto.setId(apiHelper.fromId(id));
            dto.setVersion(((ContactEdit) manage).getVersion());
        }
        dto.setCustomValues(apiHelper.toCustomFieldValuesDTO(manage.getCustomValues()));
        return dto;
    }

    /**
     * Adds the version to the shared manage fields so a later edit can send it back through
     * toContactDTO.
     */
    public ContactEdit toContactEdit(final ContactDTO dto) {
        if (dto == null) {
            return null;
        }
        final ContactEdit contact = newContactManage(ContactEdit.class, dto);
        contact.setVersion(dto.getVersion());
        return contact;
    }

    /**
     * Returns null for null data. The custom field lists default to empty, so a missing list adds
     * nothing.
     */
    public ContactListDataForSearch toContactListDataForSearch(final ContactSearchData data) {
        if (data == null) {
            return null;
        }
        final List<CustomFieldDetailedVO> fieldsForSearch = CollectionHelper.orEmpty(data.getFieldsForSearch());
        final List<CustomFieldDetailedVO> fieldsForList = CollectionHelper.orEmpty(data.getFieldsForList());

        final ContactListDataForSearch result = new ContactListDataForSearch();
        // The LinkedHashSet merges the two lists so a field in both appears once, in first-seen
        // order, with search fields first; duplicates are judged by equals. Example: search [A, B]
        // and list [B, C] give customFields [A, B, C], while fieldsInSearch stays [A, B] and
        // fieldsInList stays [B, C].
        final Set<CustomFieldDetailedVO> customFields = new LinkedHashSet<>();
        customFields.addAll(fieldsForSearch);
        customFields.addAll(fieldsForList);
        customFields.stream()
                .map(apiHelper::toUnqualifiedCustomFieldDetailed)
                .forEach(result.getCustomFields()::add);
        fieldsForSearch.stream()
                .map(ModelHelper::unqualifiedInternalNameOrId)
                .forEach(result.getFieldsInSearch()::add);
        fieldsForList.stream()
                .map(ModelHelper::unqualifiedInternalNameOrId)
                .forEach(result.getFieldsInList()::add);
        // A null query passes through as null filters.
        result.setQuery(toContactListQueryFilters((ContactQuery) data.getQuery()));
        result.setHasVisibleFields(data.isHasVisibleFields());
        result.setHasEditableFields(data.isHasEditableFields());
        result.setUser(usersApiHelper.toUser(data.getOwner()));
        return result;
    }

    /**
     * The base filter fields come from apiHelper.newQueryFilters; only the contact-specific
     * keywords, custom field filters and order are added here.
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

    public ContactNew toContactNew(final String contactLocator, final ContactDTO dto) {
        if (dto == null) {
            return null;
        }
        final ContactNew contact = newContactManage(ContactNew.class, dto);
        contact.setContact(contactLocator);
        return contact;
    }

    /**
     * Maps by matching constant name; null returns null. This method and toContactOrderByEnum
     * mirror each other, so a round trip keeps the value.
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

    public ContactOrderByEnum toContactOrderByEnum(final ContactOrderBy orderBy) {
        if (orderBy != null) {
            switch (orderBy) {
                case ALPHABETICALLY_ASC:
                    return ContactOrderByEnum.ALPHABETICALLY_ASC;
                case ALPHABETICALLY_DESC:
                    return ContactOrderByEnum.ALPHABETICALLY_DESC;
                case RELEVANCE:
                    return ContactOrderByEnum.RELEVANCE;
            }
        }
        return null;
    }

    /**
     * Filters must be non-null because their getters are called directly. The owner string is
     * parsed into a UserLocatorVO, and the order goes through toContactOrderBy.
     */
    public ContactQuery toContactQuery(final String owner, final ContactListQueryFilters filters) {
        final ContactQuery query = apiHelper.newQuery(ContactQuery.class, filters);
        query.setOwner((UserLocatorVO) ModelHelper.voFromString(UserLocatorVO.class, owner));
        query.setKeywords(filters.getKeywords());
        query.setCustomValues(apiHelper.toCustomFieldValuesForSearch(filters.getCustomFields()));
        query.setOrderBy(toContactOrderBy(filters.getOrderBy()));
        return query;
    }

    /**
     * Unlike toContact, the result also carries the custom values as a map.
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
     * Returns null for null data. The DTO is cast to ContactDTO, and the entity base is built from
     * the DTO rather than from a VO.
     */
    public ContactView toContactView(final ContactData data) {
        if (data == null) {
            return null;
        }
        final ContactDTO dto = (ContactDTO) data.getDto();
        final ContactView view = apiHelper.newEntity(ContactView.class, dto);
        view.setContact(usersApiHelper.toUser(dto.getContact()));
        view.setCustomValues(apiHelper.toCustomFieldValuesList(dto.getCustomValues()));
        view.setCanEdit(data.isEditable());
        view.setUser(usersApiHelper.toUser(dto.getOwner()));
        // canManage and owner copy values already set on the view, so these lines must stay after
        // setCanEdit and setUser.
        view.setCanManage(view.getCanEdit());
        view.setOwner(view.getUser());
        // With no custom operations the operations list stays as the view created it.
        CollectionHelper.orEmpty(data.getCustomOperations()).stream()
                .map(operationsApiHelper::toOperation)
                .forEach(view.getOperations()::add);
        return view;
    }

    /**
     * Shared by toContact and toContactResult so both fill the base entity and the contact user
     * the same way.
     */
    private <R extends Contact> R newContact(final Class<R> type, final ContactVO vo) {
        final R contact = apiHelper.newEntity(type, vo);
        contact.setContact(usersApiHelper.toUser(vo.getContact()));
        return contact;
    }

    /**
     * Fills the user pair and the custom field list shared by the new and edit forms. Edit forms
     * list every custom field. Other types list only fields whose id is in the editable ids;
     * because of the || short-circuit, that list is read only in the non-edit case.
     */
    private <D extends ContactBasicData> D newContactBasicData(final Class<D> type, final ContactData data) {
        final D result = ClassHelper.instantiate(type);
        final ContactDTO dto = (ContactDTO) data.getDto();
        result.setContactUser(usersApiHelper.toUser(dto.getContact()));
        result.setUser(usersApiHelper.toUser(dto.getOwner()));
        CollectionHelper.orEmpty(data.getCustomFields()).stream()
                .filter(cf -> result instanceof ContactDataForEdit ||
                        data.getEditableCustomFieldIds().contains(cf.getId()))
                .map(apiHelper::toCustomFieldDetailed)
                .forEach(result.getCustomFields()::add);
        return result;
    }

    /**
     * Creates the subtype and fills the custom values map; callers add the version or the contact
     * locator.
     */
    private <R extends ContactManage> R newContactManage(final Class<R> type, final ContactDTO dto) {
        final R contact = ClassHelper.instantiate(type);
        contact.setCustomValues(apiHelper.toCustomFieldValuesMap(dto.getCustomValues()));
        return contact;
    }
}
