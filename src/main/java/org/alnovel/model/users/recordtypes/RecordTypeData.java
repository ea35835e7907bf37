/*
 * Wraps a RecordTypeDTO for editing and adds its sections, its own custom fields, all shared
 * custom fields and a flag about changing to the single form layout. RecordTypeDTO is abstract, so
 * any non-null entity held here is a concrete subclass such as SystemRecordTypeDTO or
 * UserRecordTypeDTO. The three collections are List properties, so their order is kept.
 */
package org.alnovel.model.users.recordtypes;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.recordfields.RecordCustomFieldVO;
import org.alnovel.model.users.recordsections.RecordSectionVO;

/**
 * Data for editing a record type.
 */
public class RecordTypeData extends EntityData<RecordTypeDTO> {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<RecordSectionVO, RecordTypeData> SECTIONS = new ListProperty<RecordSectionVO, RecordTypeData>("sections", RecordSectionVO.class,
            RecordTypeData.class);
    public static final ListProperty<RecordCustomFieldVO, RecordTypeData> CUSTOM_FIELDS = new ListProperty<RecordCustomFieldVO, RecordTypeData>("customFields",
            RecordCustomFieldVO.class, RecordTypeData.class);
    /**
     * Holds plain CustomFieldVO entries, while CUSTOM_FIELDS holds RecordCustomFieldVO, so the two
     * lists have different element types.
     */
    public static final ListProperty<CustomFieldVO, RecordTypeData> ALL_SHARED_CUSTOM_FIELDS = new ListProperty<CustomFieldVO, RecordTypeData>("allSharedCustomFields",
            CustomFieldVO.class, RecordTypeData.class);
    /**
     * Built with false as an extra argument and read through a primitive getter.
     * RecordTypeResultsLayout.SINGLE_FORM is the layout whose isAllowMultiple is false.
     */
    public static final BasicProperty<Boolean, RecordTypeData> CAN_CHANGE_TO_SINGLE_FORM = new BasicProperty<Boolean, RecordTypeData>("canChangeToSingleForm",
            Boolean.class, RecordTypeData.class, false);

    public List<CustomFieldVO> getAllSharedCustomFields() {
        return get(ALL_SHARED_CUSTOM_FIELDS);
    }

    public List<RecordCustomFieldVO> getCustomFields() {
        return get(CUSTOM_FIELDS);
    }

    public List<RecordSectionVO> getSections() {
        return get(SECTIONS);
    }

    public boolean isCanChangeToSingleForm() {
        return get(CAN_CHANGE_TO_SINGLE_FORM);
    }

    public void setAllSharedCustomFields(final List<CustomFieldVO> allSharedCustomFields) {
        set(ALL_SHARED_CUSTOM_FIELDS, allSharedCustomFields);
    }

    public void setCanChangeToSingleForm(final boolean canChangeToSingleForm) {
        set(CAN_CHANGE_TO_SINGLE_FORM, canChangeToSingleForm);
    }

    public void setCustomFields(final List<RecordCustomFieldVO> customFields) {
        set(CUSTOM_FIELDS, customFields);
    }

    public void setSections(final List<RecordSectionVO> sections) {
        set(SECTIONS, sections);
    }
}
