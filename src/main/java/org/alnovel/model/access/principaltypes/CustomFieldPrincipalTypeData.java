/*
 * Extends the principal type data with the list of custom fields a principal type can be based on.
 */
package org.alnovel.model.access.principaltypes;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldVO;

/**
 * Data for a custom field principal type.
 */
public class CustomFieldPrincipalTypeData extends PrincipalTypeData {

    private static final long serialVersionUID = 1L;

    /**
     * A ListProperty rather than a BasicProperty because the value is a List, with CustomFieldVO
     * passed as the element class.
     */
    public static final ListProperty<CustomFieldVO, CustomFieldPrincipalTypeData> CUSTOM_FIELDS = new ListProperty<CustomFieldVO, CustomFieldPrincipalTypeData>(
            "customFields", CustomFieldVO.class, CustomFieldPrincipalTypeData.class);

    public List<CustomFieldVO> getCustomFields() {
        return get(CUSTOM_FIELDS);
    }

    public void setCustomFields(final List<CustomFieldVO> customFields) {
        set(CUSTOM_FIELDS, customFields);
    }
}
