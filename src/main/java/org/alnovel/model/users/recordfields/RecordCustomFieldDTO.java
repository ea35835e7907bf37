/*
 * Describes, for editing, one custom field attached to a record type: the record type it belongs
 * to, the section it sits in, how many columns it spans, and whether it appears in lists and in
 * search. It extends the general custom field DTO with these record-specific placement and
 * visibility settings. All of them are kept as typed property keys in the inherited store.
 */
package org.alnovel.model.users.recordfields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.fields.CustomFieldDTO;
import org.alnovel.model.users.recordsections.RecordSectionVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;

/**
 * Holds the fields of a custom field of a record type.
 */
public class RecordCustomFieldDTO extends CustomFieldDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<RecordTypeVO, RecordCustomFieldDTO> RECORD_TYPE = new BasicProperty<RecordTypeVO, RecordCustomFieldDTO>("recordType",
            RecordTypeVO.class, RecordCustomFieldDTO.class);
    public static final BasicProperty<RecordSectionVO, RecordCustomFieldDTO> SECTION = new BasicProperty<RecordSectionVO, RecordCustomFieldDTO>("section",
            RecordSectionVO.class, RecordCustomFieldDTO.class);
    /**
     * Column span of the field. The property is built with 0 as its fourth argument, and
     * getColspan unboxes it into an int, so a null from get would throw NullPointerException.
     */
    public static final BasicProperty<Integer, RecordCustomFieldDTO> COLSPAN = new BasicProperty<Integer, RecordCustomFieldDTO>("colspan", Integer.class,
            RecordCustomFieldDTO.class, 0);
    /**
     * SHOW_IN_LIST and SHOW_IN_SEARCH are independent flags, so a field can be searchable without
     * being listed, or the reverse. Both are built with false as the fourth argument.
     */
    public static final BasicProperty<Boolean, RecordCustomFieldDTO> SHOW_IN_LIST = new BasicProperty<Boolean, RecordCustomFieldDTO>("showInList", Boolean.class,
            RecordCustomFieldDTO.class, false);
    public static final BasicProperty<Boolean, RecordCustomFieldDTO> SHOW_IN_SEARCH = new BasicProperty<Boolean, RecordCustomFieldDTO>("showInSearch", Boolean.class,
            RecordCustomFieldDTO.class, false);

    public int getColspan() {
        return get(COLSPAN);
    }

    public RecordTypeVO getRecordType() {
        return get(RECORD_TYPE);
    }

    public RecordSectionVO getSection() {
        return get(SECTION);
    }

    public boolean isShowInList() {
        return get(SHOW_IN_LIST);
    }

    public boolean isShowInSearch() {
        return get(SHOW_IN_SEARCH);
    }

    public void setColspan(final int colspan) {
        set(COLSPAN, colspan);
    }

    public void setRecordType(final RecordTypeVO recordType) {
        set(RECORD_TYPE, recordType);
    }

    public void setSection(final RecordSectionVO section) {
        set(SECTION, section);
    }

    public void setShowInList(final boolean showInList) {
        set(SHOW_IN_LIST, showInList);
    }

    public void setShowInSearch(final boolean showInSearch) {
        set(SHOW_IN_SEARCH, showInSearch);
    }
}
