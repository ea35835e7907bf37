/*
 * Wraps exactly one of a section or a custom field, so that a single table can show both kinds of
 * row. Both constructors reject null, so isSection alone tells which value is set, and getField
 * returns null only for section rows.
 */
package org.alnovel.client.app.users.recordfields;

import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.model.users.recordfields.RecordCustomFieldVO;
import org.alnovel.model.users.recordsections.RecordSectionVO;
import org.alnovel.utils.CollectionHelper;

public class RecordSectionOrFieldVO {

    public static List<RecordCustomFieldVO> getFields(final List<RecordSectionOrFieldVO> sectionOrFields) {
        // Drops section rows and keeps the fields in their original order.
        return CollectionHelper.orEmpty(sectionOrFields).stream().filter(vo -> !vo.isSection()).map(vo -> vo.getField()).collect(Collectors.toList());
    }

    private final RecordSectionVO section;
    private final RecordCustomFieldVO field;

    public RecordSectionOrFieldVO(final RecordCustomFieldVO field) {
        if (field == null) {
            throw new NullPointerException();
        }
        this.field = field;
        this.section = null;
    }

    public RecordSectionOrFieldVO(final RecordSectionVO section) {
        if (section == null) {
            throw new NullPointerException();
        }
        this.section = section;
        this.field = null;
    }

    public RecordCustomFieldVO getField() {
        return field;
    }

    public int getLevel() {
        // Sections and fields without a section sit at level 0, and fields inside a section sit at
        // level 1. These levels give the indentation used by the hierarchy column.
        return isSection() ? 0 : field.getSection() == null ? 0 : 1;
    }

    public RecordSectionVO getSection() {
        return section;
    }

    public boolean isSection() {
        if (section != null) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        // Header rows display the section name, and field rows display the field name.
        if (section != null) {
            return section.getName();
        }
        return field.getName();
    }
}
