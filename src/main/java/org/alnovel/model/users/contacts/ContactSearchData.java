/*
 * Gathers what a contact search needs: the owner as a UserDetailedVO, the result type, a
 * ContactQuery holding the filters, two lists of custom fields and three Boolean flags. The query
 * is nested as a single property rather than flattened, so its own owner, keywords, order and
 * custom values travel inside it. Every value is a property descriptor reached through the
 * inherited Bean get and set.
 */
package org.alnovel.model.users.contacts;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.configurations.ResultType;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.users.UserDetailedVO;

/**
 * Data for searching the contacts of a user.
 */
public class ContactSearchData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserDetailedVO, ContactSearchData> OWNER = new BasicProperty<UserDetailedVO, ContactSearchData>("owner", UserDetailedVO.class,
            ContactSearchData.class);
    public static final BasicProperty<ResultType, ContactSearchData> RESULT_TYPE = new BasicProperty<ResultType, ContactSearchData>("resultType", ResultType.class,
            ContactSearchData.class);
    /**
     * Holds a whole ContactQuery. That query's OWNER is a UserLocatorVO while the OWNER here is a
     * UserDetailedVO, so the two owner values have different types and are set separately.
     */
    public static final BasicProperty<ContactQuery, ContactSearchData> QUERY = new BasicProperty<ContactQuery, ContactSearchData>("query", ContactQuery.class,
            ContactSearchData.class);
    /**
     * The two field lists are kept apart, so the same CustomFieldDetailedVO may appear in one,
     * both or neither. Nothing in this class keeps the two lists consistent with each other.
     */
    public static final ListProperty<CustomFieldDetailedVO, ContactSearchData> FIELDS_FOR_LIST = new ListProperty<CustomFieldDetailedVO, ContactSearchData>("fieldsForList",
            CustomFieldDetailedVO.class, ContactSearchData.class);
    public static final ListProperty<CustomFieldDetailedVO, ContactSearchData> FIELDS_FOR_SEARCH = new ListProperty<CustomFieldDetailedVO, ContactSearchData>("fieldsForSearch",
            CustomFieldDetailedVO.class, ContactSearchData.class);
    /**
     * Each of the three flags passes a trailing false and is read by a primitive boolean getter.
     * That getter unboxes the inherited get result, so a null there would throw
     * NullPointerException.
     */
    public static final BasicProperty<Boolean, ContactSearchData> HAS_VISIBLE_FIELDS = new BasicProperty<Boolean, ContactSearchData>("hasVisibleFields",
            Boolean.class, ContactSearchData.class, false);
    public static final BasicProperty<Boolean, ContactSearchData> HAS_EDITABLE_FIELDS = new BasicProperty<Boolean, ContactSearchData>("hasEditableFields",
            Boolean.class, ContactSearchData.class, false);
    public static final BasicProperty<Boolean, ContactSearchData> CAN_MANAGE = new BasicProperty<Boolean, ContactSearchData>("canManage", Boolean.class,
            ContactSearchData.class, false);

    public List<CustomFieldDetailedVO> getFieldsForList() {
        return get(FIELDS_FOR_LIST);
    }

    public List<CustomFieldDetailedVO> getFieldsForSearch() {
        return get(FIELDS_FOR_SEARCH);
    }

    public UserDetailedVO getOwner() {
        return get(OWNER);
    }

    public ContactQuery getQuery() {
        return get(QUERY);
    }

    public ResultType getResultType() {
        return get(RESULT_TYPE);
    }

    public boolean isCanManage() {
        return get(CAN_MANAGE);
    }

    public boolean isHasEditableFields() {
        return get(HAS_EDITABLE_FIELDS);
    }

    public boolean isHasVisibleFields() {
        return get(HAS_VISIBLE_FIELDS);
    }

    public void setCanManage(final boolean canManage) {
        set(CAN_MANAGE, canManage);
    }

    public void setFieldsForList(final List<CustomFieldDetailedVO> fieldsForList) {
        set(FIELDS_FOR_LIST, fieldsForList);
    }

    public void setFieldsForSearch(final List<CustomFieldDetailedVO> fieldsForSearch) {
        set(FIELDS_FOR_SEARCH, fieldsForSearch);
    }

    public void setHasEditableFields(final boolean hasEditableFields) {
        set(HAS_EDITABLE_FIELDS, hasEditableFields);
    }

    public void setHasVisibleFields(final boolean hasVisibleFields) {
        set(HAS_VISIBLE_FIELDS, hasVisibleFields);
    }

    public void setOwner(final UserDetailedVO owner) {
        set(OWNER, owner);
    }

    public void setQuery(final ContactQuery query) {
        set(QUERY, query);
    }

    public void setResultType(final ResultType resultType) {
        set(RESULT_TYPE, resultType);
    }
}
