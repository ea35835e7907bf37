/*
 * Extends the general custom field value object with the record section the field is placed in.
 * The section is the only state this class adds, and it is read and written through the SECTION
 * key with no default value given.
 */
package org.alnovel.model.users.recordfields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.recordsections.RecordSectionVO;

/**
 * Value object for a custom field of a record type.
 */
public class RecordCustomFieldVO extends CustomFieldVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<RecordSectionVO, RecordCustomFieldVO> SECTION = new BasicProperty<RecordSectionVO, RecordCustomFieldVO>("section",
            RecordSectionVO.class, RecordCustomFieldVO.class);

    public RecordSectionVO getSection() {
        return get(SECTION);
    }

    public void setSection(final RecordSectionVO section) {
        set(SECTION, section);
    }
}
