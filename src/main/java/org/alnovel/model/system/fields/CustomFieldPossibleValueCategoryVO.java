/*
 * Light reference to a value category, extending ConfigurationEntityVO. Beyond the inherited
 * identity it carries only the owning custom field, read and written through the FIELD property
 * key.
 */
package org.alnovel.model.system.fields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;

/**
 * A category grouping possible values of a custom field.
 */
public class CustomFieldPossibleValueCategoryVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CustomFieldVO, CustomFieldPossibleValueCategoryVO> FIELD = new BasicProperty<CustomFieldVO, CustomFieldPossibleValueCategoryVO>(
            "field", CustomFieldVO.class, CustomFieldPossibleValueCategoryVO.class);

    public CustomFieldPossibleValueCategoryVO() {
    }

    /**
     * Builds a reference from an identifier alone. The field stays unset until setField is called.
     */
    public CustomFieldPossibleValueCategoryVO(final Long id) {
        super(id);
    }

    public CustomFieldVO getField() {
        return get(FIELD);
    }

    public void setField(final CustomFieldVO field) {
        set(FIELD, field);
    }
}
