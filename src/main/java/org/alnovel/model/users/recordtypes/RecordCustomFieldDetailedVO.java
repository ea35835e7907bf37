/*
 * Extends the detailed custom field with layout details for a record form: the section the field
 * sits in, a column span and a size. Each accessor goes through its own static property constant.
 */
package org.alnovel.model.users.recordtypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldSize;
import org.alnovel.model.users.recordsections.RecordSectionVO;

/**
 * Value object for a custom field of a record type, with what is needed to show it in a form.
 */
public class RecordCustomFieldDetailedVO extends CustomFieldDetailedVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<RecordSectionVO, RecordCustomFieldDetailedVO> SECTION = new BasicProperty<RecordSectionVO, RecordCustomFieldDetailedVO>("section",
            RecordSectionVO.class, RecordCustomFieldDetailedVO.class);
    /**
     * Built with 0 as an extra argument, unlike SECTION and SIZE, and read through an int getter.
     */
    public static final BasicProperty<Integer, RecordCustomFieldDetailedVO> COLSPAN = new BasicProperty<Integer, RecordCustomFieldDetailedVO>("colspan",
            Integer.class, RecordCustomFieldDetailedVO.class, 0);
    public static final BasicProperty<CustomFieldSize, RecordCustomFieldDetailedVO> SIZE = new BasicProperty<CustomFieldSize, RecordCustomFieldDetailedVO>("size",
            CustomFieldSize.class, RecordCustomFieldDetailedVO.class);

    /**
     * Returns a primitive, so the Integer from get is unboxed, and a null stored span would throw
     * NullPointerException.
     */
    public int getColspan() {
        return get(COLSPAN);
    }

    public RecordSectionVO getSection() {
        return get(SECTION);
    }

    public CustomFieldSize getSize() {
        return get(SIZE);
    }

    public void setColspan(final int colspan) {
        set(COLSPAN, colspan);
    }

    public void setSection(final RecordSectionVO section) {
        set(SECTION, section);
    }

    public void setSize(final CustomFieldSize size) {
        set(SIZE, size);
    }
}
