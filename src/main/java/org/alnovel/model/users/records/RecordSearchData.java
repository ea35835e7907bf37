/*
 * Prepares a search for records of one type. It holds the query, the fields offered for searching,
 * the fields shown in result lists, and three permission flags. Because it implements
 * IRecordPermissions, code that needs only the type and what may be done with its records can
 * receive it through that interface. The two field lists are separate, so a field can be
 * searchable without being a list column, or the reverse.
 */
package org.alnovel.model.users.records;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;

/**
 * Data for searching records of a type.
 */
public class RecordSearchData extends Bean implements IRecordPermissions {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<RecordTypeVO, RecordSearchData> TYPE = new BasicProperty<RecordTypeVO, RecordSearchData>("type", RecordTypeVO.class,
            RecordSearchData.class);
    /**
     * Holds a RecordQuery, whose own TYPE key is separate from this class's TYPE key, so the two
     * are set independently.
     */
    public static final BasicProperty<RecordQuery, RecordSearchData> QUERY = new BasicProperty<RecordQuery, RecordSearchData>("query", RecordQuery.class,
            RecordSearchData.class);
    public static final ListProperty<CustomFieldDetailedVO, RecordSearchData> FIELDS_FOR_SEARCH = new ListProperty<CustomFieldDetailedVO, RecordSearchData>("fieldsForSearch",
            CustomFieldDetailedVO.class, RecordSearchData.class);
    public static final ListProperty<CustomFieldDetailedVO, RecordSearchData> FIELDS_FOR_LIST = new ListProperty<CustomFieldDetailedVO, RecordSearchData>("fieldsForList",
            CustomFieldDetailedVO.class, RecordSearchData.class);
    /**
     * The three permission flags are built with false as the fourth argument and read through
     * primitive getters that implement IRecordPermissions.
     */
    public static final BasicProperty<Boolean, RecordSearchData> CAN_CREATE_NEW = new BasicProperty<Boolean, RecordSearchData>("canCreateNew", Boolean.class,
            RecordSearchData.class, false);
    public static final BasicProperty<Boolean, RecordSearchData> CAN_EDIT = new BasicProperty<Boolean, RecordSearchData>("canEdit", Boolean.class,
            RecordSearchData.class, false);
    public static final BasicProperty<Boolean, RecordSearchData> CAN_REMOVE = new BasicProperty<Boolean, RecordSearchData>("canRemove", Boolean.class,
            RecordSearchData.class, false);

    public List<CustomFieldDetailedVO> getFieldsForList() {
        return get(FIELDS_FOR_LIST);
    }

    public List<CustomFieldDetailedVO> getFieldsForSearch() {
        return get(FIELDS_FOR_SEARCH);
    }

    public RecordQuery getQuery() {
        return get(QUERY);
    }

    /**
     * Implements IRecordPermissions.getType by reading this object's TYPE key, not the type inside
     * the query.
     */
    public RecordTypeVO getType() {
        return get(TYPE);
    }

    public boolean isCanCreateNew() {
        return get(CAN_CREATE_NEW);
    }

    public boolean isCanEdit() {
        return get(CAN_EDIT);
    }

    public boolean isCanRemove() {
        return get(CAN_REMOVE);
    }

    public void setCanCreateNew(final boolean canCreateNew) {
        set(CAN_CREATE_NEW, canCreateNew);
    }

    public void setCanEdit(final boolean canEdit) {
        set(CAN_EDIT, canEdit);
    }

    public void setCanRemove(final boolean canRemove) {
        set(CAN_REMOVE, canRemove);
    }

    public void setFieldsForList(final List<CustomFieldDetailedVO> fieldsForList) {
        set(FIELDS_FOR_LIST, fieldsForList);
    }

    public void setFieldsForSearch(final List<CustomFieldDetailedVO> fieldsForSearch) {
        set(FIELDS_FOR_SEARCH, fieldsForSearch);
    }

    public void setQuery(final RecordQuery query) {
        set(QUERY, query);
    }

    public void setType(final RecordTypeVO type) {
        set(TYPE, type);
    }
}
